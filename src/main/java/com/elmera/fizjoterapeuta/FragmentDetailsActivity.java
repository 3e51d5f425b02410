/*
 * Hosts one detail fragment picked by the detailFragment extra: 1 gives images, 2 gives text, and
 * any other value or no extra gives the about screen. All intent extras are handed to the fragment
 * as its arguments.
 */
package com.elmera.fizjoterapeuta;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class FragmentDetailsActivity extends FizjoActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Skipped on recreation, because the fragment manager restores the fragment that was
		// already added.
		if (savedInstanceState == null) {
			Fragment fragment;
			switch (getIntent().getIntExtra("detailFragment", 0)) {
			case 1:
				fragment = new FragmentDetailsImage();
				break;
			case 2:
				fragment = new FragmentDetailsText();
				break;
			default:
				fragment = new AboutFragment();
				break;
			}
			fragment.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		}
	}
}
