/*
 * Feeds an expandable list whose groups are handled by position. Groups 0 and 1 have no children.
 * Groups 2 to 8 each expand into a three-column grid of thumbnails, found by drawable name. Groups
 * 9 and above expand into title and summary rows taken from the parallel content arrays. Grid item
 * clicks go to the listener passed in, and each thumbnail view carries tags that say which image
 * was tapped.
 */
package com.elmera.fizjoterapeuta;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

public class ExpandTitlesAdapter extends BaseExpandableListAdapter {
	private Context mContext;
	private AdapterView.OnItemClickListener mListener;
	private String[] mTitles;
	private String[][] mContentsTitles;
	private String[][] mContentsSummaries;
	/**
	 * Drawable name prefixes for the grid groups, indexed by group position minus 2, so group 2
	 * uses entry 0.
	 */
	private String[] mGroupsTags;

	public ExpandTitlesAdapter(Context context, AdapterView.OnItemClickListener listener, String[] titles, String[][] contentsTitles, String[][] contentsSummaries) {
		mContext = context;
		mListener = listener;
		mTitles = titles;
		mContentsTitles = contentsTitles;
		mContentsSummaries = contentsSummaries;
		mGroupsTags = context.getResources().getStringArray(R.array.list_groups_tags);
	}

	/**
	 * Looks up a drawable named by the tag followed by the number. It returns 0 when no such
	 * drawable exists, and that 0 ends the counting loop in getChildView.
	 */
	private int getThumbId(String groupTag, int number) {
		return mContext.getResources().getIdentifier(groupTag + number, "drawable", mContext.getPackageName());
	}

	@Override
	public int getGroupCount() {
		return mTitles.length;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Group 10, for example, has as many children as row 1 of mContentsTitles has titles.
		if (groupPosition < 2) {
			return 0;
		} else if (groupPosition < 9) {
			return 1;
		}
		return mContentsTitles[groupPosition-9].length;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mTitles[groupPosition];
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		if (groupPosition < 9) {
			// For grid groups the child object is the group's tag string.
			return mGroupsTags[groupPosition-2];
		}
		return mContentsTitles[groupPosition-9][childPosition];
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Only the text rows of groups 9 and up are selectable. Grid children handle taps through
		// their own item listener.
		return groupPosition >= 9;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// A fresh view is inflated on every call, and convertView is not reused.
		View view = LayoutInflater.from(mContext).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
		((TextView) view.findViewById(android.R.id.text1)).setText(mTitles[groupPosition]);
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (groupPosition >= 9) {
			View view = LayoutInflater.from(mContext).inflate(android.R.layout.simple_expandable_list_item_2, parent, false);
			((TextView) view.findViewById(android.R.id.text1)).setText(mContentsTitles[groupPosition-9][childPosition]);
			((TextView) view.findViewById(android.R.id.text2)).setText(mContentsSummaries[groupPosition-9][childPosition]);
			return view;
		}
		final String groupTag = mGroupsTags[groupPosition-2];
		int count = 0;
		// Probes thumbnail numbers 1, 2, 3 and so on until a name is missing. If tag1 to tag3
		// exist but tag4 does not, the count is 3. A gap in the numbering therefore cuts the grid
		// short.
		while (getThumbId(groupTag, count+1) != 0) {
			count++;
		}
		final int gridsCount = count;
		GridView gridView = new GridView(mContext);
		gridView.setNumColumns(3);
		// The listener receives the tapped ImageView, so it can read the tags set in getView.
		gridView.setOnItemClickListener(mListener);
		gridView.setAdapter(new BaseAdapter() {
			public int getCount() {
				return gridsCount;
			}

			public Object getItem(int position) {
				return null;
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView imageView = new ImageView(mContext);
				// Grid positions start at 0 while drawable numbers start at 1, so position 0 shows
				// drawable number 1.
				imageView.setImageResource(getThumbId(groupTag, position+1));
				// These tags tell the click listener the group, the number of images and the
				// zero-based index that was tapped.
				imageView.setTag(R.id.tagGroupTag, groupTag);
				imageView.setTag(R.id.tagCount, gridsCount);
				imageView.setTag(R.id.tagThumbId, position);
				return imageView;
			}
		});
		return gridView;
	}
}
