/*
 * Keeps the ad-dispatch configuration current. It restores the last saved schedule from
 * ProviderPrefs, checks the saved RSA public key against its ttl, and runs a self-repeating config
 * fetch on a private HandlerThread. fetchConfig needs EncryptConfig.encrypt, so
 * checkEncryptKeyExpiry, or a later key fetch, must supply a key first. Each fetch result is saved
 * under "dispatch" and parsed into the shared static config; it may then trigger a patch.json
 * download and a buyer-logo map request before posting message 1 to run fetchConfig again. The
 * static instance, config and configMap fields are shared process-wide.
 */
package com.valravan.ownassist.data;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.valravan.constant.config.EncryptConfig;
import com.valravan.constant.config.SdkCredentials;
import com.valravan.log.SdkLog;
import com.valravan.rohot.PatchDownloadCallback;
import com.valravan.rohot.PatchLoader;
import com.valravan.tpartyutils.TPartyHelper;
import com.valravan.tpartyutils.error.TPADError;
import com.valravan.tpartyutils.patch.PatchHolder;
import com.valravan.tpartyutils.utils.DeviceInfo;
import com.valravan.tpartyutils.utils.JsonConverter;
import com.valravan.tpartyutils.utils.sp.ProviderPrefs;
import com.valravan.tpartyutils.warpnet.RyHttpClient;
import com.valravan.tpartyutils.warpnet.wrapper.InternetResult;
import com.valravan.tpartyutils.warpnet.wrapper.NetWrapper;

import java.io.File;
import java.util.Map;

/**
 *  广告渠道配置管理器
 *
 */
public class AdConfigManager {
    /**
     * Single instance, created lazily by getInstance; checkEncryptKeyExpiry calls fetchConfig
     * through it, so it must exist before that method starts the loop.
     */
    public static volatile AdConfigManager instance;
    //配比信息
    public static ADScheduler config;
    //配置信息
    public static Map<String,Object> configMap;
    /**
     * Robust patch hook used by every PatchProxy guard in this class; when a loaded patch reports
     * isSupported, the guarded method returns the patch's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    //配比刷新间隔，单位毫秒
    private int refreshIntervalMs;
    //上下文
    public Context context;
    //线程
    private HandlerThread thread;
    //配比轮询处理
    public Handler handler;


    /**
     * 广告配置信息获取类实例化
     */
    public static AdConfigManager getInstance(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 130, new Class[]{Context.class}, AdConfigManager.class);
        if (result.isSupported) {
            return (AdConfigManager) result.result;
        }
        // Only the context passed on the first call is kept; later calls ignore their argument and
        // return the same instance.
        if (instance == null) {
            instance = new AdConfigManager(context);
        }
        return instance;
    }

    //构造函数
    private AdConfigManager(Context context) {
        this.context = context;
        // The thread is started here and never quit, so every fetchConfig triggered by message 1
        // runs on this one background looper for the life of the process.
        thread = new HandlerThread("handlerThread");
        thread.start();
        handler = new Handler(thread.getLooper()) {
            @Override
            public final void handleMessage(Message msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 137, new Class[]{Message.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.handleMessage(msg);
                // Message 1 is the only code acted on; it is what fetchConfig posts to itself to
                // keep the refresh loop going.
                if (msg.what == 1) {
                    AdConfigManager.this.fetchConfig();
                    return;
                }
            }
        };
    }

    /**
     * 读取本地保存的配比信息，并将其转化为 ADScheduler 对象，以便后续广告的调度和请求使用。
     */
    public final void loadSavedScheduler() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 133, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 获取本地保存的 dispatch 配比信息
        String schedule = ProviderPrefs.getString("dispatch", "");
        // 判断 schedule 是否为空
        if (!TextUtils.isEmpty(schedule)) {// 如果 schedule 不为空，表示已经存在从服务器获取并存储到本地的配置信息
            // 将 config 转化为 ADSchedule 对象，以便后续使用
            config = (ADScheduler) JsonConverter.fromJson(ADScheduler.class, schedule);
        }
    }

    /**
     * 当配置信息中指定了有效的 encrypt 数据时，将其保存到 EncryptConfig 中，并根据过期时间安排重新获取公钥和配比的任务
     */
    public final void checkEncryptKeyExpiry() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 134, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A missing key JSON, or a key that has expired, leads to the fetchRsaKey call at the end;
        // a stored value that fails to parse returns early without fetching.
        String encrypt = ProviderPrefs.getString("rsa_pubkey", "");
        if (!TextUtils.isEmpty(encrypt)) {
            // 解析本地保存的公钥信息
            EncryptConfig.encrypt = (ADEncrypt) JsonConverter.fromJson(ADEncrypt.class, encrypt);

            if (EncryptConfig.encrypt == null) {
                return;
            }

            long keyTime = ProviderPrefs.getLong("rsa_pubkey_time"); // 公钥拉取成功的时间
            long elapsedTimeSec = (System.currentTimeMillis() - keyTime) / 1000; // 距离公钥拉取的秒数
            long ttl = EncryptConfig.encrypt.getTtl(); // 服务端给到的 ttl 时长

            // The refresh point is 180 seconds before the server ttl. For example, ttl 3600 gives
            // 3420, and a key fetched 1000 s ago is still valid with its refresh posted 2420 s
            // (2,420,000 ms) later. A ttl of 100 gives -80, which is replaced by 600.
            long remainingTime = ttl - 180; //刷新公钥时间

            // 生效时间 小于等于 0 ，将会默认600秒刷新一次公钥
            if (remainingTime <= 0) {
                remainingTime = 600;
            }

            // An expired key is dropped, and execution leaves the outer if to request a new key at
            // once.
            if (elapsedTimeSec >= remainingTime) {
                SdkLog.debug("过期清除");
                EncryptConfig.encrypt = null;
            } else {
                SdkLog.error("公钥有效范围" + (remainingTime - elapsedTimeSec) + " 秒失效, 主动触发配比更新");
                if (handler != null) {
                    long delay = (remainingTime - elapsedTimeSec) * 1000;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 141, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            TPartyHelper.fetchRsaKey(SdkCredentials.appKey,1);
                        }
                    }, delay);
                }

                //加载配比
                if (ConfigFlags.enabled) {
                    instance.fetchConfig();
                    ConfigFlags.enabled = false;
                }
                // Returning here skips the key fetch below, so that fetch runs only when no usable
                // key is stored or it has expired.
                return;
            }
        }
        TPartyHelper.fetchRsaKey(SdkCredentials.appKey,1);
    }


    /**
     * 配比请求
     */
    public final void fetchConfig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 131, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SdkLog.debugWithLocation("CONFIG", "配比自循环请求");

        // Without a key there is no domain to request from; returning here also ends the refresh
        // loop, because no new message 1 is posted.
        if (EncryptConfig.encrypt == null) return;

        InternetResult internetResult = new InternetResult() {
            @Override
            public final void requestResult(String result, int errorCode) {
                if (PatchProxy.proxy(new Object[]{result, errorCode}, this, changeQuickRedirect, false, 138, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }

                SdkLog.debugWithLocation("CONFIG", "配比：" + result + "code 信息:" + errorCode);

                // Only code 20000 with a non-empty body updates the stored and parsed config; any
                // other code or an empty body still reaches the rescheduling below and reuses the
                // last interval.
                if (errorCode == 20000) {
                    if (!TextUtils.isEmpty(result)) {
                        // 将配置信息存入到应用本地，以便在没有网络的情况下也可以使用之前保存的配置信息
                        ProviderPrefs.putString("dispatch", result);
                        // 更新周期时间
                        ProviderPrefs.putLong("startup", Long.valueOf(System.currentTimeMillis()));
                        /// 解析json
                        config = (ADScheduler) JsonConverter.fromJson(ADScheduler.class, result);

                        if (config != null && config.getConfig() != null) {
                            //refreshIntervalMs 配置的周期时间,单位毫秒
                            refreshIntervalMs = 0;
                            // The interval arrives in seconds, so 30 becomes 30000 ms. It is set
                            // only when the config parses and is kept across fetches, so a later
                            // unparsable reply reuses the previous value.
                            refreshIntervalMs = config.getConfig().getRequestInterval() * 1000;
                            // 补丁地址
                            String url = config.getConfig().getPatchCdnUrl();
                            SdkLog.error("配比中 补丁地址：" + url);
                            if (!TextUtils.isEmpty(url) && context != null) {
                                // The download runs inline only when no Robust patch claims the
                                // PatchLoader hook; the request goes to base URL, device path
                                // segment and "patch.json", joined with File.separator.
                                if (!PatchProxy.proxy(new Object[]{context, url}, null, PatchLoader.changeQuickRedirect, true, 160, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
                                    SdkLog.debug("配比请求完成触发 补丁请求");
                                    String patchUrl = url + File.separator + DeviceInfo.getPathSegment() + File.separator + "patch.json";
                                    RyHttpClient.getInstance().httpGet(patchUrl, "", new PatchDownloadCallback(context));
                                }
                            } else {
                                SdkLog.error("补丁地址未配置 不加载");
                            }

                            // A buyer-logo URL triggers a second request whose reply replaces the
                            // static configMap.
                            if(!TextUtils.isEmpty(config.getConfig().getBuyerLogoUrl())){
                                //Logo加载
                                String buyerLogoUrl = config.getConfig().getBuyerLogoUrl();
                                AdConfigManager.this.loadBuyerLogo(buyerLogoUrl);
                            }
                        } else {
                            SdkLog.errorWithLocation("CONFIG", "配比数据解析异常");
                        }
                    }
                }


                //配比重设计时
                Message msg = Message.obtain();
                msg.what = 1;
                if (handler != null) {
                    if (refreshIntervalMs != 0) {
                        handler.sendMessageDelayed(msg, refreshIntervalMs);
                    } else {
                        //默认十分钟刷一次
                        handler.sendMessageDelayed(msg, 10 * 60 * 1000);
                    }
                }
            }

            @Override
            public final void requestErrorCode(TPADError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 139, new Class[]{TPADError.class}, Void.TYPE).isSupported) {
                    return;
                }
                //配比重设计时
                Message msg = Message.obtain();
                msg.what = 1;
                if (handler != null) {
                    handler.sendMessageDelayed(msg, 5 * 60 * 1000);
                }
                SdkLog.debugWithLocation("CONFIG", "配比拉取失败：" + error.getErrorMessage() + "code 信息:" + error.getErrorCode());
            }
        };

        // The domain from the public-key config is the request target; the PatchHolder hook lets a
        // patch replace the network call entirely.
        String ackey = EncryptConfig.encrypt.getDomain();
        if (!PatchProxy.proxy(new Object[]{internetResult, ackey}, null, PatchHolder.changeQuickRedirect, true, 264, new Class[]{InternetResult.class, String.class}, Void.TYPE).isSupported) {
            NetWrapper.loadDisConfig(ackey, internetResult);
        }
    }

    /**
     * 收集投放方logo信息地址
     */
    private void loadBuyerLogo(String buyerLogoUrl) {
        if (PatchProxy.proxy(new Object[]{buyerLogoUrl}, this, changeQuickRedirect, false, 132, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The callback holds this manager and writes the parsed reply into the static configMap.
        ConfigResultCallback internetResult = new ConfigResultCallback(this);
        if (!PatchProxy.proxy(new Object[]{internetResult, buyerLogoUrl}, null, PatchHolder.changeQuickRedirect, true, 265, new Class[]{InternetResult.class, String.class}, Void.TYPE).isSupported) {
            NetWrapper.loadChannelUrlConfig(buyerLogoUrl, internetResult);
        }
    }


}
