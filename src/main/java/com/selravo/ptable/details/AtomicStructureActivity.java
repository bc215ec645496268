/*
 * Shows a screen for one element, named by the launching Intent's "name" extra, which fills the
 * action bar title. Choosing the home (up) item bumps the persisted ad counter through AdCounter
 * and closes the activity; on destroy the content layout is emptied.
 */
package com.selravo.ptable.details;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.garrivia.R;
import com.selravo.ptable.ads.AdCounter;

public class AtomicStructureActivity extends SherlockFragmentActivity {

    private LinearLayout contentLayout;

    private String elementName;

    /**
     * Only the item whose id equals android.R.id.home gets extra handling here.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // For home, the counter is incremented before finish(), so one up press adds exactly one
        // to the stored value.
        switch (item.getItemId()) {
            case android.R.id.home: {
                AdCounter.incrementAdCounter(getApplicationContext());
                this.finish();
                break;
            }
        }
        // Every item, home included, is still passed on to super.onOptionsItemSelected.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so that the views created afterwards pick it
        // up.
        setTheme(R.style.LightTheme);
        super.onCreate(savedInstanceState);
        Intent i = getIntent();
        // This is null when the Intent carries no "name" extra, and it is then passed unchanged
        // into the title format.
        elementName = i.getStringExtra("name");
        setContentView(R.layout.atomic_structure);
        getSupportActionBar().setTitle(getString(R.string.title_atomic_structure, elementName));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        contentLayout.removeAllViews();
    }

    @Override
    protected void onResume() {
        super.onResume();		
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
