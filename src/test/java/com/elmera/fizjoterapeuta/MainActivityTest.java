/*
 * Robolectric tests of the main screen. Before each test it builds MainActivity, after pointing
 * the notification property at a local address, and keeps its expandable list. The static
 * MainActivity.mDualPane flag is set when the activity is created, so each test's qualifiers
 * decide it. Helpers read the banner's ad request from the first child of adLayout, and click a
 * list row and return the intent that row started. Tests cover the topic groups, banner sizes, row
 * and thumbnail navigation, and the options menu.
 */
package com.elmera.fizjoterapeuta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.evvario.mraid.adview.AdServerRequest;
import com.evvario.mraid.adview.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity activity;
	private ExpandableListView list;

	@Before
	public void start() {
		System.setProperty("fizjoterapeuta.notification", "http://127.0.0.1:1/");
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The list of topic groups, with id android.R.id.list.
		list = (ExpandableListView) activity.findViewById(android.R.id.list);
	}

	private AdServerRequest banner() {
		ViewGroup adLayout = (ViewGroup) activity.findViewById(R.id.adLayout);
		// The banner is the first child of adLayout, and its request holds the zone and the size.
		return ((AdView) adLayout.getChildAt(0)).getAdServerRequest();
	}

	/**
	 * Clicks the row at this flat position, where group headers and the children of expanded
	 * groups share one numbering. Returns the intent it started, or null if it started none.
	 */
	private Intent click(int flatPosition) {
		list.performItemClick(list.getChildAt(flatPosition), flatPosition, 0);
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void onePaneListsTopicsWithPhoneBanner() {
		assertFalse(MainActivity.mDualPane);
		String[] titles = activity.getResources().getStringArray(R.array.list_titles);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		// There are twelve topic groups, one per entry of list_titles, and each group view is a
		// TextView holding its title.
		assertEquals(12, adapter.getGroupCount());
		assertTrue(list.getChildCount() > 0);
		for (int i = 0; i < titles.length; i++) {
			TextView view = (TextView) adapter.getGroupView(i, false, null, list);
			assertEquals(titles[i], view.getText().toString());
		}
		assertEquals(activity.getString(R.string.ad_zone), banner().getZone());
		// Sizes are in dp: the banner view multiplies them by screen density when measured. The
		// phone size is 320 by 50, and under the large qualifier it is 728 by 90.
		assertEquals(320, banner().sizeX);
		assertEquals(50, banner().sizeY);
		// Checks that the request keeps an OpenUDID that is set on it.
		banner().setOpenUDID("udid-1");
		assertEquals("udid-1", banner().getOpenUDID());
	}

	@Test
	@Config(qualifiers = "large")
	public void twoPaneHasDetailContainerAndTabletBanner() {
		assertTrue(MainActivity.mDualPane);
		assertEquals(12, list.getExpandableListAdapter().getGroupCount());
		assertEquals(728, banner().sizeX);
		assertEquals(90, banner().sizeY);
	}

	@Test
	public void firstGroupsOpenAccelerometerAndInstructions() {
		// Group 0 opens the accelerometer screen. Group 1 opens a text page (fragment 2) with the
		// instructions string as its content.
		assertEquals(AccelerometerActivity.class.getName(), click(0).getComponent().getClassName());
		Intent instructions = click(1);
		assertEquals(FragmentDetailsActivity.class.getName(), instructions.getComponent().getClassName());
		assertEquals(2, instructions.getIntExtra("detailFragment", -1));
		assertEquals("Instrukcje", instructions.getStringExtra("detailTitle"));
		assertEquals(activity.getString(R.string.instrukcje_desc), instructions.getStringExtra("detailContent"));
	}

	@Test
	public void textEntryOpensItsOwnContent() {
		// Group 10 is expanded and the looper idled so that its children are laid out. The packed
		// position of child 1 is then turned into its flat position.
		list.expandGroup(10);
		shadowOf(activity.getMainLooper()).idle();
		int flatPosition = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(10, 1));
		Intent entry = click(flatPosition);
		assertEquals(2, entry.getIntExtra("detailFragment", -1));
		// Each extra comes from the same index, 1, of three parallel string arrays.
		assertEquals(activity.getResources().getStringArray(R.array.list_contents_schematy_titles)[1], entry.getStringExtra("detailTitle"));
		assertEquals(activity.getResources().getStringArray(R.array.list_contents_schematy_summaries)[1], entry.getStringExtra("detailSummary"));
		assertEquals(activity.getResources().getStringArray(R.array.list_contents_schematy_contents)[1], entry.getStringExtra("detailContent"));
	}

	@Test
	public void thumbnailOpensPicturesOfItsGroupAtItsIndex() {
		// Child 0 of group 2 is a GridView of thumbnails. Clicking thumbnail 1 passes fragment 1
		// with group tag "kregoslup", 3 pictures and index 1.
		GridView grid = (GridView) list.getExpandableListAdapter().getChildView(2, 0, true, null, list);
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
		Intent pictures = shadowOf(activity).getNextStartedActivity();
		assertEquals(1, pictures.getIntExtra("detailFragment", -1));
		assertEquals("kregoslup", pictures.getStringExtra("detailGroupTag"));
		assertEquals(3, pictures.getIntExtra("detailGridsCount", -1));
		assertEquals(1, pictures.getIntExtra("detailImage", -1));
	}

	@Test
	public void menuOpensAboutLikeAndRate() {
		RoboMenu menu = new RoboMenu(activity);
		// Fills a RoboMenu the way the framework would, which gives three items.
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		assertEquals(3, menu.size());

		// Menu ids 1, 2 and 3 open the about page (fragment 0), a share link carrying the store
		// URL in its u parameter, and the market details URI.
		shadowOf(activity).clickMenuItem(1);
		Intent about = shadowOf(activity).getNextStartedActivity();
		assertEquals(FragmentDetailsActivity.class.getName(), about.getComponent().getClassName());
		assertEquals(0, about.getIntExtra("detailFragment", -1));

		shadowOf(activity).clickMenuItem(2);
		Intent like = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, like.getAction());
		assertTrue(like.getDataString().startsWith("https://www.facebook.com/sharer/sharer.php?u="));
		assertTrue(like.getData().getQueryParameter("u").endsWith("details?id=com.elmera.fizjoterapeuta"));

		shadowOf(activity).clickMenuItem(3);
		assertEquals("market://details?id=com.elmera.fizjoterapeuta", shadowOf(activity).getNextStartedActivity().getDataString());
	}
}
