/*
 * Callback reporting whether a deep link lookup succeeded, with the link or an error message.
 */
package com.welvolio.tracking.utils;

public interface IDeepLinkListener {
    void onComplete(boolean success, String deepLink, String errorMsg);
}
