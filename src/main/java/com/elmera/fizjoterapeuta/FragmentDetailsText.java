/*
 * Shows one text entry passed in as arguments (a title, an optional summary and HTML content) with
 * a menu of rows below it, and can read the entry aloud. onCreateView fills the views from the
 * arguments and adds the menu rows. onClick either drives the speech engine or hands the row id to
 * Shared.onMenuClick. The speech engine is created lazily on a click, mInitListener records its
 * readiness in isTtsAvailable, and onDestroy releases it.
 */
package com.elmera.fizjoterapeuta;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;

import java.util.Locale;

public class FragmentDetailsText extends SherlockFragment implements View.OnClickListener {
	/**
	 * Null until the speech row is first tapped; it is created in onClick and released in
	 * onDestroy.
	 */
	private TextToSpeech mTts;
	/**
	 * Written only by mInitListener once the engine finishes starting, and false until then, so
	 * onClick does not speak before initialisation succeeds.
	 */
	private boolean isTtsAvailable;
	
	@Override
	public void onDestroy() {
		// Calling stop and then shutdown frees the engine's resources; any exception is swallowed
		// so teardown still reaches super.onDestroy.
		if (mTts != null) {
			try{
				mTts.stop();
				mTts.shutdown();				
			}catch(Exception e) {}
		}
		super.onDestroy();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		 
        View rootView = null;
        // With no container there is nowhere to show the view, so null is returned and nothing is
        // filled.
        if (container != null) {
            rootView = inflater.inflate(R.layout.fragment_detail, null);
            
            View fragTexts = rootView.findViewById(R.id.frameTexts);
        	fragTexts.setVisibility(View.VISIBLE);
        	
        	((TextView) fragTexts.findViewById(R.id.textTitle)).setText(getArguments().getString("detailTitle"));
        	
        	String textSummaryText = getArguments().getString("detailSummary");
        	TextView textSummary = (TextView) fragTexts.findViewById(R.id.textSummary);
        	// An empty summary hides its TextView, leaving only the title and content on screen.
        	if(textSummaryText.length() != 0){
        		textSummary.setText(getArguments().getString("detailSummary"));
        	}else{
            	textSummary.setVisibility(View.GONE);
        	}
        	
        	((TextView) fragTexts.findViewById(R.id.textContent)).setText(Html.fromHtml(getArguments().getString("detailContent")));
            
        	LinearLayout fragMenu = (LinearLayout) rootView.findViewById(R.id.frameMenu);
            // onClick treats id 4 as the speech row and passes any other id to Shared.onMenuClick;
            // the rows here are built with 4, 2, 5 and 6.
            fragMenu.addView(Shared.addMenuRow(inflater, 4, this, R.drawable.ic_tts_blue, R.string.menu_tts_title, R.string.menu_tts_summary));                
            fragMenu.addView(Shared.addMenuRow(inflater, 2, this, R.drawable.ic_like_blue, R.string.menu_like_title, R.string.menu_like_summary));                    
            fragMenu.addView(Shared.addMenuRow(inflater, 5, this, R.drawable.ic_mail_blue, R.string.menu_mail_title, R.string.menu_mail_summary));                    
            fragMenu.addView(Shared.addMenuRow(inflater, 6, this, R.drawable.ic_share_blue, R.string.menu_share_title, R.string.menu_share_summary));  
           
        }
 
        return rootView;
    }

	@Override
	public void onClick(View v) {
		if(v.getId() == 4){
			// Engine startup is asynchronous: the constructor returns before mInitListener runs.
			// On the first tap isTtsAvailable is therefore still false at the next check, and
			// nothing is spoken until a later tap.
			if(!isTtsAvailable){
				mTts = new TextToSpeech(getActivity(), mInitListener);
			}
			if(isTtsAvailable){
	    		View fragTexts = getActivity().findViewById(R.id.frameTexts);	
		    	// QUEUE_FLUSH drops anything still being read, then the title, summary and content
		    	// are queued in that order with QUEUE_ADD. The views are looked up through the
		    	// activity, so frameTexts must be present in the activity's current layout.
		    	mTts.speak(((TextView) fragTexts.findViewById(R.id.textTitle)).getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
		    	mTts.speak(((TextView) fragTexts.findViewById(R.id.textSummary)).getText().toString(), TextToSpeech.QUEUE_ADD, null);
		    	mTts.speak(((TextView) fragTexts.findViewById(R.id.textContent)).getText().toString(), TextToSpeech.QUEUE_ADD, null);
			}
		}else{
			Shared.onMenuClick(getActivity(),v.getId());
		}
	}
	
	private TextToSpeech.OnInitListener mInitListener = new TextToSpeech.OnInitListener() {
		public void onInit(int status) {
			// Any setLanguage result other than missing data or an unsupported language counts as
			// available for the device's default locale.
			if (status == TextToSpeech.SUCCESS) {
				int result = mTts.setLanguage(Locale.getDefault());
				if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
					isTtsAvailable = false;
					Toast.makeText(getActivity(),getResources().getString(R.string.tts_missing_lang),Toast.LENGTH_LONG).show();
				} else {
					isTtsAvailable = true;
				}
			} else {
				isTtsAvailable = false;
				Toast.makeText(getActivity(),getResources().getString(R.string.tts_cannot_load),Toast.LENGTH_LONG).show();
			}
		}
	};
	
	
}
