/*
 * Hosts the section list and decides, from the layout, whether details open beside it on the same
 * screen or in FragmentDetailsActivity. FragmentTitles reports selections through onItemSelected
 * as parallel key and value arrays, which are copied into fragment arguments or Intent extras;
 * showAboutFragment follows the same two routes for the about screen. For one package name it also
 * fetches messages from a server in a background task, keeps those addressed to this user and app
 * version, and shows each in a Dialogs activity. One-time messages are remembered in shared
 * preferences, and onStart and onStop bracket the visible lifetime for EasyTracker analytics.
 */
package com.elmera.fizjoterapeuta;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends FizjoActivity implements FragmentTitles.Callbacks {	
	/**
	 * True when the layout contains a visible item_detail_container, the two-pane layout; because
	 * it is static, it holds the value from the most recent onCreate.
	 */
	protected static boolean mDualPane;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment);

		View detailsFrame = findViewById(R.id.item_detail_container);
		mDualPane = detailsFrame != null && detailsFrame.getVisibility() == View.VISIBLE;		
		setupAdView(this,mDualPane);	
		// Message fetching runs only when the inherited PACKAGE_NAME equals this package name; any
		// other value skips it.
		if(PACKAGE_NAME.equals("com.elmera.fizjoterapeuta")){
			readMessagesExecute();
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		super.onCreateOptionsMenu(menu);
        // Item ids 1, 2 and 3 are the cases handled in onOptionsItemSelected; id 2 goes through
        // Shared.onMenuClick, the same route as the menu row built with 2 in FragmentDetailsText.
        menu.add(0, 1, 0, R.string.menu_about).setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT | MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(0, 2, 0, R.string.menu_like).setIcon(R.drawable.ic_like).setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT | MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(0, 3, 0, R.string.menu_rate).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);            
        return true;
    }    
	
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		boolean handled = true;		
		switch (menuItem.getItemId()) {
		case 1: 
			showAboutFragment();
			break;
		case 2: 
			Shared.onMenuClick(this, 2);
			break;
		case 3: 			
			Shared.openGooglePlay(this);	
			break;
		default:
			// Unknown ids go to the superclass, and its answer becomes the return value.
			handled = super.onOptionsItemSelected(menuItem);
			break;
		}		
		return handled;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
	
	public void onItemSelected(int detailFragment, String[] keys, Object[] objects) {	
		// keys and objects are parallel arrays; a length mismatch is logged and nothing opens.
		if(keys.length!=objects.length){
			System.err.println("Blad dlugosci tablic: onItemSelected");
			return;
		}
		
		if (mDualPane) {			
			Bundle args = new Bundle();
			for(int i=0; i<keys.length; i++){
				// Only Boolean, String and Integer values are copied. A null or any other type is
				// skipped silently, so its key is simply absent in the detail screen.
				if (objects[i] instanceof Boolean) {
					args.putBoolean(keys[i], (Boolean) objects[i]);
				} else if (objects[i] instanceof String) {
					args.putString(keys[i], (String) objects[i]);
				} else if (objects[i] instanceof Integer) {
					args.putInt(keys[i], (Integer) objects[i]);
				}	
			}			
			SherlockFragment fragment;
			// Type 1 gives the image detail; every other value, including the 2 that
			// FragmentTitles sends, gives the text detail.
			if(detailFragment == 1)
				fragment = new FragmentDetailsImage();
			else
				fragment = new FragmentDetailsText();
			fragment.setArguments(args);	
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			// replace removes whichever detail fragment (text, image or about) currently occupies
			// the container.
			ft.replace(R.id.item_detail_container, fragment);
			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			ft.commit();
			
		} else {
			Intent detailIntent = new Intent();
			detailIntent.setClass(this,FragmentDetailsActivity.class);
			// The detail type travels as the detailFragment extra so that FragmentDetailsActivity
			// can choose the fragment; values are copied with the same three-type rule as in the
			// two-pane branch.
			detailIntent.putExtra("detailFragment", detailFragment);
			for(int i=0; i<keys.length; i++){
				if (objects[i] instanceof Boolean) {
					detailIntent.putExtra(keys[i], (Boolean) objects[i]);
				} else if (objects[i] instanceof String) {
					detailIntent.putExtra(keys[i], (String) objects[i]);
				} else if (objects[i] instanceof Integer) {
					detailIntent.putExtra(keys[i], (Integer) objects[i]);
				}	
			}
			startActivity(detailIntent);
		}
	}
	public void showAboutFragment(){	
		if(mDualPane){		
			AboutFragment details = new AboutFragment();
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.replace(R.id.item_detail_container, details);
			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			ft.commit();
		}else{
			Intent detailIntent =  new Intent();
			detailIntent.setClass(this,FragmentDetailsActivity.class);
			// 0 is the detail type used for the about screen on the single-pane route.
			detailIntent.putExtra("detailFragment", 0);
			startActivity(detailIntent);
		}
	}
	
	private void readMessagesExecute() {
		String email = "";
		// The first Google account name is sent as the client email; with no account it stays
		// empty.
		Account[] accounts = AccountManager.get(this).getAccountsByType("com.google");
		if(accounts.length>0){
			email = accounts[0].name;
		}
		// A question mark is sent for the version and version code when the package info cannot be
		// read.
		String clientVersion = "?";
		String clientVersionCode = "?";
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			clientVersion = packageInfo.versionName;
			clientVersionCode = Integer.toString(packageInfo.versionCode);
		} catch (PackageManager.NameNotFoundException e) {}
		
		readMessages readMessagesTask =new readMessages(this);
		// The argument order (email, version, version code) must match the casts at the start of
		// doInBackground.
		readMessagesTask.execute(email,clientVersion,clientVersionCode);
	}
	
	private class readMessages extends AsyncTask<Object, Void, List<HashMap<String, String>>> {
		private final Context mContext;
		
		public readMessages(Context context) {
			mContext = context;
		}

		@Override
		protected List<HashMap<String, String>> doInBackground(Object... args) {
				List<HashMap<String, String>> outArray = new ArrayList<HashMap<String, String>>();
				try{					
					String clientEmail = (String) args[0];
					String clientVersion = (String) args[1];
					String clientVersionCode = (String) args[2];
					
					JSONParser jsonParser = new JSONParser();	
					// The fizjoterapeuta.notification system property can override the request
					// address; otherwise the built-in default is used.
					String urlStr = System.getProperty("fizjoterapeuta.notification", "https://notify.example/aplikacja/android/notification.php");
			       	List<NameValuePair> params = new ArrayList<NameValuePair>();
			       	params.add(new BasicNameValuePair("clientemail", clientEmail));
			       	params.add(new BasicNameValuePair("clientversion", clientVersion));
			       	params.add(new BasicNameValuePair("clientversioncode", clientVersionCode));
				    
			    	JSONArray jsonarray = jsonParser.makeHttpRequest(urlStr,params);
					for (int i = 0; i < jsonarray.length(); i++) {
					    JSONObject jsonobject = jsonarray.getJSONObject(i);
					    // Each destiny field acts as a filter in which an empty value matches
					    // everyone. For example, a message with an empty destinyemail, a
					    // destinyversion equal to the client version and a destinyversioncode of 7
					    // is kept only if the client version code is also 7.
					    if ((jsonParser.getString(jsonobject, "destinyemail").equals("")  || 
					    	 jsonParser.getString(jsonobject, "destinyemail").equals(clientEmail)) &&
					    	 
					    	(jsonParser.getString(jsonobject, "destinyversion").equals("")  ||
					    	 jsonParser.getString(jsonobject, "destinyversion").equals(clientVersion)) &&
					    	 
					    	(jsonParser.getString(jsonobject, "destinyversioncode").equals("")  ||
					    	 jsonParser.getString(jsonobject, "destinyversioncode").equals(clientVersionCode))) {
					    	HashMap<String, String> map = new HashMap<String, String>();
					    	map.put("id", jsonParser.getString(jsonobject, "id"));
					    	map.put("title", jsonParser.getString(jsonobject, "title"));
					    	map.put("message", jsonParser.getString(jsonobject, "message"));
					    	map.put("destinyemail", jsonParser.getString(jsonobject, "destinyemail"));
					    	map.put("destinyversion", jsonParser.getString(jsonobject, "destinyversion"));
					    	map.put("destinyversioncode", jsonParser.getString(jsonobject, "destinyversioncode"));	
					    	map.put("onlyonce", jsonParser.getString(jsonobject, "onlyonce"));			    		
					    	outArray.add(map);
					    }
					    
					}						 
				}catch(JSONException e){
					e.printStackTrace();
				}catch(NullPointerException e){
					e.printStackTrace();
				}
				return outArray;
		}
		@Override
		protected void onPostExecute(List<HashMap<String, String>> args){
			for (HashMap<String, String> map : args){					
				//czy wiadomosc zostala juz wyswietlona
				SharedPreferences sharedPreferences = getSharedPreferences("com.elmera.fizjoterapeuta", Context.MODE_PRIVATE);
				String ID = map.get("id");
				
				// A message is skipped only when onlyonce is 1 and its flag (wasshowed plus the
				// id, such as wasshowed12 for id 12) is already set. Messages without onlyonce 1
				// are shown on every launch, and the flag is written before the dialog starts.
				if (!(map.get("onlyonce").equals("1") && sharedPreferences.getBoolean("wasshowed"+ID, false))) {
					sharedPreferences.edit().putBoolean("wasshowed"+ID, true).commit();
					// Title and message are the only extras passed on; the other map fields serve
					// only the filter and the shown flag.
					Intent i = new Intent(mContext,Dialogs.class);	
					i.putExtra("title", map.get("title"));	
					i.putExtra("message", map.get("message"));	
					startActivity(i);
				}					
				
			}
		}
	}

}
