/*
 * Builds the main list of sections as an expandable list and turns taps into requests for detail
 * screens. onCreateView loads the group titles into static fields, along with parallel arrays of
 * entry titles, summaries and HTML contents for three sections. onViewCreated then binds them
 * through ExpandTitlesAdapter. Group and child clicks reach the host activity through Callbacks,
 * using detail type 2 and the argument keys that FragmentDetailsText reads; group 0 instead opens
 * AccelerometerActivity.
 */
package com.elmera.fizjoterapeuta;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.actionbarsherlock.app.SherlockFragment;

public class FragmentTitles extends SherlockFragment implements ExpandableListView.OnChildClickListener,ExpandableListView.OnGroupClickListener, AdapterView.OnItemClickListener {
	/**
	 * These arrays are static, so every instance shares them and each onCreateView reloads them;
	 * the three contents arrays are parallel and indexed as [section][entry].
	 */
	private static String[] titles;
	private static String[][] contentsTitles;
	private static String[][] contentsSummaries;
	private static String[][] contentsContents;

	/**
	 * Used whenever no activity is attached, so a click after onDetach calls an empty method
	 * instead of a stale activity.
	 */
	private static Callbacks sDummyCallbacks = new Callbacks() {
		public void onItemSelected(int detailFragment, String[] keys, Object[] objects) {}
	};

	public interface Callbacks {
		public void onItemSelected(int detailFragment, String[] keys, Object[] objects);
	}

	private Callbacks mCallbacks = sDummyCallbacks;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement Callbacks; otherwise this cast throws
		// ClassCastException on attach.
		mCallbacks = (Callbacks) activity;
	}
	@Override
	public void onDetach() {
		super.onDetach();
		mCallbacks = sDummyCallbacks;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        titles = getResources().getStringArray(R.array.list_titles);
        // The rows must stay in the order podstawy, schematy, testy in all three arrays, because
        // onChildClick reads the same row and column from each.
        contentsTitles = new String[][] {
        		getResources().getStringArray(R.array.list_contents_podstawy_titles),
        		getResources().getStringArray(R.array.list_contents_schematy_titles),
        		getResources().getStringArray(R.array.list_contents_testy_titles)
        };
        contentsSummaries = new String[][] {
        		getResources().getStringArray(R.array.list_contents_podstawy_summaries),
        		getResources().getStringArray(R.array.list_contents_schematy_summaries),
        		getResources().getStringArray(R.array.list_contents_testy_summaries)
        };
        contentsContents = new String[][] {
        		getResources().getStringArray(R.array.list_contents_podstawy_contents),
        		getResources().getStringArray(R.array.list_contents_schematy_contents),
        		getResources().getStringArray(R.array.list_contents_testy_contents)

        };
        		
		return inflater.inflate(R.layout.fragment_expandablelistview, container, false);
	}
	public void onViewCreated(View view, Bundle savedInstanceState){
		super.onViewCreated(view, savedInstanceState);
		// This runs here rather than in onCreateView because ensureList finds the list through
		// getView, which is only set after onCreateView has returned.
		ensureList();    
	}
	private void ensureList() {
		View root = getView();
		if (root == null) {
			throw new IllegalStateException("Content view not yet created");
		}
		ExpandableListView  expandableListView = (ExpandableListView) root.findViewById(android.R.id.list);
		
		ExpandTitlesAdapter expandTitlesAdapter = new ExpandTitlesAdapter(getActivity(),this, titles, contentsTitles,contentsSummaries);
		expandableListView.setAdapter(expandTitlesAdapter);

		expandableListView.setOnChildClickListener(this);
		expandableListView.setOnGroupClickListener(this);
	}
	
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,int groupPosition, int childPosition, long id) {
		// Child rows are offset by 9: group 9 reads row 0, group 10 reads row 1 and group 11 reads
		// row 2. For example, group 10, child 2 sends contentsTitles[1][2] with the matching
		// summary and content; only these three group positions land inside the arrays.
		mCallbacks.onItemSelected(2, 
				new String[] {"detailTitle","detailSummary","detailContent"},
				new Object[] {contentsTitles[groupPosition-9][childPosition], contentsSummaries[groupPosition-9][childPosition], contentsContents[groupPosition-9][childPosition]});
		return true;
	}
	

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,int groupPosition, long id) {
		boolean found = false;
		// Returning true marks the click as handled, so the list does not expand or collapse the
		// group; every other group returns false and the list toggles it as usual.
		if(groupPosition == 0){
			Intent accelerometerActivity =  
				new Intent(getActivity(), 
						AccelerometerActivity.class);
			startActivity(accelerometerActivity);
			found = true;
		}else if(groupPosition == 1){
			// Instrukcje
			mCallbacks.onItemSelected(2, 
					new String[] {"detailTitle","detailSummary","detailContent"},
					new Object[] {getResources().getStringArray(R.array.list_titles)[1],"Instrukcje",getResources().getString(R.string.instrukcje_desc)});
			// Group 1 is sent as a text detail (type 2) with the second group title as its title,
			// a fixed summary and the instrukcje_desc string as its content.
			found = true;
		}
		return found;	
	}
		
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Detail type 1 makes MainActivity show FragmentDetailsImage. The three values come from
		// tags on the clicked view, and MainActivity drops any tag that is not a Boolean, String
		// or Integer.
		mCallbacks.onItemSelected(1, 
				new String[] {"detailGroupTag","detailGridsCount", "detailImage"},
				new Object[] {view.getTag(R.id.tagGroupTag), view.getTag(R.id.tagCount), view.getTag(R.id.tagThumbId)});
	}
}
