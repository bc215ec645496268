/*
 * Runs the nonlinear sheet screen. It adds a canvas image layer to the window, shows an on-screen
 * keypad whose keys are typed into inputText, and handles undo, redo, open, save, help and
 * edit-function actions from the action bar. Most state lives in static fields of nonlto and
 * SheetView, which this activity updates before asking nonlto to redraw. onCreate must run before
 * the keypad handlers, since it stores the icons and editor they use. onCreateOptionsMenu must run
 * before the enter, undo and redo handlers, since it stores the menu items whose icons they
 * switch. Pause and resume toggle nonlto.paused.
 */
package com.garrivia;

import storage.document.uri.UriSource;
import storage.document.uri.UriUtils;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import callavik.SheetView;
import callavik.nonlto;

public class nonl extends android.support.v4.app.FragmentActivity implements View.OnClickListener {
		public EditText inputText;
	    private View dotButton;
	    private View minusButton;
	    private View digit0Button;
	    private View digit1Button;
	    private View digit2Button;
	    private View digit3Button;
	    private View digit4Button;
	    private View digit5Button;
	    private View digit6Button;
	    private View digit7Button;
	    private View digit8Button;
	    private View digit9Button;
	    private View eButton;
	    private View deleteButton;
	    private View enterButton;
	
	    /**
	     * Set in onCreate to the most recently created activity, so other code can reach it
	     * statically.
	     */
	    public static nonl instance;
	    
		/**
		 * Captured in onCreateOptionsMenu and null until then. The enter, undo and redo handlers
		 * switch their icons between the active and inactive drawables.
		 */
		public static MenuItem undoMenuItem;
	    public static MenuItem redoMenuItem;
	    
	    /**
	     * Loaded once in onCreate. Active icons are shown while the matching history counter is
	     * above zero.
	     */
	    public static Drawable undoActiveIcon;
		public static Drawable undoInactiveIcon;
		public static Drawable redoActiveIcon;
		public static Drawable redoInactiveIcon;
		
	    public static String defaultText = "";
		public static Activity activity;
		public static ImageView canvasImage;
		ViewGroup rootGroup;
		View canvasView;

		/**
		 * Both are obtained as field initializers, before onCreate runs.
		 */
		android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
		public android.support.v4.app.FragmentManager childFragmentManager = getSupportFragmentManager();
		/**
		 * Handles only RESULT_OK results. Request 42 imports the chosen document, and request 44
		 * writes fibrac.saveText to it as UTF-8.
		 */
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
			super.onActivityResult(requestCode, resultCode, resultData);

			if (resultCode == Activity.RESULT_OK) {
				Uri uri = resultData.getData();
				UriSource source = new UriSource(uri, UriUtils.getDisplayName(this, uri), UriUtils.getSize(this, uri));
				// Only the read and write grant bits are kept from the result flags. The
				// permission taken then matches what the picker granted and persists across
				// restarts.
				final int takeFlags = resultData.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				getContentResolver().takePersistableUriPermission(uri, takeFlags);
				// The two request checks are independent. Any other code still takes the
				// permission but starts no task.
				if (requestCode == 42) {
					new NonlFileLoadTask(this, source, "").execute();
				}
				if(requestCode == 44){
					new FileReadTask(this, source, fibrac.saveText, "UTF-8", new NonlBinding(this)).execute(); 
				}
			}
		}
		@Override
		public void onBackPressed(){
			// Back goes to nonlto.instance.saveAndExit. The default handling is not called, so
			// whether the activity closes is left to that call.
			nonlto.instance.saveAndExit();
		}
		@Override
	    public void onClick(View source) {
	        // Each keypad button sends one key code to inputText. The enter button instead hands
	        // the edit to the sheet.
	        switch (source.getId()) {
	            case R.id.digit0:
	                sendKey(KeyEvent.KEYCODE_0);
	                break;
	            case R.id.digit1:
	                sendKey(KeyEvent.KEYCODE_1);
	                break;
	            case R.id.digit2:
	                sendKey(KeyEvent.KEYCODE_2);
	                break;
	            case R.id.digit3:
	                sendKey(KeyEvent.KEYCODE_3);
	                break;
	            case R.id.digit4:
	                sendKey(KeyEvent.KEYCODE_4);
	                break;
	            case R.id.digit5:
	                sendKey(KeyEvent.KEYCODE_5);
	                break;
	            case R.id.digit6:
	                sendKey(KeyEvent.KEYCODE_6);
	                break;
	            case R.id.digit7:
	                sendKey(KeyEvent.KEYCODE_7);
	                break;
	            case R.id.digit8:
	                sendKey(KeyEvent.KEYCODE_8);
	                break;
	            case R.id.digit9:
	                sendKey(KeyEvent.KEYCODE_9);
	                break;
	            case R.id.e_btn:
	                sendKey(KeyEvent.KEYCODE_E);
	                break;
	            case R.id.minus:
	                sendKey(KeyEvent.KEYCODE_MINUS);
	                break;
	            case R.id.dot:
	                sendKey(KeyEvent.KEYCODE_PERIOD);
	                break;
	            case R.id.del_btn:
	                sendKey(KeyEvent.KEYCODE_DEL);
	                break;
	            case R.id.enter_btn:
	            	// modified is reset first, so only a change made by this selectCell call is
	            	// seen. When there is one, undo becomes available, redo becomes unavailable,
	            	// history.saveState records the state, and the flag is cleared again.
	            	SheetView.modified = false;
	            	nonlto.sheet.selectCell(nonlto.canvas);
	                if(SheetView.modified){
	            		undoMenuItem.setIcon(undoActiveIcon);
	                	nonlto.curveVisible = true;
						nonlto.altCurveVisible = false;
						redoMenuItem.setIcon(redoInactiveIcon);
						nonlto.history.saveState();
						SheetView.modified = false;
	                }
	                // The sheet is redrawn whether or not anything changed.
	                nonlto.instance.redraw();
	                break;
	           
	            default:
	                break;
	        }
	    }
	    
		@Override
		public void onConfigurationChanged(Configuration newConfig) {
			// Only delegates to the superclass and does no extra work on a configuration change.
			super.onConfigurationChanged(newConfig);
		} 
		 @Override
		    public void onCreate(Bundle savedInstanceState) {
		        super.onCreate(savedInstanceState);
		        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		        // The static references are stored first, so SheetView and the other screen code
		        // can reach this activity.
		        instance = this;
				activity = this;
				SheetView.activity = this;
				getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View rootView = getWindow().getDecorView().getRootView();
				if (rootView instanceof ViewGroup) {
					rootGroup = (ViewGroup) rootView;
				}
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// The my_canvas layout is added directly to the window's root view, separate from
				// the content set below. Its image view is kept in the static canvasImage.
				canvasView = inflater.inflate(R.layout.my_canvas, null);
				rootGroup.addView(canvasView);
				canvasImage = (ImageView) canvasView.findViewById(R.id.my_canvas_image);            
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				SheetView.initPaints();
				undoActiveIcon = getResources().getDrawable(R.drawable.undo_sel2);
				undoInactiveIcon = getResources().getDrawable(R.drawable.undo_no2);
				redoActiveIcon = getResources().getDrawable(R.drawable.redo_sel2);
				redoInactiveIcon = getResources().getDrawable(R.drawable.redo_no2);
		        setContentView(R.layout.main_nonlinear);
		        inputText = (EditText)findViewById(R.id.inputText);
			    dotButton = findViewById(R.id.dot);
			    minusButton = findViewById(R.id.minus);
			    digit0Button = findViewById(R.id.digit0);
			    digit1Button = findViewById(R.id.digit1);
			    digit2Button = findViewById(R.id.digit2);
			    digit3Button = findViewById(R.id.digit3);
			    digit4Button = findViewById(R.id.digit4);
			    digit5Button = findViewById(R.id.digit5);
			    digit6Button = findViewById(R.id.digit6);
			    digit7Button = findViewById(R.id.digit7);
			    digit8Button = findViewById(R.id.digit8);
			    digit9Button = findViewById(R.id.digit9);
			    eButton = findViewById(R.id.e_btn);
			    deleteButton = findViewById(R.id.del_btn);
			    enterButton = findViewById(R.id.enter_btn);
			    
			    dotButton.setOnClickListener(this);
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
		        deleteButton.setOnClickListener(this);
		        enterButton.setOnClickListener(this);
		        
		        // inputText becomes SheetView's editor, the field the keypad types into.
		        SheetView.editor = inputText;
		        
		     // Colored ActionBar
				ActionBar actionBar = getActionBar();
				actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.test));
				actionBar.setTitle("   ");
				actionBar.setIcon(R.drawable.nonlinearicon);
			    }
		// To show the actionBar
		 @Override
		    public boolean onCreateOptionsMenu(Menu menu) {
		        // Inflate the menu;
		        MenuInflater inflater = getMenuInflater();
		        inflater.inflate(R.menu.toolbarnonlinear_menu, menu);
		        // Keeping these items lets the enter, undo and redo handlers change their icons
		        // later.
		        undoMenuItem = menu.findItem(R.id.undosheet);
		        redoMenuItem = menu.findItem(R.id.redosheet);
		        return true;
		    }

		 /**
			 * Menu actionBar - menu item
			 */
			@Override
			public boolean onMenuItemSelected(int featureId, MenuItem item) {
				if (item.getItemId() == R.id.undosheet) {
					// depth counts steps that can be undone and step counts steps that can be
					// redone, so each undo moves one from depth to step. The snapshot cursor steps
					// back around a ring of capacity slots. For example, with capacity 10 and
					// cursor 0 it becomes (0 - 1 + 10) % 10 = 9. Adding capacity keeps the result
					// non-negative.
					if(nonlto.history.depth > 0){
						nonlto.history.depth--;
						nonlto.history.step++;
						nonlto.snapshots.cursor = (nonlto.snapshots.cursor - 1 + nonlto.snapshots.capacity) % nonlto.snapshots.capacity; 
						nonlto.snapshots.restore();
					}
					// The redraw runs even when there was nothing to undo.
					nonlto.instance.redrawFrame();
					// The icons follow the counters after the change: undo goes inactive at depth
					// 0, and redo becomes active once step is positive.
					if(nonlto.history.depth <= 0){
						undoMenuItem.setIcon(undoInactiveIcon);
						nonlto.curveVisible = false;
					}
					if(nonlto.history.step > 0){
						redoMenuItem.setIcon(redoActiveIcon);
						nonlto.altCurveVisible = true;
					}
				}else if(item.getItemId() == R.id.redosheet){
					// Redo mirrors undo: one step moves from step back to depth, and advance moves
					// the snapshot cursor forward before the restore.
					if(nonlto.history.step > 0){
						nonlto.history.depth++;
						nonlto.history.step--;
						nonlto.snapshots.advance();
						nonlto.snapshots.restore();
					}
					nonlto.instance.redrawFrame();
					if(nonlto.history.step <= 0){
						redoMenuItem.setIcon(redoInactiveIcon);
						nonlto.altCurveVisible = false;
					}
					if(nonlto.history.depth > 0){
						undoMenuItem.setIcon(undoActiveIcon);
						nonlto.curveVisible = true;
					}
				}else if (item.getItemId() == R.id.openfile){
					// The remaining items pass action codes to nonlto: 1 open, 2 save, 3 help, 0
					// edit function.
					nonlto.instance.onMenuAction((short) 1);
				}else if (item.getItemId() == R.id.savefile){
					nonlto.instance.onMenuAction((short) 2);
				}else if (item.getItemId() == R.id.showhelp){
					nonlto.instance.onMenuAction((short) 3);
				}else if (item.getItemId() == R.id.editfunction){
					nonlto.instance.onMenuAction((short) 0);
				}
				// Every item, handled above or not, is also passed to onOptionsItemSelected.
				return super.onOptionsItemSelected(item);
			}
		    @Override
		    public void onDestroy() {
		        super.onDestroy();
		        // paused is cleared here as well as on resume, so it is true only between onPause
		        // and the next onResume or onDestroy.
		        nonlto.paused = false;
		    }

		    @Override
		    protected final void onPostCreate(Bundle state) {
		        super.onPostCreate(state);
		    }

		    @Override
		    public void onPause() {
		        super.onPause();
		        nonlto.paused = true;
		    }

		    @Override
		    public void onResume() {
		        super.onResume();
		        nonlto.paused = false;
		    }

		    @Override
		    public void onStop() {
		        super.onStop();
		    }

		    private void sendKey(int keyCode) {
		        // The key goes straight to the field's onKeyDown, so it edits inputText like a key
		        // press. Only a down event is sent, never an up event.
		        inputText.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		    }
		    @Override
			protected void onSaveInstanceState(Bundle outState) {
				// These overrides only call the superclass, so no sheet state is written to or
				// read from the bundle here.
				super.onSaveInstanceState(outState);
			}
			@Override
			protected void onRestoreInstanceState(Bundle savedInstanceState) {
				super.onRestoreInstanceState(savedInstanceState);
				
			}
		}
