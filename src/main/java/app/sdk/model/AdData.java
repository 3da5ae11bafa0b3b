package app.sdk.model;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import app.core.track.Tracker;
import app.download.info.ResourceInfo;
import app.player.context.AppContext;
import app.sdk.model.material.AdMaterial;
import app.sdk.model.material.ClickInfo;

import com.calvomex.downloader.notify.service.DownService;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Serializable because AdResponse holds an AdData field and is itself serialized with it.
 * JsonBeanParser fills the fields from the JSON keys of the same names.
 */
public class AdData implements Serializable {
    public int status;
    public Tracker tracker;
    public String id;
    public long expireTime;
    public int type;
    public String title;
    public String description;
    public int duration;
    public Map<String, String> extras;
    public AdMaterial material;
    public List<AdMaterial> materials;
    public AdMaterial video;
    public ClickInfo clickInfo;
    /** The exposure watcher that the last registerView added to its container. */
    public transient View observer;

    public int getStatus() {
        return status;
    }

    public Tracker getTracker() {
        return tracker;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getDuration() {
        return duration;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public AdMaterial getMaterial() {
        return material;
    }

    public List<AdMaterial> getMaterials() {
        return materials;
    }

    public AdMaterial getVideo() {
        return video;
    }

    public ClickInfo getClickInfo() {
        return clickInfo;
    }

    /**
     * Readies a click: its click URLs are reported before the click is acted on.
     */
    public void prepare() {
        if (tracker != null) {
            tracker.report(tracker.click);
        }
    }

    /**
     * Takes the exposure watcher of an earlier registration off its container.
     */
    public void release() {
        if (observer != null && observer.getParent() instanceof ViewGroup) {
            ((ViewGroup) observer.getParent()).removeView(observer);
        }
        observer = null;
    }

    /**
     * Starts DownService's "download" of the URL (a download ad's APK).
     */
    public void download(String url) {
        ResourceInfo info = new ResourceInfo();
        info.url = url;
        info.packageName = clickInfo != null ? clickInfo.packageName : null;
        Intent intent = new Intent(AppContext.context, DownService.class);
        intent.setAction("download");
        intent.putExtra("downLoadBean", info);
        AppContext.context.startService(intent);
    }

    /**
     * A click on the playing video reports the video URLs; pos is the play position in ms.
     */
    public void reportVideoClick(long pos) {
        if (tracker != null) {
            tracker.report(tracker.video);
        }
    }
}
