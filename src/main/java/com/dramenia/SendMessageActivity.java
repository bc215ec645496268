/*
 * Acts as a launcher screen whose public methods each take a View and start an intent. Three
 * methods send ACTION_SEND intents that differ in MIME type and extras: one prefilled plain text,
 * one bare, and one with an attached image shown through a chooser. A fourth sends an rfc822
 * message through a chooser. The remaining methods open the form, badge and invite screens in this
 * package. Every sending method catches any Exception, logs it and shows a "No handler" toast,
 * while the navigation methods do not catch.
 */
package com.dramenia;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.garrivia.R;

import java.io.File;

public class SendMessageActivity extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainfeedback);
	}

	/**
	 * Sends a plain text message addressed to the email address
	 *    defined in resource key R.string.email_address
	 * 
	 * @param view the clicked view
	 */
	public void sendPlainTextEmail(View view) {
		try {
			Intent email = new Intent(Intent.ACTION_SEND);
			email.putExtra(Intent.EXTRA_EMAIL, new String[] {
					getResources().getString(R.string.email_address) });
			// Subject and text are sent as empty strings, so the receiving app opens with only the
			// recipient filled in.
			email.putExtra(Intent.EXTRA_SUBJECT, "");
			email.setType("text/plain");
			email.putExtra(Intent.EXTRA_TEXT, "");
			startActivity(email);
		} catch (Exception e) {
			Log.e("EmailLauncherActivity", "sendPlainTextEmail() failed to start activity.", e);
			Toast.makeText(this, "No handler", Toast.LENGTH_LONG).show();
		}
	}

	public void sendSimpleEmail(View view) {
		try {
			// Only the MIME type is set; no recipient, subject or body extras are attached.
			Intent email = new Intent(Intent.ACTION_SEND);
			email.setType("text/plain");
			startActivity(email);
		} catch (Exception e) {
			Log.e("EmailLauncherActivity", "sendSimpleEmail() failed to start activity.", e);
			Toast.makeText(this, "No handler", Toast.LENGTH_LONG).show();
		}
	}
	
	public void sendPictureMessage(View view) {
		try {
			Intent picmessage = new Intent(Intent.ACTION_SEND);
			picmessage.setType("image/jpeg");
			// Attaches q.jpeg from the public Downloads directory as a file Uri; this method does
			// not check that the file exists.
			picmessage.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "q.jpeg")));
			// createChooser shows a picker titled from the chooser_pic resource instead of using a
			// default handler.
			startActivity(Intent.createChooser(picmessage, getResources().getString(R.string.chooser_pic)));
		} catch (Exception e) {
			Log.e("EmailLauncherActivity", "sendPictureMessage() failed to start activity.", e);
			Toast.makeText(this, "No handler", Toast.LENGTH_LONG).show();
		}
	}
	
	public void chooseEmail(View view) {
		try {
			final String to[] = {"feedback@mail.example"};
			Intent email = new Intent(Intent.ACTION_SEND);
			// The message/rfc822 type limits the choices to apps that handle email messages.
			email.setType("message/rfc822"); 
			email.putExtra(Intent.EXTRA_EMAIL, to);
			email.putExtra(Intent.EXTRA_SUBJECT, "Email Subject"); 
			email.putExtra(Intent.EXTRA_TEXT, "Email Text"); 
			startActivity(Intent.createChooser(email, "Choice email APP"));
		} catch (Exception e) {
			Log.e("EmailLauncherActivity", "chooseEmail() failed to start activity.", e);
			Toast.makeText(this, "No handler", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Explicit intents to activities in this package are started without a try block, unlike the
	 * send methods.
	 */
	public void launchForm(View view) {
		startActivity(new Intent(this, FormActivity.class));	
	}

	public void gotoQuickContactBadgeScreen(View view) {
		startActivity(new Intent(this, QuickContactBadgeActivity.class));
	}

	public void showInviteForm(View view) {
		startActivity(new Intent(this, InviteActivity.class));
	}
}
