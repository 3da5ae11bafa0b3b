/*
 * One-time switch gating the first start of the config refresh loop.
 */
package com.valravan.ownassist.data;

public final class ConfigFlags {
    //打开开关
    public static volatile boolean enabled = true;
}
