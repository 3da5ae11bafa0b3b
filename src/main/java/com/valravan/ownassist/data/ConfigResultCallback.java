/*
 * Receives the buyer-logo reply that AdConfigManager requests, and swaps the parsed map into the
 * static AdConfigManager.configMap.
 */
package com.valravan.ownassist.data;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.valravan.tpartyutils.error.TPADError;
import com.valravan.tpartyutils.utils.JsonConverter;
import com.valravan.tpartyutils.warpnet.wrapper.InternetResult;

import java.util.Map;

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
            // Parsed first, so a reply that does not parse leaves the logo map as it was.
            Map<String, Object> map = JsonConverter.jsonToMap(result);
            if (AdConfigManager.configMap != null) {
                // Clearing empties the old map for any code still holding a reference to it, not
                // just for the static field.
                AdConfigManager.configMap.clear();
            }
            AdConfigManager.configMap = map;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void requestErrorCode(TPADError error) {
    }
}
