/*
 * Base class for the SDK plugins that creates TTAdNative instances and supplies a default ExpSold.
 * Each getTTAdNative call makes a new AdNative from the ad manager, and returns null for a null
 * argument. An Activity argument picks the Activity overload, which is the more specific one.
 */
package com.valravan.toutiao.wrapper;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.valravan.databean.ExpSold;
import com.valravan.plugin.base.BaseModel;

public abstract class PluginModel<T> extends BaseModel<T> {

    /**
     * 初始化为Activity类型的AdNative
     */
    public TTAdNative getTTAdNative(Activity activity) {
        TTAdNative mTTAdNative;
        if (activity != null) {
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        } else {
            mTTAdNative = null;
        }
        return mTTAdNative;
    }

    /**
     * 初始化为Context类型的AdNative
     */
    public TTAdNative getTTAdNative(Context mContext) {
        TTAdNative mTTAdNative = null;
        if (mContext != null) {
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(mContext);
        }
        return mTTAdNative;
    }


    /**
     * 初始化平台ExpSold
     *
     * @param mExpSold ExpSold
     */

    public ExpSold refactExpSold(ExpSold mExpSold) {
        // A null ExpSold is replaced by one built with an ad count of 1.
        if (mExpSold == null) {
            mExpSold = new ExpSold.Builder().setAdCount(1).build();
        }
        return mExpSold;
    }
}
