package com.quanero;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import com.garrivia.R;

/**
 * Hosts the history list and finishes on back press, so it always returns to the caller rather
 * than popping anything.
 */
public class historyactivity extends android.support.v7.app.AppCompatActivity implements HistoryListener, Marker2 {
	HistoryFragment2 HistoryFragment;

	/**
	 * Builds a new instance of the fragment's own class, so that class needs a public no-argument
	 * constructor; any failure is rethrown unchecked with the class name.
	 */
	private q_2 recreateFragment(q_2 f) {
	    try {
	        q_2 newInstance = (q_2)f.getClass().newInstance();
	        newInstance.a(this.d().a(f));
	        return newInstance;
	    }
	    catch (Exception ex)
	    {
	        throw new RuntimeException("Cannot reinstantiate fragment " + f.getClass().getName(), ex);
	    }
	}

	@Override
	public final void onHistoryPicked(String text)
	{
		// This runs before the text is inserted and the activity finishes.
		this.d().d();
		CalculatorFragment.insertTextString(text);
		finish();
	}

	@Override
	public final void onHistoryReset()
	{
		this.d().c();
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.frag_hist);

		Toolbar tb = (Toolbar)findViewById(R.id.toolbar2);
		this.a(tb);
		this.e().a().a("");

		// The same "histFragment" tag is used for every add and replace below, so this lookup
		// finds the fragment when the activity is created again.
		this.HistoryFragment = (HistoryFragment2)this.d().a("histFragment");
		if (this.HistoryFragment == null)
        {
	        this.HistoryFragment = new HistoryFragment2();
	        ar transaction = this.d().a();
	        transaction.b(R.id.fragment_container2, this.HistoryFragment, "histFragment");
	        transaction.c();
	        transaction.e();
        }
        else
        {
            if (this.HistoryFragment.k())
                this.d().c();
            else
            {
                // replace the existing fragment with a fresh copy carrying its saved state
                ar transaction = this.d().a();
        		transaction.c(this.HistoryFragment);
                transaction.b(R.id.fragment_container2, recreateFragment(this.HistoryFragment), "histFragment");
                transaction.c();
                transaction.e();
            }
        }
	}

}
