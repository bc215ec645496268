/*
 * Builds and runs a full-screen calculator screen: an AppState2 drawing surface as the content
 * view, plus a canvas image, a bottom button bar and a keypad GridView added straight to the
 * window's decor root. Layout depends on static mode flags in AppState2 and on
 * CalculatorKeypad.dragging; onCreate must set CalculatorKeypad.strokeWidth and clear dragging
 * before layoutGrid reads them, and layoutGrid runs again on each configuration change. Key
 * presses reach handleKey, which maps each Key through a lazily built ordinal table, writes the
 * key label into the editor, redraws and records an undo step. Static fields expose this activity,
 * its buttons and the computed cell sizes to other classes.
 */
package com.garrivia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import storage.document.uri.UriSource;
import storage.document.uri.UriUtils;
import app.calc.CalculatorKeypad;
import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;

public class IntFuncActivity extends android.support.v4.app.FragmentActivity {

	/**
	 * Static handles to this activity, all assigned at the start of onCreate so other classes can
	 * reach the live activity without a reference being passed.
	 */
	public static IntFuncActivity instance;
	public static Activity activity;
	public static Context context;

	public static ProgressDialog progressDialog;

	/**
	 * verticalMargins is written by layoutGrid just before updateCellSize reads it; cellWidth and
	 * cellHeight are the pixel size of one keypad cell that updateCellSize writes.
	 */
	public static int verticalMargins, cellWidth, cellHeight;

	/**
	 * Created in onCreate; handleKey enables undo and disables redo after each accepted key.
	 */
	public static Button undoButton, redoButton;

	public static ImageView canvasImage;

	/**
	 * Cache for getKeyOrdinalMap; null until its first call, then reused for the life of the
	 * process.
	 */
	private static int[] keyOrdinalMap;

	android.support.v4.app.FragmentManager fragmentManager;

	public android.support.v4.app.FragmentManager supportFragmentManager;

	/**
	 * Bundle passed to the latest onCreate, kept static for other classes; onSaveInstanceState
	 * adds nothing of its own to it.
	 */
	public static Bundle savedState;

	/**
	 * Both fields are filled from getSupportFragmentManager at construction, before onCreate has
	 * run.
	 */
	public IntFuncActivity() {

		fragmentManager = getSupportFragmentManager();

		supportFragmentManager = getSupportFragmentManager();

	}

	/**
	 * Converts density-independent pixels by multiplying by the display density; for example 30 dp
	 * at density 2.0 gives 60.0 px. Callers truncate the float with an int cast.
	 */
	private float dpToPx(float dp) {

		float scale = getResources().getDisplayMetrics().density;

		return dp * scale;
	}

	ViewGroup rootContainer;

	View canvasView;
	
	PopupMenu popupMenu;

	/**
	 * The drawable must be a BitmapDrawable or the cast throws ClassCastException. The bitmap is
	 * resized to exactly w by h pixels with filtering off, so aspect ratio is not kept.
	 */
	private Drawable scaleDrawable(Drawable drawable, int w, int h) {

		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

		Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, w, h, false);

		return new BitmapDrawable(getResources(), scaledBitmap);
	}

	/**
	 * Splits the screen into a rows by cols grid of cells. Height is the screen height less
	 * verticalMargins, so layoutGrid must set verticalMargins first. Example: a 1080x1920 screen
	 * with 320 px of margins and 11 rows by 5 columns gives cellHeight (1920 - 320) / 11 = 145 and
	 * cellWidth 1080 / 5 = 216, both truncated by integer division.
	 */
	@SuppressLint("NewApi")
	private void updateCellSize(int rows, int cols) {

		int screenWidth, screenHeight;

		Point size = new Point();

		Display display = getWindowManager().getDefaultDisplay();

		// Display.getSize does not exist on very old platform levels; calling it there throws
		// NoSuchMethodError, which the catch turns into the older getWidth and getHeight calls.
		try {

			display.getSize(size);

			screenWidth = size.x;

			screenHeight = size.y;

		} catch (java.lang.NoSuchMethodError e) {

			// on older devices :-(

			screenWidth = display.getWidth();

			screenHeight = display.getHeight();
		}

		cellHeight = (screenHeight - verticalMargins) / rows;

		cellWidth = screenWidth / cols;
	}

	/**
	 * Switches on the mapped value rather than the raw ordinal, so the case numbers stay fixed
	 * even if Key's constants are reordered; any key not listed in the map reads 0 and falls to
	 * the default branch. The label is converted before the switch, so a key with a null label
	 * throws even when it would be ignored.
	 */
	static void handleKey(Key key) {

		String label = key.label.toString();

		switch (getKeyOrdinalMap()[key.ordinal()]) {

		// CE, Left, Space and Right keys are ignored here
		case 54:
		case 55:
		case 56:
		case 57:
			break;

		default:

			// Each accepted key replaces pendingText with its label, the frame is redrawn, and
			// only then is the undo snapshot taken, so the saved state already includes the new
			// text. Redo is turned off because a fresh edit starts a new history branch.
			AppState2.editor.pendingText = label;

			AppState2.instance.redrawFrame();

			undoButton.setEnabled(true);

			redoButton.setEnabled(false);

			AppState2.undoEnabled = true;

			AppState2.redoEnabled = false;

			AppState2.undoManager.saveState();

			break;
		}
	}

	/**
	 * Returns the pixel gap above the keypad grid for the active mode; flags are tested in this
	 * order and the first true one wins. The first three branches share one formula that reduces
	 * to strokeWidth/2 + rowHeight/2 + rowHeight + strokeWidth; with rowHeight 100 and strokeWidth
	 * 100 (as onCreate sets in calc mode) that is 50 + 50 + 100 + 100 = 300.
	 */
	private static float computeGridTopMargin() {

		if (AppState2.calcMode || AppState2.nonLinearMode) {

			return (CalculatorKeypad.rowHeight * 1 + 0 + CalculatorKeypad.strokeWidth * 1 - CalculatorKeypad.rowHeight) / 2
					+ CalculatorKeypad.rowHeight / 2 + CalculatorKeypad.rowHeight * 1 + CalculatorKeypad.strokeWidth * 1;
		}

		else if (AppState2.systemMode || AppState2.simplifyMode) {

			return (CalculatorKeypad.rowHeight * 1 + 0 + CalculatorKeypad.strokeWidth * 1 - CalculatorKeypad.rowHeight) / 2
					+ CalculatorKeypad.rowHeight / 2 + CalculatorKeypad.rowHeight * 1 + CalculatorKeypad.strokeWidth * 1;
		}

		else if (AppState2.integralMode || AppState2.diffMode) {

			return (CalculatorKeypad.rowHeight * 1 + 0 + CalculatorKeypad.strokeWidth * 1 - CalculatorKeypad.rowHeight) / 2
					+ CalculatorKeypad.rowHeight / 2 + CalculatorKeypad.rowHeight * 1 + CalculatorKeypad.strokeWidth * 1;
		}

		else if (AppState2.plotMode || AppState2.taylorMode || AppState2.rombergMode) {

			// Three rows plus three strokes; with rowHeight 100 and a 10 dp stroke at density 2.0
			// (20 px) this is 300 + 60 = 360.
			return CalculatorKeypad.rowHeight * 3 + CalculatorKeypad.strokeWidth * 3;
		}

		else if (AppState2.rootMode) {

			return CalculatorKeypad.rowHeight * 2 + CalculatorKeypad.strokeWidth * 2;
		}

		else if (AppState2.fzeroMode) {

			return CalculatorKeypad.rowHeight * 3 + CalculatorKeypad.strokeWidth * 3;
		}

		// Reached when no mode flag is set: room for one row and one stroke.
		return CalculatorKeypad.rowHeight * 1 + CalculatorKeypad.strokeWidth * 1;
	}

	/**
	 * Lazily builds an int table indexed by Key ordinal that gives each key the fixed number
	 * handleKey switches on. Every assignment sits in its own NoSuchFieldError catch, so a
	 * constant absent from Key at run time leaves its slot 0 instead of aborting the build. The
	 * check-then-assign is unsynchronised; two first callers may each build a table, but both
	 * tables hold the same values.
	 */
	static int[] getKeyOrdinalMap() {

		int[] keyOrdinalMap2 = keyOrdinalMap;

		if (keyOrdinalMap2 == null) {

			// Sized to every Key constant, so any ordinal is a valid index; keys not assigned
			// below keep the default 0.
			keyOrdinalMap2 = new int[Key.values().length];

			try {

				keyOrdinalMap2[Key.Approx.ordinal()] = 61;

			} catch (NoSuchFieldError e) {

			}

			try {

				// Values 54 to 57 (CE here, then Left, Space and Right below) are the four that
				// handleKey ignores, so they must stay in step with its cases.
				keyOrdinalMap2[Key.CE.ordinal()] = 54;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.DECIMAL_SEP.ordinal()] = 11;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.DUMMY.ordinal()] = 13;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.DeuxPoints.ordinal()] = 46;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.Div.ordinal()] = 51;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.EIGHT.ordinal()] = 9;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.EXP.ordinal()] = 12;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.Enter.ordinal()] = 58;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.Equal.ordinal()] = 48;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.Exlam.ordinal()] = 60;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.FIVE.ordinal()] = 6;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.FOUR.ordinal()] = 5;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.Inf.ordinal()] = 63;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.KolF.ordinal()] = 43;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.KolO.ordinal()] = 42;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.Left.ordinal()] = 55;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.LetA.ordinal()] = 14;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.LetAMag.ordinal()] = 64;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.LetB.ordinal()] = 15;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.LetBMag.ordinal()] = 65;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.LetC.ordinal()] = 16;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.LetCMag.ordinal()] = 66;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.LetD.ordinal()] = 17;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.LetDMag.ordinal()] = 67;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.LetE.ordinal()] = 18;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.LetEMag.ordinal()] = 68;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.LetF.ordinal()] = 19;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.LetFMag.ordinal()] = 69;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.LetG.ordinal()] = 20;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.LetGMag.ordinal()] = 70;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.LetH.ordinal()] = 21;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.LetHMag.ordinal()] = 71;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.LetI.ordinal()] = 22;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.LetIMag.ordinal()] = 72;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.LetJ.ordinal()] = 23;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.LetJMag.ordinal()] = 73;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.LetK.ordinal()] = 24;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.LetKMag.ordinal()] = 74;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.LetL.ordinal()] = 25;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.LetLMag.ordinal()] = 75;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.LetM.ordinal()] = 26;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.LetMMag.ordinal()] = 76;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.LetN.ordinal()] = 27;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.LetNMag.ordinal()] = 77;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.LetO.ordinal()] = 28;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.LetOMag.ordinal()] = 78;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.LetP.ordinal()] = 29;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.LetPMag.ordinal()] = 79;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.LetQ.ordinal()] = 30;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.LetQMag.ordinal()] = 80;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.LetR.ordinal()] = 31;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.LetRMag.ordinal()] = 81;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.LetS.ordinal()] = 32;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.LetSMag.ordinal()] = 82;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.LetT.ordinal()] = 33;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.LetTMag.ordinal()] = 83;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.LetU.ordinal()] = 34;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.LetUMag.ordinal()] = 84;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.LetV.ordinal()] = 35;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.LetVMag.ordinal()] = 85;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.LetW.ordinal()] = 36;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.LetWMag.ordinal()] = 86;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.LetX.ordinal()] = 37;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.LetXMag.ordinal()] = 87;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.LetY.ordinal()] = 38;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.LetYMag.ordinal()] = 88;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.LetZ.ordinal()] = 39;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.LetZMag.ordinal()] = 89;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.MINUS.ordinal()] = 50;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.Mul.ordinal()] = 52;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.NINE.ordinal()] = 10;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.ONE.ordinal()] = 2;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.ParF.ordinal()] = 41;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.ParO.ordinal()] = 40;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.Plus.ordinal()] = 49;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.PointVirg.ordinal()] = 45;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.Pourcent.ordinal()] = 59;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.Pow.ordinal()] = 53;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.Right.ordinal()] = 57;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.SEVEN.ordinal()] = 8;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.SIX.ordinal()] = 7;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.Space.ordinal()] = 56;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.Str.ordinal()] = 47;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.Sup.ordinal()] = 62;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.THREE.ordinal()] = 4;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.TWO.ordinal()] = 3;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.Virg.ordinal()] = 44;

			} catch (NoSuchFieldError e) {

			}

			try {

				keyOrdinalMap2[Key.ZERO.ordinal()] = 1;

			} catch (NoSuchFieldError e) {

			}

			// Published to the cache only after every slot is filled, so later callers never see a
			// partly built table.
			keyOrdinalMap = keyOrdinalMap2;
		}

		return keyOrdinalMap2;
	}

	GridView gridView;

	KeypadAdapter gridAdapter;

	KeypadAdapter3 gridAdapter2;

	AppState2 contentView;

	Button modeButton;

	/**
	 * Chooses grid columns, margins, cell size and adapter from orientation and dragging: portrait
	 * uses 5 columns with 6 rows when dragging or 11 otherwise; landscape uses 9 columns by 4 rows
	 * when dragging, or 11 by 5 otherwise. An orientation that is neither portrait nor landscape
	 * changes nothing. The dragging branches set no adapter or listener.
	 */
	final void layoutGrid(int orientation) {

		if (orientation == Configuration.ORIENTATION_PORTRAIT) {

			if (CalculatorKeypad.dragging) {

				gridView.setNumColumns(5);

				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

				// Bottom margin keeps the grid clear of the button bar, which is barHeight tall;
				// the top margin comes from the mode-dependent computeGridTopMargin.
				layoutParams.bottomMargin = (int) FittingToolHelp.barHeight;

				layoutParams.topMargin = (int) computeGridTopMargin();

				gridView.setLayoutParams(layoutParams);

				// Must be stored before updateCellSize, which subtracts it from the screen height.
				verticalMargins = layoutParams.topMargin + layoutParams.bottomMargin;

				updateCellSize(6, 5);

				gridView.setBackgroundResource(R.drawable.appvertical1);
			}

			else {

				gridView.setNumColumns(5);

				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

				layoutParams.bottomMargin = (int) FittingToolHelp.barHeight;

				layoutParams.topMargin = (int) computeGridTopMargin();

				gridView.setLayoutParams(layoutParams);

				verticalMargins = layoutParams.topMargin + layoutParams.bottomMargin;

				updateCellSize(11, 5);

				// In calc mode the grid keeps whatever adapter it already has, so neither this
				// adapter nor the listener below is attached.
				if (!AppState2.calcMode)
					gridView.setAdapter(gridAdapter);

				gridView.setBackgroundResource(R.drawable.appvertical1);

				if (!AppState2.calcMode)
					gridAdapter.keyClickListener = new FunctionButtonClickListener(this);
			}
		}

		else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {

			if (CalculatorKeypad.dragging) {

				gridView.setNumColumns(9);

				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

				layoutParams.bottomMargin = (int) FittingToolHelp.barHeight;

				layoutParams.topMargin = (int) computeGridTopMargin();

				gridView.setLayoutParams(layoutParams);

				verticalMargins = layoutParams.topMargin + layoutParams.bottomMargin;

				updateCellSize(4, 9);

				gridView.setBackgroundResource(R.drawable.appvertical1);
			}

			else {

				gridView.setNumColumns(11);

				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

				layoutParams.bottomMargin = (int) FittingToolHelp.barHeight;

				layoutParams.topMargin = (int) computeGridTopMargin();

				gridView.setLayoutParams(layoutParams);

				verticalMargins = layoutParams.topMargin + layoutParams.bottomMargin;

				updateCellSize(5, 11);

				// Landscape uses the second adapter with its own listener type, so flipping
				// orientation swaps both the key set and the click handling.
				if (!AppState2.calcMode)
					gridView.setAdapter(gridAdapter2);

				gridView.setBackgroundResource(R.drawable.appvertical1);

				if (!AppState2.calcMode) {

					gridAdapter2.keyClickListener = new KeyButtonClickListener(this);
				}
			}

		}
	}

	/**
	 * First tries to make the popup show item icons: it finds the private mPopup field on the
	 * PopupMenu, then calls setForceShowIcon(true) on the object stored there through reflection.
	 * Any failure there is swallowed and the menu simply shows without icons. popupMenu must
	 * already be assigned, since the item-adding code below is outside the try.
	 */
	final void buildPopupMenu() {

		try {

			Field[] fields = popupMenu.getClass().getDeclaredFields();

			for (Field field : fields) {

				if ("mPopup".equals(field.getName())) {

					field.setAccessible(true);

					Object menuPopupHelper = field.get(popupMenu);

					// Looks up the helper's own runtime class by name; getMethod finds only public
					// methods, so a helper without a public setForceShowIcon throws and lands in
					// the catch.
					Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());

					Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", boolean.class);

					setForceIcons.invoke(menuPopupHelper, true);

					break;
				}
			}
		}

		catch (Exception e) {

		}

		// Item ids are positional within each mode, so one id means different actions in different
		// modes: id 1 is open in calc mode but examples in root mode. Whatever handles the menu
		// must read the mode flags in the same order. With no mode flag set, no items are added.
		if (AppState2.calcMode) {

			if (AppState2.nonLinearMode) {

				popupMenu.getMenu().add(0, 0, 0, FittingToolHelp.answerLabel[LayoutHelper.languageIndex])
						.setIcon(R.drawable.run);

				popupMenu.getMenu().add(0, 1, 0, FittingToolHelp.open[LayoutHelper.languageIndex])
						.setIcon(R.drawable.icon_open);

				popupMenu.getMenu().add(0, 2, 0, FittingToolHelp.save[LayoutHelper.languageIndex])
						.setIcon(R.drawable.icon_save);

				popupMenu.getMenu().add(0, 3, 0, FittingToolHelp.helpButtonTexts[LayoutHelper.languageIndex])
						.setIcon(R.drawable.help);
			}

			else {

				popupMenu.getMenu().add(0, 0, 0, FittingToolHelp.answerLabel[LayoutHelper.languageIndex])
						.setIcon(R.drawable.run);

				popupMenu.getMenu().add(0, 1, 0, FittingToolHelp.open[LayoutHelper.languageIndex])
						.setIcon(R.drawable.icon_open);

				popupMenu.getMenu().add(0, 2, 0, FittingToolHelp.save[LayoutHelper.languageIndex])
						.setIcon(R.drawable.icon_save);

				// This examples entry is taken from a string resource, while the other modes take
				// it from the FittingToolHelp.examples array for the current language.
				popupMenu.getMenu().add(0, 3, 0, R.string.examples).setIcon(R.drawable.icon);

				popupMenu.getMenu().add(0, 4, 0, FittingToolHelp.helpButtonTexts[LayoutHelper.languageIndex])
						.setIcon(R.drawable.help);
			}
		}

		else if (AppState2.plotMode) {

			popupMenu.getMenu().add(0, 0, 0, FittingToolHelp.answerLabel[LayoutHelper.languageIndex])
					.setIcon(R.drawable.run);

			popupMenu.getMenu().add(0, 1, 0, FittingToolHelp.open[LayoutHelper.languageIndex])
					.setIcon(R.drawable.icon_open);

			popupMenu.getMenu().add(0, 2, 0, FittingToolHelp.save[LayoutHelper.languageIndex])
					.setIcon(R.drawable.icon_save);

			popupMenu.getMenu().add(0, 3, 0, FittingToolHelp.examples[LayoutHelper.languageIndex])
					.setIcon(R.drawable.icon);

			popupMenu.getMenu().add(0, 4, 0, FittingToolHelp.helpButtonTexts[LayoutHelper.languageIndex])
					.setIcon(R.drawable.help);

			popupMenu.getMenu().add(0, 5, 0, FittingToolHelp.plotType[LayoutHelper.languageIndex])
					.setIcon(R.drawable.typegraph);
		}

		else if (AppState2.rootMode || AppState2.fzeroMode || AppState2.taylorMode
				|| AppState2.rombergMode) {

			popupMenu.getMenu().add(0, 0, 0, FittingToolHelp.answerLabel[LayoutHelper.languageIndex])
					.setIcon(R.drawable.run);

			popupMenu.getMenu().add(0, 1, 0, FittingToolHelp.examples[LayoutHelper.languageIndex])
					.setIcon(R.drawable.icon);
		}

		else if (AppState2.simplifyMode || AppState2.systemMode) {

			popupMenu.getMenu().add(0, 0, 0, FittingToolHelp.answerLabel[LayoutHelper.languageIndex])
					.setIcon(R.drawable.run);

			popupMenu.getMenu().add(0, 1, 0, FittingToolHelp.open[LayoutHelper.languageIndex])
					.setIcon(R.drawable.icon_open);

			popupMenu.getMenu().add(0, 2, 0, FittingToolHelp.save[LayoutHelper.languageIndex])
					.setIcon(R.drawable.icon_save);

			popupMenu.getMenu().add(0, 3, 0, FittingToolHelp.examples[LayoutHelper.languageIndex])
					.setIcon(R.drawable.icon);

			popupMenu.getMenu().add(0, 4, 0, FittingToolHelp.helpButtonTexts[LayoutHelper.languageIndex])
					.setIcon(R.drawable.help);
		}

		else if (AppState2.integralMode) {

			// Integral and diff modes replace the run item at id 0 with their own actions, so id 0
			// is not always run.
			popupMenu.getMenu().add(0, 0, 0, FittingToolHelp.primitiveLabel[LayoutHelper.languageIndex])
					.setIcon(R.drawable.primitive);

			popupMenu.getMenu().add(0, 1, 0, FittingToolHelp.examples[LayoutHelper.languageIndex])
					.setIcon(R.drawable.icon);
		}

		else if (AppState2.diffMode) {

			popupMenu.getMenu().add(0, 0, 0, FittingToolHelp.firstDerivative[LayoutHelper.languageIndex])
					.setIcon(R.drawable.firstderivative);

			popupMenu.getMenu().add(0, 1, 0, FittingToolHelp.secondDerivative[LayoutHelper.languageIndex])
					.setIcon(R.drawable.secondderivative);

			popupMenu.getMenu().add(0, 2, 0, FittingToolHelp.thirdDerivative[LayoutHelper.languageIndex])
					.setIcon(R.drawable.thirdderivative);

			popupMenu.getMenu().add(0, 3, 0, FittingToolHelp.examples[LayoutHelper.languageIndex])
					.setIcon(R.drawable.icon);
		}
	}


	/**
	 * Handles a document picked through the storage framework; on any other result nothing
	 * happens. On success resultData must be non-null. The permission is persisted for every
	 * request code, but only 42 and 44 go on to read the document.
	 */
	@Override
	@SuppressLint("NewApi")
	protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {

		super.onActivityResult(requestCode, resultCode, resultData);

		if (resultCode == Activity.RESULT_OK) {

			Uri uri = resultData.getData();

			UriSource source = new UriSource(uri, UriUtils.getDisplayName(this, uri),
					UriUtils.getMimeType(this, uri));

			int takeFlags = resultData.getFlags();

			// Keeps only the read and write grant bits from the returned flags; any other bits
			// would not be valid in takePersistableUriPermission. For example, flags holding read,
			// write and other bits reduce to read and write only.
			takeFlags &= (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

			ContentResolver resolver = getContentResolver();

			resolver.takePersistableUriPermission(uri, takeFlags);

			if (requestCode == 42) {

				// Request 42 loads the document's text; 44 reads it as UTF-8 together with
				// fibrac.saveText.
				new LoadTextTask(this, source, "").execute();
			}

			if (requestCode == 44) {

				new FileReadTask(this, source, fibrac.saveText, "UTF-8", new ActivityRef(this)).execute();
			}
		}
	}

	/**
	 * super is not called, so Back never finishes the activity on its own; AppState2.goBack
	 * decides what happens.
	 */
	@Override
	public void onBackPressed() {

		AppState2.instance.goBack();
	}

	/**
	 * Reuses the existing content view and grid rather than rebuilding them, then re-lays the grid
	 * for the new orientation so columns, margins and cell sizes match it.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);

		setContentView(contentView);

		layoutGrid(newConfig.orientation);
	}

	/**
	 * Order matters: static handles first, then window flags, then the views added to the decor
	 * root (canvas, button bar, grid), then the content view. The title feature is requested
	 * before setContentView, as the platform requires.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		savedState = savedInstanceState;

		activity = this;

		context = this;

		instance = this;

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		View rootView = getWindow().getDecorView().getRootView();

		// rootContainer stays null if the decor root is not a ViewGroup, and the addView below
		// would then throw.
		if (rootView instanceof ViewGroup) {

			rootContainer = (ViewGroup) rootView;
		}

		// The AppState2 surface is built here but becomes the content view only at the end of
		// onCreate.
		contentView = new AppState2(this);

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		canvasView = inflater.inflate(R.layout.my_canvas, null);

		rootContainer.addView(canvasView);

		canvasImage = (ImageView) canvasView.findViewById(R.id.my_canvas_image);

		Button backgroundButton = new Button(this);

		backgroundButton.setPadding(0, 0, 0, 0);

		backgroundButton.setBackgroundColor(getResources().getColor(R.color.White_White));

		Button menuButton = new Button(this);

		menuButton.setText(FittingToolHelp.dialogTexts[LayoutHelper.languageIndex]);

		menuButton.setPadding(0, 0, 0, 0);

		menuButton.setHeight((int) FittingToolHelp.barHeight);

		menuButton.setBackgroundResource(R.drawable.menubutton);

		Button clearButton = new Button(this);

		clearButton.setBackgroundResource(R.drawable.arrow);

		clearButton.setText("");

		Drawable clearImage = getResources().getDrawable(R.drawable.et_toolbar_clear);

		// The icon is forced to a 30 dp square, and topPadding centres it in the bar: a 120 px bar
		// with a 60 px icon gives (120 - 60) / 2 = 30. A negative result, when the icon is taller
		// than the bar, is clamped to 0.
		clearImage = scaleDrawable(clearImage, (int) dpToPx(30), (int) dpToPx(30));

		int topPadding = ((int) FittingToolHelp.barHeight - clearImage.getIntrinsicHeight()) / 2;

		if (topPadding < 0) {

			topPadding = 0;
		}

		clearButton.setPadding(5, topPadding, 5, 5);

		clearButton.setCompoundDrawablesWithIntrinsicBounds(null, clearImage, null, null);

		redoButton = new Button(this);

		redoButton.setBackgroundResource(R.drawable.arrow);

		redoButton.setText("");

		Drawable redoImage = getResources().getDrawable(R.drawable.redo_ina);

		redoImage = scaleDrawable(redoImage, (int) dpToPx(30), (int) dpToPx(30));

		topPadding = ((int) FittingToolHelp.barHeight - redoImage.getIntrinsicHeight()) / 2;

		if (topPadding < 0) {

			topPadding = 0;
		}

		redoButton.setPadding(5, topPadding, 5, 5);

		redoButton.setCompoundDrawablesWithIntrinsicBounds(null, redoImage, null, null);

		undoButton = new Button(this);

		undoButton.setBackgroundResource(R.drawable.arrow);

		undoButton.setText("");

		Drawable undoImage = getResources().getDrawable(R.drawable.undo_ina);

		undoImage = scaleDrawable(undoImage, (int) dpToPx(30), (int) dpToPx(30));

		topPadding = ((int) FittingToolHelp.barHeight - undoImage.getIntrinsicHeight()) / 2;

		if (topPadding < 0) {

			topPadding = 0;
		}

		undoButton.setPadding(5, topPadding, 5, 5);

		undoButton.setCompoundDrawablesWithIntrinsicBounds(null, undoImage, null, null);

		// modeButton exists only in calc mode; every later use is guarded by the same flag, since
		// it is not created otherwise.
		if (AppState2.calcMode) {

			modeButton = new Button(this);

			// The label shows the current dragging state, "AB" while dragging and "1*" otherwise.
			if (CalculatorKeypad.dragging) {

				modeButton.setText("AB");
			}

			else {

				modeButton.setText("1*");
			}

			modeButton.setPadding(0, 0, 0, 0);

			modeButton.setHeight((int) FittingToolHelp.barHeight);
		}

		// Ids are needed because the LEFT_OF rules below refer to siblings by id; the values 1 to
		// 6 only need to be unique inside this container.
		backgroundButton.setId(1);

		menuButton.setId(2);

		clearButton.setId(3);

		redoButton.setId(4);

		undoButton.setId(5);

		if (AppState2.calcMode)
			modeButton.setId(6);

		RelativeLayout buttonContainer = new RelativeLayout(this);

		// The background button is a full-width strip of bar height pinned to the bottom, acting
		// as the bar's backdrop.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, (int) FittingToolHelp.barHeight);

		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		backgroundButton.setLayoutParams(params);

		params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				(int) FittingToolHelp.barHeight);

		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		menuButton.setLayoutParams(params);

		params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				(int) FittingToolHelp.barHeight);

		// For ALIGN_PARENT_RIGHT RelativeLayout treats any non-zero value as true, so passing
		// menuButton's id (2) just turns the rule on. Clear sits at the right edge; redo, undo and
		// mode then chain leftwards from it through LEFT_OF, while menu stays at the left edge.
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, menuButton.getId());

		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		clearButton.setLayoutParams(params);

		params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				(int) FittingToolHelp.barHeight);

		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		params.addRule(RelativeLayout.LEFT_OF, clearButton.getId());

		redoButton.setLayoutParams(params);

		params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				(int) FittingToolHelp.barHeight);

		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		params.addRule(RelativeLayout.LEFT_OF, redoButton.getId());

		undoButton.setLayoutParams(params);

		params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				(int) FittingToolHelp.barHeight);

		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		params.addRule(RelativeLayout.LEFT_OF, undoButton.getId());

		if (AppState2.calcMode)
			modeButton.setLayoutParams(params);

		// Children are drawn in the order added, so the background strip goes first and sits
		// beneath the other buttons.
		buttonContainer.addView(backgroundButton);

		buttonContainer.addView(menuButton);

		buttonContainer.addView(clearButton);

		buttonContainer.addView(redoButton);

		buttonContainer.addView(undoButton);

		if (AppState2.calcMode)
			buttonContainer.addView(modeButton);

		// The bar is added to the decor root, not the content view, so it overlays the AppState2
		// surface.
		rootContainer.addView(buttonContainer);

		if (AppState2.calcMode) {

			modeButton.setOnClickListener(new ToggleTextClickListener(this));
		}

		clearButton.setOnClickListener(new AlertDialogClickListener(this));

		redoButton.setOnClickListener(new StepBackClickListener(this));

		undoButton.setOnClickListener(new StepForwardClickListener(this));

		menuButton.setOnClickListener(new PopupMenuClickListener(this));

		// This block must run before layoutGrid below. It clears CalculatorKeypad.dragging for the
		// non-calc modes, which chooses the grid branch, and it sets CalculatorKeypad.strokeWidth, which
		// computeGridTopMargin reads.
		float strokeWidth;

		if (AppState2.calcMode || AppState2.nonLinearMode) {

			strokeWidth = CalculatorKeypad.rowHeight;
		}

		else if (AppState2.integralMode || AppState2.diffMode || AppState2.rootMode) {

			// Clearing dragging here forces layoutGrid into its non-dragging branch for these
			// modes; calc, non-linear and unflagged modes keep the existing value.
			CalculatorKeypad.dragging = false;

			strokeWidth = CalculatorKeypad.rowHeight;
		}

		else if (AppState2.simplifyMode) {

			CalculatorKeypad.dragging = false;

			strokeWidth = CalculatorKeypad.rowHeight;
		}

		else if (AppState2.systemMode) {

			CalculatorKeypad.dragging = false;

			strokeWidth = CalculatorKeypad.rowHeight;
		}

		else if (AppState2.plotMode || AppState2.taylorMode || AppState2.rombergMode) {

			CalculatorKeypad.dragging = false;

			// A 10 dp stroke, for example 20 px at density 2.0, instead of a full row height;
			// computeGridTopMargin then uses three rows plus three of these strokes.
			strokeWidth = dpToPx(10);
		}

		else if (AppState2.fzeroMode) {

			CalculatorKeypad.dragging = false;

			strokeWidth = dpToPx(10);
		}

		else {

			strokeWidth = dpToPx(10);
		}

		CalculatorKeypad.strokeWidth = strokeWidth;

		// Both adapters must exist before layoutGrid, which installs one of them according to
		// orientation.
		gridAdapter = new KeypadAdapter(this);

		gridAdapter2 = new KeypadAdapter3(this);

		gridView = new GridView(this);

		// These LinearLayout parameters are a placeholder: layoutGrid replaces them with
		// RelativeLayout parameters that match the grid's RelativeLayout parent, but only for
		// portrait or landscape.
		LinearLayout.LayoutParams gridLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		gridView.setLayoutParams(gridLayoutParams);

		RelativeLayout gridContainer = new RelativeLayout(this);

		gridContainer.setLayoutParams(new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		gridContainer.addView(gridView);

		Configuration config = getResources().getConfiguration();

		layoutGrid(config.orientation);

		rootContainer.addView(gridContainer);

		// Set last, after every decor-level view has been added and the grid laid out.
		setContentView(contentView);

		try {

			// A static evaluating flag can still be true from an earlier instance; if so a
			// WaitForDoneTask starts to wait for it. Any exception from starting it is ignored.
			if (AppState2.evaluating) {

				new WaitForDoneTask(this, (byte) 0).execute("");
			}
		}

		catch (Exception e) {

		}
	}

	/**
	 * surfaceDead is true between onPause and onResume, a shared flag AppState2 keeps for whether
	 * this screen is currently in the foreground.
	 */
	@Override
	public void onPause() {

		super.onPause();

		AppState2.surfaceDead = true;
	}

	@Override
	public void onResume() {

		super.onResume();

		AppState2.surfaceDead = false;
	}

	/**
	 * Only the default view state is saved; nothing app-specific is written to the bundle.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);
	}

	/**
	 * Adds nothing beyond the default stop handling; no app state is released here.
	 */
	@Override
	public void onStop() {

		super.onStop();
	}


}
