/*
 * Computes a definite integral from a lower limit, an upper limit and a function typed into three
 * fields, using an on-screen keypad that types into whichever field has focus. runAction(0) builds
 * a fresh script session, evaluates each limit on the UI thread to a number, builds a romberg(...)
 * call and hands it to run() on a worker thread. Results move between steps through static state:
 * AppState2.lastOutput carries interpreter output, pendingExpression carries the integral call,
 * and the Interpreter2 flags carry stop and abort requests. showResult is the single exit that
 * dismisses the progress dialog and opens ScrollTextView with the text. A document picker can also
 * load the first line of a file into the function field.
 */
package com.garrivia;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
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
import engine.ErrorReporter;
import app.calc.FittingToolHelp;
import app.calc.Interpreter2;
import app.calc.LayoutHelper;
import app.theme.DelimitedTokenizer;
import app.theme.HtmlUtils;
import callavik.SheetView;
import storage.document.uri.UriSource;
import storage.document.uri.UriUtils;

/**
 * Runnable is implemented so that run() can serve as the body of the worker thread that
 * runAction(0) starts for the integral.
 */
public class IntegralActivity extends FragmentActivity implements Runnable
{
   /**
    * Replaced with a new SymbolTable on each integral run, so no variables carry over from a
    * previous run.
    */
   public static SymbolTable session;
   public static ScriptParser parser;
   public static Interpreter2 evaluator;
   /**
    * Assigned by the ProgressTask callback in runAction. Every dismiss call is wrapped in a try
    * because the dialog may not exist yet or may already be closed.
    */
   public static ProgressDialog progressDialog;
   /**
    * Set in onCreate and cleared on back and destroy; loadFileIntoFunction uses it as the Toast
    * context, so it must still be set when a file load finishes.
    */
   public static IntegralActivity instance;
   public static Activity activity;
   ViewGroup rootContainer;
   View canvasView;
   public static ImageView canvasImage;
   public FragmentManager fragmentManager;
   public FragmentManager dialogFragmentManager;
   /**
    * The three fields are static so that the static keypad handlers sendKey and insertText can
    * reach them; those handlers work only after onCreate has bound the fields.
    */
   public static EditText minField;
   public static EditText maxField;
   public static EditText functionField;
   KeypadAdapter portraitAdapter;
   KeypadAdapter3 landscapeAdapter;
   GridView keyboardGrid;
   Thread worker;
   /**
    * Holds the last parsed program and is shared by evaluateExpression and runAction; each parse
    * overwrites it.
    */
   Document parseResult;
   /**
    * Passes the integral call from runAction to run(). It is assigned before worker.start(), so
    * the worker always reads the new value.
    */
   String pendingExpression;
   public static String message = "";
   /**
    * Reset to "plot" whenever this screen closes, by back or destroy.
    */
   public static String graphMode = "plot";
   
   public IntegralActivity()
   {
      // Both fields get the same support fragment manager.
      this.fragmentManager = getSupportFragmentManager();
      this.dialogFragmentManager = getSupportFragmentManager();
   }
   
   protected final void onPostCreate(Bundle title) 
   {
     super.onPostCreate(title);
   }

   /**
    * Builds a single ACTION_DOWN event and hands it to the first focused field, checked in the
    * order min, max, function; if none of the three has focus, the key is dropped.
    */
   static void sendKey(int keyCode)
   {
     KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
      if (minField.isFocused())
         minField.onKeyDown(keyCode, event);
      else
      if (maxField.isFocused())
         maxField.onKeyDown(keyCode, event);
      else
      if (functionField.isFocused())
         functionField.onKeyDown(keyCode, event);
   }

   // Forwards a key of the on-screen keyboard to the focused field as a key code or text
   static void pressKey(Key key)
   {
      // Digits, letters and most punctuation are sent as key codes through sendKey, while ':',
      // '^', '>' and '<' are inserted as literal text. Keys with no case here fall to default and
      // do nothing.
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
            // Parentheses use the numpad paren key codes.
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
            // CE sends DEL, which behaves like backspace in the focused field.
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
	
   @SuppressWarnings("deprecation")
private void updateKeySizes(int rows, int columns)
   {
      Point point = new Point();
      Display display = getWindowManager().getDefaultDisplay();
      int width;
      int height;
      try
      {
         // Display.getSize is used where it exists; the catch falls back to the deprecated width
         // and height getters when it throws NoSuchMethodError.
         display.getSize(point);
         width = point.x;
         height = point.y;
      }
      catch (NoSuchMethodError e)
      {
         // Fall back on the older API
         width = display.getWidth();
         height = display.getHeight();
      }
      float density = this.getResources().getDisplayMetrics().density;
      int heightAdjust = (int)(density * 224f);
      KeypadAdapter.cellHeight = (height - heightAdjust) / rows;
      KeypadAdapter.cellWidth = width / columns;
      KeypadAdapter3.buttonHeight = (height - heightAdjust) / rows;
      KeypadAdapter3.buttonWidth = width / columns;
   }
	
   /**
    * Common end point for every result or error. It dismisses the progress dialog, resets the
    * symbol table while keeping fitModel under "fit2", and passes the text and title to
    * ScrollTextView through its static fields before starting it.
    */
   private void showResult(String result, String title)
   {
      try
      {
         progressDialog.dismiss();
      }
      catch (Exception e)
      {}
      SymbolTable.table.clear();
      if (SymbolTable.fitModel != null)
         SymbolTable.table.put("fit2", SymbolTable.fitModel);
      // A pending abort replaces any result with the cancel text and clears the flag, so the next
      // run starts without an abort pending.
      if (Interpreter2.abortRequested)
      {
         Interpreter2.abortRequested = false;
         result = "Canceled by user";
      }
      // Everything up to and including the first "->" is dropped, which removes the "<line>->"
      // prefix used by error texts. For example, "3->Missing end" becomes "Missing end". Text with
      // no "->" is left as it is.
      int index = result.indexOf("->");
      if (index != -1)
      {
         try
         {
            result = result.substring(index + 2);
         }
         catch (Exception e)
         {
         }
      }
      ScrollTextView.title = title;
      // Newlines become <br>, so the help content is shown as HTML.
      ScrollTextView.helpContent = HtmlUtils.convertNewlinesToBr(result);
      Intent intent = new Intent(this, ScrollTextView.class);
      this.startActivity(intent);
   }

   /**
    * Builds an ACTION_VIEW intent for baseUrl followed by "?id=" and a fixed package id, which
    * BuyClickListener uses as its intent factory.
    */
   static Intent buildStoreIntent(String baseUrl)
   {
      return new Intent("android.intent.action.VIEW", 
                        Uri.parse(String.format("%s?id=%s", baseUrl, "com.mobilemaths")));
   }
   
   /**
    * Action 0 computes the integral and action 1 fills in example values.
    */
   private void runAction(short actionId)
   {
      switch (actionId)
      {
         case 0:
         {
            String expression;
            int errorFlag = 0;
            // Each run creates a fresh session, parser and evaluator and resets global mode flags,
            // so state left by an earlier run or another screen does not affect this one.
            IntegralActivity.session = new SymbolTable();
            IntegralActivity.parser = new DefaultMathEngine();
            IntegralActivity.evaluator = new Interpreter2(session, this);
            FittingToolHelp.enabled = false;
            AppState2.calcMode = false;
            Interpreter2.suspended = false;
            RealNumber.flag = false;
            GraphPlotter.initialized = false;
            // When ErrorReporter.check accepts the function text, a dialog offering the full
            // version is shown instead; errorFlag stays 1, so nothing is evaluated on this call.
            if (ErrorReporter.check(functionField.getText().toString()))
            {
               errorFlag = 1;
               String message = ErrorReporter.message();
               String name = getString(R.string.app_name);
               // Launch a dialog that offers the full version
               final Dialog rateAppDialog = new Dialog(this);
               // On releases 1.x, 2.0 and 2.1 the dialog has no title. On newer releases with low
               // or medium density screens, the title is hidden in 90 and 270 degree rotation and
               // shown otherwise, and higher densities always show it. requestWindowFeature runs
               // before setContentView below, which is the order the platform requires.
               if (Build.VERSION.RELEASE.startsWith("1.") ||
                   Build.VERSION.RELEASE.startsWith("2.0") ||
                   Build.VERSION.RELEASE.startsWith("2.1"))
               {
                  rateAppDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
               }
               else
               {
                  if (this.getResources().getDisplayMetrics().densityDpi == DisplayMetrics.DENSITY_LOW ||
                      this.getResources().getDisplayMetrics().densityDpi == DisplayMetrics.DENSITY_MEDIUM)
                  {
                     Display display = ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay();   
                     switch (display.getRotation())
                     {
                        case Surface.ROTATION_0: // 0 degrees
                           rateAppDialog.setTitle(String.format(getString(R.string.full_version_mobilemaths), name));
                           break;
                        case Surface.ROTATION_180: // 180 degrees
                           rateAppDialog.setTitle(String.format(getString(R.string.full_version_mobilemaths), name));
                           break;
                        case Surface.ROTATION_90: // 90 degrees
                        case Surface.ROTATION_270: // 270 degrees
                           rateAppDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                           break;
                        default:
                           rateAppDialog.setTitle(String.format(getString(R.string.full_version_mobilemaths), name));
                           break;
                     }
                  }
                  else
                     rateAppDialog.setTitle(String.format(getString(R.string.full_version_mobilemaths), name));
               }						
               LayoutInflater inflater = LayoutInflater.from(this);
               LinearLayout rateAppLayout = (LinearLayout)inflater.inflate(R.layout.appirater, null);
               TextView messageText = (TextView)rateAppLayout.findViewById(R.id.message);
               // The ErrorReporter message is used as a format string that takes the app name.
               messageText.setText(String.format(message, name));
               Button upgradeBtn = (Button)rateAppLayout.findViewById(R.id.rate);
               upgradeBtn.setText(String.format(getString(R.string.buy_mobilemathsok), name));
               upgradeBtn.setOnClickListener(new BuyClickListener(this, rateAppDialog, IntegralActivity::buildStoreIntent));
               Button cancelBtn = (Button)rateAppLayout.findViewById(R.id.cancel);
               cancelBtn.setText(getString(R.string.rate_cancel));
               cancelBtn.setOnClickListener(new CancelListener(this, rateAppDialog));
               rateAppDialog.setContentView(rateAppLayout);
               rateAppDialog.show();
            }
            if (errorFlag == 0)
            {
               double minX;
               try
               {
                  Interpreter2.clearStopped();
                  Operation.lineNumber = 1;
                  Interpreter2.stopped = false;
                  Interpreter2.abortRequested = false;
                  AppState2.lastOutput = "";
                  // The field text is wrapped as eval('...') plus a newline and run as a script.
                  // emitResults then writes the output to AppState2.lastOutput, where the parse
                  // below reads it.
                  expression = "eval('" + minField.getText().toString() + "')\n";
                  this.evaluateExpression(expression);
                  this.evaluator.emitResults();
                  // The limit must evaluate to text that Double.parseDouble accepts. An empty
                  // lastOutput or any non-numeric output falls into the catch and reports an error
                  // for this limit. The return value of evaluateExpression is not consulted.
                  minX = Double.parseDouble(AppState2.lastOutput);
               }
               catch (Exception e)
               {
                  evaluator.clearStack();
                  // Any failure to get a numeric lower limit shows the error title and leaves the
                  // switch through break, so the upper limit is never evaluated.
                  showResult("   Error in x<sub><small>0</small></sub> ", 
                              FittingToolHelp.errorTitles[LayoutHelper.languageIndex]);
                  break;
               }
               double maxX;
               try
               {
                  Interpreter2.clearStopped();
                  Operation.lineNumber = 1;
                  Interpreter2.stopped = false;
                  Interpreter2.abortRequested = false;
                  AppState2.lastOutput = "";
                  expression = "eval('" + maxField.getText().toString() + "')\n";
                  this.evaluateExpression(expression);
                  this.evaluator.emitResults();
                  maxX = Double.parseDouble(AppState2.lastOutput);
               }
               catch (Exception e)
               {
                  evaluator.clearStack();
                  showResult("    Error in x<sub><small>1</small></sub> ", 
                              FittingToolHelp.errorTitles[LayoutHelper.languageIndex]);
                  break;
               }
               // Builds one script line from the function and the two limits. For example, the
               // example values give "romberg(sqrt(x)+x+1,x,0.0,10.0)\n", because Double.toString
               // turns 0 into "0.0".
               StringBuilder builders = new StringBuilder();
               builders.append("romberg(");
               builders.append(functionField.getText().toString());
               builders.append(",x,");
               builders.append(Double.toString(minX));
               builders.append(",");
               builders.append(Double.toString(maxX));
               builders.append(")\n");
               expression = builders.toString();
               // The progress task's callback stores its dialog in the static progressDialog,
               // where showResult and the flag-4 branch can dismiss it.
               ProgressTask setupTask = new ProgressTask(this, dialog -> progressDialog = dialog);
               setupTask.execute("");
               Interpreter2.clearStopped();
               try
               {
                  // "syms x" is parsed and run in the same session before the integral, which
                  // names x as its variable. A null parse or an exception reports an error and
                  // stops here.
                  parseResult = parser.parseString("syms x\n");
                  if (parseResult == null)
                  {
                     showResult("\nsyms null", 
                                 FittingToolHelp.errorTitles[LayoutHelper.languageIndex]);
                     break;
                  }
               }
               catch (Exception e)
               {
                  evaluator.clearStack();
                  showResult("\nsyms ", 
                              FittingToolHelp.errorTitles[LayoutHelper.languageIndex]);
                  break;
               }
               try
               {
                  int flag = evaluator.runBlock(parseResult);
                  // A runBlock result of 4 only dismisses the progress dialog and ends quietly,
                  // with no result screen.
                  if (flag == 4)
                  {
                     try
                     {
                        progressDialog.dismiss();
                     }
                     catch (Exception ex)
                     {}
                     break;
                  }
               }
               catch (Exception e)
               {
                  showResult(AppState2.lastOutput, 
                              FittingToolHelp.errorTitles[LayoutHelper.languageIndex]);
                  break;
               }
               // Reset the state and evaluate the integral in the worker thread
               AppState2.lastOutput = "";
               this.evaluator.clearStack();
               AppState2.lastOutput = "";
               Operation.lineNumber = 1;
               Interpreter2.stopped = false;
               // evaluating is set true before the thread starts, and run() sets it false again on
               // each of its exits.
               AppState2.evaluating = true;
               pendingExpression = expression;
               Interpreter2.abortRequested = false;
               // Start up the worker thread.
               this.worker = new Thread(this);
               this.worker.start();
            }
            break;
         }
         case 1:
            // Fills the fields with the integral of sqrt(x)+x+1 from 0 to 10.
            minField.setText("0");
            maxField.setText("10");
            functionField.setText("sqrt(x)+x+1");
            break;
         default:
            break;
      }
   }


   @Override
   public void run()
   {
      Document program;
      try
      {
         // This runs on the worker thread. Every exit path clears AppState2.evaluating and worker
         // before showing a result.
         program = parser.parseString(pendingExpression);
         if (program == null)
         {
            AppState2.evaluating = false;
            worker = null;
            // A null parse ends with the result title, not the error title.
            showResult(ScriptParser.toCrLf(), FittingToolHelp.resultTitles[LayoutHelper.languageIndex]);
            return;
         }
         // Parser status codes 1, 2 and 4 are errors
         else if (parser.root.type == 1)
            throw new ReportedException(FittingToolHelp.errorPrefix[LayoutHelper.languageIndex] + ": " + Integer.toString(Operation.lineNumber) + "->" + FittingToolHelp.wrongParenthesis[LayoutHelper.languageIndex]);
         else if (parser.root.type == 2)
            throw new ReportedException(FittingToolHelp.errorPrefix[LayoutHelper.languageIndex] + ": " + Integer.toString(Operation.lineNumber) + "->" + FittingToolHelp.wrongBracket[LayoutHelper.languageIndex]);
         else if (parser.root.type == 4)
            throw new ReportedException(FittingToolHelp.errorPrefix[LayoutHelper.languageIndex] + ": " + Integer.toString(Operation.lineNumber) + "->Missing end");
         Operation.lineNumber = 1;
         evaluator.clearStack();
         AppState2.lastOutput = "";
         evaluator.runBlock(program);
         // A stop raised during runBlock ends as an error and clears the stop flag so the next run
         // is not affected.
         if (Interpreter2.stopped)
         {
            AppState2.evaluating = false;
            worker = null;
            Interpreter2.stopped = false;
            showResult(ScriptParser.toCrLf(), FittingToolHelp.errorTitles[LayoutHelper.languageIndex]);
            return;
         }
      }
      catch (Exception e)
      {
         AppState2.evaluating = false;
         worker = null;
         Interpreter2.stopped = false;
         // Output already written during evaluation takes priority over the exception text.
         if (AppState2.lastOutput.equals(""))
         {
            StringBuilder buf = new StringBuilder();
            buf.append(Integer.toString(Operation.lineNumber));
            buf.append("->");
            buf.append(e.toString());
            // lastOutput is filled only if evaluation left it empty. It then reads "<count>->"
            // plus the exception text, e.g. "3->java.lang.ArithmeticException", where the count is
            // the line counter at the failure.
            AppState2.lastOutput = buf.toString();               
         }
         showResult(ScriptParser.toCrLf(), FittingToolHelp.errorTitles[LayoutHelper.languageIndex]);
         return;
      }
      // Success path: emitResults fills lastOutput, which showResult then shows under the result
      // title after removing any "<line>->" prefix.
      worker = null;
      evaluator.emitResults();
      AppState2.evaluating = false;
      showResult(AppState2.lastOutput, FittingToolHelp.resultTitles[LayoutHelper.languageIndex]);
   }
 
   /**
    * Returns false when parsing throws or reports status 1, 2 or 4, and also when runBlock throws
    * or returns 4; otherwise it returns true. Output is left in AppState2.lastOutput for the
    * caller to read after emitResults.
    */
   private boolean evaluateExpression(String expression)
   {
      boolean ret = false;
      AppState2.lastOutput = "";
      Operation.lineNumber = 1;
      try
      {
         parseResult = parser.parseString(expression);
         // Parser status codes 1, 2 and 4 are errors
         if (parser.root.type == 1)
            throw new ReportedException(FittingToolHelp.errorPrefix[LayoutHelper.languageIndex] + ": " + Integer.toString(Operation.lineNumber) + "->" + FittingToolHelp.wrongParenthesis[LayoutHelper.languageIndex]);
         else if (parser.root.type == 2)
            throw new ReportedException(FittingToolHelp.errorPrefix[LayoutHelper.languageIndex] + ": " + Integer.toString(Operation.lineNumber) + "->" + FittingToolHelp.wrongBracket[LayoutHelper.languageIndex]);
         else if (parser.root.type == 4)
            throw new ReportedException(FittingToolHelp.errorPrefix[LayoutHelper.languageIndex] + ": " + Integer.toString(Operation.lineNumber) + "->Missing end");
      }
      catch (Exception e)
      {
         return ret;
      }
      evaluator.clearStack();
      Operation.lineNumber = 1;
      evaluator.clearStack();
      try 
      {
         // Evaluation exceptions are swallowed here and show up only through the return value.
         if (evaluator.runBlock(parseResult) != 4)
            ret = true;
      } 
      catch (Exception e) {}
      return ret;
   }
 
   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) 
   {
      super.onActivityResult(requestCode, resultCode, data);
  
      // Runs only on RESULT_OK. The URI is wrapped with its display name and MIME type.
      if (resultCode == RESULT_OK) 
      {
         Uri uri = data.getData();
         UriSource file = new UriSource(uri, UriUtils.getDisplayName(this, uri), 
                                              UriUtils.getMimeType(this, uri));
         // Only the read and write grant bits from the returned intent are kept and then made
         // persistable, so the URI stays usable after this call.
         int takeFlags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | 
                                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
         //noinspection ResourceType
         getContentResolver().takePersistableUriPermission(uri, takeFlags);
         // Request code 42 loads from the chosen document and 44 saves to it as UTF-8.
         if (requestCode == 42) 
            new ReadFileTask(this, file, "", IntegralActivity::loadFileIntoFunction).execute();
         if (requestCode == 44)
            new FileReadTask(this, file, fibrac.saveText, "UTF-8", 
                        new FileLoadCallback(this)).execute();
      }
   }
   
   @Override
   public void onBackPressed() 
   {
      // Does the same cleanup as onDestroy before finishing, so statics are reset even before
      // destroy runs.
      instance = null;
      IntegralActivity.graphMode = "plot";
      fibrac.currentFile = null;
      finish();
   }

   
   @Override
   public void onConfigurationChanged(Configuration newConfig) 
   {
      super.onConfigurationChanged(newConfig);
      // Rebuilds the keypad for the new orientation.
      updateKeyboard(newConfig.orientation);
   }
 
   @Override
   public void onCreate(Bundle savedInstanceState) 
   {
      super.onCreate(savedInstanceState);
      // Full screen, so the cell sizes in updateKeySizes come from the whole display size.
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
                           WindowManager.LayoutParams.FLAG_FULLSCREEN);
      // Publishes this activity through the static fields used by the static handlers and by the
      // sheet and plot helpers.
      instance = this;
      activity = this;
      SheetView.activity = this;
      plotc.resources = this.getResources();
      Context ctx = getApplicationContext();
      LayoutInflater inflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);    
      // Try to find the root container
      View vw =  this.getWindow().getDecorView().getRootView();
      if (vw instanceof ViewGroup)
         this.rootContainer = (ViewGroup)vw;
      // Inflate and add the canvas to the root container
      inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      // The canvas is inflated and added to the decor root before setContentView, and canvasImage
      // gives static access to its image view.
      this.canvasView = inflater.inflate(R.layout.my_canvas, null);
      this.rootContainer.addView(this.canvasView);
      IntegralActivity.canvasImage = (ImageView)this.canvasView.findViewById(R.id.my_canvas_image);
      LinearLayout.LayoutParams canvasParms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      SheetView.initPaints();
      // Initialise layout
      setContentView(R.layout.integral);
      IntegralActivity.minField = (EditText)findViewById(R.id.minxedit);
      IntegralActivity.maxField = (EditText)findViewById(R.id.maxxedit);
      IntegralActivity.functionField = (EditText)findViewById(R.id.fxedit);
      this.portraitAdapter = new KeypadAdapter(this);
      this.landscapeAdapter = new KeypadAdapter3(this);
      this.keyboardGrid = (GridView)findViewById(R.id.keyboardgraph2d);
      updateKeyboard(this.getResources().getConfiguration().orientation);   
      ActionBar action = getActionBar();
      // The action bar gets a drawable background, a blank title and the integral icon.
      action.setBackgroundDrawable(getResources().getDrawable(R.drawable.test));
      action.setTitle("   ");
      action.setIcon(R.drawable.integral);    
   }

   @Override
   public void onDestroy() 
   {
      super.onDestroy();
      instance = null;
      IntegralActivity.graphMode = "plot";
      fibrac.currentFile = null;
   }
   
   @Override
   public boolean onMenuItemSelected(int featureId, MenuItem item) 
   {
      // Open launches the system document picker for any type with request code 42, which
      // onActivityResult handles. Find answer runs action 0 and examples run action 1.
      if (item.getItemId() == R.id.openfile)
         startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*"), 42);
      else if (item.getItemId() == R.id.savefile)
         runAction((short)2);
      else if (item.getItemId() == R.id.examples)
         runAction((short)1);
      else if (item.getItemId() == R.id.help)
         runAction((short)4);
      else if (item.getItemId() == R.id.typegraph)
         runAction((short)5);
      else if (item.getItemId() == R.id.findanswer)
      {
         runAction((short)0);
      }
    return super.onOptionsItemSelected(item);
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) 
   {
      // Inflate the menu; this adds items to the action bar if it is present.
      getMenuInflater().inflate(R.menu.inegral_menu, menu);
      return true;
   }
   
 
   @Override
   public void onPause() 
   {
      super.onPause();
   }

   @Override
   protected void onRestoreInstanceState(Bundle savedInstanceState) 
   {
      super.onRestoreInstanceState(savedInstanceState);
   }
  
   @Override
   public void onResume() 
   {
      super.onResume();
   }
  
   @Override
   protected void onSaveInstanceState(Bundle outState) 
   {
      super.onSaveInstanceState(outState);
   }

   @Override
   public void onStop() 
   {
      super.onStop();
   }
   
   /**
    * Loads text from fibrac.fileContent, split on "\r". The first loop stops after one token, so
    * it only checks that at least one exists. An empty file shows a Toast reading "0", the
    * unchanged lineno. Otherwise a fresh tokenizer puts the first token in the function field; for
    * example "sin(x)\rcos(x)" gives "sin(x)". Content split only by "\n" stays one token.
    */
   public static void loadFileIntoFunction()
   {
      // The loaded text is not tied to a current file, and the dirty flag is cleared.
      fibrac.dirty = false;
      fibrac.currentFile = null;  
      DelimitedTokenizer reader = new DelimitedTokenizer(fibrac.fileContent, "\r", (char)0);
      boolean empty = true;
      int lineno = 0;
      // Check whether the file has at least one line
      while (reader.hasMoreTokens() && (lineno <= 0)) 
      {
         lineno++;
         empty = false;
         reader.nextToken();
      }
      if (empty)
         Toast.makeText(IntegralActivity.instance, 
                        Integer.toString(lineno), Toast.LENGTH_LONG).show();
      else
      {
         reader = new DelimitedTokenizer(fibrac.fileContent, "\r", (char)0);
         IntegralActivity.functionField.setText(reader.nextToken());
      }
   }
   
   private void updateKeyboard(int orientation)
   {
      // Portrait uses 11 columns and 5 rows, and landscape uses 13 columns and 4 rows. Any other
      // orientation value leaves the keypad unchanged. The click listener is set again on each
      // call, so keys always reach pressKey.
      if (orientation == Configuration.ORIENTATION_PORTRAIT)
      {
         this.keyboardGrid.setNumColumns(11);
         this.updateKeySizes(5, 11);
         this.keyboardGrid.setAdapter(this.portraitAdapter);
         this.portraitAdapter.keyClickListener = new KeyPressListener(IntegralActivity::pressKey);
      }
      else if (orientation == Configuration.ORIENTATION_LANDSCAPE)
      {
         this.keyboardGrid.setNumColumns(13);
         this.updateKeySizes(4, 13);
         this.keyboardGrid.setAdapter(this.landscapeAdapter);
         this.landscapeAdapter.keyClickListener = new KeyPressListener(IntegralActivity::pressKey);
      }
   }
   
   /**
    * Replaces the selection in the focused field with itemText. With no selection, start equals
    * end, so the text is inserted at the cursor. min and max order the bounds because a selection
    * made backwards has start after end. If no field is focused, nothing is inserted.
    */
   static void insertText(String itemText)
   {
      int start; 
      int end;
      if (minField.isFocused())
      {
         start = minField.getSelectionStart();
         end = minField.getSelectionEnd();
         minField.getText().replace(Math.min(start, end), Math.max(start, end),
                                  itemText, 0, itemText.length());
      }
      else if (maxField.isFocused())
      {
         start = maxField.getSelectionStart();
         end = maxField.getSelectionEnd();
         maxField.getText().replace(Math.min(start, end), Math.max(start, end),
                                  itemText, 0, itemText.length());
      }
      else if (functionField.isFocused())
      {
         start = functionField.getSelectionStart();
         end = functionField.getSelectionEnd();
         functionField.getText().replace(Math.min(start, end), Math.max(start, end),
                                  itemText, 0, itemText.length());
      }
   }
   


}
