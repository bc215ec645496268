/*
 * Solves a triangle when the calculate button is clicked, using the side, angle and mode fields it
 * shares with Trig_CalcActivity, which the text watchers fill. onClick converts the entered angles
 * to degrees, counts the nonzero angles and sides, and picks a route from those counts. The routes
 * are three sides, two sides with one angle (included or opposite), or two or more angles with a
 * side. Results go back into the activity's working and saved fields, then into its display fields
 * before solveAnglesAndArea is called. Invalid or insufficient input instead shows a toast and
 * sets inputMode to a code for that case.
 */
package com.weldazo.trig_calc;

import android.os.Vibrator;
import android.view.View;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.garrivia.R;

/**
 * A zero in any angle or side field means the value was not entered, so every count and branch
 * below treats a typed 0 the same as a blank field.
 */
final class CalculateClickListener implements View.OnClickListener {
	final Trig_CalcActivity activity;
	final private Vibrator vibrator;
	final private ToggleButton toggleButton;

	CalculateClickListener(final Trig_CalcActivity activity,
			final Vibrator vibrator) {
		this.activity = activity;
		this.vibrator = vibrator;
		toggleButton = null;
	}

	/**
	 * workingAngleCount and workingSideCount are fixed from the input and never updated as values
	 * are computed. A block that fills in missing values therefore never makes a later block run;
	 * for example, the three-sides block computes angles, but the two-angle block still sees zero
	 * angles.
	 */
	public final void onClick(final View view) {

		if (activity.hapticEnabled) {
			// A repeat index of -1 plays shortBuzzPattern once without looping.
			vibrator.vibrate(activity.shortBuzzPattern, -1);
		}

		// solved stays true after a success until a watcher sees an edit. A second click with no
		// changes only shows the error6 toast and leaves all results untouched.
		if (activity.solved) {
			Toast
					.makeText(activity, R.string.error6, Toast.LENGTH_SHORT)
					.show();
		} else {
			// inputMode 0 marks the normal path; the results are copied to the display fields at
			// the end only while it is still 0.
			activity.inputMode = 0;
			activity.solved = false;
			int workingSideCount = 0;
			int workingAngleCount = 0;

			// If the Right Angle Check Box is checked, set Angle C to 90 degrees and 0 seconds
			if (activity.rightAngle) {
				activity.angleCMinutes = 0;
				activity.angleCSeconds = 0;
				// Angle C is written in the current unit, so the conversion below turns halfPi
				// radians or gradRightAngle grads into 90 degrees.
				if (activity.angleUnits == 0) {
					activity.workingAngleC = 90;
				}
				if (activity.angleUnits == 1) {
					activity.workingAngleC = activity.halfPi;
				}
				if (activity.angleUnits == 2) {
					activity.workingAngleC = activity.gradRightAngle;
				}
				// Here only the parts are set and workingAngleC is left alone, so the DMS
				// conversion builds 90 degrees from them only if workingAngleC is still zero.
				if (activity.angleUnits == 3) {
					// Degrees Minutes Seconds
					activity.angleCDegrees = 90;
					activity.angleCMinutes = 0;
					activity.angleCSeconds = 0;
				}
			} // if (rightAngle)

			// Convert all units other than degrees to degrees for internal processing.
			if (activity.angleUnits != 0) {
				// Radians are converted in place and rounded with roundTenDecimals. An angle of 0
				// stays 0, so an unentered angle is still not counted.
				if (activity.angleUnits == 1) { // Radians
					activity.workingAngleA = activity
							.roundTenDecimals(Math
									.toDegrees(activity.workingAngleA));
					activity.workingAngleB = activity
							.roundTenDecimals(Math
									.toDegrees(activity.workingAngleB));
					activity.workingAngleC = activity
							.roundTenDecimals(Math
									.toDegrees(activity.workingAngleC));
				}
				if (activity.angleUnits == 2) { // Grads
					// Grads scale by 180/200, so 100 grads becomes 90 degrees and 0 stays 0.
					activity.workingAngleA = (activity.workingAngleA * 180) / 200;
					activity.workingAngleB = (activity.workingAngleB * 180) / 200;
					activity.workingAngleC = (activity.workingAngleC * 180) / 200;
				}
				if (activity.angleUnits == 3) { // Degrees, Minutes & Seconds
					// Each angle is assembled from its degree, minute and second parts only while
					// its working value is zero; the degree and minute watchers clear
					// workingAngleA for this. For example, 30 degrees 15 minutes 36 seconds gives
					// 30 + 0.25 + 0.01 = 30.26.
					if (activity.workingAngleA == 0) {
						activity.workingAngleA = activity.angleADegrees
								+ activity.roundTenDecimals((double) activity.angleAMinutes
								/ 60 + (double) activity.angleASeconds / 3600);
					}
					if (activity.workingAngleB == 0) {
						activity.workingAngleB = activity.angleBDegrees
								+ activity.roundTenDecimals((double) activity.angleBMinutes
								/ 60 + (double) activity.angleBSeconds / 3600);
					}
					if (activity.workingAngleC == 0) {
						activity.workingAngleC = activity.angleCDegrees
								+ activity.roundTenDecimals((double) activity.angleCMinutes
								/ 60 + (double) activity.angleCSeconds / 3600);
					}
					// Minutes or seconds above 60 only raise the error7 warning, and solving
					// continues with the value as computed. Exactly 60 is accepted.
					if ((activity.angleAMinutes > 60)
							| (activity.angleASeconds > 60)
							| (activity.angleBMinutes > 60)
							| (activity.angleBSeconds > 60)
							| (activity.angleCMinutes > 60)
							| (activity.angleCSeconds > 60)) {
						Toast.makeText(activity, R.string.error7,
									Toast.LENGTH_LONG)
									.show();
					}
				}
			}

			// Check for sufficient valid data before attempting to solve.
			if (activity.workingAngleA != 0) {
				// Only zero is excluded, so negative entries also count as given.
				workingAngleCount++;
			}
			if (activity.workingAngleB != 0) {
				workingAngleCount++;
			}
			if (activity.workingAngleC != 0) {
				workingAngleCount++;
			}
			if (activity.savedSideA != 0) {
				workingSideCount++;
			}
			if (activity.savedSideB != 0) {
				workingSideCount++;
			}
			if (activity.savedSideC != 0) {
				workingSideCount++;
			}
			// solved is set here only for the input shapes that fix one triangle: two angles and a
			// side, one angle and two sides, or three sides alone. Three angles with one side is
			// added after the angle-sum check.
			if (workingAngleCount == 2 && workingSideCount == 1) {
				activity.solved = true;
			}
			if (workingAngleCount == 1 && workingSideCount == 2) {
				activity.solved = true;
			}
			if (workingSideCount == 3) {
				if (workingAngleCount == 0) {
					// We will calculate the angles from the sides.
					activity.solved = true;
				}
			}
			// The angles may not add up to more than 180 degrees,
			// and three given angles must add up to exactly 180 degrees.
			if (!(activity.workingAngleA + activity.workingAngleB + activity.workingAngleC > 180)
					&& (workingAngleCount != 3
					|| activity.workingAngleA + activity.workingAngleB + activity.workingAngleC == 180)) {
			// Reached only when the angle sum passed the check above. This accepts three angles
			// with one side, such as 50, 60 and 70 degrees with side a = 4.
			if (workingSideCount == 1) {
				if (workingAngleCount == 3) {
					// We should then check that the 3 angles add up to 180
					// degrees.
					if ((activity.workingAngleA + activity.workingAngleB + activity.workingAngleC) == 180) {
						activity.solved = true;
					}
				}
			}
			if (activity.solved) {
				//We know we have all angles, one side or
				//all sides. Two sides and one angle can only be used if it is 
				// possible to fit an angle, side, side solution.
				
				if (workingSideCount == 3) {
					// We have side a, b and c. Find all the angles.
					// Check the triangle inequality condition
					if (((activity.savedSideA + activity.savedSideB) < activity.savedSideC)
							|| ((activity.savedSideB + activity.savedSideC) < activity.savedSideA)
							|| ((activity.savedSideC + activity.savedSideA) < activity.savedSideB)) {
						// The comparison is strict, so a degenerate set such as 1, 2, 3 passes. On
						// failure, inputMode 4 is set and the method returns at once, skipping the
						// display step.
						Toast
								.makeText(
										activity,
										R.string.error3,
										Toast.LENGTH_LONG)
								.show();
						activity.solved = false;
						activity.inputMode = 4;
						return;
					}
					// Law of cosines: for sides 3, 4, 5, angle A = acos((16+25-9)/40) = acos(0.8),
					// about 36.87 degrees, and B = acos((25+9-16)/30) = acos(0.6), about 53.13.
					activity.workingAngleA = activity
					.roundTenDecimals(Math
					.toDegrees(Math
							.acos((Math
									.pow(activity.savedSideB,2) +
									Math.pow(activity.savedSideC,2) -
									Math.pow(activity.savedSideA,2))
									/(2*activity.savedSideB *
											activity.savedSideC))));
					activity.workingAngleB = activity
					.roundTenDecimals(Math.toDegrees(Math
					.acos((Math.pow(activity.savedSideC,2) +
					Math.pow(activity.savedSideA,2) -
					Math.pow(activity.savedSideB,2)) /
					(2*activity.savedSideA *
					activity.savedSideC))));
					// Taking C as the remainder keeps the three angles summing to 180; in the 3,
					// 4, 5 example, C comes out as 90.
					activity.workingAngleC = activity.roundTenDecimals(
							180 - activity.workingAngleA - activity.workingAngleB); 
				}
				// break partialSolve leaves this whole block, so after a failure the third side is
				// never computed. inputMode 5 then keeps the display step from running, and the
				// two-angle block below cannot run because the input had only one angle.
				partialSolve:
				if ((workingSideCount > 1) && (workingAngleCount > 0)) {
					// With one angle and two sides, if some letter has neither its angle nor its
					// side, the given angle sits opposite a given side: the ambiguous
					// side-side-angle case. Otherwise the angle lies between the two given sides
					// and the else branch applies.
					if (((activity.workingAngleA == 0) && (activity.savedSideA == 0))
							|| ((activity.workingAngleB == 0) && (activity.savedSideB == 0))
							|| ((activity.workingAngleC == 0) && (activity.savedSideC == 0))) {
						if (activity.workingAngleA != 0) {
							// Angle A is given and side C is nonzero, so the letter with nothing
							// entered must be B: sides A and C are known and side B is missing.
							if (activity.savedSideC != 0) {
								// 1 angle A, 1 side C
								double x;
								// Law of sines gives sin C = c sin A / a; for A = 30, a = 5, c = 8
								// that is 0.8. A value above 1 means no triangle fits, so the case
								// is rejected with inputMode 5.
								x = activity.savedSideC
								* (Math.sin(Math
								.toRadians(activity.workingAngleA)) /
								activity.savedSideA);
								if (x > 1) {
								    activity.solved = false;
									activity.inputMode = 5;
									Toast
									.makeText(
											activity,
											R.string.error4, 
											Toast.LENGTH_SHORT)
									.show();
									break partialSolve;
								}
								// asinDegrees gives the first candidate for C (about 53.13 in the
								// example), and B follows from the angle sum (about 96.87). A
								// negative B means A plus this C already exceeds 180.
								activity.workingAngleC = activity.asinDegrees(x);
								activity.workingAngleB = 180 -
									activity.workingAngleC -
									activity.workingAngleA;
								if (activity.workingAngleB < 0) {
									activity.workingAngleB = 0;
									activity.workingAngleC = 0;
								    activity.solved = false;
									activity.inputMode = 5;
									Toast
									.makeText(
											activity,
											R.string.error4, 
											Toast.LENGTH_SHORT)
									.show();
									break partialSolve;
								}
								//Save secondAngleC.
								activity.secondAngleC = 180 -
								activity.workingAngleC;
								// The second candidate uses the supplementary angle C' = 180 - C;
								// in the example C' is about 126.87 and B' about 23.13.
								activity.secondAngleB = 180 -
								activity.workingAngleA -
								activity.secondAngleC;
								activity.secondAngleA = activity.workingAngleA;
								// When C is 90, the supplement equals it and the two triangles
								// would coincide. Zeroing secondAngleB makes the check below drop
								// the second solution.
								if ((activity.secondAngleC ==
									activity.workingAngleC) &&
								(activity.secondAngleB ==
									activity.workingAngleB)) {
										activity.secondAngleB = 0;
								}
								// The second triangle's missing side follows from the law of sines
								// with the given side and angle A: about 5 × 0.393 / 0.5 = 3.93 in
								// the example.
								activity.secondSideB = activity.savedSideA *
								activity.roundTenDecimals(Math.sin(Math.toRadians(
									activity.secondAngleB)) /
								Math.sin(Math.toRadians
									(activity.workingAngleA)));
								activity.secondSideA = activity.savedSideA;
								activity.secondSideC = 
								activity.savedSideC;
								
								// The second triangle is kept only if A plus C' leaves room for a
								// positive third angle and its computed side is nonzero. Then
								// twoTriangles is set; otherwise the second triangle's fields are
								// cleared.
								if ((activity.workingAngleA +
								activity.secondAngleC >180) ||
								activity.secondAngleB == 0 ||
								activity.secondSideB == 0) {
									activity.secondAngleC = 0;
									activity.secondAngleB = 0;
									activity.secondSideB = 0;
								} else {
									activity.twoTriangles = true;
								}
							} else {
								// 1 angle A, 1 side B
								double x;
								// Same method with sides A and B known and side C missing: sin B =
								// b sin A / a, B' = 180 - B, and the second triangle supplies side
								// C.
								x = activity.savedSideB *
								(Math.sin(Math
								.toRadians(activity.workingAngleA)) /
								activity.savedSideA);
								if (x > 1) {
								    activity.solved = false;
									activity.inputMode = 5;
									Toast
									.makeText(
											activity,
											R.string.error4, 
											Toast.LENGTH_SHORT)
									.show();
									break partialSolve;
								}
								activity.workingAngleB = activity.asinDegrees(x);
								activity.workingAngleC = 180 -
								activity.workingAngleB -
								activity.workingAngleA;
								if (activity.workingAngleC < 0) {
									activity.workingAngleB = 0;
									activity.workingAngleC = 0;
								    activity.solved = false;
									activity.inputMode = 5;
									Toast
									.makeText(
											activity,
											R.string.error4, 
											Toast.LENGTH_SHORT)
									.show();
									break partialSolve;
								}
								activity.secondAngleB = 180 -
								activity.workingAngleB;
								activity.secondAngleC = 180 -
								activity.workingAngleA -
								activity.secondAngleB;
								activity.secondAngleA =
									activity.workingAngleA;
								if ((activity.secondAngleB ==
									activity.workingAngleB) &&
								(activity.secondAngleC ==
									activity.workingAngleC)) {
										activity.secondAngleC = 0;
								}
								activity.secondSideC = activity.savedSideA *
								activity.roundTenDecimals(Math.sin(Math.toRadians(
									activity.secondAngleC)) /
								Math.sin(Math.toRadians
									(activity.workingAngleA)));
								activity.secondSideA = activity.savedSideA;
								activity.secondSideB = 
								activity.savedSideB;
								
								if ((activity.workingAngleA +
								activity.secondAngleB >180) ||
								activity.secondAngleC == 0 ||
								activity.secondSideC == 0) {
									activity.secondAngleB = 0;
									activity.secondAngleC = 0;
									activity.secondSideC = 0;
								} else {
									activity.twoTriangles = true;
								}
							}
						} else if (activity.workingAngleB != 0) {
							// Angle B given with sides B and C; side A is missing, and the second
							// triangle supplies side A.
							if (activity.savedSideC != 0) {
								// 1 angle B, 1 side C
								double x;
								x = activity.savedSideC *
								(Math.sin(Math
								.toRadians(activity.workingAngleB)) /
								activity.savedSideB);
								if (x > 1) {
								    activity.solved = false;
									activity.inputMode = 5;
									Toast
									.makeText(
											activity,
											R.string.error4, 
											Toast.LENGTH_SHORT)
									.show();
									break partialSolve;
								}
								activity.workingAngleC = activity.asinDegrees(x);
								activity.workingAngleA = 180 -
									activity.workingAngleC -
									activity.workingAngleB;
								if (activity.workingAngleA < 0) {
									activity.workingAngleA = 0;
									activity.workingAngleC = 0;
								    activity.solved = false;
									activity.inputMode = 5;
									Toast
									.makeText(
											activity,
											R.string.error4, 
											Toast.LENGTH_SHORT)
									.show();
									break partialSolve;
								}
								activity.secondAngleC = 180 -
								activity.workingAngleC;
								activity.secondAngleA = 180 -
								activity.workingAngleB -
								activity.secondAngleC;
								activity.secondAngleB =
									activity.workingAngleB;
								if ((activity.secondAngleC ==
									activity.workingAngleC) &&
									(activity.secondAngleA ==
									activity.workingAngleA)) {
										activity.secondAngleA = 0;
								}
								activity.secondSideA = activity.savedSideB *
								activity.roundTenDecimals(Math.sin(Math.toRadians(
									activity.secondAngleA)) /
								Math.sin(Math.toRadians
									(activity.workingAngleB)));
								activity.secondSideB = activity.savedSideB;
								activity.secondSideC = 
								activity.savedSideC;
								
								if ((activity.workingAngleB +
								activity.secondAngleC >180) ||
								activity.secondAngleA == 0 ||
								activity.secondSideA == 0) {
									activity.secondAngleC = 0;
									activity.secondAngleA = 0;
									activity.secondSideA = 0;
								} else {
									activity.twoTriangles = true;
								}
							} else {
								// 1 angle B, 1 side A
								double x;
								// Angle B given with sides A and B; side C is missing, and the
								// second triangle supplies side C.
								x = activity.savedSideA *
								(Math.sin(Math
								.toRadians(activity.workingAngleB)) /
								activity.savedSideB);
								if (x > 1) {
								    activity.solved = false;
									activity.inputMode = 5;
									Toast
									.makeText(
											activity,
											R.string.error4, 
											Toast.LENGTH_SHORT)
									.show();
									break partialSolve;
								}
								activity.workingAngleA = activity.asinDegrees(x);
								activity.workingAngleC = 180 -
								activity.workingAngleA -
								activity.workingAngleB;
								if (activity.workingAngleC < 0) {
									activity.workingAngleA = 0;
									activity.workingAngleC = 0;
								    activity.solved = false;
									activity.inputMode = 5;
									Toast
									.makeText(
											activity,
											R.string.error4, 
											Toast.LENGTH_SHORT)
									.show();
									break partialSolve;
								}
								activity.secondAngleA = 180 -
								activity.workingAngleA;
								activity.secondAngleC = 180 -
								activity.workingAngleB -
								activity.secondAngleA;
								activity.secondAngleB =
									activity.workingAngleB;
								if (
									(activity.secondAngleA
										== activity.workingAngleA) &&
									(activity.secondAngleC ==
										activity.workingAngleC)) {
										activity.secondAngleC = 0;
								}
								activity.secondSideC = activity.roundTenDecimals(
									activity.savedSideB * 
								Math.sin(Math.toRadians(
								activity.secondAngleC)) /
							Math.sin(Math.toRadians(activity.workingAngleB)));
								activity.secondSideA = activity.savedSideA;
								activity.secondSideB = activity.savedSideB;
								
								if ((activity.workingAngleB +
								activity.secondAngleA >180) ||
								activity.secondAngleC == 0 ||
								activity.secondSideC == 0) {
									activity.secondAngleA = 0;
									activity.secondAngleB = 0;
									activity.secondAngleC = 0;
									activity.secondSideC = 0;
								} else {
									activity.twoTriangles = true;
								}
							}
						} else if (activity.workingAngleC != 0) {
							if (activity.savedSideA != 0) {
								// 1 angle C, 1 side A
								double x;
								// Angle C given with sides A and C; side B is missing, so sin A =
								// a sin C / c.
								x = activity.savedSideA *
								(Math.sin(Math
								.toRadians(activity.workingAngleC)) /
								activity.savedSideC);
								if (x > 1) {
								    activity.solved = false;
									activity.inputMode = 5;
									Toast
									.makeText(
											activity,
											R.string.error4, 
											Toast.LENGTH_SHORT)
									.show();
									break partialSolve;
								}
								activity.workingAngleA = activity.asinDegrees(x);
								activity.workingAngleB = 180 -
								activity.workingAngleA - 
								activity.workingAngleC;
								if (activity.workingAngleB < 0) {
									activity.workingAngleA = 0;
									activity.workingAngleB = 0;
								    activity.solved = false;
									activity.inputMode = 5;
									Toast
									.makeText(
											activity,
											R.string.error4, 
											Toast.LENGTH_SHORT)
									.show();
									break partialSolve;
								}
								activity.secondAngleA = 180 -
								activity.workingAngleA;
								activity.secondAngleB = 180 -
								activity.secondAngleA -
								activity.workingAngleC;
								activity.secondAngleC =
									activity.workingAngleC;
								if ((activity.secondAngleA ==
									activity.workingAngleA) &&
									(activity.secondAngleB ==
									activity.workingAngleB)) {
										activity.secondAngleB = 0;
								}
								// Divides by secondAngleA, the law of sines within the second
								// triangle, which shares side A with the first.
								activity.secondSideB = activity.savedSideA *
								activity.roundTenDecimals(Math.sin(Math.toRadians(
								activity.secondAngleB)) /
							Math.sin(Math.toRadians(activity.secondAngleA)));
								activity.secondSideA = activity.savedSideA;
								activity.secondSideC = 
								activity.savedSideC;
								
								if ((activity.workingAngleC +
								activity.secondAngleA >180) ||
								activity.secondAngleB == 0 ||
								activity.secondSideB == 0) {
									activity.secondAngleA = 0;
									activity.secondAngleB = 0;
									activity.secondSideB = 0;
								} else {
									activity.twoTriangles = true;
								}
							} else {
								// 1 angle C, 1 side B
								double x;
								// Angle C given with sides B and C; side A is missing, so sin B =
								// b sin C / c.
								x = activity.savedSideB *
								(Math.sin(Math
								.toRadians(activity.workingAngleC)) /
								activity.savedSideC);
								if (x > 1) {
								    activity.solved = false;
									activity.inputMode = 5;
									Toast
									.makeText(
											activity,
											R.string.error4, 
											Toast.LENGTH_SHORT)
									.show();
									break partialSolve;
								}
								activity.workingAngleB = activity.asinDegrees(x);
								activity.workingAngleA = 180 -
								activity.workingAngleB - 
								activity.workingAngleC;
								if (activity.workingAngleA < 0) {
									activity.workingAngleB = 0;
									activity.workingAngleA = 0;
								    activity.solved = false;
									activity.inputMode = 5;
									Toast
									.makeText(
											activity,
											R.string.error4, 
											Toast.LENGTH_SHORT)
									.show();
									break partialSolve;
								}
								activity.secondAngleB = 180 -
								activity.workingAngleB;
								activity.secondAngleA = 180 -
								activity.secondAngleB -
								activity.workingAngleC;
								activity.secondAngleC =
									activity.workingAngleC;
								if ((activity.secondAngleB ==
									activity.workingAngleB) &&
									(activity.secondAngleA ==
									activity.workingAngleA)) {
										activity.secondAngleA = 0;
								}
								activity.secondSideA = activity.savedSideB *
								activity.roundTenDecimals(Math.sin(Math.toRadians(
									activity.secondAngleA)) /
								Math.sin(Math.toRadians(activity.secondAngleB)));
								activity.secondSideB = activity.savedSideB;
								activity.secondSideC = 
								activity.savedSideC;
								
								if ((activity.workingAngleC +
								activity.secondAngleB >180) ||
								activity.secondAngleA == 0 ||
								activity.secondSideA == 0) {
									activity.secondAngleB = 0;
									activity.secondAngleA = 0;
									activity.secondSideA = 0;
								} else {
									activity.twoTriangles = true;
								}
							}
						}
						// Only the first triangle's third side is found here, by the law of
						// cosines from the two given sides and the angle now known opposite the
						// missing side.
						if (activity.savedSideA == 0) {
							activity.savedSideA = Math.sqrt
							(Math.pow
							(activity.savedSideB,2)
							+ Math.pow
							(activity.savedSideC,2)
							- (2 * activity.savedSideB *
							activity.savedSideC * Math.cos(
							Math.toRadians
							(activity.workingAngleA))));
						} else if (activity.savedSideB == 0) {
							// For A = 30, a = 5, c = 8 and B about 96.87, this gives b of about
							// 9.93, matching the law of sines.
							activity.savedSideB = Math.sqrt(
							Math.pow(
							activity.savedSideA,2) +
							Math.pow
							(activity.savedSideC,2) -
							(2 * activity.savedSideA * activity.savedSideC
							* Math.cos(
							(Math.toRadians(activity.workingAngleB)))));
						} else if (activity.savedSideC == 0) {
							activity.savedSideC = Math.sqrt(Math.pow(
								activity.savedSideA,2) +
								Math.pow(activity.savedSideB,2) -
								(2 * activity.savedSideA
									* activity.savedSideB * Math.cos(
									Math.toRadians
									(activity.workingAngleC))));
						}
						if (!activity.twoTriangles){
						}
					} else {
						// Two sides and the angle between them: law of cosines
						// for the third side, then for the angles.
						if (activity.workingAngleA != 0) {
							// Only one angle is nonzero here, so exactly one of these three
							// assignments runs and fills the side opposite that angle; for
							// example, b = 3, c = 4 with A = 90 gives a = 5.
							activity.savedSideA = Math.sqrt(Math.pow(
								activity.savedSideB,2) +
								Math.pow(
								activity.savedSideC,2) - (2 
								* activity.savedSideB *
								activity.savedSideC *
								Math.cos(Math.toRadians(
								activity.workingAngleA))));
						}
						if (activity.workingAngleB != 0) {
							activity.savedSideB = Math.sqrt(
								Math.pow(activity.savedSideA,2) +
								Math.pow(activity.savedSideC,2) -
								(2 * activity.savedSideA * 
								activity.savedSideC *
								Math.cos(Math.toRadians(
								activity.workingAngleB))));
						}
						if (activity.workingAngleC != 0) {
							activity.savedSideC = Math.sqrt(
								Math.pow(activity.savedSideA,2) +
								Math.pow(
								activity.savedSideB,2) -
								(2 * activity.savedSideA *
								activity.savedSideB *
								Math.cos(Math.toRadians(
								activity.workingAngleC))));
						}
						// All angles are then recomputed from the three sides, replacing the
						// entered angle with its rounded value; for a = 5, b = 3, c = 4 this gives
						// A = 90, B about 36.87 and C about 53.13.
						activity.workingAngleA = activity.roundTenDecimals(
								Math.toDegrees(
										Math.acos((Math.pow(activity.savedSideB,2)
												+ Math.pow(activity.savedSideC,2)
												- Math.pow(activity.savedSideA,2))
												/ (2 * activity.savedSideB
												* activity.savedSideC))));
						activity.workingAngleB = activity.roundTenDecimals(
								Math.toDegrees(
										Math.acos((Math.pow(activity.savedSideC,2)
												+ Math.pow(activity.savedSideA,2)
												- Math.pow(activity.savedSideB,2))
												/ (2 * activity.savedSideA
												* activity.savedSideC))));
						activity.workingAngleC = 180 - activity.workingAngleA
								- activity.workingAngleB;
					}
				}

				// Two or more angles and a side: find the third angle,
				// then the other sides by the law of sines.
				if ((workingAngleCount > 1) && (workingSideCount > 0)) {
					// Here there are two or three angles and exactly one side. A missing angle is
					// the remainder of 180, and when all three angles were given none of these
					// branches runs.
					if (activity.workingAngleA == 0) {
							activity.workingAngleA = 180 -
							activity.workingAngleB - activity.workingAngleC;
					} else if (activity.workingAngleB == 0) {
							activity.workingAngleB = 180 -
							activity.workingAngleA -
							activity.workingAngleC;
					} else if (activity.workingAngleC == 0) {
							activity.workingAngleC = 180 -
							activity.workingAngleA - activity.workingAngleB;
					}
				// The first nonzero side, checked in A, B, C order, sets the scale and the other
				// two sides follow from the law of sines; for A = 30, B = 60, a = 5 this gives C =
				// 90, b about 8.66 and c = 10.
				if (activity.savedSideA != 0) {
						activity.savedSideB =
								activity.savedSideA *
						Math.sin(Math.toRadians(activity.workingAngleB)) /
						Math.sin(Math.toRadians(activity.workingAngleA));
						activity.savedSideC =
								activity.savedSideA *
						Math.sin(Math.toRadians(activity.workingAngleC)) /
						Math.sin(Math.toRadians(activity.workingAngleA));
				} else if (activity.savedSideB != 0) {
						activity.savedSideA =
								activity.savedSideB *
						Math.sin(Math.toRadians(activity.workingAngleA)) /
						Math.sin(Math.toRadians(activity.workingAngleB));
						activity.savedSideC =
								activity.savedSideB *
						Math.sin(Math.toRadians(activity.workingAngleC)) /
						Math.sin(Math.toRadians(activity.workingAngleB));
				} else if (activity.savedSideC != 0) {
						activity.savedSideA =
								activity.savedSideC *
						Math.sin(Math.toRadians(activity.workingAngleA)) /
						Math.sin(Math.toRadians(activity.workingAngleC));
						activity.savedSideB =
								activity.savedSideC *
						Math.sin(Math.toRadians(activity.workingAngleB)) /
						Math.sin(Math.toRadians(activity.workingAngleC));
				}
			}
			// Now all sides and all angles are calculated
				//We display them to the user
				if (activity.inputMode == 0) {
					// The display fields receive the results only on this normal path;
					// side-side-angle failures set inputMode 5 and skip it.
					activity.sideA = activity.savedSideA;
					activity.sideB = activity.savedSideB;
					activity.sideC = activity.savedSideC;

						activity.angleA = activity.workingAngleA;
						activity.angleB = activity.workingAngleB;
						activity.angleC = activity.workingAngleC;
						activity.grey90Enabled = true;
						activity.complete = true;
						activity.solveAnglesAndArea();
					}
				}
		else if (workingSideCount == 0 && workingAngleCount == 2) {
			// This chain runs only when solved is false. Two angles and no sides fix only the
			// shape: the third angle is filled in, shown with the error1 toast, and inputMode 2
			// marks the incomplete result.
			if (activity.workingAngleA == 0) {
				activity.workingAngleA = 180 - activity.workingAngleB -
				activity.workingAngleC;
			}
			if (activity.workingAngleB == 0) {
				activity.workingAngleB = 180 - activity.workingAngleA -
				activity.workingAngleC;
			}
			if (activity.workingAngleC == 0) {
				activity.workingAngleC = 180 - activity.workingAngleA -
				activity.workingAngleB;
			}
			// 2 angles are part of a SimilarAAA solution.
    		activity.angleA = activity.workingAngleA;
    		activity.angleB = activity.workingAngleB;
    		activity.angleC = activity.workingAngleC;
    		Toast
			.makeText(activity, R.string.error1,
			Toast.LENGTH_SHORT).show();
			activity.inputMode = 2;
			//We display incomplete solution.
			activity.solveAnglesAndArea();
		}
		else if ((workingSideCount == 3 && workingAngleCount != 0)
		|| (workingAngleCount == 3 && workingSideCount != 0)) {
			// Reached for three sides with any angle, or three angles with two or three sides,
			// since three angles with one side was solved above; too many values were given.
			Toast.makeText(activity, R.string.error5,
					Toast.LENGTH_SHORT)
					.show();
			activity.inputMode = 6;
			activity.convertAngles();
		} else if (workingSideCount == 3 && workingAngleCount == 3) {
			activity.inputMode = 7;
		} else if ((workingSideCount > 1) && (workingAngleCount > 1)) {
			// After the branches above, this means exactly two sides with two angles, which also
			// gives too many values.
			Toast
			.makeText(
					activity,
					R.string.error5, Toast.LENGTH_SHORT)
					.show();
			activity.inputMode = 6;
			activity.convertAngles();
		} // END ELSE IF

		// We have an unsolvable set of inputs
		else {
			// Everything else lacks enough data, for example a single side, one angle with one
			// side, two sides alone, or three angles with no side.
			Toast
			.makeText(
					activity,
					R.string.error0, Toast.LENGTH_SHORT
			).show();
			activity.inputMode = 1;
			if (activity.angleUnits == 1
					|| activity.angleUnits == 2) {
				activity.convertAngles();
			}
		}
			}
			// The angles do not fit in a triangle
			else {
				// Reached when the entered angles sum past 180, or three angles do not sum to
				// exactly 180 (for example 60, 60, 70). No solving is attempted and solved is
				// cleared.
				Toast
				.makeText(
						activity,
						R.string.error2, Toast.LENGTH_SHORT
				).show();
				activity.inputMode = 3;
				activity.convertAngles();
				activity.solved = false;
			}

		} // end else (Do not allow repeated solving)
	}
}
