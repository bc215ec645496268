package com.quanero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.util.Pair;
import android.view.ContextThemeWrapper;
import android.widget.EditText;

import com.garrivia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The editor's replace-all and indentation dialog on plain input. */
@RunWith(RobolectricTestRunner.class)
public class EditorMendsTest {

    @Test
    public void replaceAllRecordsTheTextItPutsIn() {
        Pair result = RegexUtils.replaceAll(new EditorText("x1 y2", new ArrayList()), "(\\w)(\\d)", "$2$1", true, true);
        assertEquals("1x 2y", result.first);
        List replacements = (List) result.second;
        assertEquals("1x", ((MatchReplacement) replacements.get(0)).newText);
        assertEquals("2y", ((MatchReplacement) replacements.get(1)).newText);
    }

    @Test
    public void indentDialogShowsItsChoices() {
        IndentDialog dialog = new IndentDialog(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.EditorTheme));
        dialog.show();
        assertSame(dialog.tabRadio, dialog.findViewById(R.id.tabRadio));
        EditText spaces = (EditText) dialog.findViewById(R.id.spaceText);
        assertEquals("4", spaces == null ? null : spaces.getText().toString());
    }
}
