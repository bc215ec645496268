/*
 * Computes equilibrium and transport properties of a fluid mixture from a four-parameter cubic
 * equation of state whose mixture sums are attraction, covolume, sumZ and sumB. Each public setter
 * takes one pair of state variables (P–T, P–h, P–s, T–s, T–h, P–V or T–V) and clamps it to
 * triple-point and critical bounds, logging any change. It then finds the phase by bracketing
 * against saturated states, solves for the missing variable with a fixed-step iteration, and fills
 * molar volume, enthalpy and entropy. Every method reads and writes the same instance fields, so
 * mixing sums, cubic roots, phase fractions and the current temperature and pressure carry over
 * from one call into the next. Results are cached by their inputs. updateDerivatives then adds
 * heat capacity, sound speed, transport properties and surface tension for the state last set.
 */
package com.valritor.thermodroidfree;

import android.content.Context;

import com.garrivia.R;

import java.util.ArrayList;

import static java.lang.Math.pow;

public final class EosMixture
{
	// configuration properties
	public FluidProperties[] components = new FluidProperties[1];
	public int componentCount = 1;
		
	// thermo properties
	public double vaporFraction;
	public double pressure;	// [Pa]
	public double viscosity; 
	public double thermalConductivity;
	/**
	 * Set by updateMolarVolume as a vaporFraction-weighted blend of liquid and vapor volumes.
	 * Setters called with computeProperties false leave it unchanged.
	 */
	public double molarVolume;
	public double enthalpy;
	public double prandtl;
	/**
	 * Comes from the correlation of components[0] only, whatever the mixture composition.
	 */
	public double liquidMolarVolume;
	/**
	 * Saturated vapor enthalpy minus saturated liquid enthalpy at the current pressure. It is NaN
	 * when the pressure lies outside [minPressure(), maxPressure()].
	 */
	public double enthalpyDelta;
	public double soundSpeed;
	public double temperature;
	public double entropy;
	
	// intermediate thermo variables
    public double dhdn;
    public double ratio;
    public double fValue;
    public double dFugacity;
    public double dZ;
    
	// intermediate calculation variables
    public double vaporEnthalpy;
    public double liquidEnthalpy;
    public double dSdP;
	
    public double surfaceTension;
    public Context context;
    
    // EOS coefficients
	private static double gasConstant = 8.31441;
	/**
	 * The cubic has either 1 or 3 roots. Entries of roots beyond rootCount keep values from an
	 * earlier solve.
	 */
	public int rootCount;
	public double[] roots = new double[3];
	/**
	 * Mixture equation-of-state sums. updateMixing rebuilds them from the overall composition
	 * (yFactor), and updateEntropy rebuilds them from the phase fractions alphaMid and alphaLow.
	 * Whichever ran last leaves its values here.
	 */
	public double attraction;
	public double covolume;
	public double sumZ;
	public double sumB;
	/**
	 * Dimensionless forms used by the cubic: reducedP = attraction·P/(R·T)², and the other three
	 * are sums times P/(R·T). solveCubic reads only these four values.
	 */
	public double reducedP;
	public double reducedS;
	public double reducedU;
	public double reducedX;
	
	// cache storage
	public RangeEntry[] cache;	
	public int cacheCount;
	
	/**
	 * A stack of saved states. pushHistory stops storing once historyCount reaches 15.
	 */
	public ParameterSet[] history;
	public int historyCount;
		
	// state lists
	public ArrayList errors = new ArrayList();
	public ArrayList changes = new ArrayList();

	/**
	 * context must be non-null, because the four solvers and addError read integer and text
	 * resources through it.
	 */
	public EosMixture(Context context) {
		this.context = context;
		cache = new RangeEntry[100];
		cacheCount = 0;
		history = new ParameterSet[16];
		historyCount = 0;
	}
	
	// conversion function
	public static int variableIndex(String varName) {
		if (varName.compareTo("P") == 0) return 1;
		if (varName.compareTo("T") == 0) return 2;
		if (varName.compareTo("v") == 0) return 3;
		if (varName.compareTo("V") == 0) return 4;
		if (varName.compareTo("s") == 0) return 5;
		if (varName.compareTo("h") == 0) return 6;
		return 0;
	}

    /**
     * Holds temperature at temp and moves the pressure field until updateEntropy reproduces
     * entropyTarget. Iteration starts from whatever pressure the caller left, so callers seed it
     * first. The loop ends when |s − target| ≤ 1e-5 or after max_iterations passes, returning the
     * last pressure either way.
     */
    private double solvePressureEntropy(double temp, double entropyTarget) {
        int count = 0;

        temperature = temp;
        double error = 1;
        // The iteration limit is read from resources on every pass and again after the loop.
        while (error > 1.0E-5 && count < context.getResources().getInteger(R.integer.max_iterations)) {
            count++;
            updateEntropy();
            double diff = entropy - entropyTarget;
            // The step is 1e5 times the signed entropy difference: an excess of 0.002 raises
            // pressure by 200 Pa, and a shortfall of 0.002 lowers it by 200 Pa.
            if (diff > 0) pressure += 100000.0 * diff;
            if (diff < 0) pressure += 100000.0 * diff;
            error = Math.abs(diff);
            // If pressure drops below the mixture triple-point pressure, errorcode1 is logged and
            // the floor is returned at once. The field itself keeps the sub-floor value until the
            // caller assigns the return.
            if (pressure < minPressure()) {
                addError(R.string.errorcode1, "P from T, s " + Double.toString(temp) + ", " + Double.toString(entropyTarget));
                return minPressure();
            }
        }
        // count equals the limit whenever every allowed pass was used, and in that case errorcode3
        // is logged.
        if (count >= context.getResources().getInteger(R.integer.max_iterations)) addError(R.string.errorcode3, "P from T, s " + Double.toString(temp) + ", " + Double.toString(entropyTarget));
        return pressure;
    }

    /**
     * Same scheme as solvePressureEntropy, but it matches enthalpy and uses a step of 100 times
     * the difference. For example, an enthalpy 50 below the target lowers pressure by 5000 Pa on
     * that pass.
     */
    private double solvePressureEnthalpy(double temp, double enthalpyTarget) {
        int count = 0;

        temperature = temp;
        double error = 1;
        while (error > 1.0E-5 && count < context.getResources().getInteger(R.integer.max_iterations)) {
            count++;
            updateEnthalpy();
            double diff = enthalpy - enthalpyTarget;
            if (diff > 0) pressure += 100 * diff;
            if (diff < 0) pressure += 100 * diff;
            error = Math.abs(diff);
            if (pressure < minPressure()) {
                addError(R.string.errorcode1, "P from T, h " + Double.toString(temp) + ", " + Double.toString(enthalpyTarget));
                return minPressure();
            }
        }
        if (count >= context.getResources().getInteger(R.integer.max_iterations)) addError(R.string.errorcode3, "P from T, h " + Double.toString(temp) + ", " + Double.toString(enthalpyTarget));
        return pressure;
    }

    /**
     * Holds pressure at pressureTarget and moves the temperature field, starting from whatever
     * temperature the caller left, until updateEntropy matches entropyTarget.
     */
    private double solveTemperatureEntropy(double pressureTarget, double entropyTarget) {
        int count = 0;

        pressure = pressureTarget;
        double error = 1;
        while (error > 1.0E-5 && count < context.getResources().getInteger(R.integer.max_iterations)) {
            count++;
            updateEntropy();
            double diff = entropy - entropyTarget;
            // The step is the entropy difference capped at 5 K either way: a difference of 12
            // lowers temperature by 5, and a difference of −0.3 raises it by 0.3.
            if (diff > 0) temperature -= Math.min(5.0, diff * 1.0);
            if (diff < 0) temperature -= Math.max(diff * 1.0, -5.0);
            error = Math.abs(diff);
            // Falling below the composition-weighted triple temperature logs errorcode2 and
            // returns that floor.
            if (temperature < minTemperature()) {
                addError(R.string.errorcode2, "T from P, s " + Double.toString(pressureTarget) + ", " + Double.toString(entropyTarget));
                return minTemperature();
            }
        }
        if (count >= context.getResources().getInteger(R.integer.max_iterations)) addError(R.string.errorcode3, "T from P, s " + Double.toString(pressureTarget) + ", " + Double.toString(entropyTarget));
        return temperature;
    }

    /**
     * Moves temperature by 0.01 times the enthalpy difference on each pass. For example, an
     * enthalpy 250 above the target lowers temperature by 2.5 K.
     */
    private double solveTemperatureEnthalpy(double pressureTarget, double enthalpyTarget) {
        int count = 0;

        pressure = pressureTarget;
        double error = 1;
        while (error > 1.0E-5 && count < context.getResources().getInteger(R.integer.max_iterations)) {
            count++;
            updateEnthalpy();
            double diff = enthalpy - enthalpyTarget;
            if (diff > 0) temperature -= 0.01 * diff;
            if (diff < 0) temperature -= 0.01 * diff;
            error = Math.abs(diff);
            if (temperature < minTemperature()) {
                addError(R.string.errorcode2, "T from P, h " + Double.toString(pressureTarget) + ", " + Double.toString(enthalpyTarget));
                return minTemperature();
            }
        }
        if (count >= context.getResources().getInteger(R.integer.max_iterations)) addError(R.string.errorcode3, "T from P, h " + Double.toString(pressureTarget) + ", " + Double.toString(enthalpyTarget));
        return temperature;
    }

    /**
     * Computes (Σ y·Tc/√Pc ÷ Σ y·Tc/Pc)². For a single component, y and Tc cancel, the ratio
     * becomes √Pc, and the result is exactly criticalPressure.
     */
    private double maxPressure() {
        double temp1 = 0.0;
        double temp2 = 0.0;
        for (int i = 0; i < componentCount; i++) {
            temp1 += components[i].yFactor * (components[i].criticalTemperature / Math.sqrt(components[i].criticalPressure));
            temp2 += components[i].yFactor * (components[i].criticalTemperature / components[i].criticalPressure);
        }
        return Math.pow(temp1 / temp2, 2.0);
    }

    /**
     * Evaluates R·T/(v − covolume) − attraction/((sumZ + v)(sumB + v)) with the mixture sums as
     * they currently stand. Those sums were built at the field temperature, so temp changes only
     * the first term.
     */
    public double pressureOf(double temp, double vol) {
        return EosMixture.gasConstant * temp / (vol - covolume) - attraction / (sumZ + vol) / (sumB + vol);
    }

    /**
     * Uses components[0] only, and reads the vapor pressure at the temperature field rather than
     * at temperatureTarget. Every caller shown passes the field temperature anyway.
     */
    private void updateLiquidMolarVolume(double temperatureTarget, double pressureTarget)	{
        double vapPressure = components[0].saturationPressure(temperature);
        liquidMolarVolume = components[0].liquidMolarVolume(pressureTarget, temperatureTarget, vapPressure);
    }

    /**
     * Composition-weighted critical temperature: y = 0.6 with Tc = 400 and y = 0.4 with Tc = 300
     * give 0.6·400 + 0.4·300 = 360.
     */
    private double criticalTemperatureMix()
    {
        double result = 0.0;
        for (int i = 0; i < componentCount; i++) {
            result += components[i].yFactor * components[i].criticalTemperature;
        }
        return result;
    }

    /**
     * Solves x³ + B·x² + C·x + D = 0 for the reduced volume x = P·v/(R·T). The coefficients come
     * from the four reduced values, and the cubic is shifted by x = t − B/3 into t³ + p·t + q = 0.
     * The sign of delta then selects one real root or three.
     */
    private void solveCubic()
    {
        // coefficients for the cubic
        double coeffB = reducedU + reducedX - reducedS - 1;
        double coeffC = reducedP - reducedS * reducedU + reducedU * reducedX - reducedS * reducedX
                - reducedX - reducedU;
        double coeffD = -(reducedS * reducedU * reducedX + reducedU * reducedX + reducedP * reducedS);

        // cubic terms
        double p = coeffC - Math.pow(coeffB, 2.0) / 3;
        double q = 2 * Math.pow(coeffB, 3.0) / 27 - coeffB * coeffC / 3 + coeffD;
        double delta = Math.pow(p / 3, 3.0) + Math.pow(q / 2, 2.0);

        // When delta ≥ 0 only one root is stored. A repeated root at delta = 0 is also reported as
        // a single root.
        if (delta >= 0) {
            rootCount = 1;
            double tempA = -(q / 2) + Math.pow(delta, 0.5);
            double tempB = -(q / 2) - Math.pow(delta, 0.5);
            // The cube root keeps the sign of its argument by hand, because Math.pow with a
            // fractional exponent returns NaN for a negative base.
            if (tempA >= 0) tempA = Math.pow(tempA, 0.3333333333333333);
            else tempA = -Math.pow(Math.abs(tempA), 0.3333333333333333);
            if (tempB >= 0) tempB = Math.pow(tempB, 0.3333333333333333);
            else tempB = -Math.pow(Math.abs(tempB), 0.3333333333333333);
            roots[0] = tempA + tempB - coeffB / 3;
            // A NaN root becomes 0; every caller then raises roots at or below reducedS to a
            // floor.
            if (Double.isNaN(roots[0])) roots[0] = 0;
        } else {
            // here delta < 0, so there are three real roots
            double angle = Math.pow(-(Math.pow(p, 3.0) / 27), 0.5);
            double temp = Math.acos(-q / (2 * angle));
            rootCount = 3;
            roots[0] = 2 * Math.pow(angle, 0.3333333333333333) * Math.cos(temp / 3) - coeffB / 3;
            roots[1] = 2 * Math.pow(angle, 0.3333333333333333) * Math.cos(temp / 3 + 2.0943951023931953) - coeffB / 3;
            roots[2] = 2 * Math.pow(angle, 0.3333333333333333) * Math.cos(temp / 3 + 4.1887902047863905) - coeffB / 3;
        }
    }

    /**
     * The steps must run in this order: updateMixing sets the reduced values at the current
     * temperature and pressure, and solveCubic reads them. Mixing here always uses the overall
     * composition.
     */
    private void updateMolarVolume() {
        double vapor, liquid;

        updateMixing();

        solveCubic();
        if (rootCount == 1) {
            vapor = roots[0];
            // A single root at or below reducedS is replaced with 1.1 times reducedS, so the
            // volume stays above the covolume.
            if (roots[0] <= covolume * pressure / EosMixture.gasConstant / temperature) vapor = covolume * pressure / EosMixture.gasConstant / temperature * 1.1;
            liquid = vapor;
        } else {
            // With three roots, the largest is taken as the vapor root and the smallest as the
            // liquid root.
            vapor = Math.max(Math.max(roots[0], roots[1]), roots[2]);
            liquid = Math.min(Math.min(roots[0], roots[1]), roots[2]);
        }

        // use the compressibility estimate for the liquid root
        if (vaporFraction < 1) {
            updateLiquidMolarVolume(temperature, pressure);
            liquid = liquidMolarVolume * pressure / gasConstant / temperature;
        }

        // Blends the two reduced volumes and converts back by R·T/P. For example, liquid 0.01,
        // vapor 0.9 and vaporFraction 0.25 give 0.01 + 0.89·0.25 = 0.2325 before scaling.
        molarVolume = (liquid + (vapor - liquid) * vaporFraction) * gasConstant * temperature / pressure;
    }

    /**
     * Linear scan over the valid entries, comparing the name codes and then exact double equality
     * of both bounds. Callers pass their inputs after clamping, which matches how cacheState
     * stored them. A value differing in the last bit is a miss.
     */
    public final RangeEntry findState(String indexX, String indexY, double lowerBound, double upperBound) {
        for (int i = 0; i < cacheCount; i++) {
            if (cache[i].indexX == EosMixture.variableIndex(indexX) && cache[i].indexY == EosMixture.variableIndex(indexY)) {
                if (cache[i].lowerBound == lowerBound && cache[i].upperBound == upperBound) {
                    return cache[i];
                }
            }
        }
        return null;
    }

    /**
     * Clears the logs, the cache count and the main state fields. It leaves components, the phase
     * fractions, history, mixing sums and the transport results untouched. Old cache objects stay
     * in the array but are never searched again.
     */
    public final void reset() {
        errors.clear();
        changes.clear();
        cacheCount = 0;
        vaporFraction = 0;
        pressure = 0;
        temperature = 0;
        enthalpy = 0;
        entropy = 0;
        molarVolume = 0;
        liquidMolarVolume = 0;
        enthalpyDelta = 0;
    }

    /**
     * Sets a saturated state at a given pressure and vapor fraction. Both inputs are clamped, the
     * pressure to [minPressure, maxPressure]. With computeProperties false, enthalpy and entropy
     * become NaN, molarVolume is left as it was, and that NaN state is what gets cached.
     */
    public final void setPressureVapor(double pressureTarget, double vapor, boolean computeProperties)
    {
        int i;

        if (vapor < 0) {
            logChange("V", vapor, 0.0);
            vapor = 0.0;
        }
        if (vapor > 1) {
            logChange("V", vapor, 1.0);
            vapor = 1.0;
        }
        if (pressureTarget < minPressure()) {
            logChange("P", pressureTarget, minPressure());
            pressureTarget = minPressure();
        }
        if (pressureTarget > maxPressure()) {
            logChange("P", pressureTarget, maxPressure());
            pressureTarget = maxPressure();
        }

        RangeEntry cachedState = findState("P", "V", pressureTarget, vapor);
        if (cachedState == null) {
            pressure = pressureTarget;
            vaporFraction = vapor;
            double maxTemperature = 0.0;
            // The saturation-temperature search starts from 35000 and 0. yMax records the yFactor
            // of the component with the highest saturation temperature.
            double minTemperature = 35000.0;
            double yMax = 0.0;
            for (i = 0; i < componentCount; i++) {
                temperature = components[i].saturationTemperature(pressureTarget);
                if (minTemperature > temperature) minTemperature = temperature;
                if (maxTemperature < temperature) {
                    maxTemperature = temperature;
                    yMax = components[i].yFactor;
                }
            }
            // Interpolates the temperature guess between the lowest and highest saturation
            // temperatures. Components at 300 K and 350 K (the latter with y = 0.4) at vapor 0.5
            // give 300 + 0.5·50·0.4 = 310. A single component gives its own saturation
            // temperature.
            temperature = minTemperature + vapor * (maxTemperature - minTemperature) * yMax;
            for (i = 0; i < componentCount; i++) {
                // Both phases are given the overall composition, so updateEntropy builds identical
                // liquid and vapor mixtures here.
                components[i].alphaMid = components[i].yFactor;
                components[i].alphaLow = components[i].yFactor;
            }
            if (computeProperties) {
                updateMolarVolume();
                updateEnthalpy();
                updateEntropy();
            } else {
                enthalpy = Double.NaN;
                entropy = Double.NaN;
            }
            cacheState("P", "V", pressureTarget, vapor);
        } else {
            restoreState(cachedState);
        }
    }

    /**
     * The number shown is the resource id itself, followed by that resource's text, on a new line
     * after errorName.
     */
    public final void addError(int errorCode, String errorName) {
        errors.add(new String(errorName + "\nError code " + Integer.toString(errorCode)
                + " "
                + context.getResources().getText(errorCode)));
    }

    /**
     * Restores only the six cached fields. The alphaMid and alphaLow fractions are not cached, so
     * any recomputation here first gives both phases the overall composition.
     */
    public final void restoreState(RangeEntry state) {
        temperature = state.coeffB;
        pressure = state.coeffA;
        molarVolume = state.coeffJ;
        vaporFraction = state.coeffC;
        enthalpy = state.coeffH;
        entropy = state.coeffI;
        // Entries cached by setPressureVapor or setPressureEnthalpy with computeProperties false
        // hold NaN values. Restoring one of those triggers a full recomputation at the restored
        // temperature, pressure and vapor fraction.
        if (Double.isNaN(entropy) || Double.isNaN(enthalpy) || Double.isNaN(molarVolume))
        {
            for (int i = 0; i < componentCount; i++) {
                components[i].alphaMid = components[i].yFactor;
                components[i].alphaLow = components[i].yFactor;
            }
            updateMolarVolume();
            updateEnthalpy();
            updateEntropy();
        }
    }

    /**
     * Builds a record such as "P changed from 10.0 to 611.0", using Double.toString formatting.
     */
    public final void logChange(String propertyName, double badValue, double goodValue)
    {
        changes.add(new String(propertyName + " changed from " + Double.toString(badValue) + " to " + Double.toString(goodValue)));
    }

    /**
     * If an entry with this key already exists, it is returned as it was first stored, without
     * refreshing its values. The method returns null when there is no entry and every slot is
     * full.
     */
    public final RangeEntry cacheState(String indexX, String indexY, double lowerBound, double upperBound)
    {
        RangeEntry state = findState(indexX, indexY, lowerBound, upperBound);
        if (state == null && cacheCount < cache.length) {
            state = new RangeEntry(this, indexX, indexY, lowerBound, upperBound);
            state.coeffB = temperature;
            state.coeffA = pressure;
            state.coeffH = enthalpy;
            state.coeffI = entropy;
            state.coeffC = vaporFraction;
            state.coeffJ = molarVolume;
            cache[cacheCount] = state;
            cacheCount++;
        }
        return state;
    }

    /**
     * Saves the six state fields through the ParameterSet constructor. From the 16th push onward
     * nothing is stored, and no error is logged.
     */
    public final void pushHistory() {
        if (historyCount < 15) {
            history[historyCount] = new ParameterSet(this, vaporFraction, temperature, pressure, molarVolume, enthalpy, entropy);
            historyCount++;
        }
    }

    /**
     * Only the lower temperature bound is clamped here. The supercritical test uses
     * components[0].criticalTemperature, whereas setTemperatureVapor caps temperature at the
     * mixture value.
     */
    public final void setTemperatureEntropy(double temperatureTarget, double entropyTarget) {
        if (temperatureTarget < minTemperature()) {
            logChange("T", temperatureTarget, minTemperature());
            temperatureTarget = minTemperature();
        }
        RangeEntry cachedState = findState("T", "s", temperatureTarget, entropyTarget);
        if (cachedState != null) {
            restoreState(cachedState);
        } else {
            temperature = temperatureTarget;
            entropy = entropyTarget;

            if (temperatureTarget >= components[0].criticalTemperature) {
                vaporFraction = 1.0;

                // check that phases are properly represented
                for (int i = 0; i < componentCount; i++) {
                    components[i].alphaMid = components[i].yFactor;
                    components[i].alphaLow = 0.0;
                }

                updateMixing();
                // Seeds the pressure iteration at maxPressure() before solving for entropy.
                pressure = maxPressure();
                pressure = solvePressureEntropy(temperatureTarget, entropyTarget);
            } else {
                // lower bound of two-phase region
                setTemperatureVapor(temperatureTarget, 0.0);
                double sLiquid = entropy;

                // upper bound of two-phase region
                setTemperatureVapor(temperatureTarget, 1.0);
                double sVapor = entropy;

                // input s exceeds vapor s
                entropy = entropyTarget;
                if (entropyTarget >= sVapor) {
                    vaporFraction = 1.0;

                    // check that phases are properly represented
                    for (int i = 0; i < componentCount; i++) {
                        components[i].alphaMid = components[i].yFactor;
                        components[i].alphaLow = 0.0;
                    }

                    updateMixing();
                    // The iteration starts from the saturation pressure left by
                    // setTemperatureVapor(temperatureTarget, 1.0).
                    pressure = solvePressureEntropy(temperatureTarget, entropyTarget);
                }

                // input s less than liquid s
                if (entropyTarget <= sLiquid) {
                    vaporFraction = 0.0;

                    // check that phases are properly represented
                    for (int i = 0; i < componentCount; i++) {
                        components[i].alphaLow = components[i].yFactor;
                        components[i].alphaMid = 0.0;
                    }

                    updateMixing();
                    pressure = solvePressureEntropy(temperatureTarget, entropyTarget);
                }

                // input s in two-phase region
                if ((entropyTarget > sLiquid) && (entropyTarget < sVapor)) {
                    // Lever rule: sLiquid 1.0, sVapor 5.0 and a target of 2.0 give a vapor
                    // fraction of 0.25. Pressure stays at the saturated-vapor value left by the
                    // second bracketing call.
                    vaporFraction = (entropy - sLiquid) / (sVapor - sLiquid);
                    for (int i = 0; i < componentCount; i++) {
                        components[i].alphaLow = components[i].yFactor;
                        components[i].alphaMid = components[i].yFactor;
                    }
                }
            }
            // The single-phase branches leave entropy as the solver's last value, within 1e-5 of
            // the target. The two-phase branch keeps the target exactly.
            updateMolarVolume();
            updateEnthalpy();
            cacheState("T", "s", temperatureTarget, entropyTarget);
        }
    }

    /**
     * Sets a state from pressure and enthalpy. Only the lower pressure bound is clamped. Pressures
     * at or above components[0].criticalPressure are treated as vapor, and lower pressures are
     * bracketed by saturated liquid and vapor enthalpies.
     */
    public final void setPressureEnthalpy(double pressureTarget, double enthalpyTarget, boolean computeProperties) {
        if (pressureTarget < minPressure()) {
            logChange("P", pressureTarget, minPressure());
            pressureTarget = minPressure();
        }
        RangeEntry cachedState = findState("P", "h", pressureTarget, enthalpyTarget);
        if (cachedState != null) {
            restoreState(cachedState);
        } else {
            pressure = pressureTarget;
            enthalpy = enthalpyTarget;

            if (pressureTarget >= components[0].criticalPressure) {
                vaporFraction = 1.0;

                // check that phases are properly represented
                for (int i = 0; i < componentCount; i++) {
                    components[i].alphaMid = components[i].yFactor;
                    components[i].alphaLow = 0.0;
                }

                updateMixing();
                // Seeds the temperature iteration at the composition-weighted critical
                // temperature.
                temperature = criticalTemperatureMix();
                temperature = solveTemperatureEnthalpy(pressureTarget, enthalpyTarget);
            } else {
                // lower bound of two-phase region
                setPressureVapor(pressureTarget, 0, true);
                double hLiquid = enthalpy;

                // upper bound of two-phase region
                setPressureVapor(pressureTarget, 1, true);
                double hVapor = enthalpy;

                // input h exceeds vapor h
                enthalpy = enthalpyTarget;
                if (enthalpyTarget >= hVapor) {
                    vaporFraction = 1.0;

                    // check that phases are properly represented
                    for (int i = 0; i < componentCount; i++) {
                        components[i].alphaMid = components[i].yFactor;
                        components[i].alphaLow = 0.0;
                    }

                    updateMixing();
                    temperature = solveTemperatureEnthalpy(pressureTarget, enthalpyTarget);
                }

                // input h less than liquid h
                if (enthalpyTarget <= hLiquid) {
                    vaporFraction = 0.0;

                    // check that phases are properly represented
                    for (int i = 0; i < componentCount; i++) {
                        components[i].alphaLow = components[i].yFactor;
                        components[i].alphaMid = 0.0;
                    }

                    updateMixing();
                    temperature = solveTemperatureEnthalpy(pressureTarget, enthalpyTarget);
                }

                // input h in two-phase region
                if ((enthalpyTarget > hLiquid) && (enthalpyTarget < hVapor)) {
                    // Lever rule on enthalpy: hLiquid 100, hVapor 500 and a target of 300 give
                    // 0.5. Temperature stays at the saturated-vapor guess left by
                    // setPressureVapor.
                    vaporFraction = (enthalpy - hLiquid) / (hVapor - hLiquid);
                    for (int i = 0; i < componentCount; i++) {
                        components[i].alphaLow = components[i].yFactor;
                        components[i].alphaMid = components[i].yFactor;
                    }
                }
            }
            // With computeProperties false, entropy becomes NaN and molarVolume is not refreshed,
            // and the cache entry records those values.
            if (computeProperties) {
                updateMolarVolume();
                updateEntropy();
            } else {
                entropy = Double.NaN;
            }
            cacheState("P", "h", pressureTarget, enthalpyTarget);
        }
    }

    /**
     * Copies the fields of the top entry into the six state fields in the order shown. Does
     * nothing when the stack is empty.
     */
    public final void popHistory() {
        if (historyCount > 0) {
            ParameterSet params = history[historyCount - 1];
            vaporFraction = params.pressureMin;
            temperature = params.pressureMax;
            pressure = params.offset;
            molarVolume = params.tempMin;
            enthalpy = params.tempMax;
            entropy = params.stepSize;
            historyCount--;
        }
    }

    /**
     * Sets a state from pressure and entropy, using the same structure as setPressureEnthalpy but
     * always computing molar volume and enthalpy afterwards.
     */
    public final void setPressureEntropy(double pressureTarget, double entropyTarget) {
        if (pressureTarget < minPressure()) {
            logChange("P", pressureTarget, minPressure());
            pressureTarget = minPressure();
        }
        RangeEntry cachedState = findState("P", "s", pressureTarget, entropyTarget);
        if (cachedState != null) {
            restoreState(cachedState);
        } else {
            // load the inputs
            pressure = pressureTarget;
            entropy = entropyTarget;

            if (pressureTarget >= components[0].criticalPressure) {
                vaporFraction = 1.0;

                // check that phases are properly represented
                for (int i = 0; i < componentCount; i++) {
                    components[i].alphaMid = components[i].yFactor;
                    components[i].alphaLow = 0.0;
                }

                updateMixing();
                temperature = criticalTemperatureMix();
                // The temperature iteration is capped at 5 K per pass. From the
                // critical-temperature seed, it may therefore need many passes before the
                // max_iterations limit is reached.
                temperature = solveTemperatureEntropy(pressureTarget, entropyTarget);
            } else {
                // lower bound of two-phase region
                setPressureVapor(pressureTarget, 0.0, true);
                double sLiquid = entropy;

                // upper bound of two-phase region
                setPressureVapor(pressureTarget, 1.0, true);
                double sVapor = entropy;

                // input s exceeds vapor s
                entropy = entropyTarget;
                if (entropyTarget >= sVapor) {
                    vaporFraction = 1.0;

                    // check that phases are properly represented
                    for (int i = 0; i < componentCount; i++) {
                        components[i].alphaMid = components[i].yFactor;
                        components[i].alphaLow = 0.0;
                    }
                    updateMixing();
                    temperature = solveTemperatureEntropy(pressureTarget, entropyTarget);
                }

                // input s less than liquid s
                if (entropyTarget <= sLiquid) {
                    vaporFraction = 0.0;

                    // check that phases are properly represented
                    for (int i = 0; i < componentCount; i++) {
                        components[i].alphaLow = components[i].yFactor;
                        components[i].alphaMid = 0.0;
                    }
                    updateMixing();
                    temperature = solveTemperatureEntropy(pressureTarget, entropyTarget);
                }

                // input s in two-phase region
                if ((entropyTarget > sLiquid) && (entropyTarget < sVapor)) {
                    // This lever rule uses entropyTarget, which is equal to the entropy field at
                    // this point.
                    vaporFraction = (entropyTarget - sLiquid) / (sVapor - sLiquid);
                    for (int i = 0; i < componentCount; i++) {
                        components[i].alphaLow = components[i].yFactor;
                        components[i].alphaMid = components[i].yFactor;
                    }
                }
            }

            updateMolarVolume();
            updateEnthalpy();

            cacheState("P", "s", pressureTarget, entropyTarget);
        }
    }

    /**
     * Computes (Σ y·Tt/√Pt ÷ Σ y·Tt/Pt)². For a single component the factors cancel and the result
     * is exactly triplePressure: with Pt = 611.657, the ratio is √611.657, and squaring gives
     * 611.657.
     */
    public final double minPressure() {
        double temp1 = 0.0;
        double temp2 = 0.0;
        for (int i = 0; i < componentCount; i++) {
            temp1 += components[i].yFactor * (components[i].tripleTemperature / Math.sqrt(components[i].triplePressure));
            temp2 += components[i].yFactor * (components[i].tripleTemperature / components[i].triplePressure);
        }
        return Math.pow(temp1 / temp2, 2.0);
    }

    /**
     * Sets a state from temperature and enthalpy. Saturated bounds come from setTemperatureVapor,
     * and the missing pressure comes from solvePressureEnthalpy, seeded at maxPressure in the
     * supercritical case and at the saturation pressure otherwise.
     */
    public final void setTemperatureEnthalpy(double temperatureTarget, double enthalpyTarget) {
        if (temperatureTarget < minTemperature()) {
            logChange("T", temperatureTarget, minTemperature());
            temperatureTarget = minTemperature();
        }
        RangeEntry cachedState = findState("T", "h", temperatureTarget, enthalpyTarget);
        if (cachedState != null) {
            restoreState(cachedState);
        } else {
            temperature = temperatureTarget;
            enthalpy = enthalpyTarget;

            if (temperatureTarget >= components[0].criticalTemperature) {
                vaporFraction = 1.0;
                // check that phases are properly represented
                for (int i = 0; i < componentCount; i++) {
                    components[i].alphaMid = components[i].yFactor;
                    components[i].alphaLow = 0.0;
                }

                updateMixing();
                pressure = maxPressure();
                pressure = solvePressureEnthalpy(temperatureTarget, enthalpyTarget);
            } else {
                // lower bound of two-phase region
                setTemperatureVapor(temperatureTarget, 0.0);
                double hLiquid = enthalpy;

                // upper bound of two-phase region
                setTemperatureVapor(temperatureTarget, 1.0);
                double hVapor = enthalpy;

                // input h exceeds vapor h
                enthalpy = enthalpyTarget;
                if (enthalpyTarget >= hVapor) {
                    vaporFraction = 1.0;
                    // check that phases are properly represented
                    for (int i = 0; i < componentCount; i++) {
                        components[i].alphaMid = components[i].yFactor;
                        components[i].alphaLow = 0.0;
                    }
                    updateMixing();
                    pressure = solvePressureEnthalpy(temperatureTarget, enthalpyTarget);
                }

                // input h less than liquid h
                if (enthalpyTarget <= hLiquid) {
                    vaporFraction = 0.0;
                    // check that phases are properly represented
                    for (int i = 0; i < componentCount; i++) {
                        components[i].alphaLow = components[i].yFactor;
                        components[i].alphaMid = 0.0;
                    }
                    updateMixing();
                    pressure = solvePressureEnthalpy(temperatureTarget, enthalpyTarget);
                }
                // input h in two-phase region
                if ((enthalpyTarget > hLiquid) && (enthalpyTarget < hVapor)) {
                    // Lever rule on enthalpy between the two saturated bounds. Pressure stays at
                    // the value left by setTemperatureVapor at vapor fraction 1.
                    vaporFraction = (enthalpy - hLiquid) / (hVapor - hLiquid);
                    for (int i = 0; i < componentCount; i++) {
                        components[i].alphaLow = components[i].yFactor;
                        components[i].alphaMid = components[i].yFactor;
                    }
                }
            }
            updateMolarVolume();
            updateEntropy();
            cacheState("T", "h", temperatureTarget, enthalpyTarget);
        }
    }

    /**
     * Composition-weighted triple temperature: y = 0.6 with Tt = 200 and y = 0.4 with Tt = 100
     * give 120 + 40 = 160.
     */
    public final double minTemperature() {
        double result = 0.0;

        for (int i = 0; i < componentCount; i++) {
            result += components[i].yFactor * components[i].tripleTemperature;
        }

        return result;
    }

    /**
     * Sets a saturated state from temperature and vapor fraction. Temperature is clamped to
     * [minTemperature, criticalTemperatureMix] and vapor fraction to [0, 1], with each change
     * logged. Unlike setPressureVapor, properties are always computed.
     */
    public final void setTemperatureVapor(double temperatureTarget, double vapor) {
        double p;

        if (vapor < 0) {
            logChange("V", vapor, 0.0);
            vapor = 0.0;
        }

        if (vapor > 1) {
            logChange("V", vapor, 1.0);
            vapor = 1.0;
        }

        if (temperatureTarget < minTemperature()) {
            logChange("T", temperatureTarget, minTemperature());
            temperatureTarget = minTemperature();
        }
        if (temperatureTarget > criticalTemperatureMix()) {
            logChange("T", temperatureTarget, criticalTemperatureMix());
            temperatureTarget = criticalTemperatureMix();
        }
        RangeEntry cachedState = findState("T", "V", temperatureTarget, vapor);
        if (cachedState == null) {
            temperature = temperatureTarget;
            vaporFraction = vapor;
            double maxVapPressure = 0.0;
            // The search starts from 3.5E07 and 0. yMin and yMax keep the yFactor of the
            // components with the lowest and highest vapor pressure.
            double minVapPressure = 3.5E07;
            double yMax = 0.0;
            double yMin = 0.0;

            for (int i = 0; i < componentCount; i++) {
                double vapPressure = components[i].saturationPressure(temperatureTarget);
                // The pressure field holds each component's vapor pressure in turn. It is
                // overwritten below before being used.
                pressure = vapPressure;

                if (vapPressure < minVapPressure) {
                    minVapPressure = vapPressure;
                    yMin = components[i].yFactor;
                }

                if (vapPressure > maxVapPressure) {
                    maxVapPressure = vapPressure;
                    yMax = components[i].yFactor;
                }
            }

            // A single component uses its own vapor pressure directly, so the 3.5E07 starting
            // minimum never reaches the result.
            if (componentCount == 1) {
                pressure = maxVapPressure;
            } else {
                // Tracing vapor pressures 1e5 (y = 0.5) and 2e5 (y = 0.5): at vapor 0 the result
                // is 2e5·0.5/1 + 1e5·1·0.5 = 1.5e5, and at vapor 1 it is 1e5·0.5/1 = 5e4.
                p = ((minVapPressure * yMin * vapor) + (maxVapPressure * yMax * (1 - vapor))) / (yMin + yMax) + (maxVapPressure - minVapPressure) * (1 - vapor) * yMax;
                pressure = p;
            }

            for (int i = 0; i < componentCount; i++) {
                components[i].alphaMid = components[i].yFactor;
                components[i].alphaLow = components[i].yFactor;
            }

            updateMolarVolume();
            updateEnthalpy();
            updateEntropy();

            cacheState("T", "V", temperatureTarget, vapor);
        } else {
            restoreState(cachedState);
        }
    }

    /**
     * Builds the mixture sums from the overall composition at the current temperature and pressure
     * fields, so both must be set before calling. Attraction and covolume are double sums over
     * component pairs, while sumZ and sumB are linear in yFactor.
     */
    public final void updateMixing()
    {
        attraction = 0.0;
        covolume = 0.0;
        sumZ = 0.0;
        sumB = 0.0;
        for (int i = 0; i < componentCount; i++) {
            for (int j = 0; j < componentCount; j++) {
                // Each pair's attraction is y_i·y_j·√(α_i·α_j), reduced by an interaction
                // coefficient looked up with the partner component's phaseFlag.
                attraction +=
                        ((components[i].yFactor * components[j].yFactor)
                                * (1.0 - components[i].extraCoefficients[components[j].phaseFlag])
                                * Math.sqrt(components[i].alphaTerm(temperature)  * components[j].alphaTerm(temperature)));

                // Each pair contributes the plain average of its two bCoefficient values, weighted
                // by y_i·y_j.
                covolume +=
                        components[i].yFactor * components[j].yFactor / 2.0
                                * (components[i].bCoefficient + components[j].bCoefficient);
            }

            sumZ += components[i].yFactor * components[i].cCoefficient;
            sumB += components[i].yFactor * components[i].dCoefficient;

            // update component parameters used for sensitivities calculations
            components[i].aParameter = components[i].alphaTerm(temperature) * pressure / pow(gasConstant * temperature, 2.0);
            components[i].bParameter = components[i].bCoefficient * pressure / (gasConstant * temperature);
            components[i].cParameter = components[i].cCoefficient * pressure / (gasConstant * temperature);
            components[i].dParameter = components[i].dCoefficient * pressure / (gasConstant * temperature);
        }

        reducedP = attraction * pressure / pow(gasConstant * temperature, 2.0);
        reducedS = covolume * pressure / (gasConstant * temperature);
        reducedU = sumZ * pressure / (gasConstant * temperature);
        reducedX = sumB * pressure / (gasConstant * temperature);
    }

    /**
     * Sets a state from pressure and temperature, with both clamped only from below. Phase is
     * decided by comparing temperature with the saturated-liquid temperature at that pressure; no
     * two-phase result is produced here.
     */
    public final void setPressureTemperature(double pressureTarget, double temperatureTarget)
    {
        if (pressureTarget < minPressure()) {
            logChange("P", pressureTarget, minPressure());
            pressureTarget = minPressure();
        }
        if (temperatureTarget < minTemperature()) {
            logChange("T", temperatureTarget, minTemperature());
            temperatureTarget = minTemperature();
        }
        RangeEntry cachedState = findState("P", "T", pressureTarget, temperatureTarget);
        if (cachedState != null) {
            restoreState(cachedState);
        } else {
            // load the inputs
            temperature = temperatureTarget;
            pressure = pressureTarget;
            double tempLiquid;
            // At or above maxPressure() the state is always treated as vapor, without any
            // saturation check.
            if (pressureTarget >= maxPressure()) {
                vaporFraction = 1.0;
                // check that phases are properly represented
                for (int i = 0; i < componentCount; i++) {
                    components[i].alphaMid = components[i].yFactor;
                    components[i].alphaLow = 0.0;
                }
            } else {
                // computeProperties false keeps the saturation probe cheap. It still leaves a
                // ("P", "V") cache entry with NaN enthalpy and entropy, which restoreState
                // recomputes if it is ever hit.
                setPressureVapor(pressureTarget, 0.0, false);
                tempLiquid = temperature;
                temperature = temperatureTarget;
                // For a single component with a saturation temperature of 373 K at this pressure,
                // 400 K is vapor, while 373 K exactly goes to the liquid branch below.
                if (temperature > tempLiquid) {
                    // ensure proper phase representation
                    vaporFraction = 1.0;
                    // ensure phase amounts are correct
                    for (int i = 0; i < componentCount; i++) {
                        components[i].alphaMid = components[i].yFactor;
                        components[i].alphaLow = 0.0;
                    }
                }
                if (temperature <= tempLiquid) {
                    vaporFraction = 0.0;
                    // ensure phase representation is specified
                    for (int i = 0; i < componentCount; i++) {
                        components[i].alphaLow = components[i].yFactor;
                        components[i].alphaMid = 0.0;
                    }
                }
            }
            updateMolarVolume();
            updateEnthalpy();
            updateEntropy();
            cacheState("P", "T", pressureTarget, temperatureTarget);
        }
    }

    /**
     * Must follow a setter, because it starts from the current state fields. Along the way it
     * temporarily shifts temperature, runs saturated-state setters (adding cache entries), and
     * overwrites the mixing sums, roots and phase fractions. It restores only the fields noted at
     * each step.
     */
    public final void updateDerivatives() {
        double vaporDensity;
        final double temperatureAdjust = 0.001;

        // update dh/dT outside the two-phase region
        if (!(vaporFraction <= 0) && !(vaporFraction >= 1)) {
            dhdn = Double.NaN;
        } else {
            double enth = enthalpy;
            // A liquid state is stepped 0.001 K down and a vapor state 0.001 K up, keeping the
            // probe on the same side of saturation.
            if (vaporFraction == 0) temperature -= temperatureAdjust;
            else temperature += temperatureAdjust;
            updateEnthalpy();

            // A finite difference: an enthalpy change of 0.075 over the 0.001 K step gives dhdn =
            // 75. The absolute value makes the sign independent of the step direction.
            dhdn = Math.abs(enthalpy - enth) / temperatureAdjust;
            // Enthalpy and temperature are put back. The mixing sums, the per-phase enthalpies and
            // the reduced values keep the shifted-temperature results.
            enthalpy = enth;
            if (vaporFraction == 0) temperature += temperatureAdjust;
            else temperature -= temperatureAdjust;
        }

        // derivatives outside the two-phase region
        if (vaporFraction <= 0 || vaporFraction >= 1) {
            // reduced molar volume
            vaporDensity = molarVolume * pressure / gasConstant / temperature;

            // cache ksi
            double[] ksi = new double[componentCount];
            for (int i = 0; i < componentCount; i++) {
                ksi[i] = -components[i].aCoefficient * components[i].ksiFactor * Math.pow(components[i].criticalTemperature * temperature, -0.5)
                        * (1.0 + components[i].ksiFactor * (1.0 - Math.pow((temperature / components[i].criticalTemperature), 0.5)));
            }

            // summation term
            double temp1;
            double temp2 = 0.0;

            for (int i = 0; i < componentCount; i++) {
                for (int j = 0; j < componentCount; j++) {
                    temp1 = components[i].yFactor * components[j].yFactor
                            * (1.0 - components[i].extraCoefficients[components[j].phaseFlag])
                            * Math.pow(components[i].alphaTerm(temperature) * components[j].alphaTerm(temperature), -0.5)
                            * (ksi[j] * components[i].alphaTerm(temperature) + ksi[i] * components[j].alphaTerm(temperature));
                    temp2 += temp1;
                }
            }

            // calculate dF/dP
            dFugacity = (1 / (vaporDensity - reducedS) - temp2 / 2 / (reducedU + vaporDensity) / (reducedX + vaporDensity) / gasConstant) * (pressure / temperature);

            // calculate dZ/dP
            temp1 = gasConstant * temperature / pow(vaporDensity - reducedS, 2.0);
            temp2 = (1 / pow(reducedU + vaporDensity, 2.0)) - (1 / pow(vaporDensity + reducedX, 2.0));
            dZ = -pressure * pressure / temperature / temperature / gasConstant / gasConstant * (temp1 + attraction / (sumZ - sumB) * temp2);

            // calculate F
            fValue = dhdn + temperature * dFugacity * dFugacity / dZ;
        } else {
            fValue = Double.NaN;
        }

        // ratio of dh/dT to F
        ratio = dhdn / fValue;
        // ratio is set to NaN when dhdn is NaN or fValue is zero, rather than keeping an infinite
        // or NaN quotient.
        if (Double.isNaN(dhdn) || fValue==0) ratio = Double.NaN;

        // update sound speed
        if (Double.isNaN(dhdn) || fValue == 0) soundSpeed = Double.NaN;
        else soundSpeed = Math.pow(Math.abs(molarVolume * molarVolume * dhdn / fValue * dZ * 1000 / molarWeightMix()), 0.5);

        // update liquid molar volume
        if (vaporFraction == 0)	updateLiquidMolarVolume(temperature, pressure);

        // update difference in enthalpy between vapor and liquid
        if (pressure < minPressure()) enthalpyDelta = Double.NaN;
        else if (pressure > maxPressure()) enthalpyDelta = Double.NaN;
        else {
            double enthLiquid;
            double enthVapor;

            // lower bound of two-phase region
            pushHistory();
            // The setter is called without properties, and molar volume and enthalpy are then
            // computed explicitly, so entropy is never evaluated for these probes.
            setPressureVapor(pressure, 0.0, false);
            updateMolarVolume();
            updateEnthalpy();
            enthLiquid = enthalpy;

            // upper bound of two-phase region
            setPressureVapor(pressure, 1.0, false);
            updateMolarVolume();
            updateEnthalpy();
            enthVapor = enthalpy;
            popHistory();

            enthalpyDelta = enthVapor - enthLiquid;
        }

        // load the inputs
        double temp = temperature;
        // This local variable shadows the pressure field for the rest of the method.
        double pressure = this.pressure;

        // calculate viscosity
        if (vaporFraction == 0) viscosity = components[0].liquidViscosity(temp);
        if (vaporFraction == 1) viscosity = components[0].vaporViscosity(temp, pressure) * 100.0E-6;
        if (vaporFraction > 0 && vaporFraction < 1) {
            double tempA = 1.0 / (components[0].vaporViscosity(temp, pressure) * 100.0E-6);
            double tempB = 1.0 / components[0].liquidViscosity(temp);
            tempA += tempB;
            viscosity = 1.0 / tempA;
        }
        // load the inputs
        temp = temperature;
        pressure = this.pressure;

        // calculate thermal conductivity
        if (vaporFraction == 0) thermalConductivity = components[0].liquidConductivity(temp);
        if (vaporFraction == 1) thermalConductivity = components[0].vaporConductivity(temp, pressure);
        if (vaporFraction > 0 && vaporFraction < 1) {
            double tempA = 1.0 / components[0].vaporConductivity(temp, pressure);
            double tempB = 1.0 / components[0].liquidConductivity(temp);
            tempA += tempB;
            thermalConductivity = 1.0 / tempA;
        }

        // heat capacity times viscosity over conductivity
        if (thermalConductivity != 0) {
            // NaN when thermalConductivity is zero. molarWeightMix must be nonzero here and in the sound
            // speed.
            prandtl = (dhdn / molarWeightMix() * viscosity) / thermalConductivity;
        } else {
            prandtl = Double.NaN;
        }

        // surface tension
        double reducedTemperature = temperature / components[0].criticalTemperature;
        double boilingRatio = components[0].saturationTemperature(101300.0) / components[0].criticalTemperature;

        // psi depends only on the boiling ratio and feeds the correlation estimate of sigma below.
        double psi = -35 + 36 / boilingRatio + 42 * Math.log10(boilingRatio) - Math.pow(boilingRatio, 6.0);

        double fSigma = 11.0 / 9;
        // sigS scales the correlation by the critical pressure in units of 101300 Pa, raised to
        // 2/3, and by the critical temperature raised to 1/3.
        double sigS = Math.pow((components[0].criticalPressure / 101300), (2.0 / 3)) * Math.pow(components[0].criticalTemperature, (1.0 / 3.0));

        double sigma = 0.315 * psi;
        sigma = (sigma + Math.log10(components[0].criticalPressure / 101300)) / (psi * 0.0838 - Math.log10(boilingRatio));
        sigma = sigma * 0.133 - 0.281;
        sigma = sigma * sigS / 1000;

        // When both stored reference values are nonzero, the exponent and prefactor are fitted so
        // that the curve passes through them.
        if (components[0].sigmaPn != 0 && components[0].sigmaP05 != 0) {
            fSigma = Math.log10(components[0].sigmaPn / components[0].sigmaP05) / Math.log10((1 - boilingRatio) / 0.5);
            sigma = components[0].sigmaPn / Math.pow((1 - boilingRatio), fSigma);
            surfaceTension = sigma * Math.pow(1 - reducedTemperature, fSigma);
        }

        // Blends the exponent: fact is chosen so that fSigma equals log(sigmaPn/sigma)/log(1 −
        // boiling ratio) for any reduced temperature at or below the boiling ratio. Above that it
        // rises linearly, reaching 11/9 when T equals Tc.
        if (components[0].sigmaPn != 0) {
            double fact = Math.log10(components[0].sigmaPn / sigma) / Math.log10(1 - boilingRatio);
            fact = (11.0 / 9 - fact) / (1 - boilingRatio);

            fSigma = 11.0 / 9 - fact + Math.max(reducedTemperature, boilingRatio) * fact;
        }
        // Above the critical temperature, 1 − reducedTemperature is negative, and a fractional
        // exponent then gives NaN.
        surfaceTension = sigma * Math.pow(1 - reducedTemperature, fSigma);
        // dSdP comes from the dFugacity and dZ values set above. For two-phase states both keep
        // whatever values an earlier call left.
        dSdP = -1 / molarVolume * (dFugacity / dZ);
    }

    /**
     * Rebuilds the mixture sums itself: from alphaMid for the vapor phase and from alphaLow for
     * the liquid phase. It does not use updateMixing. When both branches run, the liquid sums are
     * what remain in the shared fields.
     */
    public final void updateEntropy() {
        int i;               // index for passes
        int j;               // index for components
        double idealPart;    // ideal gas and volume contribution
        double tempA;            // intermediate variable used for residual of vapor
        double tempB;            // intermediate variable used for residual of liquid
        double tempC;         // residual vs. liquid

        double entPerfect;   // perfect gas entropy
        double[] ksi = new double[componentCount];     // intermediate term vapor
        double sVapor = 0.0;      // saturated molar entropy
        double sLiquid = 0.0;

        double molarVolumeLow = 0;   // liquid molar volume
        double molarVolumeHigh;   // vapor molar volume

        // reset vapor phase coefficients
        if ((vaporFraction > 0.0 && vaporFraction < 1.0) || vaporFraction == 1.0) {
            attraction = 0;
            covolume = 0;
            sumZ = 0;
            sumB = 0;

            for (i = 0; i < componentCount; i++) {
                for (j = 0; j < componentCount; j++) {
                    attraction += (components[i].alphaMid
                            * components[j].alphaMid
                            * (1.0 - components[i].extraCoefficients[components[j].phaseFlag])
                            * Math.sqrt(components[i].alphaTerm(temperature)
                            * components[j].alphaTerm(temperature)));

                    covolume += components[i].alphaMid
                            * components[j].alphaMid / 2.0
                            * (components[i].bCoefficient + components[j].bCoefficient);
                }

                sumZ += components[i].alphaMid * components[i].cCoefficient;
                sumB += components[i].alphaMid * components[i].dCoefficient;

                components[i].aParameter = components[i].alphaTerm(temperature)
                        * pressure / pow(gasConstant * temperature, 2.0);
                components[i].bParameter = components[i].bCoefficient * pressure
                        / (gasConstant * temperature);
                components[i].cParameter = components[i].cCoefficient * pressure
                        / (gasConstant * temperature);
                components[i].dParameter = components[i].dCoefficient * pressure
                        / (gasConstant * temperature);
            }

            reducedP = attraction * pressure / pow(gasConstant * temperature, 2.0);
            reducedS = covolume * pressure / (gasConstant * temperature);
            reducedU = sumZ * pressure / (gasConstant * temperature);
            reducedX = sumB * pressure / (gasConstant * temperature);

            // solve for residual properties of vapor
            solveCubic();

            if (rootCount == 1) {
                molarVolumeHigh = roots[0];
                // A single root at or below reducedS is replaced by reducedS itself. This differs
                // from updateMolarVolume, which uses 1.1 times that floor.
                if (roots[0] <= pressure * covolume / gasConstant / temperature) molarVolumeHigh = pressure * covolume / gasConstant / temperature;
            } else {
                molarVolumeHigh = Math.max(Math.max(roots[1], roots[0]), roots[2]);
            }

            tempA = 0;
            tempC = 0.0;
            for (j = 0; j < componentCount; j++) {
                double temperatureTarget=temperature;
                double idealEntropy = components[j].idealGasEntropy(temperatureTarget);
                entPerfect = components[j].alphaMid * idealEntropy;
                tempA += entPerfect;

                ksi[j] = -components[j].aCoefficient * components[j].ksiFactor * pow(components[j].criticalTemperature * temperature, -0.5)
                        * (1.0 + components[j].ksiFactor * (1.0 - pow((temperature / components[j].criticalTemperature), 0.5)));
            }

            for (i = 0; i < componentCount; i++) {
                for (j = 0; j < componentCount; j++) {
                    tempB = (1.0 - components[i].extraCoefficients[components[j].phaseFlag])
                            * components[j].alphaMid * components[i].alphaMid
                            * pow(components[j].alphaTerm(temperature)
                            * components[i].alphaTerm(temperature), -0.5)
                            * (ksi[i] * components[j].alphaTerm(temperature) + ksi[j] * components[i].alphaTerm(temperature));
                    tempC += tempB;
                }
            }

            // Adds the composition-weighted ideal-gas entropy to R times the base-10 logarithm of
            // (x − reducedS).
            idealPart = tempA + gasConstant * Math.log10(molarVolumeHigh - reducedS);
            tempA = tempC / 2 / (sumZ - sumB);
            // The last term, R·log10(101325/P), vanishes at 101325 Pa. The residual coefficient
            // divides by (sumZ − sumB).
            sVapor = idealPart + tempA * Math.log10((reducedU + molarVolumeHigh) / (molarVolumeHigh + reducedX)) + gasConstant * Math.log10(101325.0 / pressure);
        }

        // The liquid branch runs for any vapor fraction in [0, 1).
        if ((vaporFraction > 0.0 && vaporFraction < 1.0) || vaporFraction == 0.0) {
            //reset liquid phase coefficients
            attraction = 0;
            covolume = 0;
            sumZ = 0;
            sumB = 0;
            for (i = 0; i < componentCount; i++) {
                for (j = 0; j < componentCount; j++) {
                    attraction += (components[i].alphaLow
                            * components[j].alphaLow
                            * (1.0 - components[i].extraCoefficients[components[j].phaseFlag])
                            * Math.sqrt(components[i].alphaTerm(temperature)
                            * components[j].alphaTerm(temperature)));
                    covolume += components[i].alphaLow
                            * components[j].alphaLow / 2.0
                            * (components[i].bCoefficient + components[j].bCoefficient);
                }

                sumZ += components[i].alphaLow * components[i].cCoefficient;
                sumB += components[i].alphaLow * components[i].dCoefficient;

                components[i].aParameter = components[i].alphaTerm(temperature)
                        * pressure / pow(gasConstant * temperature, 2.0);
                components[i].bParameter = components[i].bCoefficient * pressure
                        / (gasConstant * temperature);
                components[i].cParameter = components[i].cCoefficient * pressure
                        / (gasConstant * temperature);
                components[i].dParameter = components[i].dCoefficient * pressure
                        / (gasConstant * temperature);
            }

            reducedP = attraction * pressure / pow(gasConstant * temperature, 2.0);
            reducedS = covolume * pressure / (gasConstant * temperature);
            reducedU = sumZ * pressure / (gasConstant * temperature);
            reducedX = sumB * pressure / (gasConstant * temperature);

            solveCubic();  // solve for residual properties of liquid

            if (rootCount == 1) {
                molarVolumeLow = roots[0];
                if (roots[0] <= pressure * covolume / gasConstant / temperature) molarVolumeLow = pressure * covolume / gasConstant / temperature;
            } else {
                // With three roots, the smallest is taken as the liquid root.
                molarVolumeLow = Math.min(Math.min(roots[1], roots[0]), roots[2]);
            }

            tempA = 0.0;
            tempC = 0.0;
            for (j = 0; j < componentCount; j++) {
                double idealEntropy = components[j].idealGasEntropy(temperature);
                entPerfect = components[j].alphaLow * idealEntropy;
                tempA += entPerfect;

                ksi[j] = -components[j].aCoefficient * components[j].ksiFactor * pow(components[j].criticalTemperature * temperature, -0.5)
                        * (1.0 + components[j].ksiFactor * (1.0 - pow((temperature / components[j].criticalTemperature), 0.5)));
            }

            for (i = 0; i < componentCount; i++) {
                for (j = 0; j < componentCount; j++) {
                    tempB = (1.0 - components[i].extraCoefficients[components[j].phaseFlag])
                            * components[j].alphaLow * components[i].alphaLow
                            * pow(components[j].alphaTerm(temperature)
                            * components[i].alphaTerm(temperature), -0.5)
                            * (ksi[i] * components[j].alphaTerm(temperature) + ksi[j] * components[i].alphaTerm(temperature));
                    tempC += tempB;
                }
            }

            tempA += gasConstant * Math.log10(molarVolumeLow - reducedS);
            tempB = tempC / 2 / (sumZ - sumB);
            sLiquid = tempA + tempB * Math.log10((reducedU + molarVolumeLow) / (molarVolumeLow + reducedX)) + gasConstant * Math.log10(101325.0 / pressure);
        }

        // A vapor fraction outside [0, 1] runs neither branch and yields 0.
        entropy = sVapor * vaporFraction + sLiquid * (1.0 - vaporFraction);
    }


    /**
     * Both phase branches call updateMixing, so they use the overall composition and differ only
     * in which cubic root they pick. alphaMid and alphaLow play no part here.
     */
    public final void updateEnthalpy() {
        double enthPerfect;   // perfect gas enthalpy
        double[] ksi = new double[componentCount];     // intermediate term vapor
        double hIntegral;     // integral term
        double tempD;         // residual term
        double tempE;         // summation term

        double tempG;         // attraction term
        double molarVolumeLow;   // liquid molar volume
        double molarVolumeHigh = 0;  // vapor molar volume

        // reset residual terms
        liquidEnthalpy = 0.0;
        vaporEnthalpy = 0.0;

        // update enthalpy of vapor
        if ((vaporFraction > 0 && vaporFraction < 1) || vaporFraction == 1) {
            // update mixing coefficients
            updateMixing();

            // solve for corresponding molar volume of vapor
            solveCubic();
            if (rootCount == 1) {
                molarVolumeHigh = roots[0];
                if (roots[0] <= covolume * pressure / gasConstant / temperature) molarVolumeHigh = covolume * pressure / gasConstant / temperature;
            } else {
                molarVolumeHigh = Math.max(Math.max(roots[1], roots[0]), roots[2]);
            }

            hIntegral = 0;
            tempE = 0;
            for (int j = 0; j < componentCount; j++) {
                // The ideal-gas enthalpy plus the component's hOffset is weighted by yFactor.
                enthPerfect = (components[j].idealGasEnthalpy(temperature) + components[j].hOffset) * components[j].yFactor;
                hIntegral += enthPerfect;

                ksi[j] = -components[j].aCoefficient * components[j].ksiFactor * pow(components[j].criticalTemperature * temperature, -0.5)
                        * (1.0 + components[j].ksiFactor * (1.0 - pow((temperature / components[j].criticalTemperature), 0.5)));
            }

            for (int i = 0; i < componentCount; i++) {
                for (int j = 0; j < componentCount; j++) {
                    double temperatureTarget=temperature;
                    tempD = (1.0 - components[i].extraCoefficients[components[j].phaseFlag])
                            * components[j].yFactor * components[i].yFactor
                            * pow(components[j].alphaTerm(temperatureTarget)
                            * components[i].alphaTerm(temperatureTarget), -0.5);

                    tempE += tempD * (components[j].alphaTerm(temperatureTarget) * ksi[i] + ksi[j] * components[i].alphaTerm(temperatureTarget));
                }
            }

            // The residual term R·T·(x − 1) uses the chosen root x.
            tempD = hIntegral + gasConstant * temperature * (molarVolumeHigh - 1);
            // The attraction correction subtracts T/2 times the temperature-derivative sum and
            // divides by (sumZ − sumB), so the two sums must differ.
            tempG = (attraction - tempE / 2.0 * temperature) / (sumZ - sumB);

            vaporEnthalpy = tempD - tempG * Math.log10((reducedU + molarVolumeHigh) / (molarVolumeHigh + reducedX));
        }

        // update enthalpy of liquid
        if ((vaporFraction > 0 && vaporFraction < 1) || vaporFraction == 0) {
            // update mixing coefficients
            updateMixing();

            // solve for corresponding molar volume of liquid
            solveCubic();
            if (rootCount == 1) {
                molarVolumeLow = roots[0];
                if (roots[0] <= covolume * pressure / gasConstant / temperature) molarVolumeLow = covolume * pressure / gasConstant / temperature;
            } else {
                molarVolumeLow = Math.min(Math.min(roots[1], roots[0]), roots[2]);
            }

            hIntegral = 0;
            tempE = 0;
            for (int j = 0; j < componentCount; j++) {
                enthPerfect = (components[j].idealGasEnthalpy(temperature) + components[j].hOffset) * components[j].yFactor;
                hIntegral += enthPerfect;

                ksi[j] = -components[j].aCoefficient * components[j].ksiFactor * pow(components[j].criticalTemperature * temperature, -0.5)
                        * (1.0 + components[j].ksiFactor * (1.0 - pow((temperature / components[j].criticalTemperature), 0.5)));
            }

            for (int i = 0; i < componentCount; i++) {
                for (int j = 0; j < componentCount; j++) {
                    double temperatureTarget=temperature;
                    tempD = (1.0 - components[i].extraCoefficients[components[j].phaseFlag])
                            * components[j].yFactor * components[i].yFactor
                            * pow(components[j].alphaTerm(temperatureTarget)
                            * components[i].alphaTerm(temperatureTarget), -0.5);

                    tempE += tempD * (components[j].alphaTerm(temperatureTarget) * ksi[i] + ksi[j] * components[i].alphaTerm(temperatureTarget));
                }
            }

            tempD = hIntegral + gasConstant * temperature * (molarVolumeLow - 1);
            tempG = (attraction - tempE / 2.0 * temperature) / (sumZ - sumB);

            liquidEnthalpy = tempD - tempG * Math.log10((reducedU + molarVolumeLow) / (molarVolumeLow + reducedX));
        }

        // Phase enthalpies are weighted by vaporFraction; a phase not evaluated contributes the 0
        // it was reset to.
        enthalpy = vaporEnthalpy * vaporFraction + liquidEnthalpy * (1.0 - vaporFraction);
    }

    /**
     * Mole-weighted molar weight: y = 0.5 at 18 and y = 0.5 at 44 give 31. It must be nonzero for
     * the sound speed and Prandtl number.
     */
    double molarWeightMix() {
        double result = 0.0;
        for (int i = 0; i < componentCount; i++) {
            result += components[i].molarWeight * components[i].yFactor;
        }
        return result;
    }

}
