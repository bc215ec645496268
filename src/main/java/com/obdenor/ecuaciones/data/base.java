package com.obdenor.ecuaciones.data;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.garrivia.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This class handles displaying of the database of compounds. There are no calculations in it.
 */
public class base extends Activity {
	
	//attributes
	private Spinner substanceSpinner;
    private ArrayAdapter substanceAdapter;
    private Button closeButton;
    private RelativeLayout databaseLayout;
    private String[] substanceNames;
    SubstanceDatabase database;
    float downX,downY;
    TextView temperatureView,pressureView,acentricView,molecularWeightView;
    String selectedSubstance;

    //methods	
    /**
     * Sets the layout in full screen, prevents keyboard from opening on
     * startup and wires the spinner and the listeners.
     * @param savedInstance the saved instance state
     */
	@Override
	public void onCreate(Bundle savedInstance) {
		setContentView(R.layout.database);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstance);
		// Keeps the soft keyboard hidden when the screen opens, since the screen only displays
		// values.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Arrays.asList is fixed size, so copying it into an ArrayList gives the adapter a list
		// that supports add and remove.
		List<String> names = new ArrayList<String>();
		database=new SubstanceDatabase();
		// Shares the database's array rather than copying it, so spinner order is the database
		// order.
		substanceNames=database.names;
		names.addAll(Arrays.asList(substanceNames));
		// Spinner positions follow names order, so position 0 is the placeholder and position i is
		// compound i.
		substanceAdapter = new ArrayAdapter(this,R.layout.rowlist,names);
		
		//getting view elements
		closeButton=(Button)findViewById(R.id.button1);
        databaseLayout=(RelativeLayout)findViewById(R.id.database);
        temperatureView=(TextView)findViewById(R.id.textView8);
        pressureView=(TextView)findViewById(R.id.textView9);
        acentricView=(TextView)findViewById(R.id.textView10);
        molecularWeightView=(TextView)findViewById(R.id.textView11);
        substanceSpinner=(Spinner)findViewById(R.id.spinner1);
        substanceSpinner.setAdapter(substanceAdapter);
        
        //listener
        substanceSpinner.setOnItemSelectedListener(new SubstanceSelectedListener(this));
        
        // The listeners hold this activity so they can finish it and reach its package-private
        // views and database.
        closeButton.setOnClickListener(new CloseClickListener(this));
		databaseLayout.setOnTouchListener(new SwipeBackTouchListener(this));
		
		
	}
}
