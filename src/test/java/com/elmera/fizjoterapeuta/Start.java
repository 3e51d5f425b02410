/*
 * Runs MainActivity against a local server that answers with stubs/messages.json, with AsyncTask
 * work run inline, and prints the layout mode, the group titles and each message dialog it opened.
 */
package com.elmera.fizjoterapeuta;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import java.io.File;
import java.util.LinkedList;
import java.util.concurrent.Executor;

import notification.NotificationServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the app in its host, Robolectric, with the notification server stand-in serving
 * stubs/messages.json, and prints what the screen shows. Not part of the test run:
 * mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		NotificationServer server = new NotificationServer(new File("stubs/messages.json"));
		System.setProperty("fizjoterapeuta.notification", server.getUrl());
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			public void execute(Runnable command) {
				command.run();
			}
		});
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The server can be stopped right after setup, because the inline executor has already
		// finished the request.
		server.stop();

		System.out.println(MainActivity.mDualPane ? "two-pane" : "one-pane");
		ExpandableListAdapter adapter = ((ExpandableListView) activity.findViewById(android.R.id.list)).getExpandableListAdapter();
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			System.out.println("  " + adapter.getGroup(i));
		}
		LinkedList<Intent> started = new LinkedList<Intent>();
		Intent intent;
		// Intents are popped newest first, so addFirst restores the order in which they were
		// started.
		while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
			started.addFirst(intent);
		}
		for (Intent dialogIntent : started) {
			// Builds a Dialogs activity for each intent and prints the title and message of the
			// alert it shows.
			Robolectric.buildActivity(Dialogs.class, dialogIntent).setup();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			System.out.println("dialog: " + shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage());
		}
	}
}
