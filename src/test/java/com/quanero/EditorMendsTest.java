package com.quanero;

import static org.junit.Assert.assertEquals;

import android.util.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The editor's replace-all on plain input. */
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
}
