package app.calc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.KeyEvent;

import com.garrivia.AppState2;

import triangle.ActivityState;
import display.Screen;
import app.menu.IconListPanel;
import app.theme.ColorPaletteView;

import java.util.Timer;

/**
 * Formula input pad. The text buffer marks the start with '\t', line breaks with '\r'
 * and the end of the text with '\f'.
 */
public final class DetectorProbe extends FormulaEditor {
    public int pendingKey;
    public boolean cursorLocked;
    /**
     * Layout and caret values that the Menu key copies back into the live fields when it leaves
     * edit mode. The names do not match one to one: savedBitmapY goes to gridBottom, savedTop to
     * gridTop, savedLeft to textLeft, savedScrollMin and savedScrollMax to textTop and textBottom,
     * and savedWidth to textRight.
     */
    int savedRows;
    int savedColumns;
    float savedCellWidth;
    float savedCellHeight;
    float savedPanelHeight;
    int savedKeyIndex;
    int savedColor;
    float savedBitmapY;
    float savedTop;
    float savedLeft;
    float savedScrollMin;
    float savedScrollMax;
    float savedWidth;
    float savedX;
    float savedY;
    boolean savedDrawing;
    /**
     * Android key code that onKey dispatches on. dispatchKeyName and the Menu branch overwrite it
     * before calling onKey again, so afterwards it holds the last code handled, which need not be
     * the one pressed.
     */
    public int keyCode;
    public boolean isScrolling;
    public boolean isLongPress;
    /**
     * Latest touch point, set from outside before moveCursorToTouch or handleDrag; both read these
     * fields instead of taking arguments.
     */
    public float touchX;
    public float touchY;
    public boolean isTouchActive;
    /**
     * Both flags are cleared at the start of moveCursorToTouch; isCursorMoved is set again only
     * when the touch falls inside the text area.
     */
    public boolean isCursorMoved;
    public boolean isTouchMoved;
    public boolean isDragging;
    /**
     * True while the D-pad moves a highlight over keypad cells instead of the caret. Down from the
     * last text row enters it; Up from the top keypad row, Enter, Menu, resume and exitListMode
     * leave it.
     */
    public boolean inListMode;
    public static Handler handler;
    public static Timer blinkTimer;
    /**
     * When set, Enter on a keypad cell skips Cls, the R/D toggle, dispatchKeyName and text
     * insertion; only the R/D cell repaint still runs.
     */
    public static boolean isLocked;
    public static boolean isPaused;
    /**
     * Set by Enter while the icon list panel is active; in that case onKey does nothing else for
     * the key.
     */
    public boolean isSubmitted;
    /**
     * While set, the Down, Left, Right, Up, Enter, Del and Back branches of onKey return at once.
     * Digit keys do not check it, and Menu clears it.
     */
    public boolean isInputBlocked;
    public boolean isPendingRedraw;
    public boolean isDrawPending;
    /**
     * In edit mode Up moves a selection over FittingToolHelp.editLabels, and Del does nothing.
     * Menu restores the saved layout and clears the flag.
     */
    public boolean isEditMode;
    public boolean needsRedraw;
    /**
     * Off-screen keypad image in RGB_565, the screen width wide and the keypad height tall. draw
     * blits it at textBottom; it rebuilds it only while the current key is R/D, so
     * computeKeyMetrics has to have built it for other keys.
     */
    Canvas bufferCanvas;
    Bitmap buffer;
    /**
     * Set, together with drawLocked, when Cls is chosen on the keypad by Enter.
     */
    public boolean isClearMode;
    public static boolean isFrozen;
    public static boolean isDirty;
    public static boolean isHeld;
    /**
     * Scratch value holding the caret's column in its row, taken by measureLineLength before up,
     * down and touch moves and then stored into lineOffsets for the row being left.
     */
    int lineIndex;
    /**
     * The keypad: keys laid out in columnCount columns and rowCount rows of cellWidth by
     * cellHeight, from gridTop to gridBottom and gridOffsetX from the left; keyEnabled says which
     * keys the surface takes. currentKey is the key last chosen; pendingText says it waits to be
     * typed. In list mode the arrows move pageStart; highlightIndex and selectedKey are the
     * highlighted and the selected cell.
     */
    public String[] keys = {}, altLabels = {};
    public boolean[] keyEnabled;
    public String currentKey = "";
    public int columnCount, rowCount, pageStart, highlightIndex, selectedKey, savedHighlight, selStart;
    public float cellWidth, cellHeight, gridTop, gridBottom, gridOffsetX, panelHeight, remainderY, textHeight;
    public boolean pendingText, keyRepeat, isEditingLine, useAltKeys, gridEnabled, moveValid;
    /**
     * Character that a digit key inserts, looked up in FittingToolHelp.digitLabels at the key's
     * digit value.
     */
    char pendingChar;
    /**
     * Scratch copy of the text being inserted. insertText allocates 500 chars and appends '\n' as
     * the terminator, so inserted text must be shorter than 500 chars.
     */
    char[] lineBuffer;
    /** Column last used on each row, for up and down. */
    int[] lineOffsets = new int[100];
    /** Top of the touched row, the previous touch point and the drag so far. */
    float lineY, prevTouchX, prevTouchY, dragOffset;
    /**
     * Separate paint for the line glyphs on the arrow, Del, Cls and Sp keys. drawKeypad sets it
     * back to blue for every key, because the Del and Cls glyphs switch it to white.
     */
    Paint symbolPaint = new Paint();
    /** Space above and below each row band; the colour above the keypad. */
    public static float cellPadding;
    public static int listBackground;
    /**
     * Cleared by applyPendingActions in calc mode; AppState2.nonLinearMode decides which of the
     * two is cleared.
     */
    public String nonLinearText, linearText;
    /** The surface that shows this pad: its canvas and holder, its paint and its key-repeat count. */
    public static Canvas canvas;
    public static SurfaceHolder surfaceHolder;
    public Paint paint;
    public int repeatCount;
    /** Touch bookkeeping of the triangle surface, reset on each press and release. */
    public Float maxHeight, minHeight;
    public int menuIndex;
    public boolean enterPressed;
    /**
     * Starts with every mode flag off and the row band colour set to palette white. drawRows2,
     * drawCursorLine and drawCursor's erase pass all paint with that colour.
     */
    public DetectorProbe() {
        isScrolling = false;
        isCursorMoved = false;
        isTouchMoved = false;
        inListMode = false;
        isSubmitted = false;
        isInputBlocked = false;
        isPendingRedraw = false;
        isDrawPending = false;
        isEditMode = false;
        needsRedraw = false;
        isClearMode = false;
        highlightColor = ColorPaletteView.instance.whiteWhite;
    }
    /**
     * Puts the caret at buffer index caret, pixel x, on row row. The y position comes from the
     * field lineY, so this is only meaningful after moveCursorToTouch has snapped lineY to the
     * touched row.
     */
    private void setCaretPosition(int caret, float x, int row) {
        rowIndex = row;
        caretX = x;
        caretIndex = caret;
        caretY = lineY;
    }
    /**
     * Splices text in after the caret index and repaints the caret's row, working in three passes
     * through tempBuffer. First it copies the new chars, then the tail from caretIndex + 1 through
     * '\f', then it writes everything back starting at caretIndex + 1. Example: '\t','a','b','\f'
     * with caretIndex 1 and text "x" becomes '\t','a','x','b','\f' with caretIndex 2. The caret
     * index names the char just left of the caret.
     */
    private void insertText(Canvas canvas, String text) {
        // drawCursor toggles, so calling it while the caret is shown paints it over in the row
        // colour. drawLocked then keeps drawCursor from drawing until the row has been repainted.
        if (cursorShown) {
            drawCursor(canvas);
        }
        drawLocked = true;
        lineBuffer = new char[500];
        int length = text.length();
        text.getChars(0, length, lineBuffer, 0);
        // '\n' marks the end of the copied text, so text containing '\n' is cut off there.
        lineBuffer[length] = '\n';
        int caret = caretIndex;
        int index = 0;
        int pos = 0;
        while (lineBuffer[pos] != '\n') {
            tempBuffer[index] = lineBuffer[pos];
            caret++;
            // Running x for the inserted chars. It is replaced below by measuring from the row
            // origin that layoutLine chooses.
            caretX += textPaint.measureText("" + lineBuffer[pos]);
            index++;
            pos++;
        }
        // The tail starts one past caretIndex, because caretIndex itself is the char before the
        // insertion point.
        int src = caretIndex + 1;
        pos = src;
        while (textBuffer[pos] != '\f') {
            tempBuffer[index] = textBuffer[pos];
            index++;
            pos++;
        }
        // The '\f' is copied too, so that the write-back loop below knows where to stop and the
        // buffer keeps its end mark.
        tempBuffer[index] = textBuffer[pos];
        index = 0;
        while (tempBuffer[index] != '\f') {
            textBuffer[src] = tempBuffer[index];
            src++;
            index++;
        }
        textBuffer[src] = tempBuffer[index];
        caretIndex = caret;
        // layoutLine may move the row's origin left so that the new caret char ends inside
        // textRight; caretX is then measured from that origin.
        layoutLine(caretIndex);
        caretX = measureWidthTo(caretIndex, rowStartX[rowIndex]);
        drawCursorLine(canvas);
        drawLocked = false;
    }
    /**
     * With flag set, both branches return true. If pos is an ordinary char, it moves the caret to
     * the start of its row, resets that row's scroll origin to textLeft and repaints the row band
     * and its tokens. With flag clear it draws nothing and returns false.
     */
    private boolean drawTokenHighlight(Canvas canvas, int row, int pos, boolean flag) {
        boolean drawn = false;
        if (flag) {
            if (textBuffer[pos] != 13 && textBuffer[pos] != 9 && textBuffer[pos] != 12) {
                int idx = caretIndex;
                // Every caller passes caretIndex as pos, so scanning back from caretIndex reaches
                // the '\r' or '\t' that opens the same row.
                while (textBuffer[idx] != 13 && textBuffer[idx] != 9) {
                    idx--;
                }
                caretX = textLeft;
                rowStartX[row] = textLeft;
                // caretIndex now names the row's opening mark, which puts the caret before the
                // first char.
                caretIndex = idx;
                canvas.save();
                textPaint.setColor(highlightColor);
                canvas.drawRect(textLeft, caretY - cellPadding,
                        textLeft + Screen.width, caretY + rowHeight + cellPadding, textPaint);
                // The clip is one row tall, so tokens drawn from the new origin cannot spill into
                // the padding above and below the band.
                canvas.clipRect(textLeft, caretY, textLeft + Screen.width, caretY + rowHeight);
                drawTokens(caretIndex + 1, rowStartX[row], caretY, canvas);
                canvas.restore();
                drawn = true;
            } else {
                drawn = true;
            }
        }
        return drawn;
    }
    /**
     * Places the caret at the touch point on the row whose top is the field lineY. It first finds
     * the buffer index of the top visible row by walking back one row per pitch from startIndex,
     * starting at scrollX, which callers pass as caretY. It then walks rows down from textTop
     * until the one whose top equals lineY. On that row it walks chars until the touch falls
     * before the midpoint of the next char. Example: chars 10 wide from x 0 and touchX 14 put the
     * caret after the first char at x 10; touchX 16 puts it after the second.
     */
    private void drawWrappedLine(Canvas canvas, int startIndex, float scrollX) {
        // Taking this touch as the drag baseline means a following handleDrag measures from here.
        moveValid = true;
        prevTouchX = touchX;
        prevTouchY = touchY;
        dragOffset = 0;
        int row = rowIndex;
        float rowY = caretY;
        textPaint.setColor(ColorPaletteView.instance.black);
        int lineStart = startIndex;
        // Each pass backs over one row and lowers scrollX by one pitch. It stops once scrollX
        // drops above textTop or the '\t' start is reached, which leaves lineStart just before the
        // top visible row.
        while (scrollX >= textTop && textBuffer[lineStart] != 9) {
            while (textBuffer[lineStart] != 13 && textBuffer[lineStart] != 9) {
                lineStart--;
            }
            scrollX -= rowHeight + strokeWidth;
            if (textBuffer[lineStart] != 9) {
                lineStart--;
            }
        }
        // After the '\t', the first char is one step on. Otherwise lineStart sits one before a
        // '\r', so two steps reach the first char after it.
        int scan = lineStart;
        if (textBuffer[scan] == 9) {
            scan++;
        } else {
            scan++;
            scan++;
        }
        // Counts back from rowIndex, one row per pitch, to the row number of the top visible row,
        // so that row and scan refer to the same row.
        float y = rowY;
        while (y > textTop) {
            y -= rowHeight + strokeWidth;
            row--;
        }
        float lineY = textTop;
        boolean moveLeft = false;
        // Visits visible rows top-down until the bottom of the text area or the end of the text.
        rowScan: while (lineY <= textBottom && textBuffer[scan] != 12) {
            float startX = rowStartX[row];
            // This is an exact float comparison. Both values are reached in whole steps of
            // rowHeight + strokeWidth, and only the row whose top matches is searched.
            if (lineY == this.lineY) {
                // A touch left of textLeft, in the label column, asks drawTokenHighlight to reset
                // the row's scroll and put the caret at the row start.
                if (touchX < textLeft) {
                    moveLeft = true;
                }
                // An empty row: scan is already its closing '\r', so scan - 1 is its opening mark
                // and the caret goes to the row start.
                if (textBuffer[scan] == 13) {
                    rowIndex = row;
                    caretX = textLeft;
                    caretIndex = scan - 1;
                    caretY = this.lineY;
                    drawTokenHighlight(canvas, rowIndex, caretIndex, moveLeft);
                    return;
                }
                // Walks the row's chars, with startX at each char's right edge.
                int pos = scan;
                while (true) {
                    if (textBuffer[pos] != 13 && textBuffer[pos] != 12) {
                        float charWidth = textPaint.measureText("" + textBuffer[pos]);
                        startX += charWidth;
                        // The touch is past the last char, so the caret goes after it.
                        if (textBuffer[pos + 1] == 13 || textBuffer[pos + 1] == 12) {
                            setCaretPosition(pos, startX, row);
                            drawTokenHighlight(canvas, rowIndex, caretIndex, moveLeft);
                            break rowScan;
                        } else if (textPaint.measureText("" + textBuffer[pos + 1]) / 2.0F + startX >= touchX) {
                            // The caret steps back one char only when the touch is left of half
                            // the width of this char past textLeft and the char does not start
                            // left of textLeft. For an unscrolled first char that moves the caret
                            // to the row start.
                            if (textLeft + textPaint.measureText("" + textBuffer[pos]) / 2.0F <= touchX || startX - textPaint.measureText("" + textBuffer[pos]) < textLeft) {
                            } else {
                                float backWidth = textPaint.measureText("" + textBuffer[pos]);
                                startX -= backWidth;
                                pos--;
                            }
                            setCaretPosition(pos, startX, row);
                            drawTokenHighlight(canvas, rowIndex, caretIndex, moveLeft);
                            break rowScan;
                        } else {
                            pos++;
                        }
                    } else {
                        break;
                    }
                }
            }
            // This is not the touched row, so skip to its end and move one pitch down.
            while (textBuffer[scan] != 13 && textBuffer[scan] != 12) {
                scan++;
            }
            if (textBuffer[scan] == 12) {
                break;
            }
            scan++;
            lineY += rowHeight + strokeWidth;
            row++;
            // The buffer ends right after a '\r', and the touched row is that empty last row: the
            // caret goes onto its '\r'.
            if (textBuffer[scan] == 12 && lineY == this.lineY) {
                rowIndex = row;
                caretX = textLeft;
                caretIndex = scan - 1;
                caretY = this.lineY;
                drawTokenHighlight(canvas, rowIndex, caretIndex, moveLeft);
                break;
            }
        }
    }
    /**
     * Paints keypad cell index on the screen canvas at column index % columnCount and row index /
     * columnCount below gridTop; with 5 columns, cell 7 is column 2, row 1. A blue fill marks the
     * highlight and gets blue edges, while any other colour gets white edges like the grid. The
     * fill covers the key label, so a cell cleared with black stays blank until the keypad bitmap
     * is blitted again.
     */
    private void drawCell(Canvas canvas, int index, int color) {
        float cellLeft = gridOffsetX + index % columnCount * cellWidth;
        float cellTop = gridTop + index / columnCount * cellHeight + 0f;
        textPaint.setColor(color);
        canvas.drawRect(cellLeft, cellTop, cellLeft + cellWidth, cellTop + cellHeight, textPaint);
        if (color == ColorPaletteView.instance.blue) {
            canvas.drawLine(cellLeft + 1.0f, cellTop, cellLeft + 1.0f, cellTop + cellHeight, textPaint);
            canvas.drawLine(cellLeft + 1.0f, cellTop + 1.0f, cellLeft + cellWidth - 1.0f, cellTop + 1.0f, textPaint);
        } else {
            textPaint.setColor(ColorPaletteView.instance.whiteWhite);
            canvas.drawLine(cellLeft + 1.0f, cellTop, cellLeft + 1.0f, cellTop + cellHeight, textPaint);
            canvas.drawLine(cellLeft + 1.0f, cellTop + 1.0f, cellLeft + cellWidth - 1.0f, cellTop + 1.0f, textPaint);
        }
    }
    /**
     * Returns the index of the first char of the row that holds index. It scans back to the row's
     * '\r' or the '\t' start mark and steps one past it, so index must not lie before the '\t'.
     */
    private int findLineStart(int index) {
        while (textBuffer[index] != 13 && textBuffer[index] != 9) {
            index--;
        }
        return index + 1;
    }
    private int findLineOffset(int line) {
        int count = 0;
        int offset = 0;
        while (count < line) {
            if (textBuffer[offset] == 13) {
                count++;
            }
            offset++;
        }
        offset--;
        return offset < 0 ? 0 : offset;
    }
    /**
     * Returns how many chars lie between index and its row's opening mark, counting index itself.
     * Example: '\r','a','b' with index at 'b' gives 2, and index on the mark gives 0. Added to
     * findLineOffset of the same row, this gives index back, which is how lineOffsets restores a
     * column.
     */
    private int measureLineLength(int index) {
        int idx = 0;
        // This loop only brings idx up to index + 1, and the decrement below settles it on index.
        while (idx <= index) {
            idx++;
        }
        idx--;
        int count = 0;
        while (textBuffer[idx] != 13 && textBuffer[idx] != 9) {
            idx--;
            count++;
        }
        return count;
    }
    /**
     * Picks the scroll origin of the caret's row so that the char at index ends inside textRight.
     * It starts at textLeft and sums char widths from the row's first char; each time the sum
     * passes textRight it moves the origin left by scrollStep and sums again from the row start.
     * Example: textRight 100, scrollStep 25, chars 10 wide, index on the 12th char: the 11th
     * reaches 110, the origin becomes -25 and the second pass ends at 95.
     */
    private void layoutLine(int index) {
        if (textBuffer[index] != 13 && textBuffer[index] != 9) {
            int caret = index;
            while (textBuffer[caret] != 13 && textBuffer[caret] != 9) {
                caret--;
            }
            caret++;
            rowStartX[rowIndex] = textLeft;
            float width = rowStartX[rowIndex];
            int pos = caret;
            while (textBuffer[pos] != 13 && textBuffer[pos] != 12) {
                float charWidth = textPaint.measureText("" + textBuffer[pos]);
                width += charWidth;
                if (width > textRight) {
                    rowStartX[rowIndex] -= scrollStep;
                    width = rowStartX[rowIndex];
                    // If index is the row's first char and that char alone overflows, the origin
                    // moves left once and the method stops.
                    if (caret != index) {
                        pos = caret;
                    } else {
                        return;
                    }
                } else if (pos != index) {
                    pos++;
                } else {
                    return;
                }
            }
        } else {
            // When index is a row mark, the caret is at the row start, so the origin simply
            // resets.
            rowStartX[rowIndex] = textLeft;
        }
    }
    /**
     * Clears a white strip across the top, two pixels short of one row high, and writes the fixed
     * prompt at the top left in dark green. applyPendingActions and refresh call it in root and
     * fzero modes after the text area is drawn, because drawRows2 would otherwise paint over it.
     */
    public static void drawHeader(Canvas canvas) {
        textPaint.setColor(ColorPaletteView.instance.whiteWhite);
        canvas.drawRect(0.0f, 0.0f, Screen.width, rowHeight - 2.0f, textPaint);
        textPaint.setColor(ColorPaletteView.instance.greenDarkGreen);
        canvas.drawText("f(x)=0 x=?", 0.0f, 0 + ascentOffset, textPaint);
    }
    private synchronized void resetCursorBlink() {
    }
    /**
     * Fills everything above the keypad with listBackground, then paints one band per label. Band
     * i starts at textTop + i * (rowHeight + strokeWidth) - cellPadding and is rowHeight + 2 *
     * cellPadding tall.
     */
    synchronized private void drawRows2(Canvas canvas) {
        textPaint.setColor(listBackground);
        canvas.drawRect(0.0f, 0.0f, Screen.width, gridTop, textPaint);
        textPaint.setColor(highlightColor);
        for (int i = 0; i < labels.length; i++) {
            float left = textLeft;
            // This uses the same pitch, rowHeight + strokeWidth, as drawLines and
            // recalculateLayout, so each band sits behind its text row and the padding reaches
            // into the gaps.
            float top = textTop + i * rowHeight + i * strokeWidth - cellPadding;
            float right = textLeft + Screen.width;
            float bottom = textTop + i * rowHeight + i * strokeWidth + rowHeight + cellPadding;
            canvas.drawRect(left, top, right, bottom, textPaint);
        }
    }
    /**
     * Draws the whole keypad into a canvas whose origin is the keypad's top-left; y starts at 0,
     * and draw places the result at textBottom. It draws grid lines first, then for each key a
     * fill chosen by label group, a label colour, and either a line-drawn glyph or the label text.
     * It ends with white lines along each cell's inner top and left edge.
     */
    private void drawKeypad(Canvas canvas) {
        textPaint.setColor(ColorPaletteView.instance.whiteWhite);
        for (int i = 0; i <= columnCount; ++i) {
            canvas.drawLine(gridOffsetX + i * cellWidth, 0.0f, gridOffsetX + i * cellWidth, 0.0f + rowCount * cellHeight, textPaint);
        }
        for (int i = 0; i <= rowCount; ++i) {
            canvas.drawLine(gridOffsetX, 0.0f + i * cellHeight, gridOffsetX + columnCount * cellWidth, 0.0f + i * cellHeight, textPaint);
        }
        textPaint.setColor(ColorPaletteView.instance.blue);
        for (int j = 0; j < keys.length; ++j) {
            textPaint.setColor(ColorPaletteView.instance.blue);
            String s = new String(keys[j]);
            // Keys fill row by row: key j is at column j % columnCount and row j / columnCount.
            Float cellLeft = gridOffsetX + j % columnCount * cellWidth;
            Float cellTop = 0.0f + j / columnCount * cellHeight;
            // Fill by group: digits and '.' light green, operators light gray, brackets and
            // punctuation aquamarine, everything else keyColor. The groups do not overlap, so each
            // key gets one fill.
            if (s.equals("0") | s.equals("1") | s.equals("2") | s.equals("3") | s.equals("4") | s.equals("5") | s.equals("6") | s.equals("7") | s.equals("8") | s.equals("9") | s.equals(".")) {
                textPaint.setColor(ColorPaletteView.instance.greenLightGreen);
                canvas.drawRect(cellLeft, cellTop, cellLeft + cellWidth, cellTop + cellHeight, textPaint);
            } else if (s.equals("+") | s.equals("-") | s.equals("/") | s.equals("*") | s.equals("^") | s.equals("=")) {
                textPaint.setColor(ColorPaletteView.instance.grayLightGray);
                canvas.drawRect(cellLeft, cellTop, cellLeft + cellWidth, cellTop + cellHeight, textPaint);
            } else if (s.equals("(") | s.equals(")") | s.equals("[") | s.equals("]") | s.equals(",") | s.equals(";") | s.equals(":") | s.equals("'") | s.equals("~") | s.equals("&") | s.equals("|") | s.equals("%") | s.equals("!") | s.equals(">") | s.equals("<")) {
                textPaint.setColor(ColorPaletteView.instance.blueAquamarine);
                canvas.drawRect(cellLeft, cellTop, cellLeft + cellWidth, cellTop + cellHeight, textPaint);
            } else {
                textPaint.setColor(keyColor);
                canvas.drawRect(cellLeft, cellTop, cellLeft + cellWidth, cellTop + cellHeight, textPaint);
            }
            // R/D shows its current mode: the active letter is blue and the other black, placed as
            // though "D/R" were one centred string. s is then emptied, so the label step below
            // draws nothing.
            if (s.equals("R/D")) {
                if (FittingToolHelp.degreeMode) {
                    textPaint.setColor(keyColor);
                    canvas.drawRect(cellLeft + 2.0f, cellTop + 2.0f, cellLeft + 2.0f + cellWidth - 4.0f, cellTop + 2.0f + cellHeight - 4.0f, textPaint);
                    textPaint.setColor(ColorPaletteView.instance.blue);
                    canvas.drawText("D", cellLeft + (cellWidth - textPaint.measureText("D/R")) / 2.0f + 1.0f, cellTop + (cellHeight - rowHeight) / 2.0f + ascentOffset, textPaint);
                    textPaint.setColor(ColorPaletteView.instance.black);
                    canvas.drawText("/R", cellLeft + textPaint.measureText("D") + (cellWidth - textPaint.measureText("D/R")) / 2.0f + 1.0f, cellTop + (cellHeight - rowHeight) / 2.0f + ascentOffset, textPaint);
                    s = "";
                }
                else {
                    textPaint.setColor(keyColor);
                    canvas.drawRect(cellLeft + 2.0f, cellTop + 2.0f, cellLeft + 2.0f + cellWidth - 4.0f, cellTop + 2.0f + cellHeight - 4.0f, textPaint);
                    textPaint.setColor(ColorPaletteView.instance.black);
                    canvas.drawText("D/", cellLeft + (cellWidth - textPaint.measureText("D/R")) / 2.0f + 1.0f, cellTop + (cellHeight - rowHeight) / 2.0f + ascentOffset, textPaint);
                    textPaint.setColor(ColorPaletteView.instance.blue);
                    canvas.drawText("R", cellLeft + textPaint.measureText("D/") + (cellWidth - textPaint.measureText("D/R")) / 2.0f + 1.0f, cellTop + (cellHeight - rowHeight) / 2.0f + ascentOffset, textPaint);
                    s = "";
                }
            }
            else if (s.equals("Up") | s.equals("Down") | s.equals("Left") | s.equals("Right") | s.equals("Enter") | s.equals("Del") | s.equals("Space") | s.equals("Dn") | s.equals("Lt") | s.equals("<-") | s.equals(" ->  ") | s.equals("<-|") | s.equals("Rt") | s.equals("En") | s.equals("Cls") | s.equals("Sp") | s.equals("Cl")) {
                textPaint.setColor(ColorPaletteView.instance.blue);
            }
            else if (s.equals("0") | s.equals("1") | s.equals("2") | s.equals("3") | s.equals("4") | s.equals("5") | s.equals("6") | s.equals("7") | s.equals("8") | s.equals("9")) {
                textPaint.setColor(ColorPaletteView.instance.gray);
            }
            else if (s.charAt(0) >= 'a' && s.charAt(0) <= 'z' && s.length() == 1) {
                textPaint.setColor(ColorPaletteView.instance.grayDarkGray);
            }
            else if (s.equals("AB") | s.equals("1*") | s.equals("ab")) {
                textPaint.setColor(ColorPaletteView.instance.blue);
            }
            else {
                textPaint.setColor(ColorPaletteView.instance.black);
            }
            // A label with '(' after its first char shows only the text before its last '('; for
            // example "sin(" shows "sin", while "(" alone stays as it is.
            if (s.lastIndexOf(40) > 0) {
                s = s.substring(0, s.lastIndexOf(40));
            }
            symbolPaint.setColor(ColorPaletteView.instance.blue);
            Float iconWidth;
            Float iconHeight;
            // The glyph box is a fifth of the shorter screen side wide and an eleventh of the
            // longer side, minus the bottom margin, tall. It is centred in the cell and does not
            // depend on cell size.
            if (Screen.width > Screen.height) {
                iconWidth = Screen.height / 5.0f;
                iconHeight = (Screen.width - FittingToolHelp.bottomMargin) / 11.0f;
            }
            else {
                iconWidth = Screen.width / 5.0f;
                iconHeight = (Screen.height - FittingToolHelp.bottomMargin) / 11.0f;
            }
            Float iconLeft = (cellWidth - iconWidth) / 2.0f + cellLeft;
            Float iconTop = (cellHeight - iconHeight) / 2.0f + cellTop;
            // Glyph keys draw lines at thirds and sixths of the box and turn drawLabel off, so
            // their names are not also drawn as text.
            boolean drawLabel = true;
            if (s.equals("<-")) {
                canvas.drawLine(iconLeft + iconWidth / 3.0f, iconTop + iconHeight / 2.0f, iconLeft + iconWidth / 3.0f + iconWidth / 6.0f, iconTop + iconHeight / 3.0f, symbolPaint);
                canvas.drawLine(iconLeft + iconWidth / 3.0f, iconTop + iconHeight / 2.0f, iconLeft + iconWidth / 3.0f + iconWidth / 6.0f, iconTop + 2.0f * iconHeight / 3.0f, symbolPaint);
                canvas.drawLine(iconLeft + iconWidth / 3.0f, iconTop + iconHeight / 2.0f, iconLeft + 2.0f * iconWidth / 3.0f, iconTop + iconHeight / 2.0f, symbolPaint);
                drawLabel = false;
            }
            if (s.equals("<-|")) {
                canvas.drawLine(iconLeft + iconWidth / 3.0f, iconTop + iconHeight / 2.0f, iconLeft + iconWidth / 3.0f + iconWidth / 6.0f, iconTop + iconHeight / 3.0f, symbolPaint);
                canvas.drawLine(iconLeft + iconWidth / 3.0f, iconTop + iconHeight / 2.0f, iconLeft + iconWidth / 3.0f + iconWidth / 6.0f, iconTop + 2.0f * iconHeight / 3.0f, symbolPaint);
                canvas.drawLine(iconLeft + iconWidth / 3.0f, iconTop + iconHeight / 2.0f, iconLeft + 2.0f * iconWidth / 3.0f, iconTop + iconHeight / 2.0f, symbolPaint);
                canvas.drawLine(iconLeft + 2.0f * iconWidth / 3.0f, iconTop + iconHeight / 2.0f - iconHeight / 6.0f, iconLeft + 2.0f * iconWidth / 3.0f, iconTop + iconHeight / 2.0f, symbolPaint);
                drawLabel = false;
            }
            if (s.equals(" ->  ")) {
                canvas.drawLine(iconLeft + iconWidth / 3.0f + iconWidth / 6.0f, iconTop + iconHeight / 3.0f, iconLeft + 2.0f * iconWidth / 3.0f, iconTop + iconHeight / 2.0f, symbolPaint);
                canvas.drawLine(iconLeft + iconWidth / 3.0f + iconWidth / 6.0f, iconTop + 2.0f * iconHeight / 3.0f, iconLeft + 2.0f * iconWidth / 3.0f, iconTop + iconHeight / 2.0f, symbolPaint);
                canvas.drawLine(iconLeft + iconWidth / 3.0f, iconTop + iconHeight / 2.0f, iconLeft + 2.0f * iconWidth / 3.0f, iconTop + iconHeight / 2.0f, symbolPaint);
                drawLabel = false;
            }
            if (s.equals("Del")) {
                // The Del body uses textPaint, which still holds the blue label colour set above.
                // A white cross goes inside it and a blue arrowhead on its left.
                canvas.drawRect(iconLeft + iconWidth / 3.0f + iconWidth / 6.0f, iconTop + iconHeight.floatValue() / 3.0f, iconLeft + 2.0f * iconWidth / 3.0f, iconTop + 2.0f * iconHeight.floatValue() / 3.0f, textPaint);
                symbolPaint.setColor(ColorPaletteView.instance.whiteWhite);
                canvas.drawLine(iconLeft + iconWidth / 3.0f + iconWidth / 6.0f + 2.0f, iconTop + iconHeight / 3.0f + 2.0f, iconLeft + 2.0f * iconWidth / 3.0f - 2.0f, iconTop + 2.0f * iconHeight / 3.0f - 2.0f, symbolPaint);
                canvas.drawLine(iconLeft + iconWidth / 3.0f + iconWidth / 6.0f + 2.0f, iconTop + 2.0f * iconHeight / 3.0f - 2.0f, iconLeft + 2.0f * iconWidth / 3.0f - 2.0f, iconTop + iconHeight / 3.0f + 2.0f, symbolPaint);
                symbolPaint.setColor(ColorPaletteView.instance.blue);
                canvas.drawLine(iconLeft + iconWidth / 3.0f, iconTop + iconHeight / 2.0f, iconLeft + iconWidth / 3.0f + iconWidth / 6.0f, iconTop + iconHeight / 3.0f, symbolPaint);
                canvas.drawLine(iconLeft + iconWidth / 3.0f, iconTop + iconHeight / 2.0f, iconLeft + iconWidth / 3.0f + iconWidth / 6.0f, iconTop + 2.0f * iconHeight / 3.0f, symbolPaint);
                drawLabel = false;
            }
            // Cls is a square in the label colour with a white cross and no arrowhead.
            if (s.equals("Cls")) {
                canvas.drawRect(iconLeft + iconWidth / 3.0f, iconTop + iconHeight.floatValue() / 3.0f, iconLeft + 2.0f * iconWidth / 3.0f, iconTop + 2.0f * iconHeight.floatValue() / 3.0f, textPaint);
                symbolPaint.setColor(ColorPaletteView.instance.whiteWhite);
                canvas.drawLine(iconLeft + iconWidth / 3.0f + 2.0f, iconTop + iconHeight / 3.0f + 2.0f, iconLeft + 2.0f * iconWidth / 3.0f - 2.0f, iconTop + 2.0f * iconHeight / 3.0f - 2.0f, symbolPaint);
                canvas.drawLine(iconLeft + iconWidth / 3.0f + 2.0f, iconTop + 2.0f * iconHeight / 3.0f - 2.0f, iconLeft + 2.0f * iconWidth / 3.0f - 2.0f, iconTop + iconHeight / 3.0f + 2.0f, symbolPaint);
                drawLabel = false;
            }
            if (s.equals("Sp")) {
                canvas.drawLine(iconLeft + iconWidth / 3.0f, iconTop + iconHeight / 2.0f - iconHeight / 5.0f, iconLeft + iconWidth / 3.0f, iconTop + iconHeight / 2.0f, symbolPaint);
                canvas.drawLine(iconLeft + 2.0f * iconWidth / 3.0f, iconTop + iconHeight / 2.0f - iconHeight / 5.0f, iconLeft + 2.0f * iconWidth / 3.0f, iconTop + iconHeight / 2.0f, symbolPaint);
                canvas.drawLine(iconLeft + iconWidth / 3.0f, iconTop + iconHeight / 2.0f, iconLeft + 2.0f * iconWidth / 3.0f, iconTop + iconHeight / 2.0f, symbolPaint);
                drawLabel = false;
            }
            if (drawLabel) {
                canvas.drawText(s, (cellWidth - textPaint.measureText(s)) / 2.0f + cellLeft, (cellHeight - rowHeight) / 2.0f + cellTop + ascentOffset, textPaint);
            }
        }
        textPaint.setColor(ColorPaletteView.instance.whiteWhite);
        // Finishing pass: white lines just inside the top and left edge of every cell, drawn over
        // the fills.
        for (int k = 0; k < rowCount; ++k) {
            float lineX = gridOffsetX;
            for (int l = 0; l <= columnCount; ++l) {
                canvas.drawLine(lineX + 1.0f, 0.0f + k * cellHeight + 1.0f, lineX + cellWidth - 1.0f, 0.0f + k * cellHeight + 1.0f, textPaint);
                canvas.drawLine(lineX + 1.0f, 0.0f + k * cellHeight + 1.0f, lineX + 1.0f, 0.0f + k * cellHeight + cellHeight - 1.0f, textPaint);
                lineX += cellWidth;
            }
        }
    }
    /**
     * Moves the caret to the next row. It first saves the current column for the row being left,
     * then restores the column remembered for the new row, not the current one; a row never left
     * before has column 0. If no '\r' follows before '\f', the caret stays where it is.
     */
    private void moveDown(Canvas canvas) {
        lineIndex = measureLineLength(caretIndex);
        lineOffsets[rowIndex] = lineIndex;
        if (cursorShown) {
            drawCursor(canvas);
        }
        boolean skippedBreak = false;
        int start = caretIndex;
        // A caret on its row's opening '\r' would stop the forward scan at once, so it steps one
        // char first and undoes that step if there is no next row.
        if (textBuffer[start] == '\r') {
            ++caretIndex;
            skippedBreak = true;
        }
        int end = caretIndex;
        while (textBuffer[end] != '\f' && textBuffer[end] != '\r') {
            end++;
        }
        if (textBuffer[end] == '\f') {
            if (skippedBreak) {
                --caretIndex;
            }
        }
        else {
            caretIndex = end;
            ++caretIndex;
            caretY += rowHeight + strokeWidth;
            rowIndex++;
            float x = rowStartX[rowIndex];
            // This overrides the index found by the scan: the new row's opening '\r' plus its
            // remembered column.
            caretIndex = findLineOffset(rowIndex) + lineOffsets[rowIndex];
            // Past the last visible row, y is held at the bottom row while rowIndex still
            // advances.
            if (caretY > textBottom) {
                caretY -= rowHeight + strokeWidth;
            }
            int index = caretIndex;
            // Sums widths from the caret char back to the row mark, which gives x as the row
            // origin plus the width up to and including the caret char.
            while (textBuffer[index] != '\r' && textBuffer[index] != '\t') {
                final float charWidth = textPaint.measureText("" + textBuffer[index]);
                x += charWidth;
                index--;
            }
            caretX = x;
        }
    }
    /**
     * Moves the caret to the previous row after saving the current column. On the first row, the
     * one opened by '\t', the caret instead goes to the row start, and if that row was scrolled it
     * is redrawn from textLeft. Otherwise it moves up one pitch and restores that row's remembered
     * column as moveDown does.
     */
    private void moveUp(Canvas canvas) {
        lineIndex = measureLineLength(caretIndex);
        lineOffsets[rowIndex] = lineIndex;
        if (cursorShown) {
            drawCursor(canvas);
        }
        int start = caretIndex;
        while (textBuffer[start] != 9 && textBuffer[start] != 13) {
            start--;
        }
        caretIndex = start;
        if (textBuffer[caretIndex] == 9) {
            caretX = textLeft;
            if (rowStartX[rowIndex] != textLeft) {
                rowStartX[rowIndex] = textLeft;
                textPaint.setColor(highlightColor);
                canvas.drawRect(textLeft, caretY - cellPadding, textLeft + Screen.width, caretY + rowHeight + cellPadding, textPaint);
                textPaint.setColor(ColorPaletteView.instance.black);
                canvas.save();
                canvas.clipRect(textLeft, caretY, textLeft + Screen.width, caretY + rowHeight);
                scrollOriginX = rowStartX[rowIndex];
                // Index 1 is the first char after the '\t' start mark; caretIndex 0 then puts the
                // caret on the '\t'.
                drawTokens(1, rowStartX[rowIndex], caretY, canvas);
                canvas.restore();
                caretX = rowStartX[rowIndex];
                caretIndex = 0;
            }
        }
        else {
            caretY -= rowHeight + strokeWidth;
            // y is clamped at the top visible row while rowIndex still decrements.
            if (caretY < textTop) {
                caretY = textTop;
            }
            rowIndex--;
            float x = rowStartX[rowIndex];
            caretIndex = findLineOffset(rowIndex) + lineOffsets[rowIndex];
            int index = caretIndex;
            while (textBuffer[index] != '\r' && textBuffer[index] != '\t') {
                final float charWidth = textPaint.measureText("" + textBuffer[index]);
                x += charWidth;
                index--;
            }
            caretX = x;
        }
    }
    /**
     * Repaints the caret's row. It fills the band in the highlight colour, redraws the tokens from
     * the row's first char at the row's scroll origin, clipped to one row, and then measures
     * caretX again from that origin.
     */
    private void drawCursorLine(Canvas canvas) {
        textPaint.setColor(highlightColor);
        canvas.drawRect(textLeft - 1.0f, caretY - cellPadding, textLeft - 1.0f + textRight, caretY + rowHeight + cellPadding, textPaint);
        textPaint.setColor(ColorPaletteView.instance.black);
        int start = caretIndex;
        while (textBuffer[start] != 13 && textBuffer[start] != 9) {
            start--;
        }
        start++;
        // drawTokens reads scrollOriginX, so it is set to this row's origin first.
        scrollOriginX = rowStartX[rowIndex];
        canvas.save();
        canvas.clipRect(textLeft - 1.0f, caretY, textLeft - 1.0f + textRight, caretY + rowHeight);
        drawTokens(start, rowStartX[rowIndex], caretY, canvas);
        canvas.restore();
        caretX = measureWidthTo(caretIndex, rowStartX[rowIndex]);
    }
    /**
     * Draws every visible row from the top. Row r starts after the r-th '\r', at x rowStartX[r]
     * and y textTop + r * pitch, clipped to its own height plus one pixel. It stops at '\f' or
     * when the next row top would pass textBottom. Here lineY and rowY are both local row
     * counters, and lineY hides the field of that name.
     */
    synchronized private void drawLines(Canvas canvas) {
        // Index 1 is just past the '\t' start mark at index 0.
        int index = 1;
        int lineY = 0;
        int rowY = 0;
        float x = rowStartX[rowY];
        boolean loop = true;
        while (loop) {
            canvas.save();
            // The clip's right edge, textLeft + textRight - textLeft, works out to textRight.
            canvas.clipRect(textLeft, textTop + lineY * (rowHeight + strokeWidth), textLeft + textRight - textLeft, 1.0f + (textTop + lineY * (rowHeight + strokeWidth) + rowHeight));
            scrollOriginX = rowStartX[rowY];
            drawTokens(index, x, textTop + lineY * (rowHeight + strokeWidth), canvas);
            canvas.restore();
            while (textBuffer[index] != '\r' && textBuffer[index] != '\f') {
                index++;
            }
            if (textBuffer[index] == '\f') {
                loop = false;
                continue;
            }
            index++;
            lineY++;
            if (textTop + lineY * (rowHeight + strokeWidth) > textBottom) {
                loop = false;
            }
            rowY++;
            x = rowStartX[rowY];
        }
    }
    public final String getLine(final int line) {
        String str = "";
        int index = 1;
        for (int i = 1; i < line; ++i) {
            while (textBuffer[index] != '\r') {
                index++;
            }
            index++;
        }
        while (textBuffer[index] != '\r' && textBuffer[index] != '\f') {
            str = new StringBuilder(String.valueOf(str)).append(textBuffer[index]).toString();
            ++index;
        }
        return str;
    }
    /**
     * Leaves list mode and makes the cell under the list cursor the highlighted key; outside list
     * mode it changes nothing.
     */
    public final void exitListMode() {
        if (this.inListMode) {
            this.inListMode = false;
            this.highlightIndex = this.pageStart;
        }
    }
    @Override
    synchronized protected final void drawTokens(int index, float startX, float startY, Canvas canvas) {
        String buffer = "";
        penX = startX;
        penY = startY;
        while (true) {
            // At the row end the pending run is flushed; penX is not advanced, since nothing more
            // is drawn.
            if (textBuffer[index] == 12 || textBuffer[index] == 13) {
                if (!buffer.equals("")) {
                    drawCharsAdvancing(classifyToken(buffer), buffer, penX, penY, canvas);
                }
                return;
            }
            // '%' starts a comment. The pending run is flushed, then '%' and the rest of the row
            // are drawn in gray as one string. index steps back so that the increment below lands
            // on the row end and the next pass returns.
            if (textBuffer[index] == 37) {
                if (!buffer.equals("")) {
                    penX = drawCharsAdvancing(classifyToken(buffer), buffer, penX, penY, canvas);
                }
                buffer = "";
                while ((textBuffer[index] != 12) && (textBuffer[index] != 13)) {
                    buffer = new StringBuilder(String.valueOf(buffer)).append(textBuffer[index]).toString();
                    index++;
                }
                penX = drawCharsAdvancing(ColorPaletteView.instance.gray, buffer, penX, penY, canvas);
                penX = scrollOriginX;
                buffer = "";
                index--;
            }
            else if ((textBuffer[index] >= 'a' && textBuffer[index] <= 'z') || (textBuffer[index] >= '0' && textBuffer[index] <= '9') || textBuffer[index] == '_') {
                buffer = new StringBuilder(String.valueOf(buffer)).append(textBuffer[index]).toString();
            }
            else {
                if (!buffer.equals("")) {
                    penX = drawCharsAdvancing(classifyToken(buffer), buffer, penX, penY, canvas);
                }
                buffer = "";
                // buffer was just emptied, so both builders give the single current char as its
                // own token.
                penX = drawCharsAdvancing(classifyToken(new StringBuilder(String.valueOf(buffer)).append(textBuffer[index]).toString()), new StringBuilder(String.valueOf(buffer)).append(textBuffer[index]).toString(), penX, penY, canvas);
            }
            ++index;
        }
    }
    /**
     * Per-frame paint. While the current key is R/D it rebuilds the keypad bitmap so the cell
     * shows the new mode; otherwise it blits the existing bitmap. When pendingText is set, the
     * text area is redrawn and the key's label is inserted. Control labels are skipped, so AB and
     * 1*, which set pendingText, never become text; Space and Sp insert a blank.
     */
    synchronized public final void draw(Canvas canvas) {
        if (currentKey.equals("R/D")) {
            // A new bitmap is allocated on every frame for as long as R/D stays the current key.
            buffer = Bitmap.createBitmap((int) Screen.width, (int)(gridBottom - gridTop), Bitmap.Config.RGB_565);
            bufferCanvas = new Canvas(buffer);
            drawKeypad(bufferCanvas);
            canvas.drawBitmap(buffer, 0.0f, textBottom, textPaint);
        }
        else {
            canvas.drawBitmap(buffer, 0.0f, textBottom, textPaint);
            if (pendingText) {
                pendingText = false;
                if (!(currentKey.equals("Cls") | currentKey.equals("R/D") | currentKey.equals("<-") | currentKey.equals(" ->  ") | currentKey.equals("Del") | currentKey.equals("Cl") | currentKey.equals("<-|") | currentKey.equals("AB") | currentKey.equals("1*"))) {
                    if (currentKey.equals("Space") || currentKey.equals("Sp")) {
                        currentKey = " ";
                    }
                    // drawRows2 paints the background and row bands, drawLines the text, and
                    // drawRows goes over them. insertText then repaints the row it changed.
                    drawRows2(canvas);
                    drawLines(canvas);
                    drawRows(canvas);
                    insertText(canvas, currentKey);
                }
            }
            else {
                drawRows2(canvas);
                drawLines(canvas);
                drawRows(canvas);
            }
        }
    }
    
    /**
     * Sets up a fresh layout. Cells are the screen width divided by columnCount, and the text
     * starts just right of the widest label. The caret, every row's scroll origin and every
     * remembered column return to the start. The keypad spans from textBottom to the bottom
     * margin, centred horizontally, and recalculateLayout then redraws everything. labels must
     * have at least one entry.
     */
    public final void setGrid(final Canvas canvas, final int columnCount, final int rowCount) {
        this.rowCount = rowCount;
        this.columnCount = columnCount;
        cellWidth = Screen.width / columnCount;
        // textLeft becomes the width of the widest label, which keeps text clear of the label
        // column.
        float maxLabelWidth = textPaint.measureText(labels[0]);
        for (int i = 0; i < labels.length; ++i) {
            if (maxLabelWidth < textPaint.measureText(labels[i])) {
                maxLabelWidth = textPaint.measureText(labels[i]);
            }
        }
        textLeft = maxLabelWidth;
        scrollBottom = textBottom;
        caretX = textLeft;
        caretY = textTop;
        textRight = Screen.width;
        caretIndex = 0;
        for (int j = 0; j < labels.length; ++j) {
            rowStartX[j] = textLeft;
            lineOffsets[j] = 0;
        }
        rowIndex = 0;
        gridTop = textBottom;
        gridBottom = Screen.height - FittingToolHelp.bottomMargin;
        // Both start at 1; recalculateLayout copies selectedKey back into highlightIndex.
        highlightIndex = (selectedKey = 1);
        gridEnabled = true;
        gridOffsetX = (Screen.width - cellWidth * this.columnCount) / 2.0f;
        recalculateLayout(canvas);
    }
    
    /**
     * Sizes what setGrid leaves to the surface before a full redraw: the horizontal scroll step (a
     * quarter of the text area, at least one pixel) and the keypad bitmap that draw places at
     * textBottom, drawn with the current keys.
     */
    public final void computeKeyMetrics() {
        scrollStep = Math.max(1.0f, (textRight - textLeft) / 4.0f);
        // Bitmap.createBitmap rejects a width or height that is not positive, so the bitmap is
        // only built when there are columns, a keypad height and a screen width.
        if (columnCount > 0 && gridBottom > gridTop && Screen.width > 0) {
            buffer = Bitmap.createBitmap((int) Screen.width, (int) (gridBottom - gridTop), Bitmap.Config.RGB_565);
            bufferCanvas = new Canvas(buffer);
            drawKeypad(bufferCanvas);
        }
    }

    /**
     * Puts the caret back at the text start and clears every row's scroll origin and remembered
     * column. It does not touch the buffer or the layout bounds.
     */
    public final void reset() {
        caretIndex = 0;
        caretX = textLeft;
        caretY = textTop;
        for (int i = 0; i < labels.length; ++i) {
            rowStartX[i] = textLeft;
            lineOffsets[i] = 0;
        }
        rowIndex = 0;
    }
    
    /**
     * Handles one key taken from keyCode. Digit codes insert a char. The D-pad moves the caret, or
     * the keypad highlight in list mode, and Up and Down scroll the icon list while it is open.
     * Enter in list mode picks the highlighted key, Del deletes, Menu acts as Del or leaves edit
     * and list modes, and Back opens the icon list. Each branch leaves through break keyHandling.
     */
    synchronized public final void onKey(final Canvas canvas) {
        final char c = (char)keyCode;
        keyHandling: {
            // Codes 48 to 57, the chars '0' to '9', take this branch and index digitLabels by
            // keyCode - 48, so 50 picks entry 2.
            if (c >= '0' && c <= '9') {
                pendingChar = FittingToolHelp.digitLabels[keyCode - 48].charAt(0);
                if (cursorShown) {
                    drawCursor(canvas);
                }
                isEditingLine = true;
                selStart = 0;
                isEditingLine = true;
                // tempBuffer gets the new char followed by the tail after the caret, '\f'
                // included. The loops below write it back from caretIndex + 1, as insertText does.
                super.clearBuffer();
                tempBuffer[0] = pendingChar;
                int index = 1;
                int src = caretIndex + 1;
                while (textBuffer[src] != '\f') {
                    tempBuffer[index] = textBuffer[src];
                    ++index;
                    ++src;
                }
                tempBuffer[index] = textBuffer[src];
                float charX = caretX;
                int index2 = 0;
                int index3 = caretIndex + 1;
                tempBuffer[index2] = pendingChar;
                // If the digit label starts with '\r', it is written first, the caret moves onto
                // it and the draw x restarts at 0.
                if (tempBuffer[index2] == '\r') {
                    ++caretIndex;
                    textBuffer[index3] = '\r';
                    ++index3;
                    ++index2;
                    cursorPos = caretIndex + 1;
                    charX = 0.0f;
                }
                int index4 = index2;
                while (tempBuffer[index4] != '\f') {
                    if (tempBuffer[index4] == '\r') {
                        textBuffer[index3] = '\r';
                    }
                    else {
                        textBuffer[index3] = tempBuffer[index4];
                    }
                    // cursorPos records where the new char lands, caretIndex + 1, for the draw
                    // below.
                    if (index4 == 0) {
                        cursorPos = index3;
                    }
                    ++index3;
                    ++index4;
                }
                textBuffer[index3] = '\f';
                if (cursorShown) {
                    drawCursor(canvas);
                }
                drawLocked = true;
                final int cursorPos = this.cursorPos;
                // If the new char would cross textRight, the row moves left by scrollStep and is
                // redrawn whole; otherwise only the new char is drawn at charX.
                if (caretX + textPaint.measureText("" + textBuffer[cursorPos]) > textRight) {
                    rowStartX[rowIndex] -= scrollStep;
                    textPaint.setColor(highlightColor);
                    canvas.drawRect(textLeft, caretY, textLeft + textRight - textLeft, caretY + rowHeight, textPaint);
                    super.drawCurrentLine(canvas, cursorPos);
                }
                else {
                    super.drawCharAt(canvas, cursorPos, charX);
                }
                drawLocked = false;
            }
            else {
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    if (isInputBlocked) {
                        break keyHandling;
                    }
                    if (IconListPanel.active) {
                        IconListPanel.scrollDown(canvas);
                        break keyHandling;
                    }
                    if (!inListMode) {
                        // Down enters list mode on cell 0 from the last row and moves the caret
                        // from any other row. Example: textTop 20, rowHeight 30, pitch 36 and four
                        // rows give gridTop 164. The last row top 128 plus 60 is past 164, but row
                        // top 92 plus 60 is not.
                        if (caretY + rowHeight * 2.0f > gridTop) {
                            if (FittingToolHelp.keypadEnabled) {
                                inListMode = true;
                                if (cursorShown) {
                                    drawCursor(canvas);
                                }
                                // drawLocked stays set while the keypad is being browsed, which
                                // keeps drawCursor from drawing. Up from the top keypad row and
                                // Enter clear it.
                                drawLocked = true;
                                pageStart = 0;
                                drawCell(canvas, 0, ColorPaletteView.instance.blue);
                            }
                        }
                        else {
                            moveDown(canvas);
                        }
                        break keyHandling;
                    }
                    // Down moves the highlight one keypad row when a key exists there. With 5
                    // columns and 23 keys, cell 17 moves to 22, but cell 18 stays because 23 is
                    // past the last key.
                    if (pageStart + columnCount <= keys.length - 1) {
                        drawCell(canvas, pageStart, ColorPaletteView.instance.black);
                        pageStart += columnCount;
                        drawCell(canvas, pageStart, ColorPaletteView.instance.blue);
                        break keyHandling;
                    }
                    break keyHandling;
                }
                else {
                    // In list mode Left moves the highlight back one cell and stops at cell 0. In
                    // text mode it moves the caret left unless the caret index is on a row mark,
                    // that is, at the row start.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        if (isInputBlocked || IconListPanel.active) {
                            break keyHandling;
                        }
                        if (inListMode) {
                            if (pageStart - 1 >= 0) {
                                drawCell(canvas, pageStart, ColorPaletteView.instance.black);
                                drawCell(canvas, --pageStart, ColorPaletteView.instance.blue);
                                break keyHandling;
                            }
                            break keyHandling;
                        }
                        else {
                            if (!((textBuffer[caretIndex] == '\t') | (textBuffer[caretIndex] == '\r'))) {
                                moveLeft(canvas);
                            }
                            resetCursorBlink();
                            break keyHandling;
                        }
                    }
                    else {
                        // Right stops at the last key in list mode. In text it moves past the next
                        // char unless that char ends the row. If the char would cross textRight,
                        // the index steps and scrollRight shifts the row; otherwise caretX grows
                        // by that char's width.
                        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                            if (isInputBlocked || IconListPanel.active) {
                                break keyHandling;
                            }
                            if (inListMode) {
                                if (pageStart + 1 <= keys.length - 1) {
                                    drawCell(canvas, pageStart, ColorPaletteView.instance.black);
                                    drawCell(canvas, ++pageStart, ColorPaletteView.instance.blue);
                                    break keyHandling;
                                }
                                break keyHandling;
                            }
                            else {
                                if (!((textBuffer[caretIndex + 1] == '\f') | (textBuffer[caretIndex + 1] == '\r'))) {
                                    if (cursorShown) {
                                        drawCursor(canvas);
                                    }
                                    drawLocked = true;
                                    if (caretX + textPaint.measureText("" + textBuffer[caretIndex + 1]) > textRight) {
                                        ++caretIndex;
                                        scrollRight(canvas);
                                    }
                                    else {
                                        ++caretIndex;
                                        this.caretX += textPaint.measureText("" + textBuffer[caretIndex]);
                                    }
                                    drawLocked = false;
                                }
                                resetCursorBlink();
                                break keyHandling;
                            }
                        }
                        else {
                            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                                if (isInputBlocked) {
                                    break keyHandling;
                                }
                                if (IconListPanel.active) {
                                    IconListPanel.scrollUp(canvas);
                                    break keyHandling;
                                }
                                // In edit mode Up moves the selection up one row of a five-wide
                                // grid over FittingToolHelp.editLabels. The new cell is filled
                                // magenta with a white label, and the old one white with a black
                                // label. Cells 0 to 4 stay where they are.
                                if (isEditMode) {
                                    drawLocked = true;
                                    if (selectedKey - 5 >= 0) {
                                        highlightIndex = selectedKey - 5;
                                        if (highlightIndex != selectedKey) {
                                            textPaint.setColor(ColorPaletteView.instance.magenta);
                                            canvas.drawRect(gridOffsetX + highlightIndex % 5 * cellWidth + 1.0f, gridTop + highlightIndex / 5 * cellHeight + 1.0f, gridOffsetX + highlightIndex % 5 * cellWidth + 1.0f + cellWidth - 1.0f, gridTop + highlightIndex / 5 * cellHeight + 1.0f + cellHeight - 1.0f, textPaint);
                                            textPaint.setColor(ColorPaletteView.instance.whiteWhite);
                                            canvas.drawRect(gridOffsetX + selectedKey % 5 * cellWidth + 1.0f, gridTop + selectedKey / 5 * cellHeight + 1.0f, gridOffsetX + selectedKey % 5 * cellWidth + 1.0f + cellWidth - 1.0f, gridTop + selectedKey / 5 * cellHeight + 1.0f + cellHeight - 1.0f, textPaint);
                                            textPaint.setColor(ColorPaletteView.instance.whiteWhite);
                                            String highlightLabel = new String(FittingToolHelp.editLabels[highlightIndex]);
                                            if (highlightLabel.lastIndexOf(40) > 0) {
                                                highlightLabel = highlightLabel.substring(0, highlightLabel.lastIndexOf(40));
                                            }
                                            canvas.drawText(highlightLabel, gridOffsetX + highlightIndex % 5 * cellWidth + cellWidth / 2.0f + 1.0f, gridTop + highlightIndex / columnCount * cellHeight + (cellHeight - textHeight) / 2.0f + ascentOffset, textPaint);
                                            textPaint.setColor(ColorPaletteView.instance.black);
                                            String selectedLabel = new String(FittingToolHelp.editLabels[selectedKey]);
                                            if (selectedLabel.lastIndexOf(40) > 0) {
                                                selectedLabel = selectedLabel.substring(0, selectedLabel.lastIndexOf(40));
                                            }
                                            canvas.drawText(selectedLabel, gridOffsetX + selectedKey % 5 * cellWidth + cellWidth / 2.0f + 1.0f, gridTop + selectedKey / columnCount * cellHeight + (cellHeight - textHeight) / 2.0f + ascentOffset, textPaint);
                                            selectedKey = highlightIndex;
                                            break keyHandling;
                                        }
                                        break keyHandling;
                                    }
                                    else {
                                        break keyHandling;
                                    }
                                }
                                else {
                                    // In list mode, cells 0 to 4 count as the top row: Up from
                                    // there clears the highlight and returns to the text with the
                                    // blink unlocked. Elsewhere it moves the highlight up by
                                    // columnCount.
                                    if (inListMode) {
                                        if (((pageStart >= 0) & (pageStart <= 4))) {
                                            drawCell(canvas, pageStart, ColorPaletteView.instance.black);
                                            drawLocked = false;
                                            inListMode = false;
                                            break keyHandling;
                                        }
                                        drawCell(canvas, pageStart, ColorPaletteView.instance.black);
                                        pageStart -= columnCount;
                                        drawCell(canvas, pageStart, ColorPaletteView.instance.blue);
                                        break keyHandling;
                                    }
                                    else {
                                        moveUp(canvas);
                                        break keyHandling;
                                    }
                                }
                            }
                            else {
                                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                                    if (isInputBlocked) {
                                        break keyHandling;
                                    }
                                    // With the icon list open, Enter only sets isSubmitted.
                                    if (IconListPanel.active) {
                                        isSubmitted = true;
                                        break keyHandling;
                                    }
                                    // Outside list mode, Enter does nothing here.
                                    if (!inListMode) {
                                        break keyHandling;
                                    }
                                    drawCell(canvas, pageStart, ColorPaletteView.instance.black);
                                    highlightIndex = pageStart;
                                    useAltKeys = true;
                                    if (useAltKeys) {
                                        currentKey = new String(keys[highlightIndex]);
                                    }
                                    else {
                                        currentKey = new String(altLabels[highlightIndex]);
                                    }
                                    if (cursorShown) {
                                        drawCursor(canvas);
                                    }
                                    inListMode = false;
                                    drawLocked = false;
                                    if (inListMode) {
                                        drawCell(canvas, pageStart, ColorPaletteView.instance.black);
                                        drawLocked = false;
                                        inListMode = false;
                                    }
                                    // If isLocked is set, the key counts as handled. Cls sets
                                    // clear mode. R/D flips degree mode. Any other label goes to
                                    // dispatchKeyName, and a label it does not map sets
                                    // pendingText, so that draw or drawPending inserts it.
                                    boolean handled;
                                    if (isLocked) {
                                        handled = true;
                                    }
                                    else if (currentKey.equals("Cls")) {
                                        isClearMode = true;
                                        drawLocked = true;
                                        handled = true;
                                    }
                                    else {
                                        handled = false;
                                    }
                                    if (!handled) {
                                        boolean toggled = true;
                                        if (!isLocked) {
                                            if (currentKey.equals("R/D")) {
                                                FittingToolHelp.degreeMode = !FittingToolHelp.degreeMode;
                                            }
                                            else {
                                                toggled = false;
                                            }
                                        }
                                        if (!toggled && !dispatchKeyName(canvas)) {
                                            pendingText = true;
                                        }
                                    }
                                    // The R/D cell is repainted on the screen canvas inside a
                                    // two-pixel inset, with the blue letter marking the active
                                    // mode, in the same way drawKeypad paints it in the bitmap.
                                    if (currentKey.equals("R/D")) {
                                        if (FittingToolHelp.degreeMode) {
                                            textPaint.setColor(keyColor);
                                            canvas.drawRect(gridOffsetX + highlightIndex % columnCount * cellWidth + 2.0f, gridTop + highlightIndex / columnCount * cellHeight + 2.0f, gridOffsetX + highlightIndex % columnCount * cellWidth + 2.0f + cellWidth - 2.0f - 2.0f, gridTop + highlightIndex / columnCount * cellHeight + 2.0f + cellHeight - 2.0f - 2.0f, textPaint);
                                            textPaint.setColor(ColorPaletteView.instance.blue);
                                            canvas.drawText("D", gridOffsetX + highlightIndex % columnCount * cellWidth + (cellWidth - textPaint.measureText("D/R")) / 2.0f + 1.0f, gridTop + highlightIndex / columnCount * cellHeight + (cellHeight - rowHeight) / 2.0f + ascentOffset, textPaint);
                                            textPaint.setColor(ColorPaletteView.instance.black);
                                            canvas.drawText("/R", gridOffsetX + highlightIndex % columnCount * cellWidth + textPaint.measureText("D") + (cellWidth - textPaint.measureText("D/R")) / 2.0f + 1.0f, gridTop + highlightIndex / columnCount * cellHeight + (cellHeight - rowHeight) / 2.0f + ascentOffset, textPaint);
                                        }
                                        else {
                                            textPaint.setColor(keyColor);
                                            canvas.drawRect(gridOffsetX + highlightIndex % columnCount * cellWidth + 2.0f, gridTop + highlightIndex / columnCount * cellHeight + 2.0f, gridOffsetX + highlightIndex % columnCount * cellWidth + 2.0f + cellWidth - 2.0f - 2.0f, gridTop + highlightIndex / columnCount * cellHeight + 2.0f + cellHeight - 2.0f - 2.0f, textPaint);
                                            textPaint.setColor(ColorPaletteView.instance.black);
                                            canvas.drawText("D/", gridOffsetX + highlightIndex % columnCount * cellWidth + (cellWidth - textPaint.measureText("D/R")) / 2.0f + 1.0f, gridTop + highlightIndex / columnCount * cellHeight + (cellHeight - rowHeight) / 2.0f + ascentOffset, textPaint);
                                            textPaint.setColor(ColorPaletteView.instance.blue);
                                            canvas.drawText("R", gridOffsetX + highlightIndex % columnCount * cellWidth + textPaint.measureText("D/") + (cellWidth - textPaint.measureText("D/R")) / 2.0f + 1.0f, gridTop + highlightIndex / columnCount * cellHeight + (cellHeight - rowHeight) / 2.0f + ascentOffset, textPaint);
                                        }
                                        break keyHandling;
                                    }
                                    break keyHandling;
                                }
                                else {
                                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                                        if (isInputBlocked) {
                                            break keyHandling;
                                        }
                                        if (isEditMode) {
                                            break keyHandling;
                                        }
                                        if (inListMode) {
                                            break keyHandling;
                                        }
                                        // Del does nothing when the caret index is on a row mark,
                                        // so it cannot join a row to the previous one.
                                        if ((textBuffer[caretIndex] == '\t') | (textBuffer[caretIndex] == '\r')) {
                                            break keyHandling;
                                        }
                                        if (cursorShown) {
                                            drawCursor(canvas);
                                        }
                                        drawLocked = true;
                                        super.clearBuffer();
                                        // deleteForward runs when stepping back over the char left
                                        // of the caret would put x left of textLeft; otherwise
                                        // deleteBackward runs.
                                        if (caretX - textPaint.measureText("" + textBuffer[caretIndex]) < textLeft) {
                                            deleteForward(canvas);
                                            drawLocked = false;
                                            break keyHandling;
                                        }
                                        deleteBackward(canvas);
                                        drawLocked = false;
                                        break keyHandling;
                                    }
                                    else {
                                        if (keyCode == KeyEvent.KEYCODE_MENU) {
                                            // In plain text mode Menu acts as Del by rewriting
                                            // keyCode and running onKey again. onKey is
                                            // synchronized, and Java monitors are re-entrant, so
                                            // the nested call runs under the same lock.
                                            if (!isInputBlocked && !isEditMode && !IconListPanel.active) {
                                                keyCode = KeyEvent.KEYCODE_DEL;
                                                this.onKey(canvas);
                                                break keyHandling;
                                            }
                                            // In edit mode Menu copies the saved layout and caret
                                            // fields back. It then leaves list mode and the icon
                                            // list, unblocks input and redraws through
                                            // recalculateLayout, which also clears drawLocked.
                                            if (isEditMode) {
                                                rowCount = savedRows;
                                                columnCount = savedColumns;
                                                cellWidth = savedCellWidth;
                                                highlightColor = savedColor;
                                                gridBottom = savedBitmapY;
                                                gridTop = savedTop;
                                                cellHeight = savedCellHeight;
                                                panelHeight = savedPanelHeight;
                                                highlightIndex = savedHighlight;
                                                selectedKey = savedKeyIndex;
                                                textLeft = savedLeft;
                                                textTop = savedScrollMin;
                                                textBottom = savedScrollMax;
                                                textRight = savedWidth;
                                                caretX = savedX;
                                                caretY = savedY;
                                                drawLocked = savedDrawing;
                                            }
                                            exitListMode();
                                            needsRedraw = true;
                                            IconListPanel.active = false;
                                            isInputBlocked = false;
                                            isEditMode = false;
                                            recalculateLayout(canvas);
                                            break keyHandling;
                                        }
                                        // Back opens the icon list with all its items, offset by
                                        // the bottom margin, draws it and selects its first row.
                                        // drawLocked stays set until Menu or resume relayouts.
                                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                                            if (isInputBlocked) {
                                                break keyHandling;
                                            }
                                            if (IconListPanel.active) {
                                                break keyHandling;
                                            }
                                            if (isEditMode) {
                                                break keyHandling;
                                            }
                                            drawLocked = true;
                                            IconListPanel.active = true;
                                            IconListPanel.visibleRows = IconListPanel.items.length;
                                            IconListPanel.setScrollOffset(FittingToolHelp.bottomMargin);
                                            IconListPanel.left = 0.0f;
                                            IconListPanel.drawList(canvas);
                                            IconListPanel.selectedRowY = IconListPanel.topOffset;
                                            IconListPanel.left = 0.0f;
                                            IconListPanel.scrollIndex = 0;
                                            IconListPanel.selectedRow = 0;
                                            break keyHandling;
                                        }
                                        break keyHandling;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Leaves list mode and the icon list and redraws the text area through recalculateLayout.
     * Unlike Menu, it does not copy back the edit-mode snapshot or clear isInputBlocked.
     */
    public final void resume(final Canvas canvas) {
        needsRedraw = true;
        IconListPanel.active = false;
        exitListMode();
        recalculateLayout(canvas);
    }
    
    /**
     * Does nothing unless some tool mode flag or the triangle activity is on. Each active mode
     * applies its own layout through AppState2, so more than one can run. The triangle activity
     * clears its inputs, setGrid rebuilds the layout with the current column and row counts, and
     * the header or the triangle image is drawn on top.
     */
    public final void applyPendingActions(final Canvas canvas) {
        if (AppState2.calcMode | (AppState2.plotMode | AppState2.rootMode) | AppState2.fzeroMode | AppState2.taylorMode | AppState2.rombergMode | AppState2.simplifyMode | AppState2.systemMode | AppState2.integralMode | AppState2.diffMode | ActivityState.started) {
            if (AppState2.calcMode) {
                if (AppState2.calcMode) {
                    if (AppState2.nonLinearMode) {
                        nonLinearText = "";
                    }
                    else {
                        linearText = "";
                    }
                }
                AppState2.layoutFxWithSlider();
            }
            if (AppState2.plotMode) {
                AppState2.layoutMinMax();
            }
            if (AppState2.rootMode) {
                AppState2.layoutFxOffset();
            }
            if (AppState2.fzeroMode) {
                AppState2.layoutTwoVars();
            }
            if (AppState2.taylorMode) {
                AppState2.layoutThreeVars();
            }
            if (AppState2.rombergMode) {
                AppState2.layoutThreeVarsX();
            }
            if (AppState2.simplifyMode || AppState2.systemMode) {
                AppState2.layoutPromptOnly();
            }
            if (AppState2.integralMode) {
                AppState2.layoutFxSimple();
            }
            if (AppState2.diffMode) {
                AppState2.layoutFxAlt();
            }
            if (ActivityState.started) {
                ActivityState.clearInputs();
            }
            // setGrid ends in recalculateLayout, whose drawRows2 fills everything above the
            // keypad, so the header and the image have to be drawn after it.
            setGrid(canvas, columnCount, rowCount);
            if (AppState2.rootMode | AppState2.fzeroMode) {
                drawHeader(canvas);
            }
            if (ActivityState.started) {
                canvas.drawBitmap(ActivityState.triangleBitmap, (Screen.width - ActivityState.triangleBitmap.getWidth()) / 2.0f, 0.0f, null);
            }
        }
    }
    
    /**
     * Only touches strictly between textTop and textBottom move the caret. It saves the current
     * column, snaps lineY to the touched row's top in pitch steps from caretY, and lets
     * drawWrappedLine place the caret. Example: caretY 56, pitch 36, touchY 130: lineY goes 92,
     * 128, 164, then steps back to 128.
     */
    public final void moveCursorToTouch(final Canvas canvas) {
        isCursorMoved = false;
        isTouchMoved = false;
        if (touchY > textTop && touchY < textBottom) {
            isCursorMoved = true;
            if (cursorShown) {
                drawCursor(canvas);
            }
            drawLocked = true;
            lineIndex = measureLineLength(caretIndex);
            lineOffsets[rowIndex] = lineIndex;
            lineY = caretY;
            if (touchY < caretY) {
                // Moving up, the loop ends on the first row top at or above touchY, and that is
                // the touched row.
                while (lineY > touchY) {
                    lineY -= rowHeight + strokeWidth;
                }
                if (touchY < lineY) {
                    lineY += rowHeight + strokeWidth;
                }
                drawWrappedLine(canvas, caretIndex, caretY);
            }
            else if (touchY > caretY) {
                while (lineY < touchY) {
                    lineY += rowHeight + strokeWidth;
                }
                if (touchY < lineY) {
                    lineY -= rowHeight + strokeWidth;
                }
                drawWrappedLine(canvas, caretIndex, caretY);
            }
            else if (touchY == caretY) {
                // Here lineY stays at caretY, so the caret is placed within its own row.
                drawWrappedLine(canvas, caretIndex, caretY);
            }
            drawLocked = false;
        }
    }
    
    /**
     * Full redraw through recalculateLayout, followed by the header in root and fzero modes or the
     * centred triangle image when that activity is started. These come last because drawRows2
     * paints over everything above the keypad.
     */
    synchronized public final void refresh(final Canvas canvas) {
        recalculateLayout(canvas);
        if (!AppState2.fzeroMode && !AppState2.rootMode) {
            if (ActivityState.started) {
                canvas.drawBitmap(ActivityState.triangleBitmap, (Screen.width - ActivityState.triangleBitmap.getWidth()) / 2.0f, 0.0f, null);
            }
        }
        else {
            drawHeader(canvas);
        }
    }
    
    /**
     * The text area is one pitch per label tall. Example: textTop 20, 4 labels, rowHeight 30 and
     * strokeWidth 6 give textBottom 164. The keypad fills the rest down to Screen.height -
     * bottomMargin.
     */
    synchronized public final void recalculateLayout(final Canvas canvas) {
        textBottom = textTop + labels.length * rowHeight + labels.length * strokeWidth;
        gridTop = textBottom;
        gridBottom = Screen.height - FittingToolHelp.bottomMargin;
        // cellHeight divides the keypad height by rowCount, so rowCount must not be zero.
        // remainderY, the height the rows leave over, is added to FittingToolHelp.bottomMargin,
        // which later layouts subtract from the screen height.
        cellHeight = (gridBottom - gridTop) / rowCount;
        remainderY = gridBottom - gridTop - rowCount * cellHeight;
        FittingToolHelp.bottomMargin += remainderY;
        textPaint.setColor(ColorPaletteView.instance.whiteWhite);
        // Clears the keypad area to white. The keypad bitmap is not drawn here; draw blits it.
        canvas.drawRect(0.0f, gridTop, Screen.width, Screen.height, textPaint);
        drawRows2(canvas);
        drawLines(canvas);
        drawRows(canvas);
        // Puts the highlight back on the selected key and lets the caret blink again.
        highlightIndex = selectedKey;
        drawLocked = false;
    }
    
    /**
     * Maps a keypad label to a key code and runs onKey again: "<-" gives Left, " ->  " Right, Up
     * Up, Down or Dn Down, Del or Cl Del, and Enter, En or "<-|" Enter. Every mapping except Enter
     * sets keyRepeat. Any other label returns false without sending a key.
     */
    public final boolean dispatchKeyName(final Canvas canvas) {
        boolean val = true;
        if (this.currentKey.equals("<-")) {
            this.keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
            this.keyRepeat = true;
            // Enter has already cleared inListMode, so the arrows sent from here move the caret,
            // not the keypad highlight.
            this.onKey(canvas);
        }
        else if (this.currentKey.equals(" ->  ")) {
            this.keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
            this.keyRepeat = true;
            this.onKey(canvas);
        }
        else if (this.currentKey.equals("Up")) {
            this.keyCode = KeyEvent.KEYCODE_DPAD_UP;
            this.keyRepeat = true;
            this.onKey(canvas);
        }
        else if (!(this.currentKey.equals("Down") | this.currentKey.equals("Dn"))) {
            if (!this.currentKey.equals("Del") && !this.currentKey.equals("Cl")) {
                if (!this.currentKey.equals("Enter") && !this.currentKey.equals("En") && !this.currentKey.equals("<-|")) {
                    val = false;
                }
                else {
                    this.keyCode = KeyEvent.KEYCODE_ENTER;
                    // The nested Enter finds list mode off, so unless the icon list is open it
                    // returns at that check.
                    this.onKey(canvas);
                }
            }
            else {
                this.keyRepeat = true;
                this.keyCode = KeyEvent.KEYCODE_DEL;
                this.onKey(canvas);
            }
        }
        else {
            this.keyRepeat = true;
            this.keyCode = KeyEvent.KEYCODE_DPAD_DOWN;
            this.onKey(canvas);
        }
        return val;
    }

    /**
     * Scrolls the caret's row sideways by scrollStep when the move since the last point is mostly
     * horizontal and at least 2 px. A right drag is refused once the origin is back at textLeft. A
     * left drag is refused when the row already ends within Screen.width - scrollStep. caretX
     * moves together with the row.
     */
    public final void handleDrag(final Canvas canvas) {
        final float deltaX = touchX - prevTouchX;
        final float deltaY = touchY - prevTouchY;
        if (Math.abs(deltaX) > Math.abs(deltaY)) {
            // Returning here keeps the old baseline, so small horizontal moves add up until they
            // reach 2 px.
            if (Math.abs(deltaX) < 2.0f) {
                return;
            }
            if (deltaX > 0.0f) {
                final int lineStart = this.findLineStart(this.caretIndex);
                if (this.rowStartX[this.rowIndex] >= this.textLeft) {
                    return;
                }
                canvas.save();
                canvas.clipRect(this.textLeft - 1.0f, this.caretY - cellPadding, this.textLeft + Screen.width - 1.0f, this.caretY + rowHeight + cellPadding);
                DetectorProbe.textPaint.setColor(this.highlightColor);
                canvas.drawRect(this.textLeft - 1.0f, this.caretY - cellPadding, this.textLeft + Screen.width - 1.0f, this.caretY + rowHeight + cellPadding, DetectorProbe.textPaint);
                this.rowStartX[this.rowIndex] += scrollStep;
                this.drawTokens(lineStart, this.rowStartX[this.rowIndex], this.caretY, canvas);
                this.caretX += scrollStep;
            }
            else {
                final int lineStart2 = this.findLineStart(this.caretIndex);
                float lineWidth = this.rowStartX[this.rowIndex];
                int index = lineStart2;
                // Sums from the row origin to the row end to see how far right the row reaches.
                while (this.textBuffer[index] != '\r' && this.textBuffer[index] != '\f') {
                    lineWidth += DetectorProbe.textPaint.measureText("" + this.textBuffer[index]);
                    ++index;
                }
                if (lineWidth <= Screen.width - scrollStep) {
                    return;
                }
                canvas.save();
                canvas.clipRect(this.textLeft - 1.0f, this.caretY, this.textLeft + Screen.width - 1.0f, this.caretY + rowHeight);
                DetectorProbe.textPaint.setColor(this.highlightColor);
                canvas.drawRect(this.textLeft - 1.0f, this.caretY - cellPadding, this.textLeft + Screen.width - 1.0f, this.caretY + rowHeight + cellPadding, DetectorProbe.textPaint);
                this.rowStartX[this.rowIndex] -= scrollStep;
                this.drawTokens(lineStart2, this.rowStartX[this.rowIndex], this.caretY, canvas);
                this.caretX -= scrollStep;
            }
            canvas.restore();
        }
        // The baseline moves only after a scroll or a mostly vertical move.
        this.prevTouchX = this.touchX;
        this.prevTouchY = this.touchY;
    }
     @Override
    public final void drawCursor(final Canvas canvas) {
        if (!drawLocked) {
            try {
                canvas.save();
                canvas.clipRect(textLeft - 1.0f, textTop, textRight, textBottom);
                if (cursorShown) {
                    linePaint.setColor(highlightColor);
                    canvas.drawLine(caretX - 1.0f, caretY, caretX - 1.0f, caretY + rowHeight - 1.0f, linePaint);
                    canvas.drawLine(caretX, caretY, caretX, caretY + rowHeight - 1.0f, linePaint);
                    canvas.drawLine(caretX - rowHeight / 4.0f, caretY + rowHeight - 1.0f, caretX + rowHeight / 4.0f, caretY + rowHeight - 1.0f, linePaint);
                    canvas.drawLine(caretX - rowHeight / 4.0f, caretY + rowHeight - 2.0f, caretX + rowHeight / 4.0f, caretY + rowHeight - 2.0f, linePaint);
                    canvas.drawLine(caretX - rowHeight / 4.0f, caretY, caretX + rowHeight / 4.0f, caretY, linePaint);
                    canvas.drawLine(caretX - rowHeight / 4.0f, caretY + 1.0f, caretX + rowHeight / 4.0f, caretY + 1.0f, linePaint);
                }
                else {
                    linePaint.setColor(ColorPaletteView.instance.greenDarkGreen);
                    canvas.drawLine(caretX - 1.0f, caretY, caretX - 1.0f, caretY + rowHeight - 1.0f, linePaint);
                    canvas.drawLine(caretX, caretY, caretX, caretY + rowHeight - 1.0f, linePaint);
                    canvas.drawLine(caretX - rowHeight / 4.0f, caretY + rowHeight - 1.0f, caretX + rowHeight / 4.0f, caretY + rowHeight - 1.0f, linePaint);
                    canvas.drawLine(caretX - rowHeight / 4.0f, caretY + rowHeight - 2.0f, caretX + rowHeight / 4.0f, caretY + rowHeight - 2.0f, linePaint);
                    canvas.drawLine(caretX - rowHeight / 4.0f, caretY, caretX + rowHeight / 4.0f, caretY, linePaint);
                    canvas.drawLine(caretX - rowHeight / 4.0f, caretY + 1.0f, caretX + rowHeight / 4.0f, caretY + 1.0f, linePaint);
                }
                cursorShown = !cursorShown;
                canvas.restore();
            }
            catch (Exception ex) {}
        }
    }

    /**
     * Inserts the text queued by Enter at the caret without the full redraw that draw does, and
     * returns whether it inserted anything. Unlike draw, it turns only "Sp" into a blank and skips
     * no control labels.
     */
    public final boolean drawPending(Canvas canvas) {
        boolean drawn = false;
        if (pendingText) {
            pendingText = false;
            if (currentKey.equals("Sp")) {
                currentKey = " ";
            }
            insertText(canvas, currentKey);
            drawn = true;
        }
        return drawn;
    }
}
