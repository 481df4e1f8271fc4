/*
 * Runs the wrapper end to end under Robolectric and prints what it sent to Unity: a connect with
 * no account, sign-in through the overlay returning OK, then a disconnect and a second connect.
 * The messages are read back from the log under tag Unity, where UnitySendMessage writes them.
 */
package com.selnenia;

import static com.selnenia.WrapperActivityActivity.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.android.gms.plus.PlusClient;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The start: plays Unity and its player, and prints what the plug-in sends to Unity. */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void playUnity() {
        Activity unity = Robolectric.setupActivity(Activity.class);
        UnityPlayer.currentActivity = unity;
        WrapperConstructor.init("GooglePlus");
        connect();

        connect_with_resolution();
        // The overlay is built from the intent the wrapper started on the host activity, then
        // receives OK from the sign-in screen.
        ResultIntent overlay = Robolectric.buildActivity(ResultIntent.class,
                shadowOf(unity).getNextStartedActivityForResult().intent).setup().get();
        // the player signs in on the sign-in screen
        PlusClient.signedInAccount = "player@example.com";
        shadowOf(overlay).receiveResult(shadowOf(overlay).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, null);

        disconnect();
        connect();

        ShadowLog.getLogsForTag("Unity").forEach(log -> System.out.println(log.msg));
        // Two calls in a row show successive values of the counter.
        System.out.println("getNumber: " + getNumber() + ", " + getNumber());
    }
}
