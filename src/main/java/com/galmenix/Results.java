/*
 * Shows one line handed over in intent extras: onCreate goes fullscreen without a title, then sets
 * the text view to the "unit" extra followed by the "value" extra.
 */
package com.galmenix;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.garrivia.R;

public class Results extends Activity {

	TextView result;
	String value, unit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// To set it Fullscreen
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The window feature and fullscreen flag come first because window features must be
		// requested before content is set.
		setContentView(R.layout.results);

		result = (TextView) findViewById(R.id.tvPotenzaCompressore);

		// Get the bundle
		Bundle bundle = getIntent().getExtras();

		// Extract the data…
		unit = bundle.getString("unit");
		value = bundle.getString("value");

		// A missing key yields null, which string concatenation prints as "null".
		result.setText(unit + value);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}

}
