/*
 * Static menu helpers. One inflates a menu row with an icon, title and summary and attaches a
 * click listener. The other maps a row id to an outside action: a Facebook share, an email to the
 * contact address, or a plain-text share. A third opens the app's store page.
 */
package com.elmera.fizjoterapeuta;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class Shared {

	public static View addMenuRow(LayoutInflater inflater, int id, View.OnClickListener listener, int icon, int title, int summary) {
		View row = inflater.inflate(R.layout.menu_row, null);
		// The row carries the given id so that one listener shared by several rows can tell them
		// apart.
		row.setId(id);
		row.setOnClickListener(listener);
		((ImageView) row.findViewById(R.id.menuIcon)).setImageResource(icon);
		((TextView) row.findViewById(R.id.menuTitle)).setText(title);
		((TextView) row.findViewById(R.id.menuSummary)).setText(summary);
		return row;
	}

	public static void onMenuClick(Context context, int id) {
		String googlePlayUrl = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
		Intent intent;
		// Id 2 opens a Facebook share page for the store link, 5 starts an email with the app name
		// as the subject, and 6 offers a share chooser. Any other id returns without starting
		// anything.
		switch (id) {
		case 2:
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(googlePlayUrl)));
			break;
		case 5:
			intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", context.getString(R.string.contact_email), null));
			intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
			break;
		case 6:
			intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name) + " " + googlePlayUrl);
			// Wrapping the intent in a chooser shows the titled app picker every time.
			intent = Intent.createChooser(intent, context.getString(R.string.menu_share_title));
			break;
		default:
			return;
		}
		context.startActivity(intent);
	}

	public static void openGooglePlay(Context context) {
		// The market scheme targets the Play Store app rather than the web page used for sharing.
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
	}
}
