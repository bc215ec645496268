package app.calc;

import android.graphics.Canvas;
import app.theme.ColorPaletteView;

public class FormulaEditor extends CalculatorKeypad {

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
        // keyLeft + screenWidth - keyLeft reduces to screenWidth.
        canvas.clipRect(keyLeft, scrollSpeed, keyLeft + screenWidth - keyLeft, scrollSpeed + rowHeight + 1);
        textPaint.setColor(keyCount);
        canvas.drawRect(keyLeft, (scrollSpeed), keyLeft + screenWidth - keyLeft,
                scrollSpeed + rowHeight, textPaint);
        // Walks back to the previous '\r' or to the '\t' at index 0. If pos is itself on a '\r',
        // the line after it is drawn.
        while (outputChars[pos] != '\r' && outputChars[pos] != '\t')
            pos--;
        pos = pos + 1;
        // valueStack[stackTop] is the x of the line's first character. scrollX keeps it so a '%'
        // comment can reset touchStartX to it.
        scrollX = valueStack[stackTop];
        drawTokens(pos, valueStack[stackTop], scrollSpeed, canvas);
        canvas.restore();
    }

    /**
     * Returns the right edge of the character at index, summing widths from its line start
     * beginning at leftBound. Example: leftBound 10 and "ab" with widths 6 and 7 give 23 for 'b'.
     * A '\r' or '\t' at index returns keyLeft, and reaching the line end first returns scrollY.
     */
    final float measureWidthTo(int index, float leftBound) {
        if (outputChars[index] == '\r' || outputChars[index] == '\t')
            return (keyLeft);
        int tempPointer = index;
        while (outputChars[tempPointer] != '\r' && outputChars[tempPointer] != '\t')
            tempPointer--;
        tempPointer = tempPointer + 1;
        while (outputChars[tempPointer] != '\r' && outputChars[tempPointer] != '\f') {
            leftBound += textPaint.measureText("" + outputChars[tempPointer]);
            if (tempPointer == index)
                return (leftBound);
            tempPointer++;
        }
        return (scrollY);
    }

    /**
     * Draws from scanIndex to the end of its line, starting at x = charLeft and y offset
     * rowHeight. Tokens are coloured by classifyToken, and a '%' comment is drawn in gray up to
     * the line end.
     */
    protected synchronized void drawTokens(int scanIndex, float charLeft, float rowHeight, Canvas canvas) {
        touchStartX = charLeft;
        touchStartY = rowHeight;
        String tokenBuilder = "";
        // touchStartY is not changed inside the loop, so this only decides whether the row is
        // drawn at all. The loop ends on '\r' or '\f', and one of them must follow scanIndex.
        while (touchStartY <= keyBaseline) {
            switch (outputChars[scanIndex]) {
                case '%': {
                    if (!tokenBuilder.equals(""))
                        touchStartX = drawCharsAdvancing(classifyToken(tokenBuilder), tokenBuilder, touchStartX, touchStartY, canvas);
                    String comment = "";
                    while (outputChars[scanIndex] != '\f' && outputChars[scanIndex] != '\r') {
                        comment += outputChars[scanIndex];
                        scanIndex++;
                    }
                    touchStartX = drawCharsAdvancing(ColorPaletteView.instance.gray, comment, touchStartX, touchStartY, canvas);
                    touchStartX = scrollX;
                    tokenBuilder = "";
                    // Steps back onto the terminator, so the increment at the end of the loop
                    // lands on it and the '\r' or '\f' case ends the line.
                    scanIndex--;
                    break;
                }
                case '\r': {
                    if (!tokenBuilder.equals(""))
                        drawCharsAdvancing(classifyToken(tokenBuilder), tokenBuilder, touchStartX, touchStartY, canvas);
                    return;
                }
                case '\f': {
                    if (!tokenBuilder.equals(""))
                        drawCharsAdvancing(classifyToken(tokenBuilder), tokenBuilder, touchStartX, touchStartY, canvas);
                    return;
                }
                default: {
                    // Only lowercase letters, digits and '_' join a token. So "log10" is one
                    // token, while an uppercase letter is drawn alone and in black.
                    if (outputChars[scanIndex] >= 'a' && outputChars[scanIndex] <= 'z' || outputChars[scanIndex] >= '0' && outputChars[scanIndex] <= '9' || outputChars[scanIndex] == '_') {
                        tokenBuilder += outputChars[scanIndex];
                    } else {
                        if (!tokenBuilder.equals(""))
                            touchStartX = drawCharsAdvancing(classifyToken(tokenBuilder), tokenBuilder, touchStartX, touchStartY, canvas);
                        tokenBuilder = "";
                        // Any other character ends the pending token and is drawn on its own with
                        // its own colour, e.g. '(' green, '+' red, a space black.
                        touchStartX = drawCharsAdvancing(classifyToken("" + outputChars[scanIndex]), "" + outputChars[scanIndex],
                                touchStartX, touchStartY, canvas);
                    }
                    break;
                }
            }
            scanIndex++;
        }
    }

    // Buffer layout: '\t' marks the start, '\r' ends each line, '\f' ends the text.
    public final void setText(int l, String arr[]) {
        pageIndex = 0;
        int bufferPointer = 1;
        outputChars[pageIndex] = '\t';
        for (int i = 1; i <= l; i++) {
            for (int j = 0; j < arr[i - 1].length(); j++) {
                outputChars[bufferPointer] = arr[i - 1].charAt(j);
                bufferPointer++;
            }
            // A single line gets no '\r', so "ab" becomes \t a b \f. With l = 2, {"ab","c"}
            // becomes \t a b \r c \r \f. arr needs at least l entries, and outputChars needs room
            // for all characters plus up to l + 2 markers.
            if (l != 1) {
                outputChars[bufferPointer] = '\r';
                bufferPointer++;
            }
        }
        outputChars[bufferPointer] = '\f';
    }

    /**
     * Draws the line holding bufferPosition, then puts scrollY at the right edge of the character
     * at the cursorPos field, setting blinking and advancing pageIndex. If cursorPos is not on
     * this line, scrollY stays at the line start.
     */
    final void drawCurrentLine(Canvas canvas, int bufferPosition) {
        while (outputChars[bufferPosition] != '\r' && outputChars[bufferPosition] != '\t')
            bufferPosition--;
        bufferPosition = bufferPosition + 1;
        float charLeft = valueStack[stackTop];
        scrollY = charLeft;
        canvas.save();
        canvas.clipRect(keyLeft, scrollSpeed, keyLeft + screenWidth, scrollSpeed + rowHeight);
        scrollX = valueStack[stackTop];
        drawTokens(bufferPosition, valueStack[stackTop], scrollSpeed, canvas);
        canvas.restore();
        while (outputChars[bufferPosition] != '\f' && outputChars[bufferPosition] != '\r') {
            if (bufferPosition == cursorPos) {
                blinking = true;
                pageIndex++;
                scrollY = (charLeft + textPaint.measureText("" + outputChars[bufferPosition]));
            }
            charLeft += (textPaint.measureText("" + outputChars[bufferPosition]));
            ++bufferPosition;
        }

    }

    final void drawCharAt(Canvas canvas, int position, float measuredLeft) {
        textPaint.setColor(keyCount);
        // The right bound scrollY + screenWidth - scrollY reduces to screenWidth, so everything
        // from the cursor to the right edge is cleared.
        canvas.drawRect(scrollY, (scrollSpeed), scrollY + screenWidth - scrollY, scrollSpeed + rowHeight, textPaint);
        // With blinking set, the character is drawn in keyColor and the cursor moves past it.
        // Otherwise it is drawn white on a black box, and scrollY and pageIndex stay put.
        if (blinking) {
            textPaint.setColor(keyColor);
            canvas.drawText("" + outputChars[position], scrollY, (scrollSpeed) + ascentOffset, textPaint);
            pageIndex++;
            scrollY = (scrollY + textPaint.measureText("" + outputChars[position]));
        } else {
            {
                textPaint.setColor(ColorPaletteView.instance.black);
                canvas.drawRect(scrollY, (scrollSpeed), scrollY + textPaint.measureText("" + outputChars[position]), (scrollSpeed) + rowHeight, textPaint);
                textPaint.setColor(ColorPaletteView.instance.whiteWhite);
                canvas.drawText("" + outputChars[position], scrollY, (scrollSpeed) + ascentOffset, textPaint);
            }
        }
        textPaint.setColor(keyColor);
        // measuredLeft is the caller's x for this character, and the rest of the line is redrawn
        // from just after it.
        measuredLeft = measuredLeft + textPaint.measureText("" + outputChars[position]);
        scrollX = valueStack[stackTop];
        drawTokens(position + 1, measuredLeft, scrollSpeed, canvas);
    }

    public final void setRows(String[] rows) {
        // menuItems gets a fresh array, so later changes to rows' slots do not reach it. An empty
        // array makes drawRows draw nothing.
        menuItems = new String[rows.length];
        int rowPointer = 0;
        while (rowPointer < rows.length) {
            menuItems[rowPointer] = rows[rowPointer];
            rowPointer++;
        }
    }

    public void drawCursor(Canvas canvas) {
        // Skipped while moveLeft is moving the cursor.
        if (ctrlPressed) return;
        canvas.save();
        // The clip starts one pixel left of keyLeft so the stroke at scrollY - 1 still shows at
        // the line start. Canvas.clipRect takes left, top, right, bottom, so keyRight is the top
        // edge and keyTop the bottom.
        canvas.clipRect(keyLeft - 1, keyRight, screenWidth, keyTop);
        if (altPressed) {
            linePaint.setColor(keyCount);
            // This draws an I-beam: two 1-pixel vertical strokes, plus 2-pixel serifs at top and
            // bottom, each rowHeight/2 wide. With rowHeight 40 the serifs span scrollY-10 to
            // scrollY+10.
            canvas.drawLine(scrollY - 1f, scrollSpeed, scrollY - 1f, scrollSpeed + rowHeight - 1f, linePaint);
            canvas.drawLine(scrollY, scrollSpeed, scrollY, scrollSpeed + rowHeight - 1f, linePaint);
            canvas.drawLine(scrollY - rowHeight / 4f, scrollSpeed + rowHeight - 1f, scrollY + rowHeight / 4f,
                    scrollSpeed + rowHeight - 1f, linePaint);
            canvas.drawLine(scrollY - rowHeight / 4f, scrollSpeed + rowHeight - 2f, scrollY + rowHeight / 4f,
                    scrollSpeed + rowHeight - 2f, linePaint);
            canvas.drawLine(scrollY - rowHeight / 4f, scrollSpeed, scrollY + rowHeight / 4f, scrollSpeed, linePaint);
            canvas.drawLine(scrollY - rowHeight / 4f, scrollSpeed + 1f, scrollY + rowHeight / 4f, scrollSpeed + 1f, linePaint);
        } else {
            linePaint.setColor(ColorPaletteView.instance.greenDarkGreen);
            canvas.drawLine(scrollY - 1f, scrollSpeed, scrollY - 1f, scrollSpeed + rowHeight - 1f, linePaint);
            canvas.drawLine(scrollY, scrollSpeed, scrollY, scrollSpeed + rowHeight - 1f, linePaint);
            canvas.drawLine(scrollY - rowHeight / 4f, scrollSpeed + rowHeight - 1f, scrollY + rowHeight / 4f,
                    scrollSpeed + rowHeight - 1f, linePaint);
            canvas.drawLine(scrollY - rowHeight / 4f, scrollSpeed + rowHeight - 2f, scrollY + rowHeight / 4f,
                    scrollSpeed + rowHeight - 2f, linePaint);
            canvas.drawLine(scrollY - rowHeight / 4f, scrollSpeed, scrollY + rowHeight / 4f, scrollSpeed, linePaint);
            canvas.drawLine(scrollY - rowHeight / 4f, scrollSpeed + 1f, scrollY + rowHeight / 4f, scrollSpeed + 1f, linePaint);
        }
        // This flips on every call. A call with altPressed false draws the cursor in dark green,
        // and the next one paints it in keyCount, the row background used by the redraw methods.
        // Repeated calls therefore make it blink.
        altPressed = !altPressed;
        canvas.restore();
    }

    public final void drawRows(Canvas canvas) {
        textPaint.setColor(ColorPaletteView.instance.black);
        for (int rowPointer = 0; rowPointer < menuItems.length; rowPointer++) {
            // Row n's baseline is keyRight + n * (rowHeight + strokeWidth) + ascentOffset. With
            // rowHeight 40 and strokeWidth 2, row 3 sits 126 below keyRight plus ascentOffset.
            canvas.drawText(menuItems[rowPointer], 0,
                    keyRight + rowPointer * rowHeight + rowPointer * strokeWidth + ascentOffset, textPaint);
        }
    }

    final void deleteForward(Canvas canvas) {
        pageIndex--;
        // Together with the decrement above, the copy starts one past the old pageIndex and the
        // write-back starts at the old pageIndex, so only the character there is removed. Example:
        // "\tabc\f" with pageIndex 2 becomes "\tac\f" with pageIndex 1.
        int bufferPointer = pageIndex + 1 + 1;
        int tempBufferPointer = 0;
        while (outputChars[bufferPointer] != '\f') {
            inputChars[tempBufferPointer] = outputChars[bufferPointer];
            tempBufferPointer++;
            bufferPointer++;
        }
        // The '\f' is copied too, because the write-back loop below stops on it.
        inputChars[tempBufferPointer] = outputChars[bufferPointer];
        tempBufferPointer = 0;
        bufferPointer = pageIndex + 1 - 1;
        while (inputChars[tempBufferPointer] != '\f') {
            bufferPointer++;
            outputChars[bufferPointer] = inputChars[tempBufferPointer];
            tempBufferPointer++;
        }
        // The write-back loop stops before copying '\f', so it is put back right after the last
        // moved character.
        outputChars[bufferPointer + 1] = '\f';
        // Shifts the line origin right by keyPadding before redrawing. scrollY is then recomputed
        // as the right edge of the character at pageIndex.
        valueStack[stackTop] += keyPadding;
        textPaint.setColor(keyCount);
        canvas.save();
        canvas.clipRect(keyLeft, scrollSpeed, keyLeft + screenWidth - keyLeft, scrollSpeed + rowHeight + 1);
        canvas.drawRect(keyLeft, (scrollSpeed), keyLeft + screenWidth - keyLeft,
                scrollSpeed + rowHeight, textPaint);
        float leftBound = valueStack[stackTop];
        // This local shadows the cursorPos field that drawCurrentLine compares against, and that
        // field stays unchanged here.
        int cursorPos = pageIndex;
        while (outputChars[cursorPos] != '\r' && outputChars[cursorPos] != '\t')
            cursorPos--;
        cursorPos = cursorPos + 1;
        scrollX = valueStack[stackTop];
        drawTokens(cursorPos, valueStack[stackTop], scrollSpeed, canvas);
        while (outputChars[cursorPos] != '\f' && outputChars[cursorPos] != '\r') {
            if (cursorPos == pageIndex) {
                scrollY = (leftBound);
                scrollY += (textPaint.measureText("" + outputChars[cursorPos]));
            }
            leftBound += (textPaint.measureText("" + outputChars[cursorPos]));
            ++cursorPos;
        }
        canvas.restore();
    }

    final void deleteBackward(Canvas canvas) {
        // The cursor x moves left by the removed character's width. Removing a '\r' joins two
        // lines and leaves x unchanged.
        if (outputChars[pageIndex] != '\r')
            scrollY -= textPaint.measureText("" + outputChars[pageIndex]);
        pageIndex--;
        // This is the same shift as in deleteForward: the character at the old pageIndex is
        // dropped and the tail moves one slot left through inputChars.
        int bufferPointer = pageIndex + 1 + 1;
        int tempBufferPointer = 0;
        while (outputChars[bufferPointer] != '\f') {
            inputChars[tempBufferPointer] = outputChars[bufferPointer];
            tempBufferPointer++;
            bufferPointer++;
        }
        inputChars[tempBufferPointer] = outputChars[bufferPointer];
        tempBufferPointer = 0;
        bufferPointer = pageIndex + 1 - 1;
        while (inputChars[tempBufferPointer] != '\f') {
            bufferPointer++;
            outputChars[bufferPointer] = inputChars[tempBufferPointer];
            tempBufferPointer++;
        }
        outputChars[bufferPointer + 1] = '\f';
        redrawLine(canvas, pageIndex);
    }

    final void moveLeft(Canvas canvas) {
        // altPressed is true right after a visible cursor was drawn, so this erases it at its old
        // position before scrollY changes.
        if (altPressed)
            drawCursor(canvas);
        // Stops drawCursor from drawing while the cursor moves. It is cleared again in both
        // branches below.
        ctrlPressed = true;

        pageIndex--;
        // The width subtracted is that of the character at the old pageIndex, the one just stepped
        // over.
        scrollY = (scrollY - textPaint.measureText("" + outputChars[pageIndex + 1]));

        // When the cursor passes the left edge, the line origin shifts right by keyPadding and the
        // row is redrawn.
        if (scrollY < keyLeft) {
            textPaint.setColor(keyCount);
            canvas.save();
            canvas.clipRect(keyLeft, scrollSpeed, keyLeft + screenWidth - keyLeft, scrollSpeed + rowHeight + 1);
            canvas.drawRect(keyLeft, (scrollSpeed), keyLeft + screenWidth - keyLeft,
                    scrollSpeed + rowHeight, textPaint);
            valueStack[stackTop] = valueStack[stackTop] + keyPadding;
            float leftBound = valueStack[stackTop];
            int cursorPos = pageIndex;
            while (outputChars[cursorPos] != '\r' && outputChars[cursorPos] != '\t')
                cursorPos--;
            cursorPos = cursorPos + 1;
            scrollX = valueStack[stackTop];
            drawTokens(cursorPos, valueStack[stackTop], scrollSpeed, canvas);
            while (outputChars[cursorPos] != '\f' && outputChars[cursorPos] != '\r') {
                if (cursorPos == pageIndex) {
                    scrollY = (leftBound);
                    scrollY += (textPaint.measureText("" + outputChars[cursorPos]));
                }
                leftBound += (textPaint.measureText("" + outputChars[cursorPos]));
                ++cursorPos;
            }
            ctrlPressed = false;
            canvas.restore();
        } else
            ctrlPressed = false;
    }

    final void clearBuffer() {
        int bufferPointer = 0;
        // Fills the first 10000 slots with the character '0', not '\0', so inputChars must hold at
        // least 10000 entries.
        while (bufferPointer < 10000) {
            inputChars[bufferPointer] = '0';
            bufferPointer++;
        }
    }

    final void scrollRight(Canvas canvas) {
        textPaint.setColor(keyCount);
        canvas.save();
        canvas.clipRect(keyLeft, scrollSpeed, keyLeft + screenWidth - keyLeft, scrollSpeed + rowHeight + 1);
        canvas.drawRect(keyLeft, (scrollSpeed), keyLeft + screenWidth - keyLeft,
                scrollSpeed + rowHeight, textPaint);
        // Moves the line origin left by keyPadding, the opposite of moveLeft, then redraws and
        // recomputes scrollY the same way.
        valueStack[stackTop] = valueStack[stackTop] - keyPadding;
        float leftBound = valueStack[stackTop];
        textPaint.setColor(keyColor);
        int cursorPos = pageIndex;
        while (outputChars[cursorPos] != '\r' && outputChars[cursorPos] != '\t')
            cursorPos--;
        cursorPos = cursorPos + 1;
        scrollX = valueStack[stackTop];
        drawTokens(cursorPos, valueStack[stackTop], scrollSpeed, canvas);
        while (outputChars[cursorPos] != '\f' && outputChars[cursorPos] != '\r') {
            if (cursorPos == pageIndex) {
                scrollY = (leftBound);
                scrollY += (textPaint.measureText("" + outputChars[cursorPos]));
            }
            leftBound += (textPaint.measureText("" + outputChars[cursorPos]));
            ++cursorPos;
        }
        canvas.restore();
    }
}
