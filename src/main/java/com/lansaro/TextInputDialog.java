/*
 * Base for dialogs with a single text field. Subclasses supply the title, the label and an isValid
 * check, and the positive button stays enabled only while the field's text passes that check.
 * onCreate builds the title and a label-plus-field view, then calls watchInput to attach a
 * TextInputWatcher that rechecks the text on each edit. onStart sets the button's first state.
 */
package com.lansaro;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garrivia.R;

public abstract class TextInputDialog extends AlertDialog {
    
    private EditText editText;
    
    protected TextInputDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
    }
    
    /**
     * editText is set in onCreate, so calling this earlier fails.
     */
    protected final String getText() {
    	return editText.getText().toString();
    }
    
    /**
     * A subclass that overrides this without calling super loses the live check of the positive
     * button.
     */
    protected void watchInput(EditText edit) {
        edit.addTextChangedListener(new TextInputWatcher(this));
    }
    
    protected abstract void initTitle(TextView titleText);
    
    protected abstract boolean isValid(String text);
    
    protected abstract void initLabel(TextView label);
    
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        
        LayoutInflater li = LayoutInflater.from(getContext());
        
        View view = li.inflate(R.layout.dialog_title, null);
        TextView titleText = (TextView) view.findViewById(R.id.name);
        initTitle(titleText);
        setCustomTitle(view);
        
        view = li.inflate(R.layout.label_edit, null, false);
        setView(view);
        
        TextView label = (TextView) view.findViewById(R.id.label);
        initLabel(label);
        
        // The field uses the id name like the title's text view, but it is looked up in the
        // separately inflated label_edit layout.
        editText = (EditText) view.findViewById(R.id.name);
        watchInput(editText);
        
        super.onCreate(savedInstanceState);
        
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        Button button = getButton(DialogInterface.BUTTON_POSITIVE);
        if (button != null) {
            // Sets the initial enabled state from the current text, since the watcher only reacts
            // to later edits.
            FileUtils.setButtonEnabled(button, isValid(editText.getText().toString()));
        }
    }
}
