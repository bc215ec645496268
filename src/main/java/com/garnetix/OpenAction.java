/*
 * Menu entry with the help label: running it shows a dialog holding HTML help text for the current
 * language, wrapped in a padded scroll view and closed with a single OK button.
 */
package com.garnetix;

import android.app.AlertDialog;
import android.graphics.Color;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.garrivia.R;

final class OpenAction extends MenuEntry {
    final EditorOverflowMenu owner;

    /**
     * @see MenuEntry#MenuEntry(hassbac, int, int, int)
     */
    OpenAction(final EditorOverflowMenu owner, final hassbac activity) {
        super(activity, R.string.help, R.drawable.menu_help,
                R.drawable.menu_help);
        this.owner = owner;
    }

    @Override
    public final void execute() {
        final hassbac activity = this.owner.activity;
        // The text is looked up by LayoutHelper.languageIndex, so that index must lie within
        // helpTexts or the lookup throws.
        final String helpText = app.calc.FittingToolHelp.helpTexts[app.calc.LayoutHelper.languageIndex];
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        // Converts 15 dp of padding to pixels, and the cast drops any fraction: density 2.0 gives
        // 30 px, and density 1.5 gives 22.5, which becomes 22.
        int padding = (int)(15 * activity.getResources().getDisplayMetrics().density);

        ScrollView scrollView = new ScrollView(activity);
        LinearLayout svLayout = new LinearLayout(activity);

        svLayout.setOrientation(LinearLayout.VERTICAL);
        svLayout.setPadding(padding, padding, padding, padding);

        WebView webView = new WebView(activity);
        webView.loadData(helpText, "text/html; charset=utf-8", "utf-8");
        // The WebView is transparent, so the dialog background shows behind the text.
        webView.setBackgroundColor(Color.TRANSPARENT);

        svLayout.addView(webView);
        scrollView.addView(svLayout);

        builder.setView(scrollView);
        // A null listener still lets the OK button close the dialog, because AlertDialog buttons
        // dismiss it by default.
        builder.setPositiveButton("OK", null);

        AlertDialog dialog = builder.create();

        dialog.show();
    }
}
