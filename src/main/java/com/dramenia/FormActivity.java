/*
 * Collects feedback from a form and hands it to another app as a plain-text ACTION_SEND intent.
 * onCreate inflates the form layout. sendFeedback reads the name, email, feedback text, spinner
 * type and response checkbox, formats a subject and body from string resources, and starts the
 * send activity, showing a toast when no app can take it.
 */
package com.dramenia;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.garrivia.R;

public class FormActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form);
	}

	public void sendFeedback(View view) {
		String userName = ((EditText) findViewById(R.id.EditTextName)).getText().toString();
		String userEmail = ((EditText) findViewById(R.id.EditTextEmail)).getText().toString();
		String userFeedback = ((EditText) findViewById(R.id.EditTextFeedbackBody)).getText().toString();
		String messageType = ((Spinner) findViewById(R.id.SpinnerFeedbackType)).getSelectedItem().toString();
		boolean userResposeRequested = ((CheckBox) findViewById(R.id.CheckBoxResponse)).isChecked();
		
		// The subject format resource receives one argument, the text of the selected spinner
		// item.
		String subject = String.format(getResources().getString(R.string.feedbackmessagesubject_format), messageType);

		String userResponse = userResposeRequested
				? getResources().getString(R.string.feedbackmessagebody_responseyes)
				: getResources().getString(R.string.feedbackmessagebody_responseno);

		// Arguments are passed positionally as type, feedback, name, email, response text, so the
		// body format resource must consume them in that order.
		String body = String.format(getResources().getString(R.string.feedbackmessagebody_format), messageType, userFeedback, userName, userEmail, userResponse);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "appfeedback@yourappwebsite.com" });
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, body);
		// With no app able to handle ACTION_SEND for text/plain, startActivity throws
		// ActivityNotFoundException; catching it turns that into a toast instead of a crash.
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "No app available to send feedback", Toast.LENGTH_SHORT).show();
		}
	}
}
