/*
 * Hosts the history list fragment under the tag "histFragment" and relays its callbacks. Picking
 * an entry pops the back stack, passes the text to CalculatorFragment.insertText and closes the
 * activity. onCreate reuses a fragment already registered under the tag and creates one only if
 * none exists.
 */
package com.garnetix;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.garrivia.R;
import com.quanero.HistoryListener;

public class historyactivity extends android.support.v7.app.AppCompatActivity implements HistoryListener, Marker2 {

	HistoryListFragment histFragment;

	@Override
	public void onBackPressed() {
		// Default back handling would first pop the transaction that onCreate put on the back
		// stack; finishing here closes the activity in one press.
		finish();
	}

	/**
	 * Builds a new instance of the same fragment class through its no-argument constructor and
	 * gives it the old fragment's saved state; any reflection failure becomes a RuntimeException.
	 */
	private android.support.v4.app.Fragment recreateFragment(android.support.v4.app.Fragment f) {
		try {
			android.support.v4.app.Fragment newInstance = (android.support.v4.app.Fragment) f.getClass().newInstance();
			newInstance.setInitialSavedState(getSupportFragmentManager().saveFragmentInstanceState(f));
			return newInstance;
		} catch (Exception e) {
			throw new RuntimeException("Cannot reinstantiate fragment " + f.getClass().getName(), e);
		}
	}

	@Override
	public void onHistoryReset() {
		getSupportFragmentManager().executePendingTransactions();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frag_hist);
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar2));
		getSupportActionBar().setTitle("");
		histFragment = (HistoryListFragment) getSupportFragmentManager().findFragmentByTag("histFragment");
		// No fragment under the tag adds a new one. One that is already attached only flushes
		// pending transactions. One found but not added is removed and replaced by a copy rebuilt
		// from its saved state.
		if (histFragment == null) {
			histFragment = new HistoryListFragment();
			android.support.v4.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			fragmentTransaction.replace(R.id.fragment_container2, histFragment, "histFragment");
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();
		} else if (histFragment.isAdded()) {
			getSupportFragmentManager().executePendingTransactions();
		} else {
			android.support.v4.app.FragmentTransaction fragmentTransaction2 = getSupportFragmentManager().beginTransaction();
			fragmentTransaction2.remove(histFragment);
			fragmentTransaction2.replace(R.id.fragment_container2, recreateFragment(histFragment), "histFragment");
			fragmentTransaction2.addToBackStack(null);
			fragmentTransaction2.commit();
		}
	}

	@Override
	public void onHistoryPicked(String text) {
		getSupportFragmentManager().popBackStack();
		CalculatorFragment.insertText(text);
		finish();
	}
}
