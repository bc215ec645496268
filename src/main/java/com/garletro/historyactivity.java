/*
 * Hosts HistoryFragment under the tag "histFragment" in fragment_container2 and reacts to its
 * HistoryListener callbacks. onCreate reuses the fragment found by tag when it is already added,
 * puts a fresh copy holding its saved state in place when it is not, and otherwise adds a new one,
 * each time putting the transaction on the back stack. Picking an entry passes the formula to
 * CalculatorFragment.insertText and finishes the activity.
 */
package com.garletro;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.garrivia.R;
import com.quanero.HistoryListener;

public class historyactivity extends android.support.v7.app.AppCompatActivity implements HistoryListener, Marker3 {
    HistoryFragment historyFragment;

    /**
     * Builds a new instance of f's class through its no-argument constructor and seeds it with f's
     * saved state; a class that can't be instantiated that way makes this throw RuntimeException.
     */
    private android.support.v4.app.Fragment recreateFragment(android.support.v4.app.Fragment f) {
        try {
            android.support.v4.app.Fragment renewed = (android.support.v4.app.Fragment) f.getClass().newInstance();
            renewed.setInitialSavedState(getSupportFragmentManager().saveFragmentInstanceState(f));
            return renewed;
        } catch (Exception e) {
            throw new RuntimeException("Cannot reinstantiate fragment " + f.getClass().getName(), e);
        }
    }

    @Override
    public final void onHistoryPicked(String mathFormula) {
        getSupportFragmentManager().popBackStack();
        CalculatorFragment.insertText(mathFormula);
        finish();
    }

    @Override
    public final void onHistoryReset() {
        getSupportFragmentManager().executePendingTransactions();
    }

    @Override
    public void onBackPressed() {
        // Back closes the activity at once; the default handling would first pop the back-stack
        // entry that onCreate adds.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        android.support.v4.app.FragmentTransaction ft;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_hist);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar2));
        getSupportActionBar().setTitle("");
        // The lookup by tag finds a fragment restored after recreation, so a second copy isn't
        // added over it.
        historyFragment = (HistoryFragment) getSupportFragmentManager().findFragmentByTag("histFragment");
        if (this.historyFragment == null) {
            this.historyFragment = new HistoryFragment();
            ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.fragment_container2, this.historyFragment, "histFragment");
            ft.addToBackStack(null);
            ft.commit();
        } else if (this.historyFragment.isAdded()) {
            // The fragment is already attached, so only pending transactions are run.
            getSupportFragmentManager().executePendingTransactions();
        } else {
            ft = getSupportFragmentManager().beginTransaction();
            ft.remove(this.historyFragment);
            ft.replace(R.id.fragment_container2, recreateFragment(this.historyFragment), "histFragment");
            ft.addToBackStack(null);
            ft.commit();
        }
    }
}
