/*
 * Holds one ad request's tracking context: a SuppleBean, its LinkData, the position id, the
 * DirectBean parsed from the server and a map of extra values. It is built either from an existing
 * SuppleBean, reusing its LinkData, or from a position id, request id and count, which creates a
 * new LinkData filled with device and SDK values and a new SuppleBean pointing at it.
 * addDirectResult parses a JSON string, keeps the redirect bean after TPUtils.adDataReplace, and
 * copies buyer codes and URL lists into LinkData. getBuyerMediaCode reads directBean directly, so
 * it needs a bean from addDirectResult or getDirectBean first.
 */
package com.valravan.databean.nor;

import com.valravan.constant.config.SdkCredentials;
import com.valravan.databean.supp.SuppleBean;
import com.valravan.tpartyutils.loghub.bean.link.LinkData;
import com.valravan.tpartyutils.utils.DeviceInfo;
import com.valravan.tpartyutils.utils.JsonConverter;
import com.valravan.tpartyutils.utils.TPUtils;

import java.util.HashMap;
import java.util.Map;

public class WarpDirec {
    private LinkData linkData;
    private DirectBean directBean;
    private String positionId;
    private SuppleBean suppleBean;
    private Map<String,Object> extParams;

    /**
     * Shares the caller's SuppleBean and LinkData, so later writes from analysisDirect land in
     * that same LinkData.
     */
    public WarpDirec(SuppleBean bean){
        redirectData(bean);
    }

    private void redirectData(SuppleBean bean){
        this.suppleBean = bean;
        this.linkData = bean.getmLinkData();
        this.positionId = bean.getPositionId();
        extParams = new HashMap<>();
    }

    /**
     * createBaseData runs first so linkData and suppleBean exist before any other method uses
     * them.
     */
    public WarpDirec(String positionId, String requestId, int count) {
             createBaseData( positionId, requestId, count);
             extParams = new HashMap<>();
     }

    public void addDirectResult(String directResult){
        DirectResult direct = createDirect(directResult);
        analysisDirect(direct);
    }

    /**
     * The map is created on demand; putting an existing key replaces its earlier value.
     */
    public void addExtParmas(String key,Object value){
        if (extParams == null)extParams = new HashMap<>();
        extParams.put(key,value);
    }

    /**
     * Returns null when parsing throws; the exception is only printed, and analysisDirect then
     * keeps the previous directBean.
     */
    public DirectResult createDirect(String result){
        DirectResult directResult = null;
        try {
            directResult = (DirectResult) JsonConverter.fromJson(DirectResult.class,result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return directResult;
    }

    public String getBuyerMediaCode() {
        return directBean.getBuyerMediaCode();
    }

    public DirectBean getDirectBean() {
        if (directBean == null) directBean =  new DirectBean();
        return directBean;
    }

    /**
     * Returns null both for a missing key and for a key stored with a null value.
     */
    public Object getExtParmas(String key){
        if (extParams == null) extParams = new HashMap<>();
        if (extParams.containsKey(key)) return extParams.get(key);
        return null;
    }

    private void analysisDirect(DirectResult direct){
        if (direct!=null){
            directBean = direct.getRedirect();
            TPUtils.adDataReplace(directBean);
        }
         // Runs whether or not parsing succeeded, so after a null result the previous bean's
         // values are written again.
         linkData.getLinkConstant().buyerMediaCode = directBean.getBuyerMediaCode();
         linkData.getLinkConstant().buyerPositionCode = directBean.getBuyerPositionCode();
         linkData.getLinkConstant().buyerId = directBean.getBuyerId();
         linkData.getLinkConstant().buyerCode = directBean.getBuyerCode();
         // Lists are handed over by reference, not copied.
         linkData.getLinkRequest().setResUrls(directBean.getResUrl());
         linkData.getLinkAction().urls = directBean.getImpUrl();
        linkData.getLinkClick().urls = directBean.getClkUrl();
    }

    private void createBaseData(String positionId, String requestId, int count) {
        suppleBean = new SuppleBean();
        linkData = new LinkData();
        linkData.getLinkRequest().setRequestMaterialNum(count);
        linkData.getLinkConstant().requestId = requestId;
        linkData.getLinkConstant().networkType = DeviceInfo.getNetworkType();
        linkData.getLinkConstant().deviceId = DeviceInfo.getUniqueDeviceId();
        linkData.getLinkConstant().packageName = DeviceInfo.getPackageName();
        linkData.getLinkConstant().versionName = DeviceInfo.getVersionName();
        // Concatenating with an empty string turns the numeric code into text, for example 12
        // becomes "12".
        linkData.getLinkConstant().versionCode = ""+DeviceInfo.getVersionCode();
        linkData.getLinkConstant().appId = SdkCredentials.appId;
        linkData.getLinkConstant().mediaUid = SdkCredentials.mediaUid;
        linkData.getLinkConstant().channelId = SdkCredentials.channelId;
        linkData.getLinkConstant().sdkCode = DeviceInfo.getSdkCode();
        linkData.getLinkConstant().timestamp = DeviceInfo.getTimestamp();
        linkData.getLinkConstant().positionId = positionId;
        // Kept on the wrapper as well as in LinkData so getPostionId can return it without going
        // through LinkData.
        this.positionId = positionId;

        // The new SuppleBean is linked to the same LinkData, so counts it records later appear in
        // this request's data.
        suppleBean.setRequestId(requestId);
        suppleBean.setPositionId(positionId);
        suppleBean.setmLinkData(linkData);
     }

    public LinkData getLinkData() {
        return linkData;
    }

    public String getPostionId(){
        return positionId;
    }

    public SuppleBean getSuppleBean() {
        return suppleBean;
    }
}
