/*
 * Registers a telephony listener that logs the signal strength in dBm each time the platform
 * reports a change.
 */
package com.android.reyunsdk.listen;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.lang.reflect.Method;

public class PhoneStateListen {

    public static void listenSignalStrengths(Context context){
        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(new PhoneStateListener(){
            @Override
            public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                super.onSignalStrengthsChanged(signalStrength);
                try {
                    // getDbm is looked up by reflection on the runtime class. A failure to find or
                    // call it is caught and only printed, so the callback still returns normally.
                    Method method = signalStrength.getClass().getMethod("getDbm");
                    Object ret = method.invoke(signalStrength);
                    Log.d("getDbm","onSignalStrengthsChanged: "+ret);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        
        },PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }
}
