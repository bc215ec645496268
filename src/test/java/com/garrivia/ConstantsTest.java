package com.garrivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import app.theme.HtmlUtils;
import constants.ConstantsTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConstantsTest {

    @Test
    public void constantsPageShowsLabelledValuesAndPrefixes() {
        ScrollTextView.title = FittingToolHelp.constants[LayoutHelper.languageIndex];
        ScrollTextView.helpContent = HtmlUtils.convertNewlinesToBr(ConstantsTable.constantsHtml);
        ScrollTextView page = Robolectric.buildActivity(ScrollTextView.class,
                new Intent(RuntimeEnvironment.getApplication(), ScrollTextView.class)).setup().get();

        assertEquals("Constants", page.getTitle().toString());
        String html = shadowOf((WebView) page.findViewById(R.id.webView1)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("Avogadro's number</td><td width='200' bgcolor='#D3D3D3'>6.02217 10<sup><small>23</small></sup>"));
        assertTrue(html, html.contains("Boltzmann constant"));
        assertTrue(html, html.contains("kilo</td><td width='200' bgcolor='#D3D3D3'>10<sup><small>3</small></sup>"));
        assertTrue(html, html.contains("help_css.css"));
    }
}
