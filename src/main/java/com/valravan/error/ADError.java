/*
 * Holds one ad error as a numeric code and message, taken either from raw values or from an
 * ADErrorCode constant; there are no setters, so both stay as constructed.
 */
package com.valravan.error;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ADError {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String errorMessage;
    private int errorCode;

    public ADError(int errorCode,String errorMessage){
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public ADError(ADErrorCode errorCode){
        this.errorCode = errorCode.code;
        this.errorMessage = errorCode.message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        // Gives "{code, message}", e.g. "{900101, ...}" for AD_REQ_FAILED, unless PatchProxy
        // reports the call as supported, in which case its result is returned instead.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            return "{" + this.errorCode + ", " + this.errorMessage + "}";
        }
    }

}
