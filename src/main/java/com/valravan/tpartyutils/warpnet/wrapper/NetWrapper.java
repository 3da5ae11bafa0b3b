/*
 * Builds the request bodies and URLs for the SDK's config, ad-request, log and key-exchange calls,
 * and sends them through the shared RyHttpClient singleton. The create helpers gather SDK, media,
 * device and user fields from DeviceInfo and SdkCredentials. The load methods turn those bodies
 * into JSON, XXTEA-encrypt them and POST them, handing the reply or a fixed TPADError to an
 * InternetResult. getRsaPubKey stores the XXTEA key under the "encrypt" preference and the
 * server's reply in EncryptConfig.encrypt. Later encrypted calls read that key, and track skips
 * uploads while EncryptConfig.encrypt is still null.
 */
package com.valravan.tpartyutils.warpnet.wrapper;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.valravan.compat.MapCompat;
import com.valravan.constant.config.EncryptConfig;
import com.valravan.constant.config.SdkCredentials;
import com.valravan.log.SdkLog;
import com.valravan.ownassist.data.AdConfigManager;
import com.valravan.ownassist.data.ConfigFlags;
import com.valravan.ownassist.data.ADEncrypt;
import com.valravan.tpartyutils.http.request.Headers;
import com.valravan.tpartyutils.http.request.Request;
import com.valravan.tpartyutils.http.core.Response;
import com.valravan.tpartyutils.http.response.callback.DownloadCallBack;
import com.valravan.tpartyutils.callback.DelayCallback;
import com.valravan.tpartyutils.error.TPADError;
import com.valravan.tpartyutils.error.TPError;
import com.valravan.tpartyutils.loghub.bean.link.LinkConstant;
import com.valravan.tpartyutils.loghub.bean.link.LinkData;
import com.valravan.tpartyutils.loghub.bean.link.LinkRequest;
import com.valravan.tpartyutils.utils.DeviceInfo;
import com.valravan.tpartyutils.utils.JsonConverter;
import com.valravan.tpartyutils.utils.RandomStringGenerator;
import com.valravan.tpartyutils.utils.TPUtils;
import com.valravan.tpartyutils.utils.cipher.XxteaCipher;
import com.valravan.tpartyutils.utils.sp.ProviderPrefs;
import com.valravan.tpartyutils.warpnet.HttpCallBack;
import com.valravan.tpartyutils.warpnet.RyHttpClient;
import com.valravan.tpartyutils.warpnet.req.CMRedicReqBody;
import com.valravan.tpartyutils.warpnet.req.CMRequestBody;
import com.valravan.tpartyutils.warpnet.req.LogInfo;
import com.valravan.tpartyutils.warpnet.req.MediaInfo;
import com.valravan.tpartyutils.warpnet.req.RyDevice;
import com.valravan.tpartyutils.warpnet.req.SdkInfo;
import com.valravan.tpartyutils.warpnet.req.User;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;

import org.json.JSONObject;

/**
 * Has only static methods and no fields, so all shared state lives in EncryptConfig, ConfigFlags,
 * ProviderPrefs and SdkCredentials.
 */
public class NetWrapper {
    /**
     * Calls DeviceInfo again on each invocation, so the body reflects the device's current
     * network, IDs and screen rather than a cached snapshot; ext is always a fresh map from
     * MapCompat.
     */
    private static CMRequestBody createConfigBody(String appKey) {
        SdkInfo sdkinfo = createSDK();
        MediaInfo mediaInfo = createMedia(appKey);
        RyDevice device = createDevice();
        User user = createUser();
        return new CMRequestBody.Builder()
                .sdkinfo(sdkinfo)
                .mediainfo(mediaInfo)
                .device(device)
                .user(user).ext(MapCompat.newMap())
                .build();
    }

    /**
     * Unlike the config body this one has no device section, but it carries the caller's request
     * and position IDs so the server can match the ad request.
     */
    private static CMRedicReqBody createRedicBody(String requestId, String posId, String appKey) {
        SdkInfo sdkinfo = createSDK();
        MediaInfo mediaInfo = createMedia(appKey);
        User user = createUser();
        return new CMRedicReqBody.Builder()
                .sdkinfo(sdkinfo)
                .mediainfo(mediaInfo)
                .positionid(posId)
                .requestid(requestId)
                .user(user).ext(MapCompat.newMap())
                .build();
    }

    /**
     * The type is fixed to "app", and the buyer code is whatever DeviceInfo.getAdChannels returns
     * at call time.
     */
    private static SdkInfo createSDK() {
        SdkInfo sdkInfo = new SdkInfo();
        sdkInfo.setVersionCode(DeviceInfo.getSdkCode());
        sdkInfo.setType("app");
        sdkInfo.setBuyerCode(DeviceInfo.getAdChannels());
        return sdkInfo;
    }

    /**
     * The media ID is the appKey passed in, while the channel comes from the static
     * SdkCredentials.channelId, so callers only control the first.
     */
    private static MediaInfo createMedia(String appKey) {
        MediaInfo mediaInfo = new MediaInfo();
        mediaInfo.setMediaId(appKey);
        mediaInfo.setApp(DeviceInfo.getPackageName());
        mediaInfo.setOs("Android");
        mediaInfo.setVersion(DeviceInfo.getVersionName());
        mediaInfo.setVersionCode(DeviceInfo.getVersionCode());
        mediaInfo.setChannelId(SdkCredentials.channelId);
        return mediaInfo;
    }

    /**
     * Vendor and manufacturer are both filled from getManufacturer, so they always match; the API
     * level is sent as a string, for example SDK_INT 33 becomes "33".
     */
    private static RyDevice createDevice() {
        RyDevice device = new RyDevice();

        device.setAdid(DeviceInfo.getAndroidId());
        device.setImei(DeviceInfo.getImei());
        device.setMac(DeviceInfo.getMacAddress());
        device.setNet(DeviceInfo.getNetworkType());
        device.setOsv(DeviceInfo.getOsVersion());
        device.setSh(TPUtils.ScreenHeightPx());
        device.setSw(TPUtils.ScreenWidthPx());
        device.setVendor(DeviceInfo.getManufacturer());
        device.setBrand(DeviceInfo.getBrand());
        device.setModel(DeviceInfo.getModel());
        device.setManufacturer(DeviceInfo.getManufacturer());
        device.setPhoneName(DeviceInfo.getDeviceModel());
        device.setPpi(DeviceInfo.getScreenDensity());
        device.setCarrier(DeviceInfo.getSimOperator());
        device.setOsApiLevel(Build.VERSION.SDK_INT + "");
        device.setOaid(DeviceInfo.getOaid());
        return device;

    }

    private static User createUser() {
        User user = new User();
        user.setUid(DeviceInfo.getUniqueDeviceId());
        // tkioId is always empty here, and createLogInfo copies this same empty value into every
        // log entry.
        user.setTkioId("");
        user.setMediaUid(SdkCredentials.mediaUid);
        return user;
    }

    /**
     * Builds a log with exactly one Data entry. Media ID and version come from
     * createMedia(appKey), but mediaUid and channelId come from the parameters rather than
     * SdkCredentials, so a log can differ from the request it describes. Null arguments such as
     * errCode or title are stored as given.
     */
    private static LogInfo createLogInfo(String sdkLogType, String requestId, String posId, String appKey, String buyerCode, String buyerID, String mediaUid, String channelId, int frequency, String errCode, String errMsg, String success, String title, String content, String iconUrl, String imgUrl) {
        LogInfo logInfo = new LogInfo();
        User user = NetWrapper.createUser();
        MediaInfo mediaInfo = NetWrapper.createMedia(appKey);
        logInfo.setName(sdkLogType);

        LogInfo.Data data = new LogInfo.Data();
        data.setApp(DeviceInfo.getPackageName());
        data.setBuyerCode(buyerCode);
        data.setBuyerId(buyerID);
        data.setFrequency(frequency);
        data.setChannelId(channelId);
        data.setMediaId(mediaInfo.getMediaId());
        data.setMediaUid(mediaUid);
        data.setMediaVersion(mediaInfo.getVersion());
        data.setMediaVersionCode(mediaInfo.getVersionCode());
        data.setPositionId(posId);
        data.setRequestId(requestId);
        SdkInfo sdkInfo = NetWrapper.createSDK();
        data.setSdkType(sdkInfo.getType());
        data.setSdkVersionCode(sdkInfo.getVersionCode());
        data.setTkioId(user.getTkioId());
        data.setIp(DeviceInfo.getLocalIpAddress());
        data.setUid(user.getUid());
        data.setErrCode(errCode);
        data.setErrMsg(errMsg);
        data.setSuccess(success);
        data.setTitle(title);
        data.setContent(content);
        data.setIconUrl(iconUrl);
        data.setImgUrl(imgUrl);

        List<LogInfo.Data> dataList = new ArrayList<>();
        dataList.add(data);

        logInfo.setData(dataList);
        return logInfo;

    }


    public static void loadDisConfig(String baseUrl, final InternetResult internetResult) {
        // For a package com.example and base B, the URL is B + "/s/cfg?debug=0&app=com.example".
        String url = baseUrl + "/s/cfg?debug=0&app=" + DeviceInfo.getPackageName();
        //封装body参数
        CMRequestBody requestBody = createConfigBody(SdkCredentials.appKey);
        String json = JsonConverter.toJson(requestBody).toString();

        // Only a placeholder is logged, so the XXTEA key never appears in log output.
        SdkLog.error(" 配比请求加密公钥值 ：***");
        load(url, XxteaCipher.encrypt(json, ProviderPrefs.getString("encrypt", "")), new Headers.Builder().add("uid", DeviceInfo.getUniqueDeviceId()), internetResult);

    }

    /**
     * The body is encrypted with the key that getRsaPubKey saved under "encrypt"; before that
     * save, getString returns the default passed to it.
     */
    public static void loadRedicInfo(String baseUrl, final InternetResult internetResult, String requestId, String posId, int stage) {
        String url;
        // Stage 3 targets the backup endpoint, which gets no debug flag, for example base +
        // "/s/backup?app=pkg" versus base + "/s/req?debug=0&app=pkg".
        if (stage == 3) {
            url = baseUrl + "/s/backup" + "?";
        } else {
            url = baseUrl + "/s/req" + "?debug=0&";
        }
        String appKey = SdkCredentials.appKey;
        url = url + "app=" + DeviceInfo.getPackageName();
        CMRedicReqBody requestBody = createRedicBody(requestId, posId, appKey);
        String jsonStr = JsonConverter.toJson(requestBody).toString();
        load(url, XxteaCipher.encrypt(jsonStr, ProviderPrefs.getString("encrypt", "")), new Headers.Builder().add("uid", DeviceInfo.getUniqueDeviceId()), internetResult);
    }

    /**
     * Same URLs and body as loadRedicInfo, but encrypted with EncryptConfig.encryptKey instead of
     * the stored preference, and sent with an extra "X-Splash: 1" header.
     */
    public static void loadSplashRedicInfo(String baseUrl, final InternetResult internetResult, String requestId, String posId, int stage) {
        String url;
        if (stage == 3) {
            url = baseUrl + "/s/backup" + "?";
        } else {
            url = baseUrl + "/s/req" + "?debug=0&";
        }
        String appKey = SdkCredentials.appKey;
        url = url + "app=" + DeviceInfo.getPackageName();
        CMRedicReqBody requestBody = createRedicBody(requestId, posId, appKey);
        String jsonStr = JsonConverter.toJson(requestBody).toString();
        load(url, XxteaCipher.encrypt(jsonStr, EncryptConfig.encryptKey), new Headers.Builder().add("uid", DeviceInfo.getUniqueDeviceId()).add("X-Splash", "1"), internetResult);
    }

    //加载接口数据
    private static void load(String url, byte[] jsonData, Headers.Builder headers, final InternetResult internetResult) {
        //进行请求
        RyHttpClient.getInstance().httpPost(url, jsonData, headers, new HttpCallBack() {
            // Passes the body and status code through unchecked, so each InternetResult must
            // decide from the code whether the call really succeeded.
            @Override
            public void onSuccess(Request request, String message, int code) {
                internetResult.requestResult(message, code);
            }


            // Every exception becomes the same HTTP_NET_CONFIG_REDIC_ERROR and is then dropped, so
            // callers cannot tell a timeout from a failed connection.
            @Override
            public void onError(Request request, Exception e) {
                internetResult.requestErrorCode(new TPADError(TPError.HTTP_NET_CONFIG_REDIC_ERROR));
            }
        });
    }

    /**
     * Plain GET with no encryption or uid header; failures map to HTTP_NET_CHANNEL_LOGO_ERROR,
     * while success codes go straight through like in load.
     */
    public static void loadChannelUrlConfig(String logoUrl, final InternetResult internetResult) {
        RyHttpClient.getInstance().httpGet(logoUrl, "", new HttpCallBack() {
            @Override
            public void onSuccess(Request request, String message, int code) {
                internetResult.requestResult(message, code);
            }

            @Override
            public void onError(Request request, Exception e) {
                internetResult.requestErrorCode(new TPADError(TPError.HTTP_NET_CHANNEL_LOGO_ERROR));
            }
        });
    }

    /**
     * Sends a "req" log only when linkData and both of its parts are present, and uses the
     * supplemental request count as the frequency.
     */
    public static void trackAccessPlatformLog(LinkData linkData, String success) {
        if (linkData != null && linkData.getLinkConstant() != null && linkData.getLinkRequest() != null) {
            LinkConstant linkConstant = linkData.getLinkConstant();
            int requestSuppCount = linkData.getLinkRequest().getRequestSuppCount();
            String errCode = null;
            String errMsg = null;
            LinkRequest linkRequest = linkData.getLinkRequest();
            // The error fields are filled only when success is exactly "0" and the request has an
            // error. For example, success "0" with error code 1002 gives errCode "1002", while
            // success "1", or an empty or null success, leaves both null.
            if (!TextUtils.isEmpty(success)) {
                TPADError adError = linkRequest.getRequestError();
                if (adError != null) {
                    if (success.equals("0")) {
                        errCode = adError.getErrorCode() + "";
                        errMsg = adError.getErrorMessage();
                    }
                }
            }

            NetWrapper.track("req", SdkCredentials.appKey, linkConstant.requestId, linkConstant.positionId, linkConstant.buyerCode, linkConstant.buyerId + "", linkConstant.mediaUid, linkConstant.channelId, requestSuppCount, errCode, errMsg, success, null, null, null, null);
        } else {
            SdkLog.debug("linkData constant or request is null");
        }
    }

    /**
     * Logs an exposure as type "mt" with the shown creative's title, description and image URLs.
     * Error and success fields are always null, and it needs the same non-null linkData parts as
     * the access log.
     */
    public static void trackExposureLog(LinkData linkData, String title, String des, String iconUrl, String imgUrl) {
        if (linkData != null && linkData.getLinkConstant() != null && linkData.getLinkRequest() != null) {

            LinkConstant linkConstant = linkData.getLinkConstant();

            int requestSuppCount = linkData.getLinkRequest().getRequestSuppCount();

            NetWrapper.track("mt", SdkCredentials.appKey, linkConstant.requestId, linkConstant.positionId, linkConstant.buyerCode, linkConstant.buyerId + "", linkConstant.mediaUid, linkConstant.channelId, requestSuppCount, null, null, null, title, des, iconUrl, imgUrl);
        } else {
            SdkLog.debug("linkData constant or request is null");
        }

    }

    /**
     * Log uploads go to the domain from the server's key-exchange reply, so nothing is sent until
     * getRsaPubKey has filled EncryptConfig.encrypt. For a domain D the URL is D + "/s/log?app=" +
     * package.
     */
    private static void track(String sdkLogType, String appKey, String requestId, String posId, String buyerCode, String buyerID, String mediaUid, String channelId, int frequency, String errCode, String errMsg, String success, String title, String content, String iconUrl, String imgUrl) {
        if (EncryptConfig.encrypt == null) {
            SdkLog.error("log address error upload fail");
            return;
        }
        String url = EncryptConfig.encrypt.getDomain() + "/s/log" + "?" + "app=" + DeviceInfo.getPackageName();

        LogInfo logInfo = NetWrapper.createLogInfo(sdkLogType, requestId, posId, appKey, buyerCode, buyerID, mediaUid, channelId, frequency, errCode, errMsg, success, title, content, iconUrl, imgUrl);
        String jsonStr = JsonConverter.toJson(logInfo).toString();

        // Logs the unencrypted JSON at error level before sending it.
        SdkLog.error("请求数据" + jsonStr);
        //进行请求
        RyHttpClient.getInstance().httpPostTrack(url, XxteaCipher.encrypt(jsonStr, ProviderPrefs.getString("encrypt", "")), new Headers.Builder().add("uid", DeviceInfo.getUniqueDeviceId()), new HttpCallBack() {
            @Override
            public void onSuccess(Request request, String response, int code) {
                SdkLog.debug("log info :" + jsonStr + " 日志上报成功");
            }

            @Override
            public void onError(Request request, Exception e) {
                // Guards the failure log itself, so an exception while building the message cannot
                // escape the HTTP callback.
                try {
                    SdkLog.debug("log info :" + jsonStr + " 日志上报失败! error msg: " + e.getMessage());
                } catch (Exception ex) {
                    SdkLog.debug("http response error");
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Synchronized, so concurrent calls run one at a time. encryptReady is set at entry and
     * cleared on network error, on any thrown exception, and on a successful reply with code 20000
     * and a body. Any other reply leaves it set.
     */
    public synchronized static void getRsaPubKey(final String baseUrl, final String appKey, final DelayCallback rsaCallback) {
        //拉取公钥中
        EncryptConfig.encryptReady = true;
        try {
            // The random string is sent to the server inside the RSA-encrypted payload and, once
            // the server accepts it, is saved as the XXTEA key for all later "encrypt"-based
            // calls.
            String randomString = RandomStringGenerator.generateRandomString();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", DeviceInfo.getUniqueDeviceId());
            jsonObject.put("mid", appKey);
            jsonObject.put("key", randomString);
            jsonObject.put("ts", System.currentTimeMillis());
            byte[] rsaData = jsonObject.toString().getBytes();
            //RSA公钥以36进制字符串保存, 去掉首字节后为X509编码
            byte[] keyBytes = new BigInteger("yefw0sj1v66akh3ejbced5owf77dyi1990wij1y8xsnt2oweowy9vq9igr69kolhf6czj46qkmumtxoas03btuk5q5v23ovs921wuylksmm45allh550aosim6al277h4ozttdy3i76geglydseqdwq0ubofijummfnyogi90f5pus3ct8k9rxjc51f2964d188fnq7zbw7o51v8fc4bnpcjukvqx4jzaqc0pr6269uygm9rq2yl2sc47g0gxks3v5ordbyyabecdjaptiogcpxo1lltyqqqm207sf62z79m0vw7e3sspl4dhx8rh9gqr9e8etwyhclt2ekye6d3hm08lddhgae9rqnibebeijyywtik0u9cji2jhlc4dvyz3am177koi7mqbtc9tvq51epqv5d0evbn7xvwyk22rkgy2h77yrynndrvh8xqadsin5b9r0h", 36).toByteArray();
            // copyOfRange always drops exactly one leading byte, whatever its value, because
            // BigInteger.toByteArray gives big-endian two's-complement bytes and may put a sign
            // byte in front.
            byte[] publicKeyBytes = Arrays.copyOfRange(keyBytes, 1, keyBytes.length);
            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(publicKeyBytes));
            // With PKCS#1 v1.5 padding the plaintext must be at least 11 bytes shorter than the
            // key modulus, so the JSON of uid, mid, key and ts must stay within that. Otherwise
            // doFinal throws, and the catch below handles it.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] encryptedData = cipher.doFinal(rsaData);
            String url = baseUrl + "/s/ts";
            SdkLog.info("拉取公钥..");
            RyHttpClient.getInstance().httpRsaPost(url, encryptedData, new HttpCallBack() {
                @Override
                public void onSuccess(Request request, String response, int code) {
                    // 20000 is treated as the server's success code; any other code or an empty
                    // body leaves the stored key, domain and refresh timer unchanged.
                    if (code == 20000 && !TextUtils.isEmpty(response)) {
                        EncryptConfig.encrypt = JsonConverter.fromJson(ADEncrypt.class, response);

                        SdkLog.error("拉取公钥成功 并存储相关数据" + response);

                        // The new key is saved before fetchConfig runs, so the config refresh it
                        // starts is encrypted with the key the server just accepted.
                        ProviderPrefs.putString("encrypt", randomString);
                        SdkLog.error("SP存储的 公钥随机数：***");

                        // ConfigFlags.enabled acts as a one-shot request for a config refresh: it
                        // triggers one fetchConfig and is then cleared.
                        if (ConfigFlags.enabled) {
                            SdkLog.error("公钥无效 配比信息 更新");
                            AdConfigManager.instance.fetchConfig();
                            ConfigFlags.enabled = false;
                        }

                        // The raw reply and the time it was saved are kept together so a later
                        // reader can work out how old the cached key data is.
                        ProviderPrefs.putString("rsa_pubkey", response);
                        ProviderPrefs.putLong("rsa_pubkey_time", System.currentTimeMillis());

                        long delay;
                        // A ttl of 0 gives a fixed 300000 ms (five minutes). A ttl of 3600 seconds
                        // gives (3600 - 60) * 1000 = 3540000 ms, so the refresh fires one minute
                        // before the server's expiry.
                        if (EncryptConfig.encrypt.getTtl() == 0) {
                            delay = 300000L;
                        } else {
                            //比服务端有效期提前60秒
                            delay = (EncryptConfig.encrypt.getTtl() - 60) * 1000L;
                        }
                        SdkLog.error("有效期是：" + delay);
                        // The callback gets the delay before encryptReady is cleared.
                        rsaCallback.onDelay(delay);
                        EncryptConfig.encryptReady = false;
                    }
                }

                @Override
                public void onError(Request request, Exception e) {
                    EncryptConfig.encryptReady = false;
                    SdkLog.error("拉取公钥失败");
                }
            });
        } catch (Throwable e) {
            EncryptConfig.encryptReady = false;
            e.printStackTrace();
        }
    }

    /**
     * A null or empty list does nothing. Otherwise one GET is fired per URL, including duplicates,
     * without waiting, and each result is only written to the log.
     */
    public static void upTosspAdStatus(List<String> trackUrls) {
        if (trackUrls != null && trackUrls.size() > 0) {
            for (int i = 0; i < trackUrls.size(); i++) {
                RyHttpClient.getInstance().httpGet(trackUrls.get(i), new DownloadCallBack() {
                    @Override
                    public void onResponse(Response response) {
                        Log.e("UPLOAD", "SUCCESS");
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Log.e("UPLOAD", "FAILE");
                    }
                });
            }
        }
    }
}
