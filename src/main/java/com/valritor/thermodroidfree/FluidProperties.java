/*
 * Stores one fluid's critical constants and correlation coefficients, and evaluates thermodynamic
 * and transport properties from them with a three-parameter cubic equation of state. An instance
 * is filled in one of two ways: the name constructor followed by loadFromXml, which reads XML
 * attributes and then derives the equation-of-state constants, or the copy constructor, which
 * copies the raw data and re-derives the same constants. solveCubicRoots is the shared core:
 * alphaTerm supplies its temperature-dependent attraction term, and the vapour transport methods
 * and both saturation searches call it for molar-volume roots. The saturation searches need
 * context set, because they read an iteration cap from resources and append failures to errorLog.
 */
package com.valritor.thermodroidfree;

import android.content.Context;

import com.garrivia.R;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * Container class for fluid data
 * 
 */
public final class FluidProperties {
	
	/**
	 * Shared by reference with any copy. It must be non-null before saturationTemperature,
	 * saturationPressure or logError run, because they read the iteration cap and error text
	 * through its resources.
	 */
	public Context context; // provides access to android resources
	
	/**
	 * Constants
	 */
	private static double gasConstant = 8.31441; // m³Pa/K/mol
	
	/**
	 * Compared case-insensitively with "h2o" to turn on the water-specific alpha and acentric
	 * paths. Both setup paths call equalsIgnoreCase on it, so it must be non-null by then.
	 */
	public String fluidName;
	public double criticalTemperature;
	public double criticalPressure;
	public double criticalVolume;
	public double tripleTemperature;
	public double triplePressure;
	public double acentricFactor;
	/**
	 * Overwritten with the fixed value 0.30740 during setup, so a zc attribute read from XML does
	 * not reach the derived coefficients.
	 */
	public double criticalZ;
	/**
	 * Set to vc*Pc/(R*Tc). It selects the band in interpolateCoefficient and the k1 branch in
	 * liquidMolarVolume, and it scales the polar viscosity and the conductivity corrections.
	 */
	public double reducedVolume;
	/**
	 * Dimensional constants: a = omega^3*(R*Tc)^2/Pc, while b and c are yCoefficient and
	 * sigmaCoefficient times R*Tc/Pc.
	 */
	public double aCoefficient, bCoefficient, cCoefficient;
	/**
	 * Dimensionless multipliers behind b, c and d. With the fixed zc and omega they come to about
	 * 0.0778, 0.1878 and -0.0322, so c minus d stays nonzero for the log terms divided by it.
	 */
	public double yCoefficient, sigmaCoefficient, eCoefficient, dCoefficient;
	/**
	 * omegaFactor is fixed at 0.770395 during setup, and cubeFactor is its cube, about 0.4572.
	 */
	public double omegaFactor, cubeFactor;
	/**
	 * Recomputed from acentricFactor w as 0.37464+1.54226*w-0.26992*w^2, so w = 0 gives 0.37464.
	 * Water ignores it and uses a temperature-dependent value in alphaTerm.
	 */
	public double ksiFactor;
	public double molarWeight;
	/**
	 * Copied element by element in the copy constructor, so a copy never shares this array with
	 * its source. It stays null when the source's array is null.
	 */
	public double[] extraCoefficients;
	public double yFactor;            // mole fraction of this fluid in a mixture
	public double alphaLow, alphaMid; // its fractions in the liquid and in the vapour
	public double reservedCoefficient, reservedFactor, reservedTerm;
	
	// Dimensionless cubic equation of state parameters
	public double aParameter, bParameter, cParameter, dParameter;
	
	// Ideal-Gas polynomial coefficients
	public double hOffset;
	/**
	 * Coefficients of the quintic in temperature used by idealGasEnthalpy; idealGasEntropy
	 * rescales them.
	 */
	public double idealHa, idealHb, idealHc, idealHd, idealHe, idealHf;
	public double idealSg; // constant of integration
	
	// Saturated Vapor Antoine Equation: Psat = exp(A+B/(C+T)+D*log10(T)+E*T^F)*1000
	public double antoineA, antoineB, antoineC;
	/**
	 * Read from XML together with antoineA to antoineC. Both vaporPressure and the Newton step in
	 * saturationTemperature use them.
	 */
	public double antoineD, antoineE, antoineF;
	
	// Vapor viscosity and conductivity
	public int polarFlag;   			// 0 selects the non-polar correlation
	/**
	 * Used only by liquidViscosity: A to D form a cubic in temperature, and E and F form an
	 * optional E/T^F term.
	 */
	public double viscosityA, viscosityB;
	public double viscosityC, viscosityD;
	public double viscosityE, viscosityF;
	public double lam1, lam2;             // exp(lam2)*T^lam1 term
	public double lam3, lam4, lam5, lam6; // lam3+lam4*T+lam5*T^2+lam6*T^3
	public double lam7, lam8;             // + lam7*EXP(T/lam8) when lam7 > 0
	
	// Optional coefficients (default 0)
	public double sigmaPn;
	/**
	 * sigmaPn and sigmaP05 fall back to 0 when their XML text does not parse.
	 */
	public double sigmaP05;
	
	// Solver state
	private boolean solving;
	public int phaseFlag;
	
	// Error log
	public ArrayList errorLog;
	
	// Density model correlation coeffs
	public double[] kCoefficients;
	/**
	 * Both constructors size these arrays 5, 5, 4 and 5, and initCoefficients writes exactly those
	 * indices, so a size change must be matched there.
	 */
	public double[] lCoefficients;
	public double[] mCoefficients;
	public double[] nCoefficients;
	
	// Data tolerances
	private static double tolerance = 1e-5;
	
	// Water-specific settings
	private boolean isWater;
	
	// Constructors
	/**
	 * Copy Constructor
	 * @param fluid The FluidProperties object to be copied
	 */
	public FluidProperties(FluidProperties fluid) {
		// Copies the raw data from the source, then recomputes the derived constants the same way
		// loadFromXml does, so the copied criticalZ, omegaFactor, ksiFactor and coefficients are
		// replaced with fresh values. Fields not listed here, such as yFactor, alphaLow, alphaMid,
		// the reserved fields and the dimensionless parameters, start at zero. The copy gets its
		// own empty errorLog.
		errorLog = new ArrayList();
		kCoefficients = new double[5];
		lCoefficients = new double[5];
		mCoefficients = new double[4];
		nCoefficients = new double[5];
		
		fluidName             = fluid.fluidName;
		criticalTemperature   = fluid.criticalTemperature;
		criticalPressure      = fluid.criticalPressure;
		criticalVolume        = fluid.criticalVolume;
		tripleTemperature     = fluid.tripleTemperature;
		triplePressure        = fluid.triplePressure;
		acentricFactor        = fluid.acentricFactor;
		criticalZ             = fluid.criticalZ;
		reducedVolume         = fluid.reducedVolume;
		aCoefficient          = fluid.aCoefficient;
		cubeFactor            = fluid.cubeFactor;
		bCoefficient          = fluid.bCoefficient;
		yCoefficient          = fluid.yCoefficient;
		cCoefficient          = fluid.cCoefficient;
		sigmaCoefficient      = fluid.sigmaCoefficient;
		dCoefficient          = fluid.dCoefficient;
		eCoefficient          = fluid.eCoefficient;
		omegaFactor           = fluid.omegaFactor;
		ksiFactor             = fluid.ksiFactor;
		molarWeight           = fluid.molarWeight;
		idealHa               = fluid.idealHa;
		idealHb               = fluid.idealHb;
		idealHc               = fluid.idealHc;
		idealHd               = fluid.idealHd;
		idealHe               = fluid.idealHe;
		idealHf               = fluid.idealHf;
		idealSg               = fluid.idealSg;
		hOffset               = fluid.hOffset;
		sigmaPn               = fluid.sigmaPn;
		sigmaP05              = fluid.sigmaP05;
		antoineA              = fluid.antoineA;
		antoineB              = fluid.antoineB;
		antoineC              = fluid.antoineC;
		antoineD              = fluid.antoineD;
		antoineE              = fluid.antoineE;
		antoineF              = fluid.antoineF;
		polarFlag             = fluid.polarFlag;
		viscosityA            = fluid.viscosityA;
		viscosityB            = fluid.viscosityB;
		viscosityC            = fluid.viscosityC;
		viscosityD            = fluid.viscosityD;
		viscosityE            = fluid.viscosityE;
		viscosityF            = fluid.viscosityF;
		lam1                  = fluid.lam1;
		lam2                  = fluid.lam2;
		lam3                  = fluid.lam3;
		lam4                  = fluid.lam4;
		lam5                  = fluid.lam5;
		lam6                  = fluid.lam6;
		lam7                  = fluid.lam7;
		lam8                  = fluid.lam8;
		context               = fluid.context;
		phaseFlag             = fluid.phaseFlag;
		
		// The copied values above are overwritten here. reducedVolume must be assigned before
		// initCoefficients reads it.
		criticalZ        = 0.30740;
		omegaFactor      = 0.770395;
		cubeFactor       = Math.pow(omegaFactor,3);
		aCoefficient     = cubeFactor*Math.pow(gasConstant*criticalTemperature,2)/criticalPressure;
		yCoefficient     = criticalZ+omegaFactor-1;
		bCoefficient     = yCoefficient*gasConstant*criticalTemperature/criticalPressure;
		sigmaCoefficient = -criticalZ+omegaFactor*(Math.pow(omegaFactor-0.75,0.5)+0.5);
		cCoefficient     = sigmaCoefficient*gasConstant*criticalTemperature/criticalPressure;
		eCoefficient     = -criticalZ+omegaFactor*(0.5-Math.pow(omegaFactor-0.75,0.5));
		dCoefficient     = eCoefficient*gasConstant*criticalTemperature/criticalPressure;
		ksiFactor        = (0.374640+1.54226*acentricFactor-0.26992*acentricFactor*acentricFactor);
		reducedVolume    = criticalVolume*criticalPressure/gasConstant/criticalTemperature;
		this.initCoefficients();
		
		// Copy the extra coefficients array separately
		if (fluid.extraCoefficients != null) {
			this.extraCoefficients = new double[fluid.extraCoefficients.length];
			for (int i=0;i<fluid.extraCoefficients.length;++i) {
				this.extraCoefficients[i] = fluid.extraCoefficients[i];
			}
		}
		
		// Unique solver settings for each fluid
		isWater = fluidName.equalsIgnoreCase("h2o");
		solving = false;
	}
	
	/**
	 * Base Constructor
	 * @param fluidName Local Database alias of the fluid
	 */
	public FluidProperties(String fluidName) {
		// Leaves every numeric field at zero, isWater false and context null. Call loadFromXml and
		// assign context before using any property method.
		this.fluidName = fluidName;
		this.errorLog  = new ArrayList();
		kCoefficients  = new double[5];
		lCoefficients  = new double[5];
		mCoefficients  = new double[4];
		nCoefficients  = new double[5];
	}
	
	/**
	 * Piecewise linear interpolation of the density model coefficients
	 * @param val135 Value for reduced volume from 0.29 upwards
	 * @param val155 Value at reduced volume 0.25
	 * @param val175 Value for reduced volume below 0.23
	 * @param reducedVolume
	 */
	private static double interpolateCoefficient(double val135,double val155,double val175,double reducedVolume) {
		// The value is flat at val175 below 0.23, rises linearly to val155 at 0.25, falls to zero
		// at 0.27, rises to val135 at 0.29 and stays flat beyond. For example, 0.24 gives the
		// midpoint of val175 and val155, and 0.28 gives half of val135. The final return is
		// reached only for NaN, since every comparison is then false.
		if (reducedVolume < 0.23) {
			return val175;
		} else if (reducedVolume >= 0.23 && reducedVolume < 0.25) {
			return val175+((val155-val175)/(0.25-0.23))*(reducedVolume-0.23);
		} else if (reducedVolume >= 0.25 && reducedVolume < 0.27) {
			return ((0.0-val155)/(0.27-0.25))*(reducedVolume-0.25)+val155;
		} else if (reducedVolume >= 0.29) {
			return val135;
		} else if (reducedVolume >= 0.27) {
			return ((val135-0.0)/(0.29-0.27))*(reducedVolume-0.27)+0.0;
		}
		return val175;
	}
	
	/**
	 * Parses an attribute from an XmlPullParser
	 * @param xpp Working XmlPullParser instance
	 * @param attributename Attribute to parse
	 */
	private static double readAttribute(XmlPullParser xpp,String attributename) {
		// Matches attribute names exactly and case-sensitively, then parses the first match. A
		// missing attribute yields 0, while non-numeric text makes Double.parseDouble throw
		// NumberFormatException to the caller.
		for (int i = 0;i < xpp.getAttributeCount();++i) {
			if (attributename.compareTo(xpp.getAttributeName(i)) == 0) {
				return Double.parseDouble(xpp.getAttributeValue(i));
			}
		}
		
		return 0;
	}
	
	/**
	 * Interpolates density model coefficients according to reduced volume
	 */
	private void initCoefficients() {
		// Must run after reducedVolume is set. All nineteen entries take their anchors from
		// interpolateCoefficient, so they all switch band at the same reduced volumes.
		this.kCoefficients[0] = interpolateCoefficient(-0.0817, 0.0933, 0.0890, this.reducedVolume);
		this.kCoefficients[1] = interpolateCoefficient( 0.3274,-0.3445,-0.4344, this.reducedVolume);
		this.kCoefficients[2] = interpolateCoefficient(-0.5014, 0.4042, 0.7915, this.reducedVolume);
		this.kCoefficients[3] = interpolateCoefficient( 0.3870,-0.2083,-0.7654, this.reducedVolume);
		this.kCoefficients[4] = interpolateCoefficient(-0.1342, 0.05473, 0.3367, this.reducedVolume);
		this.lCoefficients[0] = interpolateCoefficient(-0.0230, 0.0220, 0.0674, this.reducedVolume);
		this.lCoefficients[1] = interpolateCoefficient(-0.0124,-0.003363,-0.06109, this.reducedVolume);
		this.lCoefficients[2] = interpolateCoefficient( 0.1625,-0.0796, 0.06261, this.reducedVolume);
		this.lCoefficients[3] = interpolateCoefficient(-0.2135, 0.08546,-0.2378, this.reducedVolume);
		this.lCoefficients[4] = interpolateCoefficient( 0.08643,-0.0217, 0.1665, this.reducedVolume);
		this.mCoefficients[0] = interpolateCoefficient( 0.05626, 0.01937,-0.01393, this.reducedVolume);
		this.mCoefficients[1] = interpolateCoefficient(-0.3518,-0.03055,-0.003459, this.reducedVolume);
		this.mCoefficients[2] = interpolateCoefficient( 0.6194, 0.0631,-0.1611, this.reducedVolume);
		this.mCoefficients[3] = interpolateCoefficient(-0.3809, 0.0000, 0.0000, this.reducedVolume);
		this.nCoefficients[0] = interpolateCoefficient(-21.000,-16.000,-6.5500, this.reducedVolume);
		this.nCoefficients[1] = interpolateCoefficient( 55.174, 30.699, 7.8027, this.reducedVolume);
		this.nCoefficients[2] = interpolateCoefficient(-33.637, 19.645,15.3440, this.reducedVolume);
		this.nCoefficients[3] = interpolateCoefficient(-28.100,-81.305,-37.040, this.reducedVolume);
		this.nCoefficients[4] = interpolateCoefficient( 23.277, 41.031, 20.169, this.reducedVolume);
	}
	
	/**
	 * Appends the message, the numeric resource id and the errorcode3 text. getResources is called
	 * on context, so context must be non-null.
	 */
	private void logError(String msg) {
		this.errorLog.add(new String(msg + " Error code " +
				Integer.toString(R.string.errorcode3) + " " +
				context.getResources().getText(R.string.errorcode3)));
	}
	
	/**
	 * Returns the molar volumes of the roots in decreasing order, followed by the number of real roots
	 */
	private double[] solveCubicRoots(double temp,double pres) {
		// SR Coefficients
		this.aParameter    = this.alphaTerm(temp)*pres/Math.pow(gasConstant*temp,2);
		// These fields, together with aParameter above, are the dimensionless a(T), b, c and d at
		// this state. They stay stored on the instance, so each call overwrites the previous
		// state.
		this.bParameter    = this.bCoefficient*pres/(gasConstant*temp);
		this.cParameter    = this.cCoefficient*pres/(gasConstant*temp);
		this.dParameter    = this.dCoefficient*pres/(gasConstant*temp);
		
		// Dseries, Eseries and Gseries are the coefficients of Z^3 + D*Z^2 + E*Z + G = 0 in the
		// compressibility factor Z.
		double Dseries  = this.cParameter+this.dParameter-this.bParameter-1;
		double Eseries  = this.aParameter-this.bParameter*this.cParameter+
						  this.cParameter*this.dParameter-this.bParameter*this.dParameter-
						  this.dParameter-this.cParameter;
		double Gseries  = -(this.bParameter*this.cParameter*this.dParameter+
						  this.cParameter*this.dParameter+this.aParameter*this.bParameter);
		
		// Substituting Z = t - Dseries/3 removes the square term and gives t^3 + E3*t + G2 = 0.
		// Q2series is the discriminant: it is nonnegative for one real root and negative for three
		// distinct roots.
		double E3series = Eseries-Math.pow(Dseries,2)/3;
		double G2series = 2*Math.pow(Dseries,3)/27-Eseries*Dseries/3+Gseries;
		double Q2series = Math.pow(E3series/3,3)+Math.pow(G2series/2,2);
		double[] z      = new double[3];
		
		int numberOfReals = 0;
		double alpha,beta; // used to extract cubic-roots
		
		// One real root, found by Cardano's formula; z[1] and z[2] stay 0.
		if (Q2series >= 0) {
			numberOfReals = 1;
			alpha   = -G2series/2+Math.pow(Q2series,0.5);
			beta    = -G2series/2-Math.pow(Q2series,0.5);
			// Math.pow returns NaN for a negative base with exponent 1/3, so the cube root is
			// taken of the magnitude and the sign restored. For example, -8 becomes -2.
			alpha   = (alpha >= 0 ? Math.pow( alpha,1.0/3.0) : -Math.pow(Math.abs(alpha),1.0/3.0));
			beta    = (beta  >= 0 ? Math.pow( beta, 1.0/3.0) : -Math.pow(Math.abs(beta), 1.0/3.0));
			z[0]    = alpha+beta-Dseries/3;
		} else {
			numberOfReals = 3;
			// Trigonometric method. R2 = sqrt(-E3^3/27) is real because a negative Q2 requires a
			// negative E3. The three cosines are 120 degrees apart.
			double R2 = Math.pow(-Math.pow(E3series,3)/27,0.5);
			double ang = Math.acos(-G2series/2/R2);
			z[0]      = 2*Math.pow(R2,1.0/3.0)*Math.cos(ang/3)                - Dseries/3;
			z[1]      = 2*Math.pow(R2,1.0/3.0)*Math.cos(ang/3+2*Math.PI/3)    - Dseries/3;
			z[2]      = 2*Math.pow(R2,1.0/3.0)*Math.cos(ang/3+4*Math.PI/3)    - Dseries/3;
		}
		// Sort Z-roots in decreasing order
		double[] zmax = new double[4];
		zmax[0] = z[0];
		zmax[1] = z[1];
		zmax[2] = z[2];
		// Bubble sort over the real roots only. With one root the loops do not run, and the two
		// unused slots stay 0.
		for (int k1=0;k1<numberOfReals-1;++k1) {
			for (int k2=0;k2<numberOfReals-1;++k2) {
				if (zmax[k2] < zmax[k2+1]) {
					double temporal = zmax[k2];
					zmax[k2]   = zmax[k2+1];
					zmax[k2+1] = temporal;
				} // end if-statement
			} // end-for-loop
		} // end-for-loop k1
		
		// Convert compressibility roots to molar volumes
		zmax[0] =  zmax[0]*(gasConstant*temp)/pres;
		zmax[1] =  zmax[1]*(gasConstant*temp)/pres;
		zmax[2] =  zmax[2]*(gasConstant*temp)/pres;
		
		// The root count is carried in slot 3 as a double, and callers compare it with 1, > 1 and
		// < 3.
		zmax[3] = numberOfReals;
		return zmax;
	}
	
	/**
	 * Returns the acentric factor, given by a temperature polynomial for water
	 */
	private double waterCorrection(double temperature) {
		// For water, the acentric factor is a quartic in temperature instead of the stored
		// constant. alphaTerm and liquidMolarVolume both take their value from here.
		double acic2 = acentricFactor;
		if (isWater) {
			acic2 = 0.428101716;
			acic2 += -1.328493228e-3*temperature;
			acic2 += 6.035500535e-6*temperature*temperature;
			acic2 += -1.189697686e-8*temperature*temperature*temperature;
			acic2 += temperature*temperature*temperature*temperature*9.157914093e-12;
		}
		return acic2;
	}
	
	/**
	 * Saturated vapor pressure from the Antoine-type equation
	 */
	private double vaporPressure(double temperature) {
		// The exponent adds a hyperbolic term, a base-10 log term and a power term, and the result
		// is multiplied by 1000. At a positive temperature with all six coefficients zero, the
		// result is exactly 1000.
		return (Math.exp(antoineA+antoineB/(antoineC+temperature)+antoineD*Math.log10(temperature)+antoineE*Math.pow(temperature,antoineF)))*1000;
	}
	
	/**
	 * Calculation of the a(T) coefficient
	 * @param temperature Temperature at the calculation point
	 */
	public final double alphaTerm(double temperature) {
		// a(T) = a*(1 + k*(1 - sqrt(T/Tc)))^2, so at T = Tc the bracket is 1 and the result equals
		// aCoefficient. For water, k is recomputed at each temperature from waterCorrection, using
		// the same quadratic that sets ksiFactor.
		double alpha = aCoefficient;
		if (!isWater) {
			alpha *= Math.pow(1+ksiFactor*(1-Math.pow(temperature/criticalTemperature,0.5)),2);
		} else {
			double acic2 = waterCorrection(temperature);
			alpha *= Math.pow( 1+(0.37464+1.54226*acic2-acic2*(0.26992*acic2))*(1-Math.pow(temperature/criticalTemperature,0.5)) ,2);
		}
		
		return alpha;
	}
	
	/**
	 * Calculates a correlation in the reduced density from the cubic equation of state
	 * @param temp Temperature
	 * @param pres Pressure
	 * @return The correlation value
	 */
	public final double vaporViscosity(double temp,double pres) {
		// AdimensionFactor, built from Tc, molar weight and critical pressure, divides every term
		// of the result below.
		double AdimensionFactor = Math.pow(criticalTemperature,1.0/6.0)*Math.pow(molarWeight,-0.5)*Math.pow(criticalPressure/101324.996582814,-2.0/3.0);
		double T			= temp/criticalTemperature;		// Reduced Temperature
		double[] z           = this.solveCubicRoots(temp,pres);
		double densityRatio; 								// reduced density vc/V
		// With three roots, the largest molar volume is used; with one root, slot 0 holds it and
		// the other slots are 0.
		if (z[3] > 1) {
			densityRatio     = criticalVolume/Math.max(   z[0],Math.max(z[1],z[2]));   	// three real roots: largest volume
		} else {
			densityRatio     = criticalVolume/z[0];  									// one real root
		}


		double residual;
		// Any positive polarFlag takes this branch, and values other than 1 and 2 leave polarTerm
		// at 1. Zero or negative values use the polynomial form in the else branch.
		if (this.polarFlag > 0) {
			double polarTerm = 1;
			if (this.polarFlag == 2) {
				polarTerm = ((0.755*T-0.055)*Math.pow(reducedVolume,-1.25))/AdimensionFactor;
			}
			if (this.polarFlag == 1) {
				polarTerm = (Math.pow(1.9*T-0.29,0.8)*Math.pow(reducedVolume,-2.0/3.0))/AdimensionFactor;
			}

			double densityTerm = 1;
			// Three bands, each with its own fit: up to 0.1, above 0.1 to 0.9, and above 0.9 to
			// below 2.6. At 2.6 or more, densityTerm keeps its starting value of 1. Above 2.2 the
			// exponent gets an extra correction in densityRatio cubed.
			if(densityRatio <= 0.1) {
				densityTerm = 1.656*Math.pow(densityRatio,1.111);
			}
			if(densityRatio > 0.1 && densityRatio <=0.9) {
				densityTerm = 0.0607*Math.pow(9.045*densityRatio+0.63,1.739);
			}
			if (densityRatio > 0.9 && densityRatio < 2.6) {
				double exponent = 0.6439-densityRatio*0.1005;
				if (densityRatio > 2.2) {
					exponent -= 0.000475*Math.pow( densityRatio*densityRatio*densityRatio-10.65,2);
				}
				densityTerm = Math.pow(10,4-Math.pow(10,exponent));
			}
			residual = densityTerm/AdimensionFactor + polarTerm;
		}else{
			// A polynomial in densityRatio raised to the fourth power, minus 1, plus a
			// reduced-temperature term, all divided by AdimensionFactor. At densityRatio 0 the
			// first part is 1.023^4 - 1, about 0.0952.
			residual = (Math.pow(densityRatio*(0.093324*densityRatio*densityRatio*densityRatio)+
						(1.023+0.23364*densityRatio+0.58533*densityRatio*densityRatio-0.40758*densityRatio*densityRatio*densityRatio)
						,4)-1)/AdimensionFactor;
	
			residual += ((4.61*Math.pow(T,0.618) - 2.04*Math.exp(-0.449*T) + Math.exp(-4.058*T)*1.94 + 0.1)/AdimensionFactor);
		}
		
		return residual;
	}
	
	/**
	 * Calculates the liquid molar volume, corrected when the pressure differs from the reference pressure
	 * @param pres  Actual Pressure
	 * @param temp  Actual Temperature
	 * @param Pref  Reference Pressure
	 * @return The molar volume
	 */
	public final double liquidMolarVolume(double pres,double temp,double Pref) {
	
		// Returns criticalVolume/k, where k is 1 plus powers of (1 - T/Tc). At temp = Tc every
		// power is 0 and the result is exactly criticalVolume. Above Tc, Math.pow of a negative
		// base with a fractional exponent yields NaN.
		double T = temp/criticalTemperature; // reduced temperature

		double k0 = +17.4425 -214.578 *reducedVolume +989.625 *reducedVolume*reducedVolume -1522.06 *reducedVolume*reducedVolume*reducedVolume;
		// k1 uses one cubic in reducedVolume up to 0.26 and another above it. At 0.26 the first
		// cubic gives about 0.776.
		double k1 = (reducedVolume <= 0.26 ?
				    -3.28257 +13.6377 *reducedVolume +107.4844*reducedVolume*reducedVolume -384.211 *reducedVolume*reducedVolume*reducedVolume:
				    +60.2091 -402.063 *reducedVolume     +501      *reducedVolume*reducedVolume +641     *reducedVolume*reducedVolume*reducedVolume);

		double k = k0*Math.pow(1.0-T,1.0/3.0) + 1.0 + Math.pow(1.0-T,2.0/3.0)*k1 + (0.93 - k1)*Math.pow((1.0-T),4.0/3.0);
		// Applied only when pres differs from Pref. When pres > Pref and the multiplier is
		// positive, the bracket raised to 1/9 exceeds 1, which raises k and shrinks the volume. A
		// bracket below zero gives NaN.
		if(pres - Pref != 0.0) {
			double acentricTerm = 1.0 - 0.89*waterCorrection(temp);
			double polar2nd = Math.exp(T*(82.7631*T*T*T) + (6.9547 - 76.2853*T + 191.306*T*T - 203.5472*T*T*T));
			k *= Math.pow(polar2nd*acentricTerm*(9*reducedVolume)*(pres-Pref)/criticalPressure + 1,1.0/9.0);
		}

		return  1/k * criticalVolume;
	}
	
	/**
	 * Parses the input stream and loads a FluidProperties object
	 * @param xpp Initialized XmlPullParser
	 */
	public final void loadFromXml(XmlPullParser xpp) {
		// Load all from xPullParserAttributes
		criticalTemperature   = readAttribute(xpp,"Tc");
		// Every attribute goes through readAttribute, so a missing one leaves its field at 0. Only
		// sigmaPn and sigmaP05 catch parse errors; malformed text elsewhere propagates out before
		// the derived constants are computed.
		criticalPressure      = readAttribute(xpp,"Pc");
		criticalVolume        = readAttribute(xpp,"vc");
		tripleTemperature     = readAttribute(xpp,"Ttp");
		triplePressure        = readAttribute(xpp,"Ptp");
		acentricFactor        = readAttribute(xpp,"acic");
		criticalZ             = readAttribute(xpp,"zc");
		omegaFactor           = readAttribute(xpp,"omegac");
		ksiFactor             = readAttribute(xpp,"ksi");
		molarWeight           = readAttribute(xpp,"molarw");
		hOffset               = readAttribute(xpp,"Hoffset");
		idealHa               = readAttribute(xpp,"idealHa");
		idealHb               = readAttribute(xpp,"idealHb");
		idealHc               = readAttribute(xpp,"idealHc");
		idealHd               = readAttribute(xpp,"idealHd");
		idealHe               = readAttribute(xpp,"idealHe");
		idealHf               = readAttribute(xpp,"idealHf");
		idealSg               = readAttribute(xpp,"idealsG");
		antoineA              = readAttribute(xpp,"antA");
		antoineB              = readAttribute(xpp,"antB");
		antoineC              = readAttribute(xpp,"antC");
		antoineD              = readAttribute(xpp,"antD");
		antoineE              = readAttribute(xpp,"antE");
		antoineF              = readAttribute(xpp,"antF");
		// The attribute is parsed as a double and truncated toward zero, so "1.9" becomes 1.
		polarFlag             = (int)readAttribute(xpp,"ispolar");
		viscosityA            = readAttribute(xpp,"visA");
		viscosityB            = readAttribute(xpp,"visB");
		viscosityC            = readAttribute(xpp,"visC");
		viscosityD            = readAttribute(xpp,"visD");
		viscosityE            = readAttribute(xpp,"visE");
		viscosityF            = readAttribute(xpp,"visF");
		lam1                  = readAttribute(xpp,"lam1");
		lam2                  = readAttribute(xpp,"lam2");
		lam3                  = readAttribute(xpp,"lam3");
		lam4                  = readAttribute(xpp,"lam4");
		lam5                  = readAttribute(xpp,"lam5");
		lam6                  = readAttribute(xpp,"lam6");
		lam7                  = readAttribute(xpp,"lam7");
		lam8                  = readAttribute(xpp,"lam8");
		
		try {sigmaPn  = readAttribute(xpp,"sigmaPn");} catch (Exception e) {sigmaPn  = 0;}
		try {sigmaP05 = readAttribute(xpp,"sigmaP05");} catch (Exception e) {sigmaP05 = 0;}
		
		// zc, omegac and ksi read above are overwritten here by fixed values and the
		// acentric-factor formula. fluidName must already be set, because the water check below
		// calls a method on it.
		criticalZ        = 0.30740;
		omegaFactor      = 0.770395;
		cubeFactor       = Math.pow(omegaFactor,3);
		aCoefficient     = cubeFactor*Math.pow(gasConstant*criticalTemperature,2)/criticalPressure;
		yCoefficient     = criticalZ+omegaFactor-1;
		bCoefficient     = yCoefficient*gasConstant*criticalTemperature/criticalPressure;
		sigmaCoefficient = -criticalZ+omegaFactor*(Math.pow(omegaFactor-0.75,0.5)+0.5);
		cCoefficient     = sigmaCoefficient*gasConstant*criticalTemperature/criticalPressure;
		eCoefficient     = -criticalZ+omegaFactor*(0.5-Math.pow(omegaFactor-0.75,0.5));
		dCoefficient     = eCoefficient*gasConstant*criticalTemperature/criticalPressure;
		ksiFactor        = (0.374640+1.54226*acentricFactor-0.26992*acentricFactor*acentricFactor);
		// Must be assigned before initCoefficients, which interpolates on it.
		reducedVolume    = criticalVolume*criticalPressure/gasConstant/criticalTemperature;
		this.initCoefficients();
		
		isWater          = fluidName.equalsIgnoreCase("h2o");
		solving          = false;
	}
	
	/**
	 * Calculates the Ideal-Gas Enthalpy as a polynomial of the temperature, scaled by the molar weight
	 * @param temp T Temperature [K]
	 */
	public final double idealGasEnthalpy(double temp) {
		// A quintic in temperature times molarWeight. With only idealHa nonzero, the result is
		// idealHa*molarWeight at any temperature.
		return (idealHa + idealHb*temp + idealHc*Math.pow(temp,2) + idealHd*Math.pow(temp,3) + idealHe*Math.pow(temp,4) + idealHf*Math.pow(temp,5))*molarWeight;
	}
	
	/**
	 * Temperature power-law correlation with a reduced-density correction above 100000 Pa
	 */
	public final double vaporConductivity(double temp, double pres) {
		// The base term applies at every pressure. At 300 K with lam1 = 1 and lam2 = 0 it is
		// 0.003.
		double conductivity = Math.exp(this.lam2)*Math.pow(temp,this.lam1)/100000;
		// Pressures above 100000 Pa add a dense-gas correction based on vc/V from the equation of
		// state. Because the test is negated, a NaN pressure takes this branch too.
		if (!(pres <= 100000)) {
			double adimensionP		 	= Math.pow(criticalTemperature,1.0/6.0)*Math.pow(molarWeight,0.5)/Math.pow(criticalPressure/101324.996582814,2.0/3.0);
			double[] z                  = solveCubicRoots(temp,pres);
			double adimensionDensity;
			if (z[3] > 1) {
				adimensionDensity = criticalVolume/Math.max(z[0],Math.max(z[1],z[2]));
			} else {
				adimensionDensity = criticalVolume/z[0];
			}
			double coefficient0    		= 0.00000000;
			double coefficient1    		= 0.00000000;
			double coefficient2    		= 0.00000000;
			// The bands set the fit constants. At 2.8 or more all three stay 0, so the added term
			// is (0 + exp(0))*0 and the base term is returned unchanged.
			if (adimensionDensity < 0.5) {
				coefficient0 = 0.000000140;
				coefficient1 = 0.535;
				coefficient2 = -1;
			}
			if (adimensionDensity >= 0.5 && adimensionDensity < 2.0) {
				coefficient0 = 0.000000131;
				coefficient1 = 0.670;
				coefficient2 = -1.069;
			}
			if (adimensionDensity >= 2.0 && adimensionDensity < 2.8) {
				coefficient0 = 2.976e-08;
				coefficient1 = 1.155;
				coefficient2 = 2.016;
			}
			conductivity += (coefficient2+Math.exp(coefficient1*adimensionDensity))*(coefficient0*418.4)/adimensionP/Math.pow(reducedVolume,5);
		}
		return conductivity;
	}
	
	/**
	 * Calculates the Ideal-Gas Entropy from the polynomial coefficients, scaled by the molar weight
	 * @param temp T Temperature [K]
	 */
	public final double idealGasEntropy(double temp) {
		// Evaluated at 1.8*temp. Each polynomial coefficient is divided by 2.326 and by 1.8 once
		// per power of temperature, idealSg is added, and the sum is multiplied by 4.1868 and
		// molarWeight. idealHa does not enter, and the log term is base 10.
		return 4.1868*(Math.log10(1.8*temp)*(idealHb/2.326/1.8) + 2*(idealHc/2.326/1.8/1.8)*1.8*temp + 1.5*(idealHd/2.326/1.8/1.8/1.8)*Math.pow(1.8*temp,2) + (4.0/3.0)*(idealHe/2.326/1.8/1.8/1.8/1.8)*Math.pow(1.8*temp,3) + (5.0/4.0)*(idealHf/2.326/1.8/1.8/1.8/1.8/1.8)*Math.pow(1.8*temp,4) + idealSg)*molarWeight;
	}
	
	/**
	 * Calculates the Liquid Viscosity
	 * @param temp T Temperature [K]
	 */
	public final double liquidViscosity(double temp) {
		// The logarithm of viscosity is a cubic in temperature, plus E/T^F when both E and T are
		// positive. The exponential is divided by 1000, so all-zero coefficients give 0.001.
		double visc = viscosityA+viscosityB*temp+viscosityC*temp*temp+viscosityD*temp*temp*temp;
		if ((viscosityE > 0) && (temp > 0)) {
			visc += viscosityE/Math.pow(temp,viscosityF);
		}
		return Math.exp(visc)/1000;
	}
	
	/**
	 * Calculates the Liquid Conductivity
	 * @param temp T Temperature [K]
	 */
	public final double liquidConductivity(double temp) {
		// A cubic in temperature, plus lam7*exp(temp/lam8) only when lam7 is positive. Because the
		// test is negated, a NaN lam7 takes the cubic-only branch.
		if (!(lam7 > 0)) {
			return lam3+lam4*temp+lam5*temp*temp+lam6*temp*temp*temp;
		} else {
			return lam3+lam4*temp+lam5*temp*temp+lam6*temp*temp*temp+lam7*Math.exp(temp/lam8);
		}
	}
	
	/**
	 * Returns the saturation temperature [K] at a given pressure
	 * @param pres p Pressure [Pa]
	 */
	public final double saturationTemperature(double pres) {
		// Works in two stages: a first guess from the Antoine equation, then a bracketing search
		// on the equation of state for a zero residual between the largest and smallest roots.
		// dPres starts at |pres - Pc|, so a pressure at or above Pc skips the second stage and
		// returns the first-stage guess.
		solving = true;
		double Tpos   = criticalTemperature;				// temperature of the last positive residual
		double dPres  = Math.abs(pres-criticalPressure);
		if (pres > criticalPressure) {					// no iteration at supercritical pressures
			dPres	= 0;
		}

		// Volume from the equation of state at the critical point
		double Vc2		= solveCubicRoots(criticalTemperature,criticalPressure)[0];
		double M2 		= criticalTemperature;
		double M1    	= tripleTemperature;
		double pguess03	= this.vaporPressure(M2);
		double pguess01	= this.vaporPressure(M1);
		
		// First guess from the vapor pressure equation, bounded by the triple and critical temperatures
		if (!(pres > pguess03)) {
			if (!(pres < pguess01)) {
				double dPres2 = criticalPressure-pres;
				int    iterations = 0;
				double M3 = M2;
				M2 = (M2-M1)/2+M1;
				double pguess02;
				// dPres2 starts at Pc - pres, so a pressure equal to Pc skips the loop and keeps
				// the midpoint. The limit on passes comes from the max_iterations integer
				// resource.
				while (dPres2>0.00001 && iterations < context.getResources().getInteger(R.integer.max_iterations)) {
					iterations++;
					pguess02 = this.vaporPressure(M2);
					// The sign of the Antoine pressure minus the target narrows the bracket: a low
					// value raises the lower bound, and a high value lowers the upper bound.
					if (pguess02-pres<0) {
						M1=M2;
					}
					if (pguess02-pres>0) {
						M3=M2;
					}
					// Newton step on the Antoine equation: the pressure error is divided by P
					// times the derivative of the exponent. A step that lands outside the bracket
					// is replaced by the bracket midpoint.
					M2 = M2+1/(this.vaporPressure(M2)*(-antoineB/(antoineC+M2)/(antoineC+M2)+antoineD/M2+antoineE*antoineF*Math.pow(M2,antoineF-1)))*(pres-pguess02);
					if ((M2>M3) || (M2<M1)) {					// fall back to bisection when the step leaves the interval
						M2=(M3-M1)/2+M1;
					}
					dPres2 = Math.abs(pguess02-pres);
				}
				
				if (iterations >= context.getResources().getInteger(R.integer.max_iterations)) {
					this.logError("Antoine Ts(" + Double.toString(M2) + ")");
				}
			} else {
				M2 = M1;
			}
		}
		
		// Search for equal fugacity of liquid and vapor roots of the equation of state
		int iteration = 0;
		// Tpos and PresErr1 hold the latest temperature and residual with a positive sign, and
		// Tneg and PresErr2 hold the negative ones. A PresErr of zero means that sign has not been
		// seen yet.
		double Tneg     = 0.1;				// temperature of the last negative residual
		double PresErr2 = 0;				// last negative residual
		double PresErr1 = 0;				// last positive residual
		double[] zv;
		while (dPres > tolerance && iteration < context.getResources().getInteger(R.integer.max_iterations)) {
			++iteration;
			zv = solveCubicRoots(M2,pres);
			// Fewer than three real roots, or any negative volume, means there is no root pair to
			// compare. M2 is then moved and dPres forced to 1 so the loop continues.
			if ( (zv[3]<3) || (zv[2]<0) || (zv[0]<0) || (zv[1]<0) ) {
				// Outside the two-phase region: shift the temperature
				if (zv[3]==1 && !(zv[0]>=Vc2)) {
					// At exactly Tc, the distance term |M2 - Tc| is 0 and M2 would never move, so
					// a fixed 1 percent step is used. The lowering branches use a fixed 1/30 step
					// for the same reason.
					if (M2 == criticalTemperature) {
						M2 = M2/100+M2;
					} else {
						M2 = Math.min(Math.abs(M2-criticalTemperature)/10,M2/100)+M2;
					}
				} else if (M2 == criticalTemperature) {
					M2 = M2-M2/30;
				} else {
					M2 = M2-Math.min(Math.abs(M2-criticalTemperature)/3,M2/30);
				}
				dPres = 1;
			} else {
				double vLiq  = zv[0];
				double vVap  = zv[2];
				// Equal-fugacity residual between the largest and smallest roots, including the
				// a(T) log term divided by c - d. Its zero marks saturation.
				double Pseries01 	= (vLiq-vVap)*pres-gasConstant*M2*Math.log((vLiq-bCoefficient)/(vVap-bCoefficient));
				Pseries01 			= Pseries01 		 + this.alphaTerm(M2)/(cCoefficient-dCoefficient)*Math.log((dCoefficient+vLiq)*(cCoefficient+vVap)/((vVap+dCoefficient)*(vLiq+cCoefficient)));
				dPres = Math.abs(Pseries01);
				if (!(dPres <= tolerance)) {
					if ((Pseries01>0) && (PresErr1==0)) {
						PresErr1 = Pseries01;
					}
					if ((Pseries01<0) && (PresErr2==0)) {
						PresErr2 = Pseries01;
					}
					if (Pseries01*PresErr1>0) {
						Tpos = M2;
						PresErr1 = Pseries01;
					}
					if (Pseries01*PresErr2>0) {
						Tneg = M2;
						PresErr2 = Pseries01;
					}
					// Until both signs are seen, M2 moves by min(|M2 - Tc|/20, M2/200): up toward
					// Tc while no negative residual exists, and down toward 0.1 while no positive
					// one exists. Once both exist, the search bisects; for example, a positive
					// residual at 300 K and a negative one at 310 K give 305 K next.
					if (PresErr2==0) {
						M2 += Math.min(Math.abs(M2-criticalTemperature)/20,M2/200);
						if (M2>criticalTemperature) {
							M2=criticalTemperature;
						}
					}
					if (PresErr1==0) {
						M2 -= Math.min(Math.abs(M2-criticalTemperature)/20,M2/200);
						if (M2<0.1) {
							M2=0.1;
						}
					}
					if (PresErr1*PresErr2 != 0) {
						M2 = 0.5*(Tpos+Tneg);
					}
					// Applies only while one sign is missing: reaching 0.1 or Tc returns that
					// bound at once, after clearing solving.
					if ((PresErr1 == PresErr2) || (PresErr1*PresErr2 == 0)) {
						if (M2<=0.1) {
							solving = false;
							return 0.1;
						}		// lower limit reached
						if (M2>=criticalTemperature) {
							solving = false;
							return criticalTemperature;
						}		// critical temperature reached
					}
					// A bracket narrower than tolerance ends the loop by setting dPres below
					// tolerance.
					if (Math.abs(Tneg-Tpos)<tolerance) {
						dPres = tolerance/2;
					}
				}
			}
		}
		
		if (iteration >= context.getResources().getInteger(R.integer.max_iterations)) {	// reached maximum number of iterations
			this.logError("Ts(" + Double.toString(pres) + ")");
		}
		
		solving = false;
		// A result still at the 0.1 floor is reported as tripleTemperature.
		return (M2==0.1?tripleTemperature:M2);
	}

	/**
	 * Returns the saturation pressure [Pa] at a given temperature
	 * @param temp T Temperature [K]
	 */
	public final double saturationPressure(double temp) {
		// Mirrors saturationTemperature with pressure as the unknown. It starts from the Antoine
		// vapour pressure at temp and skips the search when temp is at or above Tc, returning that
		// first guess. Otherwise it brackets the zero of the equal-fugacity residual, first by
		// stepping and then by bisecting.
		solving = true;
		double PresErr1  = 0;							// last positive residual
		double PresErr2  = 0;							// last negative residual
		double Pc2		 = criticalPressure;			// pressure of the last positive residual
		double Pneg		 = 0;							// pressure of the last negative residual
		double dPress	 = Math.abs(temp-criticalTemperature);
		if (temp>criticalTemperature) {					// no iteration above the critical temperature
			dPress	= 0;
		}
		double Volc2	 = solveCubicRoots(criticalTemperature,criticalPressure)[0];	// volume from the equation of state at the critical point
		double M2   	 = vaporPressure(temp);
		double[] zTemporal;																	// roots of the equation of state
		
		int    iterations = 0;
		while (dPress > tolerance && iterations < context.getResources().getInteger(R.integer.max_iterations)) {
			++iterations;
			zTemporal = solveCubicRoots(temp,M2);
			
			// A negative trial pressure returns criticalPressure immediately, without logging.
			if (M2 < 0){
				M2  = criticalPressure;
				return M2;
			}
			
			if ((zTemporal[3]<3) || (zTemporal[2]<0) || (zTemporal[0]<0) || (zTemporal[1]<0)){
				// Outside the two-phase region: shift the pressure
				if (zTemporal[3]==1 && !(zTemporal[0]<=Volc2)) {
					if (M2 == criticalPressure){
						M2  = M2+M2/100;
					}else{
						M2  = M2+Math.min(Math.abs(M2-criticalPressure)/10,M2/100);
					}
				} else if (M2 == criticalPressure){
					M2  = M2-M2/30;
				}else{
					M2  = M2-Math.min(Math.abs(M2-criticalPressure)/3,M2/30);
				}
				dPress = 1;
			}else{
				double Volc   = zTemporal[0];
				double Volv   = zTemporal[2];
				// The same equal-fugacity residual as in saturationTemperature, with the log ratio
				// inverted and subtracted, and the trial pressure M2 in the first term.
				double Pseries01 = (Volc-Volv)*M2-gasConstant*temp*Math.log((Volc-bCoefficient)/(Volv-bCoefficient))-Math.log((cCoefficient+Volc)*(dCoefficient+Volv)/((Volc+dCoefficient)*(Volv+cCoefficient)))*(alphaTerm(temp)/(cCoefficient-dCoefficient));
				dPress = Math.abs(Pseries01);
				if (!(dPress <= tolerance)) {
					if ((Pseries01>0) && (PresErr1==0)){
						PresErr1=Pseries01;
					}
					if ((Pseries01<0) && (PresErr2==0)){
						PresErr2=Pseries01;
					}
					if (Pseries01*PresErr1>0) {
						Pc2=M2;
						PresErr1=Pseries01;
					}
					if (Pseries01*PresErr2>0) {
						Pneg=M2;
						PresErr2=Pseries01;
					}
					// While no negative residual has appeared, the pressure steps down, floored at
					// 1 Pa. While no positive one has appeared, it steps up, capped at Pc. Once
					// both exist, it bisects between Pc2 and Pneg.
					if (PresErr2==0){
						M2 = M2-Math.min(Math.abs(M2-criticalPressure)/20,M2/200);
						if (M2 < 1) {
							M2=1;
						}
					}
					if (PresErr1==0){
						M2 = M2+Math.min(Math.abs(M2-criticalPressure)/20,M2/200);
						if (M2 > criticalPressure) {
							M2=criticalPressure;
						}
					}
					if(PresErr1*PresErr2!=0){M2 = 0.5*(Pc2+Pneg);}
					if (PresErr1*PresErr2>0) {
						M2 = criticalPressure;
						return M2;
					}
					// With one sign still missing, the search returns 1 once the positive-residual
					// pressure is at or below 1, or returns Pc once the negative-residual pressure
					// reaches Pc.
					if ((PresErr1 == PresErr2) || (PresErr1*PresErr2 == 0)){					// Extreme Limits branch
						if (Pc2<=1) return 1;															// lower pressure limit reached
						if (Pneg>=criticalPressure) return criticalPressure;							// critical pressure reached
					}
					if (Math.abs(Pneg-Pc2)<tolerance) {
						dPress = tolerance/2;
					}
				}
			}
		}
		
		// Reaching the cap logs the temperature and returns the last trial pressure instead of
		// failing.
		if (iterations >= context.getResources().getInteger(R.integer.max_iterations)) {
			this.logError("Ps(" + Double.toString(temp) + ")");
		}
		
		solving = false;
		return M2;
	}
}
