/*
 * Supplies a ViewPager with pages that each show one drawable, looked up by name from the group
 * tag and page position, above three menu rows. The pager calls instantiateItem to inflate and
 * attach a page and destroyItem to detach it. The inflated root view doubles as the page key,
 * which is what isViewFromObject compares. Row taps come back to this adapter and are forwarded
 * with the tapped view's id.
 */
package com.elmera.fizjoterapeuta;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ImagePagerAdapter extends PagerAdapter implements View.OnClickListener {
	private Context mContext;
	private String mGroupTag;
	/**
	 * Page count; positions run from 0 to mCount - 1.
	 */
	private	int mCount;
	
	public ImagePagerAdapter(Context context, String groupTag, int gridsCount) {
		mContext = context;
		mGroupTag = groupTag;
		mCount = gridsCount;
	  }
		
	@Override
	public void destroyItem(View collection, int position, Object view) {
		((ViewPager) collection).removeView((View)view);
	}
	@Override
	public int getCount() {
		return mCount;
	}

	@Override
	public Object instantiateItem(View collection, int position) {

		ViewPager viewPager = ((ViewPager) collection);
		
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View rootView = inflater.inflate(R.layout.fragment_detail, null);
		ImageView imageView = (ImageView) rootView.findViewById(R.id.frameImage);
		imageView.setVisibility(View.VISIBLE);
		// Names are one-based, e.g. group tag "ex" at position 0 looks up drawable "ex1n";
		// getIdentifier returns 0 when no such drawable exists.
		imageView.setImageResource(
					mContext.getResources().getIdentifier(
							mGroupTag+(position+1)+"n",
							"drawable",
							mContext.getPackageName())
				);
		LinearLayout fragMenu = (LinearLayout) rootView.findViewById(R.id.frameMenu);
        // Passing this as the listener routes each row's clicks to onClick below.
        fragMenu.addView(Shared.addMenuRow(inflater, 2, this, R.drawable.ic_like_blue, R.string.menu_like_title, R.string.menu_like_summary));                    
        fragMenu.addView(Shared.addMenuRow(inflater, 5, this, R.drawable.ic_mail_blue, R.string.menu_mail_title, R.string.menu_mail_summary));                    
        fragMenu.addView(Shared.addMenuRow(inflater, 6, this, R.drawable.ic_share_blue, R.string.menu_share_title, R.string.menu_share_summary));  

 
       viewPager.addView(rootView, 0);
    	return rootView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Holds because instantiateItem returns the same view it adds to the pager.
		return view.equals(object);
	}

	@Override
	public void onClick(View v) {
		Shared.onMenuClick(mContext,v.getId());
	}

 
}
