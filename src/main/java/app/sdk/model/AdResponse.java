/*
 * Holds a parsed reply: the loader treats code 20000 as success, passes code and message on in a
 * failure, and builds ads from data.
 */
package app.sdk.model;

import java.io.Serializable;

public class AdResponse implements Serializable {
    public int code;
    public String message;
    public String requestId;
    public AdData data;

    public int getCode() {
        return code;
    }

    public AdData getData() {
        return data;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getMessage() {
        return message;
    }
}
