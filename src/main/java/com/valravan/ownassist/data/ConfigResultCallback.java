package com.valravan.ownassist.data;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.valravan.tpartyutils.error.TPADError;
import com.valravan.tpartyutils.utils.JsonConverter;
import com.valravan.tpartyutils.warpnet.wrapper.InternetResult;

public final class ConfigResultCallback implements InternetResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    final AdConfigManager adConfigManager;

    ConfigResultCallback(AdConfigManager adConfigManager) {
        this.adConfigManager = adConfigManager;
    }

    @Override
    public final void requestResult(String result, int errorCode) {
        if (PatchProxy.proxy(new Object[]{result, errorCode}, this, changeQuickRedirect, false, 140, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (AdConfigManager.configMap != null) {
                AdConfigManager.configMap.clear();
            }
            AdConfigManager.configMap = JsonConverter.jsonToMap(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void requestErrorCode(TPADError error) {
    }
}
