/*
 * Turns on-screen keypad presses into synthetic key events for one shared EditText, and on Enter
 * has regtoo.sheet take that input, saving an undo state only when SheetView reports a change.
 * Undo and redo move one step between two counters in regtoo.undoRedoHistory and a circular
 * position in regtoo.undoRedoState, restore that state, redraw, then set icon and plot-visibility
 * flags from the counters. Document picker results return through onActivityResult, which keeps
 * access to the chosen document and starts a load or write task. State is shared through static
 * fields such as instance, the menu items and the icon drawables, so onCreate and
 * onCreateOptionsMenu must run before the click and menu handlers use them.
 */
package com.garrivia;

import storage.document.uri.UriSource;
import storage.document.uri.UriUtils;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import callavik.SheetView;
import callavik.regtoo;

/**
 * Regression input screen. The keypad buttons type into inputText, Enter loads that input into
 * regtoo.sheet, and the menu's undo/redo items step through saved states and keep their icons
 * in sync.
 */
public class pofit extends android.support.v4.app.FragmentActivity implements View.OnClickListener 
{	
	/**
	 * Assigned only in onCreateOptionsMenu and read by the Enter handler and the undo/redo
	 * handling, so they stay null until the options menu has been created.
	 */
	public static MenuItem undoItem;
	public static MenuItem redoItem;

	/**
	 * Receives every synthesized keypad event and is also handed to SheetView.editor in onCreate.
	 */
	public EditText inputText;

    private View dotButton, minusButton;
    private View digit0Button, digit1Button, digit2Button, digit3Button, digit4Button,
                 digit5Button, digit6Button, digit7Button, digit8Button, digit9Button;
    private View eButton, delButton, enterButton;
    
    ViewGroup rootGroup;
    public static ImageView canvasImage;
    View canvasView;
    android.support.v4.app.FragmentManager fragmentManager = this.getSupportFragmentManager();
    public android.support.v4.app.FragmentManager publicFragmentManager = this.getSupportFragmentManager();
    
    /**
     * Loaded once in onCreate; the selected and greyed variants are swapped onto undoItem and
     * redoItem as undo and redo steps become available or run out.
     */
    public static Drawable undoSelDrawable, undoNoDrawable, redoSelDrawable, redoNoDrawable;
    public static pofit instance;
    public static Activity activity;
    public static String emptyText = "";
    
    /**
     * Passes the specified key code to inputText for processing.
     * @param keyCode int
     */
    private void sendKeyCode(int keyCode){
        // Only an ACTION_DOWN event is built and delivered straight to onKeyDown, which is enough
        // for the EditText to insert the character or delete at its cursor as a hardware key press
        // would.
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
	    inputText.onKeyDown(keyCode, event);
	    return;
    }
    
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
       super.onActivityResult(requestCode, resultCode, resultData);
       
       // For any result other than RESULT_OK nothing happens, and the result intent's data is read
       // only in that case.
       if (resultCode == Activity.RESULT_OK) {
          Uri uri = resultData.getData();
          
	       UriSource source = new UriSource(uri, UriUtils.getDisplayName(this, uri), UriUtils.getPath(this, uri));
	       // Only the read and write grant bits of the returned intent are kept, because
	       // takePersistableUriPermission accepts just those; persisting them keeps access to the
	       // document across app restarts.
	       int takeFlags = resultData.getFlags();
	       takeFlags &= Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
	       getContentResolver().takePersistableUriPermission(uri, takeFlags);
           
	       // Request code 42 starts a background load of the chosen document; the permission above
	       // is taken for every request code, including ones that start no task.
	       if (requestCode == 42) {
	        FileLoadTask5 test = new FileLoadTask5(this, source, "");
	         test.execute();
	        }
        
	        if (requestCode == 44) {
	         // Writes fibrac.saveText to the chosen document as UTF-8 and reports completion
	         // to ExportCompletionListener.
	         FileReadTask test2 = new FileReadTask(this, source, fibrac.saveText, "UTF-8", new PofitActivityHolder(this));
	          test2.execute();
	        }
                              
        }
    }
    
    
    @Override
    public void onBackPressed() {
	    // Only bitmaps are recycled; since super.onBackPressed is not called, Back does not finish
	    // the activity.
	    regtoo.instance.recycleBitmaps();
    }
    
    
	@Override
    public void onClick(View v) {
        // Keypad buttons map to the key codes a hardware key would send, so digits, e, minus and
        // dot are typed into inputText and the delete button removes a character.
        switch(v.getId()){
            case R.id.digit0:   sendKeyCode(KeyEvent.KEYCODE_0);    break;
            case R.id.digit1:   sendKeyCode(KeyEvent.KEYCODE_1);    break;
            case R.id.digit2:   sendKeyCode(KeyEvent.KEYCODE_2);    break;
            case R.id.digit3:   sendKeyCode(KeyEvent.KEYCODE_3);    break;
            case R.id.digit4:   sendKeyCode(KeyEvent.KEYCODE_4);    break;
            case R.id.digit5:   sendKeyCode(KeyEvent.KEYCODE_5);    break;
            case R.id.digit6:   sendKeyCode(KeyEvent.KEYCODE_6);    break;
            case R.id.digit7:   sendKeyCode(KeyEvent.KEYCODE_7);    break;
            case R.id.digit8:   sendKeyCode(KeyEvent.KEYCODE_8);    break;
            case R.id.digit9:   sendKeyCode(KeyEvent.KEYCODE_9);    break;
            case R.id.e_btn:	sendKeyCode(KeyEvent.KEYCODE_E);    break;
            case R.id.minus:	sendKeyCode(KeyEvent.KEYCODE_MINUS);break;
            case R.id.dot:      sendKeyCode(KeyEvent.KEYCODE_PERIOD);break;
            case R.id.del_btn:  sendKeyCode(KeyEvent.KEYCODE_DEL);  break;
            
            
            case R.id.enter_btn:  
                	regtoo current = regtoo.instance;
                	// The flag is cleared first so that after selectCell it reports only changes
                	// made during this call.
                	SheetView.modified = false;
                	regtoo.sheet.selectCell(regtoo.bitmapCanvas);
                	// Load data into plot object
                	if(SheetView.modified){
                	 // A change enables undo, shows the plot, leaves edit mode, greys redo, saves
                	 // the new state and clears the flag again.
                	 undoItem.setIcon(undoSelDrawable);
                	 regtoo.plotVisible = true;
                	 regtoo.editMode = false;
                	 redoItem.setIcon(redoNoDrawable);
                	 regtoo.undoRedoHistory.save();
                	 SheetView.modified = false;
                	 }
                	
                	// The canvas is redrawn even when nothing changed.
                	current.redraw();                	
                	break;   
            default:
            	break;
        }
	    return;
	}
	
	
    	
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
	
	
	@Override
	public void onCreate(Bundle savedState)
	{
		super.onCreate(savedState);
		// Fullscreen is requested before any content is attached to the window.
		getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The statics are set before any view work, so SheetView can reach the activity through
		// SheetView.activity.
		instance = this;
		activity = this;	
		SheetView.activity = activity;
		
		
		getApplicationContext().getSystemService(pofit.this.LAYOUT_INFLATER_SERVICE);
        View view=this.getWindow().getDecorView();
        view = view.getRootView();
        // rootGroup is assigned only when the decor's root view is a ViewGroup, and the next steps
        // use it to attach the canvas layout.
        if (view instanceof ViewGroup) rootGroup = (ViewGroup)view;
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(pofit.this.LAYOUT_INFLATER_SERVICE);
	    // The canvas layout is inflated without a parent and attached directly to the window's
	    // root view instead of through setContentView.
	    canvasView = inflater.inflate(R.layout.my_canvas, null);
	    rootGroup.addView(canvasView);
	    
	    
	    
	    // Published statically as canvasImage.
	    canvasImage = (ImageView) canvasView.findViewById(R.id.my_canvas_image);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);	    
    	
        
    	SheetView.initPaints();
		{
		 undoSelDrawable = this.getResources().getDrawable(R.drawable.undo_sel2);
         undoNoDrawable = this.getResources().getDrawable(R.drawable.undo_no2);
         redoSelDrawable = this.getResources().getDrawable(R.drawable.redo_sel2);
         redoNoDrawable = this.getResources().getDrawable(R.drawable.redo_no2);
         
         // The content view must be set before the findViewById calls below, which otherwise find
         // no views and return null.
         setContentView(R.layout.main_regression);
         
		 inputText = (EditText)findViewById(R.id.inputText);

         dotButton   = findViewById(R.id.dot);
         minusButton    = findViewById(R.id.minus);
        
         digit0Button  = findViewById(R.id.digit0);
         digit1Button  = findViewById(R.id.digit1);
         digit2Button  = findViewById(R.id.digit2);
         digit3Button  = findViewById(R.id.digit3);
         digit4Button  = findViewById(R.id.digit4);
         digit5Button  = findViewById(R.id.digit5);
         digit6Button  = findViewById(R.id.digit6);
         digit7Button  = findViewById(R.id.digit7);
         digit8Button  = findViewById(R.id.digit8);
         digit9Button  = findViewById(R.id.digit9);
         
         eButton 		= findViewById(R.id.e_btn);
         delButton 		= findViewById(R.id.del_btn);
         enterButton	= findViewById(R.id.enter_btn);

         // Register event handlers
         dotButton.setOnClickListener(this);
         // All fifteen buttons share this activity as their listener and are told apart by view id
         // in onClick.
         minusButton.setOnClickListener(this);
        
         digit0Button.setOnClickListener(this);
         digit1Button.setOnClickListener(this);
         digit2Button.setOnClickListener(this);
         digit3Button.setOnClickListener(this);
         digit4Button.setOnClickListener(this);
         digit5Button.setOnClickListener(this);
         digit6Button.setOnClickListener(this);
         digit7Button.setOnClickListener(this);
         digit8Button.setOnClickListener(this);
         digit9Button.setOnClickListener(this);
         
         eButton.setOnClickListener(this);
         delButton.setOnClickListener(this);
         enterButton.setOnClickListener(this);
         
         // The sheet is given the same EditText that the keypad types into.
         SheetView.editor = inputText;
         
         ActionBar actionBar = getActionBar();
         // A blank title leaves only the icon and background in the action bar.
         actionBar.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.test));     
         actionBar.setTitle("   ");
                 
         actionBar.setIcon(R.drawable.polynomialicon);
		}
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.toolbarreg_menu, menu);
        
        // Stored statically so the click and menu handlers can change these icons later.
        undoItem = menu.findItem(R.id.undosheet);
        redoItem =  menu.findItem(R.id.redosheet);
        
        return true;
    }
	
	@Override
	public void onDestroy(){
        super.onDestroy();
        // Together with onPause and onResume this sets regtoo.surfaceReady: true while paused,
        // false after resuming or being destroyed.
        regtoo.surfaceReady = false;
    }
	
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item)
	{	
		if(item.getItemId() == R.id.undosheet)
		{
		 // undoRedoHistory.depth counts undo steps still available and undoRedoHistory.cursor
		 // counts redo steps; an undo moves one step from depth to cursor only while depth is
		 // positive.
		 if(regtoo.undoRedoHistory.depth > 0)
    	 {
    	  regtoo.undoRedoHistory.depth--;
          regtoo.undoRedoHistory.cursor++;    	 
          // Step the position back by one, wrapping around the capacity
          regtoo.undoRedoState.cursor = (regtoo.undoRedoState.cursor - 1 + regtoo.undoRedoState.capacity) % regtoo.undoRedoState.capacity;
          // Adding the capacity before the modulo keeps the value non-negative, since Java's %
          // keeps the dividend's sign; with capacity 10 and position 0 the position becomes (0 - 1
          // + 10) % 10 = 9, whose state is then restored.
          regtoo.undoRedoState.restore();
    	 }
         
         // The redraw and icon checks run even when there was nothing to undo.
         regtoo.instance.redrawCanvas();
         
         // Once nothing is left to undo, the undo icon is greyed and the plot is hidden. Redo is
         // enabled once there is something to redo.
         if(regtoo.undoRedoHistory.depth <= 0)
          {
        	undoItem.setIcon(undoNoDrawable);
        	regtoo.plotVisible = false;
          }

         if(regtoo.undoRedoHistory.cursor > 0)
         {
          redoItem.setIcon(redoSelDrawable);
          regtoo.editMode = true;
         }
         
         
		}
		else if(item.getItemId() == R.id.redosheet)
		{
		 // Redo mirrors undo: one step moves from cursor back to depth, undoRedoState moves its
		 // position forward, and that state is restored.
		 if(regtoo.undoRedoHistory.cursor > 0)
    	 {
    	  regtoo.undoRedoHistory.depth++;
          regtoo.undoRedoHistory.cursor--;    	  
          regtoo.undoRedoState.advance();
          regtoo.undoRedoState.restore();
    	 }
    	 
         regtoo.instance.redrawCanvas();
         
         
         // When no redo steps remain, edit mode ends and redo is greyed; any remaining undo step
         // enables undo and shows the plot.
         if(regtoo.undoRedoHistory.cursor <= 0)
         {
          regtoo.editMode = false;
          redoItem.setIcon(redoNoDrawable);
         }

         if(regtoo.undoRedoHistory.depth > 0)
         {
          undoItem.setIcon(undoSelDrawable);
          regtoo.plotVisible = true;
         }
		}
		else if(item.getItemId() == R.id.openfile)
		{
		 // Each of the four remaining items passes a code from 0 to 3 to
		 // regtoo.instance.onMenuAction.
		 regtoo.instance.onMenuAction((short)0);	
		}
		else if(item.getItemId() == R.id.savefile)
		{
 		 regtoo.instance.onMenuAction((short)1);
		}
		else if(item.getItemId() == R.id.showcurves)
		{
 		 regtoo.instance.onMenuAction((short)2);
		}
		else if(item.getItemId() == R.id.showequations)
		{
 		 regtoo.instance.onMenuAction((short)3);
		}
		// The result comes from the superclass's onOptionsItemSelected for every item, including
		// ones handled above.
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onPause(){
        super.onPause();
        // Set true when the activity pauses; onResume and onDestroy clear it again.
        regtoo.surfaceReady = true;
    }
	
	@Override
    protected final void onPostCreate(final Bundle savedState) {
        super.onPostCreate(savedState);
    }
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// always call the superclass first
        super.onRestoreInstanceState(savedInstanceState);
	}
	
	@Override
    public void onResume()
    {
		super.onResume();
        regtoo.surfaceReady = false;
    }
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// always call the superclass first
        super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onStop(){
        super.onStop();
    }
	

}
