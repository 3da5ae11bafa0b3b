/*
 * Stand-in for the video-cache library's record of a URL it has served (see HttpProxyCacheServer).
 */
package app.videocache;

public class ProxyEntry {
    public final String url;

    public ProxyEntry(String url) {
        this.url = url;
    }
}
