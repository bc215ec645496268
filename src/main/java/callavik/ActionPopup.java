/*
 * Builds a floating menu of icon-and-label rows and positions it next to an anchor with a pointer
 * arrow. Callers add rows with addAction, which also wires an ActionClickListener per row, and
 * then call showAt. showAt measures the content, picks above or below the anchor by free space,
 * sizes the scroller if the content does not fit, places the arrow under the anchor centre and
 * picks an animation. A click on a row reaches actionListener; closing the window any other way
 * reaches the DismissCallback through onDismiss, with dismissedByItem telling the two apart.
 */
package callavik;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garrivia.R;

import display.Screen;

import java.util.ArrayList;
import java.util.List;

public final class ActionPopup
	extends PopupHelper
	implements PopupWindow.OnDismissListener
{
	private static final int HORIZONTAL = 0;

	/**
	 * Holds IconItem objects in the order added, so a row's index here equals the index passed to
	 * its ActionClickListener.
	 */
	private List actions = new ArrayList();
	public ActionSelectListener actionListener;
	private int itemCount;
	private View popupView;
	private ImageView arrowDown;
	private ImageView arrowUp;
	/**
	 * True when the last close came from a row click; reset on every showAt.
	 */
	boolean dismissedByItem;
	private ViewGroup tracksContainer;
	/**
	 * Zero means not measured yet; set on the first showAt and then kept, so rows added after the
	 * first show do not widen it.
	 */
	private int popupWidth = 0;
	private int orientation = HORIZONTAL;
	private LayoutInflater inflater;
	private DismissCallback dismissListener;
	/**
	 * Child position in tracksContainer for the next row, counting separators; itemCount counts
	 * only actions.
	 */
	private int itemIndex;
	private ScrollView scroller;
	private int animationMode;

	public ActionPopup(Context context) {
		super(context);

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// orientation still holds its initial HORIZONTAL here, because field initializers run
		// before this constructor body.
		if (orientation == HORIZONTAL) {
			inflateLayout(R.layout.popup_horizontal);
		} else {
			inflateLayout(R.layout.popup_vertical);
		}
		// Mode 5 picks the animation from where the arrow falls across the screen width.
		animationMode = 5;
		itemCount = 0;
	}

	private void inflateLayout(int id) {
		popupView = (ViewGroup) inflater.inflate(id, null);
		tracksContainer = (ViewGroup) popupView.findViewById(R.id.tracks);
		arrowDown = (ImageView) popupView.findViewById(R.id.arrow_down);
		arrowUp = (ImageView) popupView.findViewById(R.id.arrow_up);
		scroller = (ScrollView) popupView.findViewById(R.id.scroller);
		popupView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(popupView);
	}
	/**
	 * Position is the order of addAction calls; an out-of-range value throws from ArrayList.get.
	 */
	public final IconItem getAction(int position)
	{
		return (IconItem)this.actions.get(position);
	}
	/**
	 * The given position is treated as the anchor's top-left corner in screen pixels, with the
	 * anchor's own width and height forming anchorRect.
	 */
	public final void showAt(View anchor, PointF position)
	{
		show();
		int x = (int) position.x;
		int y = (int) position.y;
		this.dismissedByItem = false;
		int[] location = {x, y};
		Rect anchorRect = new Rect(location[0], location[1], location[0] + anchor.getWidth(), location[1] + anchor.getHeight());
		// Measured before each placement so rootHeight reflects every row added so far.
		this.popupView.measure(-2, -2);
		int rootHeight = this.popupView.getMeasuredHeight();
		if (this.popupWidth == 0)
			this.popupWidth = this.popupView.getMeasuredWidth();
		int screenWidth = (int)Screen.width;
		int screenHeight = (int)Screen.height;
		int xPos;
		// Example: screen 1080, popup 400, anchor at left 900 with width 100; since 900 + 400 >
		// 1080, xPos = 900 - 300 = 600, and a negative result is clamped to 0.
		if (anchorRect.left + this.popupWidth > screenWidth)
		{
			xPos = anchorRect.left - (this.popupWidth - anchor.getWidth());
			if (xPos < 0)
                xPos = 0;
		}
		else if (anchor.getWidth() > this.popupWidth)
		{
			xPos = anchorRect.centerX() - this.popupWidth / 2;
		}
		else
			xPos = anchorRect.left;
		// The arrow's offset from the popup's left edge, so it points at the anchor's horizontal
		// centre.
		int arrowPos = anchorRect.centerX() - xPos;
		int spaceAbove = anchorRect.top;
		int spaceBelow = screenHeight - anchorRect.bottom;
		// A tie in free space puts the popup below the anchor.
		boolean showOnTop = spaceAbove > spaceBelow;
		int yPos = 0;
        if (showOnTop)
        {
            // When the content is taller than the space above, only the scroller height is limited
            // and yPos stays 0.
            if (rootHeight > spaceAbove)
                this.scroller.getLayoutParams().height = spaceAbove - anchor.getHeight();
            else
                yPos = anchorRect.top;
        }
        else
        {
            yPos = anchorRect.bottom;
            if (rootHeight > spaceBelow) {
                this.scroller.getLayoutParams().height = spaceBelow;
            }
        }

		// A popup above the anchor points down at it, and a popup below points up.
		int showArrow = ((showOnTop) ? R.id.arrow_down : R.id.arrow_up);
		View showArrowView = (View) (((showArrow == R.id.arrow_up) ? this.arrowUp : this.arrowDown));
		View hideArrowView = (View) (((showArrow == R.id.arrow_up) ? this.arrowDown : this.arrowUp));
		int arrowWidth = this.arrowUp.getMeasuredWidth();
		showArrowView.setVisibility(View.VISIBLE);
		ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) showArrowView.getLayoutParams();
		// Shifts the arrow left by half its width so its middle, not its edge, sits at arrowPos.
		param.leftMargin = (arrowPos - arrowWidth / 2);
		hideArrowView.setVisibility(View.INVISIBLE);
		// The arrow's left edge in screen coordinates, used only by animation mode 5.
		int actualArrow = anchorRect.centerX() - this.arrowUp.getMeasuredWidth() / 2;
        switch (this.animationMode)
        {
            case 1:
                popupWindow.setAnimationStyle(((showOnTop) ? R.style.Animations_PopUpMenu_Left : R.style.Animations_PopDownMenu_Left));
        		break;
            case 2:
                popupWindow.setAnimationStyle(((showOnTop) ? R.style.Animations_PopUpMenu_Right : R.style.Animations_PopDownMenu_Right));
		        break;
            case 3:
                popupWindow.setAnimationStyle(((showOnTop) ? R.style.Animations_PopUpMenu_Center : R.style.Animations_PopDownMenu_Center));
		        break;
            case 4:
                popupWindow.setAnimationStyle(((showOnTop) ? R.style.Animations_PopUpMenu_Reflect : R.style.Animations_PopDownMenu_Reflect));
                break;
            case 5:
                // Example with a 1080-wide screen: 270 or less uses Left, 271 to 809 uses Center,
                // and 810 or more uses Right.
                if (actualArrow <= screenWidth / 4)
                {
                    popupWindow.setAnimationStyle(((showOnTop) ? R.style.Animations_PopUpMenu_Left : R.style.Animations_PopDownMenu_Left));
                    break;
                }
                if ((actualArrow > screenWidth / 4) && (actualArrow < screenWidth / 4 * 3))
                {
                    popupWindow.setAnimationStyle(((showOnTop) ? R.style.Animations_PopUpMenu_Center : R.style.Animations_PopDownMenu_Center));
                    break;
                }
                popupWindow.setAnimationStyle(((showOnTop) ? R.style.Animations_PopUpMenu_Right : R.style.Animations_PopDownMenu_Right));
        }
		// The window's top-left goes at the passed position itself.
		popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1]);
	}
	/**
	 * Records the action, inflates a row for it, hides the icon or title view when that value is
	 * null, and inserts the row after any separator.
	 */
	public final void addAction(IconItem action)
	{
		this.actions.add(action);
		String title = action.label;
		Drawable icon = action.icon;
		View container = null;
		if (this.orientation == HORIZONTAL)
		{
			container = this.inflater.inflate(R.layout.action_item_horizontal, null);
		}
		else
		{
			container = this.inflater.inflate(R.layout.action_item_vertical, null);
		}
		ImageView img = (ImageView) container.findViewById(R.id.iv_icon);
		TextView text = (TextView) container.findViewById(R.id.tv_title);
		if (icon != null) {
			img.setImageDrawable(icon);
		} else {
			img.setVisibility(View.GONE);
		}
		if (title != null)
		{
			text.setText(title);
			text.setTextColor(Color.BLACK);
		}
		else
		{
			text.setVisibility(View.GONE);
		}
		// itemCount here equals this action's index in actions, since both grow by one per call;
		// action.position becomes the code given to the listener.
		container.setOnClickListener(new ActionClickListener(this, this.itemCount, action.position));
		container.setFocusable(true);
		container.setClickable(true);
		// Horizontal menus get a separator before every row except the first. Example: after three
		// rows, itemCount is 3 and itemIndex is 5.
		if ((this.orientation == HORIZONTAL) && (this.itemCount != 0))
		{
			View separator = this.inflater.inflate(R.layout.horiz_separator, null);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
			separator.setLayoutParams(params);
			separator.setPadding(5, 0, 5, 0);
			this.tracksContainer.addView(separator, this.itemIndex);
			this.itemIndex += 1;
		}
		this.tracksContainer.addView(container, this.itemIndex);
		this.itemCount += 1;
		this.itemIndex += 1;
	}
	/**
	 * Registers this popup as the window's dismiss listener so every close passes through
	 * onDismiss.
	 */
	public final void setDismissListener(DismissCallback callback)
	{
		setOnDismissListener(this);
		this.dismissListener = callback;
	}
	/**
	 * Calls the callback only when the close did not come from a row click.
	 */
	public final void onDismiss()
	{
		if ((!this.dismissedByItem) && (this.dismissListener != null))
            this.dismissListener.onDismissed();
	}
}
