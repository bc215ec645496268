/*
 * Builds a horizontal row of eighteen round keys for punctuation and operator symbols such as =,
 * +, brackets and %. Each constructor calls initButtons, which empties the layout and adds one 30
 * dp square Button per symbol, each wired to its own OperatorClickListener. It then colours all
 * children. setInterface stores an OperatorListener in a public field.
 */
package utils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.garrivia.R;

// View
public class OperatorView extends LinearLayout {
    public OperatorListener listener;
    private TypedValue selectableBackground;

    public OperatorView(Context context) {
        super(context);
        initButtons();
    }

    public OperatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initButtons();
    }

    public OperatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initButtons();
    }

    private void initButtons() {
        setOrientation(LinearLayout.HORIZONTAL);
        // Removing existing children first means repeated initialisation never stacks a second set
        // of keys.
        removeAllViews();
        selectableBackground = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, selectableBackground, true);
        // The array order is the left-to-right order of the keys, and "." here duplicates the
        // point key in NumberView's row.
        String[] symbols = {";", "=", "*", "/", "+", "-", "^", "[", "]", "(", ")", ",", ".", "'", "<", ">", ":", "%"};
        for (String symbol : symbols) {
            // Each key is a square of 30 dp converted to pixels and truncated to an int.
            final int dp30inPx = (int) DensityUtils.dp30ToPixels(getContext());
            Button b = new Button(getContext());
            b.setLayoutParams(new LinearLayout.LayoutParams(dp30inPx, dp30inPx));
            b.setGravity(Gravity.CENTER);
            b.setText(symbol);
            b.setTextSize(18);
            // All-caps display leaves every symbol here unchanged, because none of them is a
            // letter.
            b.setAllCaps(true);
            b.setPadding(0, 0, 0, 0);
            b.setClickable(true);
            b.setOnClickListener(new OperatorClickListener(this, symbol));
            b.setBackgroundResource(R.drawable.circular_button_selector);
            addView(b);
        }
        // Must follow the loop, since it colours only children already added and casts each of
        // them to Button.
        applyTextColor();
    }

    private void applyTextColor() {
        for (int index = 0; index < getChildCount(); ++index)
            ((Button) getChildAt(index)).setTextColor(getResources().getColor(R.color.file_text));
    }

    public void setInterface(OperatorListener l) {
        listener = l;
    }
}
