/*
 * Robolectric tests of the detail screens and of the accelerometer screen. The details helper
 * builds MainActivity, hands onItemSelected a fragment number with parallel key and value arrays,
 * and then builds FragmentDetailsActivity from the intent that call started. The tests use
 * fragment 0 for the about page, 1 for the picture pager and 2 for the text page. One test runs
 * the same calls under the large qualifier, where MainActivity swaps fragments in its own detail
 * container and starts no activity. The tests cover text, read-aloud, mail, share, pager and
 * accelerometer behaviour.
 */
package com.elmera.fizjoterapeuta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

	/**
	 * Keys and objects are paired by index. In the default one-pane layout, onItemSelected starts
	 * an activity, and that intent is popped from the shadow and replayed into
	 * FragmentDetailsActivity, so the detail screen gets the same extras the real app would pass
	 * it.
	 */
	private Activity details(int detailFragment, String[] keys, Object[] objects) {
		// The property is set before MainActivity is built, because MessagesTest shows that the
		// activity sends a request to the URL in this property while it starts.
		System.setProperty("fizjoterapeuta.notification", "http://127.0.0.1:1/");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.onItemSelected(detailFragment, keys, objects);
		Intent intent = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(FragmentDetailsActivity.class, intent).setup().get();
	}

	/**
	 * Fragment 2 takes a title, a summary and HTML content. The tests expect the content to be
	 * shown with its tags stripped, so "<p>Przykurcz <b>biodra</b></p>" becomes "Przykurcz
	 * biodra".
	 */
	private Activity textPage(String summary) {
		return details(2, new String[] {"detailTitle", "detailSummary", "detailContent"},
				new Object[] {"Test Thomasa", summary, "<p>Przykurcz <b>biodra</b></p>"});
	}

	/**
	 * Casts the found view to TextView, so it fails with a ClassCastException or a
	 * NullPointerException if the id is not a TextView on that screen.
	 */
	private String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void textPageShowsEntryAndHidesEmptySummary() {
		Activity activity = textPage("Zginacze biodra");
		assertEquals("Test Thomasa", text(activity, R.id.textTitle));
		assertEquals("Zginacze biodra", text(activity, R.id.textSummary));
		// The trim drops the line breaks that rendering the paragraph tag leaves around the text.
		assertEquals("Przykurcz biodra", text(activity, R.id.textContent).trim());
		assertEquals(View.GONE, activity.findViewById(R.id.frameImage).getVisibility());
		// The menu frame holds four rows. The tests below click the views with ids 4, 5 and 6,
		// which are read-aloud, mail and share.
		assertEquals(4, ((ViewGroup) activity.findViewById(R.id.frameMenu)).getChildCount());

		// An empty summary is not shown as a blank line: its view is set to GONE.
		assertEquals(View.GONE, textPage("").findViewById(R.id.textSummary).getVisibility());
	}

	@Test
	public void readAloudSpeaksOnceSpeechIsReady() {
		// Marks the default locale as available, so that setting the language succeeds after init.
		// The missing-language test below leaves this out.
		ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());
		Activity activity = textPage("Zginacze biodra");
		// Clicked before the engine reports init. The spoken list must still start with the title,
		// so this click must queue nothing that gets spoken.
		activity.findViewById(4).performClick();
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		// The shadow only keeps the init listener, so the test fires it by hand to act as the
		// engine becoming ready.
		shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		activity.findViewById(4).performClick();
		List<String> spoken = shadowOf(tts).getSpokenTextList();
		// Read-aloud speaks in the order title, summary, content. The content is trimmed for the
		// same line-break reason as on the screen.
		assertEquals(Arrays.asList("Test Thomasa", "Zginacze biodra"), spoken.subList(0, 2));
		assertEquals("Przykurcz biodra", spoken.get(2).trim());
	}

	@Test
	public void readAloudWarnsOfMissingLanguage() {
		Activity activity = textPage("Zginacze biodra");
		// No language is registered here, so after a successful init the screen shows the
		// tts_missing_lang toast and nothing is spoken.
		activity.findViewById(4).performClick();
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		assertEquals(activity.getString(R.string.tts_missing_lang), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(tts).getLastSpokenText());
	}

	@Test
	public void mailAndShareRowsSendTheApp() {
		Activity activity = textPage("");
		activity.findViewById(5).performClick();
		// getNextStartedActivity consumes the intent, so the next call after the share click
		// returns the share intent and not this one again.
		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getScheme());
		// For a mailto URI the scheme-specific part is the address itself.
		assertEquals(activity.getString(R.string.contact_email), mail.getData().getSchemeSpecificPart());
		assertEquals("Fizjoterapeuta", mail.getStringExtra(Intent.EXTRA_SUBJECT));

		activity.findViewById(6).performClick();
		Intent share = shadowOf(activity).getNextStartedActivity();
		// Share goes through a chooser that wraps the ACTION_SEND intent in EXTRA_INTENT. The
		// shared text ends with the app's store details path.
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.elmera.fizjoterapeuta"));
	}

	@Test
	public void picturePagerOpensGroupAtTappedPicture() {
		// The picture keys are the group tag, the number of pictures and the index of the tapped
		// picture: here group "kregoslup", 3 pictures, picture 1.
		Activity activity = details(1, new String[] {"detailGroupTag", "detailGridsCount", "detailImage"}, new Object[] {"kregoslup", 3, 1});
		View fragmentView = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
		// The fragment is added to android.R.id.content, and its root view's first child is the
		// pager.
		ViewPager pager = (ViewPager) ((ViewGroup) fragmentView).getChildAt(0);
		assertEquals(3, pager.getAdapter().getCount());
		// The pager opens on the tapped index, not on page 0.
		assertEquals(1, pager.getCurrentItem());
		Set<Integer> shown = new HashSet<Integer>();
		// With the default offscreen limit of 1, a pager at item 1 of 3 keeps pages 0, 1 and 2
		// attached, so this loop sees every page's drawable.
		for (int i = 0; i < pager.getChildCount(); i++) {
			ImageView image = (ImageView) pager.getChildAt(i).findViewById(R.id.frameImage);
			shown.add(shadowOf(image.getDrawable()).getCreatedFromResId());
		}
		for (int i = 1; i <= 3; i++) {
			// Drawables are named tag, then number, then "n", numbered from 1. Pages 0 to 2
			// therefore show kregoslup1n, kregoslup2n and kregoslup3n.
			assertTrue(shown.contains(activity.getResources().getIdentifier("kregoslup" + i + "n", "drawable", activity.getPackageName())));
		}
	}

	@Test
	public void aboutShowsVersion() {
		// The about page needs no extras, so both arrays are empty.
		Activity activity = details(0, new String[0], new Object[0]);
		assertEquals("Fizjoterapeuta", text(activity, R.id.textTitle));
		assertEquals("1.0", text(activity, R.id.textSummary));
	}

	@Test
	@Config(qualifiers = "large")
	public void twoPaneReplacesDetailContainer() {
		System.setProperty("fizjoterapeuta.notification", "http://127.0.0.1:1/");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.onItemSelected(1, new String[] {"detailGroupTag", "detailGridsCount", "detailImage"}, new Object[] {"glowa", 2, 0});
		// Idling the main looper runs the pending fragment transaction, so the container lookup
		// sees the new fragment.
		shadowOf(main.getMainLooper()).idle();
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.item_detail_container) instanceof FragmentDetailsImage);
		main.onItemSelected(2, new String[] {"detailTitle", "detailSummary", "detailContent"}, new Object[] {"Rozgrzewka", "", "<p>Ruch</p>"});
		shadowOf(main.getMainLooper()).idle();
		assertEquals("Rozgrzewka", text(main, R.id.textTitle));
		main.showAboutFragment();
		shadowOf(main.getMainLooper()).idle();
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.item_detail_container) instanceof AboutFragment);
		// In two-pane mode none of the three selections started an activity.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void accelerometerShowsReadingsWhileInFront() {
		// The sensor is registered before the activity is built, so the activity finds an
		// accelerometer when it registers its listener.
		Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		SensorManager sensorManager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Activity.SENSOR_SERVICE);
		shadowOf(sensorManager).addSensor(sensor);
		ActivityController<AccelerometerActivity> controller = Robolectric.buildActivity(AccelerometerActivity.class).setup();
		shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[] {0.5f, -1f, 9.81f}).build());
		// The readings are shown in the first child of the content view, formatted through the
		// accelerometer_values string.
		TextView values = (TextView) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(controller.get().getString(R.string.accelerometer_values, 0.5f, -1f, 9.81f), values.getText().toString());
		// Pausing must unregister the listener, so readings are taken only while the activity is
		// in front.
		controller.pause();
		assertFalse(shadowOf(sensorManager).hasListener(controller.get()));
	}
}
