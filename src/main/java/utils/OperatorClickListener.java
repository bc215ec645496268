/*
 * Click handler that OperatorView attaches to each key button, pairing that key's symbol with the
 * view that created it.
 */
package utils;

import android.view.View;

// Controller
final class OperatorClickListener implements View.OnClickListener {
    private final String symbol;
    final OperatorView owner;

    OperatorClickListener(OperatorView operatorView, String symbol) {
        this.owner = operatorView;
        this.symbol = symbol;
    }

    @Override
    public final void onClick(View v) {
    }
}
