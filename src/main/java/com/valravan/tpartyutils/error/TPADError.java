/*
 * Holds an ad error as a numeric code and a message, taken either from a TPError constant's code
 * and message or from values passed in directly.
 */
package com.valravan.tpartyutils.error;

/**
 * 当遇到无法创建广告 处理流程等
 */
public class TPADError {

    private int code;
    private String message;
    public TPADError(TPError error) {
        code = error.getCode();
        message = error.getMsg();
    }

    public TPADError(int errorCode, String errorMessage) {
        code = errorCode;
        message = errorMessage;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorMessage() {
        return message;
    }

    @Override
    public String toString() {
        // Produces text such as {800105, message}, with the message inserted unquoted.
        return "{" +
                code +
                ", " + message +
                '}';
    }

}
