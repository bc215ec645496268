package com.garnetix;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.garrivia.R;

public class historyactivity extends android.support.v7.app.AppCompatActivity implements FragmentCallbacks, Marker4 {

	HistoryFragment histFragment;

	@Override
	public void onBackPressed() {
		// Back always finishes this activity.
		finish();
	}

	private android.support.v4.app.Fragment recreateFragment(android.support.v4.app.Fragment f) {
		try {
			// The fragment class needs a public no-argument constructor. Any failure becomes a
			// RuntimeException naming the class.
			android.support.v4.app.Fragment newInstance = (android.support.v4.app.Fragment) f.getClass().newInstance();
			newInstance.a(d().a(f));
			return newInstance;
		} catch (Exception e) {
			throw new RuntimeException("Cannot reinstantiate fragment " + f.getClass().getName(), e);
		}
	}

	@Override
	public void onClearRequested() {
		d().c();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frag_hist);
		a((Toolbar) findViewById(R.id.toolbar2));
		e().a().a("");
		// The tag "histFragment" is used for the lookup and for both adds. All three must stay the
		// same, or an existing fragment is not found.
		histFragment = (HistoryFragment) d().a("histFragment");
		if (histFragment == null) {
			histFragment = new HistoryFragment();
			android.support.v4.app.FragmentTransaction fragmentTransaction = d().a();
			fragmentTransaction.b(R.id.fragment_container2, histFragment, "histFragment");
			fragmentTransaction.c();
			fragmentTransaction.e();
		} else if (histFragment.isStale()) {
			d().c();
		} else {
			android.support.v4.app.FragmentTransaction fragmentTransaction2 = d().a();
			fragmentTransaction2.c(histFragment);
			fragmentTransaction2.b(R.id.fragment_container2, recreateFragment(histFragment), "histFragment");
			fragmentTransaction2.c();
			fragmentTransaction2.e();
		}
	}

	@Override
	public void onItemChosen(String text) {
		d().d();
		CalculatorFragment.insertText(text);
		// The activity closes right after the chosen text is inserted.
		finish();
	}
}
