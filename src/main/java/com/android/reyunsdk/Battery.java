/*
 * Reads the battery state from the sticky battery-changed broadcast and packs it into a big-endian
 * binary record. getBatteryInfo fills a fresh instance from the intent extras and hands it to
 * toBytes. The record holds three plug flags and a zero pad byte, then six 32-bit ints (status,
 * health, level, scale, voltage, temperature), then the technology string's bytes and a zero
 * terminator.
 */
package com.android.reyunsdk;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

/**
 * Snapshot of one battery reading, packed into a fixed binary record by toBytes; context must be
 * set before getBatteryInfo is called.
 */
public class Battery {
    public static Context context = null;


    Battery() {

    }

    int level;
    int scale;
    int health;
    int voltage;
    int temperature;
    int status;
    boolean AC = false;
    boolean USB = false;
    boolean Wireless = false;

    String technology;

    byte[] toBytes() {
        try {
            // Capacity is only a hint. The fixed part is 29 bytes, so "Li-ion" gives a 35-byte
            // record. A null technology throws here, and the catch then makes the method return
            // null.
            ByteArrayOutputStream bos = new ByteArrayOutputStream(30 + technology.length());
            DataOutputStream dos = new DataOutputStream(bos);
            dos.writeBoolean(AC);
            dos.writeBoolean(USB);
            dos.writeBoolean(Wireless);
            // The pad byte makes the six ints start at offset 4.
            dos.write(0);
            dos.writeInt(status);
            dos.writeInt(health);
            dos.writeInt(level);
            dos.writeInt(scale);
            dos.writeInt(voltage);
            dos.writeInt(temperature);
            // Uses the platform default charset; the trailing zero marks where the string ends.
            dos.write(technology.getBytes());
            dos.write(0);
            dos.flush();
            return bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public static byte[] getBatteryInfo() {
        Battery battery = new Battery();
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // A null receiver only returns the current sticky intent and registers nothing.
        Intent batteryStatus = context.registerReceiver(null, ifilter);
        // getExtras().getInt yields 0 for a missing level or scale, unlike the -1 defaults used
        // for the extras below.
        battery.level = batteryStatus.getExtras().getInt(BatteryManager.EXTRA_LEVEL);
        battery.scale = batteryStatus.getExtras().getInt(BatteryManager.EXTRA_SCALE);
        battery.health = batteryStatus.getIntExtra(BatteryManager.EXTRA_HEALTH, -1);
        battery.voltage = batteryStatus.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);
        battery.temperature = batteryStatus.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
        battery.technology = batteryStatus.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
        battery.status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        int plugged = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        // Each flag is set only on an exact match, so a missing extra (-1) leaves all three false.
        battery.USB = (plugged == BatteryManager.BATTERY_PLUGGED_USB);
        battery.AC = (plugged == BatteryManager.BATTERY_PLUGGED_AC);
        battery.Wireless = (plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS);
        return battery.toBytes();
    }

}
