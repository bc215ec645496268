package callavik;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.calc.CalculatorKeypad;
import app.calc.LayoutHelper;
import com.garrivia.R;
import display.Screen;
import app.theme.ColorPaletteView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONException;

/**
 * All table state, paints, offsets and the cache are static, and the constructor points instance
 * at the newest view, so two views alive at once share and overwrite the same geometry and pan
 * state. Since ready is static too, once the cache exists later views do not rebuild it.
 */
public final class PeriodicTableView extends SurfaceView
implements SurfaceHolder.Callback
{
    public static Canvas cacheCanvas;                          /* canvas di lavoro per disegnare la tavola periodica */
    public static Bitmap cacheBitmap;                          /* bitmap con la tavola periodica non scalata */

    public static int  selectedIndex;
    public Context context;

    public static float lineHeight;                            /* altezza della linea del carattere */
    public static float baseline;                              /* offset della baseline dalla topline */
    public static float cellWidth;                             /* larghezza di un riquadro */
    public static float cellHeight;                            /* altezza di un riquadro */
    public static PeriodicTableView instance;
    public static float touchX;                                /* coordinate touch di controllo */
    public static float touchY;

    public static Canvas screenCanvas;                         /* canvas per disegnare la tavola periodica sullo schermo */

    public static SurfaceHolder holder;
    static float baseY = 0.0f;                                 /* offset y di base */

    public static float[] cellXs;                              /* coefficienti x (pixel) del riquadro */
    public static float[] cellYs;                              /* coefficienti y (pixel) del riquadro */

    static Paint numberPaint;
    public static boolean ready = false;
    public static Paint fillPaint;                             /* per disegnare i riquadri */
    static boolean dragAllowed = true;

    public boolean showDensity = false;
    public static int  lastX = -1;                             /* ultima coordinata x di evento di tocco */
    public static int  lastY = -1;                             /* ultima coordinata y di evento di tocco */

    public boolean showSymbols = false;

    static float baseXOffset = 0.0f;                           /* offset x di base */
    static ScaleGestureDetector scaleDetector;                 /* rilevatore di zoom */

    public static float offsetY = 0.0f;                        /* offset y del disegno sullo schermo */
    static Paint labelPaint;                                   /* per disegnare la label del riquadro */

    public static Hashtable elementPoints;                     /* punti di riferimento in cui individuare i diversi elementi chimici della tavola  */

    /** Memorizzo i valori x di riferimento relativi al punto in alto a sinistra
        * di ciascun riquadro, in modo da trovare il riquadro in posizione xy */
    public static Hashtable elementX;                          /* punti di riferimento x per riquadro elemento */
    public static Hashtable elementY;                          /* punti di riferimento y per riquadro elemento */

    public boolean showMass = false;
    static float focusX;
    static float focusY;
    boolean tapPending = false;
    public Paint.FontMetrics fillMetrics;
    static boolean moved = false;
    public static float downX;                                 /* coordinate iniziali per individuare movimenti dopo un evento DOWN */
    public static float downY;
    static boolean panEnabled = true;                          /* false->niente scroll */
    public static float scale = 1.0f;                          /* scala di zoom attuale */
    float leftPad, rowTop;
    long downTime;
    public static float offsetX = 0.0f;                        /* offset x del disegno sullo schermo */
    public Paint.FontMetrics labelMetrics;
    public static int colors[] = new int[180];

    static String[] massUnitLabels = {"(gr/mol): ", "(gr/mol): ", "(gr/mol): ", "(gr/mol): ", "(gr/mol): ", "(gr/mol): ",
            "(gr/mol): "};
    static String[] densityUnitLabels = {"(gr/cm<sup><small>3</small></sup>): ", "(gr/cm<sup><small>3</small></sup>): ",
            "(gr/cm<sup><small>3</small></sup>): ", "(gr/cm<sup><small>3</small></sup>): ",
            "(gr/cm<sup><small>3</small></sup>): ", "(gr/cm<sup><small>3</small></sup>): ",
            "(gr/cm<sup><small>3</small></sup>): "};

    /** altezza della linea dei numeri piccoli */
    static float smallLineHeight;
    static int activePointer = -1;                             /* tocco di trascinamento */

    /** Label degli elementi: '\t' + simbolo + '\f'. */
    public static String[] labels;

    /** Numero di colonne della tavola periodica. */
    public static int columnCount;

    /** Zoom minimo della tavola */
    static float minScale = 0.5f;

    /** Zoom massimo della tavola. */
    static float maxScale = 1.0f;

    /** Spostamento accumulato dal trascinamento. */
    static float dragX;
    static float dragY;
    public Bitmap frameBitmap;
    public boolean touchActive, dragActive, zoomActive;               /* gesture state, reset by perio on Back */

    static boolean zoomEnabled = true;
    boolean needsInit;
    /////////////////////////////////////////////
    // Constructor                             //
    /////////////////////////////////////////////
    /**
     * Costruttore di PeriodicTableView
     */
    public PeriodicTableView(Context context) {
        super(context);
        this.context = context;
        screenCanvas=new Canvas();
        instance=this;
        scaleDetector = new ScaleGestureDetector(context, new ZoomListener(this));
        panEnabled = true;
        zoomEnabled=true;
        dragAllowed = false;
    }


    /////////////////////////////////////////////
    // Instance Methods                        //
    /////////////////////////////////////////////

    /**
     * Scala un bitmap per il zoom.
     * @param inBmp bitmap da scalare
     * @param factor fattore per scalare
     * @return bitmap scalato
     */
    private static Bitmap scaleBitmap(Bitmap inBmp,float factor) {
        Bitmap b;
        // The target size is truncated to whole pixels: a 901 px wide cache at 0.5 gives 450. A
        // new bitmap is made on every call, and callers recycle it after drawing.
        b=Bitmap.createScaledBitmap(inBmp,(int)(inBmp.getWidth()*factor),(int)(inBmp.getHeight()*factor),true);
        return b;
    }


    /**
     * Disegna i riquadri della tavola periodica.
     **/
    private void drawFrame(Canvas canvas)
    {
        LayoutHelper.updateMinSize();
        LayoutHelper.updateMaxSize();
        // Here drawTable matters for what it stores: cellWidth, cellHeight and the corner tables.
        // The white rectangle drawn next covers the screen area, and the scaled cache bitmap is
        // what stays visible.
        drawTable(canvas);                                     // Disegna la tavola periodica sul canvas
        fillPaint.setColor(ColorPaletteView.instance.whiteWhite);
        canvas.drawRect(0,0,Screen.width,Screen.height,fillPaint);
        Bitmap bmp = scaleBitmap(cacheBitmap,scale);
        canvas.drawBitmap(bmp,offsetX,offsetY,fillPaint);
        bmp.recycle();
    }

    /**
     * Ridisegna la tavola scalata sul canvas dello schermo
     * secondo lo spostamento e lo zoom correnti.
     */
    public static void redrawScreen()
    {
        // Offsets are the accumulated drag plus the base offsets. They are stored before the early
        // return, so the hit test uses the new position even when nothing is repainted.
        offsetX=dragX+baseXOffset;
        offsetY=dragY+baseY;
        if (zoomEnabled || panEnabled) {
            // senza scroll non si ridisegna
            if (!panEnabled) {
                return;
            }
            if (panEnabled && zoomEnabled) {
                scaleDetector.isInProgress();
            }
            Canvas c = PeriodicTableView.screenCanvas;
            fillPaint.setColor(ColorPaletteView.instance.whiteWhite);
            c.drawRect(0, 0, Screen.width, Screen.height, fillPaint);      //riempie l'area visibile
            Bitmap bmp = scaleBitmap(cacheBitmap, scale);
            c.drawBitmap(bmp, offsetX, offsetY, fillPaint);   //disegna la parte visibile sulla bitmap per lo schermo
            bmp.recycle();                 //libera la memoria
        }
    }

    /**
     * A pending redraw wins and only repaints from the existing cache. Otherwise a pending init
     * builds paints, metrics, labels, colours and the cache once. With neither flag set nothing is
     * drawn.
     */
    private void initOrDraw(Canvas canvas){
        if (needsRedraw){
            needsRedraw = false;
            drawFrame(canvas);
            return;
        }
        if (needsInit){
            needsInit = false;
            elementPoints = new Hashtable();
            elementX = new Hashtable();
            elementY = new Hashtable();
            cellXs = new float[200]; // larghezza dell'array X di riferimento
            cellYs = new float[200]; // larghezza dell'array Y di riferimento
            labels = new String[500];
            labels = new String[500];
            labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // dichiarazione a livello di classe
            labelPaint.setAntiAlias(true);                                          // abilito l'anti-aliasing
            labelPaint.setTextSize(CalculatorKeypad.scaleToScreen(15));
            fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // dichiarazione a livello di classe
            fillPaint.setAntiAlias(false);  // disabilito l'anti-aliasing
            fillPaint.setTextSize(CalculatorKeypad.scaleToScreen(15));
            fillPaint.setStyle(Paint.Style.FILL);
            numberPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // dichiarazione a livello di classe
            numberPaint.setAntiAlias(true);                                     // abilito l'anti-aliasing
            numberPaint.setTextSize(CalculatorKeypad.scaleToScreen(8));
            numberPaint.setStyle(Paint.Style.FILL);
            // Height and top-to-baseline distance of the small font: drawing at y + smallBaseline
            // puts a small line's top at y.
            smallLineHeight = numberPaint.getFontMetrics().descent - numberPaint.getFontMetrics().ascent;
            smallBaseline = -1 * numberPaint.getFontMetrics().ascent;
            labelMetrics = fillPaint.getFontMetrics();
            fillMetrics = fillPaint.getFontMetrics();
            lineHeight = labelMetrics.descent-labelMetrics.ascent + 2;
            // Same for the symbol font, with 2 px of extra line spacing added to lineHeight.
            baseline = -labelMetrics.ascent;
            float ch = labelPaint.measureText("M");              // usa M x larghezza del riquadro
            // Each cell is three "M" widths wide and two text lines tall; 18 columns by 9 rows
            // give the cache size below.
            cellWidth = 3*ch;
            columnCount = 18;
            cellHeight = 2*lineHeight;
            leftPad = 2;
            // drawTable reads labels and colors, so both must be filled before the cache is drawn
            // below.
            fillLabels();
            fillColors();
            fillPaint.setColor(ColorPaletteView.instance.black);
            cacheBitmap = Bitmap.createBitmap(
                    (int) (cellWidth * 18),
                    (int) (cellHeight * 9),
                    Bitmap.Config.RGB_565);                                 // usa RGB_565 qui
            cacheCanvas = new Canvas(cacheBitmap);
            drawTable(cacheCanvas);
            canvas.drawBitmap(cacheBitmap, -offsetX, -offsetY, fillPaint);
            ready = true;
        }

    }

    /** Creo la label della tavola periodica. */
    private static void fillLabels(){
        // One label per grid index, blank cells included, so ElementData.symbols must hold at
        // least 162 entries.
        for (int i=0;i<162;i++){
            labels[i]="";  //\t=inizio simbolo, \f=fine simbolo
            labels[i]+='\t'+ ElementData.symbols[i] + '\f';
        }
    }

    /**Disegna la tavola periodica vera e propriamente detta sul canvas.*/
    private void drawTable(Canvas canvas){ // disegna la tavola periodica vera e propriamente detta
        // Cell size is recomputed from the current label text size on every pass, so later hit
        // tests use the dimensions of the last drawing.
        float ch = labelPaint.measureText("M");              // usa M x larghezza del riquadro
        cellWidth = 3*ch;
        cellHeight = 2*lineHeight;

        fillPaint.setColor(ColorPaletteView.instance.whiteWhite);
        canvas.drawRect(0,0,18*cellWidth,9*cellHeight,fillPaint);               // bkg chiaro per tavola

        int counta = 0;
        for (int i=0;i<18;i++){                                                 // 18 gruppi
            rowTop = 0;
            int countb = 0;

            for (int j=0;j<9;j++){                                              // 9 periodi
                // Cells are numbered row by row in an 18-wide grid, index = 18 * row + column, so
                // this 18 x 9 loop covers 0..161; row 3, column 3 gives 57. ElementData.symbols,
                // atomicWeight and atomicNumber are read at every drawn index, up to 160.
                selectedIndex = columnCount*countb + counta;                  // compone quale label assegnare

                boolean drawCell = true;
                // riquadri vuoti della tavola
                if (selectedIndex>0 && selectedIndex<17) drawCell = false;
                if (selectedIndex>19 && selectedIndex<30) drawCell = false;
                if (selectedIndex>37 && selectedIndex<48) drawCell = false;
                if (selectedIndex>116 && selectedIndex<=125) drawCell = false;
                if (selectedIndex>=144 && selectedIndex<=146) drawCell = false;
                if (selectedIndex>=126 && selectedIndex<=128) drawCell = false;
                if (selectedIndex==161) drawCell = false;

                if (selectedIndex==143) drawCell = false;

                if (drawCell) {
                    float gr = counta * cellWidth;
                    gr = gr + leftPad;

                    fillPaint.setColor(colors[selectedIndex]);
                    // The -2 on width and the +1/-2 on height leave a strip between cells where
                    // the white background shows as grid lines. The hit test in onTouchEvent trims
                    // its box by a similar margin.
                    canvas.drawRect(gr, rowTop + 1, gr + cellWidth - 2, rowTop + 1 + cellHeight - 2, fillPaint);    // il background

                    // Keys are the boxed cell index and put replaces the old entry, so each pass
                    // refreshes the maps without growing them. All stored corners are unscaled
                    // table pixels, before zoom and pan.
                    elementPoints.put(selectedIndex, new PointF(gr, rowTop + 1));
                    elementX.put(selectedIndex, gr); // punti di controllo per ciascun riquadro (valori x)
                    elementY.put(selectedIndex, rowTop + 1); // punti di controllo per ciascun riquadro (valori y)

                    cellXs[selectedIndex] = gr; // xy diventa x[indice]y[indice]
                    cellYs[selectedIndex] = rowTop + 1; // questo puo' essere usato per il touch,

                    labelPaint.setColor(ColorPaletteView.instance.black);
                    numberPaint.setColor(ColorPaletteView.instance.black);

                    short width = 0; // larghezza del simbolo
                    // The state letter defaults to 's'; only the symbols listed below switch it,
                    // together with the text colour.
                    int letter = 's'; // stato fisico: solido
                    if (ElementData.symbols[selectedIndex].equals("Hg") || ElementData.symbols[selectedIndex].equals("Br")) {
                        letter = 'l';
                        numberPaint.setColor(ColorPaletteView.instance.blue);
                        labelPaint.setColor(ColorPaletteView.instance.blue);
                    } //"liquid"
                    if (ElementData.symbols[selectedIndex].equals("H") || ElementData.symbols[selectedIndex].equals("N") ||
                            ElementData.symbols[selectedIndex].equals("O") || ElementData.symbols[selectedIndex].equals("F") ||
                            ElementData.symbols[selectedIndex].equals("Cl") || ElementData.symbols[selectedIndex].equals("He") ||
                            ElementData.symbols[selectedIndex].equals("Ne") || ElementData.symbols[selectedIndex].equals("Ar") ||
                            ElementData.symbols[selectedIndex].equals("Kr") || ElementData.symbols[selectedIndex].equals("Xe") ||
                            ElementData.symbols[selectedIndex].equals("Rn")) {
                        letter = 'g';
                        numberPaint.setColor(ColorPaletteView.instance.red);
                        labelPaint.setColor(ColorPaletteView.instance.red);
                    } //"gas"
                    int p;
                    // The characters between the leading '\t' and the closing '\f' form the
                    // symbol; a label without '\f' would run past its end and throw. Because width
                    // is a short, each += converts the sum back to a short, dropping the fraction.
                    for (p = 1; labels[selectedIndex].charAt(p) != '\f'; p++) { //misura la larghezza del simbolo
                        width += labelPaint.measureText("" + labels[selectedIndex].charAt(p));
                    }

                    boolean useCoords = false;
                    // Free room left after the symbol and the integer part of the weight, halved
                    // into a margin. Example: cell 60 px, symbol 20, weight text 16 gives 12, so
                    // the weight starts at gr + 12 and the symbol at gr + 28, ending 12 px short
                    // of the right edge. A negative value means the two do not fit side by side:
                    // the symbol is then centred alone and no numbers are drawn.
                    float coord = (cellWidth - width - numberPaint.measureText(Integer.toString((int) ElementData.atomicWeight[selectedIndex]))) / 2;
                    if (coord < 0) {
                        coord = gr + ((cellWidth - width) / 2); // coordinata X riquadro + coordinata X simbolo (senza massa atomica).
                    } else {
                        coord = gr + (coord + numberPaint.measureText(Integer.toString((int) ElementData.atomicWeight[selectedIndex]))); // coordinata X riquadro + coordinata X simbolo + coordinata X numero
                        useCoords = true;
                    }
                    for (p = 1; labels[selectedIndex].charAt(p) != '\f'; p++) { // disegna il simbolo carattere per carattere
                        canvas.drawText("" + labels[selectedIndex].charAt(p),
                                coord,
                                rowTop + (cellHeight - lineHeight) / 2 + baseline,
                                labelPaint);
                        coord += labelPaint.measureText("" + labels[selectedIndex].charAt(p)); // avanza la coordinata X per il carattere disegnato
                    }

                    // lettera dello stato fisico (s, l, g)
                    canvas.drawText(String.valueOf((char) letter),
                            counta * cellWidth + leftPad,
                            rowTop + cellHeight - smallLineHeight + smallBaseline,
                            numberPaint);

                    // The state letter above is drawn before this block resets numberPaint to
                    // black, so the letter keeps the blue or red of its state while the numbers
                    // come out black.
                    if (useCoords) { // disegna massa atomica e numero atomico
                        float u = counta * cellWidth + leftPad + ((cellWidth - width - numberPaint.measureText(Integer.toString((int) ElementData.atomicWeight[selectedIndex]))) / 2); // coordinata x
                        float v = ((rowTop + (cellHeight - lineHeight) / 2) - (smallLineHeight / 2) + 1); // coordinata y
                        float w = ((rowTop + (cellHeight - lineHeight) / 2) + (lineHeight / 2));

                        // With cellHeight = 2 * lineHeight, v is rowTop + lineHeight/2 -
                        // smallLineHeight/2 + 1 and w is rowTop + lineHeight, so this test reduces
                        // to smallLineHeight <= lineHeight. Both number lines are drawn only if
                        // both fit inside the cell.
                        if (!(v < rowTop) && !(w + smallLineHeight > rowTop + cellHeight)) {
                            String num = Integer.toString((int) ElementData.atomicWeight[selectedIndex]); // numero
                            numberPaint.setColor(ColorPaletteView.instance.black);

                            canvas.drawText(num, u, v + smallBaseline, numberPaint); // numero in alto - massa atomica
                            float x = ((cellWidth - width - numberPaint.measureText(Integer.toString((int) ElementData.atomicWeight[selectedIndex]))) / 2) + (counta * cellWidth + leftPad); // coordinata x
                            x = x + numberPaint.measureText(Integer.toString((int) ElementData.atomicWeight[selectedIndex]));
                            // Moving right by the width difference right-aligns the atomic number
                            // with the weight: weight text 16 px and number text 8 px start the
                            // number 8 px further right.
                            x = x - numberPaint.measureText(Integer.toString(ElementData.atomicNumber[selectedIndex]));

                            canvas.drawText(Integer.toString(ElementData.atomicNumber[selectedIndex]), x, w + smallBaseline, numberPaint);
                        }
                    }
                }
                rowTop += cellHeight;
                countb++;
            }
            counta++;
        }
    }

    /**Creo i colori degli elementi della tavola periodica. */
    private static void fillColors(){
        // Indices follow the same grid as drawTable, 18 * row + column. Everything starts as
        // yellowGold and the groups below overwrite it. Example: i*18 for i 1..6 is column 0 of
        // rows 1-6, and i*18+17 for i 0..5 is column 17 of rows 0-5. The two bottom rows, 129..142
        // and 147..160, get their own colours.
        for (int i = 0; i< 162; i++){
            colors[i] = ColorPaletteView.instance.yellowGold;
        }
        colors[0] = ColorPaletteView.instance.grayLightGray;
        for (int i = 1; i<= 6; i++){
            colors[i*18] = ColorPaletteView.instance.redLightCyan; // metalli alcalini
            colors[i*18+1] = ColorPaletteView.instance.yellowLightYellow; // metalli alcalino-terrosi
        }
        colors[30] = ColorPaletteView.instance.redMistyRose;

        colors[31] = ColorPaletteView.instance.grayLightGray;
        colors[32] = ColorPaletteView.instance.grayLightGray;
        colors[33] = ColorPaletteView.instance.grayLightGray;
        colors[34] = ColorPaletteView.instance.violet;

        colors[48] = ColorPaletteView.instance.blueLightBlue;
        colors[49] = ColorPaletteView.instance.redMistyRose;
        colors[50] = ColorPaletteView.instance.grayLightGray;
        colors[51] = ColorPaletteView.instance.grayLightGray;
        colors[52] = ColorPaletteView.instance.violet;

        colors[66] = ColorPaletteView.instance.blueLightBlue;
        colors[67] = ColorPaletteView.instance.redMistyRose;
        colors[68] = ColorPaletteView.instance.redMistyRose;
        colors[69] = ColorPaletteView.instance.grayLightGray;
        colors[70] = ColorPaletteView.instance.violet;

        colors[84] = ColorPaletteView.instance.blueLightBlue;
        colors[85] = ColorPaletteView.instance.blueLightBlue;
        colors[86] = ColorPaletteView.instance.redMistyRose;
        colors[87] = ColorPaletteView.instance.redMistyRose;
        colors[88] = ColorPaletteView.instance.violet;

        colors[102] = ColorPaletteView.instance.blueLightBlue;
        colors[103] = ColorPaletteView.instance.blueLightBlue;
        colors[104] = ColorPaletteView.instance.blueLightBlue;
        colors[105] = ColorPaletteView.instance.redMistyRose;
        colors[106] = ColorPaletteView.instance.violet;

        for (int i = 0; i<= 5; i++){
            colors[i*18+17] = ColorPaletteView.instance.greenLightGreen; // gas nobili
        }
        for (int i = 3; i<= 6; i++){
            colors[i*18+2] = ColorPaletteView.instance.blueCornflowerBlue; //d
            colors[i*18+3] = ColorPaletteView.instance.blueCornflowerBlue;
            colors[i*18+4] = ColorPaletteView.instance.blueCornflowerBlue;
            colors[i*18+5] = ColorPaletteView.instance.blueCornflowerBlue;
            colors[i*18+6] = ColorPaletteView.instance.blueCornflowerBlue;
            colors[i*18+7] = ColorPaletteView.instance.blueCornflowerBlue;
            colors[i*18+8] = ColorPaletteView.instance.blueCornflowerBlue;
            colors[i*18+9] = ColorPaletteView.instance.blueCornflowerBlue;
            colors[i*18+10] = ColorPaletteView.instance.blueCornflowerBlue;
            colors[i*18+11] = ColorPaletteView.instance.blueCornflowerBlue;
        }
        colors[129] = ColorPaletteView.instance.blueAquamarine; //f
        colors[130] = ColorPaletteView.instance.blueAquamarine;
        colors[131] = ColorPaletteView.instance.blueAquamarine;
        colors[132] = ColorPaletteView.instance.blueAquamarine;
        colors[133] = ColorPaletteView.instance.blueAquamarine;
        colors[134] = ColorPaletteView.instance.blueAquamarine;
        colors[135] = ColorPaletteView.instance.blueAquamarine;
        colors[136] = ColorPaletteView.instance.blueAquamarine;
        colors[137] = ColorPaletteView.instance.blueAquamarine;
        colors[138] = ColorPaletteView.instance.blueAquamarine;
        colors[139] = ColorPaletteView.instance.blueAquamarine;
        colors[140] = ColorPaletteView.instance.blueAquamarine;
        colors[141] = ColorPaletteView.instance.blueAquamarine;
        colors[142] = ColorPaletteView.instance.blueAquamarine;

        colors[147] = ColorPaletteView.instance.brownSandyBrown;
        colors[148] = ColorPaletteView.instance.brownSandyBrown;
        colors[149] = ColorPaletteView.instance.brownSandyBrown;
        colors[150] = ColorPaletteView.instance.brownSandyBrown;
        colors[151] = ColorPaletteView.instance.brownSandyBrown;
        colors[152] = ColorPaletteView.instance.brownSandyBrown;
        colors[153] = ColorPaletteView.instance.brownSandyBrown;
        colors[154] = ColorPaletteView.instance.brownSandyBrown;
        colors[155] = ColorPaletteView.instance.brownSandyBrown;
        colors[156] = ColorPaletteView.instance.brownSandyBrown;
        colors[157] = ColorPaletteView.instance.brownSandyBrown;
        colors[158] = ColorPaletteView.instance.brownSandyBrown;
        colors[159] = ColorPaletteView.instance.brownSandyBrown;
        colors[160] = ColorPaletteView.instance.brownSandyBrown;
    }


    /**
     * Posta il bitmap sullo schermo.
     */
    protected final void postFrame() {
        // lockCanvas returns null when the surface is not available. The drawBitmap call then
        // throws and is caught, and the finally block skips the unlock.
        Canvas canvas = null;
        try {
            canvas = holder.lockCanvas(null); // ottieni il canvas
            canvas.drawBitmap(frameBitmap, 0, 0, framePaint);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        finally { // sblocca solo un canvas ottenuto davvero
            if (holder != null && canvas != null)
                holder.unlockCanvasAndPost(canvas);
        }
    }

    /**
     * Metodo di override per implementare i listener per i cambiamenti di dimensione
     * @see android.view.View#onSizeChanged(int, int, int, int)
     */
    @Override
    public final void onSizeChanged (int w, int h, int oldw, int oldh) {
        // surfaceCreated sizes frameBitmap from these values, so they must be non-zero by then,
        // since createBitmap rejects a zero width or height.
        Screen.width = w;
        Screen.height = h;
        holder = getHolder();
        holder.addCallback(this);

        super.onSizeChanged (w, h, oldw, oldh);
    }

    /**
     *  Gestore per gli eventi di tocco: selezione di un elemento,
     *  trascinamento della tavola e zoom.
     */
    @Override
    public final boolean onTouchEvent (MotionEvent event) {

        if (!zoomEnabled && !panEnabled) {
            return false;
        }
        // The scale detector sees every event first, so isInProgress() already reflects the
        // current pinch when MOVE is handled.
        scaleDetector.onTouchEvent(event); // per gestione scale

        // Masking drops the pointer index bits, so ACTION_POINTER_UP matches whichever finger
        // lifts.
        switch (event.getAction()& MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: { // Pressione del tocco

                touchX = event.getX();
                touchY = event.getY();

                lastX = (int) touchX;
                lastY = (int) touchY;

                activePointer = event.getPointerId(0);
                downTime = event.getDownTime();
                downX = touchX;
                downY = touchY;
                moved = false;
                Canvas c = PeriodicTableView.screenCanvas;

                float topX;
                float topY;
                lastX = (int) touchX;
                lastY = (int) touchY;

                // Stored corners are mapped to screen pixels as corner * scale + offset; corner
                // 100 at scale 0.5 with offsetX 30 gives 80. The first match ends the loop, so the
                // lower index wins where boxes overlap.
                for (int i=0;i<162;i++) { // verifica se tocchi un riquadro
                    try {
                        if (!elementPoints.containsKey(i)) continue; // riquadro vuoto
                        topX = cellXs[i] * scale + offsetX;    // angolo superiore sinistro del riquadro sullo schermo
                        topY = cellYs[i] * scale + offsetY;

                        if ( topX <= touchX && ((topX + cellWidth * scale) - 2) >= touchX &&
                                topY <= touchY && ((topY + cellHeight * scale) - 1) >= touchY ) {
                            selectedIndex = i; // trovare il riquadro premuto
                            labelPaint.setColor(ColorPaletteView.instance.red);
                            // The highlight goes onto the screen canvas, not the cache, so the
                            // next repaint from the cache removes it.
                            c.drawRect(topX,topY,(topX + cellWidth*scale)-2,topY+1+cellHeight*scale-2,labelPaint);

                            labelPaint.setColor(ColorPaletteView.instance.whiteWhite);
                            c.drawText (labels[i],
                                    topX+(cellWidth*scale-labelPaint.measureText(labels[i]))/2,
                                    topY+(cellHeight*scale-lineHeight)/2+baseline,
                                    labelPaint);

                            // The dialog opens on ACTION_UP only if no accepted move has cleared
                            // this flag in between.
                            tapPending = true; // il dettaglio dell'elemento si apre al rilascio
                            break;
                        }
                    }
                    catch (Exception ex){
                        // ignora il riquadro
                    }
                }
                postFrame();
                moved = false; // nota: variabile usata nei movimenti successivi!
                break;
            }
            case MotionEvent.ACTION_MOVE: { // Movimento del tocco
                // Touch slop: within 1000 ms of the press and before any accepted move, moves
                // under 15 dp are ignored so a tap does not become a pan. At density 2.0 a 20 px
                // wobble is 10 dp and is dropped; after 1000 ms any movement counts. The first
                // accepted move is measured from the press point, so the whole distance is applied
                // at once.
                if (!moved && event.getEventTime()-downTime<1000) {
                    float distX = downX - event.getX();
                    float distY = downY - event.getY();
                    float distInPixels = (float) Math.sqrt(distX * distX +
                            distY * distY);
                    float distToMove = 15;
                    float distInDp = distInPixels/this.getResources().getDisplayMetrics().density;
                    if (distInDp < distToMove){
                        break;
                    }
                }
                moved = true;
                touchX = event.getX();
                touchY = event.getY();
                tapPending = false; // annulla gli eventi tap

                float x, y;

                // 1) trova l'indice del puntatore
                int activePointerIdIndex = event.findPointerIndex (activePointer);
                // 2) trova le coordinate del puntatore attivo
                x = event.getX (activePointerIdIndex);
                y = event.getY (activePointerIdIndex);

                if (panEnabled && !scaleDetector.isInProgress()) { // muovo il contenitore della tavola periodica, se ho attivato lo scroll e non sono in uno stato di zoom.
                    // lastX/lastY are ints, so each delta is taken from a truncated position and
                    // fractions are lost per event.
                    float dx = x - lastX;
                    float dy = y - lastY;
                    dragX += dx; // calcola il punto di riferimento
                    dragY += dy;
                    redrawScreen(); // aggiorna le coordinate xy di offX offY per redraw
                    postFrame();
                    lastX = (int) x; // salva l'ultima coordinata (assoluta)
                    lastY = (int) y;
                    break;
                }
                // sei in uno stato di zoom
                tapPending = false;
                // During a pinch the position is still tracked, so the first pan after it does not
                // jump by the distance the fingers travelled.
                lastX = (int) x; // salva l'ultima coordinata
                lastY = (int) y;
                postFrame();
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                // estrae l'indice del puntatore
                final int pointerIndex = (event.getAction () &
                        MotionEvent.ACTION_POINTER_INDEX_MASK) >>
                        MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                // estrae l'id del puntatore dall'evento
                final int pointerId = event.getPointerId (pointerIndex);

                // If the finger driving the pan lifts, the other one (index 1 if index 0 lifted,
                // else 0) takes over and lastX/lastY are rebased to it, so the next MOVE does not
                // jump. Only indices 0 and 1 are considered.
                if (pointerId == activePointer) {
                    // seleziona il nuovo indice del puntatore
                    final int newPointerIndex = (pointerIndex == 0 ? 1 : 0);
                    // memorizza per muovere
                    lastX = (int)  event.getX (newPointerIndex);
                    lastY = (int)  event.getY (newPointerIndex);
                    activePointer = event.getPointerId (newPointerIndex);
                }
                break;
            case MotionEvent.ACTION_UP:
                touchX= event.getX ();
                touchY = event.getY ();

                activePointer = -1;
                moved=false;

                // selectedIndex still holds the cell found by the hit test on the matching DOWN.
                if (tapPending) {
                    tapPending = false; // reset per il prossimo tap
                    onElementItemClicked(selectedIndex);
                }

                postFrame();
                break;
            case MotionEvent.ACTION_CANCEL:
                activePointer = -1;
                tapPending = false;
                break;
        }
        return true;
    }

    private void onElementItemClicked(int index) {
        // 1) Recreate the bitmap to clear selected item
        Canvas c = PeriodicTableView.screenCanvas;
        int mIndex = index;
        drawFrame(c);

        // 2) Load elements
        ArrayList<ElementInfo> elements = new ArrayList<>();
        try {
            ElementLoader elementLoader = new ElementLoader(this.context);
            elements = elementLoader.loadElements();
        } catch (JSONException | IOException e) {
        }

        // 3) Show infos in a popup
        Context context = this.context;
        // The loaded list is indexed by atomic number, entry n-1 for number n, so the loader must
        // return every element in that order. The grid index is not the list index.
        ElementInfo element = elements.get(ElementData.atomicNumber[mIndex]-1);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        String title = element.name + " (" + element.symbol + ")";
        builder.setTitle(title);

        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.chemical_dialog, null);
        ((TextView) linearLayout.findViewById(R.id.atomicNumber)).setText(element.atomicNumber);
        ((TextView) linearLayout.findViewById(R.id.atomicWeight)).setText(element.atomicWeight);
        ((TextView) linearLayout.findViewById(R.id.classification)).setText(element.classification);
        ((TextView) linearLayout.findViewById(R.id.group)).setText(element.group);
        ((TextView) linearLayout.findViewById(R.id.period)).setText(element.period);
        ((TextView) linearLayout.findViewById(R.id.bloc)).setText(element.block);
        ((TextView) linearLayout.findViewById(R.id.atomicRadius)).setText(element.atomicRadius);
        ((TextView) linearLayout.findViewById(R.id.covalentRadius)).setText(element.covalentRadius);
        ((TextView) linearLayout.findViewById(R.id.vanderwaalsRadius)).setText(element.vanderwaalsRadius);
        ((TextView) linearLayout.findViewById(R.id.phase)).setText(element.phase);
        ((TextView) linearLayout.findViewById(R.id.melting_point)).setText(element.meltingPoint);
        ((TextView) linearLayout.findViewById(R.id.boiling_point)).setText(element.boilingPoint);
        ((TextView) linearLayout.findViewById(R.id.density)).setText(element.density);
        ((TextView) linearLayout.findViewById(R.id.specific_heat)).setText(element.specificHeat);
        ((TextView) linearLayout.findViewById(R.id.fusion_heat)).setText(element.fusionHeat);
        ((TextView) linearLayout.findViewById(R.id.evaporation_heat)).setText(element.evaporationHeat);
        ((TextView) linearLayout.findViewById(R.id.thermal_conductivity)).setText(element.thermalConductivity);
        ((TextView) linearLayout.findViewById(R.id.crystal_structure)).setText(element.crystalStructure);
        ((TextView) linearLayout.findViewById(R.id.electron_configuration)).setText(element.electronConfiguration);
        ((TextView) linearLayout.findViewById(R.id.electronegativity)).setText(element.electronegativity);
        ((TextView) linearLayout.findViewById(R.id.oxidation_states)).setText(element.oxidationStates);
        ((TextView) linearLayout.findViewById(R.id.first_ionisation)).setText(element.firstIonisation);

        builder.setView(linearLayout);
        builder.show();
    }

    /**
     * Ridisegna la tavola quando cambiano le dimensioni della superficie.
     * @see android.view.SurfaceHolder.Callback#surfaceChanged(android.view.SurfaceHolder, int, int, int)
     */
    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        Screen.width = w;
        Screen.height = h;
        this.holder = getHolder();
        this.holder.addCallback(this);
        // Forces the repaint path. surfaceCreated, which the holder calls before surfaceChanged,
        // has already run the init.
        needsRedraw = true;
        initOrDraw(screenCanvas);
        postFrame();
    }

    /* (non-Javadoc)
     * @see android.view.SurfaceHolder.Callback#surfaceCreated(android.view.SurfaceHolder)
     */
    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        frameBitmap = Bitmap.createBitmap((int)Screen.width,(int)Screen.height, Bitmap.Config.ARGB_8888);
        screenCanvas.setBitmap(frameBitmap);
        this.holder = getHolder();
        this.holder.addCallback(this);
        // Once the cache exists, no flag is set here and initOrDraw draws nothing; the
        // surfaceChanged call that follows sets needsRedraw.
        if (!ready){
            needsInit = true;
            needsRedraw = false;
        }
        initOrDraw(screenCanvas);
        postFrame();
    }

    /* (non-Javadoc)
     * @see android.view.SurfaceHolder.Callback#surfaceDestroyed(android.view.SurfaceHolder)
     */
    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        try {
            frameBitmap.recycle();
        }
        catch (Exception ex) {};
    }


    int frameCount = 0;
    boolean needsRedraw = false;
    static float smallBaseline;

    Paint framePaint;
}
