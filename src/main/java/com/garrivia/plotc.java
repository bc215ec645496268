/*
 * Hosts a MenuView keypad on the window's root view and a PopupWindow holding a WebView that shows
 * HTML on request. Nearly all state sits in public statics shared with other screens, among them
 * the buttons, the check boxes, two tables and the screen size. onCreate builds the popup and the
 * WebView, so showPopup and hidePopup work only after it has run. updateScreenSize supplies the
 * dimensions that the popup's touch handler uses to fit the popup to the screen. Back clears
 * nonlto's expressions, dismisses the popup and finishes.
 */
package com.garrivia;

import display.Screen;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.Hashtable;

import menu.MenuView;
import callavik.nonlto;
import app.theme.ColorPaletteView;

public class plotc extends android.support.v4.app.FragmentActivity {
    public static Activity activity;
    public static plotc instance;
    public static Context context;
    /** The resources of the screen that last opened a plot (written by MainActivity's tool screens). */
    public static android.content.res.Resources resources;
    public android.support.v4.app.FragmentManager fragments = getSupportFragmentManager();
    /**
     * Static so that hidePopup can reach it; it stays null until onCreate, and calling dismiss
     * before then throws NullPointerException.
     */
    static  PopupWindow popup;
    /**
     * Twenty slots, but onCreate fills only indices 0 to 18, so index 19 stays null.
     */
    public static CheckBox[]checkBoxes = new CheckBox[20];
    public static int buttonTextSize = 13;

    public static ViewGroup rootLayout;
    public static MenuView keypadView;
    public static Bitmap snapshot;
    public static LinearLayout buttonRow;
    public static Hashtable settingsTable = new Hashtable();
    public static String lastInput;
    public static String lastOutput;
    public static float screenWidth;
    public static float screenHeight;
    public static boolean busy;
    public static int gridSize;
    public static boolean locked;
    public static boolean enabled;
    public static boolean visible;
    public static Bundle savedState;
    public static String pendingText;
    public static String lastInputY;

    public static Button primaryButton;
    public static Button secondaryButton;
    public static Button tertiaryButton;
    public static Button quaternaryButton;


    WebView webView;

    /**
     * Base position for dragging, replaced by the popup's real screen location on each touch down.
     */
    int popupX = 100;
    int popupY = 50;


    /** Clears the legend of the last plot before a new run. */
    public static void reset()
    {
        // Clears the shared cacheTable and empties pendingText.
        cacheTable.clear();
        pendingText = "";
    }

    public static void hidePopup()
    {
popup.dismiss();
    }


    @Override
    protected final void onPostCreate( Bundle b)
    {
super.onPostCreate(b);

    }

    /**
     * Multiplies by the display density, e.g. 50 dp at density 2.0 gives 100 px.
     */
    public final float dpToPx(float dp)
    {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return dp * displayMetrics.density;
    }


    public  static Hashtable cacheTable = new Hashtable();
    View popupContent;
    /**
     * Fixed at 250 whatever the screen size.
     */
    public static int getPopupWidth()
    {
        return 250;
    }


    public final void showPopup(String html, View clickedView)
    {
        // The HTML is loaded first so the popup shows the new content when it appears below
        // clickedView, shifted 50 dp right and 100 dp down.
        webView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
        int tt = (int)dpToPx(50.0f);

        int ttt =  (int)dpToPx(100.0f);




        popup.showAsDropDown(clickedView,  tt, ttt);
        // These fixed values last only until the next touch down, which reads the actual location.
        popupX = 50;

        popupY = 60;
    }


    public final void updateScreenSize()
    {
        int width;
        int height;

        Display display = this.getWindowManager().getDefaultDisplay();

        // Point-based getSize is tried first; where it does not exist, NoSuchMethodError falls
        // back to getWidth and getHeight.
        try {
            Point point = new Point();
            display.getSize(point);
            width = point.x;
            height = point.y;
        }
        catch (java.lang.NoSuchMethodError e)
        {
            width = display.getWidth();
            height = display.getHeight();
        }

        // The local statics and Screen are kept in step, because the popup touch handler reads
        // both.
        screenWidth = (float)width;
        Screen.width = width;
        screenHeight = (float)height;
        Screen.height = height;

    }


    @Override
    public void onBackPressed()
    {


        // Empties nonlto's expressions 0 to 6 so that the next plot starts blank.
        for(int f = 0; f<7;f++){

            nonlto.expressions[f]="";

        }

        // A failure to dismiss is ignored so that finish still runs.
        try
        {
            popup.dismiss();
        }
            catch (Exception e)
            {

            }

        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Re-reads the size after rotation so later popup resizes use the new dimensions.
        updateScreenSize();
    }

    @Override
    public void onCreate(Bundle b) {

        super.onCreate(b);

savedState = b;

        activity = this;
        instance = this;
        context = this;

            final Window window = getWindow();



            window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            );


            // Must come before any content view is added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);


            View view = getWindow().getDecorView().getRootView();

            // rootLayout is assigned only when the decor root is a ViewGroup, and the addView
            // below depends on it.
            if (view instanceof ViewGroup)
            {
                this.rootLayout = (ViewGroup)view;
            }






            // These statics are reset on every creation, while settingsTable and cacheTable keep
            // their entries.
            this.buttonRow = new LinearLayout(this);
            this.snapshot = null;
            this.primaryButton = new Button(this);
            this.secondaryButton = new Button(this);
            this.tertiaryButton = new Button(this);
            this.quaternaryButton = new Button(this);
            this.busy = false;
            this.locked = false;
            this.enabled = true;
            this.visible = true;
            this.buttonTextSize = 13;
            this.gridSize = 18;

            // Fills slots 0 to 18 with check boxes that start checked.
            for(int i = 0; i < 19; ++i)
            {
                this.checkBoxes[i] = new CheckBox(instance);
                this.checkBoxes[i].setChecked(true);
            }

            this.lastInput = null;
            this.lastOutput = null;





            // Prepare view
            keypadView = new menu.MenuView(this);

            // ColorPaletteView.instance must already exist, or this line throws.
            this.rootLayout.setBackgroundColor(ColorPaletteView.instance.whiteWhite);
            this.rootLayout.addView(this.keypadView);



            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            popupContent = layoutInflater.inflate(com.garrivia.R.layout.webviewlayout, null);
            // Sized to wrap the inflated content; the touch handler later widens it.
            popup = new PopupWindow(popupContent, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);


            webView = (WebView) popupContent.findViewById(R.id.webview);

            webView.setDrawingCacheEnabled(true);
            // Gives the WebView initial content before the first showPopup.
            webView.loadDataWithBaseURL("", "test test test ", "text/html", "UTF-8", "");

            // Returning true consumes long presses, so the WebView's default long-press handling
            // never runs.
            webView.setOnLongClickListener( new View.OnLongClickListener() {
                public boolean onLongClick(View v) {
                    return true;
                }
            });



            // Drags the popup by raw screen coordinates, which stay stable while the popup itself
            // moves. Each move adds the offset from the down point to the base popupX/popupY,
            // taken from the popup's position at the down point. Example: down at (300,400), move to (320,390) gives (popupX+20,
            // popupY-10). Returning false lets the WebView still receive the events.
            webView.setOnTouchListener(new View.OnTouchListener()
            {
                // Raw screen coordinates of the last down event.
                int lastX, lastY;
                public boolean onTouch(View v, MotionEvent event)
                {

                    int X = (int) event.getRawX();
                    int Y = (int) event.getRawY();
                    switch (event.getAction() & MotionEvent.ACTION_MASK)
                    {
                        case MotionEvent.ACTION_DOWN:
                        {
                            lastX = X;
                            lastY = Y;
                            int[] location = new int[2];
                            popupContent.getLocationOnScreen(location);
                            popupX = location[0];
                            popupY = location[1];
                            break;

                        }

                        case MotionEvent.ACTION_MOVE:
                        {
                            int offsetX = X - lastX;
                            int offsetY = Y - lastY;

                            // Passing -1 for width and height keeps the popup's current size.
                            popup.update(popupX + offsetX, popupY + offsetY,  -1, -1);

                            break;

                        }
                    }
                    return false;
                }
            });

            popupContent.setOnTouchListener(new View.OnTouchListener()
            {

                public boolean onTouch(View v, MotionEvent event)
                {



                    switch (event.getAction() & MotionEvent.ACTION_MASK)
                    {
                        case MotionEvent.ACTION_DOWN:
                        {
                            // On touch down the popup is widened to the screen width minus 50 px,
                            // e.g. 1080 gives 1030.
                            int swidth = (int)screenWidth;
                            int width = popup.getWidth();

                            float f = (float)popup.getHeight();


                            // f is the popup height as a percentage of the screen height. ff is
                            // 100, so the cap applies once the popup is taller than the screen.
                            // Example: screen 1920, popup 960 gives f 50, so only the width changes.
                            f = (f/screenHeight)*100;

                            float ff = 100;

                            float fff = Screen.height;

                            if (f > ff)
                            {
                              // The height is capped at Screen.height minus 50 dp, e.g. screen
                              // 1920, popup 2100 and density 2 give f about 109 and a height of
                              // 1820.
                              popup.update(-1, -1,  swidth - 50, (int)(fff - dpToPx(50.0f)));


                            }else
                            {

                                popup.update(-1, -1,  swidth - 50, -1);

                            }




                                // Consuming the down makes this view receive the rest of the
                                // gesture.
                                return true;

                        }




                    }

                    // Other actions are left unconsumed.
                    return false;
                }

            });

            // Runs last, so screenWidth and screenHeight stay 0 until onCreate finishes.
            updateScreenSize();

    }




    @Override
    public void onStop()
    {






super.onStop();


    }

}
