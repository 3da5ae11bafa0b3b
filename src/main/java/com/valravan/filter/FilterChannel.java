/*
 * Turns an ad type number and a channel flag into a plugin class name, loads that class by
 * reflection and instantiates it, and each typed getter casts the result to its model interface.
 * Every getter runs buildPluginClassName then createPlugin; only getNativePlugin forwards a
 * caller-chosen plugin type, the others pass 1, which only type 2 reads. A class that is missing
 * or cannot be instantiated gives null, so callers must check the plugin before use.
 */
package com.valravan.filter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.valravan.log.SdkLog;
import com.valravan.plugin.InterBannerModel;
import com.valravan.plugin.InterFullScreenModel;
import com.valravan.plugin.InterInterActionModel;
import com.valravan.plugin.InterNativeModel;
import com.valravan.plugin.InterRewardModel;
import com.valravan.plugin.InterSplashModel;
import com.valravan.plugin.InterstitialModel;

public class FilterChannel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static FilterChannel instance;
    //包名前缀
    private static String packagePrefix = "com.valravan.";

    /**
     * Builds a fully qualified plugin class name from ad type and channel flag. For example, type
     * 3 with flag "demo" gives "com.valravan.demo.banner.PluginBanner". pluginType matters only for
     * type 2: 1 selects PluginNative and 2 selects PluginTempNative.
     */
    private String buildPluginClassName(int type, String flag, int pluginType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type, flag, pluginType}, this, changeQuickRedirect, false, 72, new Class[]{int.class, String.class, int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // Stays empty for types outside 1–6 and for type 2 with a pluginType other than 1 or
            // 2; no class has an empty name, so createPlugin then returns null.
            String pluginName = "";
            switch(type) {
                case 1:
                    // flag is concatenated unchecked: a null flag becomes the text "null", e.g.
                    // "com.valravan.null.splash.PluginSplash".
                    pluginName = packagePrefix + flag + ".splash.PluginSplash";
                    break;
                case 2:
                    if (pluginType == 1) {
                        pluginName = packagePrefix + flag + ".nativead.PluginNative";
                    } else if (pluginType == 2) {
                        pluginName = packagePrefix + flag + ".nativead.PluginTempNative";
                    }
                    break;
                case 3:
                    pluginName = packagePrefix + flag + ".banner.PluginBanner";
                    break;
                case 4:
                    pluginName = packagePrefix + flag + ".reward.PluginReward";
                    break;
                case 5:
                    pluginName = packagePrefix + flag + ".fullscreen.PluginFullScreen";
                    break;
                case 6:
                    pluginName = packagePrefix + flag + ".interaction.PluginInterAction";
            }
            return pluginName;
        }
    }

    /**
     * The lazy check is unsynchronized, so racing first calls may each build an instance;
     * FilterChannel has no instance fields, so the copies behave identically.
     */
    public static FilterChannel getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 71, new Class[0], FilterChannel.class);
        if (result.isSupported) {
            return (FilterChannel) result.result;
        } else {
            if (instance == null) {
                instance = new FilterChannel();
            }
            return instance;
        }
    }

    /**
     * type must be 3 here: another value loads a different plugin, e.g. 4 loads PluginReward, and
     * the cast throws ClassCastException unless that class implements InterBannerModel. The same
     * type/getter pairing holds for the other single-type getters.
     */
    public InterBannerModel getBannerPlugin(int type, String flag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type, flag}, this, changeQuickRedirect, false, 75, new Class[]{int.class, String.class}, InterBannerModel.class);
        if (result.isSupported) {
            return (InterBannerModel) result.result;
        } else {
            String pluginName = this.buildPluginClassName(type, flag, 1);
            return (InterBannerModel) this.createPlugin(pluginName);
        }
    }

    /**
     * Expects type 5, which resolves to the fullscreen.PluginFullScreen class.
     */
    public InterFullScreenModel getFullScreenPlugin(int type, String flag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type, flag}, this, changeQuickRedirect, false, 77, new Class[]{int.class, String.class}, InterFullScreenModel.class);
        if (result.isSupported) {
            return (InterFullScreenModel) result.result;
        } else {
            String pluginName = this.buildPluginClassName(type, flag, 1);
            return (InterFullScreenModel) this.createPlugin(pluginName);
        }
    }

    /**
     * Expects type 6, the interaction.PluginInterAction class.
     */
    public InterInterActionModel getInterActionPlugin(int type, String flag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type, flag}, this, changeQuickRedirect, false, 78, new Class[]{int.class, String.class}, InterInterActionModel.class);
        if (result.isSupported) {
            return (InterInterActionModel) result.result;
        } else {
            String pluginName = this.buildPluginClassName(type, flag, 1);
            return (InterInterActionModel) this.createPlugin(pluginName);
        }
    }

    /**
     * No type maps to an interstitial-specific class; the cast succeeds only when the class built
     * for the given type implements InterstitialModel.
     */
    public InterstitialModel getInteractivePlugin(int type, String flag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type, flag}, this, changeQuickRedirect, false, 79, new Class[]{int.class, String.class}, InterstitialModel.class);
        if (result.isSupported) {
            return (InterstitialModel) result.result;
        } else {
            String pluginName = this.buildPluginClassName(type, flag, 1);
            return (InterstitialModel) this.createPlugin(pluginName);
        }
    }

    /**
     * Expects type 2; nativeType 1 builds PluginNative, 2 builds PluginTempNative, and any other
     * value leaves the name empty so the result is null. With a type other than 2, nativeType is
     * ignored.
     */
    public InterNativeModel getNativePlugin(int type, String flag, int nativeType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type, flag, nativeType}, this, changeQuickRedirect, false, 74, new Class[]{int.class, String.class, int.class}, InterNativeModel.class);
        if (result.isSupported) {
            return (InterNativeModel) result.result;
        } else {
            String pluginName = this.buildPluginClassName(type, flag, nativeType);
            return (InterNativeModel) this.createPlugin(pluginName);
        }
    }

    /**
     * Expects type 4, the reward.PluginReward class.
     */
    public InterRewardModel getRewardPlugin(int type, String flag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type, flag}, this, changeQuickRedirect, false, 76, new Class[]{int.class, String.class}, InterRewardModel.class);
        if (result.isSupported) {
            return (InterRewardModel) result.result;
        } else {
            String pluginName = this.buildPluginClassName(type, flag, 1);
            return (InterRewardModel) this.createPlugin(pluginName);
        }
    }

    /**
     * Expects type 1, the splash.PluginSplash class.
     */
    public InterSplashModel getSplashPlugin(int type, String flag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type, flag}, this, changeQuickRedirect, false, 73, new Class[]{int.class, String.class}, InterSplashModel.class);
        if (result.isSupported) {
            return (InterSplashModel) result.result;
        } else {
            String pluginName = this.buildPluginClassName(type, flag, 1);
            return (InterSplashModel) this.createPlugin(pluginName);
        }
    }

    /**
     * Loads with Class.forName, which also runs the class's static initialization, then calls the
     * no-argument constructor via newInstance; a thrown Error, such as
     * ExceptionInInitializerError, is not caught here and reaches the getter's caller.
     */
    private Object createPlugin(String pluginName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pluginName}, this, changeQuickRedirect, false, 80, new Class[]{String.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        } else {
            Object object = null;

            try {
                Class<?> pluginClass = Class.forName(pluginName);
                if (pluginClass != null) {
                    object = pluginClass.newInstance();
                }
            } catch (ClassNotFoundException e) {
                // A missing class is logged rather than thrown, and object stays null.
                SdkLog.error("插件不存在 " + pluginName);
            } catch (Exception e) {
                // Other failures, such as a missing or inaccessible no-argument constructor or an
                // abstract class, print a stack trace and also return null.
                e.printStackTrace();
            }

            return object;
        }
    }
}
