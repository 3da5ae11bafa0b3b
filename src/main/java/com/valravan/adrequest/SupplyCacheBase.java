/*
 * Serves ad materials and reward videos cached per request id in the shared AdMaterialCached
 * singleton, and looks up and clears request ids in the shared CounterStore counters.
 * loadMaterials and takeRewardVideo lock on this instance and remove what they return, so an item
 * handed out is not handed out again through these methods. isRequestIdUnused tests whether an id
 * is absent from the counters. reportFallbackError reports one final error for a still-recorded id
 * and then sends an access-platform log. Each method first asks the patch proxy, and a supported
 * patch result replaces the method body.
 */
package com.valravan.adrequest;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.valravan.counter.CounterStore;
import com.valravan.databean.MateAd;
import com.valravan.databean.supp.SuppleBean;
import com.valravan.error.ADError;
import com.valravan.error.ADErrorCode;
import com.valravan.listener.ADListener;
import com.valravan.listener.obj.RewardVideo;
import com.valravan.log.SdkLog;
import com.valravan.matecache.AdMaterialCached;
import com.valravan.tpartyutils.error.TPADError;
import com.valravan.tpartyutils.loghub.bean.link.LinkData;
import com.valravan.tpartyutils.loghub.bean.link.LinkRequest;
import com.valravan.tpartyutils.warpnet.wrapper.NetWrapper;

import java.util.ArrayList;
import java.util.List;

//补量基类：主要包含广告资料的Cache
public abstract class SupplyCacheBase {
	/**
	 * Hook passed to every PatchProxy.proxy call in this class; when it supports a method, the
	 * patched result is returned in place of the body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * 加载广告素材
	 */
	public final List<MateAd> loadMaterials(String requestId, int sumCount) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{requestId, new Integer(sumCount)}, this, changeQuickRedirect, false, 221, new Class[]{String.class, Integer.TYPE}, List.class);
		if (result.isSupported) {
			return (List) result.result;
		} else if (sumCount == 0) {
			return new ArrayList();
		} else {
			// The lock is this instance, so only callers sharing this object are serialized
			// against each other on the cached lists.
			synchronized (this) {
				List<MateAd> taken = new ArrayList<MateAd>();
				List<MateAd> mats = AdMaterialCached.getInstance().nativeHashMap.get(requestId);
				if (mats != null) {
					int size = mats.size();
					if (size != 0) {
						// With 3 cached and sumCount 5, all 3 are taken and the cached list is
						// cleared; with sumCount 2, only the first two are taken.
						if (sumCount >= size) {
							taken.addAll(mats);
							mats.clear();
						} else {
							// Fewer than cached: the first sumCount items are taken out of the
							// cached list, so they are not served again.
							for (int i = 0; i < sumCount; i++) {
								taken.add(mats.remove(0));
							}
						}
					}
				}
				// The result is never null: a missing or empty cache entry gives an empty list.
				return taken;
			}
		}
	}

	//RequestId 是否尚未被记录
	public final boolean isRequestIdUnused(String requestId) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{requestId}, this, changeQuickRedirect, false, 224, new Class[]{String.class}, Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		// Null counters are rebuilt through reset before any lookup reads them.
		if (CounterStore.getInstance() != null && CounterStore.getInstance().counters == null) {
			CounterStore.getInstance().reset();
		}
		// A null or empty id is logged and reported as not unused (false).
		if (!TextUtils.isEmpty(requestId)) {
			return !CounterStore.getInstance().counters.containsKey(requestId);
		}
		SdkLog.error("补余请求处 RequestId 为null");
		return false;
	}

	public final RewardVideo takeRewardVideo(String requestid) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{requestid}, this, changeQuickRedirect, false, 222, new Class[]{String.class}, RewardVideo.class);
		if (result.isSupported) {
			return (RewardVideo) result.result;
		}
		synchronized (this) {
			RewardVideo video = AdMaterialCached.getInstance().rewardHashMap.get(requestid);
			// Removing the video on the first read makes it take-once: a second call with the same
			// id returns null.
			if (video != null) {
				AdMaterialCached.getInstance().rewardHashMap.remove(requestid);
			}
			return video;
		}
	}

	public final void reportFallbackError(SuppleBean suppleBean, ADListener listener) {
		if (PatchProxy.proxy(new Object[]{suppleBean, listener}, this, changeQuickRedirect, false, 223, new Class[]{SuppleBean.class, ADListener.class}, Void.TYPE).isSupported) {
			return;
		}
		if (suppleBean != null && listener != null) {
			LinkData linkData = suppleBean.getmLinkData();
			if (linkData != null) {
				int requestErrorCode = -1;
				String requestErrorMsg = null;
				LinkRequest linkRequest = linkData.getLinkRequest();
				if (linkRequest != null && linkRequest.getRequestError() != null) {
					requestErrorCode = linkRequest.getRequestError().getErrorCode();
					requestErrorMsg = linkRequest.getRequestError().getErrorMessage();
				}
				// Null counters are rebuilt here too, since the lookup below reads them.
				if (CounterStore.getInstance() != null && CounterStore.getInstance().counters == null) {
					CounterStore.getInstance().reset();
				}
				String requestId = suppleBean.getRequestId();
				SdkLog.error("兜底位置 获取到的 RequestID：" + requestId);
				// The id is removed before the listener is called, so a second call for the same
				// id does nothing; ids that were never recorded report nothing.
				if (!TextUtils.isEmpty(requestId) && CounterStore.getInstance().counters.containsKey(requestId)) {
					CounterStore.getInstance().counters.remove(requestId);
					// With no stored message the generic AD_REQUEST_TO_LAST_ERROR is reported and
					// also written back onto the link request; otherwise the stored code and
					// message are passed on unchanged.
					if (TextUtils.isEmpty(requestErrorMsg)) {
						listener.adError(new ADError(ADErrorCode.AD_REQUEST_TO_LAST_ERROR));
						if (linkRequest != null) {
							linkRequest.setRequestError(new TPADError(ADErrorCode.AD_REQUEST_TO_LAST_ERROR.code, ADErrorCode.AD_REQUEST_TO_LAST_ERROR.message));
						}
					} else {
						listener.adError(new ADError(requestErrorCode, requestErrorMsg));
					}
					SdkLog.debug("log info :accessPlatform");
					NetWrapper.trackAccessPlatformLog(linkData, "0");
				}
			}
		}
	}
}
