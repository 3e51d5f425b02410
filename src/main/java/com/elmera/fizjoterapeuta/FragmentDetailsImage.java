/*
 * Shows a swipeable pager of one group's images. It is built from the group tag and image count in
 * its arguments and opens at the index of the image that was tapped.
 */
package com.elmera.fizjoterapeuta;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragment;

public class FragmentDetailsImage extends SherlockFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewPager viewPager = new ViewPager(getActivity());
		viewPager.setAdapter(new ImagePagerAdapter(getActivity(), getArguments().getString("detailGroupTag"), getArguments().getInt("detailGridsCount")));
		viewPager.setCurrentItem(getArguments().getInt("detailImage"));
		return viewPager;
	}
}
