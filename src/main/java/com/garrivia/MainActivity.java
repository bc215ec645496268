/*
 * Builds the app's main menu screen: a grid of ripple tiles, each of which opens one calculator,
 * solver or reference tool when tapped. onCreate first sets up process-wide state (a launcher
 * shortcut request, the version suffix used in titles, the screen size, the language index and a
 * scaled hourglass bitmap), then binds every tile and icon and registers this activity as their
 * click listener. onResume recolors the icon backgrounds and replays the tile animations each time
 * the screen returns. Several destinations receive their input through static fields set just
 * before startActivity, so those assignments must stay ahead of the launch. The options menu opens
 * store pages, a rating dialog or an e-mail draft.
 */
package com.garrivia;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Renrilin.Lite.airLite;
import com.ElbeLia.MolarMassCalculator.Main;
import com.QuavaDor.QuavaDor;
import com.androidapps.apptools.views.rippleview.RippleAnimator;
import com.androidapps.apptools.views.rippleview.RippleView;
import com.selrelor.fm.MainMenuSteamActivity;
import com.quanero.hassbac;
import com.valtevan.txte;
import com.weldazo.trig_calc.Trig_CalcActivity;
import com.obdenor.ecuaciones.data.datos;
import com.cylavel.unitconverter.UnitActvity;

import app.calc.CalculatorKeypad;
import app.calc.FittingToolHelp;
import app.calc.LayoutHelper;
import app.theme.ColorPaletteView;
import app.theme.HtmlUtils;
import constants.ConstantsTable;
import display.Screen;

import java.util.Locale;

/**
 * Implements OnClickListener itself, so a single switch on view ids in onClick serves every tile
 * registered in onCreate.
 */
public class MainActivity extends Activity implements OnClickListener{

	
	/**
	 * Static reference to the most recently created instance, assigned in onCreate; the options
	 * menu passes it to showRateDialog as the dialog's context. Being static, it keeps that
	 * activity reachable until the next onCreate replaces it.
	 */
	public static Context mainContext;
	/**
	 * Hold resource ids from R.color, not resolved ARGB color values.
	 */
	public int saffronColor;
	public int saffron2Color;
	/**
	 * Static so the anonymous TextWatcher in onClick can reach the dialog's positive button. It is
	 * assigned by builder.create() before show(), and the watcher fires only on edits made after
	 * the dialog is on screen.
	 */
	static AlertDialog equationDialog;
	/**
	 * Drawable resource ids, reassigned in every onResume, that pick each icon's circular
	 * background.
	 */
	int saffronBackground;
	int saffron2Background;
	int saffron3Background;
	
	/**
	 * Icon images whose backgrounds onResume restyles; bound once in onCreate.
	 */
	ImageView calculatorIcon;
	ImageView zenvaViaIcon;
	ImageView matriceIcon;
	ImageView interpolationIcon;
	ImageView regressionIcon;
	ImageView graph2dIcon;
	ImageView equationIcon;
	ImageView integralIcon;
	ImageView primitiveIcon;
	ImageView derivativeIcon;
	ImageView function1Icon;
	ImageView taylorIcon;
	ImageView simplifyIcon;
	ImageView systemIcon;
	ImageView converterIcon;
	ImageView triangleIcon;
	ImageView constantsIcon;
	ImageView titrationIcon;
	ImageView formulaIcon;
	ImageView distillationIcon;
	ImageView steamIcon;
	ImageView airIcon;
	ImageView periodicTableIcon;
	ImageView molecularWeightIcon;
	ImageView thermodynamicsIcon;
	ImageView psychrometricIcon;
	
    /**
     * Clickable tiles; the id of the tapped tile is what onClick switches on.
     */
    RippleView calculatorRipple;
    RippleView zenvaViaRipple;
    RippleView matriceRipple;
    RippleView interpolationRipple;
    RippleView regressionRipple;
    RippleView graph2dRipple;
    RippleView equationRipple;
    RippleView integralRipple;
    RippleView primitiveRipple;
    RippleView derivativeRipple;
    RippleView function1Ripple;
    RippleView taylorRipple;
    RippleView simplifyRipple;
    RippleView systemRipple;
    RippleView converterRipple;
    RippleView triangleRipple;
    RippleView constantsRipple;
    RippleView titrationRipple;
    RippleView formulaRipple;
    RippleView distillationRipple;
    RippleView steamRipple;
    RippleView airRipple;
    RippleView periodicTableRipple;
    RippleView molecularWeightRipple;
    RippleView thermodynamicsRipple;
    RippleView psychrometricRipple;
    
    
	/**
	 * Integer part of the package version name, or empty; appended after " V" in the action bar
	 * title and the rate dialog title.
	 */
	String versionSuffix;
	String versionName;
	private ActionBar actionBar;
	private boolean firstStart = true;
	
	@Override
	public void onClick(View view) {
		
		switch(view.getId())
		{
		
		case R.id.rv_zenvavia:
			
			// Both ZenvaVia and the calculator set these statics before starting, marking the
			// launch as coming from this menu rather than from the home-screen shortcut.
			txte.launchedFromMenu = true;
			txte.launchedFromShortcut = false;
			startActivity(new Intent(this, txte.class));
			
			break;
		
		case R.id.rv_calculator:

			txte.launchedFromMenu = true;
			txte.launchedFromShortcut = false;
			startActivity(new Intent(this, hassbac.class));
			
			break;
			
		case R.id.rv_matrice:
			
			startActivity(new Intent(this, MatrixToolActivity.class));
			
			break;
			
		case R.id.rv_interpolation:
			
			startActivity(new Intent(this, InterpolationToolActivity.class));
			
			break;
			
		case R.id.rv_regression:
			
			startActivity(new Intent(this, regtos.class));
			
			break;
			
		case R.id.rv_graph2d:
			
			startActivity(new Intent(this, Graph2DActivity.class));
			
			break;
			
		case R.id.rv_equation:

			// Asks for a polynomial degree before opening the equation solver. The degree reaches
			// EquaSolvActivity through its static degree field, not through the Intent.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        builder.setTitle(FittingToolHelp.tableEM[LayoutHelper.languageIndex]);
	        builder.setMessage(FittingToolHelp.enterPolynomialDegreeHint[LayoutHelper.languageIndex]);
	
	        final EditText input = new EditText(this);
	        // The number input type keeps letters out, but an empty field or a value too large for
	        // int can still arrive and is rejected in the positive-button handler.
	        input.setInputType(InputType.TYPE_CLASS_NUMBER);
	        
	        //enable the OK button only while a degree is entered
	        input.addTextChangedListener(new TextWatcher()
	        {
	        	@Override
				public void afterTextChanged(Editable s)
	        	{

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after)
				{

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count)
				{

					// The positive button starts out enabled, because this only runs on edits;
					// clearing the field disables it and typing a digit enables it again.
					if (input.getText().toString().length() < 1)
						equationDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
					else
						equationDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);

				}
	       } );
	        
	        builder.setView(input);
	        builder.setPositiveButton(FittingToolHelp.ok[LayoutHelper.languageIndex], new DialogInterface.OnClickListener()
	        {
	            public void onClick(final DialogInterface dialog, final int which)
	            {
	            	final String equationDegreeValue = input.getText().toString();

	            	try
	            	{
	            		// Parsed only to validate the text: "" or "99999999999" throw
	            		// NumberFormatException, show the error toast and return, so the dialog
	            		// closes without launching anything.
	            		Integer.parseInt(equationDegreeValue);
	            	}
	            	catch (NumberFormatException e)
	            	{
	            		Toast.makeText(MainActivity.this, FittingToolHelp.errorInInput[LayoutHelper.languageIndex], Toast.LENGTH_SHORT).show();
	            		return;
	            	}
	
	            	// Accepts only degrees inside the solver's MIN_EQ_DEGREE to MAX_EQ_DEGREE
	            	// bounds, inclusive at both ends. The static degree must be written before
	            	// startActivity so the solver reads the new value.
	            	if (EquaSolvActivity.MIN_EQ_DEGREE <= Integer.parseInt(equationDegreeValue) && Integer.parseInt(equationDegreeValue) <= EquaSolvActivity.MAX_EQ_DEGREE)
	            	{
		            	EquaSolvActivity.degree = Integer.parseInt(equationDegreeValue);
		            	startActivity(new Intent(MainActivity.this, EquaSolvActivity.class));
	            	}
	            	else
	            		Toast.makeText(MainActivity.this, FittingToolHelp.errorInInput[LayoutHelper.languageIndex], Toast.LENGTH_SHORT).show();
	            	
	            }
	            
	        });
	        
	        builder.setNegativeButton(FittingToolHelp.cancel[LayoutHelper.languageIndex], new DialogInterface.OnClickListener()
	        {
	            public void onClick(final DialogInterface dialog, final int which)
	            {
	            	dialog.cancel();
	            }

	        });
	        
	        // Stored in the static field before show() so the TextWatcher can fetch the positive
	        // button from it.
	        equationDialog = builder.create();	        
	        equationDialog.show();
	        
			break;
		
		case R.id.rv_simplify:
			
			startActivity(new Intent(this, SimplifyActivity.class));
			
			break;
		
		case R.id.rv_system:
			
			startActivity(new Intent(this, SystemActivity.class));
			
			break;

		case R.id.rv_converter:
			
			startActivity(new Intent(this, UnitActvity.class));
			break;
			
		case R.id.rv_triangle:
			
			startActivity(new Intent(this, Trig_CalcActivity.class));			
			
			break;
			
		case R.id.rv_constants:
			
			// ScrollTextView takes its title and body from static fields, so both are set before
			// the launch; the constants table text passes through HtmlUtils.convertNewlinesToBr
			// first.
			ScrollTextView.title = FittingToolHelp.constants[LayoutHelper.languageIndex];
			ScrollTextView.helpContent = HtmlUtils.convertNewlinesToBr(ConstantsTable.constantsHtml);
			
			startActivity(new Intent(this, ScrollTextView.class));
			
			break;
			
		case R.id.rv_integral:
			
			startActivity(new Intent(this, IntegralActivity.class));
			
			break;
			
		case R.id.rv_primitive:
			
			startActivity(new Intent(this, PrimitifActivity.class));
			
			break;	
				
		case R.id.rv_derivative:
			
			startActivity(new Intent(this, DerivativeActivity.class));
			
			break;

			
		case R.id.rv_function1:
			
			startActivity(new Intent(this, Function1Activity.class));
			
			break;	
				
		case R.id.rv_taylor:
			
			startActivity(new Intent(this, TaylorActivity.class));
			
			break;
			
		case R.id.rv_titration:
			
			startActivity(new Intent(this, TitrActivity.class));
			
			break;
			
		case R.id.rv_formula:
			
			startActivity(new Intent(this, QuavaDor.class));
			
			break;
			
		case R.id.rv_distillation:
			
			startActivity(new Intent(this, dist.class));
			
			break;
			
		case R.id.rv_steam:
			
			startActivity(new Intent(this, MainMenuSteamActivity.class));
			
			break;
			
		case R.id.rv_air:
			
			startActivity(new Intent(this, eu.valdario.jlj.cipm91airdensity.prin.class));
			
			break;
			
                case R.id.rv_periodictable:

                        startActivity(new Intent(this, perio.class));

                        break;

                case R.id.rv_molecularweight:

                        startActivity(new Intent(this, Main.class));

                        break;

                case R.id.rv_thermodynmics:

                        startActivity(new Intent(this, datos.class));

                        break;

                case R.id.rv_psychrometric:

                        startActivity(new Intent(this, airLite.class));

                        break;
			
		 }
		
	}
	
	
	private static Intent createStoreIntent(final String marketBaseUrl)
    {
	    final String appId = "com.mobilemaths";
	    return new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", marketBaseUrl, appId)));
    }
	
	
	/**
	 * Shows a custom dialog inflated from R.layout.appirater. Its rate button opens this app's
	 * store page through createViewIntent(marketBaseUrl) and falls back to openStorePage when no
	 * activity handles that intent; either button dismisses the dialog. The title embeds the app
	 * name and the version suffix, so a suffix of "3" gives the app name followed by " V3".
	 */
	private void showRateDialog(final Context context, final String marketBaseUrl)
	{
	    String title = context.getString(R.string.app_name);
	    title += " V" + versionSuffix;
	    final String appTitle = title;
	    final Dialog dialog = new Dialog(context);
	    
	    // Release strings starting with "1.", "2.0" or "2.1" get no title bar at all.
	    // requestWindowFeature must run before setContentView, which is why that call comes at the
	    // end of this method.
	    if (android.os.Build.VERSION.RELEASE.startsWith("1.") || android.os.Build.VERSION.RELEASE.startsWith("2.0") || android.os.Build.VERSION.RELEASE.startsWith("2.1"))
	    {
	    	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    }
	    else
	    {
	    	// On low- or medium-density screens the title depends on rotation, while higher
	    	// densities always get the formatted title.
	    	if (context.getResources().getDisplayMetrics().densityDpi != DisplayMetrics.DENSITY_LOW && context.getResources().getDisplayMetrics().densityDpi != DisplayMetrics.DENSITY_MEDIUM)
	    	{
	    		dialog.setTitle(String.format(context.getString(R.string.rate_title), appTitle));
	    	}
	    	else
	    	{
	    	    int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
	    	    
	    	    // small screens in landscape show the dialog without a title
	    	    if (rotation != Surface.ROTATION_90 && rotation != Surface.ROTATION_270)
	    	    	dialog.setTitle(String.format(context.getString(R.string.rate_title), appTitle));
	    	    else
	    	    	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    	}
	    }

	    LayoutInflater inflater = LayoutInflater.from(context);
	    
	    // Inflated with a null parent, so layout_* attributes on the root view are not applied;
	    // setContentView then hosts it in the dialog.
	    LinearLayout appiraterLayout = (LinearLayout) inflater.inflate(R.layout.appirater, null);

	    TextView msg = (TextView)appiraterLayout.findViewById(R.id.message);
	    msg.setText(String.format(context.getString(R.string.rate_message), appTitle));
	    
	    Button rate = (Button)appiraterLayout.findViewById(R.id.rate);
	    rate.setText(String.format(context.getString(R.string.rate), appTitle));
	    rate.setOnClickListener(new OnClickListener()
	    {
	        public void onClick(View v)
	        {
	            try 
	            {
	            	// If the given scheme has no handler, openStorePage retries with the market
	            	// scheme and then the web URL.
	            	context.startActivity(createViewIntent(marketBaseUrl));
	            }
	            catch (ActivityNotFoundException exception1)
	            {
	            	openStorePage();
	            }
	            
	            // Runs after either branch of the try, so the dialog closes once a store page has
	            // been launched.
	            dialog.dismiss();
	        	}
	        });

	    Button cancel = (Button)appiraterLayout.findViewById(R.id.cancel);
	    cancel.setText(context.getString(R.string.rate_cancel));
	    cancel.setOnClickListener(new OnClickListener() 
	    {
	        public void onClick(View v) 
	        {
	            dialog.dismiss();
	        }
	    });
	    
	    dialog.setContentView(appiraterLayout);
	    dialog.show();
	}
	
	
	// Opens this app's store page, falling back to the web store
	private void openStorePage()
	{
		// An ActivityNotFoundException thrown by the web fallback is not caught here and
		// propagates to the caller.
		try
		{
			startActivity(createViewIntent("market://details"));
		}
		catch (ActivityNotFoundException exception)
		{
			startActivity(createViewIntent("http://play.google.com/store/apps/details"));
		}
	}
	

	final Intent createViewIntent(final String marketBaseUrl)
	{
	    final String appId = this.getPackageName();
	    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", marketBaseUrl, appId)));
	    
	    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
	    
	    return intent;
	}


	/**
	 * Parses the field as a double and, on failure, marks the field with a localized error through
	 * setError and returns false. Empty or non-numeric text fails at the parse step, while text
	 * such as "1.5" goes on to the range checks.
	 */
	public static boolean isValidRange(EditText edittext)
	{
		double entry = 0;
		
		try
		{
			entry = Double.parseDouble(edittext.getText().toString());
		}
		catch(Exception e)
		{
			edittext.setError(FittingToolHelp.errorInInput[LayoutHelper.languageIndex]);
			
			return false;
		}
		
		if (entry < 1 || entry > 20)
		{
			edittext.setError(FittingToolHelp.useOnlyValue[LayoutHelper.languageIndex] + ">= 1" + FittingToolHelp.blankLabelsA[LayoutHelper.languageIndex] + "< 20");
			return false;
		}

		if (entry > 2)
		{
			edittext.setError(FittingToolHelp.useOnlyValue[LayoutHelper.languageIndex] + "< 3");
			return false;
		}
		
		return true;
	}
	
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        
      super.onCreate(savedInstanceState);
        
      
		//request a launcher shortcut that opens the ZenvaVia editor
      Intent shortcutIntent = new Intent(MainActivity.this, txte.class);
	  // ACTION_MAIN with NEW_TASK and CLEAR_TOP makes the shortcut start the editor in its own
	  // task, clearing any activities above an existing instance of it.
	  shortcutIntent.setAction(Intent.ACTION_MAIN);
	  shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	  shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	
	  Intent intent = new Intent();
	 
	  //put the shortcutIntent into the install request
	  intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
	  intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "ZenvaVia");
	  intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, R.drawable.zenvavia);
	  // The install request is broadcast every time onCreate runs; nothing here checks whether the
	  // shortcut already exists.
	  intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
	  this.getApplicationContext().sendBroadcast(intent);
      
	  mainContext = this;
      setContentView(R.layout.form_first_screen);
    		  
      try 
      {
          // Falls back to "200" when package info cannot be read; the suffix logic below treats
          // 200 as meaning no suffix.
          versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
      } 
      catch (Exception e)
      {
    	  versionName = Integer.toString(200);
      }
      
      versionSuffix = "";
      
      try
      {
    	  // Truncates the version name to its integer part. "3.7" gives 3 and suffix "3"; the
    	  // fallback "200" leaves the suffix empty; a name like "1.2.3" fails Float parsing and
    	  // also leaves it empty, so the titles then end in " V".
    	  int temp = (int) Float.valueOf(versionName).floatValue();
  
    	  if (temp != 200)
    		  versionSuffix = Integer.toString(temp);
  	  }
  	  catch(Exception e)
  	  {
  		  
  	  }

      // Requires a theme that provides an action bar, because the result is used without a null
      // check.
      actionBar = this.getActionBar();
      actionBar.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.test));
      actionBar.setTitle(this.getString(R.string.app_name) + " V" + versionSuffix);
      
      Display display;

	  display = this.getWindowManager().getDefaultDisplay();
      Point size = new Point();
      
  	  try 
  	  {
  		  // Display.getSize exists only from API 13; on older systems the call throws
  		  // NoSuchMethodError, and the deprecated getWidth/getHeight supply the size instead.
  		  display.getSize(size);
  		  Screen.width = size.x;
  		  Screen.height = size.y;
  	  }
  	  catch (NoSuchMethodError e)
  	  {
  		  Screen.width = display.getWidth();
  		  Screen.height = display.getHeight();
  	  }
  	 
  	LayoutHelper.updateMinSize(); LayoutHelper.updateMaxSize();
  	
  	LayoutHelper.baseTextSize = 15;

	// Maps the default locale's language code to the index used with every FittingToolHelp string
	// array: fr 1, de 2, it 3, es 4, pt 5, ar 6, and anything else 0. Those arrays therefore need
	// at least seven entries.
	String lang = Locale.getDefault().getLanguage();
	LayoutHelper.languageIndex = 0;

	if (lang.equalsIgnoreCase("fr"))
	{
		LayoutHelper.languageIndex = 1;
	}
	else if (lang.equalsIgnoreCase("de"))
	{
		LayoutHelper.languageIndex = 2;
	}
	else if (lang.equalsIgnoreCase("it"))
	{
		LayoutHelper.languageIndex = 3;
	}
	else if (lang.equalsIgnoreCase("es"))
	{
		LayoutHelper.languageIndex = 4;
	}
	else if (lang.equalsIgnoreCase("pt"))
	{
		LayoutHelper.languageIndex = 5;
	}
	else if (lang.equalsIgnoreCase("ar"))
	{
		LayoutHelper.languageIndex = 6;
	}
	
	// Scaled hourglass bitmap
	final Drawable hourglassDrawable = this.getResources().getDrawable(R.drawable.hourglass);
	
	final int animationWidth = (int) LayoutHelper.dpToPx(20);
	final int animationHeight = (int) LayoutHelper.dpToPx(30);
	
	// The cast assumes the hourglass resource is a bitmap image. The copy is scaled to 20 by 30 dp
	// converted to pixels, without filtering (last argument false), and is shared through
	// LayoutHelper.iconBitmap.
	LayoutHelper.iconBitmap = Bitmap.createScaledBitmap(((BitmapDrawable) hourglassDrawable).getBitmap(), animationWidth, animationHeight, false);

  	new ColorPaletteView(this);
  	CalculatorKeypad.resetTextPaint();
  	  	
  	saffronColor = R.color.saffron;
  	saffron2Color = R.color.saffron2;
  
       
    // Bound here so onResume, which always follows onCreate, can restyle them. Each id must exist
    // in form_first_screen, or the later calls fail on a null view.
    calculatorIcon = (ImageView) findViewById(R.id.iv_calculator);
    zenvaViaIcon = (ImageView) findViewById(R.id.iv_zenvavia);
    matriceIcon = (ImageView) findViewById(R.id.iv_matrice);
    interpolationIcon = (ImageView) findViewById(R.id.iv_interpolation);
    regressionIcon = (ImageView) findViewById(R.id.iv_regression);
    equationIcon = (ImageView) findViewById(R.id.iv_equation);
    converterIcon = (ImageView) findViewById(R.id.iv_converter);
    triangleIcon = (ImageView) findViewById(R.id.iv_triangle);
    graph2dIcon = (ImageView) findViewById(R.id.iv_graph2d);
    integralIcon = (ImageView) findViewById(R.id.iv_integral);
    primitiveIcon = (ImageView) findViewById(R.id.iv_primitive);
    derivativeIcon = (ImageView) findViewById(R.id.iv_derivative);
    function1Icon = (ImageView) findViewById(R.id.iv_function1);
    taylorIcon = (ImageView) findViewById(R.id.iv_taylor);
    simplifyIcon = (ImageView) findViewById(R.id.iv_simplify);
    systemIcon = (ImageView) findViewById(R.id.iv_system);
    constantsIcon = (ImageView) findViewById(R.id.iv_constants);
    titrationIcon = (ImageView) findViewById(R.id.iv_titration);
    formulaIcon = (ImageView) findViewById(R.id.iv_formula);
    distillationIcon = (ImageView) findViewById(R.id.iv_distillation);
    steamIcon = (ImageView) findViewById(R.id.iv_steam);
    airIcon = (ImageView) findViewById(R.id.iv_air);
    periodicTableIcon = (ImageView) findViewById(R.id.iv_periodictable);
    molecularWeightIcon = (ImageView) findViewById(R.id.iv_molecularweight);
    thermodynamicsIcon = (ImageView) findViewById(R.id.iv_thermodynmics);
    psychrometricIcon = (ImageView) findViewById(R.id.iv_psychrometric);
        
    calculatorRipple = (RippleView) findViewById(R.id.rv_calculator);
    zenvaViaRipple = (RippleView) findViewById(R.id.rv_zenvavia);
    matriceRipple = (RippleView) findViewById(R.id.rv_matrice);
    interpolationRipple = (RippleView) findViewById(R.id.rv_interpolation);
    regressionRipple = (RippleView) findViewById(R.id.rv_regression);
    graph2dRipple = (RippleView) findViewById(R.id.rv_graph2d);
    equationRipple = (RippleView) findViewById(R.id.rv_equation);
    integralRipple = (RippleView) findViewById(R.id.rv_integral);
    primitiveRipple = (RippleView) findViewById(R.id.rv_primitive);
    derivativeRipple = (RippleView) findViewById(R.id.rv_derivative);
    function1Ripple = (RippleView) findViewById(R.id.rv_function1);
    taylorRipple = (RippleView) findViewById(R.id.rv_taylor);
    simplifyRipple = (RippleView) findViewById(R.id.rv_simplify);
    systemRipple = (RippleView) findViewById(R.id.rv_system);
    converterRipple = (RippleView) findViewById(R.id.rv_converter);
    triangleRipple = (RippleView) findViewById(R.id.rv_triangle);
    constantsRipple = (RippleView) findViewById(R.id.rv_constants);
    titrationRipple = (RippleView) findViewById(R.id.rv_titration);
    formulaRipple = (RippleView) findViewById(R.id.rv_formula);
    distillationRipple = (RippleView) findViewById(R.id.rv_distillation);
    steamRipple = (RippleView) findViewById(R.id.rv_steam);
    airRipple = (RippleView) findViewById(R.id.rv_air);
    periodicTableRipple = (RippleView) findViewById(R.id.rv_periodictable);
    molecularWeightRipple = (RippleView) findViewById(R.id.rv_molecularweight);
    thermodynamicsRipple = (RippleView) findViewById(R.id.rv_thermodynmics);
    psychrometricRipple = (RippleView) findViewById(R.id.rv_psychrometric);
    
    // All 26 tiles registered here have a matching case in onClick; a new tile needs both a
    // registration and a case.
    calculatorRipple.setOnClickListener(this);
    zenvaViaRipple.setOnClickListener(this);
    matriceRipple.setOnClickListener(this);
    interpolationRipple.setOnClickListener(this);
    regressionRipple.setOnClickListener(this);
    equationRipple.setOnClickListener(this);
    converterRipple.setOnClickListener(this);
    triangleRipple.setOnClickListener(this);
    graph2dRipple.setOnClickListener(this);
    integralRipple.setOnClickListener(this);
    primitiveRipple.setOnClickListener(this);
    derivativeRipple.setOnClickListener(this);
    function1Ripple.setOnClickListener(this);
    taylorRipple.setOnClickListener(this);
    simplifyRipple.setOnClickListener(this);
    systemRipple.setOnClickListener(this);
    constantsRipple.setOnClickListener(this);
    titrationRipple.setOnClickListener(this);
    formulaRipple.setOnClickListener(this);
    distillationRipple.setOnClickListener(this);
    steamRipple.setOnClickListener(this);
    airRipple.setOnClickListener(this);
    periodicTableRipple.setOnClickListener(this);
    molecularWeightRipple.setOnClickListener(this);
    thermodynamicsRipple.setOnClickListener(this);
    psychrometricRipple.setOnClickListener(this);
	
  }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
  	   // Inflate the menu; this adds items to the action bar if it is present.
  	   getMenuInflater().inflate(R.menu.garrivia_menu, menu);
  	   // Returning true makes the inflated menu visible.
  	   return true;
	}


  	/**
  	 * Handles the three options-menu items by id. After any of them, and for every other item, it
  	 * returns the result of super.onOptionsItemSelected.
  	 */
  	@Override
  	public boolean onMenuItemSelected(int featureId, MenuItem item)
  	{
       // Handle item selection
       if (item.getItemId() == R.id.buy_mobilemaths)
       {
    	   	try
    	   	{
				// Opens the listing for the fixed package from createStoreIntent, trying the
				// market scheme first and the web URL only if no store app resolves it.
				startActivity(createStoreIntent("market://details"));
			}
    	   	catch (ActivityNotFoundException exception1)
    	   	{
    	   		startActivity(createStoreIntent("http://play.google.com/store/apps/details"));
			}
       }
       else if (item.getItemId() == R.id.vote_garrivia)
       {
    	   try {
				// Passes the static mainContext, which is this activity after onCreate; the http
				// variant runs only if showRateDialog itself throws ActivityNotFoundException.
				showRateDialog(mainContext, "market://details");
		   } 
    	   catch (ActivityNotFoundException exception1) 
		   {
				showRateDialog(mainContext, "http://play.google.com/store/apps/details");
		   }
       }

       else if (item.getItemId() == R.id.sendfeedback)
       {
    	   try 
    	   {
			// Build the e-mail intent
    		String[] recipients = new String[]{"support@app.example"}; 
			// ACTION_SENDTO with a bare mailto: URI restricts handlers to e-mail apps; the
			// recipients, subject and body travel as extras.
			Intent email = new Intent(Intent.ACTION_SENDTO);
			email.setData(Uri.parse("mailto:"));
			email.putExtra(Intent.EXTRA_EMAIL, recipients);
			email.putExtra(Intent.EXTRA_SUBJECT, "Email Subject");
			email.putExtra(Intent.EXTRA_TEXT, "Email Text");

			// Start it only if some activity can handle it
			if (email.resolveActivity(getPackageManager()) != null) 
			{
			    startActivity(email);
			}
    	   }
    	   catch (Exception e) 
    	   {
    		   // Shown only when an exception escapes; when no app resolves the intent, nothing is
    		   // started and no toast appears.
    		   Toast.makeText(this, "No handler", Toast.LENGTH_LONG).show();
    	   }
       }
       
       return super.onOptionsItemSelected(item);
	}
  	
  	
  	@Override
	protected void onResume()
  	{
  		super.onResume();
  		
  		saffronBackground = R.drawable.circular_bg_drawable_saffron;
  		saffron2Background = R.drawable.circular_bg_drawable_saffron2;
  		saffron3Background = R.drawable.circular_bg_drawable_saffron3;
  		
  		// setBackground exists only from API 16, so older systems use the deprecated
  		// setBackgroundDrawable. The two branches also color differently: below API 16 only the
  		// calculator icon gets saffron2 and all the others get saffron, while from API 16 the
  		// first seventeen icons set (calculator through taylor) get saffron2 and the nine from
  		// titration on get saffron.
  		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
  		{
  			calculatorIcon.setBackgroundDrawable(getResources().getDrawable(saffron2Background));
  			zenvaViaIcon.setBackgroundDrawable(getResources().getDrawable(saffronBackground));
  		    matriceIcon.setBackgroundDrawable(getResources().getDrawable(saffronBackground));
  		    interpolationIcon.setBackgroundDrawable(getResources().getDrawable(saffronBackground));
  		    regressionIcon.setBackgroundDrawable(getResources().getDrawable(saffronBackground));
  		    equationIcon.setBackgroundDrawable(getResources().getDrawable(saffronBackground));
  		    converterIcon.setBackgroundDrawable(getResources().getDrawable(saffronBackground));
  		    triangleIcon.setBackgroundDrawable(getResources().getDrawable(saffronBackground));
  		    graph2dIcon.setBackgroundDrawable(getResources().getDrawable(saffronBackground));
  		    integralIcon.setBackgroundDrawable(getResources().getDrawable(saffronBackground));
  		    primitiveIcon.setBackgroundDrawable(getResources().getDrawable(saffronBackground));
  		    derivativeIcon.setBackgroundDrawable(getResources().getDrawable(saffronBackground));
  		    function1Icon.setBackgroundDrawable(getResources().getDrawable(saffronBackground));
  		    taylorIcon.setBackgroundDrawable(getResources().getDrawable(saffronBackground));
  		    simplifyIcon.setBackgroundDrawable(getResources().getDrawable(saffronBackground));
  		    systemIcon.setBackgroundDrawable(getResources().getDrawable(saffronBackground));
  		    constantsIcon.setBackgroundDrawable(getResources().getDrawable(saffronBackground));
  		    titrationIcon.setBackgroundDrawable(getResources().getDrawable(saffronBackground));
  		    formulaIcon.setBackgroundDrawable(getResources().getDrawable(saffronBackground));
  		    distillationIcon.setBackgroundDrawable(getResources().getDrawable(saffronBackground));
  		    steamIcon.setBackgroundDrawable(getResources().getDrawable(saffronBackground));
  		    airIcon.setBackgroundDrawable(getResources().getDrawable(saffronBackground));
  		    periodicTableIcon.setBackgroundDrawable(getResources().getDrawable(saffronBackground));
  		    molecularWeightIcon.setBackgroundDrawable(getResources().getDrawable(saffronBackground));
  		    thermodynamicsIcon.setBackgroundDrawable(getResources().getDrawable(saffronBackground));
  		    psychrometricIcon.setBackgroundDrawable(getResources().getDrawable(saffronBackground));
  		}
  		
  		else
  		{
  			calculatorIcon.setBackground(getResources().getDrawable(saffron2Background));
  			zenvaViaIcon.setBackground(getResources().getDrawable(saffron2Background));
  		    matriceIcon.setBackground(getResources().getDrawable(saffron2Background));
  		    interpolationIcon.setBackground(getResources().getDrawable(saffron2Background));
  		    regressionIcon.setBackground(getResources().getDrawable(saffron2Background));
  		    graph2dIcon.setBackground(getResources().getDrawable(saffron2Background));
  		    equationIcon.setBackground(getResources().getDrawable(saffron2Background));
  		    simplifyIcon.setBackground(getResources().getDrawable(saffron2Background));
  		    systemIcon.setBackground(getResources().getDrawable(saffron2Background));
  		    converterIcon.setBackground(getResources().getDrawable(saffron2Background));
  		    triangleIcon.setBackground(getResources().getDrawable(saffron2Background));
  		    constantsIcon.setBackground(getResources().getDrawable(saffron2Background));
  		    integralIcon.setBackground(getResources().getDrawable(saffron2Background));
  		    primitiveIcon.setBackground(getResources().getDrawable(saffron2Background));
  		    derivativeIcon.setBackground(getResources().getDrawable(saffron2Background));
  		    function1Icon.setBackground(getResources().getDrawable(saffron2Background));
  		    taylorIcon.setBackground(getResources().getDrawable(saffron2Background));
  		    titrationIcon.setBackground(getResources().getDrawable(saffronBackground));
  		    formulaIcon.setBackground(getResources().getDrawable(saffronBackground));
  		    distillationIcon.setBackground(getResources().getDrawable(saffronBackground));
  		    steamIcon.setBackground(getResources().getDrawable(saffronBackground));
  		    airIcon.setBackground(getResources().getDrawable(saffronBackground));
  		    periodicTableIcon.setBackground(getResources().getDrawable(saffronBackground));
  		    molecularWeightIcon.setBackground(getResources().getDrawable(saffronBackground));
  		    thermodynamicsIcon.setBackground(getResources().getDrawable(saffronBackground));
  		    psychrometricIcon.setBackground(getResources().getDrawable(saffronBackground));
  		}
  		
  		// Tiles are passed in groups that share the third argument, which rises by 200 from 200 to
  		// 1800. Because this runs in onResume, the whole sequence replays each time the menu
  		// returns to the foreground.
  		RippleAnimator.animate(this, calculatorRipple, 200);
  		RippleAnimator.animate(this, zenvaViaRipple, 200);
  		RippleAnimator.animate(this, matriceRipple, 200);

  		RippleAnimator.animate(this, interpolationRipple, 400);
  		RippleAnimator.animate(this, regressionRipple, 400);
  		RippleAnimator.animate(this, graph2dRipple, 400);

  		RippleAnimator.animate(this, equationRipple, 600);
  		RippleAnimator.animate(this, simplifyRipple, 600);
  		RippleAnimator.animate(this, systemRipple, 600);
  		
  		RippleAnimator.animate(this, converterRipple, 800);
  		RippleAnimator.animate(this, triangleRipple, 800);
  		RippleAnimator.animate(this, constantsRipple, 800);

  		RippleAnimator.animate(this, integralRipple, 1000);
  		RippleAnimator.animate(this, primitiveRipple, 1000);
  		RippleAnimator.animate(this, derivativeRipple, 1000);
  		
  		RippleAnimator.animate(this, function1Ripple, 1200);
  		RippleAnimator.animate(this, taylorRipple, 1200);

  		RippleAnimator.animate(this, titrationRipple, 1400);
  		RippleAnimator.animate(this, formulaRipple, 1400);
  		RippleAnimator.animate(this, distillationRipple, 1400);

  		RippleAnimator.animate(this, steamRipple, 1600);
  		RippleAnimator.animate(this, airRipple, 1600);
  		RippleAnimator.animate(this, periodicTableRipple, 1600);

  		RippleAnimator.animate(this, molecularWeightRipple, 1800);
  		RippleAnimator.animate(this, thermodynamicsRipple, 1800);
  		RippleAnimator.animate(this, psychrometricRipple, 1800);
  	}
  	

}
