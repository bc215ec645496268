package com.selravo.ptable.details;

import android.os.Bundle;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.garrivia.R;

/**
 * Element details screen, written only as far as its listeners use it. Like
 * AtomicStructureActivity it takes the element name from the "name" intent extra; it shows the
 * element with its Wikipedia and Simple English texts, which nothing in this tree loads yet.
 */
public class ElementDetailsActivity extends SherlockFragmentActivity {

    private TextView contentView;

    private String elementName;

    /** Texts shown under the element; null until loaded. */
    String wikipediaContent, simpleEnglishContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.LightTheme);
        super.onCreate(savedInstanceState);
        elementName = getIntent().getStringExtra("name");
        contentView = new TextView(this);
        setContentView(contentView);
        printElement();
    }

    /** Writes the element and its texts into the screen. */
    final void printElement() {
        StringBuilder text = new StringBuilder(String.valueOf(elementName));
        if (wikipediaContent != null)
            text.append("\n\n").append(wikipediaContent);
        if (simpleEnglishContent != null)
            text.append("\n\n").append(simpleEnglishContent);
        contentView.setText(text);
    }

    /** Drops both texts and shows the element alone. */
    final void clearWikipediaAndSimpleEnglishContent() {
        wikipediaContent = null;
        simpleEnglishContent = null;
        printElement();
    }
}
