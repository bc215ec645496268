package callavik;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Wraps a PopupWindow. setContentView must be called before show, which otherwise throws
 * IllegalStateException.
 */
public class PopupHelper
{
    protected Drawable background = null;
    protected Context context;
    protected View contentView;
    protected PopupWindow popupWindow;
    protected WindowManager windowManager;

    /**
     * Costruttore
     *
     * @param context Contesto
     */
    public PopupHelper(Context context)
    {
        this.context = context;
        popupWindow = new PopupWindow(context);
        popupWindow.setTouchInterceptor (new DismissTouchListener (this));

        final Object o = context.getSystemService(Context.WINDOW_SERVICE);

        windowManager = (WindowManager) o;
    }

    /**
     * Prepara la finestra popup con sfondo, dimensioni e contenuto.
     */
    protected final void show()
    {
        if (contentView == null)
        {
            throw new IllegalStateException("setContentView was not called with a view to display.");
        }
        if (background == null)
        {
            // On older platform versions PopupWindow needs a background drawable for outside
            // touches and the back key to dismiss it, so an empty BitmapDrawable is set when none
            // was given.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        else
        {
            popupWindow.setBackgroundDrawable(background);
        }
        // WRAP_CONTENT sizes the window to its content view.
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        // Focusable lets the popup take key events; with outside touches enabled, a touch outside
        // the window closes it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(contentView);
    }

    /**
     * Set content view.
     *
     * @param contentView Content view.
     */
    public final void setContentView(View contentView)
    {
        this.contentView = contentView;
        popupWindow.setContentView(contentView);
    }

    /**
     * Set callback for popup window.
     *
     * @param onDismissListener Callback. Will be called, when popup window is dismissed.
     */
    public final void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener)
    {
        popupWindow.setOnDismissListener(onDismissListener);
    }

    /**
     * Dismiss showing window.
     */
    public final void dismiss()
    {
        popupWindow.dismiss();
    }

    /**
     * Metodo vuoto da sovrascrivere alla chiusura.
     */
    protected void onDismiss()
    {
    }
}
