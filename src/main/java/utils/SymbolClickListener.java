/*
 * Click handler that SymbolView attaches to each key button, pairing that key's symbol with the
 * view that created it.
 */
package utils;

import android.view.View;

// Controller
final class SymbolClickListener implements View.OnClickListener {
    private final String symbol;
    final SymbolView owner;

    SymbolClickListener(SymbolView symbolView, String symbol) {
        this.owner = symbolView;
        this.symbol = symbol;
    }

    @Override
    public final void onClick(View v) {
    }
}
