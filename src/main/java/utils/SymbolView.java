/*
 * Builds a horizontal row of the same eighteen symbol keys as OperatorView, in the same way. It
 * differs in wiring each key to a SymbolClickListener and in not resolving any theme background
 * attribute. setInterface stores a SymbolListener in a public field.
 */
package utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.garrivia.R;

// View
public class SymbolView extends LinearLayout {
    public SymbolListener listener;

    public SymbolView(Context context) {
        super(context);
        initButtons();
    }

    public SymbolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initButtons();
    }

    public SymbolView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initButtons();
    }

    private void initButtons() {
        setOrientation(LinearLayout.HORIZONTAL);
        // Clearing first keeps the row at exactly eighteen keys if initialisation runs again.
        removeAllViews();
        // The array order is the left-to-right order of the keys.
        String[] symbols = {";", "=", "*", "/", "+", "-", "^", "[", "]", "(", ")", ",", ".", "'", "<", ">", ":", "%"};
        for (String symbol : symbols) {
            // Square key size in whole pixels, from 30 dp at the current screen density.
            final int dp30inPx = (int) DensityUtils.dp30ToPixels(getContext());
            Button b = new Button(getContext());
            b.setLayoutParams(new LinearLayout.LayoutParams(dp30inPx, dp30inPx));
            b.setGravity(Gravity.CENTER);
            b.setText(symbol);
            b.setTextSize(18);
            b.setAllCaps(true);
            b.setPadding(0, 0, 0, 0);
            b.setClickable(true);
            b.setOnClickListener(new SymbolClickListener(this, symbol));
            b.setBackgroundResource(R.drawable.circular_button_selector);
            addView(b);
        }
        // Runs once every key exists, because it casts each child to Button and sets the file_text
        // colour on it.
        applyTextColor();
    }

    private void applyTextColor() {
        for (int index = 0; index < getChildCount(); ++index)
            ((Button) getChildAt(index)).setTextColor(getResources().getColor(R.color.file_text));
    }

    public void setInterface(SymbolListener l) {
        listener = l;
    }
}
