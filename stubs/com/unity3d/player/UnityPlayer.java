// Stand-in for the Unity engine's UnityPlayer: messages to game objects go to Log, tag "Unity".
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Only logs the message; Unity delivers it to the named game object.
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
