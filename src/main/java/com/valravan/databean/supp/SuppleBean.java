/*
 * Per-request state for supplementary ad attempts: request and position ids, UI handles, LinkData,
 * a timeout, an ExpSold, a readable trace string and an attempt counter with a stage. grandTotal
 * counts each attempt, mirrors the count into LinkData and, once the count reaches a cap, moves
 * the stage from 2 to 3 and then to 4. appendLinkInfo builds the trace, which getLinkInfo returns.
 */
package com.valravan.databean.supp;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.valravan.databean.ExpSold;
import com.valravan.ownassist.data.ADScheduler;
import com.valravan.ownassist.data.AdConfigManager;
import com.valravan.ownassist.data.SchedConfig;
import com.valravan.tpartyutils.loghub.bean.link.LinkData;

public class SuppleBean {
    /**
     * Zero means the cap is not resolved yet; grandTotal loads it on its first call.
     */
    private int supplyMaxCount = 0;
    /**
     * Declared volatile so other threads read the latest count.
     */
    private volatile int currySupplyCount;
    private StringBuilder linkInfo;
    private long adTimeout;
    private String requestId;
    private String positionId;
    private ViewGroup viewGroup;
    private Context context;
    private Activity activity;
    private LinkData linkData;
    private ExpSold expSold;
    /**
     * Starts at 2; grandTotal moves it to 3 and then 4, after which it stays at 4.
     */
    private int curryStage = 2;

    /**
     * The header with adType is written only on the first call. Later calls append only the count
     * and channel code.
     */
    public void appendLinkInfo(String adType,int reqCount,String buyerCode){
        if (linkInfo == null){
            linkInfo = new StringBuilder();
            linkInfo.append( adType + " ->链路标记：");
        }
        // For example, calls with (1, "A") and then (2, "B") give the header followed by two
        // segments, one per call.
        linkInfo.append(" ||==>> 请求次数："+reqCount+" 渠道Code："+buyerCode);
    }

    public Activity getActivity() {
        return activity;
    }

    public long getAdTimeout() {
        return adTimeout;
    }

    public Context getContext() {
        return context;
    }

    public int getCurryStage() {
        return curryStage;
    }

    public int getCurrySupplyCount() {
        return currySupplyCount;
    }

    public ExpSold getExpSold() {
        return expSold;
    }

    public String getLinkInfo() {
        // Returns an empty string when nothing has been appended yet.
        if (linkInfo != null)return linkInfo.toString();
        return "";
    }

    public String getPositionId() {
        return positionId;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getSupplyMaxCount() {
        return supplyMaxCount;
    }

    public ViewGroup getViewGroup() {
        return viewGroup;
    }

    public LinkData getmLinkData() {
        return linkData;
    }

    /**
     * Counts one supply attempt and advances the stage once the cap is reached.
     */
    public void grandTotal(){
        // The cap comes from the scheduler config's complement max count; a missing config or a
        // value of 0 falls back to 2.
        if (supplyMaxCount == 0){
            ADScheduler config = AdConfigManager.config;
            if (config!=null){
                SchedConfig schedConfig = config.getConfig();
                if (schedConfig!=null)supplyMaxCount = schedConfig.getComplementMaxCount();
            }
            if (supplyMaxCount == 0)supplyMaxCount = 2;
        }
        currySupplyCount++;
        // Writes the running count into LinkData so it travels with the request's tracking data.
        if (linkData!=null)linkData.getLinkRequest().setRequestSuppCount(currySupplyCount);
        // With a cap of 2, the first call (count 1) returns here, the second (count 2) moves the
        // stage from 2 to 3 and the third moves it to 4. The count is never reset, so every call
        // past the cap reaches the stage check.
        if (currySupplyCount < supplyMaxCount)return;
        if (curryStage == 2){
            curryStage = 3;
        }else if (curryStage == 3){
            curryStage = 4;
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setAdTimeout(long adTimeout) {
        this.adTimeout = adTimeout;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setExpSold(ExpSold expSold) {
        this.expSold = expSold;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setViewGroup(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    public void setmLinkData(LinkData linkData) {
        this.linkData = linkData;
    }
}
