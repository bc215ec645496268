/*
 * Builds a horizontal row of twelve round keys: the digits 0 to 9, the point and the letter e.
 * Every constructor ends in initButtons, which clears the layout and adds one 30 dp square Button
 * per symbol, each with its own NumberClickListener. It then applies the text color to all
 * children. setInterface keeps a NumberListener in a public field.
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
public class NumberView extends LinearLayout {
    public NumberListener listener;
    private TypedValue selectableBackground;

    public NumberView(Context context) {
        super(context);
        initButtons();
    }

    public NumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initButtons();
    }

    public NumberView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initButtons();
    }

    private void initButtons() {
        setOrientation(LinearLayout.HORIZONTAL);
        // Clearing first keeps the row at exactly twelve keys even if the layout already had
        // children.
        removeAllViews();
        selectableBackground = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, selectableBackground, true);
        // The array order is the left-to-right order of the keys.
        String[] symbols = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", ".", "e"};
        for (String symbol : symbols) {
            // Computed inside the loop, giving every key the same width and height, truncated to
            // whole pixels.
            final int dp30inPx = (int) DensityUtils.dp30ToPixels(getContext());
            Button b = new Button(getContext());
            b.setLayoutParams(new LinearLayout.LayoutParams(dp30inPx, dp30inPx));
            b.setGravity(Gravity.CENTER);
            b.setText(symbol);
            b.setTextSize(18);
            // This makes the e key display as E, while its click listener still holds the
            // lowercase symbol string.
            b.setAllCaps(true);
            b.setPadding(0, 0, 0, 0);
            b.setClickable(true);
            b.setOnClickListener(new NumberClickListener(this, symbol));
            b.setBackgroundResource(R.drawable.circular_button_selector);
            addView(b);
        }
        // Runs after the loop because it colours whatever children exist at that point. It casts
        // each child to Button, so only Buttons may be added to this layout.
        applyTextColor();
    }

    private void applyTextColor() {
        for (int index = 0; index < getChildCount(); ++index)
            ((Button) getChildAt(index)).setTextColor(getResources().getColor(R.color.file_text));
    }

    public void setInterface(NumberListener l) {
        listener = l;
    }
}
