/*
 * Contract for supplying request data and receiving a result code and body.
 */
package com.android.reyunsdk.network.Task;

public interface TaskCallBack {
    String getData();
    public void callBack(int requestCode, String body);
}
