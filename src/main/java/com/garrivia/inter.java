/*
 * Runs a full-screen Android screen with a numeric keypad that types into an input field, a canvas
 * image layered on the window's root view, and a menu for undo, redo, file actions and
 * interpolation. Keypad clicks become key events on the field, while enter and the menu actions
 * hand off to the shared interto instance. Undo and redo move counters and a ring index held
 * statically in interto, restore that slot and swap the menu icons.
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

import callavik.interto;

public class inter extends android.support.v4.app.FragmentActivity implements View.OnClickListener {
	/**
	 * Set in onCreate and also handed to SheetView.editor, so keypad input and sheet code share
	 * one field.
	 */
	public EditText inputField ;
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
	private View dotButton;
	private View minusButton;
	private View delButton;
	private View enterButton;
	public static String pendingText = "";
	/**
	 * Set in onCreateOptionsMenu and read by onMenuItemSelected to swap icons, so the menu must
	 * exist before undo or redo runs.
	 */
	public static MenuItem undoItem;
	public static MenuItem redoItem;
	ViewGroup rootGroup;
	/**
	 * Set to this in onCreate, giving other classes a static way to reach the running activity.
	 */
	public static inter instance;
	public static Activity activity;
    public static ImageView canvasImage;
    /**
     * Enabled and disabled icons for undo and redo, loaded once in onCreate and swapped onto the
     * menu items as history steps become available or run out.
     */
    public static Drawable undoSelIcon;
    public static Drawable undoNoIcon;
    public static Drawable redoSelIcon;
    public static Drawable redoNoIcon;

	android.support.v4.app.FragmentManager    fragmentManager        	= getSupportFragmentManager();
	 View canvasView; 
	
	

	public android.support.v4.app.FragmentManager    supportFragmentManager = getSupportFragmentManager();

	protected final void onPostCreate(final Bundle bundle) {
		super.onPostCreate(bundle);
	}

	/**
	 * Only an ACTION_DOWN event is sent, straight to the field's onKeyDown, so the field reacts as
	 * to a typed key with no matching key-up.
	 */
	private void sendKey(int i) {
	KeyEvent k = new KeyEvent(KeyEvent.ACTION_DOWN, i);
	inputField.onKeyDown(i, k);
	}

	protected void onActivityResult(int requestCode, int resultCode,
	               Intent resultData) {
	        super.onActivityResult(requestCode, resultCode, resultData);
	        if ((resultCode == RESULT_OK)) {
	            // Builds a UriSource from the picked URI with its resolved path and display name,
	            // which the load or export task then uses.
	            Uri treeUri = resultData.getData();
	            UriSource source = new UriSource(treeUri, 
	            		UriUtils.getPath(this, treeUri), 
	            		UriUtils.getDisplayName(this, treeUri));

	            // Persist access permissions.
                final int takeFlags = resultData.getFlags()
                        & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // The mask keeps only the read and write grant bits of the result flags, the ones
                // takePersistableUriPermission takes.
                getContentResolver().takePersistableUriPermission(treeUri, takeFlags);


	            // Request code 42 loads from the picked location, and 44 exports fibrac.saveText
	            // there as UTF-8. Both codes are tested separately, so any other code keeps the
	            // permission but starts no task.
	            if (requestCode == 42) {
	            	new InterFileLoadTask(this, source, "").execute();
	            }
	            if (requestCode == 44) {
	            	new FileReadTask(this, source, fibrac.saveText, "UTF-8", new InterHolder(this)).execute();
	            }
	        } 
	    }


	@Override
	public void onBackPressed() {
		// Back is routed to interto's closeActivity, and super is not called, so leaving the
		// screen is decided there.
		callavik.interto.instance.closeActivity();
	}

	public void onClick(View v) {
		int id = v.getId();
		// Keypad ids map to key codes, and del sends a delete key. Enter calls refreshState on
		// interto instead of sending a key, and other ids do nothing.
		switch(id) {
			case R.id.digit0: {this.sendKey(KeyEvent.KEYCODE_0); break;}
			case R.id.digit1: {this.sendKey(KeyEvent.KEYCODE_1); break;}
			case R.id.digit2: {this.sendKey(KeyEvent.KEYCODE_2); break;}
			case R.id.digit3: {this.sendKey(KeyEvent.KEYCODE_3); break;}
			case R.id.digit4: {this.sendKey(KeyEvent.KEYCODE_4); break;}
			case R.id.digit5: {this.sendKey(KeyEvent.KEYCODE_5); break;}
			case R.id.digit6: {this.sendKey(KeyEvent.KEYCODE_6); break;}
			case R.id.digit7: {this.sendKey(KeyEvent.KEYCODE_7); break;}
			case R.id.digit8: {this.sendKey(KeyEvent.KEYCODE_8); break;}
			case R.id.digit9: {this.sendKey(KeyEvent.KEYCODE_9); break;}
			case R.id.e_btn: {this.sendKey(KeyEvent.KEYCODE_E); break;}
			case R.id.minus: {this.sendKey(KeyEvent.KEYCODE_MINUS); break;}
			case R.id.dot: {this.sendKey(KeyEvent.KEYCODE_PERIOD); break;}
			case R.id.del_btn: {this.sendKey(KeyEvent.KEYCODE_DEL); break;}
			case R.id.enter_btn: {interto.instance.refreshState(); break;}
		}
	}
	   

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle paramBundle)
	{
		super.onCreate(paramBundle);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		inter.instance = this;
		inter.activity = this;
		callavik.SheetView.activity = inter.this;
		
		LayoutInflater linf = (LayoutInflater)getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		View test = getWindow().getDecorView().getRootView();
		
		if(test instanceof ViewGroup) {
			rootGroup = (ViewGroup) test;
		}

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The canvas layout is inflated without a parent and added to the window's root view
		// rather than the content layout, so it stays outside what setContentView installs below.
		canvasView = inflater.inflate(R.layout.my_canvas, null);
		
		rootGroup.addView(canvasView);
		
		inter.canvasImage = (ImageView) canvasView.findViewById(R.id.my_canvas_image);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		callavik.SheetView.initPaints();
		
		undoSelIcon = this.getResources().getDrawable(R.drawable.undo_sel2);
		undoNoIcon = this.getResources().getDrawable(R.drawable.undo_no2);
		redoSelIcon = this.getResources().getDrawable(R.drawable.redo_sel2);
		redoNoIcon = this.getResources().getDrawable(R.drawable.redo_no2);
		
		setContentView(R.layout.main_interpolation);
		
		// The keypad views are looked up after setContentView, since findViewById searches the
		// layout it installed. Each gets this activity as listener, which routes clicks to
		// onClick.
		inputField = (EditText)findViewById(R.id.inputText);
		this.dotButton = findViewById(R.id.dot);
		this.minusButton = findViewById(R.id.minus);
		this.digit0Button = findViewById(R.id.digit0);
		this.digit1Button = findViewById(R.id.digit1);
		this.digit2Button = findViewById(R.id.digit2);
		this.digit3Button = findViewById(R.id.digit3);
		this.digit4Button = findViewById(R.id.digit4);
		this.digit5Button = findViewById(R.id.digit5);
		this.digit6Button = findViewById(R.id.digit6);
		this.digit7Button = findViewById(R.id.digit7);
		this.digit8Button = findViewById(R.id.digit8);
		this.digit9Button = findViewById(R.id.digit9);
		this.eButton = findViewById(R.id.e_btn);
		this.delButton = findViewById(R.id.del_btn);
		this.enterButton = findViewById(R.id.enter_btn);


		this.dotButton.setOnClickListener(this);
		this.minusButton.setOnClickListener(this);
		this.digit0Button.setOnClickListener(this);
		this.digit1Button.setOnClickListener(this);
		this.digit2Button.setOnClickListener(this);
		this.digit3Button.setOnClickListener(this);
		this.digit4Button.setOnClickListener(this);
		this.digit5Button.setOnClickListener(this);
		this.digit6Button.setOnClickListener(this);
		this.digit7Button.setOnClickListener(this);
		this.digit8Button.setOnClickListener(this);	
		this.digit9Button.setOnClickListener(this);
		this.eButton.setOnClickListener(this);
		this.delButton.setOnClickListener(this);
		this.enterButton.setOnClickListener(this);

		callavik.SheetView.editor = inputField;

		ActionBar actionBar = getActionBar();
		actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.test));
		actionBar.setTitle("   ");
		actionBar.setIcon(R.drawable.interpolateaticon);

	}

	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.toolbarinterpolation_menu, menu);
        undoItem = menu.findItem(R.id.undosheet);
        redoItem = menu.findItem(R.id.redosheet);

		return true;
	}

	@Override
	public boolean onMenuItemSelected(final int featureId, final MenuItem item) {
		// updater.depth counts steps that can be undone and updater.position counts steps that can
		// be redone. Each undo moves one step from depth to position and steps the ring index
		// back, and each redo does the reverse through helper.next. For example, depth 2 and
		// position 0 become 1 and 1 after one undo, so redo's icon turns on while undo's stays on.
		if (item.getItemId() == R.id.undosheet) {
			// At pos 0 no state changes, but the view is still redrawn.
			if (callavik.interto.updater.depth > 0) {
				callavik.interto.updater.depth--;
				callavik.interto.updater.position++;
				// step the history ring back by one slot
				// Adding capacity keeps the left side non-negative, because Java's % keeps the
				// dividend's sign. For example, with capacity 10 and index 0, (0 - 1 + 10) % 10 =
				// 9.
				callavik.interto.helper.current = (callavik.interto.helper.current - 1 + callavik.interto.helper.capacity) % callavik.interto.helper.capacity;
				callavik.interto.helper.restore();
			}
			interto.instance.redrawCurrent();
			// After the redraw, the icons and interto flags follow the counters: undo goes off
			// when depth reaches 0, and redo goes on once position is positive.
			if (callavik.interto.updater.depth <= 0) {
				undoItem.setIcon(undoNoIcon);
				interto.isSwitched = false;
			}
			if (callavik.interto.updater.position > 0) {
				redoItem.setIcon(redoSelIcon);
				interto.isToggled = true;
			}
		}
        else if (item.getItemId() == R.id.redosheet) {
			if (callavik.interto.updater.position > 0) {
				callavik.interto.updater.depth++;
				callavik.interto.updater.position--;
				callavik.interto.helper.next();
				callavik.interto.helper.restore();
			}
			interto.instance.redrawCurrent();
			// This mirrors the undo case: redo goes off at position 0, and undo goes on while
			// depth is positive.
			if (callavik.interto.updater.position <= 0) {
				redoItem.setIcon(redoNoIcon);
				interto.isToggled = false;
			}
			if (callavik.interto.updater.depth > 0) {
				undoItem.setIcon(undoSelIcon);
				interto.isSwitched = true;
			}
		} else if(item.getItemId() == R.id.openfile) {
        	// File open, file save and interpolation are passed to onMenuAction as codes 0, 1 and
        	// 2.
        	callavik.interto.instance.onMenuAction((short) 0);
		} else if(item.getItemId() == R.id.savefile) {
        	callavik.interto.instance.onMenuAction((short) 1);
		} else if(item.getItemId() == R.id.interpolateat) {
			callavik.interto.instance.onMenuAction((short) 2);
		}

		// Every item, handled or not, ends in super.onOptionsItemSelected, whose result is
		// returned.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
		// interto.paused is set here and cleared in onResume, so it holds while the activity is
		// out of the foreground.
		callavik.interto.paused = true;
	}

	@Override
	protected void onRestoreInstanceState(Bundle instanceState) {
		super.onRestoreInstanceState(instanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		callavik.interto.paused = false;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
