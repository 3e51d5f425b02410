/*
 * Activity whose only job is to show a modal alert built from the title and message intent extras.
 * It closes itself when OK is pressed.
 */
package com.elmera.fizjoterapeuta;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

public class Dialogs extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new AlertDialog.Builder(this)
			.setTitle(getIntent().getStringExtra("title"))
			.setMessage(getIntent().getStringExtra("message"))
			.setCancelable(false)
			.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Pressing OK is the only way out, since the dialog cannot be cancelled.
					finish();
				}
			})
			.show();
	}
}
