/*
 * Encodes each sensor reading as a compact binary record and hands it to DataInterface.p with code
 * 889. One shared listener object holds this encoding. unregister detaches that listener from the
 * stored manager, but only if a manager has been set.
 */
package com.android.reyunsdk.listen;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.android.reyunsdk.data.DataInterface;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class SensorListen {

    static SensorEventListener sensorEventListener = new SensorEventListener(){
        @Override
        public void onSensorChanged(SensorEvent event) {
            int type = event.sensor.getType();
            long time = System.currentTimeMillis();
            int size = event.values.length;
            // Record layout, big-endian as DataOutputStream writes it: an int sensor type, a long
            // wall-clock millis, an int value count, then that many floats. Three values give
            // 4+8+4+12 = 28 bytes, within the initial 36-byte buffer, and the buffer grows if more
            // arrive.
            ByteArrayOutputStream bos = new ByteArrayOutputStream(36);
            DataOutputStream dos = new DataOutputStream(bos);
            try{
                dos.writeInt(type);
                dos.writeLong(time);
                dos.writeInt(size);
                for(int i=0;i<size;i++){
                    dos.writeFloat(event.values[i]);
                }
                dos.flush();
            }catch (IOException e){
                e.printStackTrace();
            }
            // Runs even after an IOException, sending whatever bytes were written before it.
            DataInterface.p(889,bos.toByteArray());
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };
    static SensorManager sensorManager;

    public static void register(Context context){
    }

    public static void unregister(){
        // Returns without doing anything until sensorManager has been assigned.
        if(sensorManager == null) return;
        sensorManager.unregisterListener(sensorEventListener);
    }
}
