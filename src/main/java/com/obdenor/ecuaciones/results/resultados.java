/*
 * Shows calculated phase results for a mixture of up to six selected components. onCreate reads
 * pressure, temperature, names, fractions and the equation choice from the intent, zeroes and
 * normalizes the fractions, loads per-component constants and optional binary interaction values,
 * and prints the inputs. onStart then runs SolverTask on a separate thread. The numeric methods
 * share state through fields rather than return values: solveGasPhase and solveLiquidPhase fill
 * ratios, gasY, gasPhi and liquidPhi and, on convergence, call computeStateProperties.
 * appendLiquidReport and appendGasReport then format those results into the shared liquidReport
 * buffer.
 */
package com.obdenor.ecuaciones.results;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.garrivia.R;
import com.obdenor.ecuaciones.data.BinaryParams;
import com.obdenor.ecuaciones.data.SubstanceDatabase;
import com.obdenor.ecuaciones.eos.CubicEos;
import com.obdenor.ecuaciones.eos.FractionNormalizer;

import java.text.DecimalFormat;

/**
 * The arrays are sized by componentFractions.length in onCreate, but the name fields, fraction
 * texts and report methods address exactly positions 0 to 5, so the intent is expected to carry
 * six names and six fractions.
 */
@SuppressLint({ "HandlerLeak", "HandlerLeak" })
public class resultados extends Activity {
    // Read from the "estado" extra; it is consulted only when pressure or temperature cannot be
    // shown as a number, to choose between two state strings.
    double stateCode;
    // From the "presion" extra, with an exact 0 replaced by 0.000001.
    // componentSaturationTemperature reads this field rather than the pressure its caller passes.
    double pressure;
    // From "temperatura"; componentVaporPressure adds 273.15 to this field on every call, so it
    // does not see the T given to solveLiquidPhase.
    double temperatureC;
    // Slots still showing the placeholder are set to 0, and the array may be replaced by a
    // normalized one in onCreate.
    double[] componentFractions;
    private String[] componentNames;
    double fractionSum = 0.0;
    private int componentCount = 0;
    // Raw EOFS value: 0 selects VdW, 2 selects PR and anything else SRK. For the binary table, 1
    // selects table1 and 2 selects table2.
    private int eosType;
    // Column 4 of the database row, kept beside criticalTempsK from getCriticalTemperature; the
    // solvers use only criticalTempsK.
    double[] criticalTemps;
    double[] criticalTempsK;
    // getCriticalPressure divided by 1.013. Every vapor pressure and saturation temperature below
    // is computed relative to this array.
    double[] criticalPressures;
    double[] acentricFactors;
    double[] molecularWeights;
    // Columns 6 to 9 of each database row, passed unchanged into every CubicEos.
    double[] paramA;
    double[] paramB;
    double[] paramC;
    double[] paramD;
    double[][] binaryInteraction;
    // Code handed to CubicEos: 0 for VdW, 1 for PR and 2 for SRK. mixingRule is set to 0 in every
    // branch.
    int eosKind = -1;
    int mixingRule = -1;
    // From the "a" extra; when false, every binaryInteraction entry is 0 whatever equation is
    // chosen.
    private boolean useInteraction;
    
    //Calculation result vectors
    double[] ratios;
    // Vapor pressures computed in the Raoult stage of solveLiquidPhase.
    double[] fugacityGas;
    // Gas composition y = K*z. Both solvers zero it after converging, so a later gas report prints
    // y= 0 for each selected component.
    double[] gasY;
    // Set to the overall composition at the start of each solver.
    double[] liquidX;
    // Start at 1 for gasPhi and 0 for liquidPhi. A zero gasY keeps gasPhi at 1, and a zero
    // fraction keeps liquidPhi at 0.
    double[] gasPhi;
    double[] liquidPhi;
    
    //Scalars shared between the calculation methods
    double lastB, gLiquid, sResidualLiquid, hGas, uGas, gGas, bGas;
    // lastZ holds the running initial estimate of whichever solver ran last, whether a temperature
    // or a pressure.
    double lastZ, sResidualGas, zGas, uLiquid, hLiquid;
    // vaporFraction is set to 0 by either solver when it converges.
    double bLiquid, vaporFraction, zLiquid, vGas, vLiquid;
    private double aMixGas, aMixLiquid, bMixGas, bMixLiquid;
    double molecularWeight;
    // Starts at 0 and is not reset, so each solveLiquidPhase call adds its new estimate onto the
    // previous result.
    double temperatureK, saturationPressure;
    // Starts at 1.0, not 0. solveGasPhase adds the weighted saturation temperatures to it, so the
    // first estimate is 1 plus that sum.
    double saturationTemperature = 1.0;
    float downX, downY;
    // Replaced by a new CubicEos at every evaluation; after a converged solve it is the one built
    // by computeStateProperties.
    CubicEos eos;
   
    //Auxiliary vectors
    double[] previousX;
    double[] changeX;
    double[] changeY;
    double[] supercriticalFractions;
    double[] previousY;
    // Names for slots 0 to 5. Each is compared with the placeholder "PLEASE SELECT..." to decide
    // whether it is listed.
    String compName1;
    String compName2;
    String compName3;
    String compName4;
    String compName5;
    String compName6;
    private String fracText1;
    private String fracText2;
    private String fracText3;
    private String fracText4;
    private String fracText5;
    private String fracText6;
    //Decimal format to show numbers 
    DecimalFormat oneDecimalFormat = new DecimalFormat("#.#");
    // Two decimals for most output; the gas Z and H use fourDecimalFormat.
    final DecimalFormat twoDecimalFormat = new DecimalFormat("#.##");
    final DecimalFormat fourDecimalFormat = new DecimalFormat("#.####");
    //StringBuffer
    final StringBuffer liquidReport = new StringBuffer();
    // componentReport is the input summary shown in resultText. liquidReport above collects both
    // phase reports.
    final StringBuffer componentReport = new StringBuffer();
    
    ScrollView scrollView;
    
    //View elements
    private TextView pressureText;
    private TextView temperatureText;
    private TextView eosText;
    private TextView resultText;
    TextView reportText;
    TextView headerText;

    private Bundle extras;
    private SubstanceDatabase database;
    private BinaryParams binaryParams;
    private FractionNormalizer mixtureHelper;

    // emptyCount counts placeholder slots. consecutiveEmpty counts the placeholders since the last
    // selected slot, so it ends as the number of trailing empty slots.
    int emptyCount;
    int consecutiveEmpty;
    ProgressDialog progressDialog;
    
    //Handler
    Handler handler = new ResultsUpdateHandler(this);
    boolean showReport = true;
    int temperatureGiven;
    boolean noData;

    // Short toast with string texto19, shown whenever onCreate normalizes the fractions.
    private void showFractionWarning() {
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.texto19), Toast.LENGTH_SHORT).show();
    }
    
	// Builds all input state in a fixed order: window flags, views, data sources and dialog, then
	// extras, fraction cleanup, property arrays, the binary table and the summary. onStart runs
	// after onCreate in the Android lifecycle, so these arrays exist before SolverTask starts.
	@Override
    public void onCreate(Bundle instanceState) {
		
		//Full screen
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
        super.onCreate(instanceState);
        setContentView(R.layout.resultados);
        
        pressureText   = (TextView) findViewById(R.id.textre02);
        temperatureText   = (TextView) findViewById(R.id.textre03);
        eosText        = (TextView) findViewById(R.id.textre2);
        resultText     = (TextView) findViewById(R.id.textre04);
        reportText     = (TextView) findViewById(R.id.textre05);
        headerText	   = (TextView) findViewById(R.id.text002);
        scrollView     = (ScrollView) findViewById(R.id.resultados);
        
        this.database = new SubstanceDatabase();
        this.binaryParams = new BinaryParams();
        this.mixtureHelper = new FractionNormalizer();
        
        // An indeterminate dialog is shown while calculating. It is cancellable, and
        // CancelDialogKeyListener receives its key events.
        progressDialog = ProgressDialog.show(this, "", 
                "Calculating\u2026", true);
        progressDialog.setCancelable(true);
        
        progressDialog.setOnKeyListener(new CancelDialogKeyListener(this));
        //Get data from previous activity
        extras = this.getIntent().getExtras();
        
        // The keys must match what the launching activity puts: estado, presion, a, temperatura,
        // comp, fr and EOFS.
        stateCode = extras.getDouble("estado");
        pressure = extras.getDouble("presion");
	    useInteraction = extras.getBoolean("a");
	    
	    //Set pressure different from 0
	    if(pressure==0){
	    	// Keeps pressure/criticalPressures[j] positive for the logarithm in
	    	// componentSaturationTemperature. The displayed value still formats as 0.
	    	pressure = 0.000001;
	    }
	    temperatureC = extras.getDouble("temperatura");
	    componentNames = extras.getStringArray("comp");
	    componentFractions = extras.getDoubleArray("fr");
	    eosType = extras.getInt("EOFS");
	    
	    //Set the corresponding EOS.
	    String textEos; 
	    // The text and eosKind are chosen together. eosType 1 and any other value not 0 or 2 both
	    // end in the SRK branch.
	    if(eosType==0){
	    	textEos = "Using VdW equation";
	    	eosKind = 0;
	    	mixingRule = 0;
		    eosText.setText(textEos);
	    }else if(eosType==2){
	    	textEos = "Using PR equation";//peng-robinson
	    	eosKind = 1;
	    	mixingRule = 0;
		    eosText.setText(textEos);
	    }else{
	    	textEos = "Using SRK equation";//redlich-kwong-soave
	    	eosKind = 2;
	    	mixingRule = 0;
		    eosText.setText(textEos);
	    }
	    
	    //Unselected components get a zero fraction
	    for(int i=0; i < componentNames.length; i++) {
	    	// Example: names [A, placeholder, B, placeholder, placeholder, placeholder] give
	    	// componentCount 2, emptyCount 4 and consecutiveEmpty 3.
	    	if(i==0){
	    		compName1 = componentNames[i];
	    		if(compName1.equals("PLEASE SELECT...")){
	    			componentFractions[i] = 0.0;
	    			consecutiveEmpty=1;
	    			emptyCount += 1;
	    		}
	    		else{
	    			consecutiveEmpty=0;
	    			componentCount+=1;
	    		}
	    	}else if(i==1){
	    		compName2 = componentNames[i];
	    		if(compName2.equals("PLEASE SELECT...")){
	    			componentFractions[i] = 0.0;
	    			consecutiveEmpty+=1;
	    			emptyCount += 1;
	    		}
	    		else{
	    			consecutiveEmpty=0;
	    			componentCount+=1;
	    		}
	    	}else if(i==2){
	    		compName3 = componentNames[i];
	    		if(compName3.equals("PLEASE SELECT...")){
	    			componentFractions[i] = 0.0;
	    			consecutiveEmpty+=1;
	    			emptyCount += 1;
	    		}
	    		else{
	    			consecutiveEmpty=0;
	    			componentCount+=1;
	    		}
	    	}else if(i==3){
	    		compName4 = componentNames[i];
	    		if(compName4.equals("PLEASE SELECT...")){
	    			componentFractions[i] = 0.0;
	    			consecutiveEmpty+=1;
	    			emptyCount += 1;
	    		}
	    		else{
	    			consecutiveEmpty=0;
	    			componentCount+=1;
	    		}
	    	}else if(i==4){
	    		compName5 = componentNames[i];
	    		if(compName5.equals("PLEASE SELECT...")){
	    			componentFractions[i] = 0.0;
	    			consecutiveEmpty+=1;
	    			emptyCount += 1;
	    		}
	    		else{
	    			consecutiveEmpty=0;
	    			componentCount+=1;
	    		}
	    	}else if(i==5){
	    		compName6 = componentNames[i];
	    		if(compName6.equals("PLEASE SELECT...")){
	    			componentFractions[i] = 0.0;
	    			consecutiveEmpty+=1;
	    			emptyCount += 1;
	    		}
	    		else{
	    			consecutiveEmpty=0;
	    			componentCount+=1;
	    		}
	    	}
	    }
	    //Alert message just in case the sum of the fractions does not equal one.
	    for(double i:componentFractions){
	    	fractionSum += i;
	    }
	    
	    // Any positive sum other than exactly 1 is normalized with a warning; for example, 0.3 and
	    // 0.5 sum to 0.8 and are normalized. A sum of zero or below passes both branches
	    // unchanged.
	    if(fractionSum<1){
			if(fractionSum>0){
				//A sum of 0 is not normalized to avoid dividing 0/0
				componentFractions = FractionNormalizer.normalize(componentFractions);
				showFractionWarning();
			}
		}else if(fractionSum>1){
			componentFractions = FractionNormalizer.normalize(componentFractions);
			showFractionWarning();
		}
	    
	    //Get substance rows. They are used to read the data
	    int[] substanceRows = {
	    		database.findIndex(compName1),
	    		database.findIndex(compName2),
	    		database.findIndex(compName3),
	    		database.findIndex(compName4),
	    		database.findIndex(compName5),
	    		database.findIndex(compName6)
	    };
	    
	    // These arrays take the fractions' length, while substanceRows always has six entries, so
	    // the fill loop reads substanceRows[i] only for i below six.
	    criticalTempsK = new double[componentFractions.length];
	    criticalPressures = new double[componentFractions.length];
	    acentricFactors = new double[componentFractions.length];
	    paramA = new double[componentFractions.length];
	    paramB = new double[componentFractions.length];
	    paramC = new double[componentFractions.length];
	    paramD = new double[componentFractions.length];
	    binaryInteraction = new double[componentFractions.length][componentFractions.length];
	    ratios = new double[componentFractions.length];
	    fugacityGas = new double[componentFractions.length];
	    gasY = new double[componentFractions.length];
	    liquidX = new double[componentFractions.length];
	    previousX = new double[componentFractions.length];
	    gasPhi = new double[componentFractions.length];
	    liquidPhi = new double[componentFractions.length];
	    this.criticalTemps  = new double[componentFractions.length];
	    changeX = new double[componentFractions.length];
        this.molecularWeights = new double[componentFractions.length];
        changeY = new double[componentFractions.length];
	    supercriticalFractions = new double[componentFractions.length];
        previousY = new double[componentFractions.length];
	    
	    for ( int i = 0 ; i <= componentFractions.length - 1 ; i++ ) {
	    	// Each slot's row is the findIndex result for its name, placeholder included. Values
	    	// come partly from raw data columns and partly from getters.
	    	criticalTemps[i]  = this.database.data[substanceRows[i]][4];
	    	criticalTempsK[i] = this.database.getCriticalTemperature(substanceRows[i]);
	    	criticalPressures[i] = (this.database.getCriticalPressure(substanceRows[i]) / 1.013);
	    	acentricFactors[i] = this.database.getAcentricFactor(substanceRows[i]);
	    	paramA[i] = this.database.data[substanceRows[i]][6];
	    	paramB[i] = this.database.data[substanceRows[i]][7];
	    	paramC[i] = this.database.data[substanceRows[i]][8];
	    	paramD[i] = this.database.data[substanceRows[i]][9];
            molecularWeights[i]  = this.database.getMolecularWeight(substanceRows[i]);

            //Initialization of the vectors gasPhi, liquidPhi
	    	gasPhi[i] = 1;
	    	liquidPhi[i] = 0;
	    }
	    
	    //Binary interaction parameters are loaded only if the user selected them
        if(useInteraction){
	    	//SRK
	    	if(eosType == 1){
	    		// SRK (eosType 1) reads table1 and PR (eosType 2) reads table2, both indexed by
	    		// the database rows of the two names; VdW falls to the zero branch.
	    		for ( int i = 0 ; i <= componentFractions.length - 1 ; i++ )
	    			for ( int j = 0 ; j <= componentFractions.length -1 ; j++ )
	    				binaryInteraction[i][j] = binaryParams.table1[this.database.findIndex( componentNames [ i ] )][this.database.findIndex( componentNames [ j ] )];
	    	}
	    	//PR
	    	else if (eosType == 2){
	    		for ( int i = 0 ; i <= componentFractions.length - 1 ; i++ )
	    			for ( int j = 0 ; j <= componentFractions.length -1 ; j++ )
	    				binaryInteraction[i][j] = binaryParams.table2[this.database.findIndex( componentNames [ i ] )][this.database.findIndex( componentNames [ j ] )];
	    	}else{
	    		for ( int i = 0 ; i <= componentFractions.length - 1 ; i++ )
	    			for ( int j = 0 ; j <= componentFractions.length -1 ; j++ )
	    				binaryInteraction[i][j] = 0.0;
	    	}
	    }else{
	    	for ( int i = 0 ; i <= componentFractions.length - 1 ; i++ )
    			for ( int j = 0 ; j <= componentFractions.length -1 ; j++ )
    				binaryInteraction[i][j] = 0.0;	
	    }
	    
	    // Fraction texts are formatted after normalization, so the summary shows normalized values
	    // rounded to two decimals.
	    String pText = String.valueOf(twoDecimalFormat.format(pressure));
        String tText = String.valueOf(twoDecimalFormat.format(temperatureC));
        fracText1 = String.valueOf(twoDecimalFormat.format(componentFractions[0]));
        fracText2 = String.valueOf(twoDecimalFormat.format(componentFractions[1]));
        fracText3 = String.valueOf(twoDecimalFormat.format(componentFractions[2]));
        fracText4 = String.valueOf(twoDecimalFormat.format(componentFractions[3]));
        fracText5 = String.valueOf(twoDecimalFormat.format(componentFractions[4]));
        fracText6 = String.valueOf(twoDecimalFormat.format(componentFractions[5]));
	    // Zero was already replaced, so any non-negative pressure is shown as a number. The state
	    // strings appear only for a negative pressure.
	    if(pressure>=0){
	    	pressureText.setText("Pressure (atm)= "+pText);
	    	
	    }else if(stateCode==0){
	    	pressureText.setText(R.string.estado2);
	    	
	    }else if(stateCode==1){
	    	pressureText.setText(R.string.estado);
	    	
	    }else{
	    	pressureText.setText("There is no pressure or state date");
	    	
	    }

	    // Temperatures above -2000 are shown as numbers; at -2000 or below, stateCode chooses the
	    // text.
	    if(temperatureC>-2000){
	    	temperatureText.setText("Temperature (\u00baC)= "+tText);
	    	
	    }else if(stateCode==0){
	    	temperatureText.setText(R.string.estado2);
	    	
	    }else if(stateCode==1){
	    	temperatureText.setText(R.string.estado);
	    	
	    }else{
	    	temperatureText.setText("There is no temperature or state date");
	    	
	    }

	    //Show the selected components
	    componentReport.append("Components: " + oneDecimalFormat.format(componentCount) + "\n");
	    if(!compName1.equals("PLEASE SELECT...")){
	    	componentReport.append("\t" + compName1 + "("+fracText1+").\n");
	    }
	    if(!compName2.equals("PLEASE SELECT...")){
	    	componentReport.append("\t" + compName2 + "("+fracText2+").\n");
	    }
	    if(!compName3.equals("PLEASE SELECT...")){
	    	componentReport.append("\t" + compName3 + "("+fracText3+").\n");
	    }
	    if(!compName4.equals("PLEASE SELECT...")){
	    	componentReport.append("\t" + compName4 + "("+fracText4+").\n");
	    }
	    if(!compName5.equals("PLEASE SELECT...")){
	    	componentReport.append("\t" + compName5 + "("+fracText5+").\n");
	    }
	    if(!compName6.equals("PLEASE SELECT...")){
	    	componentReport.append("\t" + compName6 + "("+fracText6+").\n");
	    }

	    resultText.setText(componentReport.toString());
	    
	    // Touches on the scroll view go to ResultsSwipeBackTouchListener.
	    scrollView.setOnTouchListener(new ResultsSwipeBackTouchListener(this));
    }
	
	//Start task here
	@Override
    public void onStart() {
    	super.onStart();
    	// A new calculator thread starts on every onStart, so returning to the activity runs
    	// SolverTask again against the same fields.
    	Thread calculator = new Thread(new SolverTask(this));
    	calculator.start();
    }
   
    // Newton iteration for beta in sum((Ki-1)zi/((Ki-1)beta+1)) = 0, starting from 0.5. tmp is
    // that sum and tmp2 is minus its derivative, so beta + tmp/tmp2 is the Newton step. It stops
    // when a step falls below 0.0000001 or after 1000 steps, and returns the last beta without
    // limiting it to 0..1. The sums run over componentFractions.length entries.
    public final double solveVaporFraction(double[] Ki, double[] z){
    	double tmp, tmp2, beta = 0.5;
    	double newBeta = 0.5;
    	for(int k=0; k < 1000; k++){
    		tmp = 0;
    		tmp2 = 0;
    		for(int i=0; i < componentFractions.length; i++){
    			// If every Ki is 1, or every zi is 0, tmp2 is 0. The step is then 0.0/0.0, which
    			// is NaN in Java.
    			tmp += ((Ki[i]-1)*z[i])/(((Ki[i]-1)*beta)+1);
    			tmp2 += (Math.pow((Ki[i]-1),2)*z[i])/(Math.pow((((Ki[i]-1)*beta)+1), 2)); 
    		}

    		//Newton step
    		newBeta = beta + (tmp/tmp2);
    		
    		// Example: K = [2, 0.5], z = [0.5, 0.5] and beta = 0.5 give terms 0.5/1.5 and
    		// -0.25/0.75. So tmp = 0, the first step leaves beta at 0.5, and the loop ends.
    		if(Math.abs(newBeta - beta)<0.0000001){
    			break;
    		}else{
    			beta = newBeta;
    		}
    	}
    		return  newBeta;
    }
    
    // Vapor pressure of one component from Tr = (temperatureC + 273.15)/criticalTempsK[comp]. It
    // uses ln(P/Pc) = f0 + acentricFactors[comp]*f1, where f0 and f1 are built from 1/Tr, ln Tr
    // and Tr^6. The result is in the units of criticalPressures.
    public final double componentVaporPressure(int comp){
        double tmpVal;

        double f0;

        double f1Part;

        double f1;

        tmpVal = temperatureC+273.15;

        // At Tr = 1 the logarithm is 0 and f0 = 5.92714 - 6.09648 + 0.169347, about 0.000007,
        // while f1 is about 0.00007. The result is then essentially criticalPressures[comp].
        f0 = 5.92714 - 6.09648/(tmpVal/this.criticalTempsK[comp]) - 1.28862*Math.log((tmpVal/criticalTempsK[comp])) + 0.169347*Math.pow((tmpVal/criticalTempsK[comp]), 6);

        f1Part = 15.2518 - 15.6875/(tmpVal/criticalTempsK[comp]) - 13.4720*Math.log(tmpVal/this.criticalTempsK[comp]);

        // This is the term weighted by the acentric factor; f0 is the unweighted term.
        f1 = f1Part + 0.43577*Math.pow((tmpVal/criticalTempsK[comp]), 6);
   	
    	// A zero-fraction component returns 0 and so adds nothing to solveLiquidPhase's starting
    	// sum.
    	if(	componentFractions[comp] != 0){
    	
    			return  this.criticalPressures[comp]*Math.exp(f1*acentricFactors[comp] + f0);
    	}else{

    		return 0;
    		}
    }
    
    // saturationTemperature is passed in the temperature position of CubicEos, and P in the pressure
    // position, the same order computeStateProperties names. So this iterates temperature at fixed
    // pressure P until the sum of z*K reaches 1.
    public final double solveGasPhase(double P, double[] z){
    	
		// The whole feed is treated as the liquid, and the solver finds the temperature where the
		// gas in equilibrium with it sums to 1.
		for(int i=0 ; i<z.length; i++ ){
			liquidX[i] = z[i];
		}
		
		//Initial estimate
		for(int i=0 ; i<z.length; i++ ){
			// The pure-component CubicEos below is built inside this same loop. Component i
			// therefore sees the estimate summed only over components 0 to i.
			if(z[i] > 0){
				saturationTemperature += z[i]*(this.componentSaturationTemperature(i));
				lastZ = saturationTemperature;
			}
			//Composition vector of component i alone
			double[] pureFractions = new double[z.length];
			pureFractions[i] = 1;
			// K starts from integratedResidualTerm()/P for the pure component.
			eos = new CubicEos(pureFractions, criticalTempsK, criticalPressures, acentricFactors, paramA, paramB, paramC, paramD, saturationTemperature, P, binaryInteraction, eosKind, mixingRule);
			//Ki = Yi/Xi
			if(z[i]==0)
				ratios[i] = 1;
			else 
				ratios[i] = eos.integratedResidualTerm()/P;
			//yi = xi*Ki
			gasY[i] = ratios[i]*liquidX[i];
		}
		
		//Newton-Raphson on the sum of y
		for(int ns=0; ns < 1000; ns++){
			// Each outer step repeats fugacity updates at fixed temperature until the summed
			// change in y is below 0.000001, or 1000 passes are done. It then takes one Newton
			// step on temperature.
			double[] previousY = new double[z.length];
			double originalValue = saturationTemperature;
			for(int k=0; k < 1000; k++){
				double[] deltaY = new double[z.length];
				for(int i=0; i < z.length; i++){
					previousY[i] = gasY[i];
				}
				for(int i=0; i < z.length; i++){
					// Rebuilt with the same arguments for every i. Phase argument 1 gives the gas
					// value and 0 the liquid value.
					eos = new CubicEos(z, criticalTempsK, criticalPressures, acentricFactors, paramA, paramB, paramC, paramD, saturationTemperature, P, binaryInteraction, eosKind, mixingRule);

					// Two different cases: Zvap / Zliquid
					if(gasY[i] == 0)
						gasPhi[i] = 1;
					else
						gasPhi[i] = eos.fugacityCoefficient(i, 1);
					
					// Zero-fraction slots are pinned to K = 1, but their y = K*z stays 0 and they
					// add nothing to sum z*K.
					if(z[i] == 0)
						liquidPhi[i] = 0;
					else
						liquidPhi[i] = eos.fugacityCoefficient(i, 0);
					
					//Set ratios again
					if(z[i] == 0)
						ratios[i] = 1;
					else
						ratios[i] = liquidPhi[i]/gasPhi[i];
					//yi = xi*Ki
					gasY[i] = ratios[i]*z[i];
					deltaY[i] = Math.abs(gasY[i] - previousY[i]);
				}
				double eevalue = 0;
				for(int i=0; i < z.length; i++){
					eevalue += deltaY[i];
				}
				if(eevalue<0.000001){
					break;
				}
			}
			
			//Ratios at X0+d to get the numerical derivative
			double[] rasterArrayX = new double[z.length];
			for(int i=0; i < z.length; i++){
				// Forward difference with step 0.000001 in temperature. This pass overwrites
				// gasPhi and liquidPhi with the shifted values, so afterwards they are not the
				// values at saturationTemperature.
				eos = new CubicEos(z, criticalTempsK, criticalPressures, acentricFactors, paramA, paramB, paramC, paramD, saturationTemperature + 0.000001, P, binaryInteraction, eosKind, mixingRule);
	
				if(gasY[i] == 0)
					gasPhi[i] = 1;
				else
					gasPhi[i] = eos.fugacityCoefficient(i, 1);
				
				if(z[i] == 0)
					liquidPhi[i] = 0;
				else
					liquidPhi[i] = eos.fugacityCoefficient(i, 0);
				
				if(z[i] == 0)
					rasterArrayX[i] = 1;
				else
					rasterArrayX[i] = liquidPhi[i]/gasPhi[i];
			}
			
			// tmpF2 is sum z*K at T and tmphi approximates its derivative. Example: a sum of 0.9
			// and a derivative of 0.01 give a step of (1 - 0.9)/0.01 = 10, so T rises by 10.
			double tmpF2 = 0;
			double tmphi = 0;
			for(int i=0; i <= z.length - 1; i++){
				tmpF2 += z[i]*ratios[i];
				tmphi += z[i]*(rasterArrayX[i] - ratios[i])/0.000001;
			}
			//Using Newton-Raphson's formula
			saturationTemperature = (1 - tmpF2)/tmphi + originalValue;
			
			// Only this converged path sets vaporFraction, fills the state properties and clears gasY.
			// The fall-through return after 1000 outer steps does none of these.
			if(Math.abs(saturationTemperature - originalValue)<0.000001){
				vaporFraction = 0;
				// computeStateProperties uses componentFractions, not the z argument, for the
				// mixture properties.
				computeStateProperties(saturationTemperature, P);
				for(int j=0; j < z.length;j++){
					gasY[j] = 0;
				}
				return saturationTemperature;
			}
		}
    	return saturationTemperature;
    }
    
    // Same scheme as solveGasPhase, but T is held fixed and saturationPressure iterates in the pressure
    // position of CubicEos.
    public final double solveLiquidPhase(double T,double[] z){
		
		for(int i=0 ; i<z.length; i++ ){
			liquidX[i] = z[i];
		}
		
		//Initial estimate from the saturation pressures
		for(int i=0 ; i<z.length; i++ ){
			// Adds the z-weighted vapor pressures to the field's current value, which is 0 on the
			// first call.
			if(z[i] > 0){
				saturationPressure += z[i]*(this.componentVaporPressure(i));
				lastZ = saturationPressure;
			}
		}
		
		// Raoult stage: K = Psat/P, with Psat taken at the field temperatureC. blengY2 is sum z*K,
		// and blengX2 = sum z*K/P is the derivative of 1 - sum z*K with respect to P, so the
		// update is a Newton step.
		for(int k=0; k < 1000; k++){
			double originalZ = saturationPressure;
			for(int i=0; i <= z.length - 1; i++){
				fugacityGas[i] = this.componentVaporPressure(i);
				//Zero fractions keep a ratio of 1
				if(z[i] == 0)
					ratios[i] = 1;
				else
					ratios[i] = fugacityGas[i]/saturationPressure;
				gasY[i] = ratios[i]*liquidX[i];
			}
			
			double blengX2 = 0, blengY2 = 0;
			for (int i=0; i <= z.length-1; i++){
				blengY2 += z[i]*(ratios[i]);
				blengX2 += z[i]*(ratios[i]/saturationPressure);
			}
			// Example: z = [0.5, 0.5] with vapor pressures [3, 1] give P = 2 and K = [1.5, 0.5].
			// Then sum z*K = 1, the step is 0, and the stage ends at once.
			saturationPressure = originalZ - ((1 - blengY2)/blengX2);
			lastB = saturationPressure;

			//And finally compare with a tolerance...
			if(Math.abs(saturationPressure - originalZ)<0.000001)
				break;
		}
		
		//Newton-Raphson on the sum of y
		for(int ns=0; ns < 1000; ns++){
			// Same structure as solveGasPhase: inner fugacity passes at fixed pressure, then one
			// Newton step on pressure.
			double[] tmpArray = new double[z.length];
			double originalZ = saturationPressure;
			for ( int k=0;k < 1000; k++ ) {
				double[] deltaY = new double[z.length];
				for (int i = 0; i < z.length; i++) {  
					tmpArray[i] = gasY[i];
				}
				for(int i=0; i <= z.length - 1; i++){
					eos = new CubicEos(z, criticalTempsK, criticalPressures, acentricFactors, paramA, paramB, paramC, paramD, T, saturationPressure, binaryInteraction, eosKind, mixingRule);
					
					// Two different cases: Zvap / Zliquid
					if(gasY[i] == 0)
						gasPhi[i] = 1;
					else
						gasPhi[i] = eos.fugacityCoefficient(i, 1);
					
					if(z[i] == 0)
						liquidPhi[i] = 0;
					else
						liquidPhi[i] = eos.fugacityCoefficient(i, 0);
					
					//Set ratios again
					if(z[i] == 0)
						ratios[i] = 1;
					else
						ratios[i] = liquidPhi[i]/gasPhi[i];
					
					gasY[i] = ratios[i]*z[i];
					deltaY[i] = Math.abs(gasY[i]-tmpArray[i]);
				} 
				double errorVal = 0;
				for(int i=0; i < z.length; i++){
					errorVal += deltaY[i];
				}
				//And finally compare with a tolerance...
				if(errorVal<0.000001){
					break;
				}
			}
			
			//Ratios at X0+d to get the numerical derivative
			double[] rasterArrayX2 = new double[z.length];
			for(int i=0; i <= z.length - 1; i++){
				// Forward difference with step 0.000001 in pressure. As in solveGasPhase, gasPhi
				// and liquidPhi keep these shifted values.
				eos = new CubicEos(z, criticalTempsK, criticalPressures, acentricFactors, paramA, paramB, paramC, paramD, T, saturationPressure + 0.000001, binaryInteraction, eosKind, mixingRule);
				
				if(gasY[i] == 0)
					gasPhi[i] = 1;
				else
					gasPhi[i] = eos.fugacityCoefficient(i, 1);
				
				if(z[i] == 0)
					liquidPhi[i] = 0;
				else
					liquidPhi[i] = eos.fugacityCoefficient(i, 0);
				
				if(z[i] == 0)
					rasterArrayX2[i] = 1;
				else
					rasterArrayX2[i] = liquidPhi[i]/gasPhi[i];
			}
			double errorVal = 0; 
			double tmpDelta = 0;
			// errorVal sums z*K and tmpDelta approximates its derivative with respect to P, giving
			// P_new = P + (1 - sum)/derivative.
			for(int i=0; i <= z.length - 1; i++){
				errorVal += z[i]*ratios[i];
				tmpDelta += z[i]*(rasterArrayX2[i] - ratios[i])/0.000001;
			}
			//Using Newton-Raphson's formula
			saturationPressure = (1 - errorVal)/tmpDelta + originalZ;
			
			if(Math.abs(saturationPressure - originalZ)<0.000001){
				vaporFraction = 0;
				// Properties are taken at T and the converged pressure, again over
				// componentFractions.
				computeStateProperties(T, saturationPressure);
				for(int i=0; i <= z.length - 1; i++)
					gasY[i] = 0;
				return saturationPressure;
			}
		}
    	return saturationPressure;
    }
    
    // Solves ln(pressure/criticalPressures[j]) = f0(x) + acentricFactors[j]*f1(x) for reduced
    // temperature x with Newton's method, using the correlation from componentVaporPressure. It
    // does this for every component, returns only entry comp scaled by criticalTempsK, and gives 0
    // for zero-fraction components.
    public final double componentSaturationTemperature(int comp){
  	  double[] raices = new double[componentFractions.length];
  	  double x0, x1;
  	  // x1 is set to 100 only once, so each later component starts from the previous component's
  	  // result.
  	  x1 = 100;
  	  double f0;

	   double f1;

	     for(int j=0; j < componentFractions.length; j++){
	    	  for(int i=0; i<1000; i++){
	    		  x0 = x1;
	    		  
	    		  f1 = 15.2518 - 15.6875/x0 - 13.4720*Math.log(x0) + 0.43577*Math.pow(x0, 6);
		    	  
		    	  f0 = 5.92714 - 6.09648/x0 - 1.28862*Math.log(x0) + 0.169347*Math.pow(x0, 6);
		    	  
		    	  // Newton step x1 = x0 - g/g', where g = f0 + w*f1 - ln(P/Pc). The constants
		    	  // 1.016082 and 2.61462 are 6 times the Tr^6 coefficients, from differentiating
		    	  // x^6.
		    	  x1 = (x0+((Math.log((pressure/  this.criticalPressures[j]))-(f0)-(f1*this.acentricFactors[j]))/(((6.09648/(Math.pow(x0, 2)))-(1.28862/x0)+(1.016082*(Math.pow(x0, 5))))+(this.acentricFactors[j]*((15.6875/(Math.pow(x0, 2)))-(13.472/x0)+(2.61462*(Math.pow(x0, 5))))))));
		    
		    	 // Stops on a step below 0.000001 or after 1000 steps; the last x1 is used either
		    	 // way.
		    	 if(Math.abs(x1-x0)<0.000001)
		    		 break;
		    	 
	    	  }
	    	  raices[j] = (componentFractions[j] == 0 ? 0.0 : 1.0)*(this.criticalTempsK[j]*x1);
	     }
	     
		 return  raices[comp];
    }

    // Builds one CubicEos over componentFractions and solves the gas (1) and liquid (0)
    // compressibility. It derives h, s and v per phase, then u = h - Pv, G = h - T*s and B = h -
    // Pv - T*s. The parameter temperatureC shadows the field, so every T here is the argument.
    // Results go only to fields read by the report methods.
    public final void computeStateProperties(double temperatureC, double P){
    	eos = new CubicEos(componentFractions,criticalTempsK,criticalPressures,acentricFactors,paramA,paramB,paramC,paramD,temperatureC,P,binaryInteraction,eosKind,mixingRule);
    	
        zGas = eos.solveCompressibility(1);
        this.zLiquid = eos.solveCompressibility(0);
        
        aMixGas = eos.departureTerm( zGas );
        aMixLiquid = eos.departureTerm( this.zLiquid );
        
    	// Enthalpy is the ideal value minus departureTerm(Z), and entropy below is idealEntropy
    	// minus residualEntropy(Z), each per phase.
    	this.hGas = eos.idealEnthalpy() - aMixGas;
    	this.hLiquid = eos.idealEnthalpy() - aMixLiquid;
    	
        bMixGas = eos.residualEntropy( zGas );
        bMixLiquid = eos.residualEntropy( this.zLiquid );
        
        this.sResidualGas = eos.idealEntropy() - bMixGas;
    	this.sResidualLiquid = eos.idealEntropy() - bMixLiquid;
    	
    	vGas = eos.molarVolumeFromZ(this.zGas);
    	vLiquid = eos.molarVolumeFromZ(this.zLiquid);
    	
    	//Internal energy u calculated from the enthalpy h and v, u = h-Pv
    	uGas = this.hGas - vGas*P;
    	uLiquid = this.hLiquid - vLiquid*P;
    
    	//Calculate the Gibbs G = H-TS
    	gGas = this.hGas - this.sResidualGas*temperatureC;
    	gLiquid = this.hLiquid - this.sResidualLiquid*temperatureC;
    	
    	//Calculate the Helmholtz B = H-Pv-TS
    	bGas = this.hGas - vGas*P - this.sResidualGas*temperatureC;
    	bLiquid = this.hLiquid - vLiquid*P - this.sResidualLiquid*temperatureC;
    }
    
    // Appends liquidX and the liquid fields for each selected slot, showing whatever the last
    // computeStateProperties left (0 if it has not run). Density is molecularWeight divided by
    // vLiquid.
    public final void appendLiquidReport(){
    //Set composition and the corresponding value Xi
	    if(!compName1.equals("PLEASE SELECT...")){
	    	liquidReport.append("\t" + compName1 + ", x= "+  twoDecimalFormat.format(liquidX[0]) + "\n");
	    }
	    if(!compName2.equals("PLEASE SELECT...")){
	    	liquidReport.append("\t" + compName2 + ", x= "+  twoDecimalFormat.format(liquidX[1]) + "\n");
	    }
	    if(!compName3.equals("PLEASE SELECT...")){
	    	liquidReport.append("\t" + compName3 + ", x= "+  twoDecimalFormat.format(liquidX[2]) + "\n");
	    }
	    if(!compName4.equals("PLEASE SELECT...")){
	    	liquidReport.append("\t" + compName4 + ", x= "+  twoDecimalFormat.format(liquidX[3]) + "\n");
	    }
	    if(!compName5.equals("PLEASE SELECT...")){
	    	liquidReport.append("\t" + compName5 + ", x= "+  twoDecimalFormat.format(liquidX[4]) + "\n");
	    }
	    if(!compName6.equals("PLEASE SELECT...")){
	    	liquidReport.append("\t" + compName6 + ", x= "+  twoDecimalFormat.format(liquidX[5]) + "\n");
	    }
	    
	    liquidReport.append("\t"+ "Z liquid = " + twoDecimalFormat.format(this.zLiquid) + "\n");
	    liquidReport.append("\t"+ "h (J/mol)= " + twoDecimalFormat.format(this.hLiquid) + "\n");
	    liquidReport.append("\t"+ "S liquid (J/molK)= " + twoDecimalFormat.format(this.sResidualLiquid) + "\n");
	    liquidReport.append("\t"+ "U liquid (J/mol)= " + twoDecimalFormat.format(this.uLiquid) + "\n");
	    liquidReport.append("\t"+ "G liquid (J/mol)= " + twoDecimalFormat.format(this.gLiquid) + "\n");
	    liquidReport.append("\t"+ "B liquid (J/mol)= " + twoDecimalFormat.format(this.bLiquid) + "\n");
	    liquidReport.append("\t"+ "Density liquid (g/l)= " + twoDecimalFormat.format(((1/vLiquid)*molecularWeight)) + "\n");
	    liquidReport.append("\t"+ "Molecular Weigth (g/mol)= " + twoDecimalFormat.format(molecularWeight) + "\n");
  }
    
    // Writes into the same liquidReport buffer as appendLiquidReport, so call order sets section
    // order. After a converged solver, gasY is all zero, so each y line prints 0.
    public final void appendGasReport(){
    	//Set composition and the corresponding value Yi
	    if(!compName1.equals("PLEASE SELECT...")){
	    	liquidReport.append("\t" + compName1 + ", y= "+  twoDecimalFormat.format(gasY[0]) + "\n");
	    }
	    if(!compName2.equals("PLEASE SELECT...")){
	    	liquidReport.append("\t" + compName2 +  ", y= "+ twoDecimalFormat.format(gasY[1]) + "\n");
	    }
	    if(!compName3.equals("PLEASE SELECT...")){
	    	liquidReport.append("\t" + compName3 +  ", y= "+ twoDecimalFormat.format(gasY[2]) + "\n");
	    }
	    if(!compName4.equals("PLEASE SELECT...")){
	    	liquidReport.append("\t" + compName4 +  ", y= "+ twoDecimalFormat.format(gasY[3]) + "\n");
	    }
	    if(!compName5.equals("PLEASE SELECT...")){
	    	liquidReport.append("\t" + compName5 +  ", y= "+ twoDecimalFormat.format(gasY[4]) + "\n");
	    }
	    if(!compName6.equals("PLEASE SELECT...")){
	    	liquidReport.append("\t" + compName6 +  ", y= "+ twoDecimalFormat.format(gasY[5]) + "\n");
	    }
		    
			liquidReport.append("\t"+ "Z gas = " + fourDecimalFormat.format(this.zGas) + "\n");
		    liquidReport.append("\t"+ "H (J/mol)= " + fourDecimalFormat.format(this.hGas) + "\n");
		    liquidReport.append("\t"+ "S gas (J/molK)= " + twoDecimalFormat.format(this.sResidualGas) + "\n");
		    liquidReport.append("\t"+ "U gas (J/mol)= " + twoDecimalFormat.format(this.uGas) + "\n");
		    liquidReport.append("\t"+ "G gas (J/mol)= " + twoDecimalFormat.format(this.gGas) + "\n");
		    liquidReport.append("\t"+ "B gas (J/mol)= " + twoDecimalFormat.format(this.bGas) + "\n");
		    liquidReport.append("\t"+ "Density gas (g/l)= " + twoDecimalFormat.format(((1/vGas)*molecularWeight)) + "\n");
		    liquidReport.append("\t"+ "Molecular Weigth (g/mol)= " + twoDecimalFormat.format(molecularWeight) + "\n");
      }
  
}
