/*
 * Lists fixed third-party ad error codes in the 8001XX range, each paired with a Chinese message.
 * TPADError reads a constant's code and message through the two getters to build an error object.
 */
package com.valravan.tpartyutils.error;

/**
 * 错误码为8001XX
 */
public enum TPError {

    /*
     * 获取网络配比,重定向信息失败
     */
    HTTP_NET_CONFIG_REDIC_ERROR(800102, "获取网络配比或重定向信息异常"),

    /*
     * 物料请求响应超时
     */
    HTTP_REQUEST_TIMEOUT_ERROR(800103, "物料请求响应时间超过控制时间"),

    /**
     * 模板类型广告，检测比例参数异常
     */
    AD_REQUEST_TO_TEMP_ERROR(800104,"模板类型广告，检测比例参数异常"),


    /**
     * 请求时检测到,context对象为空
     */
    AD_REQUEST_CONTEXT_ERROR(800105,"请求时检测到,Context对象为空"),

    /**
     * 请求渠道返回的广告 无效
     */
    AD_REQUEST_CHANNEL_ERROR(800106, "渠道返回广告信息异常"),

    /*
     * 快手开屏 Activity 必须是 FragmentActivity 的子类
     */
    AD_REQUEST_NOT_FRRAGEMENTACTIVITY_ERROR(800107,"快手开屏Activity需要是FragmentActivity的子类"),

    /**
     * 获取渠道LOGO地址信息出异常
     */
    HTTP_NET_CHANNEL_LOGO_ERROR(800108, "获取渠道LOGO地址信息出异常");

    private int code;

    private String msg;

    /**
     * Each constant's code and message are set once here; the defined codes run from 800102 to
     * 800108, and there is no 800101.
     */
    TPError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public final int getCode() {
        return code;
    }

    public final String getMsg() {
        return msg;
    }

}
