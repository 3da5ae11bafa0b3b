/*
 * Carries the options for an ad request: accepted view and image sizes, ad count, user id, reward
 * name and count, orientation, an extra parameter string, a container ViewGroup and refresh
 * settings. Values are collected in Builder and copied onto a new instance by build(), after which
 * the object exposes only getters. Builder supplies the defaults: adCount 1, rewardCount 0,
 * refreshInterval 30 and selfRefreshed false. Sizes that are not set stay 0, and strings and the
 * view that are not set stay null.
 */
package com.valravan.databean;

import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ExpSold {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int adCount;
    private float imgHeight;
    private float imgWidth;
    private int orientation;
    private String paramsExtra;
    private int refreshInterval;
    private int rewardCount;
    private String rewardName;
    private boolean selfRefreshed;
    private String userId;
    /**
     * Container given through Builder.setView; null unless that setter was called before build().
     */
    private ViewGroup view;
    private float viewHeight;
    private float viewWidth;

    /**
     * The byte argument is ignored; it only lets Builder reach the private constructor.
     */
    ExpSold(Builder builder, byte b) {
        this(builder);
    }

    public int getAdCount() {
        return this.adCount;
    }

    public int getBanneRefreshInteval() {
        return this.refreshInterval;
    }

    public float getImgHeight() {
        return this.imgHeight;
    }

    public float getImgWidth() {
        return this.imgWidth;
    }

    public int getOrientation() {
        return this.orientation;
    }

    public String getParamsExtra() {
        return this.paramsExtra;
    }

    public int getRewardCount() {
        return this.rewardCount;
    }

    public String getRewardName() {
        return this.rewardName;
    }

    public String getUserId() {
        return this.userId;
    }

    public float getVieWidth() {
        return this.viewWidth;
    }

    public ViewGroup getView() {
        return this.view;
    }

    public float getViewHeight() {
        return this.viewHeight;
    }

    public boolean isSelfRefreshed() {
        return this.selfRefreshed;
    }

    private ExpSold(Builder builder) {
        // These are starting values only. An instance from build() carries the builder's interval
        // and flag, so a default builder yields 30 here rather than 30000.
        this.refreshInterval = 30000;
        this.selfRefreshed = false;
        this.viewWidth = builder.viewAcceptedWidth;
        this.viewHeight = builder.viewAcceptedHeight;
        this.imgWidth = builder.imageAcceptedWidth;
        this.imgHeight = builder.imageAcceptedHeight;
        this.adCount = builder.adCount;
        this.userId = builder.userId;
        this.rewardName = builder.rewardName;
        this.rewardCount = builder.rewardCount;
        this.orientation = builder.orientation;
        this.paramsExtra = builder.paramsExtra;
    }

    public static final class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private float imageAcceptedHeight;
        private float imageAcceptedWidth;
        private String paramsExtra;
        private String userId;
        private String rewardName;
        private int orientation;
        private ViewGroup view;
        private float viewAcceptedHeight;
        private float viewAcceptedWidth;
        /**
         * Defaults used when the matching setter is never called; build() copies them as they are.
         */
        private int adCount = 1;
        private int rewardCount = 0;
        private int refreshInterval = 30;
        private boolean selfRefreshed = false;

        public final Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public final Builder setAdCount(int adCount) {
            // Caps the count at 5 with no lower bound: 8 becomes 5, 3 stays 3, and 0 or a negative
            // count passes through unchanged.
            this.adCount = adCount > 5 ? 5 : adCount;
            return this;
        }

        public final Builder setSelfRefreshed(boolean selfRefreshed) {
            this.selfRefreshed = selfRefreshed;
            return this;
        }

        /**
         * Width and height are stored together, and passing 0 for either leaves it 0 in the built
         * object.
         */
        public final Builder setViewAcceptedSize(float width, float height) {
            this.viewAcceptedWidth = width;
            this.viewAcceptedHeight = height;
            return this;
        }

        public final Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public final Builder setRewardName(String rewardName) {
            this.rewardName = rewardName;
            return this;
        }

        public final Builder setRewardCount(int rewardCount) {
            this.rewardCount = rewardCount;
            return this;
        }

        /**
         * Stored without checks, so 0 or negative values reach getBanneRefreshInteval unchanged.
         */
        public final Builder setRefreshInteval(int refreshInterval) {
            this.refreshInterval = refreshInterval;
            return this;
        }

        /**
         * Returns void, so it cannot sit in a setter chain and must be called as a separate
         * statement before build().
         */
        public final void setView(ViewGroup viewGroup) {
            this.view = viewGroup;
        }

        /**
         * Stored as given and copied to imgWidth and imgHeight by build().
         */
        public final Builder setImageAcceptedSize(float width, float height) {
            this.imageAcceptedWidth = width;
            this.imageAcceptedHeight = height;
            return this;
        }

        public final Builder setParamsExtra(String paramsExtra) {
            this.paramsExtra = paramsExtra;
            return this;
        }

        /**
         * Each call returns a new ExpSold built from the builder's current values, so one Builder
         * can produce several independent objects.
         */
        public final ExpSold build() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 55, new Class[0], ExpSold.class);
            if (proxy.isSupported) {
                return (ExpSold) proxy.result;
            }
            // The constructor has already copied most fields. build() reassigns them and is the
            // only place where view, selfRefreshed and the refresh interval (seconds) reach the
            // ExpSold.
            ExpSold expSold = new ExpSold(this, (byte) 0);
            expSold.viewWidth = this.viewAcceptedWidth;
            expSold.viewHeight = this.viewAcceptedHeight;
            expSold.imgWidth = this.imageAcceptedWidth;
            expSold.imgHeight = this.imageAcceptedHeight;
            expSold.adCount = this.adCount;
            expSold.userId = this.userId;
            expSold.rewardName = this.rewardName;
            expSold.rewardCount = this.rewardCount;
            expSold.orientation = this.orientation;
            expSold.paramsExtra = this.paramsExtra;
            expSold.view = this.view;
            expSold.selfRefreshed = this.selfRefreshed;
            expSold.refreshInterval = this.refreshInterval;
            return expSold;
        }
    }
}
