/*
 * Stand-in for the Unity engine's UnityPlayer (the game host, not rebuilt here). WXEntryActivity
 * finds it by reflection; it records each message sent to the game's objects as
 * {object, method, argument}, so tests and the example can see what reached the game.
 */
package com.unity3d.player;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer {

    public static final List<String[]> messages = new CopyOnWriteArrayList<>();

    /**
     * Only records the message; Unity's UnitySendMessage calls the named GameObject's method
     * instead.
     */
    public static void UnitySendMessage(String obj, String method, String arg) {
        messages.add(new String[] {obj, method, arg});
    }
}
