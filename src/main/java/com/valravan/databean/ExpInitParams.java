/*
 * Holds the channel id and media uid passed at initialization and is built through Builder.
 * build() copies both values from the builder onto a new instance. Each getter replaces a null or
 * empty value with "" and stores it, so the non-redirected path always returns a non-null string.
 */
package com.valravan.databean;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ExpInitParams {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String channelId;
    private String mediaUid;

    /**
     * The byte argument is ignored; this package-visible overload lets Builder reach the private
     * constructor.
     */
    ExpInitParams(Builder builder, byte b) {
        this(builder);
    }

    public final String getMediaUid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Example: a null mediaUid becomes "" here and stays "" on later calls.
        if (TextUtils.isEmpty(this.mediaUid)) {
            this.mediaUid = "";
        }
        return this.mediaUid;
    }

    /**
     * Copies only channelId; build() sets mediaUid afterwards.
     */
    private ExpInitParams(Builder builder) {
        this.channelId = builder.channelId;
    }

    public final String getChannelId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (TextUtils.isEmpty(this.channelId)) {
            this.channelId = "";
        }
        return this.channelId;
    }

    public static final class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String channelId;
        private String mediaUid;

        public final Builder channelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public final Builder mediaUid(String mediaUid) {
            this.mediaUid = mediaUid;
            return this;
        }

        /**
         * Each call makes a new instance, so later setter calls on the same Builder do not change
         * instances that were already built.
         */
        public final ExpInitParams build() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54, new Class[0], ExpInitParams.class);
            if (proxy.isSupported) {
                return (ExpInitParams) proxy.result;
            }
            ExpInitParams expInitParams = new ExpInitParams(this, (byte) 0);
            expInitParams.channelId = this.channelId;
            expInitParams.mediaUid = this.mediaUid;
            return expInitParams;
        }
    }
}
