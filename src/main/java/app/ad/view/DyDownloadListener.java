/*
 * Sends downloads started inside the ad WebView to the download action of the ad data it is
 * showing. Only the URL is passed on; the user agent, disposition, MIME type and length are
 * ignored.
 */
package app.ad.view;

import android.webkit.DownloadListener;

import app.sdk.model.AdResponse;

import com.calvomex.ad.view.DyWebView;

public class DyDownloadListener implements DownloadListener {
    public final DyWebView webView;
    public DyDownloadListener(DyWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        AdResponse dataResponse = webView.adResponse;
        // Before any ad response is set, the download is dropped.
        if (dataResponse != null) {
            dataResponse.getData().download(url);
        }
    }

}
