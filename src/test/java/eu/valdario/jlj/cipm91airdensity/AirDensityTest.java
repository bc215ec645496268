package eu.valdario.jlj.cipm91airdensity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.galmenix.Results;
import com.garrivia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AirDensityTest {

    private static prin enter(String kelvin, String pascal, String humidity) {
        prin a = Robolectric.buildActivity(prin.class).setup().get();
        ((EditText) a.findViewById(R.id.editText)).setText(kelvin);
        ((EditText) a.findViewById(R.id.editText1)).setText(pascal);
        ((EditText) a.findViewById(R.id.editText2)).setText(humidity);
        a.findViewById(R.id.calculate).performClick();
        return a;
    }

    private static String shown(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void humidAirAtTwentyDegrees() {
        prin a = enter("293.15", "101325", "0.5");
        assertEquals("1.1992", shown(a, R.id.textView5));
        assertEquals("2339.2", shown(a, R.id.textView7));
        assertEquals("0.999615", shown(a, R.id.textView9));
        assertEquals("0.0184", shown(a, R.id.textView11));
        assertEquals("343.2", shown(a, R.id.textView13));
    }

    @Test
    public void missingInputOpensTheErrorPage() {
        prin a = enter("293.15", "", "0.5");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(Results.class.getName(), next.getComponent().getClassName());
        Results r = Robolectric.buildActivity(Results.class, next).setup().get();
        assertEquals("Error: Check your input", shown(r, R.id.tvPotenzaCompressore));
    }
}
