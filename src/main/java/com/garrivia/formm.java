/*
 * Builds the full-screen formula editing screen. A formula surface is the content, and a canvas
 * image layer, a bottom toolbar and a ten-column key grid are laid over it on the window's decor
 * view. Key presses reach the static handleKey, which writes the key text into the shared
 * FormulaSurfaceView scene, redraws, records history and toggles the toolbar's undo and start
 * buttons through static fields set in onCreate. onConfigurationChanged rebuilds the grid for the
 * new width and reattaches its click listener, and pause and resume flip FormulaSurfaceView's
 * destroyed flag.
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
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import com.QuavaDor.FormulaSurfaceView;
import callavik.SheetView;

public class formm extends Activity {

	/**
	 * Set to this activity in onCreate, along with appContext and instance, so they hold the most
	 * recently created instance.
	 */
	public static Activity activity;
	/**
	 * The bundle passed to the latest onCreate; Android passes null on a fresh start.
	 */
	public static Bundle savedState;	
	public static Context appContext;
	public static formm instance;
	/**
	 * These are static so the static handleKey can toggle them; they stay null until onCreate
	 * creates them, so handleKey must not run before that.
	 */
	public static Button undoButton, startButton;
	
	FormulaSurfaceView formulaView;
	GridView gridView;
	/**
	 * Every setupGrid call builds a new adapter, so keyClickListener has to be set again after
	 * each one.
	 */
	ButtonAdapter gridAdapter;
	
	ViewGroup rootGroup;
	View canvasView;
	/**
	 * The image view inside the inflated my_canvas layer.
	 */
	public static ImageView canvasImage;
	
	Activity owner;
	

	/**
	 * Returns the display height in pixels, using Display.getSize where the platform has it and
	 * the older getHeight otherwise.
	 */
	@SuppressLint("NewApi")
	private int getScreenHeight() {
		int height = 0;
		Point size = new Point();			
	    Display display = getWindowManager().getDefaultDisplay();
	    // getSize is missing on older runtimes, where calling it raises NoSuchMethodError and the
	    // catch falls back.
	    try {
		    display.getSize(size);
		    int width = size.x;
		    height = size.y;
	    } catch(NoSuchMethodError e) {
	    	int width = display.getWidth();  
	    	height = display.getHeight();
	    }
		    	    		
		return height;
	}

	/* Scales a drawable to a given absolute size */
		
	private Drawable scaleDrawable (Drawable drawable, int width, int height) {
		// The cast assumes a bitmap-backed drawable; the bitmap is resized without filtering and
		// wrapped with this activity's resources.
		Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
		Bitmap scaled = Bitmap.createScaledBitmap(bmp,  width,  height,  false);
		return new BitmapDrawable (getResources(), scaled);
	}
	
	/* Handles a key from the keyboard grid; CE and the cursor keys insert nothing */
	
	static void handleKey (Key key) {
		String text = key.label.toString();
		switch (key) {
			case CE:
			case Left:
			case Right:
				break;
			// Space puts a blank into the scene and redraws, but unlike the other keys it leaves
			// the buttons, flags and history untouched.
			case Space:
				FormulaSurfaceView.scene.currentKey = " ";
				FormulaSurfaceView.instance.drawPanel();
				break;
			// Any other key becomes the scene's current key; after the redraw, undo is enabled,
			// start is disabled, the B and A flags are set to true and false, and history.capture
			// records the new state.
			default:
				FormulaSurfaceView.scene.currentKey = text;
				FormulaSurfaceView.instance.drawPanel();
				undoButton.setEnabled(true);
				startButton.setEnabled(false);
				FormulaSurfaceView.buttonBEnabled = true;
				FormulaSurfaceView.buttonAEnabled = false;
				FormulaSurfaceView.history.capture();
				break;
		}
	}
	
	/**
	 * Sizes each key to a tenth of the screen width and installs a fresh adapter and background on
	 * the grid.
	 */
	@SuppressLint("NewApi")
	private void setupGrid() {
		gridView.setNumColumns(10);

		//  setup keyboard buttons

		/*
		 * Showing grids for buttons and number keyboard *
		 */
				
		Point size = new Point();			
	    Display display = getWindowManager().getDefaultDisplay();
	    int width;
	    try {
    	    display.getSize(size);
    	    width = size.x;
    	    int height = size.y;
	    } catch(NoSuchMethodError e) {
	    	width = display.getWidth();  
	    	int height = display.getHeight();
	    }
		// Integer division drops the remainder: a 1085 px wide screen gives 108 px keys and leaves
		// 5 px unused.
		width = width / 10;

		gridAdapter = new ButtonAdapter (this, width);
		gridView.setAdapter(gridAdapter);
		gridView.setBackgroundResource(R.drawable.appvertical1);
	}
	/**
	 * Gives the icon edge in pixels for 30 dp; a density of 2.0 gives 60.
	 */
	private float getIconSize() {
		float scale = getResources().getDisplayMetrics().density;		
		return 30 * scale;
	}
	
	/**
	 * Back is handed to the formula view's exitScene, and super is not called, so the activity
	 * does not finish here.
	 */
	@Override
	public void onBackPressed () {
		FormulaSurfaceView.instance.exitScene ();
	}
	
	@Override
	public void onConfigurationChanged (Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// setupGrid builds a new adapter, so the listener line after it is what keeps keys working
		// after a configuration change.
		setupGrid ();
		gridAdapter.keyClickListener = new ButtonActionListener (this);
		RelativeLayout.LayoutParams gridParams = (RelativeLayout.LayoutParams) gridView.getLayoutParams();
		int gridHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
		// Places the grid's two 40 dp rows just above the bottom bar: a 1920 px screen, a 120 px
		// bar and density 2 (80 px rows) give a top margin of 1920 - 120 - 160 = 1640.
		gridParams.topMargin = getScreenHeight() - (int)FittingToolHelp.barHeight - gridHeight*2;
		gridView.setLayoutParams(gridParams);
	}
		
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    savedState = savedInstanceState;
	    activity = this;	    
	    appContext = this;
	    getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN, android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN); // full screen
	    // This must come before content is added to the window, or Android rejects the feature
	    // request.
	    requestWindowFeature(Window.FEATURE_NO_TITLE); // no thin title bar

	    // The formula surface is created here but set as content only at the end of onCreate.
	    formulaView = new FormulaSurfaceView (this);
	    instance = this;
	    owner = this;

	    LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
		// The overlays below are added straight to the window's decor view after its content
		// frame, so they draw over the formula view.
		View root = getWindow().getDecorView().getRootView();
		if (root instanceof ViewGroup) {
			rootGroup = (ViewGroup)root;
		}
		
		/* Canvas image layer. */
		
		LayoutInflater scrollInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		canvasView =  scrollInflater.inflate (R.layout.my_canvas, null);
		
		rootGroup.addView(canvasView);
		
	    canvasImage = (ImageView) canvasView.findViewById(R.id.my_canvas_image);
	    
	    /* Toolbar. */
	    
	    Button shimButton = new Button (this);
	    shimButton.setPadding(0, 0, 0, 0);
	    shimButton.setBackgroundColor (getResources().getColor(R.color.White_White));

	    
	    Button menuButton = new Button (this);
	    menuButton.setText(FittingToolHelp.dialogTexts[LayoutHelper.languageIndex]);
	    menuButton.setPadding(0, 0, 0, 0);
	    menuButton.setHeight((int)FittingToolHelp.barHeight);
	    menuButton.setBackgroundResource(R.drawable.menubutton);
	    
	    Button clearButton = new Button (this);
	    clearButton.setBackgroundResource(R.drawable.arrow);
	    clearButton.setText("");
	    Drawable buttonDrawable = getResources().getDrawable(R.drawable.et_toolbar_clear);	        
	    buttonDrawable = scaleDrawable (buttonDrawable, (int) getIconSize(), (int) getIconSize());
	    // Top padding centres the icon in a bar barHeight pixels high: a 120 px bar with a 60 px
	    // icon gives 30. It is clamped to 0 when the icon is taller than the bar.
	    int y = ((int)FittingToolHelp.barHeight - buttonDrawable.getIntrinsicHeight())/2;
	    clearButton.setPadding(5, y< 0 ? 0: y, 5, 5);
	    clearButton.setCompoundDrawablesWithIntrinsicBounds(null, buttonDrawable, null, null);
	
	    startButton = new Button (this);
	    startButton.setBackgroundResource(R.drawable.arrow);
	    startButton.setText("");
	    buttonDrawable = getResources().getDrawable(R.drawable.redo_ina);
	    buttonDrawable = scaleDrawable (buttonDrawable, (int) getIconSize(), (int) getIconSize());
	    y = ((int)FittingToolHelp.barHeight - buttonDrawable.getIntrinsicHeight())/2;
	    startButton.setPadding(5, y< 0 ? 0: y, 5, 5);
	    startButton.setCompoundDrawablesWithIntrinsicBounds(null, buttonDrawable, null, null);

	    undoButton = new Button (this);
	    undoButton.setBackgroundResource(R.drawable.arrow);
	    undoButton.setText("");
	    buttonDrawable = getResources().getDrawable(R.drawable.undo_ina);
	    buttonDrawable = scaleDrawable (buttonDrawable, (int) getIconSize(), (int) getIconSize());
	    y = ((int)FittingToolHelp.barHeight - buttonDrawable.getIntrinsicHeight())/2;
	    undoButton.setPadding(5, y< 0 ? 0: y, 5, 5);
	    undoButton.setCompoundDrawablesWithIntrinsicBounds(null, buttonDrawable, null, null);
	    
	    // Ids are assigned before the layout rules below, which read them through getId; the grid
	    // later takes id 1.
	    shimButton.setId(2);
	    menuButton.setId(3);
	    clearButton.setId(4);
	    startButton.setId(5);
	    undoButton.setId(6);
	    
	    RelativeLayout layout = new RelativeLayout (this);
	    RelativeLayout.LayoutParams topLayoutParams = new RelativeLayout.LayoutParams(
	            RelativeLayout.LayoutParams.MATCH_PARENT, (int)SheetView.smallLineHeight);
	    topLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	    // In the bar, the shim spans the bottom edge, menu sits at the bottom left, clear at the
	    // bottom right, start to the left of clear and undo to the left of start.
	    RelativeLayout.LayoutParams shimLayoutParams = new RelativeLayout.LayoutParams(
	    		RelativeLayout.LayoutParams.MATCH_PARENT, (int)FittingToolHelp.barHeight);
	    shimLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	    RelativeLayout.LayoutParams menuLayoutParams = new RelativeLayout.LayoutParams(
	    		RelativeLayout.LayoutParams.WRAP_CONTENT, (int)FittingToolHelp.barHeight);
	    menuLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	    RelativeLayout.LayoutParams clearLayoutParams = new RelativeLayout.LayoutParams(
	    		RelativeLayout.LayoutParams.WRAP_CONTENT, (int)FittingToolHelp.barHeight);
	    clearLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, menuButton.getId());
	    clearLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	    RelativeLayout.LayoutParams startLayoutParams = new RelativeLayout.LayoutParams(
	    		RelativeLayout.LayoutParams.WRAP_CONTENT, (int)FittingToolHelp.barHeight);
	    startLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	    startLayoutParams.addRule(RelativeLayout.LEFT_OF, clearButton.getId());
	    RelativeLayout.LayoutParams undoLayoutParams = new RelativeLayout.LayoutParams(
	    		RelativeLayout.LayoutParams.WRAP_CONTENT, (int)FittingToolHelp.barHeight);
	    undoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	    undoLayoutParams.addRule(RelativeLayout.LEFT_OF, startButton.getId());
	    // The shim is added first so the buttons added after it draw on top of it.
	    layout.addView(shimButton, shimLayoutParams);
	    layout.addView(menuButton, menuLayoutParams);
	    layout.addView(clearButton, clearLayoutParams);
	    layout.addView(startButton, startLayoutParams);
	    layout.addView(undoButton, undoLayoutParams);
	    rootGroup.addView(layout);    

	    clearButton.setOnClickListener(new ShowConfirmDialogListener(this));
	    startButton.setOnClickListener(new NextStepListener (this));
	    undoButton.setOnClickListener(new PreviousStepListener(this));
	    menuButton.setOnClickListener(new PopupMenuClickListener2 (this));
	    
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The grid exists only from this line on, and setupGrid calls setAdapter on it, so
        // setupGrid has to come after.
        gridView = new GridView (this);
        gridView.setLayoutParams(layoutParams);
        setupGrid ();
        
        gridView.setId(1);

        RelativeLayout.LayoutParams gridAtScreenBottom = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        
        RelativeLayout gridLayout = new RelativeLayout (this);
        ViewGroup.LayoutParams frame = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        
        gridLayout.setLayoutParams(frame);
       
        int gridHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics()); 
        // This is the same placement formula as in onConfigurationChanged; the bottom margin keeps
        // the grid clear of the bar.
        gridAtScreenBottom.topMargin = getScreenHeight() - (int)FittingToolHelp.barHeight - gridHeight*2;
        gridAtScreenBottom.bottomMargin = (int)FittingToolHelp.barHeight;
        gridLayout.addView(gridView, gridAtScreenBottom);
        
        // This is set after setupGrid because that call replaced gridAdapter.
        gridAdapter.keyClickListener = new ButtonActionListener (this);
        
        rootGroup.addView(gridLayout);
	    // Content is set last; the overlays already added to the decor view stay above it.
	    setContentView (formulaView);
	}
	
    @Override
    public void onPause () {
    	super.onPause();    	
    	// Marks the formula view as destroyed while the activity is paused; onResume clears the
    	// flag.
    	FormulaSurfaceView.destroyed = true;
   }
    @Override
    public void onResume () {
    	super.onResume();
    	FormulaSurfaceView.destroyed = false;
    } 
    @Override
    public void onStop () {
    	super.onStop();
    }

}
