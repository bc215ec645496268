package com.garletro;

import android.view.View;

import com.garrivia.R;

/// A Runnable that hides the drag and drop hint overlay
final class DragHintHider implements Runnable {

    /// A reference to the CalculatorFragment instance
    final CalculatorFragment fragment;


    /// Constructors
    DragHintHider(CalculatorFragment parent) {
        this.fragment = parent;
    }
    
    
    /// Hides the drag and drop hint overlay
    @Override
    public final void run() {
        // Exceptions, for instance from a missing pager or root view, are swallowed so this posted
        // task does not throw them.
        try {
            // Hide the overlay
            if (fragment.overlayView != null) {
                fragment.overlayView.setVisibility(View.INVISIBLE);
                // Ends GONE so the hidden overlay also stops taking layout space.
                fragment.overlayView.setVisibility(View.GONE);
            }
            else {
                // Find the overlay and its image view
                fragment.overlayView = fragment.keypadPager.getRootView().findViewById(R.id.drag_drop_hint_layout);
                fragment.keypadView = fragment.keypadPager.getRootView().findViewById(R.id.drag_drop_hint_imageview);

                // Then hide the overlay view
                if (fragment.overlayView != null) {
                    fragment.overlayView.setVisibility(View.INVISIBLE);
                    fragment.overlayView.setVisibility(View.GONE);
                }
            }
        }
        catch (Exception e) {}
    }
}
