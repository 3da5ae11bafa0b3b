/*
 * Fake native plugin. It first builds a supplement bean. For buyer code "none" it records a
 * no-fill error and hands that bean back to the callback. Otherwise it gives answer a Runnable
 * that delivers expSold.getAdCount() FakeAd objects with status 100. Each FakeAd reports status
 * 102 when rendered and status 103 when the host's bound view is tapped, to its last set
 * NativeEventListener.
 */
package com.valravan.fake.nativead;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.valravan.adcallback.ABDispatchAdCallback;
import com.valravan.adcallback.HandlerAdCallBack;
import com.valravan.databean.AbsMateAd;
import com.valravan.databean.ExpSold;
import com.valravan.databean.MateAd;
import com.valravan.databean.nor.WarpDirec;
import com.valravan.databean.supp.SuppleBean;
import com.valravan.fake.FakeModel;
import com.valravan.listener.RYNativeADListener;
import com.valravan.listener.event.NativeEventListener;
import com.valravan.plugin.InterNativeModel;
import com.valravan.tpartyutils.loghub.bean.link.LinkData;

import java.util.ArrayList;
import java.util.List;

public class PluginTempNative extends FakeModel<RYNativeADListener> implements InterNativeModel {
    @Override
    public void loadNative(Context context, WarpDirec warpDirec, ABDispatchAdCallback callback, ExpSold expSold) {
        RYNativeADListener listener = getCMAdListener(callback);
        LinkData linkData = warpDirec.getLinkData();
        // The bean is built before the no-fill check because that branch passes it, with its
        // current stage, back to supplementCall.
        SuppleBean suppleBean = createNativeSupplement(context, warpDirec.getPostionId(), linkData, warpDirec.getSuppleBean(), expSold);
        if ("none".equals(warpDirec.getDirectBean().getBuyerPositionCode())) {
            // Error 5004 is attached to the link data before supplementCall runs. The method then
            // returns without calling answer, so the listener hears nothing from this plugin.
            addErrorMessageInfo(linkData, 5004, "no fill");
            callback.supplementCall(suppleBean, suppleBean.getCurryStage());
            return;
        }
        answer(warpDirec, () -> {
            List<MateAd> ads = new ArrayList<>();
            // Titles are numbered from 1; for example, a count of 2 gives "fake ad 1" and "fake ad
            // 2". A count of 0 or less delivers an empty list with status 100.
            for (int i = 0; i < expSold.getAdCount(); i++) {
                ads.add(new FakeAd(linkData, "fake ad " + (i + 1)));
            }
            getHandlerNativeCallBack(listener, ads, linkData, 100);
        });
    }

    /**
     * A native ad with no view of its own. The host supplies the view, and status calls pass this
     * instance as their last argument.
     */
    static final class FakeAd extends AbsMateAd {
        private final LinkData linkData;
        private final String title;
        private NativeEventListener listener;

        FakeAd(LinkData linkData, String title) {
            this.linkData = linkData;
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        public int getAdModel() {
            return 2;
        }

        /**
         * There is no SDK-drawn view, so a host must bind its own view through
         * bindCustomerAndMainAdView.
         */
        public View getExpressAdView() {
            return null;
        }

        @Override
        public void setNativeAdEventListener(NativeEventListener listener) {
            this.listener = listener;
        }

        @Override
        public View bindCustomerAndMainAdView(ViewGroup container, View view) {
            // Setting this listener replaces any click listener the host already put on view.
            // listener is read at tap time.
            view.setOnClickListener(v -> HandlerAdCallBack.getInstance().nativeStatusAdCallBack(listener, linkData, 103, this));
            // Android's addView rejects a view that already has a parent, so view must be
            // detached. The container itself is returned.
            container.addView(view);
            return container;
        }

        @Override
        public void adRender() {
            // Exposure is reported only when the host calls adRender; binding a view alone reports
            // nothing.
            HandlerAdCallBack.getInstance().nativeStatusAdCallBack(listener, linkData, 102, this);
        }
    }
}
