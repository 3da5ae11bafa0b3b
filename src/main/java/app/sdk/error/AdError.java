/*
 * Wraps an ad failure as a numeric code and a message, taken either from an AdErrorCode or given
 * directly.
 */
package app.sdk.error;

import app.ad.errorcode.AdErrorCode;

/**
 * The error the AdLoader listeners receive: an AdErrorCode, or the server's own code and message.
 */
public class AdError {
    public int code;
    public String message;

    /**
     * Copies the code and message out of the AdErrorCode; a null argument throws.
     */
    public AdError(AdErrorCode errorCode) {
        this(errorCode.code, errorCode.message);
    }

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
