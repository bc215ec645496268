/*
 * Handles the keypad popup menu by item id: one id resets the input lines to defaults and redraws,
 * one solves a triangle from the entered values and shows the result, and the others open an
 * angle-unit chooser, show hints or shut down. The solve path parses six input lines, requires
 * exactly three of them to parse, builds a Triangle and derives a three-letter code from which
 * sides and angles are non-zero. That code, held in the static Triangle.message, selects the
 * solver, wrapped in rotate calls for the permuted cases, before the result or an impossibility
 * message is passed to state.showText.
 */
package com.garrivia;

import android.app.AlertDialog;
import android.graphics.Canvas;
import android.view.MenuItem;
import android.widget.PopupMenu;
import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import app.calc.MathFunctions;
import display.Screen;
import triangle.ActivityState;
import triangle.MenuOptionListener;
import triangle.Strings;
import triangle.Triangle;

final class KeypadMenuListener implements PopupMenu.OnMenuItemClickListener
{
	final PopupMenuClickListener3 listener;
	
	KeypadMenuListener(PopupMenuClickListener3 listener)
	{
		super();
		this.listener = listener;
	}
	
	@Override
	public final boolean onMenuItemClick(MenuItem item)
	{
		// Every case acts on the owning view's ActivityState; most of the data it touches is
		// static on ActivityState.
		ActivityState state = listener.owner.myCanvasView;
		// The item id is narrowed to short; ids 0 to 4 are handled, and any other id does nothing.
		short i = (short)item.getItemId();
		Canvas canvas = state.canvas;
		switch (i)
		{
		case 3:
			// Six entries, as many as the input lines parsed in case 0: the first three blank and
			// the last three numeric.
			String defaults[] = {
				"", "", "", "10", "8", "7"
			};
			ActivityState.calc.setText(ActivityState.calc.pendingKey, defaults);
			ActivityState.calc.setGrid(canvas, ActivityState.calc.columnCount, ActivityState.calc.rowCount);
			// Draws the triangle picture centred horizontally at the top; for a 1080 px screen and
			// a 600 px bitmap, x is (1080 - 600) / 2 = 240.
			canvas.drawBitmap(ActivityState.triangleBitmap, (Screen.width - ActivityState.triangleBitmap.getWidth()) / 2.0F, 0.0F, null);
			// After a reset undo is enabled and redo is not; recorder.push runs last, once the
			// buttons and flags are updated.
			tria.undoButton.setEnabled(true);
			tria.redoButton.setEnabled(false);
			ActivityState.buttonBEnabled = true;
			ActivityState.buttonAEnabled = false;
			ActivityState.recorder.push();
			break;

		case 0:
			// j counts inputs that parsed as numbers and k is the slot being filled; both start at
			// 0, so values[j] on the first input is slot 0. Inputs that fail to parse, such as
			// blank ones, store 0 and are not counted.
			double values[] = new double[6];
			int j = 0;
			int k = 0;
			try
			{
				// Inputs 1 to 3 are multiplied by angleFactor and inputs 4 to 6 are not; with
				// angleFactor 0.5 an entry of 60 is stored as 30 and shown again as 60, because
				// the result divides by the same factor.
				values[j] = state.angleFactor * Double.valueOf(ActivityState.calc.getLine(1)).doubleValue();
				j++;
			}
			catch (NumberFormatException e)
			{
				values[j] = 0.0D;
			}
			k++;
			try
			{
				values[k] = state.angleFactor * Double.valueOf(ActivityState.calc.getLine(2)).doubleValue();
				j++;
			}
			catch (NumberFormatException e)
			{
				values[k] = 0.0D;
			}
			k++;
			try
			{
				values[k] = state.angleFactor * Double.valueOf(ActivityState.calc.getLine(3)).doubleValue();
				j++;
			}
			catch (NumberFormatException e)
			{
				values[k] = 0.0D;
			}
			k++;
			try
			{
				values[k] = Double.valueOf(ActivityState.calc.getLine(4)).doubleValue();
				j++;
			}
			catch (NumberFormatException e)
			{
				values[k] = 0.0D;
			}
			k++;
			try
			{
				values[k] = Double.valueOf(ActivityState.calc.getLine(5)).doubleValue();
				j++;
			}
			catch (NumberFormatException e)
			{
				values[k] = 0.0D;
			}
			k++;
			try
			{
				values[k] = Double.valueOf(ActivityState.calc.getLine(6)).doubleValue();
				j++;
			}
			catch (NumberFormatException e)
			{
				values[k] = 0.0D;
			}
			// Exactly three parsed fields are required. Otherwise a message is shown and
			// state.solver keeps its previous value.
			if (j > 3)
			{
				// With four or more parsed inputs the solver is not rebuilt; for example sides 10,
				// 8 and 7 plus one angle give j = 4.
				state.showText("Only three input fields needed", FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
				break;
			}
			if (j < 3)
			{
				state.showText("Three input fields needed", FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
				break;
			}
			// Slots reach the constructor in parsed order, three scaled angle inputs then three
			// side inputs. An input entered as 0 counts toward the three but is treated as unknown
			// by the code below.
			state.solver = new Triangle(values[0], values[1], values[2], values[3], values[4], values[5]);
			// One letter per side/angle pair: B = both known, S = side only, A = angle only, * = neither
			if (!Triangle.ambiguous)
			{
				// Runs only when the static Triangle.ambiguous is false; otherwise
				// Triangle.message keeps its current value and drives the dispatch below. Letters
				// are written in the order B, A, C, so three sides alone give SSS.
				if (state.solver.sideB != 0.0D)
				{
					if (state.solver.angleB != 0.0D)
						state.solver.log.append("B");
					else
						state.solver.log.append("S");
				} else
				if (state.solver.angleB != 0.0D)
					state.solver.log.append("A");
				else
					state.solver.log.append("*");
				// When both values of a pair are known, the buffer is rebuilt from the letters
				// already chosen plus B instead of being appended to; the third pair does the same
				// with the first two letters.
				if (state.solver.sideA != 0.0D)
				{
					if (state.solver.angleA != 0.0D)
						state.solver.log = new StringBuffer().append(state.solver.log.toString().charAt(0)).append("B");
					else
						state.solver.log.append("S");
				} else
				if (state.solver.angleA != 0.0D)
					state.solver.log.append("A");
				else
					state.solver.log.append("*");
				if (state.solver.sideC != 0.0D)
				{
					if (state.solver.angleC != 0.0D)
						state.solver.log = new StringBuffer().append(state.solver.log.toString().charAt(0)).append(state.solver.log.toString().charAt(1)).append("B");
					else
						state.solver.log.append("S");
				} else
				if (state.solver.angleC != 0.0D)
					state.solver.log.append("A");
				else
					state.solver.log.append("*");
				// The code is copied into the static Triangle.message, which the rest of this case
				// reads instead of log.
				Triangle.message = new String(state.solver.log);
			}
			if (Triangle.message.equals("SSS"))
			{
				if (FittingToolHelp.flagH)
					state.solver.sideA = 0.0D;
				// Law of cosines for each angle, e.g. cosB = (a*a + c*c - b*b) / (2*a*c); with a =
				// 10, b = 8, c = 7, cosB = (100 + 49 - 64) / 140, about 0.607.
				double cosB = ((state.solver.sideA * state.solver.sideA + state.solver.sideC * state.solver.sideC) - state.solver.sideB * state.solver.sideB) / (2D * state.solver.sideA * state.solver.sideC);
				double cosA = ((state.solver.sideB * state.solver.sideB + state.solver.sideC * state.solver.sideC) - state.solver.sideA * state.solver.sideA) / (2D * state.solver.sideB * state.solver.sideC);
				double cosC = ((state.solver.sideB * state.solver.sideB + state.solver.sideA * state.solver.sideA) - state.solver.sideC * state.solver.sideC) / (2D * state.solver.sideB * state.solver.sideA);
				if (FittingToolHelp.flagI)
				{
					cosB = ((state.solver.sideA * state.solver.sideB + state.solver.sideC * state.solver.sideA) - state.solver.sideB * state.solver.sideC) / (2D * state.solver.sideC * state.solver.sideC);
					cosA = ((state.solver.sideA * state.solver.sideC + state.solver.sideA * state.solver.sideC) - state.solver.sideB * state.solver.sideB) / (2D * state.solver.sideB * state.solver.sideB);
					cosC = ((state.solver.sideB * state.solver.sideB + state.solver.sideC * state.solver.sideA) - state.solver.sideA * state.solver.sideC) / (2D * state.solver.sideA * state.solver.sideA);
				}
				// The strict bounds reject degenerate sides: for a = 1, b = 2, c = 3, cosC = (4 +
				// 1 - 9) / 4 = -1, so the message becomes impossible!. A NaN cosine also fails
				// these tests.
				if (Math.abs(cosB) < 1.0D && Math.abs(cosA) < 1.0D && Math.abs(cosC) < 1.0D)
				{
					state.solver.angleB = MathFunctions.acos(cosB);
					state.solver.angleA = MathFunctions.acos(cosA);
					state.solver.angleC = MathFunctions.acos(cosC);
					state.solver.checkAngleSum();
				} else
				{
					Triangle.message = new String("impossible!");
				}
			}
			// Rotated cases: rotate so the known values line up with a solver, solve, then rotate back
			if (Triangle.message.equals("SAS"))
				state.solver.solveSas();
			// Each rotated branch calls rotate three times in total, split around the solve as one
			// before and two after, or two before and one after.
			if (Triangle.message.equals("ASS"))
			{
				state.solver.rotate();
				state.solver.solveSas();
				state.solver.rotate();
				state.solver.rotate();
			}
			if (Triangle.message.equals("SSA"))
			{
				state.solver.rotate();
				state.solver.rotate();
				state.solver.solveSas();
				state.solver.rotate();
			}
			if (Triangle.message.equals("ASA"))
				state.solver.solveAsa();
			if (Triangle.message.equals("SAA"))
			{
				state.solver.rotate();
				state.solver.solveAsa();
				state.solver.rotate();
				state.solver.rotate();
			}
			if (Triangle.message.equals("AAS"))
			{
				state.solver.rotate();
				state.solver.rotate();
				state.solver.solveAsa();
				state.solver.rotate();
			}
			// Codes with one fully known pair and one side go to solveSSASwapped or solveSSA
			// according to where B sits relative to S; codes pairing B with an angle go to solveAb
			// or solveBa in the same way.
			if (Triangle.message.equals("BS*"))
				state.solver.solveSSASwapped();
			if (Triangle.message.equals("S*B"))
			{
				state.solver.rotate();
				state.solver.solveSSASwapped();
				state.solver.rotate();
				state.solver.rotate();
			}
			if (Triangle.message.equals("*BS"))
			{
				state.solver.rotate();
				state.solver.rotate();
				state.solver.solveSSASwapped();
				state.solver.rotate();
			}
			if (Triangle.message.equals("SB*"))
				state.solver.solveSSA();
			if (Triangle.message.equals("B*S"))
			{
				state.solver.rotate();
				state.solver.solveSSA();
				state.solver.rotate();
				state.solver.rotate();
			}
			if (Triangle.message.equals("*SB"))
			{
				state.solver.rotate();
				state.solver.rotate();
				state.solver.solveSSA();
				state.solver.rotate();
			}
			if (Triangle.message.equals("AB*"))
				state.solver.solveAb();
			if (Triangle.message.equals("B*A"))
			{
				state.solver.rotate();
				state.solver.solveAb();
				state.solver.rotate();
				state.solver.rotate();
			}
			if (Triangle.message.equals("*AB"))
			{
				state.solver.rotate();
				state.solver.rotate();
				state.solver.solveAb();
				state.solver.rotate();
			}
			if (Triangle.message.equals("*BA"))
				state.solver.solveBa();
			if (Triangle.message.equals("BA*"))
			{
				state.solver.rotate();
				state.solver.solveBa();
				state.solver.rotate();
				state.solver.rotate();
			}
			if (Triangle.message.equals("A*B"))
			{
				state.solver.rotate();
				state.solver.rotate();
				state.solver.solveBa();
				state.solver.rotate();
			}
			// AAA and BBB are renamed instead of solved; neither new message matches the
			// impossible check, so both go on to the area check and the result display.
			if (Triangle.message.equals("AAA"))
				Triangle.message = new String("indeterminate");
			if (Triangle.message.equals("BBB"))
				Triangle.message = new String("finished");
			// Either spelling leads to the localized impossibility text; impossible! is the one
			// set by the SSS test above.
			if (Triangle.message.equals("impossible") || Triangle.message.equals("impossible!") || state.solver == null)
			{
				state.showText(Strings.impossibleMessages[LayoutHelper.languageIndex], FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
				break;
			}
			// A negative area is also reported as impossible; area() is computed again when the
			// result text is built.
			if (state.solver.area() < 0.0D)
			{
				state.showText(Strings.impossibleMessages[LayoutHelper.languageIndex], FittingToolHelp.toolbarTexts[LayoutHelper.languageIndex]);
				break;
			}
			// Angles are divided by angleFactor to convert back to the user's unit, and '\r'
			// separates the lines. The area is appended without state.formatNumber.
			state.showText((new StringBuilder(String.valueOf(Strings.angleNames[LayoutHelper.languageIndex]))).append(" B: ").append(state.formatNumber(state.solver.angleB / state.angleFactor)).append(" ").append(state.angleSuffix).append('\r').append(Strings.angleNames[LayoutHelper.languageIndex]).append(" A: ").append(state.formatNumber(state.solver.angleA / state.angleFactor)).append(" ").append(state.angleSuffix).append('\r').append(Strings.angleNames[LayoutHelper.languageIndex]).append(" C: ").append(state.formatNumber(state.solver.angleC / state.angleFactor)).append(" ").append(state.angleSuffix).append('\r').append('\r').append(Strings.sideNames[LayoutHelper.languageIndex]).append(" b: ").append(state.formatNumber(state.solver.sideB)).append('\r').append(Strings.sideNames[LayoutHelper.languageIndex]).append(" a: ").append(state.formatNumber(state.solver.sideA)).append('\r').append(Strings.sideNames[LayoutHelper.languageIndex]).append(" c: ").append(state.formatNumber(state.solver.sideC)).append('\r').append('\r').append(Strings.areaNames[LayoutHelper.languageIndex]).append(": ").append(state.solver.area()).toString(), FittingToolHelp.resultTitles[LayoutHelper.languageIndex]);
			break;

		case 1:
			// Unit names in the current language; MenuOptionListener receives the chosen index, 0
			// to 2, in this order.
			String first = Strings.angleUnitNames[LayoutHelper.languageIndex];
			String second = Strings.gradianNames[LayoutHelper.languageIndex];
			String third = Strings.radianNames[LayoutHelper.languageIndex];
			String options[] = {
				first, second, third
			};
			AlertDialog.Builder builder = new AlertDialog.Builder(state.context);
			builder.setTitle(Strings.angleUnitLabels[LayoutHelper.languageIndex]);
			builder.setItems(options, new MenuOptionListener(state));
			builder.show();
			break;

		case 2:
			state.showText(Strings.provideHints[LayoutHelper.languageIndex], FittingToolHelp.helpButtonTexts[LayoutHelper.languageIndex]);
			break;

		case 4:
			state.shutdown();
			break;
		}
		// Every id, handled or not, reports the click as consumed.
		return true;
	}
}
