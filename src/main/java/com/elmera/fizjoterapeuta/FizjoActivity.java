/*
 * Base activity that stores the app's package name in a static field on each creation. It also
 * offers a helper that adds a sized ad view into the layout's ad container.
 */
package com.elmera.fizjoterapeuta;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.evvario.mraid.adview.AdView;

public class FizjoActivity extends SherlockFragmentActivity {
	public static String PACKAGE_NAME;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PACKAGE_NAME = getPackageName();
	}

	public static void setupAdView(Activity activity, boolean dualPane) {
		AdView adView = new AdView(activity, activity.getString(R.string.ad_zone));
		// Dual-pane layouts request a 728 by 90 banner, and single-pane layouts a 320 by 50 one.
		adView.getAdServerRequest().sizeX = dualPane ? 728 : 320;
		adView.getAdServerRequest().sizeY = dualPane ? 90 : 50;
		((ViewGroup) activity.findViewById(R.id.adLayout)).addView(adView);
	}
}
