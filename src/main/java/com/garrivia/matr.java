/*
 * Android activity for the matrix sheet screen. It lays a canvas layout over the window's root
 * view and wires the keypad to an EditText that SheetView also receives as editor. Static fields
 * expose the activity, the undo/redo menu items and their icons. Undo and redo act on matrto's
 * history objects for each marked sheet, other menu entries go to matrto.instance.onMenuAction by
 * index, and picked documents return through onActivityResult. matrto.touchLocked is set in
 * onPause and cleared in onResume and onDestroy.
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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import callavik.matrto;

/**
 * Matrix calculator screen: a numeric keypad that feeds the cell editor,
 * plus undo/redo and the matrix menu actions.
 */
public class matr extends android.support.v4.app.FragmentActivity implements View.OnClickListener {
	/**
	 * Set in onCreateOptionsMenu, so null until the menu exists; the undo/redo handler swaps their
	 * icons.
	 */
	public static MenuItem undoItem;
	public static MenuItem redoItem;
	/**
	 * Both static handles point to the latest instance, set in onCreate.
	 */
	public static matr current;
	public static Activity activity;
	public static String text = "";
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
	private View delButton;
	private View enterButton;

	/**
	 * Image view inside the overlaid canvas layout, assigned in onCreate.
	 */
	public static ImageView canvasImage;
	public EditText inputField;
	ViewGroup rootGroup;
	View canvasLayout;
	/**
	 * Both fields hold the support FragmentManager, obtained when the activity object is
	 * constructed.
	 */
	android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
	public android.support.v4.app.FragmentManager supportFragmentManager = getSupportFragmentManager();	
    //UNDO/REDO ICONS
    public static Drawable undoSelected;
    public static Drawable undoDisabled; 
    public static Drawable redoSelected;
    public static Drawable redoDisabled;

	/**
	 * Calls onKeyDown on the input field directly, so the field handles the key as if typed, with
	 * no matching key-up event.
	 */
	private void sendKey(int keyCode) {
		KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
		inputField.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful picks are handled; data is then expected to carry the document URI.
		if (resultCode == RESULT_OK) {
			Uri uri = data.getData();
			UriSource uriSource = new UriSource(uri, UriUtils.getPath(this, uri), UriUtils.getDisplayName(this, uri));
			// Keeps only the read and write grant bits, which is what takePersistableUriPermission
			// accepts, so access to the URI lasts beyond this session.
			int takeFlags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

			getContentResolver().takePersistableUriPermission(uri, takeFlags);
			// Request 42 reads through ReadFileTask; request 44 writes fibrac.saveText as UTF-8
			// into the picked document, with a MatrHolder for this screen.
			if (requestCode == 42) {
				new ReadFileTask(matr.this, uriSource, "").execute();
			}
			if (requestCode == 44) {
				new FileReadTask(matr.this, uriSource, fibrac.saveText, "UTF-8", new MatrHolder(matr.this)).execute();
			}
		}
	}

	@Override
    public void onBackPressed() {
		matrto.instance.closeView();
    }

	@Override
	public void onClick(View v) {
	    switch (v.getId()) {
		    case R.id.digit1:  sendKey(KeyEvent.KEYCODE_1); break;
		    case R.id.digit2:  sendKey(KeyEvent.KEYCODE_2); break;
		    case R.id.digit3:  sendKey(KeyEvent.KEYCODE_3); break;
		    case R.id.digit4:  sendKey(KeyEvent.KEYCODE_4); break;
		    case R.id.digit5:  sendKey(KeyEvent.KEYCODE_5); break;
		    case R.id.digit6:  sendKey(KeyEvent.KEYCODE_6); break;
		    case R.id.digit7:  sendKey(KeyEvent.KEYCODE_7); break;
		    case R.id.digit8:  sendKey(KeyEvent.KEYCODE_8); break;
		    case R.id.digit9:  sendKey(KeyEvent.KEYCODE_9); break;
		    case R.id.digit0:  sendKey(KeyEvent.KEYCODE_0); break;
		    case R.id.e_btn:   sendKey(KeyEvent.KEYCODE_E); break;
		    case R.id.minus:   sendKey(KeyEvent.KEYCODE_MINUS); break;
		    case R.id.dot:     sendKey(KeyEvent.KEYCODE_PERIOD); break;
		    case R.id.del_btn: sendKey(KeyEvent.KEYCODE_DEL); break;
		    case R.id.enter_btn: matrto.instance.onCellEdit(); break;
	    }
	}
	
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
          super.onConfigurationChanged(newConfig);
    }

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags( 
			    WindowManager.LayoutParams.FLAG_FULLSCREEN, 
			    WindowManager.LayoutParams.FLAG_FULLSCREEN ); 
		// Static handles are published before any view is built or inflated.
		matr.current = this;
		matr.activity = this;
		callavik.SheetView.activity = this;

		// the canvas view is added on top of the window's root view
		final Context  context = getApplicationContext();
		String service = Context.LAYOUT_INFLATER_SERVICE;
		context.getSystemService(service);
		View contentView = getWindow().getDecorView().getRootView();
		if (contentView instanceof ViewGroup) {
			this.rootGroup = ((ViewGroup) contentView);
		} 
		// Inflated without a parent and then added to the decor root; canvasImage is looked up
		// inside this overlay.
		this.canvasLayout = ((LayoutInflater) getSystemService(service)).inflate(R.layout.my_canvas, null);
		this.rootGroup.addView(this.canvasLayout);
		this.canvasImage = ((ImageView) this.canvasLayout.findViewById(R.id.my_canvas_image));
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        callavik.SheetView.initPaints();
        
        //INITIALISE UNDO/REDO ICONS
        undoSelected = getResources().getDrawable(R.drawable.undo_sel2);
        undoDisabled = getResources().getDrawable(R.drawable.undo_no2);
        redoSelected = getResources().getDrawable(R.drawable.redo_sel2);
        redoDisabled = getResources().getDrawable(R.drawable.redo_no2);
		// The content view is set after the overlay is attached, and every findViewById below
		// depends on it.
		setContentView(R.layout.main_matrix);
		inputField = (EditText) findViewById(R.id.inputText);
	    dotButton   = findViewById(R.id.dot);
	    minusButton = findViewById(R.id.minus);
	    digit0Button= findViewById(R.id.digit0);
	    digit1Button= findViewById(R.id.digit1);
	    digit2Button= findViewById(R.id.digit2);
	    digit3Button= findViewById(R.id.digit3);
	    digit4Button= findViewById(R.id.digit4);
	    digit5Button= findViewById(R.id.digit5);
	    digit6Button= findViewById(R.id.digit6);
	    digit7Button= findViewById(R.id.digit7);
	    digit8Button= findViewById(R.id.digit8);
	    digit9Button= findViewById(R.id.digit9);
	    eButton     = findViewById(R.id.e_btn);
	    delButton   = findViewById(R.id.del_btn);
	    enterButton = findViewById(R.id.enter_btn);
	    
	    // All keypad buttons share this activity as listener; onClick tells them apart by id.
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
	    delButton.setOnClickListener(this);
	    enterButton.setOnClickListener(this);

	    // SheetView gets the same EditText that sendKey types into.
	    callavik.SheetView.editor = inputField;

		ActionBar actionBar = getActionBar();
		actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.test));

		actionBar.setTitle("   ");
		actionBar.setIcon(R.drawable.matrix);
	}

    /**toolbar section */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.toolbarmatrix_menu, menu);
        // Kept in static fields so onMenuItemSelected can swap their icons later.
        undoItem = menu.findItem(R.id.undosheet);
        redoItem = menu.findItem(R.id.redosheet);
        return true;
    }
    
	
	@Override
    public void onDestroy() {
		super.onDestroy();
		// Clears the lock set in onPause, so a destroyed screen does not leave matrto locked.
		matrto.touchLocked = false;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // Undo and redo act on each marked sheet in turn, as markA and markB may both be set;
        // other ids map to action codes 0 to 7.
        if(item.getItemId()==  R.id.undosheet) {
    		if (callavik.SheetView.markA) {
    			// depth counts undoable steps and step counts redoable ones; an undo moves one
    			// from depth to step and backs undoB's ring cursor one slot before restoring.
    			if (matrto.undoA.depth > 0) {
    				--matrto.undoA.depth;
    	    		++matrto.undoA.step;
    	    		// Adding capacity before the modulo keeps the index non-negative: with
    	    		// capacity 10, cursor 0 wraps to 9.
    	    		matrto.undoB.cursor = (matrto.undoB.cursor - 1 +  matrto.undoB.capacity) %  matrto.undoB.capacity;
    				matrto.undoB.restore();
				}
    		}
    		if (callavik.SheetView.markB) {
    			// Sheet B keeps its counts in undoB2 and its stored states in undoAdapter,
    			// mirroring undoA and undoB for sheet A.
    			if (matrto.undoB2.depth > 0) {
    				--matrto.undoB2.depth;
    	    		++matrto.undoB2.step;
    	    		matrto.undoAdapter.cursor = (matrto.undoAdapter.cursor - 1 +  matrto.undoAdapter.capacity) %  matrto.undoAdapter.capacity;
    				matrto.undoAdapter.restore();
    			}
    		}
    		
    		// One redraw follows the restores of both sheets, before the icons change.
    		matrto.instance.redrawSelection();
    		// Both sheets share one undo item and one redo item, so with both marks set the sheet
    		// B update runs last and sets the final icons. After an undo, redo is enabled once
    		// there is a step to redo.
    		if (callavik.SheetView.markA) {
    			if (matrto.undoA.depth <= 0) {
    				undoItem.setIcon(undoDisabled);
            		matrto.valueChanged = false;
    			}
    			if (matrto.undoA.step > 0) {
    				redoItem.setIcon(redoSelected);
            		matrto.redoPendingA = true;
    			}
			}
    		if (callavik.SheetView.markB) {
    			if (matrto.undoB2.depth <= 0) {
    				undoItem.setIcon(undoDisabled);
            		matrto.valueChangedB = false;
    			}
    			if (matrto.undoB2.step > 0) {
    				redoItem.setIcon(redoSelected);
            		matrto.redoPendingB = true;
    			}
    		}
        }
        else if(item.getItemId()==  R.id.redosheet) {
    		if (callavik.SheetView.markA) {
    			// Redo mirrors undo: one step moves back to depth, and advance moves the ring
    			// cursor forward before restoring.
    			if (matrto.undoA.step > 0) {
    	    		++matrto.undoA.depth;
    	    		--matrto.undoA.step;
    	    		matrto.undoB.advance();
    				matrto.undoB.restore();
    			}
    			
    		}
    		if (callavik.SheetView.markB) {
    			if (matrto.undoB2.step > 0) {
    	    		++matrto.undoB2.depth;
    	    		--matrto.undoB2.step;
    	    		matrto.undoAdapter.advance();
    				matrto.undoAdapter.restore();
    			}
    		}
        	
    		matrto.instance.redrawSelection();
    		// After a redo, undo is enabled once there is a step to undo, and redo is disabled once
    		// step reaches 0.
    		if (callavik.SheetView.markA) {
    			if (matrto.undoA.step <= 0) {
            		redoItem.setIcon(redoDisabled);
            		matrto.redoPendingA = false;
    			}
    			if (matrto.undoA.depth > 0) {
    				undoItem.setIcon(undoSelected);
    				matrto.valueChanged = true;
    			}
    		}
    		if (callavik.SheetView.markB) {
    			if (matrto.undoB2.step <= 0) {
            		redoItem.setIcon(redoDisabled);
            		matrto.redoPendingB = false;
    			}
    			if (matrto.undoB2.depth > 0) {
    				undoItem.setIcon(undoSelected);
    				matrto.valueChangedB = true;
    			}
    		}
    	}
        else if(item.getItemId()==  R.id.openfile) {
        	
        	// The codes follow the menu ids openfile, savefile, matrixa and so on; what each does
        	// is decided by onMenuAction.
        	matrto.instance.onMenuAction((short)(0));
        }
        else if(item.getItemId()==  R.id.savefile) {
        	
        	matrto.instance.onMenuAction((short)(1));
        }
        else if(item.getItemId()==  R.id.matrixa) {
        	
        	matrto.instance.onMenuAction((short)(2));
        }
        else if(item.getItemId()==  R.id.vectormatrixb) {
        	
        	matrto.instance.onMenuAction((short)(3));
        }
        else if(item.getItemId()==  R.id.multiplicationafoisb) {
        	
        	matrto.instance.onMenuAction((short)(4));
        }
        else if(item.getItemId()==  R.id.inversea) {
        	
        	matrto.instance.onMenuAction((short)(5));
        }
        else if(item.getItemId()==  R.id.determinanta) {
        	
        	matrto.instance.onMenuAction((short)(6));
        }
        else if(item.getItemId()==  R.id.solveax) {
        	
        	matrto.instance.onMenuAction((short)(7));
        }
        // Every branch ends here, returning whatever the superclass reports, even for items
        // handled above.
        return super.onOptionsItemSelected(item);
    }

	@Override
    public void onPause() {
          super.onPause();
          // touchLocked stays true until the next onResume or onDestroy.
          matrto.touchLocked = true;
    }

	@Override
	protected final void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}
	
	@Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
          super.onRestoreInstanceState(savedInstanceState);
    }

	@Override
	public void onResume() {
          super.onResume();
          matrto.touchLocked = false;
    }

	/**
	 * Nothing extra is saved; after recreation onCreate sets the static fields again.
	 */
	@Override
    protected void onSaveInstanceState(Bundle outState) {
          super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
          super.onStop();
    }

}
