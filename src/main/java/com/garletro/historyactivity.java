package com.garletro;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.garrivia.R;

/**
 * Hosts the history fragment; picking an entry inserts it into the calculator and closes this
 * screen.
 */
public class historyactivity extends android.support.v7.a.aa implements EnthalpVaporClickListener, Marker3 {
    UiHelper historyFragment;

    /**
     * Builds a fresh instance through the no-arg constructor. A fragment class without a public
     * one causes a RuntimeException.
     */
    private android.support.v4.b.q_2 recreateFragment(android.support.v4.b.q_2 f) {
        try {
            android.support.v4.b.q_2 renewed = (android.support.v4.b.q_2) f.getClass().newInstance();
            renewed.a(d().a(f));
            return renewed;
        } catch (Exception e) {
            throw new RuntimeException("Cannot reinstantiate fragment " + f.getClass().getName(), e);
        }
    }

    @Override
    public final void onItemSelected(String mathFormula) {
        d().d();
        CalculatorFragment.insertText(mathFormula);
        finish();
    }

    @Override
    public final void popBackStack() {
        d().c();
    }

    @Override
    public void onBackPressed() {
        // Closes the activity directly instead of the default back handling.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        android.support.v4.b.ar ft;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_hist);
        a((Toolbar) findViewById(R.id.toolbar2));
        e().a().a("");
        // Looking up the "histFragment" tag reuses a fragment kept across recreation instead of
        // adding a second one.
        historyFragment = (UiHelper) d().a("histFragment");
        if (this.historyFragment == null) {
            this.historyFragment = new UiHelper();
            ft = d().a();
            ft.b(R.id.fragment_container2, this.historyFragment, "histFragment");
            ft.c();
            ft.e();
        } else if (this.historyFragment.k()) {
            d().c();
        } else {
            ft = d().a();
            ft.c(this.historyFragment);
            ft.b(R.id.fragment_container2, recreateFragment(this.historyFragment), "histFragment");
            ft.c();
            ft.e();
        }
    }
}
