package com.garletro;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;
import android.widget.TextView;

import com.garrivia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Dialogs and views of the system editor. */
@RunWith(RobolectricTestRunner.class)
public class GarletroEditorTest {
    @Test
    public void messageDialogShowsItsMessage() {
        MessageDialog dialog = new MessageDialog(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.EditorTheme), "Rate", "Enjoying it?");
        dialog.show();
        TextView message = (TextView) dialog.findViewById(R.id.message);
        assertEquals("Enjoying it?", message == null ? null : message.getText().toString());
    }
}
