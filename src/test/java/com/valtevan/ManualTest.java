package com.valtevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.ZenvaVia.DetailActivity;
import com.garrivia.DetailActivityHelp;
import com.garrivia.ExcelFormulasActivity;
import com.ZenvaVia.MainActivity;
import com.garrivia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;

/**
 * The manual reached from the script editor's Help menu: a topic opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class ManualTest {

    @Test
    public void topicOfTheManualOpensItsPage() throws Exception {
        txte editor = txteTest.start();
        txteTest.clickSubmenu(editor, R.string.help, R.string.manual);
        Intent intent = shadowOf(editor).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity manual = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ListView topics = (ListView) manual.findViewById(R.id.list_item);
        int position = -1;
        for (int i = 0; i < topics.getAdapter().getCount(); i++) {
            if ("ZenvaVia - Loop Types".equals(topics.getAdapter().getItem(i)))
                position = i;
        }
        topics.performItemClick(null, position, position);
        Intent page = shadowOf(manual).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), page.getComponent().getClassName());
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, page).setup().get();
        String url = shadowOf((WebView) detail.findViewById(R.id.web_View)).getLastLoadedUrl();
        assertEquals("file:///android_asset/10.html", url);
        assertEquals("ZenvaVia - Loop Types", detail.getTitle().toString());
        try (InputStream in = detail.getAssets().open("10.html")) {
            String html = new String(in.readAllBytes(), "UTF-8");
            assertTrue(html, html.contains("while"));
        }
    }

    @Test
    public void functionOfTheAlphabeticalListOpensItsHelpPage() throws Exception {
        MainActivity manual = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView topics = (ListView) manual.findViewById(R.id.list_item);
        topics.performItemClick(null, 0, 0);
        Intent intent = shadowOf(manual).getNextStartedActivity();
        assertEquals(ExcelFormulasActivity.class.getName(), intent.getComponent().getClassName());
        ExcelFormulasActivity list = Robolectric.buildActivity(ExcelFormulasActivity.class, intent).setup().get();
        ListView functions = (ListView) list.findViewById(R.id.list_item);
        int position = -1;
        for (int i = 0; i < functions.getAdapter().getCount(); i++) {
            if ("sqrt".equals(functions.getAdapter().getItem(i)))
                position = i;
        }
        assertTrue(position > 0);
        // a section letter opens nothing
        functions.performItemClick(null, 1, 1);
        assertEquals(null, shadowOf(list).getNextStartedActivity());
        functions.performItemClick(null, position, position);
        Intent help = shadowOf(list).getNextStartedActivity();
        DetailActivityHelp page = Robolectric.buildActivity(DetailActivityHelp.class, help).setup().get();
        assertEquals("file:///android_asset/help/sqrt.html",
                shadowOf((WebView) page.findViewById(R.id.web_View)).getLastLoadedUrl());
        try (InputStream in = page.getAssets().open("help/sqrt.html")) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("sqrt(x)"));
        }
    }
}
