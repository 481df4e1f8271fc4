/*
 * Bridges Unity to a Google+ PlusClient sign-in. Unity calls WrapperConstructor.init, then the
 * static connect, connect_with_resolution or disconnect, and receives on_init, on_connected or
 * on_connection_failed through UnitySendMessage. Client callbacks arrive on the single instance. A
 * showing progress dialog marks an interactive attempt, and its failure is resolved through the
 * ResultIntent overlay, whose result returns via onActivityResult.
 */
package com.selnenia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.plus.PlusClient;
import com.unity3d.player.UnityPlayer;

public class WrapperActivityActivity implements GooglePlayServicesClient.ConnectionCallbacks, GooglePlayServicesClient.OnConnectionFailedListener
{
	private final static String TAG = "PluginTest_Unity";
	/**
	 * Not used; sign-in results use RC_SIGN_IN instead.
	 */
	private final static int REQUEST_CODE_RESOLVE_ERR = 9000;
	private static int number = 0;
    /**
     * Request code used both to launch the ResultIntent overlay and to start the resolution from
     * it; onActivityResult handles only this code.
     */
    private static final int RC_SIGN_IN = 0;
    
    /**
     * Target object for every UnitySendMessage; it must be set before the constructor runs,
     * because the constructor sends on_init to it.
     */
    public static String unity_path;
    
    private PlusClient mPlusClient;  
    // last connection failure, used to start its resolution
    private ConnectionResult mConnectionResult;
    private ProgressDialog mConnectionProgressDialog;
    
    private Activity unityActivity;
    
    /**
     * Set by the constructor; the static entry points and ResultIntent dereference it, so
     * WrapperConstructor.init must have run first.
     */
    public static WrapperActivityActivity instance;
    
    public WrapperActivityActivity()
    {
    	instance = this;
    	unityActivity = UnityPlayer.currentActivity;
    	create_mPlus();
    	UnityPlayer.UnitySendMessage(unity_path, "on_init", "");
    }
    
    public static void connect()
    {
    	Log.d(TAG, "connect");
    	instance.new_connect();
    }
    
    public static void connect_with_resolution()
    {
    	instance.new_connect_with_resolution();
    }
    
    public static void disconnect()
    {
    	instance.new_disconnect();
    }
    
    private void create_mPlus()
    {
    	mPlusClient = new PlusClient.Builder(unityActivity, this, this)
        .setActions("http://schemas.google.com/AddActivity", "http://schemas.google.com/BuyActivity")
        .setScopes("https://www.googleapis.com/auth/plus.login")
        .build();	
    }
    
    private void new_disconnect()
    {
    	// Only a connected client clears its default account and disconnects; otherwise the call
    	// does nothing.
    	if(mPlusClient.isConnected())
    	{
    		mPlusClient.clearDefaultAccount();
    		mPlusClient.disconnect();
    	}
    }
    
    private void new_connect_with_resolution()
    {
        mConnectionProgressDialog = new ProgressDialog(unityActivity);
        mConnectionProgressDialog.setMessage("Signing in...");
        mConnectionProgressDialog.setCancelable(false);
        // While this dialog shows, onConnectionFailed treats the attempt as interactive and resolves
        // or reports it.
        mConnectionProgressDialog.show();
        new_connect();
    }
    
    
    private void new_connect()
    {
    	// Disconnecting first makes each call start a fresh attempt, whose outcome arrives in
    	// onConnected or onConnectionFailed.
    	mPlusClient.disconnect();
    	mPlusClient.connect();
    	Log.d(TAG, "new_connect");
    }
    
    public void onActivityResult(int requestCode, int responseCode, Intent intent) 
    {
    	Log.d(TAG, "onActivityResult");
        switch (requestCode)
        {
        	case RC_SIGN_IN:
        		// After a successful resolution the client reconnects unless an attempt is already
        		// running; a failed or cancelled resolution dismisses the dialog, so the saved
        		// failure goes to Unity instead of opening another resolution.
        		if (responseCode == Activity.RESULT_OK && !mPlusClient.isConnecting()) 
        		{
        			mPlusClient.connect();
        		}
        		else if (responseCode != Activity.RESULT_OK)
        		{
        			mConnectionProgressDialog.dismiss();
        			onConnectionFailed(mConnectionResult);
        		}
        	break;
        }
    }
    
    public void onConnectionFailed(ConnectionResult result) 
    {
    	mConnectionResult = result;
    	
    	Log.d(TAG, "onConnectionFailed");
    	
    	// When signing in interactively, start an empty transparent activity above Unity
    	// and call the resolution from it
    	if (mConnectionProgressDialog!=null && mConnectionProgressDialog.isShowing()) 
    	{
    		Log.d(TAG, "if1");
    			
    		// let's try to resolve it if we can
    		if (result.hasResolution()) 
    		{
    			Log.d(TAG, "if2");
    			Intent intent = new Intent(unityActivity, ResultIntent.class);
    			// On creation the overlay calls resolveConnectionResult, which uses the
    			// mConnectionResult saved above.
    			unityActivity.startActivityForResult(intent, RC_SIGN_IN);   
    		}
    		else
    		{
    			// Dismissing first makes the recursive call take the else branch and report this
    			// failure to Unity.
    			mConnectionProgressDialog.dismiss();
    			onConnectionFailed(result);
    		}
    	} 
    	else 
        {
    		// not signing in interactively, just report the failure to Unity
    		UnityPlayer.UnitySendMessage(unity_path, "on_connection_failed", result.toString());
        }
    		
    	// save the result in any case
    	mConnectionResult = result;
    }
    
    public void resolveConnectionResult(Activity activity)
    {
    	 try
         {
			// The resolution's result returns to the given activity under RC_SIGN_IN, and that
			// activity forwards it to onActivityResult.
			mConnectionResult.startResolutionForResult(activity, RC_SIGN_IN);
         } 
		 catch (Exception e) 
         {
			// prevent unity from crashing in case of errors in the "resolutionForResult"
            // unity will hang up because of unchanged status
        	Log.d(TAG, "if4");
        	activity.finish();
			mPlusClient.connect();
         }
    }
       
    
    // Connected
    public void onConnected(Bundle connectionHint) 
    {
    	Log.d(TAG, "onConnected");
    	if(mConnectionProgressDialog!=null)
    		mConnectionProgressDialog.dismiss();
    	
    	// The dismissal covers the interactive case; Unity receives the signed-in account name in
    	// both cases.
    	UnityPlayer.UnitySendMessage(unity_path, "on_connected", mPlusClient.getAccountName());
    }

    
    // Disconnected
    public void onDisconnected() 
    {
    	Log.d(TAG, "onDisconnected");
    }
    
    /**
     * Each call increments the shared static counter and returns the new value, so the first call
     * returns 1.
     */
    public static int getNumber()
    { 
	    number++;
    	return number;
    }
}
