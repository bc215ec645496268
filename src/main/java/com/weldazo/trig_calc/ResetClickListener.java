/*
 * Reset button handler: a click buzzes when haptics are on, zeroes the activity's stored sides,
 * angles, areas and heights for both triangles, blanks the fields and labels passed to the
 * constructor, and returns the mode flags to their starting values. Angle C's degrees, its working
 * value and the last four fields are kept when rightAngle is true. The activity and the views are
 * held by reference, so a click acts on their state at that moment.
 */
package com.weldazo.trig_calc;

import android.os.Vibrator;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

final class ResetClickListener implements View.OnClickListener {

final Trig_CalcActivity activity;

    /**
     * Views are bound by constructor position alone; the caller's argument order decides which
     * screen field each ordinal name refers to.
     */
    private final EditText firstInput;
    private final EditText secondInput;
    private final EditText thirdInput;
    private final EditText fourthInput;
    private final EditText fifthInput;
    private final TextView firstLabel;
    private final TextView secondLabel;
    private final EditText sixthInput;
    private final EditText seventhInput;
    private final EditText eighthInput;
    private final EditText ninthInput;
    private final EditText tenthInput;
    private final EditText eleventhInput;
    private final ToggleButton firstToggle;
    private final EditText twelfthInput;
    private final EditText thirteenthInput;
    private final EditText fourteenthInput;
    private final EditText fifteenthInput;
    private final ToggleButton secondToggle;
    private final Vibrator vibrator;

    /**
     * After the activity and the vibrator come seventeen views, fifteen inputs and two labels, in
     * the order the fields are declared.
     */
    ResetClickListener(Trig_CalcActivity activity, Vibrator vibrator,
      EditText firstInput, EditText secondInput, EditText thirdInput,
      EditText fourthInput, EditText fifthInput, TextView firstLabel, TextView secondLabel,
      EditText sixthInput, EditText seventhInput, EditText eighthInput,
      EditText ninthInput, EditText tenthInput, EditText eleventhInput,
      EditText twelfthInput, EditText thirteenthInput, EditText fourteenthInput,
      EditText fifteenthInput) {
        this.activity = activity;
        this.vibrator = vibrator;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.fourthInput = fourthInput;
        this.fifthInput = fifthInput;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.sixthInput = sixthInput;
        this.seventhInput = seventhInput;
        this.eighthInput = eighthInput;
        this.ninthInput = ninthInput;
        this.tenthInput = tenthInput;
        this.eleventhInput = eleventhInput;
        this.firstToggle = null;
        this.twelfthInput = twelfthInput;
        this.thirteenthInput = thirteenthInput;
        this.fourteenthInput = fourteenthInput;
        this.fifteenthInput = fifteenthInput;
        this.secondToggle = null;
    }

    @Override
    public final void onClick(View v) {
        // 0xffffffff is the int -1, which Vibrator.vibrate takes as a repeat index meaning the
        // pattern plays once.
        if (activity.hapticEnabled) vibrator.vibrate(activity.shortBuzzPattern, 0xffffffff);


        // clear existing triangle
        activity.savedSideA = 0;
        activity.savedSideB = 0;
        activity.savedSideC = 0;
        activity.workingAngleA = 0;
        activity.workingAngleB = 0;
        activity.secondSideA = 0;
        activity.secondSideB = 0;
        activity.secondSideC = 0;
        activity.secondAngleA = 0;
        activity.secondAngleB = 0;
        activity.secondAngleC = 0;
        activity.areaSecond = 0;
        activity.angleADegrees = 0;
        activity.angleAMinutes = 0;
        activity.angleASeconds = 0;
        activity.angleBDegrees = 0;
        activity.angleBMinutes = 0;
        activity.angleBSeconds = 0;
        // Minutes and seconds of angle C are zeroed whatever rightAngle is; degrees and the
        // working value wait for the check below.
        activity.angleCMinutes = 0;
        activity.angleCSeconds = 0;
        activity.angleA = 0;
        activity.angleB = 0;
        activity.angleC = 0;
        activity.sideA = 0;
        activity.sideB = 0;
        activity.sideC = 0;
        activity.area = 0;
        activity.height = 0;
        activity.heightSecond = 0;
        // Any TextWatcher on these fields runs inside setText, before the flags below are reset.
        firstInput.setText("");
        secondInput.setText("");
        thirdInput.setText("");
        fourthInput.setText("");
        fifthInput.setText("");
        firstLabel.setText("");
        secondLabel.setText("");
        sixthInput.setText("");
        seventhInput.setText("");
        eighthInput.setText("");
        ninthInput.setText("");
        tenthInput.setText("");
        eleventhInput.setText("");
        // Flags are set last, so these values override anything a watcher set during the clearing:
        // solved ends false and inputMode ends 0.
        activity.solved = false;
        activity.inputMode = 0;
        activity.complete = false;
        activity.twoTriangles = false;
        activity.secondTriangleMode = false;
        // Only without a right angle are the working value and degrees of C and the twelfth to
        // fifteenth fields cleared.
        if (! activity.rightAngle) {
            activity.workingAngleC = 0;
            twelfthInput.setText("");
            activity.angleCDegrees = 0;
            thirteenthInput.setText("");
            fourteenthInput.setText("");
            fifteenthInput.setText("");
        }
        activity.grey90Enabled = false;

    }

}
