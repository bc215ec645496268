package com.obdenor.ecuaciones.data;

/**
 * This class contains the critical properties data for a set of compounds.
 * columns in order are:
 * compound index
 * critical temperature [K]
 * critical pressure [bar]
 * acentric factor [dimensionless]
 * critical compressibility factor [dimensionless]
 * molecular weight
 * ideal gas heat capacity coefficients A, B, C and D
 */
public final class SubstanceDatabase {
    /**
     * Constructor. Fills the array. There is no return nor exception thrown.
     */
	public SubstanceDatabase() {
		// count is the number of real compounds. data and names each hold count+1 entries because
		// index 0 is the placeholder. Adding a compound means appending a row and a name and
		// raising this value together.
		count=78;//number of compounds in database
		// Row i must describe names[i], and column 0 repeats i, which findIndex returns. Row 0
		// goes with "PLEASE SELECT..." and is what the getters read when a name is not found. The
		// getters read only columns 0 to 5.
		data=new double[][]
	            {{0,1,1,1,1,0,0,0,0,0},
				{1,190.6,46.04,0.011,0.288,16,19.25,0.05,1.2E-05,-1.13E-08},
                {2,305.4,48.8,0.099,0.284,30,5.4,0.178,-6.937E-05,8.71E-09},
                {3,369.8,42.49,0.152,0.281,44,-4.224,0.3062,-0.0001586,3.21E-08},
                {4,425.2,37.97,0.193,0.274,58,9.487,0.331,-0.00011,-2.82E-09},
                {5,408.1,36.48,0.177,0.282,58,-1.39,0.3847,-0.000184,2.89E-08},
                {6,469.7,33.69,0.249,0.269,72,-3.623,0.4873,-0.000258,5.3E-08},
                {7,460.4,33.81,0.228,0.27,72,-9.525,0.5066,-0.000273,5.72E-08},
                {8,433.8,31.99,0.196,0.269,72,-16.592,0.555,-0.00033,7.63E-08},
                {9,507.4,30.12,0.305,0.264,86,-4.41,0.582,-0.000311,6.49E-08},
                {10,540.3,27.36,0.349,0.263,100,-5.146,0.676,-0.000365,7.66E-08},
                {11,568.8,24.86,0.396,0.259,114,-6.096,0.771,-0.00042,8.85E-08},
                {12,595.7,23.06,0.437,0.255,128,3.144,0.677,-0.000193,-2.98E-08},
                {13,618.5,21.23,0.484,0.249,142,-7.913,0.961,-0.000529,1.3E-07},
                {14,658.2,18.24,0.575,0.238,170,-58.979,1.005,-0.0006594,1.6E-07},
                {15,696.9,14.38,0.57,0.203,198,-10.98,1.337,-0.000742,1.6E-07},
                {16,720.6,14.19,0.747,0.22,226,-13.017,1.53,-0.000854,1.85E-07},
                {17,511.8,45.02,0.194,0.273,70,-53.63,0.543,-0.000303,6.48E-08},
                {18,532.8,37.85,0.23,0.272,84,-50.108,0.638,-0.000364,8.013E-08},
                {19,553.5,40.75,0.215,0.273,84,-54.541,0.611,-0.000252,1.32E-08},
                {20,572.2,34.71,0.235,0.269,98,-61.92,0.784,-0.000444,9.36E-08},
                {21,282.4,50.32,0.085,0.277,28,3.806,0.156,-8.34E-05,1.75E-08},
                {22,364.8,46.13,0.142,0.275,42,3.71,0.234,-0.000116,2.2E-08},
                {23,419.6,40.2,0.187,0.276,56,-2.994,0.353,-0.000198,4.46E-08},
                {24,417.9,39.99,0.189,0.275,56,16.052,0.2804,-0.00011,9.1E-09},
                {25,464.8,35.29,0.233,0.27,70,-0.134,0.433,-0.000231,4.68E-08},
                {26,308.3,61.39,0.187,0.271,26,26.821,0.0758,-5E-05,1.41E-08},
                {27,425.4,43.3,0.193,0.27,54,-1.687,0.341,-0.000234,6.33E-08},
                {28,484,38.5,0.158,0.264,68,-34.122,0.458,-0.000334,1E-07},
                {29,562.2,48.98,0.211,0.271,78,-33.91,0.474,-0.0003017,7.13E-08},
                {30,591.8,41.09,0.264,0.264,92,-24.355,0.512,-0.000276,4.911E-08},
                {31,617.2,36.09,0.304,0.263,106,-43.1,0.71,-0.000481,1.3E-07},
                {32,630.4,37.34,0.313,0.263,106,-15.851,0.596,-0.000344,7.53E-08},
                {33,617.1,35.41,0.326,0.259,106,-29.165,0.629,-0.000374,8.5E-08},
                {34,616.3,35.11,0.326,0.26,106,-25.1,0.604,-0.00034,6.82E-08},
                {35,631.2,32.09,0.338,0.262,120,-39.364,0.784,-0.00051,1.3E-07},
                {36,789.3,38.47,0.366,0.294,154,-97.1,1.1,-0.000885,2.79E-07},
                {37,748.4,40.51,0.302,0.269,128,-68.802,0.85,-0.00065,1.98E-07},
                {38,772,36.5,0.292,0.297,142,-64.938,0.938,-0.000694,2E-07},
                {39,512.6,80.96,0.566,0.224,32,21.152,0.0709,0.000026,-2.85E-08},
                {40,516.4,63.84,0.637,0.248,46,9.014,0.214,-8.39E-05,1.37E-09},
                {41,536.7,51.7,0.628,0.253,60,2.47,0.332,-0.000185,4.3E-08},
                {42,508.3,47.64,0.669,0.248,60,32.427,0.188,6.406E-05,-9.26E-08},
                {43,562.9,44.12,0.594,0.259,74,3.266,0.42,-0.000224,4.7E-08},
                {44,547.7,42.95,0.589,0.257,74,-7.71,0.47,-0.000288,7.23E-08},
                {45,540.2,51.9,0.217,0.259,72,-19.104,0.516,-0.000413,1.45E-07},
                {46,466.7,35.9,0.281,0.262,74,21.424,0.336,-0.0001035,-9.36E-09},
                {47,469,71,0.2,0.258,44,-7.52,0.222,-0.000127,2.6E-08},
                {48,535.6,41,0.329,0.249,72,10.94,0.36,-0.00019,3.92E-08},
                {49,385,40.7,0.176,0.28,120,31.6,0.178,-0.000151,4.34E-08},
                {50,369.8,49.7,0.221,0.268,86,17.3,0.162,-0.000117,3.06E-08},
                {51,471.2,43.5,0.188,0.279,136,40.98,0.163,-0.000141,4.14E-08},
                {52,487.2,33.7,0.252,0.256,186,61.14,0.287,-0.000242,6.9E-08},
                {53,416.3,65.9,0.156,0.268,50,13.875,0.1014,-3.89E-05,2.57E-09},
                {54,536.4,54,0.216,0.293,118,24,0.189,-0.000184,6.66E-08},
                {55,556.4,45,0.194,0.272,152,40.717,0.205,-0.000227,8.84E-08},
                {56,632.4,44.6,0.249,0.265,112,-33.89,0.563,-0.000452,1.43E-07},
                {57,150.9,48.98,-0.004,0.291,40,20.804,-3.21E-05,5.17E-08,0.0},
                {58,584.2,103.35,0.119,0.287,79,33.86,0.0112,-1.2E-05,4.53E-09},
                {59,417.2,77.11,0.069,0.275,70,2.7E+1,0.0338,-3.87E-05,1.55E-08},
                {60,180.2,64.85,0.585,0.25,30,29.343,-0.000937,9.75E-06,-4.2E-09},
                {61,309.6,72.45,0.142,0.274,44,21.621,0.073,-5.77E-05,1.83E-08},
                {62,430.8,78.84,0.245,0.269,64,23.852,0.067,-4.96E-05,1.33E-08},
                {63,490.9,82.07,0.422,0.256,80,1.637E+1,0.146,-0.000112,3.24E-08},
                {64,154.6,50.43,0.022,0.288,32,28.106,-3.68E-06,1.74E-05,-1.06E-08},
                {65,33.3,12.97,-0.215,0.3,2,27.14,0.00927,-1.38E-05,7.64E-09},
                {66,126.1,33.94,0.04,0.292,28,31.15,-0.0135,2.7E-05,-1.16E-08},
                {67,132.9,34.99,0.066,0.295,28,30.87,-0.0128,2.8E-05,-1.27E-08},
                {68,304.2,73.82,0.228,0.274,44,19.79,0.0734,-5.6E-05,1.71E-08},
                {69,373.5,89.37,0.081,0.283,34,31.94,0.00144,2.43E-05,-1.176E-08},
                {70,552,78,0.115,0.293,76,27.444,0.08126,-7.666E-05,2.67E-08},
                {71,653,145,0.328,0.26,32,9.77,0.1895,-0.0001657,6.024E-08},
                {72,324.6,82,0.12,0.249,36,30.29,-0.0072,1.24E-05,-3.9E-09},
                {73,456.8,53.2,0.407,0.197,27,21.863,0.06062,-4.96E-05,1.81E-08},
                {74,508.2,47.01,0.306,0.233,58,6.301,0.26,-0.000125,2.037E-08},
                {75,545.5,48.33,0.353,0.184,41,20.482,0.108,-4.49E-05,3.2E-09},
                {76,592.7,57.86,0.462,0.2,60,4.84,0.254,-0.000175,4.98E-08},
                {77,406.6,112.7,0.252,0.242,17,28.73,0.0179,2.39E-05,1.42E-08},
                {78,647.3,221.2,0.344,0.233,18,32.243,0.00192,1.055E-05,-3.59E-09}};
		
		// Entry 0 must stay identical to the placeholder text the selection listener compares
		// against, because the spinner lists these names in this order.
		names=new String[]//compound names
		{"PLEASE SELECT...","METHANE","ETHANE","PROPANE","n-BUTANE",
		"ISOBUTANE","n-PENTANE","ISOPENTANE","NEOPENTANE","n-HEXANE",
		"n-HEPTANE","n-OCTANE","n-NONANE","n-DECANE","n-DODECANE","n-TETRADECANE",
		"n-HEXADECANE","CYCLOPENTANE","METHYLCYCLOPENTANE","CYCLOHEXANE",
		"METHYLCYCLOHEXANE","ETHYLENE","PROPYLENE","1-BUTENE","ISOBUTENE",
		"1-PENTENE","ACETYLENE","1,3-BUTADIENE","ISOPRENE","BENZENE","TOLUENE",
		"ETHYLBENZENE","o-XYLENE","m-XYLENE","p-XYLENE","CUMENE","BIPHENYL",
		"NAPHTHALENE","1-METHYLNAPHTHALENE","METHANOL","ETHANOL","PROPANOL",
		"ISOPROPANOL","1-BUTANOL","ISOBUTANOL","THF","DIETHYL ETHER","ETHYLENE OXIDE",
		"METHYL ETHYL KETONE","FREON-12(CCl2F2)","FREON-22(CHClF2)","FREON-11(CCl3F)",
		"FREON-113(C2Cl3F3)","METHYL CHLORIDE","CHLOROFORM(CHCl3)",
		"CARBON TETRACHLORIDE","CHLOROBENZENE","ARGON","BROMINE",
		"CHLORINE","NITRIC OXIDE","NITROUS OXIDE","SULFUR DIOXIDE","SULFUR TRIOXIDE",
		"OXYGEN","HYDROGEN","NITROGEN","CARBON MONOXIDE","CARBON DIOXIDE",
		"HYDROGEN SULFIDE","CARBON DISULFIDE","HYDRAZINE(N2H4)","HYDROGEN CHLORIDE",
		"HYDROGEN CYANIDE","ACETONE","ACETONITRILE",
		"ACETIC ACID","AMMONIA","WATER"};	
	}
	
	//attributes
	/**
	 * data table: see constructor
	 */
	public double[][] data;
	
	/**
	 * compound name list
	 */
	String[] names;
	
	/**
	 * size of the database
	 */
	int count;
	
	//methods
	/**
	 * This method finds index of selected compound in database.
	 * @param substance name of the compound to find
	 * @return compound index
	 */
	public final int findIndex(String substance)
	{
		// Stays 0 when nothing matches, including a null argument, so callers get the placeholder
		// row rather than an exception.
		int found=0;
		// Starts at 1 to skip the placeholder and runs to count inclusive, so names and data must
		// both have at least count+1 entries or this throws.
		for(int i=1;i<=count;i++)
		{
			// Exact, case-sensitive match. The loop does not stop on a hit, so with duplicate
			// names the last one wins.
			if(names[i].equals(substance))
			{
				// Returns the stored column 0 value, not i. For example, "ETHANE" matches at i=2
				// and row 2 stores 2.
				found=(int)data[i][0];
			}
		}
		
		
		return found;
	}
	
	/**
	 * Returns the critical pressure of selected compound.
	 * @param i index of the compound in the data array
	 * @return critical pressure in bar
	 */
	public final double getCriticalPressure(int i)
	{
		// There is no range check, so an index below 0 or above count throws
		// ArrayIndexOutOfBoundsException, as in the other getters.
		return data[i][2];
	}
	
	/**
	 * Returns the critical temperature of selected compound.
	 * @param i index of the compound in the data array
	 * @return critical temperature in Kelvin
	 */
	public final double getCriticalTemperature(int i)
	{
		return data[i][1];
	}
	
	/**
	 * Returns the acentric factor of selected compound.
	 * @param i index of the compound in the data array
	 * @return acentric factor (dimensionless)
	 */
	public final double getAcentricFactor(int i)
	{
		return data[i][3];
	}
	
	/**
	 * Returns the molecular weight of selected compound.
	 * @param i index of the compound in the data array
	 * @return molecular weight
	 */
	public final double getMolecularWeight(int i)
	{
		return data[i][5];
	}
}
