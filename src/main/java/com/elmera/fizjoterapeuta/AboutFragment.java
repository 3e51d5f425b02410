/*
 * Builds the about screen by reusing the detail layout. It reveals the text frame and fills its
 * title, summary and content views with the app name, the installed version name and the about
 * text.
 */
package com.elmera.fizjoterapeuta;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;

public class AboutFragment extends SherlockFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_detail, container, false);
		View fragTexts = rootView.findViewById(R.id.frameTexts);
		fragTexts.setVisibility(View.VISIBLE);
		// Stays as the shown summary when the package manager cannot find this app's own package,
		// because that exception is swallowed.
		String version = "?";
		try {
			version = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {}
		((TextView) fragTexts.findViewById(R.id.textTitle)).setText(R.string.app_name);
		((TextView) fragTexts.findViewById(R.id.textSummary)).setText(version);
		((TextView) fragTexts.findViewById(R.id.textContent)).setText(R.string.about_desc);
		return rootView;
	}
}
