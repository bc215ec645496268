package com.garrivia;

import android.widget.ArrayAdapter;

/** The file browser's list: the paths of the folder shown, folders first. */
final class Choice3SelectListener extends ArrayAdapter<String> {
	/** The browser's mode, kept across a restart. */
	int mode;

	Choice3SelectListener(fibrac owner) {
		super(owner, android.R.layout.simple_list_item_1);
	}

	void setup() {
		setNotifyOnChange(true);
	}
}
