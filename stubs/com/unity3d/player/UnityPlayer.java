// Stand-in for the Unity engine's UnityPlayer (Unity is not rebuilt here): the Unity activity and
// the message call to a game object, which this stand-in writes to android.util.Log, tag "Unity".
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
