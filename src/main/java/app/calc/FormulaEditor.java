package app.calc;

import android.graphics.Canvas;
import android.graphics.Paint;
import app.theme.ColorPaletteView;

public class FormulaEditor extends CalculatorKeypad {

    /**
     * The text: '\t' at index 0, '\r' after each line, '\f' after the last; tempBuffer holds a
     * tail while it is moved. caretIndex is the character just before the caret, at caretX on the
     * row at caretY (row rowIndex of the text). Each row starts at its rowStartX, left of textLeft
     * while the row is scrolled by scrollStep steps; labels are the row captions in the margin.
     * The text area runs from textLeft to textRight and from textTop to textBottom.
     */
    public char[] textBuffer = new char[10000];
    public char[] tempBuffer = new char[10000];
    public int caretIndex, rowIndex, cursorPos;
    public float caretX, caretY, textLeft, textRight, textTop, textBottom, scrollBottom, scrollStep;
    public float[] rowStartX = new float[100];
    public String[] labels = {""};
    /** Pen of drawTokens, and the x it returns to after a '%' comment. */
    public float penX, penY, scrollOriginX;
    /** Row background (also erases the caret) and key/text colour. */
    public int highlightColor, keyColor;
    /** drawLocked keeps drawCursor from drawing; cursorShown flips with every caret drawn. */
    public boolean drawLocked, cursorShown, blinking;
    public Paint linePaint = new Paint();

    /**
     * Draws one character at a time, advancing by each measured width, and returns the x after the
     * last one. The first argument is used as the colour. An empty string returns keyLeft
     * unchanged.
     */
    static float drawCharsAdvancing(int keyAllocatedSpace, String keyRepresentation, float keyLeft, float keyHeight, Canvas canvas) {
        for (int j = 0; j < keyRepresentation.length(); ++j) {
            textPaint.setColor(keyAllocatedSpace);
            canvas.drawText("" + keyRepresentation.charAt(j), keyLeft, ascentOffset + keyHeight, textPaint);
            keyLeft += textPaint.measureText("" + keyRepresentation.charAt(j));
        }
        return (keyLeft);

    }

    // Keywords and functions are blue, brackets and separators green, operators red, everything else black.
    static int classifyToken(String keyRepresentation) {
        // Comparisons are exact and case-sensitive. A token in none of the lists, such as "x1", is
        // black.
        return !keyRepresentation.equals("for") && !keyRepresentation.equals("while") && !keyRepresentation.equals("else") && !keyRepresentation.equals("end")
                && !keyRepresentation.equals("break") && !keyRepresentation.equals("if") && !keyRepresentation.equals("function") && !keyRepresentation.equals("write")
                && !keyRepresentation.equals("plot") && !keyRepresentation.equals("continue") && !keyRepresentation.equals("return") && !keyRepresentation.equals("error")
                && !keyRepresentation.equals("integrate") && !keyRepresentation.equals("linspace") && !keyRepresentation.equals("length") && !keyRepresentation.equals("zeros")
                && !keyRepresentation.equals("ones") && !keyRepresentation.equals("eye") && !keyRepresentation.equals("size") && !keyRepresentation.equals("sum")
                && !keyRepresentation.equals("max") && !keyRepresentation.equals("min") && !keyRepresentation.equals("det") && !keyRepresentation.equals("eig") && !keyRepresentation.equals("inv")
                && !keyRepresentation.equals("lu") && !keyRepresentation.equals("rat") && !keyRepresentation.equals("real") && !keyRepresentation.equals("imag")
                && !keyRepresentation.equals("conj") && !keyRepresentation.equals("disp") && !keyRepresentation.equals("polyfit") && !keyRepresentation.equals("polyval")
                && !keyRepresentation.equals("diag") && !keyRepresentation.equals("eval") && !keyRepresentation.equals("fzero") && !keyRepresentation.equals("roots")
                && !keyRepresentation.equals("poly") && !keyRepresentation.equals("mean") && !keyRepresentation.equals("fsum") && !keyRepresentation.equals("norm")
                && !keyRepresentation.equals("sin") && !keyRepresentation.equals("cos") && !keyRepresentation.equals("tan") && !keyRepresentation.equals("asin")
                && !keyRepresentation.equals("acos") && !keyRepresentation.equals("atan") && !keyRepresentation.equals("sinh") && !keyRepresentation.equals("cosh")
                && !keyRepresentation.equals("tanh") && !keyRepresentation.equals("sech") && !keyRepresentation.equals("sec") && !keyRepresentation.equals("writeln")
                && !keyRepresentation.equals("quad") && !keyRepresentation.equals("diff") && !keyRepresentation.equals("log") && !keyRepresentation.equals("log10")
                && !keyRepresentation.equals("exp") && !keyRepresentation.equals("sqrt") && !keyRepresentation.equals("abs") && !keyRepresentation.equals("pi")
                && !keyRepresentation.equals("factorial") && !keyRepresentation.equals("syms") && !keyRepresentation.equals("taylor") && !keyRepresentation.equals("solve")
                && !keyRepresentation.equals("gcd") && !keyRepresentation.equals("subs") && !keyRepresentation.equals("linsolve") && !keyRepresentation.equals("semilogx")
                && !keyRepresentation.equals("semilogy") && !keyRepresentation.equals("loglog") && !keyRepresentation.equals("divide") && !keyRepresentation.equals("float")
                && !keyRepresentation.equals("format") && !keyRepresentation.equals("fit") && !keyRepresentation.equals("ezfit") && !keyRepresentation.equals("fminsearch")
                && !keyRepresentation.equals("fminbnd") && !keyRepresentation.equals("interp1") && !keyRepresentation.equals("interp2") && !keyRepresentation.equals("tril")
                && !keyRepresentation.equals("triu") && !keyRepresentation.equals("eq2mp") && !keyRepresentation.equals("sparse") && !keyRepresentation.equals("spline")
                && !keyRepresentation.equals("ppval") && !keyRepresentation.equals("isempty") && !keyRepresentation.equals("sign") && !keyRepresentation.equals("isfinite")
                && !keyRepresentation.equals("substr") && !keyRepresentation.equals("strfind") && !keyRepresentation.equals("strcmp") && !keyRepresentation.equals("simplify")
                && !keyRepresentation.equals("algsys") && !keyRepresentation.equals("sind") && !keyRepresentation.equals("cosd") && !keyRepresentation.equals("tand")
                && !keyRepresentation.equals("asind") && !keyRepresentation.equals("acosd") && !keyRepresentation.equals("atand") && !keyRepresentation.equals("deg2rad")
                && !keyRepresentation.equals("rad2deg") && !keyRepresentation.equals("hold") && !keyRepresentation.equals("on") && !keyRepresentation.equals("off")
                && !keyRepresentation.equals("ppval") && !keyRepresentation.equals("spline") && !keyRepresentation.equals("polar") && !keyRepresentation.equals("charat")
                && !keyRepresentation.equals("divbyzero")
                ? !keyRepresentation.equals(")") && !keyRepresentation.equals("(") && !keyRepresentation.equals(":") && !keyRepresentation.equals("]") && !keyRepresentation.equals("[")
                && !keyRepresentation.equals(";") && !keyRepresentation.equals(",") && !keyRepresentation.equals(">") && !keyRepresentation.equals("<") && !keyRepresentation.equals("'")
                && !keyRepresentation.equals("&") && !keyRepresentation.equals("i") && !keyRepresentation.equals("j") && !keyRepresentation.equals("\"") && !keyRepresentation.equals("~")
                && !keyRepresentation.equals("&") && !keyRepresentation.equals("|")
                ? !keyRepresentation.equals("+") && !keyRepresentation.equals("-") && !keyRepresentation.equals("/") && !keyRepresentation.equals("*") && !keyRepresentation.equals("^")
                && !keyRepresentation.equals("=") ? (ColorPaletteView.instance.black) : ColorPaletteView.instance.redFireBrick : ColorPaletteView.instance.greenForestGreen : ColorPaletteView.instance.blue;
    }

    private void redrawLine(Canvas canvas, int pos) {
        canvas.save();
        // textLeft + textRight - textLeft reduces to textRight.
        canvas.clipRect(textLeft, caretY, textLeft + textRight - textLeft, caretY + rowHeight + 1);
        textPaint.setColor(highlightColor);
        canvas.drawRect(textLeft, (caretY), textLeft + textRight - textLeft,
                caretY + rowHeight, textPaint);
        // Walks back to the previous '\r' or to the '\t' at index 0. If pos is itself on a '\r',
        // the line after it is drawn.
        while (textBuffer[pos] != '\r' && textBuffer[pos] != '\t')
            pos--;
        pos = pos + 1;
        // rowStartX[rowIndex] is the x of the line's first character. scrollOriginX keeps it so a '%'
        // comment can reset penX to it.
        scrollOriginX = rowStartX[rowIndex];
        drawTokens(pos, rowStartX[rowIndex], caretY, canvas);
        canvas.restore();
    }

    /**
     * Returns the right edge of the character at index, summing widths from its line start
     * beginning at leftBound. Example: leftBound 10 and "ab" with widths 6 and 7 give 23 for 'b'.
     * A '\r' or '\t' at index returns textLeft, and reaching the line end first returns caretX.
     */
    final float measureWidthTo(int index, float leftBound) {
        if (textBuffer[index] == '\r' || textBuffer[index] == '\t')
            return (textLeft);
        int tempPointer = index;
        while (textBuffer[tempPointer] != '\r' && textBuffer[tempPointer] != '\t')
            tempPointer--;
        tempPointer = tempPointer + 1;
        while (textBuffer[tempPointer] != '\r' && textBuffer[tempPointer] != '\f') {
            leftBound += textPaint.measureText("" + textBuffer[tempPointer]);
            if (tempPointer == index)
                return (leftBound);
            tempPointer++;
        }
        return (caretX);
    }

    /**
     * Draws from scanIndex to the end of its line, starting at x = charLeft and y offset
     * rowHeight. Tokens are coloured by classifyToken, and a '%' comment is drawn in gray up to
     * the line end.
     */
    protected synchronized void drawTokens(int scanIndex, float charLeft, float rowHeight, Canvas canvas) {
        penX = charLeft;
        penY = rowHeight;
        String tokenBuilder = "";
        // penY is not changed inside the loop, so this only decides whether the row is
        // drawn at all. The loop ends on '\r' or '\f', and one of them must follow scanIndex.
        while (penY <= scrollBottom) {
            switch (textBuffer[scanIndex]) {
                case '%': {
                    if (!tokenBuilder.equals(""))
                        penX = drawCharsAdvancing(classifyToken(tokenBuilder), tokenBuilder, penX, penY, canvas);
                    String comment = "";
                    while (textBuffer[scanIndex] != '\f' && textBuffer[scanIndex] != '\r') {
                        comment += textBuffer[scanIndex];
                        scanIndex++;
                    }
                    penX = drawCharsAdvancing(ColorPaletteView.instance.gray, comment, penX, penY, canvas);
                    penX = scrollOriginX;
                    tokenBuilder = "";
                    // Steps back onto the terminator, so the increment at the end of the loop
                    // lands on it and the '\r' or '\f' case ends the line.
                    scanIndex--;
                    break;
                }
                case '\r': {
                    if (!tokenBuilder.equals(""))
                        drawCharsAdvancing(classifyToken(tokenBuilder), tokenBuilder, penX, penY, canvas);
                    return;
                }
                case '\f': {
                    if (!tokenBuilder.equals(""))
                        drawCharsAdvancing(classifyToken(tokenBuilder), tokenBuilder, penX, penY, canvas);
                    return;
                }
                default: {
                    // Only lowercase letters, digits and '_' join a token. So "log10" is one
                    // token, while an uppercase letter is drawn alone and in black.
                    if (textBuffer[scanIndex] >= 'a' && textBuffer[scanIndex] <= 'z' || textBuffer[scanIndex] >= '0' && textBuffer[scanIndex] <= '9' || textBuffer[scanIndex] == '_') {
                        tokenBuilder += textBuffer[scanIndex];
                    } else {
                        if (!tokenBuilder.equals(""))
                            penX = drawCharsAdvancing(classifyToken(tokenBuilder), tokenBuilder, penX, penY, canvas);
                        tokenBuilder = "";
                        // Any other character ends the pending token and is drawn on its own with
                        // its own colour, e.g. '(' green, '+' red, a space black.
                        penX = drawCharsAdvancing(classifyToken("" + textBuffer[scanIndex]), "" + textBuffer[scanIndex],
                                penX, penY, canvas);
                    }
                    break;
                }
            }
            scanIndex++;
        }
    }

    // Buffer layout: '\t' marks the start, '\r' ends each line, '\f' ends the text.
    public final void setText(int l, String arr[]) {
        caretIndex = 0;
        int bufferPointer = 1;
        textBuffer[caretIndex] = '\t';
        for (int i = 1; i <= l; i++) {
            for (int j = 0; j < arr[i - 1].length(); j++) {
                textBuffer[bufferPointer] = arr[i - 1].charAt(j);
                bufferPointer++;
            }
            // A single line gets no '\r', so "ab" becomes \t a b \f. With l = 2, {"ab","c"}
            // becomes \t a b \r c \r \f. arr needs at least l entries, and textBuffer needs room
            // for all characters plus up to l + 2 markers.
            if (l != 1) {
                textBuffer[bufferPointer] = '\r';
                bufferPointer++;
            }
        }
        textBuffer[bufferPointer] = '\f';
    }

    /**
     * Draws the line holding bufferPosition, then puts caretX at the right edge of the character
     * at the cursorPos field, setting blinking and advancing caretIndex. If cursorPos is not on
     * this line, caretX stays at the line start.
     */
    final void drawCurrentLine(Canvas canvas, int bufferPosition) {
        while (textBuffer[bufferPosition] != '\r' && textBuffer[bufferPosition] != '\t')
            bufferPosition--;
        bufferPosition = bufferPosition + 1;
        float charLeft = rowStartX[rowIndex];
        caretX = charLeft;
        canvas.save();
        canvas.clipRect(textLeft, caretY, textLeft + textRight - textLeft, caretY + rowHeight);
        scrollOriginX = rowStartX[rowIndex];
        drawTokens(bufferPosition, rowStartX[rowIndex], caretY, canvas);
        canvas.restore();
        while (textBuffer[bufferPosition] != '\f' && textBuffer[bufferPosition] != '\r') {
            if (bufferPosition == cursorPos) {
                blinking = true;
                caretIndex++;
                caretX = (charLeft + textPaint.measureText("" + textBuffer[bufferPosition]));
            }
            charLeft += (textPaint.measureText("" + textBuffer[bufferPosition]));
            ++bufferPosition;
        }

    }

    final void drawCharAt(Canvas canvas, int position, float measuredLeft) {
        textPaint.setColor(highlightColor);
        // The right bound caretX + textRight - caretX reduces to textRight, so everything
        // from the cursor to the right edge is cleared.
        canvas.drawRect(caretX, (caretY), caretX + textRight - caretX, caretY + rowHeight, textPaint);
        // With blinking set, the character is drawn in keyColor and the cursor moves past it.
        // Otherwise it is drawn white on a black box, and caretX and caretIndex stay put.
        if (blinking) {
            textPaint.setColor(keyColor);
            canvas.drawText("" + textBuffer[position], caretX, (caretY) + ascentOffset, textPaint);
            caretIndex++;
            caretX = (caretX + textPaint.measureText("" + textBuffer[position]));
        } else {
            {
                textPaint.setColor(ColorPaletteView.instance.black);
                canvas.drawRect(caretX, (caretY), caretX + textPaint.measureText("" + textBuffer[position]), (caretY) + rowHeight, textPaint);
                textPaint.setColor(ColorPaletteView.instance.whiteWhite);
                canvas.drawText("" + textBuffer[position], caretX, (caretY) + ascentOffset, textPaint);
            }
        }
        textPaint.setColor(keyColor);
        // measuredLeft is the caller's x for this character, and the rest of the line is redrawn
        // from just after it.
        measuredLeft = measuredLeft + textPaint.measureText("" + textBuffer[position]);
        scrollOriginX = rowStartX[rowIndex];
        drawTokens(position + 1, measuredLeft, caretY, canvas);
    }

    public final void setRows(String[] rows) {
        // labels gets a fresh array, so later changes to rows' slots do not reach it. An empty
        // array makes drawRows draw nothing.
        labels = new String[rows.length];
        int rowPointer = 0;
        while (rowPointer < rows.length) {
            labels[rowPointer] = rows[rowPointer];
            rowPointer++;
        }
    }

    public void drawCursor(Canvas canvas) {
        // Skipped while moveLeft is moving the cursor.
        if (drawLocked) return;
        canvas.save();
        // The clip starts one pixel left of textLeft so the stroke at caretX - 1 still shows at
        // the line start. Canvas.clipRect takes left, top, right, bottom, so textTop is the top
        // edge and textBottom the bottom.
        canvas.clipRect(textLeft - 1, textTop, textRight, textBottom);
        if (cursorShown) {
            linePaint.setColor(highlightColor);
            // This draws an I-beam: two 1-pixel vertical strokes, plus 2-pixel serifs at top and
            // bottom, each rowHeight/2 wide. With rowHeight 40 the serifs span caretX-10 to
            // caretX+10.
            canvas.drawLine(caretX - 1f, caretY, caretX - 1f, caretY + rowHeight - 1f, linePaint);
            canvas.drawLine(caretX, caretY, caretX, caretY + rowHeight - 1f, linePaint);
            canvas.drawLine(caretX - rowHeight / 4f, caretY + rowHeight - 1f, caretX + rowHeight / 4f,
                    caretY + rowHeight - 1f, linePaint);
            canvas.drawLine(caretX - rowHeight / 4f, caretY + rowHeight - 2f, caretX + rowHeight / 4f,
                    caretY + rowHeight - 2f, linePaint);
            canvas.drawLine(caretX - rowHeight / 4f, caretY, caretX + rowHeight / 4f, caretY, linePaint);
            canvas.drawLine(caretX - rowHeight / 4f, caretY + 1f, caretX + rowHeight / 4f, caretY + 1f, linePaint);
        } else {
            linePaint.setColor(ColorPaletteView.instance.greenDarkGreen);
            canvas.drawLine(caretX - 1f, caretY, caretX - 1f, caretY + rowHeight - 1f, linePaint);
            canvas.drawLine(caretX, caretY, caretX, caretY + rowHeight - 1f, linePaint);
            canvas.drawLine(caretX - rowHeight / 4f, caretY + rowHeight - 1f, caretX + rowHeight / 4f,
                    caretY + rowHeight - 1f, linePaint);
            canvas.drawLine(caretX - rowHeight / 4f, caretY + rowHeight - 2f, caretX + rowHeight / 4f,
                    caretY + rowHeight - 2f, linePaint);
            canvas.drawLine(caretX - rowHeight / 4f, caretY, caretX + rowHeight / 4f, caretY, linePaint);
            canvas.drawLine(caretX - rowHeight / 4f, caretY + 1f, caretX + rowHeight / 4f, caretY + 1f, linePaint);
        }
        // This flips on every call. A call with cursorShown false draws the cursor in dark green,
        // and the next one paints it in highlightColor, the row background used by the redraw methods.
        // Repeated calls therefore make it blink.
        cursorShown = !cursorShown;
        canvas.restore();
    }

    public final void drawRows(Canvas canvas) {
        textPaint.setColor(ColorPaletteView.instance.black);
        for (int rowPointer = 0; rowPointer < labels.length; rowPointer++) {
            // Row n's baseline is textTop + n * (rowHeight + strokeWidth) + ascentOffset. With
            // rowHeight 40 and strokeWidth 2, row 3 sits 126 below textTop plus ascentOffset.
            canvas.drawText(labels[rowPointer], 0,
                    textTop + rowPointer * rowHeight + rowPointer * strokeWidth + ascentOffset, textPaint);
        }
    }

    final void deleteForward(Canvas canvas) {
        caretIndex--;
        // Together with the decrement above, the copy starts one past the old caretIndex and the
        // write-back starts at the old caretIndex, so only the character there is removed. Example:
        // "\tabc\f" with caretIndex 2 becomes "\tac\f" with caretIndex 1.
        int bufferPointer = caretIndex + 1 + 1;
        int tempBufferPointer = 0;
        while (textBuffer[bufferPointer] != '\f') {
            tempBuffer[tempBufferPointer] = textBuffer[bufferPointer];
            tempBufferPointer++;
            bufferPointer++;
        }
        // The '\f' is copied too, because the write-back loop below stops on it.
        tempBuffer[tempBufferPointer] = textBuffer[bufferPointer];
        tempBufferPointer = 0;
        bufferPointer = caretIndex + 1 - 1;
        while (tempBuffer[tempBufferPointer] != '\f') {
            bufferPointer++;
            textBuffer[bufferPointer] = tempBuffer[tempBufferPointer];
            tempBufferPointer++;
        }
        // The write-back loop stops before copying '\f', so it is put back right after the last
        // moved character.
        textBuffer[bufferPointer + 1] = '\f';
        // Shifts the line origin right by scrollStep before redrawing. caretX is then recomputed
        // as the right edge of the character at caretIndex.
        rowStartX[rowIndex] += scrollStep;
        textPaint.setColor(highlightColor);
        canvas.save();
        canvas.clipRect(textLeft, caretY, textLeft + textRight - textLeft, caretY + rowHeight + 1);
        canvas.drawRect(textLeft, (caretY), textLeft + textRight - textLeft,
                caretY + rowHeight, textPaint);
        float leftBound = rowStartX[rowIndex];
        // This local shadows the cursorPos field that drawCurrentLine compares against, and that
        // field stays unchanged here.
        int cursorPos = caretIndex;
        while (textBuffer[cursorPos] != '\r' && textBuffer[cursorPos] != '\t')
            cursorPos--;
        cursorPos = cursorPos + 1;
        scrollOriginX = rowStartX[rowIndex];
        drawTokens(cursorPos, rowStartX[rowIndex], caretY, canvas);
        while (textBuffer[cursorPos] != '\f' && textBuffer[cursorPos] != '\r') {
            if (cursorPos == caretIndex) {
                caretX = (leftBound);
                caretX += (textPaint.measureText("" + textBuffer[cursorPos]));
            }
            leftBound += (textPaint.measureText("" + textBuffer[cursorPos]));
            ++cursorPos;
        }
        canvas.restore();
    }

    final void deleteBackward(Canvas canvas) {
        // The cursor x moves left by the removed character's width. Removing a '\r' joins two
        // lines and leaves x unchanged.
        if (textBuffer[caretIndex] != '\r')
            caretX -= textPaint.measureText("" + textBuffer[caretIndex]);
        caretIndex--;
        // This is the same shift as in deleteForward: the character at the old caretIndex is
        // dropped and the tail moves one slot left through tempBuffer.
        int bufferPointer = caretIndex + 1 + 1;
        int tempBufferPointer = 0;
        while (textBuffer[bufferPointer] != '\f') {
            tempBuffer[tempBufferPointer] = textBuffer[bufferPointer];
            tempBufferPointer++;
            bufferPointer++;
        }
        tempBuffer[tempBufferPointer] = textBuffer[bufferPointer];
        tempBufferPointer = 0;
        bufferPointer = caretIndex + 1 - 1;
        while (tempBuffer[tempBufferPointer] != '\f') {
            bufferPointer++;
            textBuffer[bufferPointer] = tempBuffer[tempBufferPointer];
            tempBufferPointer++;
        }
        textBuffer[bufferPointer + 1] = '\f';
        redrawLine(canvas, caretIndex);
    }

    final void moveLeft(Canvas canvas) {
        // cursorShown is true right after a visible cursor was drawn, so this erases it at its old
        // position before caretX changes.
        if (cursorShown)
            drawCursor(canvas);
        // Stops drawCursor from drawing while the cursor moves. It is cleared again in both
        // branches below.
        drawLocked = true;

        caretIndex--;
        // The width subtracted is that of the character at the old caretIndex, the one just stepped
        // over.
        caretX = (caretX - textPaint.measureText("" + textBuffer[caretIndex + 1]));

        // When the cursor passes the left edge, the line origin shifts right by scrollStep and the
        // row is redrawn.
        if (caretX < textLeft) {
            textPaint.setColor(highlightColor);
            canvas.save();
            canvas.clipRect(textLeft, caretY, textLeft + textRight - textLeft, caretY + rowHeight + 1);
            canvas.drawRect(textLeft, (caretY), textLeft + textRight - textLeft,
                    caretY + rowHeight, textPaint);
            rowStartX[rowIndex] = rowStartX[rowIndex] + scrollStep;
            float leftBound = rowStartX[rowIndex];
            int cursorPos = caretIndex;
            while (textBuffer[cursorPos] != '\r' && textBuffer[cursorPos] != '\t')
                cursorPos--;
            cursorPos = cursorPos + 1;
            scrollOriginX = rowStartX[rowIndex];
            drawTokens(cursorPos, rowStartX[rowIndex], caretY, canvas);
            while (textBuffer[cursorPos] != '\f' && textBuffer[cursorPos] != '\r') {
                if (cursorPos == caretIndex) {
                    caretX = (leftBound);
                    caretX += (textPaint.measureText("" + textBuffer[cursorPos]));
                }
                leftBound += (textPaint.measureText("" + textBuffer[cursorPos]));
                ++cursorPos;
            }
            drawLocked = false;
            canvas.restore();
        } else
            drawLocked = false;
    }

    final void clearBuffer() {
        int bufferPointer = 0;
        // Fills the first 10000 slots with the character '0', not '\0', so tempBuffer must hold at
        // least 10000 entries.
        while (bufferPointer < 10000) {
            tempBuffer[bufferPointer] = '0';
            bufferPointer++;
        }
    }

    final void scrollRight(Canvas canvas) {
        textPaint.setColor(highlightColor);
        canvas.save();
        canvas.clipRect(textLeft, caretY, textLeft + textRight - textLeft, caretY + rowHeight + 1);
        canvas.drawRect(textLeft, (caretY), textLeft + textRight - textLeft,
                caretY + rowHeight, textPaint);
        // Moves the line origin left by scrollStep, the opposite of moveLeft, then redraws and
        // recomputes caretX the same way.
        rowStartX[rowIndex] = rowStartX[rowIndex] - scrollStep;
        float leftBound = rowStartX[rowIndex];
        textPaint.setColor(keyColor);
        int cursorPos = caretIndex;
        while (textBuffer[cursorPos] != '\r' && textBuffer[cursorPos] != '\t')
            cursorPos--;
        cursorPos = cursorPos + 1;
        scrollOriginX = rowStartX[rowIndex];
        drawTokens(cursorPos, rowStartX[rowIndex], caretY, canvas);
        while (textBuffer[cursorPos] != '\f' && textBuffer[cursorPos] != '\r') {
            if (cursorPos == caretIndex) {
                caretX = (leftBound);
                caretX += (textPaint.measureText("" + textBuffer[cursorPos]));
            }
            leftBound += (textPaint.measureText("" + textBuffer[cursorPos]));
            ++cursorPos;
        }
        canvas.restore();
    }
}
