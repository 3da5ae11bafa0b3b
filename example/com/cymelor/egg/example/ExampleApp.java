/*
 * Starts the ad SDK when the Application is created. It first runs setUpDevice, which puts in
 * place the server's meta-data, the device id and the saved config that the SDK reads as it
 * starts.
 */
package com.cymelor.egg.example;

import android.app.Application;

import com.valravan.core.ADSdk;
import com.valravan.databean.ExpInitParams;

/**
 * The game's Application: it starts the ad SDK once, as the game starts.
 */
public class ExampleApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Robolectric creates the Application before the run's own code: the device is set up here.
        ExampleMain.setUpDevice(this);
        ADSdk.init(this, "standin", "standin-app",
                new ExpInitParams.Builder().channelId("example").mediaUid("player-1").build(), true);
    }
}
