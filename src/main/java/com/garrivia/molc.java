/*
 * Hosts a MolarView as the content view and lays a canvas image, a bottom toolbar and a keypad
 * GridView directly onto the window's decor root. The toolbar holds menu, clear, redo, undo and
 * case buttons. The keypad's column count, margins, adapter and click listener are chosen from the
 * screen orientation and CalculatorKeypad.dragging. Cell sizes are computed from the screen size
 * and kept in static fields. handleKey passes key text to MolarView.model and updates the static
 * undo and redo buttons. onCreate must build both adapters and the grid before applyOrientation
 * runs, and onConfigurationChanged runs applyOrientation again.
 */
package com.garrivia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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
import android.widget.RelativeLayout;

import app.calc.CalculatorKeypad;
import app.calc.LayoutHelper;
import app.calc.FittingToolHelp;
import app.view.MolarView;
import callavik.SheetView;

public class molc extends Activity {
	/**
	 * Created in onCreate and installed as the content view at the end of onCreate.
	 */
	MolarView controller;
	/**
	 * Set in onCreate, so it points to the most recently created instance.
	 */
	public static molc instance;
    Activity self;
    public static ImageView canvasImage;
    ViewGroup rootView;
    View canvasView;
    KeypadAdapter5 calcAdapter;
    KeypadAdapter4 keypadAdapter;
    GridView grid;
    /**
     * Sum of the grid's top and bottom margins in pixels. applyOrientation sets it before
     * computeCellMetrics subtracts it from the screen height.
     */
    public static int gridTopOffset;
    /**
     * Pixel size of one keypad cell, recomputed on every applyOrientation call.
     */
    public static int cellWidth;
    public static int cellHeight;
    /**
     * Static so that the static handleKey can enable and disable them; they are assigned in
     * onCreate.
     */
    public static Button redoButton, undoButton;
    Button caseButton;
    
    /**
     * 30 density-independent pixels converted to pixels; a density of 2 gives 60.
     */
    private float iconButtonSize () {
        return 30 * this.getResources().getDisplayMetrics().density;
    }
    
    /**
     * The cast requires d to be a BitmapDrawable, otherwise it throws ClassCastException. Passing
     * false to createScaledBitmap scales without filtering.
     */
    private Drawable getScaledDrawable(Drawable d, int w, int h) {
        Bitmap bmp = ((BitmapDrawable) d).getBitmap();
        Bitmap scaleBmp = Bitmap.createScaledBitmap(bmp, w, h, false);
        return new BitmapDrawable(this.getResources(), scaleBmp);
    }
	
	/**
	 * Uses Display.getSize and falls back to the deprecated getWidth and getHeight where that
	 * method is missing. Integer division truncates: a 1080 by 1920 screen with gridTopOffset 320
	 * and 9 rows by 5 columns gives cellHeight 1600/9 = 177 and cellWidth 216.
	 */
	@SuppressLint("NewApi")
	private void computeCellMetrics(int rows, int columns)
    {
        Point dim = new Point();
        Display display = getWindowManager().getDefaultDisplay();
        int w = 0;
        int h = 0;
        try {
            display.getSize(dim);
            w = dim.x;
            h = dim.y;
        }
        catch (java.lang.NoSuchMethodError e) {
            w = display.getWidth(); // Deprecated
            h = display.getHeight(); // Deprecated
        }
        cellHeight = (h - gridTopOffset) / rows;
        cellWidth = (w) / columns;
    }

	// Passes the pressed key's text to the sheet; CE and the arrow keys are ignored here.
	static void handleKey(Key key) {
		String symbolText = key.label.toString();
		// Space sends a single blank to the view without touching the undo and redo buttons or the
		// history. Every other key not listed sends its label, enables undo, disables redo, sets
		// the two MolarView flags and pushes a history entry.
		switch (key) {
			case CE:
			case Left:
			case Right:
				break;
			case Space:
				MolarView.model.currentKey = " ";
				MolarView.instance.showNext();
				break;
			default:
				MolarView.model.currentKey = symbolText;
				MolarView.instance.showNext();
				undoButton.setEnabled(true);
				redoButton.setEnabled(false);
				MolarView.firstEnabled = true;
				MolarView.secondEnabled = false;
				MolarView.history.push();
				break;
		}
	}
	
	/**
	 * With row height r and stroke s the result is 1.5r + 1.5s. For r = 100 and s = 3: h = 103,
	 * (103 - 100)/2 = 1.5, plus 50, plus 103, gives 154.5, which callers cast to 154.
	 */
	private static float gridTopMargin() {
        float h = CalculatorKeypad.rowHeight * 1f + CalculatorKeypad.strokeWidth * 1f;
        float start = CalculatorKeypad.rowHeight/2f;
        float keysize = CalculatorKeypad.rowHeight;
        
        return (h - keysize)/2 + start + CalculatorKeypad.rowHeight * 1f + CalculatorKeypad.strokeWidth * 1f;
    }
	
	/**
	 * In portrait, CalculatorKeypad.dragging chooses the adapter and its click listener. Landscape
	 * sets its own columns and metrics and chooses the adapter the same way. Any other orientation
	 * value changes nothing.
	 */
	final void applyOrientation(int orientation) {
		if(orientation == Configuration.ORIENTATION_PORTRAIT) {
			if(CalculatorKeypad.dragging) {
				// Both portrait branches lay out 9 rows by 5 columns. They differ only in the
				// adapter and listener: calcAdapter with MultTagClickListener, or keypadAdapter
				// with MolcTagClickListener.
				grid.setNumColumns(5);
				android.widget.RelativeLayout.LayoutParams Tblparams = new android.widget.RelativeLayout.LayoutParams(
		                android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
		                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);	
		        Tblparams.bottomMargin = (int) FittingToolHelp.barHeight;
		        Tblparams.topMargin = (int) gridTopMargin();
		        grid.setLayoutParams(Tblparams);
		        // Must be set before computeCellMetrics, which subtracts it from the screen
		        // height.
		        gridTopOffset = Tblparams.bottomMargin + Tblparams.topMargin;
		        computeCellMetrics(9, 5);
		        grid.setAdapter(calcAdapter);
		        grid.setBackgroundResource(R.drawable.appvertical1);
		        // A new listener object replaces the adapter's previous one on every call.
		        calcAdapter.keyClickListener = new MultTagClickListener(this);
			}
			else {
				grid.setNumColumns(5);
				android.widget.RelativeLayout.LayoutParams Tblparams = new android.widget.RelativeLayout.LayoutParams(
		                android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
		                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);	
		        Tblparams.bottomMargin = (int) FittingToolHelp.barHeight;
		        Tblparams.topMargin = (int) gridTopMargin();
		        grid.setLayoutParams(Tblparams);
		        gridTopOffset = Tblparams.bottomMargin + Tblparams.topMargin;
		        computeCellMetrics(9, 5);
		        grid.setAdapter(keypadAdapter);
		        grid.setBackgroundResource(R.drawable.appvertical1);
		        keypadAdapter.keyClickListener = new MolcTagClickListener(this);
			}
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
        	// Landscape uses 4 rows by 9 columns while dragging, otherwise 5 by 11. Both
        	// landscape branches call setAdapter.
        	if(CalculatorKeypad.dragging) {
        		grid.setNumColumns(9);
        		android.widget.RelativeLayout.LayoutParams Tblparams = new android.widget.RelativeLayout.LayoutParams(
        				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
		                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);	
        		Tblparams.bottomMargin = (int) FittingToolHelp.barHeight;
        		Tblparams.topMargin = (int) gridTopMargin();
        		grid.setLayoutParams(Tblparams);
        		gridTopOffset = Tblparams.bottomMargin + Tblparams.topMargin;
        		computeCellMetrics(4, 9);
        		grid.setAdapter(calcAdapter);
        		grid.setBackgroundResource(R.drawable.appvertical1);
        		calcAdapter.keyClickListener = new MultTagClickListener(this);
        	}
        	else {
        		grid.setNumColumns(11);
        		android.widget.RelativeLayout.LayoutParams Tblparams = new android.widget.RelativeLayout.LayoutParams(
        				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
		                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);	
        		Tblparams.bottomMargin = (int) FittingToolHelp.barHeight;
        		Tblparams.topMargin = (int) gridTopMargin();
        		grid.setLayoutParams(Tblparams);
        		gridTopOffset = Tblparams.bottomMargin + Tblparams.topMargin;
        		computeCellMetrics(5, 11);
        		grid.setAdapter(keypadAdapter);
        		grid.setBackgroundResource(R.drawable.appvertical1);
        		keypadAdapter.keyClickListener = new MolcTagClickListener(this);
        	}
        }
	}
	
	@Override
	public void onBackPressed() {
		MolarView.instance.goBack();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Runs the same grid layout as onCreate for the new orientation.
		applyOrientation(newConfig.orientation);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hides the status bar so that the screen height used in computeCellMetrics matches the
		// drawable area.
		getWindow().setFlags(
		         WindowManager.LayoutParams.FLAG_FULLSCREEN,
				    WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Must run before getDecorView and setContentView below, because the window rejects
		// feature requests once its content is installed.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		controller = new MolarView(this);
		instance = this;
        self = this;
        this.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = this.getWindow().getDecorView().getRootView();

        if (rootView instanceof ViewGroup) {
            // The canvas, toolbar and keypad are all added to this decor root rather than to the
            // content frame.
            this.rootView = (ViewGroup) rootView;
        }
        
        LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent and then attached to the decor root; its image view is exposed
        // through the static canvasImage.
        canvasView = layoutInflater.inflate(R.layout.my_canvas, null);
        this.rootView.addView(canvasView);
        canvasImage = (ImageView) canvasView.findViewById(R.id.my_canvas_image);
        Button backgroundButton = new Button(this);
        backgroundButton.setPadding(0, 0, 0, 0);
        backgroundButton.setBackgroundColor(this.getResources().getColor(R.color.White_White));
        Button menuButton = new Button(this);
        // The label is picked from FittingToolHelp.dialogTexts by LayoutHelper.languageIndex, so
        // that index must lie within the array.
        menuButton.setText(FittingToolHelp.dialogTexts[LayoutHelper.languageIndex]);
        menuButton.setPadding(0, 0, 0, 0);
        menuButton.setHeight((int) FittingToolHelp.barHeight);
        menuButton.setBackgroundResource(R.drawable.menubutton);
        Button clearButton = new Button(this);
        clearButton.setBackgroundResource(R.drawable.arrow);
        clearButton.setText("");
        Drawable iconC = this.getScaledDrawable(this.getResources().getDrawable(R.drawable.et_toolbar_clear), 
        			(int) this.iconButtonSize(), (int) this.iconButtonSize());
        // Top padding that centres the icon vertically in a bar of height barHeight. A bar of 100
        // with a 60 px icon gives 20. An icon taller than the bar is clamped to 0.
        int pp = ((int) FittingToolHelp.barHeight - iconC.getIntrinsicHeight()) / 2;
        pp = (pp < 0) ? 0 : pp;
        clearButton.setPadding(5, pp, 5, 5);
        clearButton.setCompoundDrawablesWithIntrinsicBounds(null, iconC, null, null);
        redoButton = new Button(this);
        redoButton.setBackgroundResource(R.drawable.arrow);
        redoButton.setText("");
        Drawable iconR = this.getScaledDrawable(this.getResources().getDrawable(R.drawable.redo_ina), 
        			(int) this.iconButtonSize(), (int) this.iconButtonSize());
        int pr = ((int) FittingToolHelp.barHeight - iconR.getIntrinsicHeight()) / 2;
        pr = (pr < 0) ? 0 : pr;
        redoButton.setPadding(5, pr, 5, 5);
        redoButton.setCompoundDrawablesWithIntrinsicBounds(null, iconR, null, null);
        undoButton = new Button(this);
        undoButton.setBackgroundResource(R.drawable.arrow);
        undoButton.setText("");
        Drawable iconU = this.getScaledDrawable(this.getResources().getDrawable(R.drawable.undo_ina), 
        			(int) this.iconButtonSize(), (int) this.iconButtonSize());
        int pu = ((int) FittingToolHelp.barHeight - iconU.getIntrinsicHeight()) / 2;
        pu = (pu < 0) ? 0 : pu;
        undoButton.setPadding(5, pu, 5, 5);
        undoButton.setCompoundDrawablesWithIntrinsicBounds(null, iconU, null, null);
        caseButton = new Button(this);
        caseButton.setText("ab");
        caseButton.setPadding(0, 0, 0, 0);
        caseButton.setHeight((int) FittingToolHelp.barHeight);
        // Ids are set before any layout rule reads getId(). The LEFT_OF rules chain caseButton,
        // undoButton and redoButton leftwards from clearButton.
        backgroundButton.setId(1);
        menuButton.setId(2);
        clearButton.setId(3);
        caseButton.setId(4);
        redoButton.setId(5);
        undoButton.setId(6);
        RelativeLayout rl = new RelativeLayout(this);
        
        RelativeLayout.LayoutParams parPanning = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
            	(int)SheetView.lineHeight);
        parPanning.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        RelativeLayout.LayoutParams parBackground = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
        		(int)FittingToolHelp.barHeight);
        parBackground.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        RelativeLayout.LayoutParams parMenu = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
    			(int)FittingToolHelp.barHeight);
        parMenu.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        RelativeLayout.LayoutParams parClearButton = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
    			(int)FittingToolHelp.barHeight);
        // For ALIGN_PARENT_RIGHT any non-zero subject turns the rule on, so menuButton's id 2 acts
        // as true and pins clearButton to the right edge.
        parClearButton.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, menuButton.getId());
        parClearButton.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        RelativeLayout.LayoutParams parRedoButton = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
    			(int)FittingToolHelp.barHeight);
        parRedoButton.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        parRedoButton.addRule(RelativeLayout.LEFT_OF, clearButton.getId());
        RelativeLayout.LayoutParams parUndoButton = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
    			(int)FittingToolHelp.barHeight);
        parUndoButton.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        parUndoButton.addRule(RelativeLayout.LEFT_OF, redoButton.getId());
        RelativeLayout.LayoutParams parCaseSwitchButton = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
    			(int)FittingToolHelp.barHeight);
        parCaseSwitchButton.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        parCaseSwitchButton.addRule(RelativeLayout.LEFT_OF, undoButton.getId());
        // Added first, so it is drawn beneath the other buttons as a full-width bar.
        rl.addView(backgroundButton, parBackground);
        rl.addView(menuButton, parMenu);
        rl.addView(clearButton, parClearButton);
        rl.addView(redoButton, parRedoButton);
        rl.addView(undoButton, parUndoButton);
        rl.addView(caseButton, parCaseSwitchButton);
        this.rootView.addView(rl);
        // Each listener receives this activity; undoButton's handler is NextQuestionListener.
        caseButton.setOnClickListener(new CaseToggleListener(this));
        clearButton.setOnClickListener(new ResetClickListener(this));
        redoButton.setOnClickListener(new RedoClickListener(this));
        undoButton.setOnClickListener(new NextQuestionListener(this));
        menuButton.setOnClickListener(new ShowPopupMenuListener(this));
        new CalculatorKeypad();
        // Set before applyOrientation, which reads strokeWidth through gridTopMargin.
        CalculatorKeypad.strokeWidth = 3.0f;
        // Both adapters and the grid must exist before applyOrientation, which configures and
        // selects between them.
        keypadAdapter = new KeypadAdapter4(this);
        calcAdapter = new KeypadAdapter5(this);
        grid = new GridView(this);
        LinearLayout.LayoutParams parA = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        grid.setLayoutParams(parA);
        RelativeLayout gridContainer = new RelativeLayout(this);
        gridContainer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        gridContainer.addView(grid);
        // Sets gridTopOffset and the cell sizes before the container joins the decor root.
        applyOrientation(this.getResources().getConfiguration().orientation);
        this.rootView.addView(gridContainer);
        // MolarView becomes the content view, while the overlays added above stay on the decor
        // root.
        setContentView(controller);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// MolarView.paused is true between onPause and onResume and false otherwise.
		MolarView.paused = true;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MolarView.paused = false;
	}
	
	@Override
	public void onStop() {
		// Only calls super; nothing is released on stop.
		super.onStop();
	}
}
