package com.weldazo.trig_calc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.garrivia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import triangle.Triangle;

@RunWith(RobolectricTestRunner.class)
public class TriangleTest {

    private final Trig_CalcActivity screen = Robolectric.buildActivity(Trig_CalcActivity.class).setup().get();

    /** Types the values into the given fields and presses Solve. */
    private void solve(int[] fields, String... values) {
        for (int i = 0; i < fields.length; i++) {
            ((TextView) screen.findViewById(fields[i])).setText(values[i]);
        }
        screen.findViewById(R.id.buttonSolve).performClick();
    }

    private String shown(int id) {
        return shown(screen, id);
    }

    private static String shown(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void choose(int menuItem, int choice) {
        shadowOf(screen).clickMenuItem(menuItem);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
    }

    @Test
    public void threeSidesGiveTheAnglesAreaAndHeight() {
        solve(new int[] {R.id.editSideA, R.id.editSideB, R.id.editSideC}, "3", "4", "5");
        assertEquals("36.87", shown(R.id.editAngleA));
        assertEquals("53.13", shown(R.id.editAngleB));
        assertEquals("90", shown(R.id.editAngleC));
        assertEquals("6", shown(R.id.textArea));
        assertEquals("2.4", shown(R.id.textHeight));
    }

    @Test
    public void impossibleOrIncompleteInputIsRefused() {
        int[] sides = {R.id.editSideA, R.id.editSideB, R.id.editSideC};
        String[][] cases = {
            // {toast, then field/value pairs}
            {"error3", "a", "1", "b", "2", "c", "5"},
            {"error2", "A", "100", "B", "90", "a", "1"},
            {"error4", "A", "30", "a", "1", "c", "5"},
            {"error0", "a", "3"},
            {"error5", "a", "3", "b", "4", "c", "5", "A", "30"},
        };
        for (String[] c : cases) {
            screen.findViewById(R.id.buttonClear).performClick();
            for (int i = 1; i < c.length; i += 2) {
                String f = c[i];
                int id = f.equals("a") ? R.id.editSideA : f.equals("b") ? R.id.editSideB : f.equals("c") ? R.id.editSideC
                        : f.equals("A") ? R.id.editAngleA : R.id.editAngleB;
                ((TextView) screen.findViewById(id)).setText(c[i + 1]);
            }
            screen.findViewById(R.id.buttonSolve).performClick();
            int message = screen.getResources().getIdentifier(c[0], "string", screen.getPackageName());
            assertEquals(c[0], screen.getString(message), ShadowToast.getTextOfLatestToast());
            assertEquals(c[0], "", shown(R.id.textArea));
        }
    }

    @Test
    public void radiansAndPrecisionFromTheMenus() {
        choose(R.id.angleUnits, 1);
        choose(R.id.precision, 3);
        solve(new int[] {R.id.editAngleA, R.id.editAngleB, R.id.editSideA}, "0.5235987756", "1.0471975512", "1");
        assertEquals("1.571", shown(R.id.editAngleC));
        assertEquals("1.732", shown(R.id.editSideB));
        assertEquals("2", shown(R.id.editSideC));
    }

    @Test
    public void savedSecondTriangleShowsItsOwnHeightAndCarriedSeconds() {
        // the second triangle's view as saved, in right angle and degree-minute-second mode
        screen.getPreferences(Context.MODE_PRIVATE).edit()
                .putBoolean("triButton", true).putBoolean("right", true).putInt("angleUnits", 3)
                .putString("angleA2", "30.2499999").putString("sideA2", "3").putString("sideB2", "4")
                .putString("sideC2", "5").commit();
        Trig_CalcActivity second = Robolectric.buildActivity(Trig_CalcActivity.class).setup().get();
        assertEquals("15", shown(second, R.id.editAngleAmin));
        assertEquals("0", shown(second, R.id.editAngleAsec));
        assertEquals("3", shown(second, R.id.textHeight));
    }

    /** The triangle tool's solver (package triangle): two sides and the angle between them. */
    @Test
    public void sideAngleSideWithAnObtuseAngle() {
        Triangle.message = "";
        Triangle t = new Triangle(0, Math.PI / 6, 0, 1, 0, 3);
        t.solveSAS();
        assertEquals("", Triangle.message);
        assertEquals(2.1918, t.sideB, 1e-4);
        assertEquals(13.19, Math.toDegrees(t.angleA), 0.01);
        assertEquals(136.81, Math.toDegrees(t.angleC), 0.01);
    }
}
