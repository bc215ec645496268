/*
 * Full-screen dialog showing a fluid element's result cells and an in-place edit bubble. init runs
 * first: it inflates the layout, looks up the views and wires element picking, info, confirm,
 * cancel, result updating, editor opening and cell selection. setItems then binds each CellValue
 * to the text view whose id is its rowIndex, tags it, hides label views no item uses, and gives
 * enabled cells the click listener. containsId checks the ids stored by setVisibleIds.
 */
package com.valritor.thermodroidfree;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrivia.R;

import java.util.concurrent.Callable;

final class VisElementDialog extends Dialog {

    /**
     * The text watcher currently on editValue; EditorOpenListener swaps it on each open.
     */
    TextWatcher watcher;
    LinearLayout editBubble;
    Button okButton;
    Button cancelButton;
    TextView editLabel;
    EditText editValue;
    public LayoutInflater inflater;
    public View root;
    public Button launchButton;
    public ImageView elementImage;
    public LinearLayout elementBorder;
    public CellValue items[];
    /**
     * Ids tested by containsId; EditorOpenListener checks for 101 to pick the recalculation mode.
     */
    public int visibleIds[];
    /**
     * The fifteen label views that setItems hides when no item is bound to them.
     */
    private int labelIds[];
    public CalcTask activeTask;
    TextView elementLabel;
    public Callable refreshTask;
    public Callable updateTask;
    private View.OnClickListener labelClickListener;
    private View.OnClickListener itemClickListener;
    public View.OnClickListener openEditorListener;
    final ThermodroidActivity activity;

    public VisElementDialog(ThermodroidActivity thermodroidactivity, Context context)
    {
        // Black theme without a title bar.
        super(context, android.R.style.Theme_Black_NoTitleBar);
        activity = thermodroidactivity;
        // The dialog fills the whole window.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        watcher = null;
        // Empty so containsId returns false until setVisibleIds runs.
        visibleIds = new int[0];
        labelIds = (new int[] {
            R.id.labTop1, R.id.labTop2, R.id.labTop3, R.id.labMid11, R.id.labMid12, R.id.labMid13, R.id.labMid21, R.id.labMid22, R.id.labMid23, R.id.labMid31, 
            R.id.labMid32, R.id.labMid33, R.id.labLo1, R.id.labLo2, R.id.labLo3
        });
    }

    public final void setVisibleIds(int ids[])
    {
        // Copied, so later changes to the caller's array do not affect this dialog.
        visibleIds = new int[ids.length];
        for (int i = 0; i < ids.length; i++)
            visibleIds[i] = ids[i];

    }

    public final void setItems(CellValue values[])
    {
        // Depends on init: views are looked up in its content, and before init the click listener
        // assigned below is null.
        items = new CellValue[values.length];
        for (int i = 0; i < values.length; i++)
        {
            items[i] = values[i];
            // rowIndex is used as a view id; items without a matching view keep a null view.
            TextView textview = (TextView)findViewById(items[i].rowIndex);
            if (textview != null)
            {
                // The binding stored as the tag is what UpdateResultsTask reads as an ElementTag.
                textview.setTag(items[i].binding);
                items[i].view = textview;
            }
        }

        // hide every label that no item is bound to
        for (int j = 0; j < labelIds.length; j++)
        {
            // Only the presence of a matching item matters here.
            CellValue cellvalue = null;
            for (int k = 0; k < items.length; k++)
                if (items[k].rowIndex == labelIds[j])
                    cellvalue = items[k];

            if (cellvalue == null)
                ((TextView)findViewById(labelIds[j])).setVisibility(View.GONE);
        }

        // Disabled items and items without a view get no click listener.
        for (int l = 0; l < items.length; l++)
            if (items[l].view != null && items[l].enabled)
                items[l].view.setOnClickListener(itemClickListener);

    }

    public final boolean containsId(int i)
    {
        // Linear scan over all visible ids; duplicates make no difference.
        boolean flag = false;
        for (int j = 0; j < visibleIds.length; j++)
            if (visibleIds[j] == i)
                flag = true;

        return flag;
    }

    public final void init(int i)
    {
        inflater = (LayoutInflater)activity.getSystemService("layout_inflater");
        // Inflated with no parent; setContentView attaches it.
        root = inflater.inflate(R.layout.visel_dialog, null);
        setContentView(root);
        root.setBackgroundColor(activity.getResources().getColor(R.color.white));
        elementImage = (ImageView)root.findViewById(R.id.img_element);
        launchButton = (Button)root.findViewById(R.id.launchEd);
        elementLabel = (TextView)root.findViewById(R.id.element_lab);
        // Shows the current element name; tapping it opens the element picker.
        elementLabel.setText(activity.settings.elementName);
        editBubble = (LinearLayout)root.findViewById(R.id.ed_vis_bubble);
        okButton = (Button)root.findViewById(R.id.ok_vis_btn);
        cancelButton = (Button)root.findViewById(R.id.cancel_vis_btn);
        editLabel = (TextView)root.findViewById(R.id.ed_vis_lab);
        editValue = (EditText)root.findViewById(R.id.ed_vis_value);
        // Hidden until EditorOpenListener positions and shows it.
        editBubble.setVisibility(View.GONE);
        labelClickListener = new ElementPickerClickListener(this);
        elementLabel.setOnClickListener(labelClickListener);
        // i is a string resource id for the title.
        setTitle(i);
        DialogInterface.OnClickListener confirmListener = new ConfirmClickListener(this);
        // OK commits a pending change through ConfirmClickListener wrapped in
        // DialogButtonListener; Cancel below only dismisses.
        Button okDialogButton = (Button)findViewById(R.id.dlg_ok);
        okDialogButton.setText(R.string.dialog_ok);
        okDialogButton.setOnClickListener(new DialogButtonListener(this, confirmListener));
        DialogInterface.OnClickListener cancelListener = new CancelClickListener(this);
        Button cancelDialogButton = (Button)findViewById(R.id.dlg_cancel);
        cancelDialogButton.setText(R.string.dialog_cancel);
        cancelDialogButton.setOnClickListener(new DismissClickListener(this, cancelListener));
        elementImage.setOnClickListener(new ElementInfoClickListener(this));
        elementBorder = (LinearLayout)findViewById(R.id.img_element_brd);
        // The update task is created here; EditorOpenListener calls it after applying a selected
        // value.
        updateTask = new UpdateResultsTask(this);
        openEditorListener = new EditorOpenListener(this);
        // Has to exist before setItems, which hands it to enabled cells.
        itemClickListener = new ElementSelectListener(this);
        launchButton.setOnClickListener(new NewCellListener(this));
    }

    public final void setImage(int i)
    {
        // i is a drawable resource id.
        elementImage.setImageDrawable(activity.getResources().getDrawable(i));
    }

    public final void setTitle(int i)
    {
        TextView textview = (TextView)findViewById(R.id.title_lab);
        // A layout without the title view simply shows no title.
        if (textview != null)
            textview.setText(i);
    }
}
