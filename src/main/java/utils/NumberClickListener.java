/*
 * Click handler that NumberView attaches to each key button, pairing that key's symbol with the
 * view that created it.
 */
package utils;

import android.view.View;

// Controller
final class NumberClickListener implements View.OnClickListener {
    private final String symbol;
    final NumberView owner;

    NumberClickListener(NumberView numberView, String symbol) {
        this.owner = numberView;
        this.symbol = symbol;
    }

    @Override
    public final void onClick(View v) {
    }
}
