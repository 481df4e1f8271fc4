/*
 * Overlay activity that starts the saved sign-in resolution when created and hands that
 * resolution's result back to the wrapper before closing.
 */
package com.selnenia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class ResultIntent extends Activity
{
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
        // Finishing right after forwarding removes the overlay and returns the user to Unity.
        WrapperActivityActivity.instance.onActivityResult(requestCode, resultCode, data);
        finish();
    }
   
	@Override
	protected void onCreate(Bundle myBundle) 
	{
		 super.onCreate(myBundle);
		 View v = new View(this);
		 // semi-transparent white overlay above Unity
		 v.setBackgroundColor(0x40FFFFFF);
		 setContentView(v);
		 WrapperActivityActivity.instance.resolveConnectionResult(this);
	}
}
