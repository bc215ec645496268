/*
 * Home screen that shows 26 tool tiles, each a RippleView with an ImageView icon, and routes a tap
 * on a tile either to a tool activity or to a dialog that offers the full version in the store.
 * onCreate first sets static state that other classes read: the screen size in Screen, the
 * LayoutHelper sizes, the languageIndex used to pick localized strings, and appContext/instance.
 * It then binds every tile to this activity as click listener and asks for storage write
 * permission if it is missing. onResume gives each icon a circular background and passes every
 * tile to RippleAnimator, with a value that rises group by group. The equation tile first asks for
 * a polynomial degree from 1 to 20, and the options menu opens a rate dialog or an email composer.
 */
package com.garrivia;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.app.ActivityCompat;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidapps.apptools.views.rippleview.RippleAnimator;
import com.androidapps.apptools.views.rippleview.RippleView;
import com.valtevan.txte;
import com.selrelor.fm.MainMenuSteamActivity;
import com.quanero.hassbac;
import com.weldazo.trig_calc.Trig_CalcActivity;
import com.obdenor.ecuaciones.data.datos;
import com.cylavel.unitconverter.UnitActvity;

import app.calc.CalculatorKeypad;
import app.calc.LayoutHelper;
import app.calc.FittingToolHelp;
import constants.ConstantsTable;
import app.theme.ColorPaletteView;
import app.theme.HtmlUtils;
import display.Screen;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static app.calc.LayoutHelper.languageIndex;

/**
 * One listener, this activity, serves every tile; onClick tells the tiles apart only by view id,
 * so a new tile needs both a listener registration in onCreate and a case in onClick.
 */
public class prin extends Activity implements View.OnClickListener {
    private ActionBar actionBar;
    /**
     * versionName comes from the package info, or "200" if the lookup fails; versionSuffix is its
     * integer part, or empty, and is appended after " V" in the action bar title and in both store
     * dialogs.
     */
    String versionName, versionSuffix;
    /**
     * Both static fields are set to this activity in onCreate. appContext is used to build the
     * eqsol intent and is passed to showRateDialog by the menu handler.
     */
    public static Context appContext;
    public static prin instance;

    /**
     * Static so that the degree input's TextWatcher, created before the dialog exists, can reach
     * the dialog's positive button once builder.create() has assigned it.
     */
    static AlertDialog equationDialog;

    /**
     * These hold color resource ids taken from R, not resolved color values; turning them into
     * colors needs a resource lookup.
     */
    public int saffronColor, saffron2Color;
    /**
     * Drawable resource ids, assigned again on every onResume before the icon backgrounds are set
     * from them.
     */
    int saffronBgDrawable, saffron2BgDrawable, saffron3BgDrawable;

    /**
     * Clickable tiles with ids rv_*. onCreate looks each one up and registers it with this
     * listener, and onResume passes each one to RippleAnimator.
     */
    RippleView calculatorRipple, zenvaViaRipple, matriceRipple, interpolationRipple, regressionRipple, graph2dRipple,
            equationRipple, integralRipple, primitiveRipple, derivativeRipple, function1Ripple, taylorRipple;

    RippleView simplifyRipple, systemRipple, converterRipple, triangleRipple, constantsRipple, titrationRipple,
            formulaRipple, distillationRipple;
    RippleView steamRipple, airRipple, periodicTableRipple, molecularWeightRipple, thermodynamicsRipple, psychrometricRipple;

    /**
     * Tile icons with ids iv_*; only their backgrounds are changed, in onResume.
     */
    ImageView calculatorIcon, zenvaViaIcon, matriceIcon, interpolationIcon, regressionIcon, graph2dIcon, equationIcon,
            integralIcon, primitiveIcon, derivativeIcon, function1Icon, taylorIcon;

    ImageView simplifyIcon, systemIcon, converterIcon, triangleIcon, constantsIcon, titrationIcon,
            formulaIcon, distillationIcon;
    ImageView steamIcon, airIcon, periodicTableIcon, molecularWeightIcon, thermodynamicsIcon, psychrometricIcon;

    /**
     * Starts true and is set to false when either button of the buy dialog is pressed.
     */
    private boolean active = true;

    private Intent buildPackageIntent(String url) {
        Intent marketIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(String.format("%s?id=%s", url, this.getPackageName())));

        final int apiVer = android.os.Build.VERSION.SDK_INT;
        // NO_HISTORY keeps the store screen out of the back stack once the user leaves it, and
        // NEW_DOCUMENT with MULTIPLE_TASK opens it as a separate task instead of inside this one.
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        return marketIntent;
    }

    /**
     * Shown for every tile whose feature is only in the full version. The window title is removed
     * in every branch. The message is chosen by the language index (languageIndex) 0 to 6; any other
     * index leaves the text empty.
     */
    private void showBuyDialog() {
        // For example, with versionSuffix "3" the name becomes the app name followed by " V3".
        // With an empty suffix it ends in " V".
        String appName = getString(R.string.app_name) + " V" + versionSuffix;
        final Dialog dialog = new Dialog(this);
        if (Build.VERSION.RELEASE.startsWith("1.")
                || Build.VERSION.RELEASE.startsWith("2.0")
                || Build.VERSION.RELEASE.startsWith("2.1")) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            if (getResources().getDisplayMetrics().densityDpi != DisplayMetrics.DENSITY_LOW
                    && getResources().getDisplayMetrics().densityDpi != DisplayMetrics.DENSITY_MEDIUM) {
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            } else {
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            }
        }

        // The layout is inflated with no parent and only becomes the dialog's content through
        // setContentView further down.
        LinearLayout ll = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.buyfullversion, null);

        TextView tv = (TextView) ll.findViewById(R.id.message);
        String msg = "";
        switch (languageIndex) {
            case 0:
                msg = "Sorry, some features available only in the PRO version and not in the FREE version";
                break;
            case 1:
                msg = "Désolé, certaines fonctionnalités disponibles seulement dans la version PRO et non dans la version GRATUITE";
                break;
            case 2:
                msg = "Sorry, einige funktionalitäten nur in der PRO-version verfügbar"
                        + "und nicht in der kostenlosen version";
                break;
            case 3:
                msg = "Scusate,alcune funzionalità disponibile solo nella versione PRO"
                        + "e non nella versione GRATUITA";
                break;
            case 4:
                msg = "Lo siento, algunas funcionalidades sólo disponibles en la versión PRO"
                        + "y no en la version GRATUITA";
                break;
            case 5:
                msg = "Desculpe, alguns recursos apenas disponivel na versao PRO e nao na versao GRATUITA";
                break;
            case 6:
                msg = "آسف، بعض الميزات المتوفرة فقط في النسخة  الكاملة";
                break;
        }
        tv.setText(msg);

        // The buy button's label is the buy_mobilemathsok format string filled with appName.
        final Button b = (Button) ll.findViewById(R.id.rate);
        b.setText(String.format(getString(R.string.buy_mobilemathsok), appName));
        b.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The store call runs inside try/finally, so the dialog is dismissed even when no
                // activity can open either store URL and the exception propagates.
                active = false;
                try {
                    openProVersionInStore(prin.this);
                } finally {
                    dialog.dismiss();
                }
            }
        });

        // Cancel only clears active and closes the dialog; no intent is sent.
        final Button c = (Button) ll.findViewById(R.id.cancel);
        c.setText(getString(R.string.rate_cancel));
        c.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                active = false;
                dialog.dismiss();
            }
        });

        dialog.setContentView(ll);
        dialog.show();
    }

    /**
     * Shows the rate prompt. Release 1.x, 2.0 and 2.1 get no title. Other releases get a title
     * with the app name, except low and medium density screens, which drop the title in landscape.
     * The url argument is not read inside the method.
     */
    private void showRateDialog(final Context context, String url) {
        String appName = context.getString(R.string.app_name) + " V"
                + versionSuffix;
        final Dialog dialog = new Dialog(context);
        if (Build.VERSION.RELEASE.startsWith("1.")
                || Build.VERSION.RELEASE.startsWith("2.0")
                || Build.VERSION.RELEASE.startsWith("2.1")) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            if (context.getResources().getDisplayMetrics().densityDpi != DisplayMetrics.DENSITY_LOW
                    && context.getResources().getDisplayMetrics().densityDpi != DisplayMetrics.DENSITY_MEDIUM) {
                dialog.setTitle(String.format(
                        context.getString(R.string.rate_title), appName));
            } else {
                // ROTATION_90 and ROTATION_270 mean landscape, where the title is left out.
                // ROTATION_0 and ROTATION_180 keep it.
                int rotation = ((WindowManager) context
                        .getSystemService(WINDOW_SERVICE)).getDefaultDisplay()
                        .getRotation();
                if (rotation == Surface.ROTATION_90
                        || rotation == Surface.ROTATION_270) {
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                } else {
                    dialog.setTitle(String.format(
                            context.getString(R.string.rate_title), appName));
                }
            }
        }

        LinearLayout ll = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.appirater, null);

        TextView tv = (TextView) ll.findViewById(R.id.message);
        tv.setText(String.format(context.getString(R.string.rate_message),
                appName));

        // Rate opens this app's store page via openThisAppInStore and then dismisses. Cancel only
        // dismisses.
        final Button b = (Button) ll.findViewById(R.id.rate);
        b.setText(String.format(context.getString(R.string.rate), appName));
        b.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openThisAppInStore(prin.this);
                dialog.dismiss();
            }
        });

        final Button c = (Button) ll.findViewById(R.id.cancel);
        c.setText(context.getString(R.string.rate_cancel));
        c.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(ll);
        dialog.show();
    }

    // Opens the store page of the full version, falling back to the web store
    static void openProVersionInStore(prin activity) {
        try {
            activity.startActivity(buildMarketIntent("market://details"));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(buildMarketIntent("http://play.google.com/store/apps/details"));
        }
    }

    /**
     * Parses the field as a double and accepts 1 through 20 inclusive. For example, "5" returns
     * true, "0" or "21" set the range error and return false, and "" or "abc" throw during parsing
     * and set the input error. A field error is set on every false result.
     */
    public static boolean isValidRange(EditText codeText) {
        boolean valid = false;
        try {
            double val = Double.parseDouble(codeText.getText().toString());
            // Both bounds pass, since only values below 1 or above 20 are rejected.
            if (val < 1 || val > 20) {
                codeText.setError(FittingToolHelp.useOnlyValue[languageIndex] + ">= 1"
                        + FittingToolHelp.blankLabelsA[languageIndex] + "< 20");
            } else {
                valid = true;
            }
        } catch (Exception e) {
            codeText.setError(FittingToolHelp.errorInInput[languageIndex]);
        }
        return valid;
    }

    /**
     * Same shape as buildPackageIntent, but the id is a fixed package name rather than
     * getPackageName(), and it is static so the static openProVersionInStore can call it.
     */
    static Intent buildMarketIntent(String url) {
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(String
                .format("%s?id=%s", url, "com.mobilemaths")));
        final int apiVer = android.os.Build.VERSION.SDK_INT;
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        return marketIntent;
    }

    // Opens the store page of this app, falling back to the web store
    static void openThisAppInStore(prin activity) {
        try {
            activity.startActivity(activity.buildPackageIntent("market://details"));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(activity.buildPackageIntent("http://play.google.com/store/apps/details"));
        }
    }

    @Override
    public void onClick(View view) {
        // Eight tiles (matrice, regression, simplify, system, primitive, formula, molecularweight,
        // psychrometric) only open the buy dialog. The others start an activity, or in the
        // equation case a degree dialog. Unknown ids do nothing.
        switch (view.getId()) {
            case R.id.rv_calculator:
                Intent calculatorIntent = new Intent(this, hassbac.class);
                startActivity(calculatorIntent);
                break;

            case R.id.rv_zenvavia:
                Intent zenvaViaIntent = new Intent(this, txte.class);
                startActivity(zenvaViaIntent);
                break;

            case R.id.rv_matrice:
                showBuyDialog();
                break;

            case R.id.rv_interpolation:
                Intent interpolationIntent = new Intent(this, inter.class);
                startActivity(interpolationIntent);
                break;

            case R.id.rv_regression:
                showBuyDialog();
                break;

            case R.id.rv_graph2d:
                Intent graph2dIntent = new Intent(this, grap.class);
                startActivity(graph2dIntent);
                break;

            case R.id.rv_equation:
                // Asks for a polynomial degree before starting eqsol. The degree
                // is passed as the int extra "polynomialDegree".
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(FittingToolHelp.tableEM[languageIndex]);
                builder.setMessage(FittingToolHelp.enterPolynomialDegreeHint[languageIndex]);

                // The number input type limits the keyboard to digits, but the text is still
                // parsed as a double and checked for range on every change.
                final EditText codeText = new EditText(this);
                final int minPolynomialDegree = 1;
                final int maxPolynomialDegree = 20;
                codeText.setInputType(InputType.TYPE_CLASS_NUMBER);

                // Runs after each edit. It hides the positive button with GONE while the text is
                // out of range or not a number, and shows it otherwise. For example, typing "2"
                // shows it, "25" hides it, and deleting everything hides it, because an empty
                // string fails to parse.
                codeText.addTextChangedListener(new TextWatcher() {
                    public void afterTextChanged(Editable s) {
                        boolean valid = false;
                        try {
                            double val = Double.parseDouble(codeText
                                    .getText().toString());
                            if (val < minPolynomialDegree
                                    || val > maxPolynomialDegree) {
                                codeText.setError(FittingToolHelp.useOnlyValue[languageIndex]
                                        + ">= "
                                        + minPolynomialDegree
                                        + FittingToolHelp.blankLabelsA[languageIndex]
                                        + "< "
                                        + maxPolynomialDegree);
                            } else {
                                valid = true;
                            }
                        } catch (Exception e) {
                            codeText.setError(FittingToolHelp.errorInInput[languageIndex]);
                        }
                        // The watcher only fires once the user types, and equationDialog is
                        // assigned before the dialog is shown, so the field is already set
                        // whenever this line runs.
                        if (valid == false) {
                            equationDialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.GONE);
                        } else {
                            equationDialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.VISIBLE);
                        }
                    }

                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {
                    }

                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {

                    }
                });
                builder.setView(codeText);

                // The button is visible before the first keystroke, so the click handler checks
                // again with isValidRange. On empty or bad input nothing is started.
                builder.setPositiveButton(FittingToolHelp.blankLabelsB2[languageIndex],
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                if (isValidRange(codeText)) {
                                    Intent equationIntent = new Intent(
                                            prin.appContext,
                                            eqsol.class);
                                    // The parsed double is cut to an int, so "7" gives degree 7.
                                    // Range checking has already limited it to 1 through 20.
                                    int polynomialDegree = (int) (Double
                                            .parseDouble(codeText.getText()
                                                    .toString()));
                                    equationIntent.putExtra("polynomialDegree",
                                            polynomialDegree);
                                    startActivity(equationIntent);
                                }
                            }
                        });

                // Only ScrollTextView.title is set here, so helpContent keeps whatever value it
                // last held. Any exception from starting the activity is swallowed.
                builder.setNegativeButton(FittingToolHelp.aboutTexts[languageIndex], new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                try {
                                    ScrollTextView.title = FittingToolHelp.tableEM[languageIndex];
                                    startActivity(new Intent(prin.this, ScrollTextView.class));
                                } catch (Exception e) {
                                }
                            }
                        });

                // Create must come before show and before any typing, because the watcher reads
                // the dialog from this static field.
                equationDialog = builder.create();
                equationDialog.show();

                break;

            case R.id.rv_simplify:
                showBuyDialog();
                break;

            case R.id.rv_system:
                showBuyDialog();
                break;

            case R.id.rv_converter:
                Intent converterIntent = new Intent(this, UnitActvity.class);
                startActivity(converterIntent);
                break;

            case R.id.rv_triangle:
                Intent triangleAngleActivity = new Intent(this, Trig_CalcActivity.class);
                startActivity(triangleAngleActivity);
                break;

            // No extras are added. The title and content go only through ScrollTextView's static
            // fields, which are set before startActivity. The constants text has its newlines
            // turned into HTML line breaks.
            case R.id.rv_constants:
                ScrollTextView.title = FittingToolHelp.constants[languageIndex];
                ScrollTextView.helpContent = HtmlUtils.convertNewlinesToBr(ConstantsTable.constantsHtml);
                Intent intent = new Intent(this, ScrollTextView.class);
                startActivity(intent);
                break;

            case R.id.rv_integral:
                Intent integralIntent = new Intent(this, intac.class);
                startActivity(integralIntent);
                break;

            case R.id.rv_primitive:
                showBuyDialog();
                break;

            case R.id.rv_derivative:
                Intent derivativeIntent = new Intent(this, deract.class);
                startActivity(derivativeIntent);
                break;

            case R.id.rv_function1:
                Intent function1Intent = new Intent(this, func1.class);
                startActivity(function1Intent);
                break;

            case R.id.rv_taylor:
                Intent taylorActivity = new Intent(this, tayl.class);
                startActivity(taylorActivity);
                break;

            case R.id.rv_titration:
                Intent titrationIntent = new Intent(this, titr.class);
                startActivity(titrationIntent);
                break;

            case R.id.rv_formula:
                showBuyDialog();
                break;

            case R.id.rv_distillation:
                Intent distillationIntent = new Intent(this, dist.class);
                startActivity(distillationIntent);
                break;

            case R.id.rv_steam:
                Intent steamIntent = new Intent(this, MainMenuSteamActivity.class);
                startActivity(steamIntent);
                break;

            case R.id.rv_air:
                // The fully qualified name is needed because the simple name prin would resolve to
                // this class.
                Intent airIntent = new Intent(this, eu.valdario.jlj.cipm91airdensity.prin.class);
                startActivity(airIntent);
                break;

            case R.id.rv_periodictable:
                Intent periodicTableIntent = new Intent(this, perio.class);
                startActivity(periodicTableIntent);
                break;

            case R.id.rv_molecularweight:
                showBuyDialog();
                break;

            case R.id.rv_thermodynmics:
                Intent thermodynamicsActivity = new Intent(this, datos.class);
                startActivity(thermodynamicsActivity);
                break;

            case R.id.rv_psychrometric:
                showBuyDialog();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A ZenvaVia launcher shortcut is broadcast on every onCreate. NEW_TASK with CLEAR_TOP
        // makes the shortcut bring an existing txte activity to the top instead of stacking
        // another.
        Intent zenvaViaShortCut = new Intent(this, txte.class);
        // ACTION_MAIN makes the shortcut a plain launch of txte, without data.
        zenvaViaShortCut.setAction(Intent.ACTION_MAIN);
        zenvaViaShortCut.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        zenvaViaShortCut.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The outer broadcast carries the target intent, the label and the icon resource id. It is
        // sent through the application context with the launcher's INSTALL_SHORTCUT action.
        Intent intent = new Intent();
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, zenvaViaShortCut);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "ZenvaVia");
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, R.drawable.zenvavia);
        intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        getApplicationContext().sendBroadcast(intent);

        // These static fields are replaced on every onCreate, so after a recreation they point to
        // the newest activity.
        appContext = this;
        instance = prin.this;
        setContentView(R.layout.form_first_screen);

        // actionBar
        try {
            // Any failure in the package lookup leaves versionName as "200", which the next step
            // turns into an empty suffix.
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            versionName = Integer.toString(200);
        }
        versionSuffix = "";
        try {
            // The name is parsed as a float and truncated. "3.5" gives suffix "3", while "200"
            // gives an empty suffix. A name such as "1.2.3" fails to parse, and the suffix stays
            // empty.
            int ver = Float.valueOf(versionName).intValue();
            if (ver == 200) {
                versionSuffix = "";
            } else {
                versionSuffix = Integer.toString(ver);
            }
        } catch (Exception e) {
            // ignore
        }
        // The action bar uses the test drawable as its background, and its title is the app name,
        // " V" and versionSuffix.
        actionBar = getActionBar();
        actionBar.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.test));
        actionBar.setTitle(getString(R.string.app_name) + " V" + versionSuffix);

        // get Screen params
        Display display = getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        try {
            display.getSize(outSize);
            Screen.width = outSize.x;
            Screen.height = outSize.y;
        } catch (NoSuchMethodError e) {
            Screen.width = display.getWidth();
            Screen.height = display.getHeight();
        }

        // The size set-up runs before baseTextSize is set and before dpToPx is used below.
        LayoutHelper.updateMinSize(); LayoutHelper.updateMaxSize();
        LayoutHelper.baseTextSize = 15;

        // The index order (0 default, 1 fr, 2 de, 3 it, 4 es, 5 pt, 6 ar) must match the order of
        // every FittingToolHelp array and the switch in showBuyDialog. Any other language falls back to
        // 0.
        String language = Locale.getDefault().getLanguage();
        languageIndex = 0;
        if (language.equalsIgnoreCase("fr"))
            languageIndex = 1;
        else if (language.equalsIgnoreCase("de"))
            languageIndex = 2;
        else if (language.equalsIgnoreCase("it"))
            languageIndex = 3;
        else if (language.equalsIgnoreCase("es"))
            languageIndex = 4;
        else if (language.equalsIgnoreCase("pt"))
            languageIndex = 5;
        else if (language.equalsIgnoreCase("ar"))
            languageIndex = 6;

        // The hourglass bitmap is scaled to 20 by 30 dp in pixels and stored in
        // LayoutHelper.iconBitmap. The cast requires the resource to load as a BitmapDrawable,
        // otherwise a ClassCastException ends onCreate.
        Drawable hourglass = getResources().getDrawable(R.drawable.hourglass);
        int iconWidth = (int) LayoutHelper.dpToPx(20), iconHeight = (int) LayoutHelper.dpToPx(30);
        LayoutHelper.iconBitmap = Bitmap.createScaledBitmap(((BitmapDrawable) hourglass).getBitmap(), iconWidth, iconHeight, false);
        // The new ColorPaletteView is not kept in any field; only the constructor call itself
        // takes place.
        new ColorPaletteView(this);
        CalculatorKeypad.resetTextPaint();

        // These are resource ids from R, not color values.
        saffronColor = R.color.saffron;
        saffron2Color = R.color.saffron2;

        // Every lookup casts without a null check. An id missing from form_first_screen makes the
        // later background or listener calls throw.
        calculatorIcon = (ImageView) this.findViewById(R.id.iv_calculator);
        zenvaViaIcon = (ImageView) this.findViewById(R.id.iv_zenvavia);

        matriceIcon = (ImageView) this.findViewById(R.id.iv_matrice);
        interpolationIcon = (ImageView) this.findViewById(R.id.iv_interpolation);
        regressionIcon = (ImageView) this.findViewById(R.id.iv_regression);

        equationIcon = (ImageView) this.findViewById(R.id.iv_equation);
        converterIcon = (ImageView) this.findViewById(R.id.iv_converter);
        triangleIcon = (ImageView) this.findViewById(R.id.iv_triangle);
        graph2dIcon = (ImageView) this.findViewById(R.id.iv_graph2d);

        integralIcon = (ImageView) this.findViewById(R.id.iv_integral);
        primitiveIcon = (ImageView) this.findViewById(R.id.iv_primitive);
        derivativeIcon = (ImageView) this.findViewById(R.id.iv_derivative);

        function1Icon = (ImageView) this.findViewById(R.id.iv_function1);
        taylorIcon = (ImageView) this.findViewById(R.id.iv_taylor);

        simplifyIcon = (ImageView) this.findViewById(R.id.iv_simplify);
        systemIcon = (ImageView) this.findViewById(R.id.iv_system);
        constantsIcon = (ImageView) this.findViewById(R.id.iv_constants);

        titrationIcon = (ImageView) this.findViewById(R.id.iv_titration);
        formulaIcon = (ImageView) this.findViewById(R.id.iv_formula);
        distillationIcon = (ImageView) this.findViewById(R.id.iv_distillation);

        steamIcon = (ImageView) this.findViewById(R.id.iv_steam);
        airIcon = (ImageView) this.findViewById(R.id.iv_air);
        periodicTableIcon = (ImageView) this.findViewById(R.id.iv_periodictable);

        molecularWeightIcon = (ImageView) this.findViewById(R.id.iv_molecularweight);
        thermodynamicsIcon = (ImageView) this.findViewById(R.id.iv_thermodynmics);
        psychrometricIcon = (ImageView) this.findViewById(R.id.iv_psychrometric);

        // Each tile's id is also the case label in onClick, so the ids here and the switch there
        // must match.
        calculatorRipple = (RippleView) this.findViewById(R.id.rv_calculator);
        zenvaViaRipple = (RippleView) this.findViewById(R.id.rv_zenvavia);
        matriceRipple = (RippleView) this.findViewById(R.id.rv_matrice);
        interpolationRipple = (RippleView) this.findViewById(R.id.rv_interpolation);
        regressionRipple = (RippleView) this.findViewById(R.id.rv_regression);
        graph2dRipple = (RippleView) this.findViewById(R.id.rv_graph2d);
        equationRipple = (RippleView) this.findViewById(R.id.rv_equation);

        integralRipple = (RippleView) this.findViewById(R.id.rv_integral);
        primitiveRipple = (RippleView) this.findViewById(R.id.rv_primitive);
        derivativeRipple = (RippleView) this.findViewById(R.id.rv_derivative);

        function1Ripple = (RippleView) this.findViewById(R.id.rv_function1);
        taylorRipple = (RippleView) this.findViewById(R.id.rv_taylor);

        simplifyRipple = (RippleView) this.findViewById(R.id.rv_simplify);
        systemRipple = (RippleView) this.findViewById(R.id.rv_system);

        converterRipple = (RippleView) this.findViewById(R.id.rv_converter);
        triangleRipple = (RippleView) this.findViewById(R.id.rv_triangle);
        constantsRipple = (RippleView) this.findViewById(R.id.rv_constants);

        titrationRipple = (RippleView) this.findViewById(R.id.rv_titration);
        formulaRipple = (RippleView) this.findViewById(R.id.rv_formula);
        distillationRipple = (RippleView) this.findViewById(R.id.rv_distillation);

        steamRipple = (RippleView) this.findViewById(R.id.rv_steam);
        airRipple = (RippleView) this.findViewById(R.id.rv_air);
        periodicTableRipple = (RippleView) this.findViewById(R.id.rv_periodictable);

        molecularWeightRipple = (RippleView) this.findViewById(R.id.rv_molecularweight);
        thermodynamicsRipple = (RippleView) this.findViewById(R.id.rv_thermodynmics);
        psychrometricRipple = (RippleView) this.findViewById(R.id.rv_psychrometric);

        // Every one of the 26 tiles is registered. A tile left out here would never reach onClick.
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

        // checkPermission is asked for this process's own pid and uid. The request is only made
        // when the write permission is not yet granted.
        boolean isGranted = true;
        int result = checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Process.myPid(), Process.myUid());
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result != PackageManager.PERMISSION_GRANTED) {
            isGranted = false;
        }

        if (!isGranted) {
            String[] permission = permissions.toArray(new String[permissions.size()]);
            // From API 23 the runtime request is made with request code 20.
            ActivityCompat.requestPermissions(prin.this, permission, 20); // Can Multi Permission.
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu resource supplies the vote_mobilemaths and sendfeedback items handled in
        // onMenuItemSelected.
        getMenuInflater().inflate(R.menu.mobilemaths_menu, menu);
        return true;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // The rate item opens showRateDialog with appContext. The store itself is only opened
        // later, from the dialog's rate button.
        if (item.getItemId() == R.id.vote_mobilemaths) {
            try {
                showRateDialog(prin.appContext, "market://details");
            } catch (ActivityNotFoundException e) {
                showRateDialog(prin.appContext,
                        "http://play.google.com/store/apps/details");
            }
        } else if (item.getItemId() == R.id.sendfeedback) {
            try {
                String[] TO = {"feedback@mathapp.example"};

                // ACTION_SENDTO with a bare "mailto:" URI narrows the handlers to email apps, and
                // the recipient, subject and body go in as extras.
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:")); // only email apps should handle this

                intent.putExtra(Intent.EXTRA_EMAIL, TO);
                intent.putExtra(Intent.EXTRA_SUBJECT, "Email Subject");
                intent.putExtra(Intent.EXTRA_TEXT, "Email Text");

                // When no email app resolves the intent, nothing is started and no message is
                // shown. The toast appears only if an exception is thrown.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            } catch (Exception ex) {
                Toast.makeText(prin.this, "No handler",Toast.LENGTH_LONG).show();
            }
        }
        // Both menu items fall through to the superclass options handler, whose result is
        // returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The drawable ids are set again on each resume, before the backgrounds below use them.
        // saffron3BgDrawable is assigned along with the others.
        saffronBgDrawable = R.drawable.circular_bg_drawable_saffron;
        saffron2BgDrawable = R.drawable.circular_bg_drawable_saffron2;
        saffron3BgDrawable = R.drawable.circular_bg_drawable_saffron3;

        // setBackground exists only from JELLY_BEAN (API 16), so older systems use the deprecated
        // setBackgroundDrawable. In this branch only the calculator icon gets saffron2, and the
        // other 25 icons get saffron.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            calculatorIcon.setBackgroundDrawable(getResources().getDrawable(saffron2BgDrawable));
            zenvaViaIcon.setBackgroundDrawable(getResources().getDrawable(saffronBgDrawable));
            matriceIcon.setBackgroundDrawable(getResources().getDrawable(saffronBgDrawable));
            interpolationIcon.setBackgroundDrawable(getResources().getDrawable(saffronBgDrawable));
            regressionIcon.setBackgroundDrawable(getResources().getDrawable(saffronBgDrawable));
            equationIcon.setBackgroundDrawable(getResources().getDrawable(saffronBgDrawable));
            converterIcon.setBackgroundDrawable(getResources().getDrawable(saffronBgDrawable));
            triangleIcon.setBackgroundDrawable(getResources().getDrawable(saffronBgDrawable));
            graph2dIcon.setBackgroundDrawable(getResources().getDrawable(saffronBgDrawable));
            integralIcon.setBackgroundDrawable(getResources().getDrawable(saffronBgDrawable));
            primitiveIcon.setBackgroundDrawable(getResources().getDrawable(saffronBgDrawable));
            derivativeIcon.setBackgroundDrawable(getResources().getDrawable(saffronBgDrawable));
            function1Icon.setBackgroundDrawable(getResources().getDrawable(saffronBgDrawable));
            taylorIcon.setBackgroundDrawable(getResources().getDrawable(saffronBgDrawable));
            simplifyIcon.setBackgroundDrawable(getResources().getDrawable(saffronBgDrawable));
            systemIcon.setBackgroundDrawable(getResources().getDrawable(saffronBgDrawable));
            constantsIcon.setBackgroundDrawable(getResources().getDrawable(saffronBgDrawable));
            titrationIcon.setBackgroundDrawable(getResources().getDrawable(saffronBgDrawable));
            formulaIcon.setBackgroundDrawable(getResources().getDrawable(saffronBgDrawable));
            distillationIcon.setBackgroundDrawable(getResources().getDrawable(saffronBgDrawable));
            steamIcon.setBackgroundDrawable(getResources().getDrawable(saffronBgDrawable));
            airIcon.setBackgroundDrawable(getResources().getDrawable(saffronBgDrawable));
            periodicTableIcon.setBackgroundDrawable(getResources().getDrawable(saffronBgDrawable));
            molecularWeightIcon.setBackgroundDrawable(getResources().getDrawable(saffronBgDrawable));
            thermodynamicsIcon.setBackgroundDrawable(getResources().getDrawable(saffronBgDrawable));
            psychrometricIcon.setBackgroundDrawable(getResources().getDrawable(saffronBgDrawable));
        } else {
            // In this branch the first 17 icons, calculator through taylor, get saffron2, and the
            // last 9, titration through psychrometric, get saffron.
            calculatorIcon.setBackground(getResources().getDrawable(saffron2BgDrawable));
            zenvaViaIcon.setBackground(getResources().getDrawable(saffron2BgDrawable));
            matriceIcon.setBackground(getResources().getDrawable(saffron2BgDrawable));
            interpolationIcon.setBackground(getResources().getDrawable(saffron2BgDrawable));
            regressionIcon.setBackground(getResources().getDrawable(saffron2BgDrawable));
            graph2dIcon.setBackground(getResources().getDrawable(saffron2BgDrawable));
            equationIcon.setBackground(getResources().getDrawable(saffron2BgDrawable));
            simplifyIcon.setBackground(getResources().getDrawable(saffron2BgDrawable));
            systemIcon.setBackground(getResources().getDrawable(saffron2BgDrawable));
            converterIcon.setBackground(getResources().getDrawable(saffron2BgDrawable));
            triangleIcon.setBackground(getResources().getDrawable(saffron2BgDrawable));
            constantsIcon.setBackground(getResources().getDrawable(saffron2BgDrawable));
            integralIcon.setBackground(getResources().getDrawable(saffron2BgDrawable));
            primitiveIcon.setBackground(getResources().getDrawable(saffron2BgDrawable));
            derivativeIcon.setBackground(getResources().getDrawable(saffron2BgDrawable));
            function1Icon.setBackground(getResources().getDrawable(saffron2BgDrawable));
            taylorIcon.setBackground(getResources().getDrawable(saffron2BgDrawable));
            titrationIcon.setBackground(getResources().getDrawable(saffronBgDrawable));
            formulaIcon.setBackground(getResources().getDrawable(saffronBgDrawable));
            distillationIcon.setBackground(getResources().getDrawable(saffronBgDrawable));
            steamIcon.setBackground(getResources().getDrawable(saffronBgDrawable));
            airIcon.setBackground(getResources().getDrawable(saffronBgDrawable));
            periodicTableIcon.setBackground(getResources().getDrawable(saffronBgDrawable));
            molecularWeightIcon.setBackground(getResources().getDrawable(saffronBgDrawable));
            thermodynamicsIcon.setBackground(getResources().getDrawable(saffronBgDrawable));
            psychrometricIcon.setBackground(getResources().getDrawable(saffronBgDrawable));
        }

        // Every tile is passed to RippleAnimator on each resume. The value rises by 200 per group,
        // from 200 for the first three tiles to 1800 for the last three, and tiles in one group
        // share a value; function1 and taylor form a group of two at 1200.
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
