/*
 * Help entry of the main menu. execute builds a short HTML page and shows it in a WebView inside a
 * padded, scrollable layout. It opens this in an AlertDialog with an OK button.
 */
package com.quanero;

import android.app.AlertDialog;
import android.graphics.Color;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.garrivia.R;

final class HelpMenuItem extends ToolAction {
    final MainMenuProvider provider;

    HelpMenuItem(MainMenuProvider mainMenuProvider, hassbac activity) {
        super(activity, R.string.help, R.drawable.menu_help, R.drawable.menu_help);
        this.provider = mainMenuProvider;
    }

    @Override
    public final void execute() {
        String text = "<h2>HELP</h2><hr>" + ("<h3>You can simply long-press on any button of the keyboard to get its description</h3><hr>") + "<br/>";
        // The dialog and its views are built on the provider's activity.
        hassbac host = this.provider.activity;
        AlertDialog.Builder builder = new AlertDialog.Builder(host);
        // 15 dp in pixels, truncated. For example, density 2.0 gives 30 px on each side.
        int padding = (int) (15.0f * host.getResources().getDisplayMetrics().density);
        ScrollView scroll = new ScrollView(host);
        LinearLayout contentView = new LinearLayout(host);
        // The ScrollView wrapper lets long content scroll inside the
        // dialog.
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setPadding(padding, padding, padding, padding);
        WebView view = new WebView(host);
        // The charset is named both in the MIME type and in the encoding argument, so the text is
        // read as UTF-8.
        view.loadData(text, "text/html; charset=utf-8", "utf-8");
        view.setBackgroundColor(Color.TRANSPARENT);
        contentView.addView(view);
        scroll.addView(contentView);
        builder.setView(scroll);
        // A null listener lets OK simply close the dialog.
        builder.setPositiveButton("OK", null);
        builder.create().show();
    }
}
