/*
 * Records the request stage of an ad link for logging: supplier count, material counts, platform
 * request and success times, native type, cached resource URLs, the latest error and an appended
 * log string. setRequestError replaces the latest error and also adds it to a BoundedLinkedList,
 * so the list keeps an error history while requestError holds only the newest error. The link log
 * builds up in a StringBuilder that is created on demand and read back as a String.
 */
package com.valravan.tpartyutils.loghub.bean.link;

import com.valravan.tpartyutils.error.TPADError;
import com.valravan.tpartyutils.utils.BoundedLinkedList;

import java.util.List;

public class LinkRequest {


    /**
     * 请求渠道参数
     */
    private volatile int requestSuppCount = 1;
    /**
     * 向渠道请求素材数
     */
    private int requestMaterialNum;
    /**
     * 渠道返回素材数
     */
    private String requestSuccessMaterialNum;
    /**
     * 请求到渠道的时间
     */
    private String requestPlatformTime;
    /**
     * 渠道返回成功的时间
     */
    private String requestPlatformSuccessTime;
    /**
     * default 1 为单图
     * 1.横版单图  2.纵版单图  3.车机单图
     */
    private String requestNativeType;

    /**
     * 素材缓存成功URL
     */
    private List<String> resUrls;
    private TPADError requestError;
    /**
     * 链路日志
     */
    private StringBuilder linkBuilder;
    /**
     * 固定大小的错误链表
     */
    private BoundedLinkedList<TPADError> errorFixSizeLinkedList = new BoundedLinkedList<TPADError>();

    /**
     * 追加链路日志
     */
    public void appendLink(String link) {
        // The builder is created on the first append, so getStringBuilderLink returns an empty
        // string until text is appended or a builder is set.
        if (null == linkBuilder)
            linkBuilder = new StringBuilder();
        linkBuilder.append(link);
    }


    public BoundedLinkedList<TPADError> getErrorFixSizeLinkedList() {
        return errorFixSizeLinkedList;
    }

    public TPADError getRequestError() {
        return requestError;
    }

    public int getRequestMaterialNum() {
        return requestMaterialNum;
    }

    public String getRequestNativeType() {
        return requestNativeType;
    }

    public String getRequestPlatformSuccessTime() {
        return requestPlatformSuccessTime;
    }

    public String getRequestPlatformTime() {
        return requestPlatformTime;
    }

    public String getRequestSuccessMaterialNum() {
        return requestSuccessMaterialNum;
    }

    public synchronized int getRequestSuppCount() {
        return requestSuppCount;
    }

    public List<String> getResUrls() {
        return resUrls;
    }

    public String getStringBuilderLink() {
        if (linkBuilder != null) {
            return linkBuilder.toString();
        }
        return "";
    }


    /**
     * 设置请求错误，并记录到错误链表
     */
    public void setRequestError(TPADError requestError) {
        this.requestError = requestError;
        // A null error clears requestError but adds nothing to the list, so the history holds only
        // real errors; every non-null call appends, even when the same error object is passed
        // again.
        if (requestError != null && errorFixSizeLinkedList != null) {
            errorFixSizeLinkedList.add(requestError);
        }
    }

    public void setRequestMaterialNum(int requestMaterialNum) {
        this.requestMaterialNum = requestMaterialNum;
    }

    public void setRequestNativeType(String requestNativeType) {
        this.requestNativeType = requestNativeType;
    }

    public void setRequestPlatformSuccessTime(String time) {
        requestPlatformSuccessTime = time;
    }

    public void setRequestPlatformTime(String requestPlatformTime) {
        this.requestPlatformTime = requestPlatformTime;
    }

    public void setRequestSuccessMaterialNum(String requestSuccessMaterialNum) {
        this.requestSuccessMaterialNum = requestSuccessMaterialNum;
    }

    public synchronized void setRequestSuppCount(int requestSuppCount) {
        this.requestSuppCount = requestSuppCount;
    }

    public void setResUrls(List<String> resUrls) {
        this.resUrls = resUrls;
    }

    /**
     * Replaces the builder outright and drops any text appended before; passing null makes
     * getStringBuilderLink return an empty string and makes the next append start a new builder.
     */
    public void setStringBuilderLink(StringBuilder linkBuilder) {
        this.linkBuilder = linkBuilder;
    }
}
