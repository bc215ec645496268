package com.obdenor.ecuaciones.texts;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garrivia.R;

/**
 * Table screen of the thermodynamics menu (prin's second button): the cubic equations of state the
 * calculator offers, one per line.
 */
public class tabla extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.tabla_title);
		TextView text = new TextView(this);
		text.setPadding(16, 16, 16, 16);
		text.setText(TextUtils.join("\n\n", getResources().getStringArray(R.array.tabla_rows)));
		ScrollView scroll = new ScrollView(this);
		scroll.addView(text);
		setContentView(scroll);
	}
}
