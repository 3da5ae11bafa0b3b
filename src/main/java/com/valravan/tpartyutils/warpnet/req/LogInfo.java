/*
 * Carries a log upload: a name plus a list of flat Data records. Each record bundles request and
 * position ids, SDK type and version, user ids, media fields, content, title and image URLs, and
 * an error code and message. Both classes are plain mutable beans with a getter and setter per
 * field, filled by callers and read back unchanged. Neither implements Serializable, unlike the
 * request body classes in this package.
 */
package com.valravan.tpartyutils.warpnet.req;

import java.util.List;

public class LogInfo {
   private  String name;
   /**
    * Stores the list reference handed to setData and is null until set. getData returns that same
    * list, so callers can add records to it directly.
    */
   private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public String getName() {
        return name;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Repeats in flat form values that the request side splits across objects. sdkType and
     * sdkVersionCode match SdkInfo's fields, tkioId, mediaUid and uid match User's, and requestId
     * and positionId match CMRedicReqBody's, so a record can be filled from those objects field by
     * field.
     */
    public static class Data{
        private String app;
        /**
         * A single String here, while SdkInfo keeps buyerCode as a list of strings, so filling it
         * from SdkInfo takes one value or a joined form.
         */
        private String buyerCode;
        private String buyerId;
        private String channelId;
        private String content;
        private String errCode;
        private String errMsg;
        /**
         * int fields default to 0 when never set, so a 0 cannot be told apart from a missing
         * value. String fields default to null instead.
         */
        private int frequency;
        private String iconUrl;
        private String imgUrl;
        private String ip;
        private String positionId;
        private String requestId;
        private String sdkType;
        private int sdkVersionCode;
        /**
         * Kept as a String rather than a boolean, so whatever text the caller sets is passed
         * through as is.
         */
        private String success;
        private String title;
        private String tkioId;
        private String mediaId;
        private String mediaUid;
        private String uid;
        private String mediaVersion;
        /**
         * Pairs with mediaVersion. The String form and the int code are set separately, and
         * nothing keeps them in step.
         */
        private int mediaVersionCode;

        public String getApp() {
            return app;
        }

        public String getBuyerCode() {
            return buyerCode;
        }

        public String getBuyerId() {
            return buyerId;
        }

        public String getChannelId() {
            return channelId;
        }

        public String getContent() {
            return content;
        }

        public String getErrCode() {
            return errCode;
        }

        public String getErrMsg() {
            return errMsg;
        }

        public int getFrequency() {
            return frequency;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getIp() {
            return ip;
        }

        public String getPositionId() {
            return positionId;
        }

        public String getRequestId() {
            return requestId;
        }

        public String getSdkType() {
            return sdkType;
        }

        public int getSdkVersionCode() {
            return sdkVersionCode;
        }

        public String getSuccess() {
            return success;
        }

        public String getTitle() {
            return title;
        }

        public String getTkioId() {
            return tkioId;
        }

        public String getMediaId() {
            return mediaId;
        }

        public String getMediaUid() {
            return mediaUid;
        }

        public String getUid() {
            return uid;
        }

        public String getMediaVersion() {
            return mediaVersion;
        }

        public int getMediaVersionCode() {
            return mediaVersionCode;
        }

        public void setApp(String app) {
            this.app = app;
        }

        public void setBuyerCode(String buyerCode) {
            this.buyerCode = buyerCode;
        }

        public void setBuyerId(String buyerId) {
            this.buyerId = buyerId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setErrCode(String errCode) {
            this.errCode = errCode;
        }

        public void setErrMsg(String errMsg) {
            this.errMsg = errMsg;
        }

        /**
         * Accepts any int, including 0 and negatives, because no range is checked.
         */
        public void setFrequency(int frequency) {
            this.frequency = frequency;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public void setPositionId(String positionId) {
            this.positionId = positionId;
        }

        public void setRequestId(String requestId) {
            this.requestId = requestId;
        }

        public void setSdkType(String sdkType) {
            this.sdkType = sdkType;
        }

        public void setSdkVersionCode(int sdkVersionCode) {
            this.sdkVersionCode = sdkVersionCode;
        }

        public void setSuccess(String success) {
            this.success = success;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTkioId(String tkioId) {
            this.tkioId = tkioId;
        }

        public void setMediaId(String mediaId) {
            this.mediaId = mediaId;
        }

        public void setMediaUid(String mediaUid) {
            this.mediaUid = mediaUid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setMediaVersion(String mediaVersion) {
            this.mediaVersion = mediaVersion;
        }

        public void setMediaVersionCode(int mediaVersionCode) {
            this.mediaVersionCode = mediaVersionCode;
        }
    }
}
