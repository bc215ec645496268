/*
 * Lets the user choose tab or space indentation and a space count. The choice is stored as the int
 * preference "indentation", where 0 means tabs. onCreate builds the view and loads the stored
 * value into the radios and the count field. It then attaches listeners that keep the two radios
 * opposite and call updateOkButton after each change. IndentOkListener writes the choice back when
 * OK is pressed.
 */
package com.lansaro;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garrivia.R;

public final class IndentDialog extends android.support.v7.app.AlertDialog {

    public RadioButton tabRadio;
    public RadioButton spaceRadio;
    public EditText spaceEdit;
    
    public IndentDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.ok), new IndentOkListener(this));
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.cancel), (DialogInterface.OnClickListener) null);
    }
    
    /**
     * OK is enabled for tabs, or for a count that parses to an integer from 1 to 50. Empty text,
     * non-numbers, 0 and values such as 51 disable it. The method is called by the radio and text
     * listeners, so it relies on the fields set in onCreate.
     */
    public final void updateOkButton() {
        boolean ok = true;
        if (!tabRadio.isChecked()) {
            try {
                int spaces = Integer.parseInt(spaceEdit.getText().toString());
                if (spaces <= 0 || spaces > 50) {
                    ok = false;
                }
            } catch (Throwable ignore) {
                ok = false;
            }
        }
        getButton(BUTTON_POSITIVE).setEnabled(ok);
    }
    
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        
        LayoutInflater li = LayoutInflater.from(getContext());
        
        View view = li.inflate(R.layout.dialog_title, null);
        TextView titleText = (TextView) view.findViewById(R.id.name);
        titleText.setText(R.string.indentation);
        setCustomTitle(view);
        
        view = li.inflate(R.layout.indent, null, false);
        setView(view);
        tabRadio = (RadioButton) view.findViewById(R.id.tabRadio);
        spaceRadio = (RadioButton) view.findViewById(R.id.spaceRadio);
        spaceEdit = (EditText) view.findViewById(R.id.spaceText);
        TextView spaceText1 = (TextView) view.findViewById(R.id.spaceText1);
        TextView spaceText2 = (TextView) view.findViewById(R.id.spaceText2);
        
        String spaceStrings = getContext().getString(R.string.space_char);
        // The space_char text holds a %d placeholder where the count field sits. For example "Use
        // %d spaces" puts "Use " before the field and " spaces" after it. If splitting does not
        // give exactly two parts, as when %d ends the text, the placeholder is dropped and all the
        // text goes after the field.
        String[] split = spaceStrings.split("%d");
        if (split.length == 2) {
            spaceText1.setText(split[0]);
            spaceText2.setText(split[1]);
        } else {
            spaceText1.setText(null);
            spaceText2.setText(spaceStrings.replace("%d", ""));
        }
        
        // Posted so that it runs after layout. It moves the caret to the end and clears focus.
        spaceEdit.post(new IndentSelectTask(this));
        
        int indentation = PreferenceManager.getDefaultSharedPreferences(getContext())
                .getInt("indentation", 0);
        // With tabs stored, the field shows 4 as a default count but stays disabled until spaces
        // is chosen.
        if (indentation == 0) { 
            tabRadio.setChecked(true);
            spaceRadio.setChecked(false);
            spaceEdit.setText(Integer.toString(4));
            spaceEdit.setEnabled(false);
            
        } else { 
            tabRadio.setChecked(false); 
            spaceRadio.setChecked(true);
            spaceEdit.setText(Integer.toString(indentation));
            spaceEdit.setEnabled(true);
        }
        
        // Listeners are attached only after the initial checked states are set, so loading them
        // fires no callbacks.
        tabRadio.setOnCheckedChangeListener(new TabCheckedListener(this));
        spaceRadio.setOnCheckedChangeListener(new SpaceCheckedListener(this));
        spaceEdit.addTextChangedListener(new SpaceTextWatcher(this));
        
        // super.onCreate must come after setView and setCustomTitle, because it installs them into
        // the dialog.
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the dialog opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
}
