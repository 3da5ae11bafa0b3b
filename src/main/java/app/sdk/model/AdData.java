package app.sdk.model;

import app.core.track.Tracker;
import app.sdk.model.material.AdMaterial;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Serializable because AdResponse holds an AdData field and is itself serialized with it.
 */
public class AdData implements Serializable {
    public int getStatus() {
        throw null;
    }

    public Tracker getTracker() {
        throw null;
    }

    public void setId(String id) {
        throw null;
    }

    public void setExpireTime(long expireTime) {
        throw null;
    }

    public int getType() {
        throw null;
    }

    public String getTitle() {
        throw null;
    }

    public String getDescription() {
        throw null;
    }

    public int getDuration() {
        throw null;
    }

    public Map<String, String> getExtras() {
        throw null;
    }

    public AdMaterial getMaterial() {
        throw null;
    }

    public List<AdMaterial> getMaterials() {
        throw null;
    }

    public void prepare() {
        throw null;
    }

    public void release() {
        throw null;
    }
}
