/*
 * Builds a scrolling text editor out of a horizontal row: a gutter view, a 1dp divider, and an
 * inner scroller holding a frame in which the selection view, the line view and the text view are
 * stacked. This outer ScrollView scrolls vertically. On each draw, scroll and resize it works out
 * which lines are visible and stores that range in the shared typesetter, which the gutter, line
 * and text views all read. It paints its own vertical and horizontal scroll thumbs, lets the
 * vertical thumb be dragged by intercepting touches, and hides the thumbs with delayed tasks.
 * Document edits reported to it are recorded on the undo stack.
 */
package com.valtevan;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.text.Selection;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.garrivia.R;

import java.text.MessageFormat;

/**
 * The MultiLine text editor class.
 * 
 */
public final class EditorView extends ScrollView implements RangeListener, TextChangeListener, ScrollEndListener {

    /**
     * Delay in milliseconds before hideVerticalTask runs; showVerticalThumb posts the task with
     * this delay.
     */
    private static final int AUTO_HIDE_PRIMARY = 2000;

    /**
     * Delay in milliseconds before hideHorizontalTask runs; onScrollEnd posts the task with this
     * delay.
     */
    private static final int AUTO_HIDE_SECONDARY = 500;

    /**
     * The edited document. It stays null until setText, so onTextChanged, findText and the refresh
     * paths check it before use.
     */
    public LineSpannableText document;

    /**
     * Created on first use and then reused. showVerticalThumb removes any pending run before
     * posting again, so only one run is queued at a time.
     */
    private Runnable hideVerticalTask;

    private Runnable hideHorizontalTask;

    /**
     * Sum of absolute horizontal movement since ACTION_DOWN. onInterceptTouchEvent compares it
     * with totalDy to decide whether a drag is mainly horizontal.
     */
    private float totalDx;

    private float totalDy;

    /**
     * Last touch coordinates in this view's own space, not shifted by the scroll offset.
     */
    private float lastX;

    private float lastY;

    /**
     * How many lines fit in the view height, kept as a fraction. dispatchDraw and onSizeChanged
     * recompute it. The starting value of 1 keeps updateLayoutMetrics working before the first
     * measurement.
     */
    private float visibleLines = 1.0f;

    /**
     * Set on each ACTION_DOWN from the touch helper's hit test. While it is true, move events are
     * never intercepted, so drags that start on text stay with the content.
     */
    private boolean touchStartedInContent = false;

    /**
     * Where the vertical thumb was last drawn, in scrolled content coordinates. It is zeroed while
     * the thumb is hidden, so the hit test on touch-down cannot match.
     */
    private Rect verticalThumbBounds = new Rect();

    private Rect horizontalThumbBounds = new Rect();

    /**
     * NONE means not drawn, DEFAULT means drawn normally, and PRESSED means drawn pressed while
     * the thumb is being dragged.
     */
    public PressState verticalThumbState = PressState.NONE;

    public PressState horizontalThumbState = PressState.NONE;

    private Drawable thumbDrawable;

    private Drawable thumbPressedDrawable;

    private Drawable horizontalThumbDrawable;

    /**
     * Taken from the pressed drawable's intrinsic size and used for both thumb drawables.
     */
    private int thumbWidth, thumbHeight;

    private int horizontalThumbHeight;

    /**
     * Smallest width in pixels the horizontal thumb may have, set to 20dp in the constructor.
     */
    private int minThumbLength;

    private EditorView2 gutterView;

    private View dividerView;

    private TouchInterceptScrollView contentScroller;

    public CursorRenderer selectionView;

    public SelectableTextView textView;

    private TextLineView textLineView;

    /**
     * Layout engine shared by the gutter, text and line views. It holds the visible range
     * firstLine..lastLine and the line metrics. setWrapMode replaces it.
     */
    public EditorBase typesetter;

    private TouchHitTester touchHelper;

    /**
     * The open action mode, such as the one findText starts. onLineRangeChanged finishes it.
     */
    public android.support.v7.view.ActionMode actionMode;

    /** Keep track of undo-able commands */
    private final UndoManager commandStack;

    /**
     * Order matters here. The views must exist before setWrapMode, because setWrapMode attaches
     * the typesetter to them. setWrapMode must run before applyFontPreferences, which dereferences
     * the typesetter.
     */
    public EditorView(Context context) {
        super(context);
        // Stretches the child to at least the viewport height, so short documents still fill the
        // view.
        setFillViewport(true);
        setSmoothScrollingEnabled(true);
        // The built-in bar is off because dispatchDraw paints a custom thumb.
        setVerticalScrollBarEnabled(false);
        setWillNotDraw(false);

        // SRC_ATOP tinting keeps each drawable's alpha shape and replaces its colour with the
        // theme accent.
        int accent = ThemeUtils.getThemeColor(getContext(), R.attr.colorAccent);
        this.thumbDrawable = getResources().getDrawable(R.drawable.fastscroll_default);
        this.thumbDrawable.setColorFilter(accent, PorterDuff.Mode.SRC_ATOP);
        this.thumbPressedDrawable = getResources().getDrawable(R.drawable.fastscroll_pressed);
        this.thumbPressedDrawable.setColorFilter(accent, PorterDuff.Mode.SRC_ATOP);
        this.horizontalThumbDrawable = getResources().getDrawable(R.drawable.scrollbar_horizontal);
        this.horizontalThumbDrawable.setColorFilter(accent, PorterDuff.Mode.SRC_ATOP);

        this.thumbWidth = this.thumbPressedDrawable.getIntrinsicWidth();
        this.thumbHeight = this.thumbPressedDrawable.getIntrinsicHeight();
        this.horizontalThumbHeight = this.horizontalThumbDrawable.getIntrinsicHeight();

        // Converts 20dp to pixels. For example, a density of 2.0 gives 40px.
        this.minThumbLength = Math.round(20 * getResources().getDisplayMetrics().density);

        // Create a LinearLayout to hold the gutter and the body
        LinearLayout body = new LinearLayout(getContext());
        body.setWillNotDraw(true);
        // Full width, with the height following the children. The fill-viewport setting then
        // stretches this row to at least the visible height.
        LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        body.setLayoutParams(params);
        body.setOrientation(LinearLayout.HORIZONTAL);
        addView(body);

        // CREATE THE GUTTER
        this.gutterView = new EditorView2(getContext());
        // The gutter's width follows its content, and its height matches the row.
        params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        this.gutterView.setLayoutParams(params);
        this.gutterView.setPadding(ThemeUtils.dpToPx(getResources(), 2), 
                ThemeUtils.dpToPx(getResources(), 5), ThemeUtils.dpToPx(getResources(), 2), 
                ThemeUtils.dpToPx(getResources(), 5));
        body.addView(this.gutterView);

        // CREATE THE GUTTER DIVIDER
        this.dividerView = new View(getContext());
        // A 1dp wide strip running the full height of the row.
        params = new FrameLayout.LayoutParams(ThemeUtils.dpToPx(getResources(), 1), 
                LayoutParams.MATCH_PARENT);
        this.dividerView.setLayoutParams(params);
        body.addView(this.dividerView);

        // CREATE THE SCROLLVIEW THAT SCROLLS BOTH THE EDITOR AND SELECTION VIEW
        this.contentScroller = new TouchInterceptScrollView(getContext());
        params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.contentScroller.setLayoutParams(params);
        this.contentScroller.setPadding(0, 0, 0, 0);
        this.contentScroller.setFillViewport(true);
        // Registers this view for onScrollEnd, which shows the horizontal thumb.
        this.contentScroller.scrollListener = this;
        body.addView(this.contentScroller);

        // FrameLayout draws children in the order they are added. The selection view is painted
        // first, then the line view, with the text view on top.
        FrameLayout container = new FrameLayout(getContext());
        container.setWillNotDraw(true);
        // Width follows the content, so the frame can grow wider than the scroller and scroll
        // horizontally.
        params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        container.setLayoutParams(params);
        this.contentScroller.addView(container);

        // SET UP THE SELECTION VIEW
        this.selectionView = new CursorRenderer(getContext());
        params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.selectionView.setLayoutParams(params);
        // Same 5dp vertical padding as the text view, but no horizontal padding.
        this.selectionView.setPadding(0, ThemeUtils.dpToPx(getResources(), 5), 0, 
                ThemeUtils.dpToPx(getResources(), 5));
        this.selectionView.cursorPaint.setColor(ThemeUtils.getThemeColor(getContext(), R.attr.highlightColor));
        this.selectionView.selectionPaint.setColor(ThemeUtils.getThemeColor(getContext(), R.attr.selectionColor));
        container.addView(this.selectionView);

        // ADD THE CURSOR VIEW
        this.textLineView = new TextLineView(getContext());
        params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.textLineView.setLayoutParams(params);
        this.textLineView.setPadding(ThemeUtils.dpToPx(getResources(), 5), 
                ThemeUtils.dpToPx(getResources(), 5), ThemeUtils.dpToPx(getResources(), 5), 
                ThemeUtils.dpToPx(getResources(), 5));
        container.addView(this.textLineView);

        // CREATE AND ADD THE TEXT BODY
        this.textView = new SelectableTextView(getContext());
        params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.textView.setLayoutParams(params);
        this.textView.setPadding(ThemeUtils.dpToPx(getResources(), 5), 
                ThemeUtils.dpToPx(getResources(), 5), ThemeUtils.dpToPx(getResources(), 5), 
                ThemeUtils.dpToPx(getResources(), 5));
        // Key events from the text view go to EscapeKeyListener, which is given this editor.
        this.textView.setOnKeyListener(new EscapeKeyListener(this));
        container.addView(this.textView);

        // BIND THE TEXT VIEW TO IT'S LISTENER
        this.textView.selectionListener = this.selectionView;

        // SET UP THE TOUCH HELPER
        this.touchHelper = new TouchHitTester(this, this.contentScroller, this.textView);
        // The inner scroller hands its touches to this helper, and onInterceptTouchEvent also uses
        // it to test whether a touch lands on text.
        this.contentScroller.touchHandler = this.touchHelper;

        // read configuration
        SharedPreferences settings =
                PreferenceManager.getDefaultSharedPreferences(getContext());

        // intitialize the layout by wordwrap mode
        setWrapMode(settings.getBoolean("lineWrap", false), false);

        // show line numbers?
        setGutterVisible(settings.getBoolean("lineNumbers", true));

        // apply font type and size
        applyFontPreferences(false);

        // create a new command stack and attach it to the editor
        this.commandStack = new UndoManager(this);
    }

    private void updateLayoutMetrics(float top, boolean notify) {
        int newLastLine;
        boolean updateMain;

        int oldFirstLine = this.typesetter.firstLine;
        int oldLastLine = this.typesetter.lastLine;

        // Get the line at the given position
        int newFirstLine = this.typesetter.getLineAtY(this.textView, top);
        newLastLine = Math.round(this.visibleLines) + newFirstLine + 1;

        // Clip the last visible line
        if (newLastLine > this.typesetter.getLineCount()) {
            newLastLine = this.typesetter.getLineCount();
        }

        // Set the new range and align to the view
        this.typesetter.visibleLines = this.visibleLines;
        this.typesetter.firstLine = newFirstLine;
        this.typesetter.lastLine = newLastLine;

        // If the range is unchanged, the redraw below is skipped, so repeated scroll callbacks at
        // the same position cost nothing.
        updateMain = oldFirstLine != newFirstLine || oldLastLine != newLastLine;

        // Inform the text body
        if (notify && updateMain) {
            this.textLineView.invalidate();
            this.gutterView.invalidate();
            this.textView.refreshCursor(null);
        }
    }

    /**
     * Cancels any pending hide, shows the vertical thumb and hides the horizontal one, so at most
     * one thumb is visible. It then re-arms the hide task for AUTO_HIDE_PRIMARY ms and requests a
     * redraw.
     */
    private void showVerticalThumb() {
        if (this.hideVerticalTask != null) {
            this.removeCallbacks(this.hideVerticalTask);
        }
        this.verticalThumbState = PressState.DEFAULT;
        this.horizontalThumbState = PressState.NONE;
        if (this.hideVerticalTask == null) {
            this.hideVerticalTask = new PrimaryStateResetter(this);
        }
        this.postDelayed(this.hideVerticalTask, AUTO_HIDE_PRIMARY);
        this.invalidate();
    }

    /**
     * Called by the inner scroller when it stops. Does nothing while the horizontal thumb is
     * PRESSED. Otherwise it shows the horizontal thumb, hides the vertical one, and schedules the
     * hide after AUTO_HIDE_SECONDARY ms.
     */
    @Override
    public final void onScrollEnd() {
        if (this.horizontalThumbState != PressState.PRESSED) {
            if (this.hideHorizontalTask != null) {
                this.removeCallbacks(this.hideHorizontalTask);
            }
            this.horizontalThumbState = PressState.DEFAULT;
            this.verticalThumbState = PressState.NONE;
            if (this.hideHorizontalTask == null) {
                this.hideHorizontalTask = new SecondaryStateResetter(this);
            }
            this.postDelayed(this.hideHorizontalTask, AUTO_HIDE_SECONDARY);
            this.invalidate();
        }
    }

    /**
     * Selects a text range and shows it. A negative, empty or reversed range hides the selection
     * drawing with -1, -1. Of those, only equal positions (including equal negative ones) are
     * still passed on as a collapsed selection; reversed or negative ranges leave the text
     * selection as it was.
     */
    public final void selectRange(int start_pos, int end_pos) {
        CursorPosition startpt, endpt;

        if (start_pos < 0 || end_pos < 0 || start_pos >= end_pos) {
            // points are off screen and invalid
            this.selectionView.showCursorLine(-1, -1, this.typesetter.lineHeight);

            if (start_pos == end_pos) {
                this.textView.setSelectionIfChanged(start_pos, end_pos);
            }

            return;
        }

        // The text selection is set before the pixel positions are taken for the selection view.
        this.textView.setSelectionIfChanged(start_pos, end_pos);

        // get the start and end point screen positions
        startpt = this.typesetter.getLinePosition(this.textView, start_pos);
        endpt = this.typesetter.getLinePosition(this.textView, end_pos);

        // use the typesetter's layout metrics to layout the selection
        this.selectionView.showSelection(startpt.offsetX, startpt.offsetY, endpt.offsetX, endpt.offsetY,
                this.typesetter.lineHeight);

        // Asks the scrolling ancestors to bring into view the rectangle from the start point to
        // the bottom of the end line.
        this.selectionView.requestRectangleOnScreen(new Rect((int) startpt.offsetX, (int) startpt.offsetY,
                (int) endpt.offsetX, (int) (endpt.offsetY + this.typesetter.lineHeight)));
    }

    /**
     * Records edits on the undo stack. An edit whose removed and inserted text are equal, such as
     * replacing "a" with "a", is not recorded. Edits are also ignored while no document is set.
     */
    @Override
    public final void onTextChanged(int modifiedAt, String removed, String inserted) {
        // push the edit to the command stack unless the removed and
        // inserted text are equal
        if (this.document != null && !AppUtils.areEqual(removed, inserted)) {
            this.commandStack.perform(new TextEditAction(modifiedAt, removed, inserted));
        }
    }

    /**
     * Searches forward from the current selection end. A match is selected and a find/replace
     * action mode opens with the match bounds and all search settings. A miss shows a toast built
     * from the search_failed string. Any throwable is reported through AppUtils.showError instead
     * of being propagated.
     */
    public final void findText(String find, String replace, boolean matchCase, boolean regex, boolean wrap) {
        Context context = this.getContext();

        // Does nothing unless the context is an android.support.v7.app.AppCompatActivity.
        if (!(context instanceof android.support.v7.app.AppCompatActivity)) {
            return;
        }
        if (this.document == null) {
            return;
        }

        // perform the search
        try {
            Point sel =
                    RegexUtils.findNext(this.document, find, Selection.getSelectionEnd(this.document),
                            matchCase, regex, wrap);

            if (sel != null) {
                this.textView.clearSelection();
                this.selectRange(sel.x, sel.y);
                // Kept so onLineRangeChanged can close the bar once the visible lines change.
                this.actionMode = ((android.support.v7.app.AppCompatActivity) context)
                        .startSupportActionMode(new FindReplaceActionMode(this, sel.x, sel.y, find, replace, matchCase, regex, wrap));
            } else {
                Toast
                        .makeText(getContext(),
                                MessageFormat.format(getContext().getString(R.string.search_failed), find),
                                Toast.LENGTH_LONG).show();
            }
        } catch (Throwable e) {
            // After an OutOfMemoryError a collection is requested before the error dialog is
            // built.
            if (e instanceof OutOfMemoryError) {
                System.gc();
            }

            AppUtils.showError(this.getContext(), R.string.operation_failed, e, true);
        }
    }

    /**
     * Reads theme colours and the font preferences and hands them to the typesetter, then clears
     * the selection. It needs a non-null typesetter. notifyListeners makes the document refresh
     * its listeners, if a document is set.
     */
    public final void applyFontPreferences(boolean notifyListeners) {
        // Get the fresh colors
        int textColor = ThemeUtils.getThemeColor(getContext(), R.attr.textColor);
        int gutterColor = ThemeUtils.getThemeColor(getContext(), R.attr.gutterColor);

        
        int dividerColor = ThemeUtils.getThemeColor(getContext(), R.attr.dividerColor);
        this.dividerView.setBackgroundColor(dividerColor);

        int accentColor = ThemeUtils.getThemeColor(getContext(), R.attr.colorAccent);
        this.textView.caretPaint.setColor(accentColor);
        
        // reset the font type
        Typeface textFont = Typeface.DEFAULT;

        // read the preferences
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getContext());

        // font type
        String fontType  = settings.getString("fontType", "FONT_NORMAL");

        if ("FONT_MONOSPACE".equals(fontType)) {
            textFont = Typeface.MONOSPACE;
        } else if ("FONT_SANS_SERIF".equals(fontType)) {
            textFont = Typeface.SANS_SERIF;
        } else if ("FONT_SERIF".equals(fontType)) {
            textFont = Typeface.SERIF;
        } else if ("FONT_EXTERNAL".equals(fontType)) {
            // A missing path leaves the default typeface; a load failure is logged and the default
            // is also kept.
            String fontPath = settings.getString("fontPath", null);

            if (fontPath != null) {
                try {
                    Typeface font = Typeface.createFromFile(fontPath);
                    // A null result from the factory keeps the current typeface.
                    textFont = font != null ? font : textFont;
                } catch (Throwable e) {
                    AppLog.logErrorMessage("Error when parsing external font: "
                            + e.getMessage());
                }
            }
        } else if ("ROBOTO_LIGHT".equals(fontType)) {
            try {
                Typeface font = Typeface.createFromAsset(getContext().getAssets(),
                        "fonts/Roboto-Light.ttf");
                // For this face and the medium one, a failure keeps DEFAULT. The remaining asset
                // faces fall back to SERIF instead.
                textFont = font != null ? font : textFont;
            } catch (Throwable e) {
                // keep the default typeface
            }
        } else if ("ROBOTO_MEDIUM".equals(fontType)) {
            try {
                Typeface font = Typeface.createFromAsset(getContext().getAssets(),
                        "fonts/Roboto-Medium.ttf");
                textFont = font != null ? font : textFont;
            } catch (Throwable e) {
                // keep the default typeface
            }
        } else if ("ROBOTO_REGULAR".equals(fontType)) {
            try {
                Typeface font = Typeface.createFromAsset(getContext().getAssets(),
                        "fonts/Roboto-Regular.ttf");
                textFont = font != null ? font : textFont;
            } catch (Throwable e) {
                // Unlike the light and medium faces, a failure here switches to SERIF.
                textFont = Typeface.SERIF;
            }
        }
        else if ("Xerox_Sans_Serif_Narrow_Bold".equals(fontType)) {
            try {
                Typeface font = Typeface.createFromAsset(getContext().getAssets(),
                        "fonts/Xerox_Sans_Serif_Narrow_Bold.ttf");
                textFont = font != null ? font : textFont;
            } catch (Throwable e) {
                textFont = Typeface.SERIF;
            }
        }
        else if ("Xerox_Sans_Serif_Narrow_Oblique".equals(fontType)) {
            try {
                Typeface font = Typeface.createFromAsset(getContext().getAssets(),
                        "fonts/Xerox_Sans_Serif_Narrow_Oblique.ttf");
                textFont = font != null ? font : textFont;
            } catch (Throwable e) {
                textFont = Typeface.SERIF;
            }
        }
        else if ("Xerox_Sans_Serif_Wide".equals(fontType)) {
            try {
                Typeface font = Typeface.createFromAsset(getContext().getAssets(),
                        "fonts/Xerox_Sans_Serif_Wide.ttf");
                textFont = font != null ? font : textFont;
            } catch (Throwable e) {
                textFont = Typeface.SERIF;
            }
        }
        else if ("Xerox_Serif_Narrow_Italic".equals(fontType)) {
            try {
                Typeface font = Typeface.createFromAsset(getContext().getAssets(),
                        "fonts/Xerox_Serif_Narrow_Italic.ttf");
                textFont = font != null ? font : textFont;
            } catch (Throwable e) {
                textFont = Typeface.SERIF;
            }
        }
        else if ("Xerox_Serif_Wide".equals(fontType)) {
            try {
                Typeface font = Typeface.createFromAsset(getContext().getAssets(),
                        "fonts/Xerox_Serif_Wide.ttf");
                textFont = font != null ? font : textFont;
            } catch (Throwable e) {
                textFont = Typeface.SERIF;
            }
        }
        else if ("Xerox_Serif_Wide_Bold".equals(fontType)) {
            try {
                Typeface font = Typeface.createFromAsset(getContext().getAssets(),
                        "fonts/Xerox_Serif_Wide_Bold.ttf");
                textFont = font != null ? font : textFont;
            } catch (Throwable e) {
                textFont = Typeface.SERIF;
            }
        }
        else if ("Xerox_Serif_Wide_Italic".equals(fontType)) {
            try {
                Typeface font = Typeface.createFromAsset(getContext().getAssets(),
                        "fonts/Xerox_Serif_Wide_Italic.ttf");
                textFont = font != null ? font : textFont;
            } catch (Throwable e) {
                textFont = Typeface.SERIF;
            }
        }

        // go get the font size
        int textSize = settings.getInt("fontSizeLang", 0x18);
        // lets make the space between the lines bigger
        int lineSpacingDp = settings.getInt("lineSpacing", 2);
        
        // apply the style
        this.typesetter.setTextStyle(textFont, textSize, textColor, gutterColor, lineSpacingDp,
                this.getResources().getDisplayMetrics());

        // notify the refresh listeners only if requested
        if (notifyListeners) {
            if (this.document != null) {
                this.document.notifyRefreshListeners();
            }
        }

        // Clears the selection, which may no longer match the new metrics.
        this.textView.clearSelection();
    }

    /**
     * Installs a new typesetter even when the mode is unchanged: LineNumberGutter2 when wrapping,
     * LineNumberGutter otherwise. It is attached to all three body views. The document and fonts
     * are applied again only when a typesetter already existed. On the first call, from the
     * constructor, there is no document yet, and the constructor applies fonts right afterwards.
     */
    public final void setWrapMode(boolean wordWrap, boolean notify) {

        EditorBase oldTypesetter = this.typesetter;
        this.typesetter = wordWrap ? new LineNumberGutter2() : new LineNumberGutter();
        
        // attach the typesetter to the bodyviews
        this.gutterView.setLayout(this.typesetter);
        this.textView.setLayout(this.typesetter);
        this.textLineView.setLayout(this.typesetter);

        // if this is the first format call then don't refresh the document
        if (oldTypesetter != null) {
            this.typesetter.setDocument(this.document);
            this.applyFontPreferences(false);
        }

        // notify the listeners?
        if (notify && this.document != null) {
            this.document.notifyRefreshListeners();
        }
    }

    /**
     * Any change of the visible line range finishes the open action mode. The field itself keeps
     * its reference.
     */
    @Override
    public final void onLineRangeChanged(int oldFirstLine, int newFirstLine) {
        if (this.actionMode != null) {
            this.actionMode.finish();
        }
    }

    /**
     * Recomputes visibleLines on each draw as the usable height divided by the line pitch.
     * Example: height 1010 with 5px top and bottom padding gives 1000; a line height of 40 plus
     * spacing of 10 gives 20 lines. The range is updated with notify false, so nothing is
     * invalidated from inside the draw pass.
     */
    @Override
    protected final void dispatchDraw(Canvas canvas) {
        // get the pixel width and subtract for the padding
        float textHeight = this.getHeight() - this.textView.getPaddingBottom()
                - this.textView.getPaddingTop();

        // Adjust the total body height
        this.visibleLines = textHeight / (this.typesetter.lineHeight + this.typesetter.lineSpacing);

        // now update the map range given the page range
        this.updateLayoutMetrics(this.getScrollY(), false);

        // Children are drawn first, so the thumbs painted below sit on top of the text.
        super.dispatchDraw(canvas);

        // DRAW THE THUMBS
        if ((this.verticalThumbState == PressState.DEFAULT)
                || (this.verticalThumbState == PressState.PRESSED)) {
            // The vertical thumb is placed flush with the right edge.
            int size = this.getWidth() - this.thumbWidth;
            int offSetY = this.getScrollY();
            int realHeight = this.textView.getHeight();
            int windowHeight = this.getHeight();
            float nonVisible = realHeight - windowHeight;
            // The thumb top is scrollY + (windowHeight - thumbHeight) * scrollY / (textHeight -
            // windowHeight). Example: text 3000, window 1000, scrollY 1000 and thumb 100 give pct
            // 0.5 and a top of 1450. scrollY is added because the canvas is in scrolled content
            // space. Content that fits the window gives pct 0.
            float pct = realHeight <= windowHeight ? 0 : offSetY / nonVisible;
            int innerScrollTopY =
                    offSetY + Math.round((windowHeight - this.thumbHeight) * pct);
            // Keeps the thumb's bottom inside the visible window.
            if ((innerScrollTopY + this.thumbHeight) > (offSetY + windowHeight)) {
                innerScrollTopY = offSetY + windowHeight - this.thumbHeight;
            }
            this.verticalThumbBounds
                    .set(size, innerScrollTopY, size + this.thumbWidth, innerScrollTopY
                            + this.thumbHeight);

            if (this.verticalThumbState == PressState.DEFAULT) {
                this.thumbDrawable.setBounds(this.verticalThumbBounds);
                this.thumbDrawable.draw(canvas);
            } else {
                this.thumbPressedDrawable.setBounds(this.verticalThumbBounds);
                this.thumbPressedDrawable.draw(canvas);
            }
        } else {
            // Zero bounds make the touch-down hit test fail while the thumb is hidden.
            this.verticalThumbBounds.set(0, 0, 0, 0);
        }

        if (this.horizontalThumbState == PressState.DEFAULT) {
            // determine the position of the scroll bar
            int offset = this.getScrollY();
            // The horizontal thumb is drawn along the bottom edge of the visible window, in
            // content coordinates.
            int innerScrollTopY = offset + this.getHeight() - this.horizontalThumbHeight;

            // Get the pixel width of the actual area to map
            int currPos = this.contentScroller.getScrollX();
            int realWidth = this.textView.getWidth();
            int screenBarOffset = this.contentScroller.getLeft();
            int screenWidth = this.getWidth() - screenBarOffset;

            // the thumb length is the visible share of the text width
            int width = screenWidth * screenWidth / realWidth;

            // Make sure width is big enough to avoid conversion errors
            if (width < this.minThumbLength) {
                width = this.minThumbLength;
            }

            // Convert the position
            int leftSide = Math.round((float) currPos / realWidth * screenWidth) + screenBarOffset;

            // make sure that the scrollbar doesn't run past the right edge of the
            // screen
            if ((leftSide + width) > (screenWidth + screenBarOffset)) {
                leftSide = (screenWidth + screenBarOffset) - width;
            }

            this.horizontalThumbBounds.set(leftSide, innerScrollTopY, width + leftSide,
                    innerScrollTopY + this.horizontalThumbHeight);
            this.horizontalThumbDrawable.setBounds(this.horizontalThumbBounds);
            this.horizontalThumbDrawable.draw(canvas);
        } else {
            this.horizontalThumbBounds.set(0, 0, 0, 0);
        }
    }

    public final UndoManager getCommandStack() {
        return this.commandStack;
    }

    public final LineSpannableText getText() {
        return this.document;
    }

    /**
     * Returning false leaves the event with the child; returning true hands the gesture to this
     * ScrollView. A press on the vertical thumb is not intercepted, yet the following moves still
     * pass through here, and the drag is done with scrollTo. The touch y is shifted by scrollY
     * because the thumb bounds are stored in content coordinates.
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {

        // intercepts touches on the FastScroller for processing vs.
        // letting the ScrollView do the processing
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            this.totalDx = this.totalDy = 0;
            this.lastX = event.getX();
            this.lastY = event.getY();

            if (this.touchHelper != null) {
                this.touchStartedInContent =
                        this.touchHelper.isTouchOnText(event.getRawX(), event.getRawY());
            }

            if (this.verticalThumbBounds.contains(Math.round(this.lastX),
                    Math.round(this.lastY + this.getScrollY()))) {
                this.verticalThumbState = PressState.PRESSED;
                this.invalidate();
                return false;
            }
            return super.onInterceptTouchEvent(event);
        case MotionEvent.ACTION_MOVE:
            // track the drag distance
            float x = event.getX();
            float y = event.getY();
            this.totalDx += Math.abs(x - this.lastX);
            this.totalDy += Math.abs(y - this.lastY);
            this.lastX = x;
            this.lastY = y;

            if (this.verticalThumbState == PressState.PRESSED) {
                // determine new position of scroll bar
                float pct =
                        Math.min(this.lastY / (this.getHeight() - this.thumbHeight), 1.0f);
                int top =
                        Math.round((this.textView.getHeight() - this.getHeight()) * pct);
                this.scrollTo(this.getScrollX(), top);
                return false;
            }

            // don't intercept if the touchstart is within the content or
            // it looks more horizontal than vertical
            if (this.totalDy == 0 || this.touchStartedInContent
                    || this.totalDx > this.totalDy) {
                return false;
            }
            return super.onInterceptTouchEvent(event);

        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL: {
            // Releasing the thumb returns it to DEFAULT and restarts its hide timer. The break
            // leads to the final return, which intercepts the up event.
            if (this.verticalThumbState == PressState.PRESSED) {
                this.showVerticalThumb();
                break;
            }
            return super.onInterceptTouchEvent(event);
        }
        default:
            return super.onInterceptTouchEvent(event);
        }

        // Reached only when a thumb drag ends.
        return true;
    }

    /**
     * Updates the visible range with notify set, so the gutter, line view and cursor follow the
     * scroll. While the thumb is being dragged it stays PRESSED. Otherwise it is shown only when
     * the child plus padding is taller than this view.
     */
    @Override
    protected final void onScrollChanged(int l, int t, int oldl, int oldt) {
        boolean canScroll;
        super.onScrollChanged(l, t, oldl, oldt);

        // notify listener we are viewing new page
        this.updateLayoutMetrics(t, true);

        // handle auto-hiding vertical thumb
        if (this.verticalThumbState != PressState.PRESSED) {

            // show the thumb if the content can be scrolled
            View view = getChildAt(0);
            canScroll =
                    view != null
                            && getHeight() < (view.getHeight() + getPaddingTop() + getPaddingBottom());

            if (canScroll) {
                this.showVerticalThumb();
            }
        }
    }

    /**
     * Uses the same line count formula as dispatchDraw, but notifies, so the views repaint for the
     * new height.
     */
    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // get the pixel width and subtract for the padding
        float textHeight = h - this.textView.getPaddingBottom() - this.textView.getPaddingTop();

        // Adjust the total body height
        this.visibleLines = textHeight / (this.typesetter.lineHeight + this.typesetter.lineSpacing);

        this.updateLayoutMetrics(this.getScrollY(), true);
    }

    /**
     * The input method is restarted only when the flag changes, so the keyboard picks up the new
     * capitalisation setting.
     */
    public final void setAutoCap(boolean enabled) {
        if (enabled != textView.autoCap) {
            textView.autoCap = enabled;
            if (textView.inputMethodManager != null) {
                textView.inputMethodManager.restartInput(textView);
            }
        }
    }

    public final void setCommandStackListener(ChangeListener listener) {
        this.commandStack.changeListener = listener;
    }

    public final void setEditable(boolean editable) {
        this.textView.setEditable(editable);
    }

    /**
     * GONE lets the gutter's width go to the text. INVISIBLE keeps the divider's 1dp slot.
     */
    public final void setGutterVisible(boolean visible) {
        this.gutterView.setVisibility(visible ? View.VISIBLE : View.GONE);
        this.dividerView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Null rules are ignored. Restarting input happens only when the mode changes.
     */
    public final void setImeBehavior(String rules) {
        if (rules != null && !rules.equals(textView.autoCorrectMode)) {
            textView.autoCorrectMode = rules;
            if (textView.inputMethodManager != null) {
                textView.inputMethodManager.restartInput(textView);
            }
        }
    }

    /**
     * Detaches from the previous document, then attaches this view as text-change listener
     * (without duplicates) and as span watcher to the new one. The new document goes to the
     * typesetter and to the three body views, and the undo history is reset. The argument must not
     * be null, because it is dereferenced right after being stored.
     */
    public final void setText(LineSpannableText spannable) {
        // free up resources if the spannable already existed
        boolean already_existed = false;
        if (this.document != null) {
            already_existed = true;
            this.document.textChangeListeners.remove(this);
            this.document.removeSpanWatcher(this);
        }

        // set the reference and bind to the views
        this.document = spannable;
        if (!this.document.textChangeListeners.contains(this)) {
            this.document.textChangeListeners.add(this);
        }

        this.document.addSpanWatcher(this);
        this.typesetter.setDocument(spannable);
        this.textView.setDocument(this.document);
        this.textLineView.setDocument(this.document);
        this.gutterView.setDocument(this.document);

        // clear the stack
        commandStack.undoStack.clear();
        commandStack.redoStack.clear();
        commandStack.savedIndex = 0;
        commandStack.notifyChanged();

        // refresh all UIViews (will result in redraw)
        // only need to do this if an existing one was replaced
        if (already_existed) {
            // Forces a redraw only when an earlier document was replaced.
            this.document.notifyRefreshListeners();
        }
    }
}
