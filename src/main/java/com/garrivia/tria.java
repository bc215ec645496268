/*
 * Activity that hosts the ActivityState canvas under an inflated image canvas, a 10-column small
 * keypad and a bottom bar of menu, reset, redo and undo buttons. onCreate builds every view in
 * code and attaches them to the decor view's root before calling setContentView with the canvas.
 * The static buttons, context and instance let handleKey and the click listeners reach this
 * screen. The keypad adapter is rebuilt on configuration changes, keeping its key listener.
 * onPause and onResume toggle ActivityState.destroyed.
 */
package com.garrivia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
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

import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import triangle.ActivityState;
import callavik.SheetView;

public class tria extends Activity {
	/**
	 * Static so that handleKey and the listeners can enable or disable it; it is null until
	 * onCreate runs.
	 */
	public static Button undoButton;
	ViewGroup rootView;
	View canvas;
	public static ImageView canvasImage;
	GridView buttonsGridView; 
	SmallKeypadAdapter buttonsAdapter;
	Activity mySelf;
	public static Context context;
	public static Activity currentActivity;
	public static tria instance;
	/**
	 * Holds the bundle from the latest onCreate.
	 */
	public static Bundle savedInstanceState;
	public static Button redoButton;
	ActivityState myCanvasView;
	
	@SuppressLint("NewApi")
	private int getScreenHeight() {
	    Point p = new Point();
	    Display d = getWindowManager().getDefaultDisplay();
	    int t;
	    try {
	        d.getSize(p);
	        int r = p.x;
	        t = p.y;
	    } catch (NoSuchMethodError e) {
	        d.getWidth(); 
	        t = d.getHeight(); 
	    }
	    return t;
	}
	
	/**
	 * Casts to BitmapDrawable, so only bitmap drawables work here; filter false gives
	 * nearest-neighbour scaling.
	 */
	private Drawable scaleImage(Drawable image, int width, int height) {
	    Bitmap b = ((BitmapDrawable) image).getBitmap();
	    Bitmap bitmapResized = Bitmap.createScaledBitmap(b, width, height, false);
	    return new BitmapDrawable(getResources(),bitmapResized);
	}
	
	// Applies a key from the small keypad to the canvas
	static void handleKey(Key key) {
		String label = key.label.toString();
		// CE, Left and Right do nothing. Space sets a blank key and redraws without recording an
		// undo step.
		switch (key) {
		case CE:
		case Left:
		case Right:
			break;
		case Space:
			ActivityState.calc.currentKey = " ";
			ActivityState.instance.showAll();
			break;
		// Any other key draws its label and records an undo step: undo is enabled, redo is
		// disabled, the flags are mirrored and the recorder pushes. undoButton must already exist,
		// so this runs only after onCreate.
		default:
			ActivityState.calc.currentKey = label;
			ActivityState.instance.showAll();
			undoButton.setEnabled(true);
			redoButton.setEnabled(false);
			ActivityState.buttonBEnabled = true;
			ActivityState.buttonAEnabled = false;
			ActivityState.recorder.push();
			break;
		}
	}
	
	@SuppressLint("NewApi")
	private void updateButtonLayout(){
		buttonsGridView.setNumColumns(10);
		int scrwidth;
		
		Point p = new Point();
		Display d = getWindowManager().getDefaultDisplay();
	    try {
			d.getSize(p);
			scrwidth = p.x; 
			int scrheight = p.y; 
	     } catch (NoSuchMethodError e) {
			scrwidth = d.getWidth(); 
			int scrheight = d.getHeight(); 		
	    } 
	    // One tenth of the screen width per column, e.g. 1080 px gives 108 px buttons.
	    int buttonWidth = scrwidth / 10;
        SmallKeypadAdapter oldAdapter = buttonsAdapter;
        buttonsAdapter = new SmallKeypadAdapter(this, buttonWidth);
        // Carries the key listener over to the new adapter. On the first call from onCreate,
        // oldAdapter is null and the listener is set later in onCreate.
        if (oldAdapter != null) buttonsAdapter.keyClickListener = oldAdapter.keyClickListener;
        buttonsGridView.setAdapter(buttonsAdapter);
        buttonsGridView.setBackgroundResource( R.drawable.appvertical1);
	}
	
	private float getIconSize() {
	     Resources r = getResources();
	     // 30 dp in pixels, e.g. density 2.0 gives 60.
	     return 30 * (r.getDisplayMetrics().density);
	}

	@Override
	public void onBackPressed() {
	    // super is not called, so Back only asks ActivityState to shut down.
	    ActivityState.instance.shutdown();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Rebuilds the keypad so that button widths match the new screen width.
		updateButtonLayout();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);				
		this.savedInstanceState = savedInstanceState;
		context = currentActivity = tria.this;
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must come before getDecorView below, because window features cannot be requested once
        // the decor exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);        
        myCanvasView = new ActivityState(this);
        instance = this;
        mySelf = this;
		LayoutInflater inflater = (LayoutInflater) getApplicationContext()
	            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = getWindow().getDecorView().getRootView();
		if (view instanceof ViewGroup) {
		        rootView = (ViewGroup) view;
		}
		canvas = ((LayoutInflater) getSystemService(
			      Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.my_canvas, null);
		rootView.addView(canvas);
        canvasImage = (ImageView) canvas.findViewById(R.id.my_canvas_image);        
        Button lowerBar = new Button(mySelf);
        lowerBar.setPadding(0, 0, 0, 0);
        lowerBar.setBackgroundColor(getResources().getColor(R.color.White_White));
        
        Button menuButton = new Button(mySelf);
        menuButton.setText(FittingToolHelp.dialogTexts[LayoutHelper.languageIndex]);
        menuButton.setPadding(0, 0, 0, 0);
        menuButton.setHeight((int)FittingToolHelp.barHeight);
        menuButton.setBackgroundResource( R.drawable.menubutton);
        
        Button resetButton = new Button(mySelf);
        resetButton.setBackgroundResource( R.drawable.arrow);
        resetButton.setText((CharSequence)"");
	    Drawable bres = getResources().getDrawable(R.drawable.et_toolbar_clear);
	    Drawable resac = scaleImage(bres, (int)getIconSize(),(int)getIconSize());
	    // Top padding centres the icon in a bar of height barHeight, e.g. bar 120 and icon 90
	    // give 15. It is clamped to 0 when the icon is taller.
	    int padding1 = ((int)FittingToolHelp.barHeight - resac.getIntrinsicHeight()) / 2;
	    if (padding1 < 0) padding1 = 0;
        resetButton.setPadding(5, padding1, 5, 5);
        resetButton.setCompoundDrawablesWithIntrinsicBounds(null, resac, null, null);
        
        redoButton = new Button(mySelf);
        redoButton.setBackgroundResource( R.drawable.arrow);
        redoButton.setText((CharSequence)"");
	    Drawable bredo = getResources().getDrawable(R.drawable.redo_ina);
	    Drawable redo2 = scaleImage(bredo, (int)getIconSize(),(int)getIconSize());
	    int padding2 = ((int)FittingToolHelp.barHeight - redo2.getIntrinsicHeight()) / 2;
	    if (padding2 < 0) padding2 = 0;
	    redoButton.setPadding(5, padding2, 5, 5);
	    redoButton.setCompoundDrawablesWithIntrinsicBounds(null, redo2, null, null);
        
	    undoButton = new Button(mySelf);  
        undoButton.setBackgroundResource( R.drawable.arrow);
        undoButton.setText((CharSequence)"");
	    Drawable bundo = getResources().getDrawable(R.drawable.undo_ina);
	    Drawable undo2 = scaleImage(bundo, (int)getIconSize(),(int)getIconSize());
	    int padding3 = ((int)FittingToolHelp.barHeight - undo2.getIntrinsicHeight()) / 2;
	    if (padding3 < 0) padding3 = 0;
	    undoButton.setPadding(5, padding3, 5, 5);
	    undoButton.setCompoundDrawablesWithIntrinsicBounds(null, undo2, null, null);
        
        // The IDs set by hand are what the RelativeLayout LEFT_OF rules below refer to.
        lowerBar.setId(2);
        menuButton.setId(3);
        resetButton.setId(4);
        redoButton.setId(5);
        undoButton.setId(6);
        RelativeLayout rl = new RelativeLayout(mySelf);
        RelativeLayout.LayoutParams lower1 = new RelativeLayout.LayoutParams(
        	    RelativeLayout.LayoutParams.FILL_PARENT, (int)SheetView.lineHeight);
        lower1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        RelativeLayout.LayoutParams lowerBar2 = new RelativeLayout.LayoutParams(
        	    RelativeLayout.LayoutParams.FILL_PARENT, (int)FittingToolHelp.barHeight);
        lowerBar2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        RelativeLayout.LayoutParams menuButton2 = new RelativeLayout.LayoutParams(
        	    RelativeLayout.LayoutParams.WRAP_CONTENT, (int)FittingToolHelp.barHeight);
        menuButton2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        RelativeLayout.LayoutParams fill = new RelativeLayout.LayoutParams(
        	    RelativeLayout.LayoutParams.WRAP_CONTENT, (int)FittingToolHelp.barHeight);
        // For parent-alignment rules any non-zero value means true, so this pins the reset button
        // to the right edge.
        fill.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, menuButton.getId());
        fill.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        RelativeLayout.LayoutParams resetButton2 = new RelativeLayout.LayoutParams(
        	    RelativeLayout.LayoutParams.WRAP_CONTENT, (int)FittingToolHelp.barHeight);
        resetButton2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        resetButton2.addRule(RelativeLayout.LEFT_OF, resetButton.getId());
        RelativeLayout.LayoutParams redoButton2 = new RelativeLayout.LayoutParams(
        	    RelativeLayout.LayoutParams.WRAP_CONTENT, (int)FittingToolHelp.barHeight);
        redoButton2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Chained from the right: reset, then redo left of it, then undo left of redo. The menu
        // button has no horizontal rule, so it sits at the left.
        redoButton2.addRule(RelativeLayout.LEFT_OF, resetButton.getId());
        RelativeLayout.LayoutParams undoButton2 = new RelativeLayout.LayoutParams(
        	    RelativeLayout.LayoutParams.WRAP_CONTENT, (int)FittingToolHelp.barHeight);
        undoButton2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        undoButton2.addRule(RelativeLayout.LEFT_OF, redoButton.getId());
        // Added first so that the white bar lies behind the buttons.
        rl.addView(lowerBar, lowerBar2);        
        rl.addView(menuButton, menuButton2);
        rl.addView(resetButton, fill);
        rl.addView(redoButton, redoButton2);
        rl.addView(undoButton, undoButton2);        
        rootView.addView(rl);        
        resetButton.setOnClickListener(new ResetClickListener2(this));
        redoButton.setOnClickListener(new ForwardClickListener(this));
        undoButton.setOnClickListener(new BackClickListener(this));
        menuButton.setOnClickListener(new PopupMenuClickListener3(this));
        LinearLayout.LayoutParams ll_params2 = new LinearLayout.LayoutParams(
        	    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonsGridView = new GridView(mySelf);
        buttonsGridView.setLayoutParams(ll_params2);
        // Needs buttonsGridView to exist, and creates the buttonsAdapter that receives the key
        // listener below.
        updateButtonLayout();
        buttonsGridView.setId(1);
        RelativeLayout rl2 = new RelativeLayout(mySelf);
        RelativeLayout.LayoutParams properties = new RelativeLayout.LayoutParams(
        	    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);        	   
        rl2.setLayoutParams(properties);
        RelativeLayout.LayoutParams r = new RelativeLayout.LayoutParams(
          	    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Sets the keypad's top margin to leave the bar plus 80 dp at the bottom. For example, a
        // 1920 px screen with a 120 px bar at density 3 gives 1920 - 120 - 240 = 1560.
        r.topMargin = getScreenHeight() - (int)FittingToolHelp.barHeight - 
        		(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 
      				40, getResources().getDisplayMetrics())*2;
        r.bottomMargin = (int)FittingToolHelp.barHeight;
        rl2.addView(buttonsGridView, r);
        // Set once here; later rebuilds in updateButtonLayout copy it over.
        buttonsAdapter.keyClickListener = new KeyClickListener(this);
        rootView.addView(rl2);                
        // Called last, with the ActivityState created earlier in onCreate.
        setContentView(myCanvasView);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Lets ActivityState know the screen is not active; onResume clears the flag again.
		ActivityState.destroyed = true;
	}
	
	@Override
    public void onResume() {
    	super.onResume();
		ActivityState.destroyed = false;
    }
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
}
