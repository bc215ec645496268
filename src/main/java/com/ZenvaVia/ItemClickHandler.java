/*
 * Turns a tap on MainActivity's list into the matching screen. The tapped row's text is stored in
 * the activity's selectedItem and compared in order against fixed titles. The alphabetical-list
 * title starts ExcelFormulasActivity, and each other matched title starts DetailActivity with the
 * extras "id", "level" and "value". A title that matches no branch starts nothing. The activity's
 * listView and adapter must be set before the first tap, and MainActivity's onCreate sets them
 * before it registers this listener.
 */
package com.ZenvaVia;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garrivia.ExcelFormulasActivity;

/**
 * A single instance serves every row and keeps no state besides the activity reference.
 */
final class ItemClickHandler implements AdapterView.OnItemClickListener {
	/**
	 * The activity whose listView, adapter and selectedItem this handler uses; it is set once in
	 * the constructor.
	 */
	final MainActivity activity;

	ItemClickHandler(MainActivity activity_) {
		activity = activity_;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// getItemAtPosition asks the adapter's getItem, and PageListAdapter answers with the row's
		// title, so selectedItem holds that exact string and keeps it on the activity after the
		// click.
		activity.selectedItem = activity.listView.getItemAtPosition(position).toString();
		Intent intent;
		// Titles are compared with exact, case-sensitive equals in this order, so a title edited
		// in MainActivity's list without the same edit here launches nothing.
		if (activity.selectedItem.equals("ZenvaVia Functions - Alphabetical List")) {
			// The alphabetical-list title opens a separate screen and passes no extras.
			intent = new Intent(activity, ExcelFormulasActivity.class);
			// startActivity without finish leaves MainActivity under the new screen, so Back
			// returns to the list.
			activity.startActivity(intent);
		} else if (activity.selectedItem.equals("ZenvaVia -Overview")) {
			// Each DetailActivity branch below builds the same three extras and differs only in
			// the level string. The "Overview" title must be spelled with the dash touching the
			// word to match.
			intent = new Intent(activity, DetailActivity.class);
			// id is the tapped row's position, counted from 0.
			intent.putExtra("id", position);
			// level is put as a String because DetailActivity reads it with getString and appends
			// .html, so "1" opens 1.html from the assets folder; an int here would read back as
			// null.
			intent.putExtra("level", "1");
			// value is looked up again by the same position, so it equals the tapped title and
			// becomes DetailActivity's window title.
			intent.putExtra("value", activity.adapter.getTitleAt(position));
			activity.startActivity(intent);
		} else if (activity.selectedItem.equals("ZenvaVia - Environment Setup")) {
			intent = new Intent(activity, DetailActivity.class);
			intent.putExtra("id", position);
			intent.putExtra("level", "2");
			intent.putExtra("value", activity.adapter.getTitleAt(position));
			activity.startActivity(intent);
		} else if (activity.selectedItem.equals("ZenvaVia - Basic Syntax")) {
			intent = new Intent(activity, DetailActivity.class);
			intent.putExtra("id", position);
			intent.putExtra("level", "3");
			intent.putExtra("value", activity.adapter.getTitleAt(position));
			activity.startActivity(intent);
		} else if (activity.selectedItem.equals("ZenvaVia - Variables")) {
			// Tapping Variables, at position 2 in MainActivity's list, sends id 2, level "4" and
			// the title itself, and DetailActivity loads 4.html under that title.
			intent = new Intent(activity, DetailActivity.class);
			intent.putExtra("id", position);
			intent.putExtra("level", "4");
			intent.putExtra("value", activity.adapter.getTitleAt(position));
			activity.startActivity(intent);
		} else if (activity.selectedItem.equals("ZenvaVia - Commands")) {
			intent = new Intent(activity, DetailActivity.class);
			intent.putExtra("id", position);
			intent.putExtra("level", "5");
			intent.putExtra("value", activity.adapter.getTitleAt(position));
			activity.startActivity(intent);
		} else if (activity.selectedItem.equals("ZenvaVia - M-Files")) {
			intent = new Intent(activity, DetailActivity.class);
			intent.putExtra("id", position);
			intent.putExtra("level", "6");
			intent.putExtra("value", activity.adapter.getTitleAt(position));
			activity.startActivity(intent);
		} else if (activity.selectedItem.equals("ZenvaVia - Data Types")) {
			intent = new Intent(activity, DetailActivity.class);
			intent.putExtra("id", position);
			intent.putExtra("level", "7");
			intent.putExtra("value", activity.adapter.getTitleAt(position));
			activity.startActivity(intent);
		} else if (activity.selectedItem.equals("ZenvaVia - Operators")) {
			// Page numbers follow this chain, not the list: Operators sits at position 3 in
			// MainActivity's list yet asks for page 8.
			intent = new Intent(activity, DetailActivity.class);
			intent.putExtra("id", position);
			intent.putExtra("level", "8");
			intent.putExtra("value", activity.adapter.getTitleAt(position));
			activity.startActivity(intent);
		} else if (activity.selectedItem.equals("ZenvaVia - Decision Making")) {
			intent = new Intent(activity, DetailActivity.class);
			intent.putExtra("id", position);
			intent.putExtra("level", "9");
			intent.putExtra("value", activity.adapter.getTitleAt(position));
			activity.startActivity(intent);
		} else if (activity.selectedItem.equals("ZenvaVia - Loop Types")) {
			intent = new Intent(activity, DetailActivity.class);
			intent.putExtra("id", position);
			intent.putExtra("level", "10");
			intent.putExtra("value", activity.adapter.getTitleAt(position));
			activity.startActivity(intent);
		} else if (activity.selectedItem.equals("ZenvaVia - Vectors")) {
			intent = new Intent(activity, DetailActivity.class);
			intent.putExtra("id", position);
			intent.putExtra("level", "11");
			intent.putExtra("value", activity.adapter.getTitleAt(position));
			activity.startActivity(intent);
		} else if (activity.selectedItem.equals("ZenvaVia - Matrix")) {
			intent = new Intent(activity, DetailActivity.class);
			intent.putExtra("id", position);
			intent.putExtra("level", "12");
			intent.putExtra("value", activity.adapter.getTitleAt(position));
			activity.startActivity(intent);
		} else if (activity.selectedItem.equals("ZenvaVia - Arrays")) {
			intent = new Intent(activity, DetailActivity.class);
			intent.putExtra("id", position);
			intent.putExtra("level", "13");
			intent.putExtra("value", activity.adapter.getTitleAt(position));
			activity.startActivity(intent);
		} else if (activity.selectedItem.equals("ZenvaVia - Strings")) {
			// Strings asks for page 33, while the other branches ask for pages 1 to 29.
			intent = new Intent(activity, DetailActivity.class);
			intent.putExtra("id", position);
			intent.putExtra("level", "33");
			intent.putExtra("value", activity.adapter.getTitleAt(position));
			activity.startActivity(intent);
		} else if (activity.selectedItem.equals("ZenvaVia - Colon Notation")) {
			intent = new Intent(activity, DetailActivity.class);
			intent.putExtra("id", position);
			intent.putExtra("level", "14");
			intent.putExtra("value", activity.adapter.getTitleAt(position));
			activity.startActivity(intent);
		} else if (activity.selectedItem.equals("ZenvaVia - Numbers")) {
			intent = new Intent(activity, DetailActivity.class);
			intent.putExtra("id", position);
			intent.putExtra("level", "15");
			intent.putExtra("value", activity.adapter.getTitleAt(position));
			activity.startActivity(intent);
		} else if (activity.selectedItem.equals("ZenvaVia - Strings")) {
			intent = new Intent(activity, DetailActivity.class);
			intent.putExtra("id", position);
			intent.putExtra("level", "16");
			intent.putExtra("value", activity.adapter.getTitleAt(position));
			activity.startActivity(intent);
		} else if (activity.selectedItem.equals("ZenvaVia - Functions")) {
			// Functions is at position 11 in MainActivity's list, so it sends id 11 and asks for
			// page 17.
			intent = new Intent(activity, DetailActivity.class);
			intent.putExtra("id", position);
			intent.putExtra("level", "17");
			intent.putExtra("value", activity.adapter.getTitleAt(position));
			activity.startActivity(intent);
		} else if (activity.selectedItem.equals("ZenvaVia - Data Import")) {
			intent = new Intent(activity, DetailActivity.class);
			intent.putExtra("id", position);
			intent.putExtra("level", "18");
			intent.putExtra("value", activity.adapter.getTitleAt(position));
			activity.startActivity(intent);
		} else if (activity.selectedItem.equals("ZenvaVia - Data Output")) {
			intent = new Intent(activity, DetailActivity.class);
			intent.putExtra("id", position);
			intent.putExtra("level", "19");
			intent.putExtra("value", activity.adapter.getTitleAt(position));
			activity.startActivity(intent);
		} else if (activity.selectedItem.equals("ZenvaVia - Plotting")) {
			intent = new Intent(activity, DetailActivity.class);
			intent.putExtra("id", position);
			// Plotting, at position 12 in the list, opens 20.html.
			intent.putExtra("level", "20");
			intent.putExtra("value", activity.adapter.getTitleAt(position));
			activity.startActivity(intent);
		} else if (activity.selectedItem.equals("ZenvaVia - Graphics")) {
			intent = new Intent(activity, DetailActivity.class);
			intent.putExtra("id", position);
			intent.putExtra("level", "21");
			intent.putExtra("value", activity.adapter.getTitleAt(position));
			activity.startActivity(intent);
		} else if (activity.selectedItem.equals("ZenvaVia - Algebra")) {
			intent = new Intent(activity, DetailActivity.class);
			intent.putExtra("id", position);
			intent.putExtra("level", "22");
			intent.putExtra("value", activity.adapter.getTitleAt(position));
			activity.startActivity(intent);
		} else if (activity.selectedItem.equals("ZenvaVia - Calculus")) {
			intent = new Intent(activity, DetailActivity.class);
			intent.putExtra("id", position);
			intent.putExtra("level", "23");
			intent.putExtra("value", activity.adapter.getTitleAt(position));
			activity.startActivity(intent);
		} else if (activity.selectedItem.equals("ZenvaVia - Differential")) {
			intent = new Intent(activity, DetailActivity.class);
			intent.putExtra("id", position);
			intent.putExtra("level", "24");
			intent.putExtra("value", activity.adapter.getTitleAt(position));
			activity.startActivity(intent);
		} else if (activity.selectedItem.equals("ZenvaVia - Integration")) {
			intent = new Intent(activity, DetailActivity.class);
			intent.putExtra("id", position);
			intent.putExtra("level", "25");
			intent.putExtra("value", activity.adapter.getTitleAt(position));
			activity.startActivity(intent);
		} else if (activity.selectedItem.equals("ZenvaVia  Polynomials")) {
			// This title and the next use two spaces and no dash after the prefix. MainActivity
			// spells Polynomials the same way, so that row matches here and opens page 26.
			intent = new Intent(activity, DetailActivity.class);
			intent.putExtra("id", position);
			intent.putExtra("level", "26");
			intent.putExtra("value", activity.adapter.getTitleAt(position));
			activity.startActivity(intent);
		} else if (activity.selectedItem.equals("ZenvaVia  Transforms")) {
			intent = new Intent(activity, DetailActivity.class);
			intent.putExtra("id", position);
			intent.putExtra("level", "27");
			intent.putExtra("value", activity.adapter.getTitleAt(position));
			activity.startActivity(intent);
		} else if (activity.selectedItem.equals("ZenvaVia - GNU Octave Tutorial")) {
			intent = new Intent(activity, DetailActivity.class);
			intent.putExtra("id", position);
			intent.putExtra("level", "28");
			intent.putExtra("value", activity.adapter.getTitleAt(position));
			activity.startActivity(intent);
		} else if (activity.selectedItem.equals("ZenvaVia - Simulink")) {
			// If no branch matched, the method returns without starting anything.
			intent = new Intent(activity, DetailActivity.class);
			intent.putExtra("id", position);
			intent.putExtra("level", "29");
			intent.putExtra("value", activity.adapter.getTitleAt(position));
			activity.startActivity(intent);
		}
	}
}
