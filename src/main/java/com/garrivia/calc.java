/*
 * An Android activity for a formula calculator: it creates the AppState2 editor view, lays a
 * bottom button bar and a keypad GridView directly into the window's decor view, and sets the
 * editor as the content view. onCreate first sets the CalculatorKeypad stroke width and dragging
 * flag from the AppState2 mode flags, then applyGridLayout reads them to pick the grid's columns,
 * top margin and adapter for the current orientation. Static fields (instance, context, the
 * undo/redo buttons, the cell sizes) let other classes reach this activity's state, and handleKey
 * uses them to push key labels into the editor and record an undo step. Picked documents come back
 * through onActivityResult, which keeps the URI permission and starts a load or read task, while
 * buildPopupMenu fills the menu with entries that depend on the active mode.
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
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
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

public class calc extends FragmentActivity {
	/**
	 * Holds the Bundle given to the latest onCreate, which Android passes as null on a fresh
	 * start.
	 */
	public static Bundle savedState;

	/**
	 * Set to this in onCreate, together with context and activity, so other classes can reach the
	 * running activity without a reference.
	 */
	public static calc instance;

	public static ProgressDialog progressDialog;

	/**
	 * Image view found in the inflated my_canvas layout during onCreate.
	 */
	public static ImageView canvasImage;
	View canvasView;

	/**
	 * Created in onCreate and set as the content view there and again on every configuration
	 * change.
	 */
	AppState2 mainView;
	PopupMenu popupMenu;
	ViewGroup rootGroup;

	Button toggleButton;

	FragmentManager fragmentManager = getSupportFragmentManager();
	public FragmentManager fragmentManagerCopy = getSupportFragmentManager();

	/**
	 * Static so that handleKey can flip their enabled state after each inserted key.
	 */
	public static Button undoButton, redoButton;

	/**
	 * firstAdapter serves the portrait keypad and secondAdapter the landscape one; both are built
	 * in onCreate before applyGridLayout may install them.
	 */
	KeypadAdapter firstAdapter;
	KeypadAdapter3 secondAdapter;

	/**
	 * Cell sizes in pixels written by computeGridSize; gridOffset is the grid's top plus bottom
	 * margin, set by applyGridLayout just before computeGridSize subtracts it from the screen
	 * height.
	 */
	public static int cellHeight, cellWidth, gridOffset;

	GridView grid;

	public static Context context;

	public static Activity activity;

	/**
	 * Scales by the display density, e.g. 30 dp at density 2.0 gives 60 px.
	 */
	private float dpToPx(float dp) {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		return dp * metrics.density;
	}

	/**
	 * Assumes a BitmapDrawable, since any other Drawable fails the cast; filter is false, so the
	 * resize uses no bilinear smoothing.
	 */
	private Drawable scaleDrawable(Drawable drawable, int newWidth,
			int newHeight) {
		Bitmap scaledBitmap = null;
		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
		scaledBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight,
				false);
		return new BitmapDrawable(getResources(), scaledBitmap);
	}

	/**
	 * Splits the screen into rowCount by colCount cells using integer division, e.g. height 1280,
	 * gridOffset 280 and 11 rows give cellHeight 90, and width 720 over 5 columns gives cellWidth
	 * 144. Display.getSize is tried first, and the older getWidth/getHeight are used when that
	 * method is absent on the device.
	 */
	@SuppressLint("NewApi")
	private void computeGridSize(int rowCount, int colCount) {
		Display display = getWindowManager().getDefaultDisplay();
		int width;
		int height;
		try {
			Point size = new Point();
			display.getSize(size);
			width = size.x;
			height = size.y;
		} catch (NoSuchMethodError e) {
			width = display.getWidth();
			height = display.getHeight();
		}
		cellHeight = (height - gridOffset) / rowCount;
		cellWidth = width / colCount;
	}

	/**
	 * Keys other than CE, Left, Space and Right put their label into the editor's pendingText,
	 * redraw, and then save an undo snapshot; a fresh edit always enables undo and disables redo,
	 * both on the buttons and in the AppState2 flags.
	 */
	static void handleKey(Key key) {
		String symbol = key.label.toString();
		switch (key) {
		// Clear, cursor and space keys insert nothing here
		case CE:
		case Left:
		case Space:
		case Right:
			break;
		default:
			AppState2.editor.pendingText = symbol;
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
	 * Four layouts: portrait dragging uses 5 columns by 6 rows, portrait otherwise 5 by 11,
	 * landscape dragging 9 by 4, and landscape otherwise 11 by 5. Only the non-dragging layouts
	 * install an adapter and its click listener, and only outside calc mode. Any other orientation
	 * value leaves the grid unchanged.
	 */
	final void applyGridLayout(int orientation) {
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			if (CalculatorKeypad.dragging) {
				grid.setNumColumns(5);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				// The bottom margin equals the bar height so the keypad ends above the button bar;
				// the top margin leaves room for the editor rows from computeMarginPx.
				params.bottomMargin = (int) (FittingToolHelp.barHeight);

				params.topMargin = (int) (computeMarginPx());

				grid.setLayoutParams(params);

				// Must be assigned before computeGridSize, which subtracts it from the screen
				// height to size the rows.
				gridOffset = params.bottomMargin + params.topMargin;

				computeGridSize(6, 5);
				grid.setBackgroundResource(R.drawable.appvertical1);
			} else {
				grid.setNumColumns(5);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				params.bottomMargin = (int) (FittingToolHelp.barHeight);

				params.topMargin = (int) (computeMarginPx());

				grid.setLayoutParams(params);

				gridOffset = params.topMargin + params.bottomMargin;

				computeGridSize(11, 5);
				// In calc mode the grid keeps whatever adapter it already has, and no listener is
				// attached here.
				if (!AppState2.calcMode)
					grid.setAdapter(firstAdapter);
				grid.setBackgroundResource(R.drawable.appvertical1);
				if (!AppState2.calcMode)
					firstAdapter.keyClickListener = new KeyButtonClickListener2(
							this);
			}
		} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (CalculatorKeypad.dragging) {
				grid.setNumColumns(9);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				params.bottomMargin = (int) (FittingToolHelp.barHeight);

				params.topMargin = (int) (computeMarginPx());

				grid.setLayoutParams(params);

				gridOffset = params.bottomMargin + params.topMargin;

				computeGridSize(4, 9);
				grid.setBackgroundResource(R.drawable.appvertical1);
			} else {
				grid.setNumColumns(11);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				params.bottomMargin = (int) (FittingToolHelp.barHeight);

				params.topMargin = (int) (computeMarginPx());

				grid.setLayoutParams(params);

				gridOffset = params.bottomMargin + params.topMargin;

				computeGridSize(5, 11);
				if (!AppState2.calcMode)
					grid.setAdapter(secondAdapter);
				grid.setBackgroundResource(R.drawable.appvertical1);
				if (!AppState2.calcMode)
					secondAdapter.keyClickListener = new KeyButtonTagListener(
							this);
			}
		}
	}

	@Override
	@SuppressLint("NewApi")
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == Activity.RESULT_OK) {
			UriSource source;
			Uri uri = data.getData();
			source = new UriSource(uri, UriUtils.getDisplayName(this, uri),
					UriUtils.getMimeType(this, uri));
			int takeFlags = data.getFlags()
					& (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			ContentResolver resolver = this.getContentResolver();
			resolver.takePersistableUriPermission(uri, takeFlags);

			if (requestCode == REQUEST_CODE_OPEN) {
				new FileLoadTask(this, source, "").execute();
			}

			if (requestCode == REQUEST_CODE_SAVE_TEXT) {
				new FileReadTask(this, source, fibrac.saveText, "UTF-8",
						new CalcListener(this)).execute();
			}
		}
	}

	@Override
	public void onBackPressed() {
		AppState2.instance.goBack();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		setContentView(mainView);
		applyGridLayout(newConfig.orientation);
	}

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
		View view = getWindow().getDecorView().getRootView();

		if (view instanceof ViewGroup)
			rootGroup = (ViewGroup) view;

		mainView = new AppState2(this);

		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		canvasView = inflater.inflate(R.layout.my_canvas, null);

		rootGroup.addView(canvasView);

		canvasImage = (ImageView) canvasView.findViewById(R.id.my_canvas_image);

		// The first button has a white background and spans the bar beneath the others; the menu
		// button carries the localized dialog text.
		Button toptextButton = new Button(this), menuButton = new Button(this), arrowButton = new Button(
				this);

		toptextButton.setPadding(0, 0, 0, 0);
		toptextButton
				.setBackgroundColor(getResources().getColor(R.color.White_White));
		menuButton.setText(FittingToolHelp.dialogTexts[LayoutHelper.languageIndex]);

		menuButton.setPadding(0, 0, 0, 0);
		menuButton.setHeight((int) (FittingToolHelp.barHeight));
		menuButton.setBackgroundResource(R.drawable.menubutton);

		arrowButton.setBackgroundResource(R.drawable.arrow);

		arrowButton.setText("");

		Drawable arrowDrawable = scaleDrawable(getResources().getDrawable(
				R.drawable.et_toolbar_clear), (int) (dpToPx(30.0f)),
				(int) (dpToPx(30.0f)));

		// Centers the icon vertically in the bar
		int extra = ((int) (FittingToolHelp.barHeight) - ((arrowDrawable
				.getIntrinsicHeight()))) / 2;
		// A negative gap, from an icon taller than the bar, is clamped to 0. For example, a 120 px
		// bar with a 60 px icon gives a top padding of 30.
		arrowButton.setPadding(5, (extra < 0) ? 0 : extra, 5, 5);

		arrowButton.setCompoundDrawablesWithIntrinsicBounds(null,
				arrowDrawable, null, null);

		redoButton = new Button(this);

		redoButton.setBackgroundResource(R.drawable.arrow);
		redoButton.setText("");

		Drawable redoDrawable = scaleDrawable(getResources().getDrawable(
				R.drawable.redo_ina), (int) (dpToPx(30.0f)),
				(int) (dpToPx(30.0f)));

		// Same centering for the redo icon, which starts in its inactive image.
		extra = ((int) (FittingToolHelp.barHeight) - ((redoDrawable
				.getIntrinsicHeight()))) / 2;
		redoButton.setPadding(5, (extra < 0) ? 0 : extra, 5, 5);

		redoButton.setCompoundDrawablesWithIntrinsicBounds(null, redoDrawable,
				null, null);

		undoButton = new Button(this);

		undoButton.setBackgroundResource(R.drawable.arrow);
		undoButton.setText("");

		Drawable undoDrawable = scaleDrawable(getResources().getDrawable(
				R.drawable.undo_ina), (int) (dpToPx(30.0f)),
				(int) (dpToPx(30.0f)));

		// Same centering for the undo icon, which also starts in its inactive image.
		extra = ((int) (FittingToolHelp.barHeight) - ((undoDrawable
				.getIntrinsicHeight()))) / 2;
		undoButton.setPadding(5, (extra < 0) ? 0 : extra, 5, 5);

		undoButton.setCompoundDrawablesWithIntrinsicBounds(null, undoDrawable,
				null, null);

		// The mode toggle exists only in calc mode; its label shows "AB" while dragging and "1*"
		// otherwise.
		if (AppState2.calcMode) {
			toggleButton = new Button(this);
			if (CalculatorKeypad.dragging)
				toggleButton.setText("AB");
			else
				toggleButton.setText("1*");
			toggleButton.setPadding(0, 0, 0, 0);
			toggleButton.setHeight((int) (FittingToolHelp.barHeight));
		}

		// Ids are given before the layout rules below read them with getId; the rules refer to
		// siblings by these numbers.
		toptextButton.setId(1);
		menuButton.setId(2);
		arrowButton.setId(3);
		redoButton.setId(4);
		undoButton.setId(5);
		if (AppState2.calcMode)
			toggleButton.setId(6);

		// Bottom bar: the full-width text button is added first, so the later buttons draw over
		// it. The menu sits at the bottom left, the arrow at the right, and redo, undo and the
		// toggle chain leftwards from it.
		RelativeLayout linearLayout = new RelativeLayout(this);

		RelativeLayout.LayoutParams paramsMess = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				(int) (FittingToolHelp.barHeight));
		paramsMess.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		RelativeLayout.LayoutParams paramsMenu = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				(int) (FittingToolHelp.barHeight));
		paramsMenu.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		RelativeLayout.LayoutParams paramsArrow = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				(int) (FittingToolHelp.barHeight));
		// RelativeLayout treats any non-zero value for ALIGN_PARENT_RIGHT as true, so passing id 2
		// here has the same effect as TRUE.
		paramsArrow.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, menuButton.getId());
		paramsArrow.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		RelativeLayout.LayoutParams paramsRedo = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				(int) (FittingToolHelp.barHeight));
		paramsRedo.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		paramsRedo.addRule(RelativeLayout.LEFT_OF, arrowButton.getId());
		RelativeLayout.LayoutParams paramsUndo = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				(int) (FittingToolHelp.barHeight));
		paramsUndo.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		paramsUndo.addRule(RelativeLayout.LEFT_OF, redoButton.getId());
		RelativeLayout.LayoutParams paramsToggle = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				(int) (FittingToolHelp.barHeight));
		paramsToggle.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		paramsToggle.addRule(RelativeLayout.LEFT_OF, undoButton.getId());

		linearLayout.addView(toptextButton, paramsMess);
		linearLayout.addView(menuButton, paramsMenu);
		linearLayout.addView(arrowButton, paramsArrow);
		linearLayout.addView(redoButton, paramsRedo);
		linearLayout.addView(undoButton, paramsUndo);
		if (AppState2.calcMode)
			linearLayout.addView(toggleButton, paramsToggle);

		rootGroup.addView(linearLayout);

		if (AppState2.calcMode)
			toggleButton.setOnClickListener(new ModeToggleListener(this));

		arrowButton.setOnClickListener(new AlertDialogListener(this));

		redoButton.setOnClickListener(new RunOnClickListener(this));

		undoButton.setOnClickListener(new PauseOnClickListener(this));

		menuButton.setOnClickListener(new ShowPopupClickListener(this));

		// Must run before applyGridLayout, which reads dragging, and before computeMarginPx, which
		// reads strokeWidth. Calc and non-linear modes keep the dragging flag and use a stroke of
		// one row height. Integral, diff, root, simplify and system modes clear dragging with the
		// row-height stroke, plot, taylor, romberg and fzero clear it with a 10 dp stroke, and all
		// other modes keep dragging with 10 dp.
		if (AppState2.calcMode || AppState2.nonLinearMode) {
			CalculatorKeypad.strokeWidth = CalculatorKeypad.rowHeight;
		} else {
			if (AppState2.integralMode || AppState2.diffMode
					|| AppState2.rootMode) {
				CalculatorKeypad.dragging = false;
				CalculatorKeypad.strokeWidth = CalculatorKeypad.rowHeight;
			} else {
				if (AppState2.simplifyMode) {
					CalculatorKeypad.dragging = false;
					CalculatorKeypad.strokeWidth = CalculatorKeypad.rowHeight;
				} else {
					if (AppState2.systemMode) {
						CalculatorKeypad.dragging = false;
						CalculatorKeypad.strokeWidth = CalculatorKeypad.rowHeight;
					} else {
						if (AppState2.plotMode || AppState2.taylorMode
								|| AppState2.rombergMode) {
							CalculatorKeypad.dragging = false;
							CalculatorKeypad.strokeWidth = dpToPx(10.0f);
						} else {
							if (AppState2.fzeroMode) {
								CalculatorKeypad.dragging = false;
								CalculatorKeypad.strokeWidth = dpToPx(10.0f);
							} else {
								CalculatorKeypad.strokeWidth = dpToPx(10.0f);
							}
						}
					}
				}
			}
		}

		firstAdapter = new KeypadAdapter(this);
		secondAdapter = new KeypadAdapter3(this);

		// The grid is wrapped in a RelativeLayout because applyGridLayout replaces these
		// LinearLayout params with RelativeLayout params and margins.
		grid = new GridView(this);
		LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		grid.setLayoutParams(gridParams);

		RelativeLayout relativeLayout = new RelativeLayout(this);
		relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		relativeLayout.addView(grid);
		// Sizes the keypad for the orientation at launch; later orientation changes go through
		// onConfigurationChanged.
		applyGridLayout(getResources().getConfiguration().orientation);
		rootGroup.addView(relativeLayout);

		setContentView(mainView);

		// A LoadingTask starts only while AppState2.evaluating is set; any exception raised while
		// starting it is caught and ignored.
		try {
			if (AppState2.evaluating) {
				LoadingTask loadingTask = new LoadingTask(this, (byte) 0);
				loadingTask.execute("");
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Set true on pause and cleared on resume, so the flag tracks whether the activity is in
		// the foreground.
		AppState2.surfaceDead = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		AppState2.surfaceDead = false;
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Requires popupMenu to be assigned beforehand. The reflection finds the popup's private
	 * helper and calls setForceShowIcon(true); if any step fails, the exception is swallowed and
	 * the items are still added. Item ids restart at 0 in every mode, so one id names different
	 * entries, e.g. id 1 is Open in calc mode but Examples in root mode. If no mode flag matches,
	 * no items are added.
	 */
	final void buildPopupMenu() {
		// Forces the popup to show icons next to the item titles
		try {
			Field[] fields = popupMenu.getClass().getDeclaredFields();
			for (Field field : fields) {
				if ("mPopup".equals(field.getName())) {
					field.setAccessible(true);
					Object menuPopupHelper = field.get(popupMenu);
					Class<?> classPopupHelper = Class.forName(menuPopupHelper
							.getClass().getName());
					Method setForceIcons = classPopupHelper.getMethod(
							"setForceShowIcon", boolean.class);
					setForceIcons.invoke(menuPopupHelper, true);
					break;
				}
			}
		} catch (Exception e) {
		}

		if (AppState2.calcMode) {
			if (AppState2.nonLinearMode) {
				popupMenu.getMenu().add(0, 0, 0, FittingToolHelp.answerLabel[LayoutHelper.languageIndex]).setIcon(R.drawable.run);
				popupMenu.getMenu().add(0, 1, 0, FittingToolHelp.open[LayoutHelper.languageIndex]).setIcon(R.drawable.icon_open);
				popupMenu.getMenu().add(0, 2, 0, FittingToolHelp.save[LayoutHelper.languageIndex]).setIcon(R.drawable.icon_save);
				popupMenu.getMenu().add(0, 3, 0, FittingToolHelp.helpButtonTexts[LayoutHelper.languageIndex]).setIcon(R.drawable.help);
			} else {
				popupMenu.getMenu().add(0, 0, 0, FittingToolHelp.answerLabel[LayoutHelper.languageIndex]).setIcon(R.drawable.run);
				popupMenu.getMenu().add(0, 1, 0, FittingToolHelp.open[LayoutHelper.languageIndex]).setIcon(R.drawable.icon_open);
				popupMenu.getMenu().add(0, 2, 0, FittingToolHelp.save[LayoutHelper.languageIndex]).setIcon(R.drawable.icon_save);
				// This branch takes the Examples title from a string resource, while the other
				// modes take it from the localized FittingToolHelp.examples array.
				popupMenu.getMenu().add(0, 3, 0, R.string.examples).setIcon(R.drawable.icon);
				popupMenu.getMenu().add(0, 4, 0, FittingToolHelp.helpButtonTexts[LayoutHelper.languageIndex]).setIcon(R.drawable.help);
			}
		} else {
			if (AppState2.plotMode) {
				popupMenu.getMenu().add(0, 0, 0, FittingToolHelp.answerLabel[LayoutHelper.languageIndex]).setIcon(R.drawable.run);
				popupMenu.getMenu().add(0, 1, 0, FittingToolHelp.open[LayoutHelper.languageIndex]).setIcon(R.drawable.icon_open);
				popupMenu.getMenu().add(0, 2, 0, FittingToolHelp.save[LayoutHelper.languageIndex]).setIcon(R.drawable.icon_save);
				popupMenu.getMenu().add(0, 3, 0, FittingToolHelp.examples[LayoutHelper.languageIndex]).setIcon(R.drawable.icon);
				popupMenu.getMenu().add(0, 4, 0, FittingToolHelp.helpButtonTexts[LayoutHelper.languageIndex]).setIcon(R.drawable.help);
				popupMenu.getMenu().add(0, 5, 0, FittingToolHelp.plotType[LayoutHelper.languageIndex]).setIcon(R.drawable.typegraph);
			} else {
				if (AppState2.rootMode || AppState2.fzeroMode
						|| AppState2.taylorMode || AppState2.rombergMode) {
					popupMenu.getMenu().add(0, 0, 0, FittingToolHelp.answerLabel[LayoutHelper.languageIndex]).setIcon(R.drawable.run);
					popupMenu.getMenu().add(0, 1, 0, FittingToolHelp.examples[LayoutHelper.languageIndex]).setIcon(R.drawable.icon);
				} else {
					if (AppState2.simplifyMode || AppState2.systemMode) {
						popupMenu.getMenu().add(0, 0, 0, FittingToolHelp.answerLabel[LayoutHelper.languageIndex]).setIcon(R.drawable.run);
						popupMenu.getMenu().add(0, 1, 0, FittingToolHelp.open[LayoutHelper.languageIndex]).setIcon(R.drawable.icon_open);
						popupMenu.getMenu().add(0, 2, 0, FittingToolHelp.save[LayoutHelper.languageIndex]).setIcon(R.drawable.icon_save);
						popupMenu.getMenu().add(0, 3, 0, FittingToolHelp.examples[LayoutHelper.languageIndex]).setIcon(R.drawable.icon);
						popupMenu.getMenu().add(0, 4, 0, FittingToolHelp.helpButtonTexts[LayoutHelper.languageIndex]).setIcon(R.drawable.help);
					} else {
						if (AppState2.integralMode) {
							popupMenu.getMenu().add(0, 0, 0, FittingToolHelp.primitiveLabel[LayoutHelper.languageIndex]).setIcon(R.drawable.primitive);
							popupMenu.getMenu().add(0, 1, 0, FittingToolHelp.examples[LayoutHelper.languageIndex]).setIcon(R.drawable.icon);
						} else {
							if (AppState2.diffMode) {
								popupMenu.getMenu().add(0, 0, 0, FittingToolHelp.firstDerivative[LayoutHelper.languageIndex]).setIcon(R.drawable.firstderivative);
								popupMenu.getMenu().add(0, 1, 0, FittingToolHelp.secondDerivative[LayoutHelper.languageIndex]).setIcon(R.drawable.secondderivative);
								popupMenu.getMenu().add(0, 2, 0, FittingToolHelp.thirdDerivative[LayoutHelper.languageIndex]).setIcon(R.drawable.thirdderivative);
								popupMenu.getMenu().add(0, 3, 0, FittingToolHelp.examples[LayoutHelper.languageIndex]).setIcon(R.drawable.icon);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Matched against the request code in onActivityResult: 42 opens a document and 44 reads the
	 * save text.
	 */
	final int REQUEST_CODE_OPEN = 42, REQUEST_CODE_SAVE_TEXT = 44;

	/**
	 * Returns the keypad's top margin in pixels from the row height r and stroke s. In the first
	 * three branches top1 − r is s, so top12 is (r + s)/2 and the result is 1.5·(r + s); with r =
	 * s = 100, as calc mode sets, that gives 300. Plot, taylor, romberg and fzero give 3·(r + s),
	 * root gives 2·(r + s), and every other mode gives r + s. For example, r = 80 and a 20 px
	 * stroke give 300 for plot mode.
	 */
	private static float computeMarginPx() {
		float marginFirst = 0.0f;
		if (AppState2.calcMode || AppState2.nonLinearMode) {
			// One row plus half of the stroke, then a full row with stroke
			float top1 = CalculatorKeypad.rowHeight * 1.0f
					+ CalculatorKeypad.strokeWidth * 1.0f;
			float top2 = CalculatorKeypad.rowHeight / 2.0f;
			float top3 = (top1 - CalculatorKeypad.rowHeight) / 2.0f;

			float top12 = top3 + top2;

			marginFirst = top12 + CalculatorKeypad.rowHeight * 1.0f
					+ CalculatorKeypad.strokeWidth * 1.0f;
		} else {
			if (AppState2.simplifyMode || AppState2.systemMode) {
				float top1 = CalculatorKeypad.rowHeight * 1.0f
						+ CalculatorKeypad.strokeWidth * 1.0f;
				float top2 = CalculatorKeypad.rowHeight / 2.0f;
				float top3 = (top1 - CalculatorKeypad.rowHeight) / 2.0f;

				float top12 = top3 + top2;

				marginFirst = top12 + CalculatorKeypad.rowHeight * 1.0f
						+ CalculatorKeypad.strokeWidth * 1.0f;
			} else {
				if (AppState2.integralMode || AppState2.diffMode) {
					float top1 = CalculatorKeypad.rowHeight * 1.0f
							+ CalculatorKeypad.strokeWidth * 1.0f;
					float top2 = CalculatorKeypad.rowHeight / 2.0f;
					float top3 = (top1 - CalculatorKeypad.rowHeight) / 2.0f;

					float top12 = top3 + top2;

					marginFirst = top12 + CalculatorKeypad.rowHeight * 1.0f
							+ CalculatorKeypad.strokeWidth * 1.0f;
				} else {
					if (AppState2.plotMode || AppState2.taylorMode || AppState2.rombergMode)
						marginFirst = CalculatorKeypad.rowHeight * 3.0f
						+ CalculatorKeypad.strokeWidth * 3.0f;
					else {
						if (AppState2.rootMode)
							marginFirst = CalculatorKeypad.rowHeight * 2.0f
									+ CalculatorKeypad.strokeWidth * 2.0f;
						else {
							if (AppState2.fzeroMode)
								marginFirst = CalculatorKeypad.rowHeight * 3.0f
								+ CalculatorKeypad.strokeWidth * 3.0f;
							else
								marginFirst = CalculatorKeypad.rowHeight * 1.0f
								+ CalculatorKeypad.strokeWidth * 1.0f;
						}
					}
				}
			}
		}
		return marginFirst;
	}
}
