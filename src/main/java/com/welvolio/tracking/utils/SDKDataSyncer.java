/*
 * Sends tracking data over one shared TCP connection using a framed binary protocol. getInstance
 * creates the singleton. getRunnable builds a task that connects lazily on the worker thread,
 * writes a header plus an optional body, reads a length-prefixed reply that must end in CR LF and
 * hands it to the listener. Connect and send failures share one error counter, and at five
 * Tracking.setUseTcp(false) is called. release turns off reconnecting and closes the socket, so
 * the next getInstance starts afresh.
 */
package com.welvolio.tracking.utils;

import com.welvolio.tracking.common.CommonUtil;
import com.welvolio.tracking.sdk.SDKConst;
import com.welvolio.tracking.sdk.Tracking;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class SDKDataSyncer {
    private static SDKDataSyncer sInstance = null;
    public static SDKDataSyncer getInstance(String host, int port) {
        if (null == sInstance) {
            sInstance = new SDKDataSyncer(host, port);
            sInstance.isReconnect = true;
            sInstance.errorCounter= 0;
        }
        return sInstance;
    }

    public static void release() {
        if (sInstance != null) {
            // Clearing isReconnect first stops a pending runnable from reopening the connection on
            // this dropped instance; its runs then go to the released-connection failure branch.
            sInstance.isReconnect = false;
            sInstance.close();
            sInstance = null;
        }
    }

    private Socket socket;
    private InputStream inputStream;
    private OutputStream outputStream;

    private String host;
    private int port;

    private boolean isReconnect = true;

    private int errorCounter = 0;
    /**
     * Holds the last url passed to getRunnable and is used only in the connect failure log.
     */
    private String url;

    private SDKDataSyncer(String host, int port) {
        this.host = host;
        this.port = port;
    }

    /**
     * Waits six seconds before the next attempt; an interrupt just ends the wait early.
     */
    private void reconnect(SDKHttp.ISDKHttpListener responseHandler) {
        CommonUtil.logi("Tracking", "重新连接");
        this.close();
        try {
            Thread.sleep(6000);
        } catch (InterruptedException e) {

        }
        this.initial(responseHandler);
    }

    /**
     * A failed connect counts an error and, while the count is below five and reconnecting is
     * allowed, retries through reconnect, which calls back here. One call can therefore block for
     * several seconds per failed attempt. Each attempt waits up to three seconds to connect, and
     * reads then time out after three seconds.
     */
    private void initial(SDKHttp.ISDKHttpListener responseHandler) {
        CommonUtil.logi("Tracking", "初始化连接");
        this.socket = new Socket();
        try {
            this.socket.connect(new InetSocketAddress(this.host, this.port), 3000);
            this.socket.setSoTimeout(3000);
            if (!this.socket.isConnected()) {
                throw new Exception("没连接上");
            }
            this.inputStream = this.socket.getInputStream();
            this.outputStream = this.socket.getOutputStream();
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtil.logi("Test","request url:" + url + "   errorCounter=" + errorCounter);
            errorCounter ++;
            if(errorCounter >= 5) {
                Tracking.setUseTcp(false);
            }else {
                if (isReconnect) {
                    reconnect(responseHandler);
                }
            }
        }
    }

    /**
     * close() nulls the socket, so this reports false after any failure or release.
     */
    private boolean connected() {
        return this.socket != null && this.socket.isConnected();
    }

    /**
     * The api byte and url are fixed when the runnable is built, but connecting happens only when
     * it runs.
     */
    public Runnable getRunnable(String url,final String jsonData, final SDKHttp.ISDKHttpListener responseHandler) {
        this.url = url;
        final byte api = this.mapUrl2ApiByte(url);
        CommonUtil.logi("Tracking", "=======> Begin send data to api: " + url);
        CommonUtil.logi("Tracking", "=======> " + jsonData);
        return new Runnable() {
            @Override
            public void run() {
                // Connects lazily on the worker thread; if this fails, the check below calls
                // onFailure.
                if (!SDKDataSyncer.this.connected() && isReconnect) {
                    SDKDataSyncer.this.initial(responseHandler);
                }
                if (SDKDataSyncer.this.connected()) {
                    try {
                        OutputStream outputStream = SDKDataSyncer.this.socket.getOutputStream();

                        // 数据体
                        byte[] body = null;
                        if(jsonData !=null ) {
                            // With SDKConst.encryptData the body is the AES output, otherwise the
                            // UTF-8 bytes; a null jsonData, as from get, sends a header with zero
                            // body length.
                            if(SDKConst.encryptData) {
                                body = AESEncryptor.getInstance().encrypt(jsonData);
                            }else {
                                body = jsonData.getBytes("UTF-8");
                            }
                        }

                        int bodyLength = body == null ? 0 : body.length;
                        // 14-byte header precedes the body
                        int packetLength = 14 + bodyLength;

                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // Lengths are big-endian, e.g. a 100-byte body gives packetLength 114,
                        // written as 00 00 00 72.
                        baos.write(intToByteHighToLow(packetLength)); // 数据包长度
                        baos.write(0);   // 系统常量
                        baos.write(2); // 数据包类型
                        baos.write(api); // API
                        baos.write(new byte[2]);
                        baos.write(1); // 版本号
                        baos.write(new byte[4]); // 预留
                        baos.write(intToByteHighToLow(bodyLength)); // 数据长度
                        if (body != null) {
                            baos.write(body);
                        }
                        outputStream.write(baos.toByteArray());
                        outputStream.flush();

                        InputStream inputStream = socket.getInputStream();

                        // The reply is a two-byte big-endian length followed by that many bytes; a
                        // length with the top bit set reads as negative, and readBytes rejects it.
                        short packlen = readShort(inputStream);
                        byte[] reply = readBytes(inputStream, packlen);
                        if (reply.length < 2) {
                            throw new RuntimeException("返回数据长度错误");
                        } else if (reply[reply.length - 1] != 0x0a ||
                                reply[reply.length - 2] != 0x0d) {
                            throw new RuntimeException("数据格式结尾错误");
                        }

                        // Only errors in a row count towards switching TCP off.
                        errorCounter = 0;
                        responseHandler.onSuccess(0, reply);
                    } catch (Exception e) {
                        // Any send or reply error closes the socket, so the next run reconnects.
                        errorCounter ++;
                        e.printStackTrace();
                        SDKDataSyncer.this.close();
                        responseHandler.onFailure(e, e.getMessage());
                        if(errorCounter >= 5) {
                            Tracking.setUseTcp(false);
                        }
                    }
                } else {
                    responseHandler.onFailure(new Exception("连接已释放"), "连接已释放");
                }
            }
        };
    }

    private void close() {
        if (this.inputStream != null) {
            try {this.inputStream.close();} catch (Exception e) {}
            this.inputStream = null;
        }

        if (this.outputStream != null) {
            try {this.outputStream.close();} catch (Exception e) {}
            this.outputStream = null;
        }

        if (this.socket != null) {
            try {this.socket.close();} catch (IOException e) {}
            this.socket = null;
        }
    }


    /**
     * Big-endian: 258 becomes 00 00 01 02.
     */
    public static byte[] intToByteHighToLow(int i) {
        byte[] result = new byte[4];
        result[3] = (byte) (i & 0xff);
        result[2] = (byte) ((i >> 8) & 0xff);
        result[1] = (byte) ((i >> 16) & 0xff);
        result[0] = (byte) ((i >> 24) & 0xff);
        return result;
    }

    /**
     * Little-endian: 258 becomes 02 01 00 00.
     */
    public static byte[] intToByteLowToHigh(int i) {
        byte[] result = new byte[4];
        result[0] = (byte) (i & 0xff);
        result[1] = (byte) ((i >> 8) & 0xff);
        result[2] = (byte) ((i >> 16) & 0xff);
        result[3] = (byte) ((i >> 24) & 0xff);
        return result;
    }

    /**
     * Loops because read may return fewer bytes than asked; an end of stream before length bytes
     * throws instead of returning a short array.
     */
    private byte[] readBytes(InputStream inputStream, int length) throws IOException {
        if (length < 0) {
            throw new IOException("invalid length: " + length);
        }
        byte[] result = new byte[length];
        int offset = 0;
        while (offset < length) {
            int read = inputStream.read(result, offset, length - offset);
            if (read < 0) {
                throw new IOException("unexpected end of stream");
            }
            offset += read;
        }
        return result;
    }

    /**
     * Builds the value most significant byte first, e.g. bytes 01 02 give 258.
     */
    private short readShort(InputStream inputStream) throws IOException {
        byte[] result = readBytes(inputStream, 2);
        short tmp = 0;
        for (int i = 0; i < result.length; i++) {
            tmp = (short) (tmp << 8);
            tmp = (short) (result[i] & 0xff | tmp);
        }
        return tmp;
    }

    private byte mapUrl2ApiByte(String url) {
        return Tracking.mapApi2Byte(url);
    }
}
