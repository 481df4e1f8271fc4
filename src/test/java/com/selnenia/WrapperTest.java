/*
 * Checks the messages the wrapper sends to Unity on each path: connect with and without an
 * account, sign-in through the ResultIntent overlay returning OK or cancel, a failure with no
 * resolution, an overlay with no stored failure, and disconnect, plus getNumber and the manifest.
 * Each test compares the Unity log with an expected list.
 */
package com.selnenia;

import static com.selnenia.WrapperActivityActivity.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.plus.PlusClient;
import com.unity3d.player.UnityPlayer;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WrapperTest {
    private static final String INIT = "Plus.on_init()";
    /**
     * Same text that ConnectionResult.toString builds for SIGN_IN_REQUIRED, wrapped as
     * on_connection_failed.
     */
    private static final String FAILED = "Plus.on_connection_failed(ConnectionResult{statusCode=SIGN_IN_REQUIRED})";
    private static final String CONNECTED = "Plus.on_connected(me@example.com)";

    private Activity unity;

    @Before
    public void initWrapper() {
        // signedInAccount is static and outlives each test, so it is cleared first; connect() then
        // fails until a test sets it.
        PlusClient.signedInAccount = null;
        unity = Robolectric.setupActivity(Activity.class);
        UnityPlayer.currentActivity = unity;
        WrapperConstructor.init("Plus");
    }

    private static List<String> sentToUnity() {
        // UnitySendMessage logs each message under tag Unity, so this is the list of messages in
        // the order they were sent.
        return ShadowLog.getLogsForTag("Unity").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    // the player leaves the sign-in screen with this result
    private ResultIntent signIn(int result) {
        connect_with_resolution();
        // The overlay is built from the intent the wrapper started on the host activity, then
        // given the sign-in screen's result.
        ResultIntent overlay = Robolectric.buildActivity(ResultIntent.class,
                shadowOf(unity).getNextStartedActivityForResult().intent).setup().get();
        PlusClient.signedInAccount = "me@example.com";
        shadowOf(overlay).receiveResult(shadowOf(overlay).getNextStartedActivityForResult().intent, result, null);
        return overlay;
    }

    @Test
    public void initSendsOnInitToTheGameObject() {
        assertEquals(List.of(INIT), sentToUnity());
    }

    @Test
    public void connectReportsTheFailureOrTheAccount() {
        connect();
        PlusClient.signedInAccount = "me@example.com";
        connect();
        // The first connect has no account and logs FAILED; the second, after the account is set,
        // logs CONNECTED.
        assertEquals(List.of(INIT, FAILED, CONNECTED), sentToUnity());
    }

    @Test
    public void signingInOnTheResolutionConnects() {
        assertTrue(signIn(Activity.RESULT_OK).isFinishing());
        assertEquals(List.of(INIT, CONNECTED), sentToUnity());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void cancelledResolutionReportsTheFailure() {
        signIn(Activity.RESULT_CANCELED);
        assertEquals(List.of(INIT, FAILED), sentToUnity());
    }

    @Test
    public void unresolvableFailureIsReported() {
        connect_with_resolution();
        // With no Intent, hasResolution() is false, so the failure is expected to be reported
        // rather than resolved.
        instance.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, null));
        assertEquals(List.of(INIT, FAILED), sentToUnity());
    }

    @Test
    public void overlayWithNoStoredFailureReconnects() {
        PlusClient.signedInAccount = "me@example.com";
        assertTrue(Robolectric.setupActivity(ResultIntent.class).isFinishing());
        assertEquals(List.of(INIT, CONNECTED), sentToUnity());
    }

    @Test
    public void disconnectSignsOutOnlyWhenConnected() {
        PlusClient.signedInAccount = "me@example.com";
        disconnect();
        connect();
        disconnect();
        connect();
        // The first disconnect, while not connected, leaves the account in place; after CONNECTED,
        // the second one clears it, so the last connect logs FAILED.
        assertEquals(List.of(INIT, CONNECTED, FAILED), sentToUnity());
    }

    @Test
    public void getNumberCountsUp() {
        // Java evaluates the left call first, so the right call must return one more.
        assertEquals(getNumber() + 1, getNumber());
    }

    @Test
    public void manifestDeclaresTheOverlayAndThePermission() throws Exception {
        PackageManager packages = unity.getPackageManager();
        assertEquals(android.R.style.Theme_Translucent_NoTitleBar,
                packages.getActivityInfo(new ComponentName(unity, ResultIntent.class), 0).theme);
        PackageInfo info = packages.getPackageInfo("air.com.sq.sb", PackageManager.GET_PERMISSIONS);
        // The first declared permission must be C2D_MESSAGE, and the package must also request it.
        assertEquals(air.com.sq.sb.Manifest.permission.C2D_MESSAGE, info.permissions[0].name);
        assertTrue(List.of(info.requestedPermissions).contains(info.permissions[0].name));
    }
}
