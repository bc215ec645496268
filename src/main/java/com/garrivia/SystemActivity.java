/*
 * Hosts a screen where the user types a system of equations into a formula field, using the device
 * keyboard or an on-screen keypad whose keys become key events or inserted text. Find-answer
 * splits the field into equations, gathers the lowercase unknowns, rewrites each "lhs=rhs" as
 * "lhs-(rhs)" and wraps them in an algsys script. A worker thread parses and runs that script on
 * the shared static parser and evaluator. Results and errors reach the user through showResult,
 * which starts ScrollTextView. Opening and saving use the system document picker when
 * DocumentSupport reports it available, and otherwise the fibrac browser, with state passed in
 * fibrac's static fields.
 */
package com.garrivia;

import app.calc.FittingToolHelp;
import app.calc.Interpreter2;
import app.calc.LayoutHelper;
import app.theme.DelimitedTokenizer;
import app.theme.HtmlUtils;
import callavik.SheetView;
import engine.ErrorReporter;
import storage.document.uri.DocumentSupport;
import storage.document.uri.UriSource;
import storage.document.uri.UriUtils;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Arrays;

public class SystemActivity extends android.support.v4.app.FragmentActivity implements Runnable
{
  /**
   * Names recorded by registerVariable during one solve, in order of appearance and with repeats.
   * Only the first variableCount slots are filled, and the array is reallocated at each solve.
   */
  String[] variables;
  /**
   * Number of filled slots in variables; reset to 0 before each solve.
   */
  int variableCount = 0;
  /**
   * Background thread that executes run(); every exit path of run() sets it back to null.
   */
  Thread worker;
  /**
   * Parse of the fixed "syms x\n" script, which runs on the UI thread before the worker starts.
   */
  Document parsedExpression;
  /**
   * Script built by performAction for the worker thread to parse and run.
   */
  String sourceText;
  public static String lastFormula = "";
  /**
   * Set in onCreate and cleared by onBackPressed and onDestroy; applyLoadedFile uses it as the
   * Context for its toast.
   */
  public static SystemActivity instance;
  public static Activity currentActivity;
  /**
   * Reset to "plot" whenever this screen is left or destroyed.
   */
  public static String currentMode = "plot";

  static void sendKey(int keyCode)
  {
    // Only an ACTION_DOWN event is delivered, and only while the formula field has focus;
    // otherwise the key is dropped.
    KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
    if (fxEdit.isFocused())
      fxEdit.onKeyDown(keyCode, event);
  };

  // Forwards a key of the on-screen keyboard to the formula field
  static void pressKey(Key key)
  {
    // Digits, letters, brackets and most operators become key codes for sendKey, while ':', '^',
    // '>' and '<' are written with insertText instead. CE sends DEL, and keys not listed here are
    // ignored.
    switch (key)
    {
    case ZERO:
      sendKey(KeyEvent.KEYCODE_0);
      break;
    case ONE:
      sendKey(KeyEvent.KEYCODE_1);
      break;
    case TWO:
      sendKey(KeyEvent.KEYCODE_2);
      break;
    case THREE:
      sendKey(KeyEvent.KEYCODE_3);
      break;
    case FOUR:
      sendKey(KeyEvent.KEYCODE_4);
      break;
    case FIVE:
      sendKey(KeyEvent.KEYCODE_5);
      break;
    case SIX:
      sendKey(KeyEvent.KEYCODE_6);
      break;
    case SEVEN:
      sendKey(KeyEvent.KEYCODE_7);
      break;
    case EIGHT:
      sendKey(KeyEvent.KEYCODE_8);
      break;
    case NINE:
      sendKey(KeyEvent.KEYCODE_9);
      break;
    case DECIMAL_SEP:
      sendKey(KeyEvent.KEYCODE_PERIOD);
      break;
    case LetA:
      sendKey(KeyEvent.KEYCODE_A);
      break;
    case LetB:
      sendKey(KeyEvent.KEYCODE_B);
      break;
    case LetC:
      sendKey(KeyEvent.KEYCODE_C);
      break;
    case LetD:
      sendKey(KeyEvent.KEYCODE_D);
      break;
    case LetE:
      sendKey(KeyEvent.KEYCODE_E);
      break;
    case LetF:
      sendKey(KeyEvent.KEYCODE_F);
      break;
    case LetG:
      sendKey(KeyEvent.KEYCODE_G);
      break;
    case LetH:
      sendKey(KeyEvent.KEYCODE_H);
      break;
    case LetI:
      sendKey(KeyEvent.KEYCODE_I);
      break;
    case LetJ:
      sendKey(KeyEvent.KEYCODE_J);
      break;
    case LetK:
      sendKey(KeyEvent.KEYCODE_K);
      break;
    case LetL:
      sendKey(KeyEvent.KEYCODE_L);
      break;
    case LetM:
      sendKey(KeyEvent.KEYCODE_M);
      break;
    case LetN:
      sendKey(KeyEvent.KEYCODE_N);
      break;
    case LetO:
      sendKey(KeyEvent.KEYCODE_O);
      break;
    case LetP:
      sendKey(KeyEvent.KEYCODE_P);
      break;
    case LetQ:
      sendKey(KeyEvent.KEYCODE_Q);
      break;
    case LetR:
      sendKey(KeyEvent.KEYCODE_R);
      break;
    case LetS:
      sendKey(KeyEvent.KEYCODE_S);
      break;
    case LetT:
      sendKey(KeyEvent.KEYCODE_T);
      break;
    case LetU:
      sendKey(KeyEvent.KEYCODE_U);
      break;
    case LetV:
      sendKey(KeyEvent.KEYCODE_V);
      break;
    case LetW:
      sendKey(KeyEvent.KEYCODE_W);
      break;
    case LetX:
      sendKey(KeyEvent.KEYCODE_X);
      break;
    case LetY:
      sendKey(KeyEvent.KEYCODE_Y);
      break;
    case LetZ:
      sendKey(KeyEvent.KEYCODE_Z);
      break;
    case ParO:
      sendKey(KeyEvent.KEYCODE_NUMPAD_LEFT_PAREN);
      break;
    case ParF:
      sendKey(KeyEvent.KEYCODE_NUMPAD_RIGHT_PAREN);
      break;
    case KolO:
      sendKey(KeyEvent.KEYCODE_LEFT_BRACKET);
      break;
    case KolF:
      sendKey(KeyEvent.KEYCODE_RIGHT_BRACKET);
      break;
    case Virg:
      sendKey(KeyEvent.KEYCODE_COMMA);
      break;
    case PointVirg:
      sendKey(KeyEvent.KEYCODE_SEMICOLON);
      break;
    case DeuxPoints:
      insertText(":");
      break;
    case Str:
      sendKey(KeyEvent.KEYCODE_APOSTROPHE);
      break;
    case Equal:
      sendKey(KeyEvent.KEYCODE_EQUALS);
      break;
    case Plus:
      sendKey(KeyEvent.KEYCODE_PLUS);
      break;
    case MINUS:
      sendKey(KeyEvent.KEYCODE_MINUS);
      break;
    case Div:
      sendKey(KeyEvent.KEYCODE_SLASH);
      break;
    case Mul:
      sendKey(KeyEvent.KEYCODE_STAR);
      break;
    case Pow:
      insertText("^");
      break;
    case CE:
      sendKey(KeyEvent.KEYCODE_DEL);
      break;
    case Sup:
      insertText(">");
      break;
    case Inf:
      insertText("<");
      break;
    default:
      break;
    }
  }

  /**
   * Builds a view intent for "<store>?id=<package id>", where store is the prefix supplied by the
   * caller; performAction hands it to BuyClickListener as a method reference.
   */
  static Intent marketIntent(String store)
  {
    return new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", store, "com.example.fullversion")));
  }

  /**
   * Callback of the read task for a picked document. It clears fibrac.contentLoaded and
   * fibrac.caller, then puts the first "\r"-delimited piece of fibrac.fileContent into the formula
   * field.
   */
  public static void applyLoadedFile()
  {
    boolean hasLine = false;
    fibrac.contentLoaded = false;
    fibrac.caller = null;
    DelimitedTokenizer tokenizer = new DelimitedTokenizer(fibrac.fileContent, "\r", '\0');
    // The loop only tests whether at least one piece exists, and stops after the first.
    while (tokenizer.hasMoreTokens() && !hasLine)
    {
      tokenizer.nextToken();
      hasLine = true;
    };
    if (hasLine != true)
    {
      // With no piece, a toast showing "0" is the only feedback, and the field keeps its old text.
      Toast.makeText(instance, Integer.toString(0), Toast.LENGTH_LONG).show();
    }
    else
    {
      // A fresh tokenizer is needed because the first one has already consumed the first piece.
      fxEdit.setText(new DelimitedTokenizer(fibrac.fileContent, "\r", '\0').nextToken());
    }
  };

  /**
   * Static so that sendKey, insertText and applyLoadedFile can reach it; assigned in onCreate.
   */
  public static EditText fxEdit;
  ViewGroup rootGroup;
  View canvasView;
  static public ImageView canvasImage;
  GridView keyboardGrid;
  /**
   * Keypad adapter used in portrait; the landscape one is below.
   */
  KeypadAdapter keyboardAdapter;
  KeypadAdapter3 altKeyboardAdapter;
  
  /**
   * Recreated on each find-answer request; run() reads parser and evaluator from these fields on
   * the worker thread.
   */
  public static SymbolTable symbolTable;
  public static ScriptParser parser;
  public static Interpreter2 evaluator;
  
  /**
   * Splits x into runs of 'a'-'z', '0'-'9' and '_' and single other characters, passing each to
   * registerVariable and joining the results. For "x+y+z-2", "x", "y" and "z" are recorded, while
   * "+", "-" and "2" are passed on but rejected. Uppercase letters act as separators.
   */
  private String collectVariables (String x)
  {
    String result = "";
    String pending = "";
    for (int i = 0; i < x.length(); ++i)
    {
      if (((x.charAt(i)>='a')&&(x.charAt(i)<='z'))||
          ((x.charAt(i)>='0')&&(x.charAt(i)<='9'))||
          (x.charAt(i)=='_'))
        pending = pending + x.charAt(i);
      else
      {
        if (!pending.equals(""))
          result = result + registerVariable(pending);
        pending = "";
        // pending is empty at this point, so only the separator character is passed.
        result = result + registerVariable(pending+x.charAt(i));
      }
    }
    if (!pending.equals(""))
      result = result + registerVariable(pending);
    return result;
  }
  
  private String registerVariable (String x)
  {
    // x is recorded only when it is none of the listed operators, functions or constants and
    // starts with 'a'-'z', so "2x" is left out. x is returned unchanged in every case.
    if (!x.equals("*")&&!x.equals("/")&&!x.equals("^")&&!x.equals("sin")&&!x.equals("cos")&&!x.equals("tan")&&!x.equals("asin")&&!x.equals("acos")&&!x.equals("atan")&&!x.equals("sinh")&&!x.equals("cosh")&&!x.equals("pi")&&!x.equals("ln")&&!x.equals("log")&&!x.equals("exp")&&!x.equals("sqrt")&&!x.equals("e")&&!x.equals("tanh"))
    {
      if ((x.charAt(0)>='a')&&(x.charAt(0)<='z'))
      {
        // The variables array starts with room for 30 entries, repeats included, and grows when full.
        if (variableCount == variables.length)
          variables = Arrays.copyOf(variables, variables.length*2);
        variables[variableCount] = x;
        variableCount = variableCount+1;
      }
    }
    return x;
  }
  
  static void insertText(String ss)
  {
    // Replaces the current selection with ss, or inserts at the cursor when the selection is
    // empty. min and max order the two ends because the selection start can lie after its end.
    if (fxEdit.isFocused())
    {
      int a = fxEdit.getSelectionStart();
      int b = fxEdit.getSelectionEnd();
      Editable result = fxEdit.getText();
      result.replace(Math.min(a,b),Math.max(a,b),ss,0,ss.length());
    }
  }

  private void openFileBrowser()
  {
    // Callers set fibrac's static fields, such as directoryMode, caller and saveText, before this
    // call.
    Intent intent = new Intent(this, fibrac.class);
    startActivity(intent);
  }
  
  private void computeKeyboardSize(int mh, int mt)
  {
    // mh and mt are the keypad's row and column counts; the resulting sizes go into static fields
    // shared by both adapters.
    Point outSize = new Point();
    Display display = this.getWindowManager().getDefaultDisplay();
    int width;
    int height;
    try
    {
      // Display.getSize is missing on older platforms, where the call raises NoSuchMethodError and
      // the older getWidth and getHeight are used instead.
      display.getSize(outSize);
      width = outSize.x;
      height = outSize.y;
    }
    catch (java.lang.NoSuchMethodError e)
    {
      width = display.getWidth();
      height = display.getHeight();
    };
    float scale = (this).getResources().getDisplayMetrics().density;
    // Reserves 108dp for the bars above the keyboard. For example, height=1280, density 2 and mh=5 give
    // y=216 and a key height of (1280-216)/5=212. With width=720 and mt=11 the key width is 65.
    int y = (int) (54*2f*scale);
    KeypadAdapter.cellHeight = (height-y)/mh;
    KeypadAdapter.cellWidth = width/mt;
    KeypadAdapter3.buttonHeight = (height-y)/mh;
    KeypadAdapter3.buttonWidth = width/mt;
  };
  
  public static ProgressDialog progressDialog = null;
  public static AlertDialogFragment alertFragment;

  private void performAction(short menu)
  {
    // Set when ErrorReporter blocks the request, so that the solving steps below are skipped.
    boolean entered = false;
    
    // Menu codes: 0 solve, 1 open, 2 save, 3 example, 4 help, 5 graph type; any other code does
    // nothing.
    switch (menu)
    {
    case 0: // Find answer
      if (fxEdit.getText().toString().equals(""))
      {
        showResult(FittingToolHelp.emptyExpression[LayoutHelper.languageIndex], FittingToolHelp.errorTitle[LayoutHelper.languageIndex]);
      }
      else
      {
        // A fresh symbol table, parser and evaluator, plus reset static flags, keep state from the
        // previous solve from carrying over.
        symbolTable = new SymbolTable();
        parser = new DefaultMathEngine();
        evaluator = new Interpreter2(symbolTable, this);

        FittingToolHelp.enabled = false;
        AppState2.calcMode = false;
        Interpreter2.suspended = false;
        RealNumber.debugFlag = false;
        GraphPlotter.initialized = false;
        
        // When check returns true, a dialog shows ErrorReporter's message with the app name
        // substituted, along with a buy button and a cancel button, and nothing is solved.
        if (ErrorReporter.check(fxEdit.getText().toString()))
        {
          String e = ErrorReporter.message();
          String n = (this).getString(R.string.app_name);
          final Dialog dialog = new Dialog(this);
          // Releases starting "1.", "2.0" or "2.1" get no title. Otherwise a 120 or 160 dpi screen
          // at rotation 90 or 270 also gets none, and every other case gets a formatted title.
          if (!android.os.Build.VERSION.RELEASE.startsWith("1.") && !android.os.Build.VERSION.RELEASE.startsWith("2.0") && !android.os.Build.VERSION.RELEASE.startsWith("2.1"))
          {
            if ((this).getResources().getDisplayMetrics().densityDpi == 160 || (this).getResources().getDisplayMetrics().densityDpi == 120)
            {
              WindowManager wm = (WindowManager) this.getSystemService(WINDOW_SERVICE);
              int ivw = wm.getDefaultDisplay().getRotation();
              if (ivw == Surface.ROTATION_90 || ivw == Surface.ROTATION_270)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
              else
                dialog.setTitle(String.format((this).getString(R.string.full_version_mobilemaths), n));
            }
            else
              dialog.setTitle(String.format((this).getString(R.string.full_version_mobilemaths), n));
          }  
          else
          {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
          };
          LayoutInflater li = LayoutInflater.from(this);
          LinearLayout layout = (LinearLayout) li.inflate(R.layout.appirater, null);
          TextView tv = (TextView)layout.findViewById(R.id.message);
          tv.setText(String.format(e, n));
          Button bb = (Button)layout.findViewById(R.id.rate);
          bb.setText(String.format((this).getString(R.string.buy_mobilemathsok), n));
          bb.setOnClickListener(new BuyClickListener(this, dialog, SystemActivity::marketIntent));
          bb = (Button)layout.findViewById(R.id.cancel);
          bb.setText((this).getString(R.string.rate_cancel));
          bb.setOnClickListener(new CancelListener(this, dialog));
          dialog.setContentView(layout);
          dialog.show();
          
          entered = true;
        };

        if (!entered)
        {
        variableCount = 0;
        // Each solve starts with an empty list of 30 slots; registerVariable doubles it when full.
        variables = new String[30];
        DelimitedTokenizer a;
        String vars = "";
        String syms = "";
        short count = 0;
        short unique = 0;
        a = new DelimitedTokenizer(fxEdit.getText().toString(), ";,", '\0');
        while (a.hasMoreTokens())
        {
          String ckd = a.nextToken();
          collectVariables(ckd);
          // A piece "lhs=rhs", split at the first '=', is passed on as lhs-(rhs). If '=' is absent or is the first
          // character, the whole piece is used.
          syms = syms + (ckd.indexOf("=")>0? (ckd.substring(0, ckd.indexOf("="))+"-("+ckd.substring(ckd.indexOf("=")+1)+")"):ckd);
          if (a.hasMoreTokens())
            syms = syms + ',';
          ++count;
        }
        // Keeps only the first appearance of each name. A comma follows a kept name only when it
        // is not the last entry, so x, y, x gives "x,y,", and the trim below turns that into
        // "x,y".
        for (int v = 0; v < variableCount; ++v)
        {
          boolean proposed = true;
          String s = variables[v];
          for (int ww = v-1; ww >= 0; --ww)
          {
            if (s.equals(variables[ww]))
              proposed = false;
          }
          if (proposed)
          {
          vars = vars + (variables[v]);
            unique++;
          }
          if ((v+1<variableCount)&&proposed)
            vars = vars + ',';
        }
	if (vars.length() > 0 && vars.charAt(vars.length()-1)==',')
	  vars = vars.substring(0, vars.length()-1);
        
        // For the example "x+y+z-2;x-y+3;z-4" this gives "syms
        // x,y,z;ans=algsys([x+y+z-2,x-y+3,z-4],[x,y,z]);...". The loops write each solution's
        // entries through algsyssol, with '\r' written before every solution except the last.
        String object = "syms "+vars+";ans=algsys(["+syms+"],["+vars+"]);leng = length(ans);for i=1:leng if (~(i==leng)) writeln('\r');end; z=ans(i);for j=1:length(z)zz=algsyssol(float(z(j)));writeln(zz);end;end\n";

        // count is the number of pieces and unique the number of distinct names; for the example
        // both are 3. A mismatch stops here, before any progress dialog or thread exists.
        if (count != unique)
        {
          showResult("Number of equations must equal number of unknowns", FittingToolHelp.errorTitle[LayoutHelper.languageIndex]);
          break;
        }

        // The progress dialog reaches progressDialog through this callback; showResult dismisses
        // it later.
        new ProgressTask(this, dialog -> progressDialog = dialog).execute(new String[] {""});

        Interpreter2.clearStopped();
        try
        {
          // The fixed script "syms x" is parsed and run on this thread before the real script. A
          // null parse or an exception ends the request with an error view.
          parsedExpression = parser.parseString("syms x\n");
          if (parsedExpression == null)
          {
            showResult("\nsyms null", FittingToolHelp.errorTitle[LayoutHelper.languageIndex]);
            break;
          }
        }
        catch (Exception e)
        {
          evaluator.clearStack();
          showResult("\nsyms ", FittingToolHelp.errorTitle[LayoutHelper.languageIndex]);
          break;
        }

        try
        {
          // A runBlock result of 4 ends the request silently after closing the progress dialog.
          if (evaluator.runBlock(parsedExpression) == 4)
          {
            try
            {
            progressDialog.dismiss();
            } catch (Exception ex) {}
            break;
          }
        }
        catch (Exception e)
        {
          showResult(AppState2.lastOutput, FittingToolHelp.errorTitle[LayoutHelper.languageIndex]);
          break;
        };
        
          AppState2.lastOutput = "";
          evaluator.clearStack();
        
        AppState2.lastOutput = "";
        Operation.lineNumber = 1;
        Interpreter2.stopped = false;
        AppState2.evaluating = true;
	// The script must be stored before start(), because run() parses it on the new thread.
	sourceText = object;
        Interpreter2.abortRequested = false;
        worker = new Thread(this);
        worker.start();
        }
      }
      break;

    case 1: // Open
      if (DocumentSupport.isAvailable())
      {
        // Accepts any openable type; the chosen document comes back to onActivityResult with code
        // 42.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
      
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");

        startActivityForResult(intent, 42);
      }
      else
      {
      // Without the system picker, fibrac is put in open mode with no selection, and this activity
      // is set as its caller.
      fibrac.directoryMode = false;
      fibrac.directoryMode = false;
      fibrac.caller = this;
      fibrac.uri = null;
      fibrac.uriPath = null;
      fibrac.mimeType = null;
      fibrac.displayName = null;
      fibrac.previewImage = null;
      fibrac.lastPath = null;
      fibrac.uri = null;
      openFileBrowser();
      }
      break;

    case 2: // Save
      fibrac.directoryMode = true;
      fibrac.directoryMode = true;
      // Stored before both branches, because onActivityResult writes fibrac.saveText for code 44.
      fibrac.saveText = fxEdit.getText().toString();
      
      if (DocumentSupport.isAvailable())
      {
        // Any MIME type and an empty suggested title; the created document comes back with code
        // 44.
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_TITLE, "");
        startActivityForResult(intent, 44);
      }
      else
      {
        openFileBrowser();
      }
      break;

    case 3: // Example
      // Three equations in x, y and z, which passes the equation-count check.
      fxEdit.setText("x+y+z-2;x-y+3;z-4");
      break;

    case 4: // Help
      showResult(HelpText.solverHelp[LayoutHelper.languageIndex], FittingToolHelp.helpButtonTexts[LayoutHelper.languageIndex]);
      break;
      
    case 5: // Graph type
      alertFragment = new AlertDialogFragment();
      // Shown through dialogManager.
      alertFragment.show(dialogManager, "Alert Dialog Fragment");
      break;
    }
  }

  private void updateKeyboard(int orientation)
  {
    // Portrait uses 11 columns over 5 rows with KeypadAdapter, and landscape 13 columns over 4
    // rows with KeypadAdapter3. Any other orientation value leaves the grid unchanged. Cell sizes
    // are computed before the adapter is attached.
    if (orientation == Configuration.ORIENTATION_PORTRAIT)
    {
      keyboardGrid.setNumColumns(11);
      computeKeyboardSize(5, 11);
      keyboardGrid.setAdapter(keyboardAdapter);
      keyboardAdapter.keyClickListener = new KeyPressListener(SystemActivity::pressKey);
    }
    else if (orientation == Configuration.ORIENTATION_LANDSCAPE)
    {
      keyboardGrid.setNumColumns(13);
      computeKeyboardSize(4, 13);
      keyboardGrid.setAdapter(altKeyboardAdapter);
      altKeyboardAdapter.keyClickListener = new KeyPressListener(SystemActivity::pressKey);
    };
  };
  
  @Override
  protected final void onPostCreate (Bundle b)
  {
    super.onPostCreate(b);
  };
  
    @Override public void onConfigurationChanged(Configuration cfg)
    {
	super.onConfigurationChanged(cfg);
        // Rebuilds the keypad for the new orientation.
        updateKeyboard(cfg.orientation);
    }
  
  @Override
  public void onBackPressed()
  {
    // Clears the static references to this screen before finishing, matching what onDestroy does.
    instance = null;
    currentMode = "plot";
    fibrac.caller = null;
    finish();
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) 
  {

    super.onCreate(savedInstanceState);

    this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                              WindowManager.LayoutParams.FLAG_FULLSCREEN);
    
    instance = this;

    currentActivity = this;
    SheetView.activity = instance;
    plotc.resources = getResources();

    getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    View view = getWindow().getDecorView().getRootView();
    if (view instanceof ViewGroup)
      rootGroup = (ViewGroup) view;

    canvasView = LayoutInflater.class.cast(getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.my_canvas, null);
    rootGroup.addView(canvasView);
    canvasImage = (ImageView)canvasView.findViewById(R.id.my_canvas_image);

    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    SheetView.initPaints();

    // This layout supplies the formula field and the keypad grid looked up below.
    setContentView(R.layout.system);
    fxEdit = (EditText)findViewById(R.id.fxedit);
    // Both adapters must exist before updateKeyboard, which attaches one of them and sets its
    // click listener.
    keyboardAdapter = new KeypadAdapter(this);
    altKeyboardAdapter = new KeypadAdapter3(this);
    keyboardGrid = (GridView)findViewById(R.id.keyboardgraph2d);

    updateKeyboard(getResources().getConfiguration().orientation);

    ActionBar c = getActionBar();
    c.setBackgroundDrawable(getResources().getDrawable(R.drawable.test));
    c.setTitle("   ");
    c.setIcon(R.drawable.algsys);
  };
  
    @Override public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.system_menu, menu);
        return true;
    }

  @Override
  public boolean onMenuItemSelected(int featureId, MenuItem item)
  {
    // Maps each menu item to its performAction code. The event then also goes to
    // super.onOptionsItemSelected, whose result is returned.
    if (item.getItemId() == R.id.openfile)
      performAction((short) 1);
    else if (item.getItemId() == R.id.savefile)
      performAction((short) 2);
    else if (item.getItemId() == R.id.examples)
      performAction((short) 3);
    else if (item.getItemId() == R.id.help)
      performAction((short) 4);
    else if (item.getItemId() == R.id.typegraph)
      performAction((short) 5);
    else if (item.getItemId() == R.id.findanswer)
      performAction((short) 0);
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onPause() {
      super.onPause();
  };

  @Override
  public void onStop() {
      super.onStop();
  };

  @Override
  public void onResume() {
      super.onResume();
  };

  @Override
  protected void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
  };

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
      super.onRestoreInstanceState(savedInstanceState);
  };

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    instance = null;
    currentMode = "plot";
    fibrac.caller = null;
  };

  @Override
  public void run()
  {
    try
    {
      // Runs on the worker thread started by performAction.
      Document parsed = parser.parseString(sourceText);
      if (parsed == null)
      {
        AppState2.evaluating = false;
        worker = null;
        showResult(ScriptParser.toCrLf(), FittingToolHelp.resultTitle[LayoutHelper.languageIndex]);
        return;
      };
      // Parser root types 1, 2 and 4 are thrown as wrong parenthesis, wrong bracket and missing
      // end, with the current line number; the catch below shows them.
      if (parser.root.type == 1)
        throw new ReportedException(FittingToolHelp.lineLabel[LayoutHelper.languageIndex]+": "+Integer.toString(Operation.lineNumber)+"->"+
                                FittingToolHelp.wrongParenthesis[LayoutHelper.languageIndex]);
      if (parser.root.type == 2)
        throw new ReportedException(FittingToolHelp.lineLabel[LayoutHelper.languageIndex]+": "+Integer.toString(Operation.lineNumber)+"->"+
                                FittingToolHelp.wrongBracket[LayoutHelper.languageIndex]);
      if (parser.root.type == 4)
        throw new ReportedException(FittingToolHelp.lineLabel[LayoutHelper.languageIndex]+": "+Integer.toString(Operation.lineNumber)+"->"+
                                "Missing end");
      Operation.lineNumber = 1;
      evaluator.clearStack();
      AppState2.lastOutput = "";
      evaluator.runBlock(parsed);
      // A stop raised during evaluation shows the parser's text under the error title.
      if (Interpreter2.stopped)
      {
        AppState2.evaluating = false;
        worker = null;
        Interpreter2.stopped = false;
        showResult(ScriptParser.toCrLf(), FittingToolHelp.errorTitle[LayoutHelper.languageIndex]);
        return;
      }
    }
    catch (Exception e)
    {
      AppState2.evaluating = false;
      worker = null;
      Interpreter2.stopped = false;
      // lastOutput keeps any earlier message. Only when it is empty is the exception text used,
      // prefixed with the line number and "->".
      if (AppState2.lastOutput.equals(""))
        AppState2.lastOutput = Integer.toString(Operation.lineNumber)+"->"+e.toString();
      showResult(ScriptParser.toCrLf(), FittingToolHelp.errorTitle[LayoutHelper.languageIndex]);
      return;
    };

    // On success, emitResults is called before lastOutput is shown under the result title.
    worker = null;
    evaluator.emitResults();
    AppState2.evaluating = false;
    showResult(AppState2.lastOutput, FittingToolHelp.resultTitle[LayoutHelper.languageIndex]);
    return;
  };

  /**
   * Dismissal is wrapped in try because progressDialog may be null. SymbolTable.variables is emptied
   * but keeps "fit2" when a fit result exists.
   */
  private void showResult(final String e, final String title)
  {
    try
    {
    progressDialog.dismiss();
    } catch (Exception ex) {}
    try
    {
      SymbolTable.variables.clear();
      if (SymbolTable.fitFunction!=null)
        SymbolTable.variables.put("fit2", SymbolTable.fitFunction);
    } catch (Exception i) {}
    String display;
    if (Interpreter2.abortRequested)
    {
      Interpreter2.abortRequested = false;
      display = "Canceled by user";
    }
    else
      display = e;
    // Everything up to and including the first "->" is dropped, so "3->Missing end" is shown as
    // "Missing end".
    int i = display.indexOf("->");
    if (i != -1)
    {
      try
      {
      display = display.substring(i+2);
      } catch (Exception exe) {}
    };
    // Title and text are handed to ScrollTextView through its static fields before the activity
    // starts, with newlines converted by convertNewlinesToBr.
    ScrollTextView.title = title;
    ScrollTextView.helpContent = HtmlUtils.convertNewlinesToBr(display);
    final Intent intent = new Intent(this, ScrollTextView.class);
    startActivity(intent);
    return;
  };

  /**
   * Both fields are filled from getSupportFragmentManager when the activity is constructed;
   * dialogManager shows the graph-type dialog.
   */
  public android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
  public android.support.v4.app.FragmentManager dialogManager = getSupportFragmentManager();

  // Handles a document picked for opening (42) or created for saving (44)
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent resultData)
  {
    super.onActivityResult(requestCode, resultCode, resultData);
    // Only successful results are handled; a canceled pick changes nothing.
    if (resultCode == Activity.RESULT_OK)
    {
      // The result data contains a URI for the document or directory that the user selected.
      UriSource currentDocument;
      Uri uri = resultData.getData();
        
      currentDocument = new UriSource(uri, UriUtils.getDisplayName(this, uri), UriUtils.getMimeType(this, uri));
      
      // Keeps only the read and write grant bits of the result and takes them as persistable, so
      // the URI stays accessible later.
      int takeFlags = resultData.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                               Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
      getContentResolver().takePersistableUriPermission(uri, takeFlags);
      
      // Perform operations on the document using its URI.
      if (requestCode == 42)
      {
        // applyLoadedFile runs as the callback of the read task.
        new ReadFileTask(this, currentDocument, "", SystemActivity::applyLoadedFile).execute();
      }
      if (requestCode == 44)
      {
        // Writes the text stored by the save action to the created document as UTF-8.
        new FileReadTask(this, currentDocument, fibrac.saveText, "UTF-8", new FileLoadCallback(this)).execute();
      }
    }
  };

}
