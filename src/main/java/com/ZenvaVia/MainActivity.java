/*
 * Home screen that fills a ListView with seventeen fixed titles through PageListAdapter and
 * registers ItemClickHandler, which opens the page for a tapped title. listView and adapter are
 * package-visible because that handler reads them, and the handler writes selectedItem back here.
 * The options menu is inflated from a menu resource, navigation-item selections are accepted
 * without any action, and Back first closes an open start drawer.
 */
package com.ZenvaVia;

import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.garrivia.R;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
	ListView listView;
	PageListAdapter adapter;
	String selectedItem;
	private ArrayList items;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_zenvavia);
		listView = (ListView) findViewById(R.id.list_item);
		// The order here fixes each title's position, which ItemClickHandler sends on as the id
		// extra.
		items = new ArrayList<>();
		items.add("ZenvaVia Functions - Alphabetical List");
		items.add("ZenvaVia - Basic Syntax");
		items.add("ZenvaVia - Variables");
		items.add("ZenvaVia - Operators");
		items.add("ZenvaVia - Decision Making");
		items.add("ZenvaVia - Loop Types");
		items.add("ZenvaVia - Vectors");
		items.add("ZenvaVia - Matrix");
		items.add("ZenvaVia - Arrays");
		items.add("ZenvaVia - Strings");
		items.add("ZenvaVia - Colon Notation");
		items.add("ZenvaVia - Functions");
		items.add("ZenvaVia - Plotting");
		items.add("ZenvaVia - Algebra");
		items.add("ZenvaVia - Differential");
		items.add("ZenvaVia - Integration");
		items.add("ZenvaVia  Polynomials");
		// The adapter keeps this same list object as its items.
		adapter = new PageListAdapter(this, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ItemClickHandler(this));
	}

	@Override
	public final boolean onNavigationItemSelected(MenuItem item) {
		// Returning true reports every selection as handled, though nothing is done with it.
		return true;
	}

	@Override
	public void onBackPressed() {
		DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		// Back goes to the default handling unless the start drawer is open.
		if (drawerLayout.isDrawerOpen(android.support.v4.view.GravityCompat.START)) {
			drawerLayout.closeDrawers();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_zenvavia, menu);
		return true;
	}
}
