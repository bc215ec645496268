/*
 * Hosts the interpolation tool's screen. onCreate publishes this instance through static fields,
 * adds an inflated canvas layout to the window's root view, sets the main_interpolation layout and
 * wires fifteen keypad buttons to onClick. Keypad presses become key events on inputField, while
 * Enter and the open, save and interpolate menu items are forwarded to interto.instance. The undo
 * and redo items move interto's two step counters and its ring-buffer index, restore a snapshot
 * and swap icons and flags. Documents chosen in a picker return through onActivityResult, which
 * keeps access to them and starts a read task.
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

import callavik.SheetView;
import callavik.interto;

/**
 * Screen for the interpolation tool. A custom keypad types into inputField, and the menu drives
 * undo, redo and file actions. The static fields expose the instance, icons and menu items to
 * interto and SheetView, so they always point at the most recently created
 * instance.
 */
public class InterpolationToolActivity extends android.support.v4.app.FragmentActivity implements
        View.OnClickListener {

    public static Activity activity;
    public static InterpolationToolActivity current;
    public static ImageView canvasImage;
    public EditText inputField;
    ViewGroup rootLayout;
    View canvasView;
    /**
     * Both fragment manager fields are filled by field initialisers, which run while the object is
     * being constructed and so before onCreate; each holds whatever getSupportFragmentManager
     * returns at that point.
     */
    android.support.v4.app.FragmentManager fragmentHelper = getSupportFragmentManager();
    public android.support.v4.app.FragmentManager fragmentHelperPublic = getSupportFragmentManager();
    public static String pendingText = "";
    /**
     * The four icons are reloaded on every onCreate, and the undo and redo branches of
     * onMenuItemSelected put them on undoItem and redoItem to show whether a step is available.
     */
    public static Drawable undoDisabledIcon;
    public static Drawable undoEnabledIcon;
    public static Drawable redoDisabledIcon;
    public static Drawable redoEnabledIcon;
    /**
     * Both items stay null until onCreateOptionsMenu has run, and the undo and redo handlers call
     * setIcon on them.
     */
    public static MenuItem undoItem;
    public static MenuItem redoItem;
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
     * Invio un KeyEvent dato il suo codice.
     *
     * @param keyCode KeyEvent da inviare.
     */
    private void sendKeyCode(int keyCode) {
        // Only an ACTION_DOWN event is built, and it is passed straight to the field's onKeyDown
        // rather than dispatched through the window, so the field treats it as one key press;
        // KEYCODE_DEL, for example, acts as a backspace.
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
        inputField.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled picker, are ignored, and then no
        // permission is taken and no task starts.
        if (resultCode == Activity.RESULT_OK) {

            Uri treeUri = data.getData();
            // The URI is wrapped together with the path and display name that UriUtils derives
            // from it, and this one object is passed to whichever read task the request code
            // selects.
            UriSource treeDocFile = new UriSource(treeUri,
                    UriUtils.getPath(this, treeUri),
                    UriUtils.getDisplayName(this, treeUri));
            // Only the read and write grant bits that the returned intent actually carries are
            // kept, because takePersistableUriPermission takes just those modes; persisting them
            // keeps access to the document across app restarts.
            int takeFlags = data.getFlags() &
                    (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent
                            .FLAG_GRANT_WRITE_URI_PERMISSION);
            getContentResolver().takePersistableUriPermission(treeUri, takeFlags);

            // The two request codes are tested in separate if statements, so a code other than 42
            // or 44 still takes the permission above but starts no task.
            if (requestCode == 42) {
                new ReadFileTask(this, treeDocFile, "", () -> interto.instance.resumeDrawing()).
                        execute();
            }

            if (requestCode == 44) {
                new FileReadTask(this,
                        treeDocFile,
                        fibrac.saveText,
                        "UTF-8",
                        new FileLoadCallback(this)).
                        execute();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back never closes this screen by itself.
        // interto.instance decides what Back does.
        interto.instance.closeActivity();
    }

    @Override
    public void onClick(View v) {
        // Every key except Enter reaches inputField as a key press. Enter goes to
        // interto and is never typed. Views not listed here are ignored.
        switch (v.getId()) {
            case R.id.digit1:
                sendKeyCode(KeyEvent.KEYCODE_1);
                break;
            case R.id.digit2:
                sendKeyCode(KeyEvent.KEYCODE_2);
                break;
            case R.id.digit3:
                sendKeyCode(KeyEvent.KEYCODE_3);
                break;
            case R.id.digit4:
                sendKeyCode(KeyEvent.KEYCODE_4);
                break;
            case R.id.digit5:
                sendKeyCode(KeyEvent.KEYCODE_5);
                break;
            case R.id.digit6:
                sendKeyCode(KeyEvent.KEYCODE_6);
                break;
            case R.id.digit7:
                sendKeyCode(KeyEvent.KEYCODE_7);
                break;
            case R.id.digit8:
                sendKeyCode(KeyEvent.KEYCODE_8);
                break;
            case R.id.digit9:
                sendKeyCode(KeyEvent.KEYCODE_9);
                break;
            case R.id.digit0:
                sendKeyCode(KeyEvent.KEYCODE_0);
                break;
            case R.id.minus:
                sendKeyCode(KeyEvent.KEYCODE_MINUS);
                break;
            case R.id.dot:
                sendKeyCode(KeyEvent.KEYCODE_PERIOD);
                break;
            case R.id.del_btn:
                sendKeyCode(KeyEvent.KEYCODE_DEL);
                break;
            case R.id.enter_btn:
                interto.instance.refreshState();
                break;
            case R.id.e_btn:
                sendKeyCode(KeyEvent.KEYCODE_E);
                break;
            default:
                break;
        }
    }

    /**
     * This override and the empty lifecycle overrides further down only forward to the base class.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen is requested before any content is set, which hides the status bar for this
        // window.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // These statics are set first so that SheetView and the tool classes can reach this
        // instance during the rest of setup.
        current = this;
        activity = this;
        SheetView.activity = this;

        // plotc.resources is pointed at this activity's Resources on each creation, so it follows
        // the newest screen in the same way as the statics above.
        plotc.resources = getResources();

        getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The decor view's root is kept as rootLayout only when it is a ViewGroup, since only a
        // ViewGroup can take the canvas view added below.
        View root = this.getWindow().getDecorView().getRootView();
        if (root instanceof ViewGroup) {
            rootLayout = (ViewGroup) root;
        }

        // The canvas layout is inflated with no parent and added to the window's root view rather
        // than to the content area, so the later setContentView call does not remove it.
        canvasView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.my_canvas, null);
        rootLayout.addView(canvasView);
        // canvasImage is looked up inside canvasView instead of through the activity's
        // findViewById, because the canvas is not part of the content layout.
        canvasImage = (ImageView) canvasView.findViewById(R.id.my_canvas_image);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                .WRAP_CONTENT,
                ViewGroup.LayoutParams.
                        WRAP_CONTENT);
        SheetView.initPaints();

        // The icons are loaded here, before the menu exists, so they are ready when
        // onMenuItemSelected swaps them onto the menu items.
        undoEnabledIcon = getResources().getDrawable(R.drawable.undo_sel2);
        undoDisabledIcon = getResources().getDrawable(R.drawable.undo_no2);
        redoEnabledIcon = getResources().getDrawable(R.drawable.redo_sel2);
        redoDisabledIcon = getResources().getDrawable(R.drawable.redo_no2);

        // setContentView has to come before the findViewById calls below; if the views were looked
        // up earlier each would be null and setOnClickListener would throw.
        setContentView(R.layout.main_interpolation);

        inputField = (EditText) findViewById(R.id.inputText);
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

        // All keypad buttons share this activity as their listener, and onClick tells them apart
        // by view id.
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

        // SheetView.editor is assigned only after inputField has been looked up, so SheetView gets
        // the field from this layout.
        SheetView.editor = inputField;

        // customizzo toolbar
        ActionBar bar = getActionBar();
        bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.test));
        // A title made only of spaces leaves the bar's text blank while the custom background and
        // icon stay.
        bar.setTitle("   ");
        bar.setIcon(R.drawable.interpolateaticon);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.toolbarinterpolation_menu, menu);
        // inizializza bottoni undo e redo con posizione su ActionBar
        undoItem = menu.findItem(R.id.undosheet);
        // The items are kept in static fields so that the undo and redo branches of
        // onMenuItemSelected can change their icons; returning true lets the menu be shown.
        redoItem = menu.findItem(R.id.redosheet);
        return true;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {

        // bottone per undo:
        // le volte di undo o redo non possono essere negative, nel senso che
        // a undo deve corrispondere redo; in pratica vanno fatti scattare undo e redo
        // se sono disponibili

        if (item.getItemId() == R.id.undosheet) {
            // depth counts undo steps still available and position counts redo steps; each undo
            // moves one unit from depth to position, so their sum stays the same, and nothing
            // moves when depth is already 0.
            if (interto.updater.depth > 0) {
                interto.updater.depth--;
                interto.updater.position++;
                // The history index steps back one slot in a ring of capacity slots, and capacity
                // is added before % because Java's % keeps the sign of a negative left operand;
                // with capacity 10, current 0 becomes (0 - 1 + 10) % 10 = 9 and current 4 becomes
                // 3.
                interto.helper.current = (interto.helper.current - 1
                        + interto.helper.capacity)
                        % interto.helper.capacity;
                interto.helper.restore();
            }
            // The redraw and the icon checks run on every undo press, even when depth was already
            // 0 and no snapshot was restored.
            interto.instance.redrawCurrent();
            // The undo icon is greyed once depth reaches 0 and the redo icon lit while position is
            // positive; interto.isSwitched and interto.isToggled are set to match those two icons.
            if (interto.updater.depth <= 0) {
                undoItem.setIcon(undoDisabledIcon);
                interto.isSwitched = false;
            }
            if (interto.updater.position > 0) {
                redoItem.setIcon(redoEnabledIcon);
                interto.isToggled = true;
            }
        }

        // bottone per redo
        else if (item.getItemId() == R.id.redosheet) {
            // Redo mirrors undo: one unit moves from position back to depth, and helper.next moves
            // the history forward before the snapshot is restored.
            if (interto.updater.position > 0) {
                interto.updater.depth++;
                interto.updater.position--;
                interto.helper.next();
                interto.helper.restore();
            }
            interto.instance.redrawCurrent();
            if (interto.updater.position <= 0) {
                redoItem.setIcon(redoDisabledIcon);
                interto.isToggled = false;
            }
            // After any redo press the undo icon is lit and isSwitched is set, whether or not a
            // step was taken.
            undoItem.setIcon(undoEnabledIcon);
            interto.isSwitched = true;
        }

        // bottone per aprire un file
        else if (item.getItemId() == R.id.openfile) {
            // The open, save and interpolate items only pass the action codes 0, 1 and 2 to
            // interto.instance.onMenuAction, which handles them.
            interto.instance.onMenuAction((short) 0);
        }

        // bottone per salvare un file
        else if (item.getItemId() == R.id.savefile) {
            interto.instance.onMenuAction((short) 1);
        }

        else if (item.getItemId() == R.id.interpolateat) {
            interto.instance.onMenuAction((short) 2);
        }

        // Every branch falls through to here, so the method returns whatever the base class's
        // onOptionsItemSelected returns for the item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // interto.paused follows visibility. It is set here and cleared in onResume.
        interto.paused = true;
    }

    /**
     * onPostCreate is declared final, so a subclass of this activity cannot override it.
     */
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
        interto.paused = false;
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
