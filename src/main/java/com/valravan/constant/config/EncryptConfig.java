package com.valravan.constant.config;

import com.valravan.ownassist.data.ADEncrypt;

/**
 * 加密配置
 */
public final class EncryptConfig {
    /**
     * The key-exchange reply in force (its domain serves config, logs and redirects), null until a
     * key is accepted or after a reply fails to decrypt.
     */
    public static volatile ADEncrypt encrypt;
    /**
     * True while a key exchange is on its way.
     */
    public static volatile boolean encryptReady;
    /**
     * The fixed XXTEA key of splash redirects, given by the host as the application meta-data
     * "sspsdkencryptkey" (read by DeviceInfo.init).
     */
    public static String encryptKey;
}
