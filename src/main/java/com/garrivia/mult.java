package com.garrivia;

import storage.document.uri.UriSource;
import storage.document.uri.UriUtils;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import callavik.multto;

/**
 * Android activity for a multilinear sheet screen. A numeric keypad types into an EditText by
 * sending synthetic key presses, menu items drive undo, redo and file actions on multto, and
 * document picker results start load or write tasks. Static fields publish the activity, its menu
 * items and the undo and redo icons so that multto and SheetView can reach them. The undo and redo
 * handlers rely on the menu items stored by onCreateOptionsMenu.
 */
public class mult extends android.support.v4.app.FragmentActivity implements View.OnClickListener
{
	/**
	 * Set on every onCreate to the activity just created.
	 */
	public static mult instance;
	public static Activity activity;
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
  ViewGroup rootLayout;
  View canvasView;
  /**
   * Both managers are obtained during construction, one from the field initializer and one from
   * the instance block.
   */
  android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
  public android.support.v4.app.FragmentManager supportManager;

  {
    supportManager = getSupportFragmentManager();
  }

	public static String text = "";
  public static android.widget.ImageView canvasImage;

  /**
   * Only a key-down event is sent, straight to the field's onKeyDown, so one call types or deletes
   * one character.
   */
  private void pressKey(int keyCode)
  {
    KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
    inputText.onKeyDown(keyCode, event);
  }
  @Override
  protected final void onPostCreate(android.os.Bundle savedInstanceState)
  {
    super.onPostCreate(savedInstanceState);
  }
  @Override
	protected void onActivityResult (int requestCode, int resultCode, android.content.Intent data)
	{
        super.onActivityResult(requestCode, resultCode, data);
				
        if (resultCode == RESULT_OK)
				{
					// The returned URI is wrapped together with its resolved path and display
					// name.
					android.net.Uri uri = data.getData();
					UriSource source = new UriSource(uri, UriUtils.getPath(this, uri), UriUtils.getDisplayName(this, uri));

					int takeFlags = data.getFlags();
					// Only the read and write grant bits are kept, the flags
					// takePersistableUriPermission accepts, so access to the file lasts across
					// restarts.
					takeFlags &= (android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION | android.content.Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					getContentResolver().takePersistableUriPermission(uri, takeFlags);
					
					// Request 42 loads a file. Request 44 writes fibrac.saveText into
					// it as UTF-8.
					if (requestCode == 42)
						new MultFileLoadTask(this, source, "").execute();
					 
					if (requestCode == 44)
					    new FileReadTask(this, source, fibrac.saveText, "UTF-8", new MultBinding(this)).execute();
				}
  }

  @Override
  public void onBackPressed()
  {
  	// Back is handed to multto.instance.close(); the default handling in super is not called.
  	multto.instance.close();
  }

  public void onClick(View view)
  {
    // Each keypad id maps to one key code sent through pressKey; the enter key applies the edit
    // through multto instead.
    switch (view.getId())
    {
      case R.id.digit0:
        pressKey(KeyEvent.KEYCODE_0);
        break;
      case R.id.digit1:
        pressKey(KeyEvent.KEYCODE_1);
        break;
      case R.id.digit2:
        pressKey(KeyEvent.KEYCODE_2);
        break;
      case R.id.digit3:
        pressKey(KeyEvent.KEYCODE_3);
        break;
      case R.id.digit4:
        pressKey(KeyEvent.KEYCODE_4);
        break;
      case R.id.digit5:
        pressKey(KeyEvent.KEYCODE_5);
        break;
      case R.id.digit6:
        pressKey(KeyEvent.KEYCODE_6);
        break;
      case R.id.digit7:
        pressKey(KeyEvent.KEYCODE_7);
        break;
      case R.id.digit8:
        pressKey(KeyEvent.KEYCODE_8);
        break;
      case R.id.digit9:
        pressKey(KeyEvent.KEYCODE_9);
        break;
      case R.id.e_btn:
        pressKey(KeyEvent.KEYCODE_E);
        break;
      case R.id.minus:
        pressKey(KeyEvent.KEYCODE_MINUS);
        break;
      case R.id.dot:
        pressKey(KeyEvent.KEYCODE_PERIOD);
        break;
      case R.id.del_btn:
        pressKey(KeyEvent.KEYCODE_DEL);
        break;
      case R.id.enter_btn:
      	multto.instance.applyEdit();
      	break;
    }
  }

  @Override
  public void onConfigurationChanged(android.content.res.Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onCreate(final Bundle savedInstanceState)
  {
      super.onCreate(savedInstanceState);
      // Fullscreen is requested before any content is set.
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
      // The static references are published before the views are built.
      instance = this;
      activity = this;
      callavik.SheetView.activity = this;

  		getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  		// The canvas layout is inflated without a parent and added to the window's decor view, so
  		// it lives outside the content view set below.
  		View v = this.getWindow().getDecorView().getRootView();
		 
  		if (v instanceof ViewGroup)
  			rootLayout = (ViewGroup)v;
  		// add canvas view:
		 
  		canvasView = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.my_canvas, null);
  		rootLayout.addView(canvasView);
		 
  		canvasImage = (android.widget.ImageView)canvasView.findViewById(R.id.my_canvas_image);
  		LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		 
  		// Paints and the four undo and redo icons are prepared here; the icons are stored
  		// statically for the menu handler.
  		callavik.SheetView.initPaints();
  		this.undoSelectedIcon = this.getResources().getDrawable(R.drawable.undo_sel2);
  		this.undoDisabledIcon = this.getResources().getDrawable(R.drawable.undo_no2);
  		this.redoSelectedIcon = this.getResources().getDrawable(R.drawable.redo_sel2);
  		this.redoDisabledIcon = this.getResources().getDrawable(R.drawable.redo_no2);

      // inputText and the buttons are looked up only after setContentView has installed the layout
      // that holds them.
      setContentView(R.layout.main_multilinear);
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

      // Every keypad button sends its clicks to onClick of this activity.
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
      // SheetView gets the same EditText, so both work on one field.
      callavik.SheetView.editor = inputText;

      ActionBar ab = getActionBar();
      android.graphics.drawable.Drawable d = getResources().getDrawable(R.drawable.test);
      ab.setBackgroundDrawable(d);
      // The action bar gets a background, a title of three spaces and the multilinear icon.
      ab.setTitle("   ");
      ab.setIcon(R.drawable.multilinearicon);
  }

	public static android.graphics.drawable.Drawable undoSelectedIcon;
	public static android.graphics.drawable.Drawable undoDisabledIcon;
	public static android.graphics.drawable.Drawable redoSelectedIcon;
	public static android.graphics.drawable.Drawable redoDisabledIcon;

  @Override
  public boolean onCreateOptionsMenu(android.view.Menu menu)
  {
		getMenuInflater().inflate(R.menu.toolbarmultilinear_menu, menu);
		 
		// The undo and redo items are kept statically so their icons can be swapped when they are
		// selected.
		undoItem = menu.findItem(R.id.undosheet);
		redoItem = menu.findItem(R.id.redosheet);
		return true;
  }
  public static MenuItem undoItem;
  public static MenuItem redoItem;
 
	@Override
	public boolean onMenuItemSelected(int featureId, android.view.MenuItem item)
	{
		// Codes passed to onMenuAction: 0 opens a file, 1 saves, 2 shows equations.
		if (item.getItemId() == R.id.undosheet)
		{
			// depth counts the steps that can be undone and step counts the steps that can be
			// redone; an undo moves one count from depth to step.
			if (multto.historyRecorder.depth > 0)
			{
				multto.historyRecorder.depth--;
				multto.historyRecorder.step++;
				// The snapshot cursor steps back one slot in a ring of size capacity, wrapping:
				// with capacity 10, cursor 0 becomes 9.
				multto.snapshots.cursor = (multto.snapshots.cursor - 1 + multto.snapshots.capacity) % multto.snapshots.capacity;
				multto.snapshots.restore();
			}
			// Rendering and the icon checks run even when there was nothing to undo.
			multto.instance.render();
			if (multto.historyRecorder.depth <= 0)
			{
				undoItem.setIcon(undoDisabledIcon);
				// canUndo follows whether undo is still possible, canRedo whether redo is.
				multto.canUndo = false;
			}
			if (multto.historyRecorder.step > 0)
			{
				redoItem.setIcon(redoSelectedIcon);
				multto.canRedo = true;
			}
		}
		else if (item.getItemId() == R.id.redosheet)
		{
			if (multto.historyRecorder.step > 0)
			{
				// Redo mirrors undo: one count moves from step back to depth, and the snapshot
				// cursor advances before restoring.
				multto.historyRecorder.depth++;
				multto.historyRecorder.step--;
				multto.snapshots.advance();
				multto.snapshots.restore();
			}
			multto.instance.render();
			if (multto.historyRecorder.step <= 0)
			{
				redoItem.setIcon(redoDisabledIcon);
				multto.canRedo = false;
			}
			if (multto.historyRecorder.depth > 0)
			{
				undoItem.setIcon(undoSelectedIcon);
				multto.canUndo = true;
			}
		}
		else if (item.getItemId() == R.id.openfile)
			multto.instance.onMenuAction((short)0);
		else if (item.getItemId() == R.id.savefile)
			multto.instance.onMenuAction((short)1);
		else if (item.getItemId() == R.id.showequations)
			multto.instance.onMenuAction((short)2);
		// Every selection, handled or not, ends in super.onOptionsItemSelected, whose result is
		// returned.
		return(super.onOptionsItemSelected(item));
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
	}

  @Override
  protected void onSaveInstanceState(Bundle savedInstanceState)
  {
  	super.onSaveInstanceState(savedInstanceState);
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    multto.paused = false;
  }

	@Override
  public void onPause()
  {
      super.onPause();

      // The paused flag is true from onPause until onResume or onDestroy sets it back to false.
      multto.paused = true;
  }
  @Override
  public void onResume()
  {
      super.onResume();

      multto.paused = false;
  }

  @Override
  public void onStop()
  {
    super.onStop();
  }

}
