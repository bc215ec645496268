/*
 * Overflow-menu action that shows help in a dialog. It builds HTML from the help title string plus
 * the help text chosen by LayoutHelper.languageIndex. The HTML loads into a transparent WebView,
 * which sits inside a padded vertical layout inside a ScrollView, and the dialog has a single OK
 * button.
 */
package com.lansaro;

import android.app.AlertDialog;
import android.graphics.Color;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.garrivia.HelpText;
import com.garrivia.R;

import app.calc.LayoutHelper;

final class HelpItem extends MenuAction
{

    final EditorOverflowMenuProvider owner;

    HelpItem(EditorOverflowMenuProvider provider, hassbac main)
    {
        super(main, R.string.help, R.drawable.menu_help, R.drawable.menu_help);
        owner = provider;
    }

    @Override
    public final void perform()
    {
        hassbac activity = owner.activity;
        // LayoutHelper.languageIndex picks the help entry, so it must be a valid index into
        // simplifyHelp.
        String s = "<h1>" + activity.getString(R.string.help) + "</h1>" + HelpText.simplifyHelp[LayoutHelper.languageIndex];
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // 15 dp converted to pixels for the padding on all four sides. At density 2.0 this is 30
        // px.
        int i = (int)(15F * activity.getResources().getDisplayMetrics().density);
        ScrollView scrollview = new ScrollView(activity);
        LinearLayout linearlayout = new LinearLayout(activity);
        linearlayout.setOrientation(LinearLayout.VERTICAL);
        linearlayout.setPadding(i, i, i, i);
        WebView webview = new WebView(activity);
        // The charset is declared as UTF-8 so that non-ASCII help text renders correctly.
        webview.loadData(s, "text/html; charset=utf-8", "utf-8");
        webview.setBackgroundColor(Color.TRANSPARENT);
        linearlayout.addView(webview);
        scrollview.addView(linearlayout);
        builder.setView(scrollview);
        // A null listener means OK only dismisses the dialog.
        builder.setPositiveButton("OK", null);
        builder.create().show();
    }
}
