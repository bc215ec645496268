package com.garrivia;

import android.app.AlertDialog;
import android.graphics.Canvas;
import android.view.MenuItem;
import android.widget.PopupMenu;
import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import app.calc.MathFunctions;
import com.garrivia.ScreenSize;
import tools.ActivityState;
import tools.MenuOptionListener;
import tools.Strings;
import tools.Triangle;

/**
 * Handles the keypad popup menu. Item ids 3, 0, 1, 2 and 4 each have a branch; any other id does
 * nothing but is still reported as handled.
 */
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
		ActivityState state = listener.owner.state;
		short i = (short)item.getItemId();
		Canvas canvas = state.canvas;
		switch (i)
		{
		// Fills only fields 4 to 6, which are read without angleFactor. That leaves exactly three
		// values, so a following solve finds three known values.
		case 3:
			String defaults[] = {
				"", "", "", "10", "8", "7"
			};
			ActivityState.inputPanel.setInputs(ActivityState.inputPanel.inputFields, defaults);
			ActivityState.inputPanel.draw(canvas, ActivityState.inputPanel.drawX, ActivityState.inputPanel.drawY);
			// Centres the figure horizontally. For example, a 720 px screen and a 400 px figure
			// give x = (720 - 400) / 2 = 160.
			canvas.drawBitmap(ActivityState.figure, (ScreenSize.width - ActivityState.figure.getWidth()) / 2.0F, 0.0F, null);
			// A fresh change allows undo and drops redo. The history entry is pushed after the
			// flags are set.
			tria.undoButton.setEnabled(true);
			tria.redoButton.setEnabled(false);
			ActivityState.canUndo = true;
			ActivityState.canRedo = false;
			ActivityState.history.push();
			break;

		case 0:
			// k is the slot being filled and j counts the fields that parsed. An empty or
			// unparsable field stores 0 and is not counted. A typed "0" is counted but still
			// stores 0.
			double values[] = new double[6];
			int j = 0;
			int k = 0;
			try
			{
				// Fields 1 to 3 are multiplied by angleFactor into internal angle units. Fields 4
				// to 6 are taken as typed.
				values[j] = state.angleFactor * Double.valueOf(ActivityState.inputPanel.getInput(1)).doubleValue();
				j++;
			}
			catch (NumberFormatException e)
			{
				values[j] = 0.0D;
			}
			k++;
			try
			{
				values[k] = state.angleFactor * Double.valueOf(ActivityState.inputPanel.getInput(2)).doubleValue();
				j++;
			}
			catch (NumberFormatException e)
			{
				values[k] = 0.0D;
			}
			k++;
			try
			{
				values[k] = state.angleFactor * Double.valueOf(ActivityState.inputPanel.getInput(3)).doubleValue();
				j++;
			}
			catch (NumberFormatException e)
			{
				values[k] = 0.0D;
			}
			k++;
			try
			{
				values[k] = Double.valueOf(ActivityState.inputPanel.getInput(4)).doubleValue();
				j++;
			}
			catch (NumberFormatException e)
			{
				values[k] = 0.0D;
			}
			k++;
			try
			{
				values[k] = Double.valueOf(ActivityState.inputPanel.getInput(5)).doubleValue();
				j++;
			}
			catch (NumberFormatException e)
			{
				values[k] = 0.0D;
			}
			k++;
			try
			{
				values[k] = Double.valueOf(ActivityState.inputPanel.getInput(6)).doubleValue();
				j++;
			}
			catch (NumberFormatException e)
			{
				values[k] = 0.0D;
			}
			// Exactly three parsed fields are required. Otherwise a message is shown and
			// state.triangle keeps its previous value.
			if (j > 3)
			{
				state.showMessage("Only three input fields needed", FittingToolHelp.toolbarTexts[LayoutHelper.minWidth]);
				break;
			}
			if (j < 3)
			{
				state.showMessage("Three input fields needed", FittingToolHelp.toolbarTexts[LayoutHelper.minWidth]);
				break;
			}
			state.triangle = new Triangle(values[0], values[1], values[2], values[3], values[4], values[5]);
			// One letter per side/angle pair: B = both known, S = side only, A = angle only, * = neither
			if (!Triangle.keepCase)
			{
				if (state.triangle.sideB != 0.0D)
				{
					if (state.triangle.angleB != 0.0D)
						state.triangle.pattern.append("B");
					else
						state.triangle.pattern.append("S");
				} else
				if (state.triangle.angleB != 0.0D)
					state.triangle.pattern.append("A");
				else
					state.triangle.pattern.append("*");
				if (state.triangle.sideA != 0.0D)
				{
					if (state.triangle.angleA != 0.0D)
						state.triangle.pattern = new StringBuffer().append(state.triangle.pattern.toString().charAt(0)).append("B");
					else
						state.triangle.pattern.append("S");
				} else
				if (state.triangle.angleA != 0.0D)
					state.triangle.pattern.append("A");
				else
					state.triangle.pattern.append("*");
				if (state.triangle.sideC != 0.0D)
				{
					if (state.triangle.angleC != 0.0D)
						state.triangle.pattern = new StringBuffer().append(state.triangle.pattern.toString().charAt(0)).append(state.triangle.pattern.toString().charAt(1)).append("B");
					else
						state.triangle.pattern.append("S");
				} else
				if (state.triangle.angleC != 0.0D)
					state.triangle.pattern.append("A");
				else
					state.triangle.pattern.append("*");
				Triangle.solveCase = new String(state.triangle.pattern);
			}
			// Law of cosines, cosB = (a² + c² - b²) / (2ac). For a = 3, c = 4, b = 5: (9 + 16 -
			// 25) / 24 = 0, so B is 90°.
			if (Triangle.solveCase.equals("SSS"))
			{
				if (FittingToolHelp.zeroSideA)
					state.triangle.sideA = 0.0D;
				double cosB = ((state.triangle.sideA * state.triangle.sideA + state.triangle.sideC * state.triangle.sideC) - state.triangle.sideB * state.triangle.sideB) / (2D * state.triangle.sideA * state.triangle.sideC);
				double cosA = ((state.triangle.sideB * state.triangle.sideB + state.triangle.sideC * state.triangle.sideC) - state.triangle.sideA * state.triangle.sideA) / (2D * state.triangle.sideB * state.triangle.sideC);
				double cosC = ((state.triangle.sideB * state.triangle.sideB + state.triangle.sideA * state.triangle.sideA) - state.triangle.sideC * state.triangle.sideC) / (2D * state.triangle.sideB * state.triangle.sideA);
				if (FittingToolHelp.altCosineFormulas)
				{
					cosB = ((state.triangle.sideA * state.triangle.sideB + state.triangle.sideC * state.triangle.sideA) - state.triangle.sideB * state.triangle.sideC) / (2D * state.triangle.sideC * state.triangle.sideC);
					cosA = ((state.triangle.sideA * state.triangle.sideC + state.triangle.sideA * state.triangle.sideC) - state.triangle.sideB * state.triangle.sideB) / (2D * state.triangle.sideB * state.triangle.sideB);
					cosC = ((state.triangle.sideB * state.triangle.sideB + state.triangle.sideC * state.triangle.sideA) - state.triangle.sideA * state.triangle.sideC) / (2D * state.triangle.sideA * state.triangle.sideA);
				}
				// The strict bound rejects degenerate and impossible side sets. For sides 1, 2, 3
				// the cosine opposite 3 is (1 + 4 - 9) / 4 = -1. NaN also fails every comparison.
				if (Math.abs(cosB) < 1.0D && Math.abs(cosA) < 1.0D && Math.abs(cosC) < 1.0D)
				{
					state.triangle.angleB = MathFunctions.acos(cosB);
					state.triangle.angleA = MathFunctions.acos(cosA);
					state.triangle.angleC = MathFunctions.acos(cosC);
					state.triangle.completeSss();
				} else
				{
					// No later case string matches this value, so no solver runs.
					Triangle.solveCase = new String("impossible!");
				}
			}
			// Rotated cases: rotate so the known values line up with a solver, solve, then rotate back
			if (Triangle.solveCase.equals("SAS"))
				state.triangle.solveSas();
			// There is one rotation before and two after, three in all. Keep the counts summing to
			// three so the labels end where they started.
			if (Triangle.solveCase.equals("ASS"))
			{
				state.triangle.rotate();
				state.triangle.solveSas();
				state.triangle.rotate();
				state.triangle.rotate();
			}
			// Two rotations before and one after also make three.
			if (Triangle.solveCase.equals("SSA"))
			{
				state.triangle.rotate();
				state.triangle.rotate();
				state.triangle.solveSas();
				state.triangle.rotate();
			}
			if (Triangle.solveCase.equals("ASA"))
				state.triangle.solveAsa();
			if (Triangle.solveCase.equals("SAA"))
			{
				state.triangle.rotate();
				state.triangle.solveAsa();
				state.triangle.rotate();
				state.triangle.rotate();
			}
			if (Triangle.solveCase.equals("AAS"))
			{
				state.triangle.rotate();
				state.triangle.rotate();
				state.triangle.solveAsa();
				state.triangle.rotate();
			}
			if (Triangle.solveCase.equals("BS*"))
				state.triangle.solveBs();
			if (Triangle.solveCase.equals("S*B"))
			{
				state.triangle.rotate();
				state.triangle.solveBs();
				state.triangle.rotate();
				state.triangle.rotate();
			}
			if (Triangle.solveCase.equals("*BS"))
			{
				state.triangle.rotate();
				state.triangle.rotate();
				state.triangle.solveBs();
				state.triangle.rotate();
			}
			if (Triangle.solveCase.equals("SB*"))
				state.triangle.solveSb();
			if (Triangle.solveCase.equals("B*S"))
			{
				state.triangle.rotate();
				state.triangle.solveSb();
				state.triangle.rotate();
				state.triangle.rotate();
			}
			if (Triangle.solveCase.equals("*SB"))
			{
				state.triangle.rotate();
				state.triangle.rotate();
				state.triangle.solveSb();
				state.triangle.rotate();
			}
			if (Triangle.solveCase.equals("AB*"))
				state.triangle.solveAb();
			if (Triangle.solveCase.equals("B*A"))
			{
				state.triangle.rotate();
				state.triangle.solveAb();
				state.triangle.rotate();
				state.triangle.rotate();
			}
			if (Triangle.solveCase.equals("*AB"))
			{
				state.triangle.rotate();
				state.triangle.rotate();
				state.triangle.solveAb();
				state.triangle.rotate();
			}
			if (Triangle.solveCase.equals("*BA"))
				state.triangle.solveBa();
			if (Triangle.solveCase.equals("BA*"))
			{
				state.triangle.rotate();
				state.triangle.solveBa();
				state.triangle.rotate();
				state.triangle.rotate();
			}
			if (Triangle.solveCase.equals("A*B"))
			{
				state.triangle.rotate();
				state.triangle.rotate();
				state.triangle.solveBa();
				state.triangle.rotate();
			}
			// Three angles fix only the shape, not the size.
			if (Triangle.solveCase.equals("AAA"))
				Triangle.solveCase = new String("indeterminate");
			// All three pairs are already known, so nothing is solved.
			if (Triangle.solveCase.equals("BBB"))
				Triangle.solveCase = new String("finished");
			if (Triangle.solveCase.equals("impossible") || state.triangle == null)
			{
				state.showMessage(Strings.errorTexts[LayoutHelper.minWidth], FittingToolHelp.toolbarTexts[LayoutHelper.minWidth]);
				break;
			}
			// A negative area is reported with the same error text as an impossible case.
			if (state.triangle.area() < 0.0D)
			{
				state.showMessage(Strings.errorTexts[LayoutHelper.minWidth], FittingToolHelp.toolbarTexts[LayoutHelper.minWidth]);
				break;
			}
			// Angles are divided by angleFactor to convert back to the user's unit, and '\r'
			// separates the lines. The area is appended without state.format.
			state.showMessage((new StringBuilder(String.valueOf(Strings.angleLabels[LayoutHelper.minWidth]))).append(" B: ").append(state.format(state.triangle.angleB / state.angleFactor)).append(" ").append(state.angleUnit).append('\r').append(Strings.angleLabels[LayoutHelper.minWidth]).append(" A: ").append(state.format(state.triangle.angleA / state.angleFactor)).append(" ").append(state.angleUnit).append('\r').append(Strings.angleLabels[LayoutHelper.minWidth]).append(" C: ").append(state.format(state.triangle.angleC / state.angleFactor)).append(" ").append(state.angleUnit).append('\r').append('\r').append(Strings.sideLabels[LayoutHelper.minWidth]).append(" b: ").append(state.format(state.triangle.sideB)).append('\r').append(Strings.sideLabels[LayoutHelper.minWidth]).append(" a: ").append(state.format(state.triangle.sideA)).append('\r').append(Strings.sideLabels[LayoutHelper.minWidth]).append(" c: ").append(state.format(state.triangle.sideC)).append('\r').append('\r').append(Strings.areaLabels[LayoutHelper.minWidth]).append(": ").append(state.triangle.area()).toString(), FittingToolHelp.resultTitles[LayoutHelper.minWidth]);
			break;

		case 1:
			String first = Strings.firstChoiceTexts[LayoutHelper.minWidth];
			String second = Strings.secondChoiceTexts[LayoutHelper.minWidth];
			String third = Strings.thirdChoiceTexts[LayoutHelper.minWidth];
			String options[] = {
				first, second, third
			};
			// The dialog offers three choices, and MenuOptionListener receives the picked index.
			AlertDialog.Builder builder = new AlertDialog.Builder(state.context);
			builder.setTitle(Strings.choiceTitles[LayoutHelper.minWidth]);
			builder.setItems(options, new MenuOptionListener(state));
			builder.show();
			break;

		case 2:
			state.showMessage(Strings.helpTexts[LayoutHelper.minWidth], FittingToolHelp.helpButtonTexts[LayoutHelper.minWidth]);
			break;

		case 4:
			state.quit();
			break;
		}
		// Always consumes the click, including unknown ids.
		return true;
	}
}
