/*
 * Tests of the startup messages. Before each test, a local HTTP server starts that answers every
 * POST with stubs/messages.json, the notification property is pointed at it, a Google account is
 * added, and AsyncTask work is made to run on the calling thread. startAndCollectDialogs builds
 * MainActivity and gathers the Dialogs intents it started, in order. The server is stopped after
 * each test.
 */
package com.elmera.fizjoterapeuta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import notification.NotificationServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
	private NotificationServer server;

	@Before
	public void serveMessages() throws Exception {
		server = new NotificationServer(new File("stubs/messages.json"));
		System.setProperty("fizjoterapeuta.notification", server.getUrl());
		// The account's name is sent to the server as clientemail, URL-encoded, along with the
		// version name and code.
		shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account("pacjent@example.com", "com.google"));
		// Running AsyncTask work inline makes the request, and the dialogs it leads to, finish
		// inside setup().
		ShadowPausedAsyncTask.overrideExecutor(new java.util.concurrent.Executor() {
			public void execute(Runnable command) {
				command.run();
			}
		});
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private List<Intent> startAndCollectDialogs() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		List<Intent> dialogs = new ArrayList<Intent>();
		Intent intent;
		// getNextStartedActivity pops the most recently started intent, so inserting each one at
		// the front rebuilds the order of starting. Every intent must be for Dialogs.
		while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
			assertEquals(Dialogs.class.getName(), intent.getComponent().getClassName());
			dialogs.add(0, intent);
		}
		return dialogs;
	}

	private List<String> titles(List<Intent> dialogs) {
		List<String> titles = new ArrayList<String>();
		for (Intent dialog : dialogs) {
			titles.add(dialog.getStringExtra("title"));
		}
		return titles;
	}

	@Test
	public void showsMessagesForThisUserAndAnOnlyOnceMessageOnce() {
		List<Intent> first = startAndCollectDialogs();
		assertEquals(Arrays.asList("Witamy", "Nowe testy", "Dla pacjenta"), titles(first));
		assertTrue(server.lastRequest.contains("clientemail=pacjent%40example.com"));
		assertTrue(server.lastRequest.contains("clientversion=1.0"));
		assertTrue(server.lastRequest.contains("clientversioncode=1"));

		// The Dialogs activity shows an AlertDialog with the title and message taken from the
		// intent's extras. Its positive button finishes the activity.
		Dialogs dialogs = Robolectric.buildActivity(Dialogs.class, first.get(2)).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Dla pacjenta", shadowOf(dialog).getTitle().toString());
		assertEquals("Ta wiadomość jest tylko dla konta pacjent@example.com.", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(dialogs.getMainLooper()).idle();
		assertTrue(dialogs.isFinishing());

		// On the second start "Witamy" is missing, because it is the message that is shown only
		// once.
		assertEquals(Arrays.asList("Nowe testy", "Dla pacjenta"), titles(startAndCollectDialogs()));
	}

	@Test
	public void startsWithoutDialogsWhenServerIsDown() {
		// With the server stopped the request fails: MainActivity still starts, shows no dialogs,
		// and the handler never records a request.
		server.stop();
		assertEquals(0, startAndCollectDialogs().size());
		assertNull(server.lastRequest);
	}
}
