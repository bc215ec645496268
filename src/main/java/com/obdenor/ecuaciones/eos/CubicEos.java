/*
 * Evaluates a cubic equation of state for a mixture at one fixed temperature and pressure, with
 * eosType choosing alpha = 1, Peng–Robinson or Soave–Redlich–Kwong constants. Per-component
 * critical data give each component's attraction a (through alpha and kappa) and covolume b.
 * Quadratic and linear mixing rules combine these into mixture a and b, which are then reduced to
 * the dimensionless A and B that define the cubic in Z. solveCompressibility finds a root by
 * Newton iteration, and the fugacity, enthalpy, entropy and two-root methods each re-solve Z from
 * the same stored state. All state is set once in the constructor, and nothing is cached.
 */
package com.obdenor.ecuaciones.eos;

/**
 * Contains routines for solving cubic thermodynamic equations of state
 * (EOS) as well as calculating mixture quantities.
 * 
 */
public final class CubicEos
{
	/**
	 * Two values of R: gasConstant (J/(mol·K)) scales the enthalpy and entropy results, while
	 * gasConstantLatm (L·atm/(mol·K)) serves volumes, a, b and the reduced terms, so P is read in
	 * atm and V comes out in L/mol.
	 */
	private double gasConstant = 8.314472,
					gasConstantLatm = 0.082,
					temperature = 0d,
					pressure = 0d;
	/* eosType: 0 uses alpha = 1, 1 is Peng-Robinson, 2 is Soave-Redlich-Kwong. */
	private int eosType = -1, phaseFlag = -1;
	/**
	 * Per-component inputs indexed alike. Every loop runs to moleFractions.length, so each array
	 * and each row of binaryInteraction needs at least that many entries; the caller's arrays are
	 * kept, so later edits to them change every result.
	 */
	private double[] moleFractions, criticalTemperatures, criticalPressures, cpConstant,
	                 cpLinear, cpQuadratic, cpCubic, acentricFactors;
	/**
	 * binaryInteraction[i][j] is k_ij, and the sums read the diagonal too, so a nonzero k_ii
	 * scales a component's own attraction.
	 */
	private double[][] binaryInteraction;
	
	/* Public method used to create CubicEos object. */
	public CubicEos (double[] xIn,
	                 double[] tcIn,
	                 double[] pcIn,
	                 double[] acentIn,
	                 double[] cpA,
	                 double[] cpB,
	                 double[] cpC,
	                 double[] cpD,
	                 double tempIn,
	                 double presIn,
	                 double[][] kijIn, 
	                 int eosFlag, 
	                 int phaseFlagIn)
	{
		moleFractions = xIn;
		criticalTemperatures = tcIn;
		criticalPressures = pcIn;
		cpConstant = cpA;
		cpLinear = cpB;
		cpQuadratic = cpC;
		cpCubic = cpD;
		acentricFactors = acentIn;
		temperature = tempIn;
		pressure = presIn;
		binaryInteraction = kijIn;
		eosType = eosFlag;
		// Any phaseFlag other than 0 makes mixtureAttraction and mixtureCovolume return 0, so A
		// and B are 0; with Peng–Robinson the cubic becomes Z³ − Z², whose vapour root is 1.
		phaseFlag = phaseFlagIn;
	}
	
	/* Returns non-dimensional covolume term for given Tc and Pc. */
	private double reducedCovolumeTerm (double Tc, double Pc)
	{
		double b = 0;

		// Ω·(P/Pc)/(T/Tc) equals b_i·P/(RT) with R cancelled; for example, Peng–Robinson at P = Pc
		// and T = Tc gives 0.07780. An eosType outside 0–2 gives 0.
		switch (eosType)
		{
			case 0: b = 0.125 * (pressure / Pc) / (temperature / Tc); break;
			case 1: b = 0.07780 * (pressure / Pc) / (temperature / Tc); break;
			case 2: b = 0.08664 * (pressure / Pc) / (temperature / Tc); break;
		}

		return b;
	}
	
	/* Returns attraction coefficient for given Tc, Pc, and acentric factor. */
	private double attractionTerm (double Tc, double Pc, double w)
	{
		return alpha(Tc, Pc, w) * attractionScale(Tc, Pc);
	}
	
	/* Returns attraction scale for given Tc and Pc. */
	private double attractionScale (double Tc, double Pc)
	{
		double a = 0d;

		// a_c = Ω·R²·Tc²/Pc with R in L·atm; any other eosType gives 0, which zeroes
		// attractionTerm.
		switch (eosType)
		{
			case 0: a = 0.40299 * gasConstantLatm * gasConstantLatm * Tc * Tc / Pc; break;
			case 1: a = 0.45724 * gasConstantLatm * gasConstantLatm * Tc * Tc / Pc; break;
			case 2: a = 0.42748 * gasConstantLatm * gasConstantLatm * Tc * Tc / Pc; break;
		}

		return a;
	}
	
	/* Returns alpha for given Tc, Pc, and acentric factor. */
	private double alpha (double Tc, double Pc, double w)
	{
		double alpha = 1;

		switch (eosType)
		{
			case 0: 
				alpha = 1; 
				break;
			case 1: 
				// [1 + κ(1 − √(T/Tc))]² equals 1 at T = Tc and exceeds 1 below Tc when κ is
				// positive.
				alpha = Math.pow(1 + kappa(w) * (1 - Math.sqrt(temperature / Tc)), 2); 
				break;
			case 2: 
				// Dedicated alpha correlation for the component with exactly these constants
				if (Tc == 33.3 && Pc == 12.97 && w == -0.215)
				{
					// The test compares doubles exactly, so only inputs identical to these
					// literals take this branch.
					alpha = 1.202 * Math.exp(-0.30288 * (temperature / Tc));
				}
				else
				{
					alpha = Math.pow(1 + kappa(w) * (1 - Math.sqrt(temperature / Tc)), 2); 
				}
				break;
			default:
				alpha = 0;
				break;
		}

		return alpha;
	}
	
	/* Returns covolume for given Tc and Pc. */
	private double covolume (double Tc, double Pc)
	{
		double b = 0;

		// b_i = Ω·R·Tc/Pc in L/mol, with the same Ω as reducedCovolumeTerm, so that method equals
		// covolume·P/(RT).
		switch (eosType)
		{
			case 0: b = 0.125 * gasConstantLatm * Tc / Pc; break;
			case 1: b = 0.07780 * gasConstantLatm * Tc / Pc; break;
			case 2: b = 0.08664 * gasConstantLatm * Tc / Pc; break;
		}
		
		return b;
	}
	
	/* Returns non-dimensional attraction term for mixture. */
	private double mixtureReducedAttraction ()
	{
		return mixtureAttraction() * pressure / (gasConstantLatm * temperature * (gasConstantLatm * temperature));
	}
	
	/* Returns kappa for given acentric factor. */
	private double kappa (double w)
	{
		double kappa = 0;

		// Type 0 returns 1, but alpha ignores kappa for that type, and attractionDoubleSum is
		// reached only from the type 1 and 2 branches.
		switch (eosType)
		{
			case 0: kappa = 1; break;
			case 1: kappa = 0.37464 + 1.54226 * w - 0.26992 * w * w; break;
			case 2: kappa = 0.48508 + 1.55171 * w - 0.15613 * w * w; break;
		}

		return kappa;
	}
	
	/* Returns non-dimensional covolume term for mixture. */
	private double mixtureReducedCovolume ()
	{
		return mixtureCovolume() * pressure / (gasConstantLatm * temperature);
	}
	
	/* Returns the kappa-weighted attraction double sum used by departureTerm and residualEntropy. */
	private double attractionDoubleSum()
	{
		double sum = 0;

		// Sums over every ordered pair, including i == j, the terms
		// x_i·x_j·(1 − k_ij)·√a_i·kappa_j·√(ac_j·T/Tc_j) (a_j divided by alpha_j is ac_j): the sum is −T·da/dT.
		for (int i = 0; i <= moleFractions.length - 1; i++)
		{
			for (int j = 0; j <= moleFractions.length - 1; j++)
			{
				sum += Math.sqrt(attractionTerm(criticalTemperatures[i],
	            criticalPressures[i],
	            acentricFactors[i]) / alpha(criticalTemperatures[j],
	            criticalPressures[j],
	            acentricFactors[j])) * (moleFractions[i] * moleFractions[j] * kappa(acentricFactors[j]) * (1 - binaryInteraction[i][j])) * Math.sqrt(attractionTerm(criticalTemperatures[j],
	            criticalPressures[j],
	            acentricFactors[j]) * (temperature / criticalTemperatures[j]));
			}
		}

		return sum;
	}
	
	/* Returns the attraction term for the mixture. */
	private double mixtureAttraction()
	{
		double ma = 0;

		// a = ΣᵢΣⱼ xᵢxⱼ√(aᵢaⱼ)(1 − kᵢⱼ); for example, x = (0.5, 0.5), a = (4, 1) and k = 0 give 1
		// + 0.5 + 0.5 + 0.25 = 2.25.
		if (phaseFlag == 0)
		{
			for (int i = 0; i <= moleFractions.length - 1; i++)
			{
				for (int j = 0; j <= moleFractions.length - 1; j++)
				{
					ma += (Math.sqrt(attractionTerm(criticalTemperatures[i],
						criticalPressures[i],
						acentricFactors[i]) * attractionTerm(criticalTemperatures[j],
						criticalPressures[j],
						acentricFactors[j]))) * (moleFractions[i] * moleFractions[j] * (1 - binaryInteraction[i][j]));
				}
			}
		}

		return ma;
	}
	
	/* Returns the covolume for the mixture. */
	private double mixtureCovolume()
	{
		double mcv = 0;

		// b = Σ xᵢbᵢ; for example, x = (0.5, 0.5) and b = (0.04, 0.02) give 0.03.
		if (phaseFlag == 0)
		{
			for (int i = 0; i <= moleFractions.length - 1; i++)
			{
				mcv += moleFractions[i] * covolume(criticalTemperatures[i], criticalPressures[i]);
			}
		}

		return mcv;
	}
	
	/* Returns the residual term evaluated between the liquid and vapour roots. */
	public final double integratedResidualTerm()
	{
		double M = 0;

		// Solves the vapour root (searchPhase 1) and the liquid root (0) and turns them into
		// volumes Vv and Vl. It returns the integral of the equation's pressure from Vl to Vv
		// divided by Vv − Vl, which is the mean pressure over that interval. Each
		// molarVolumeFromZ(solveCompressibility(..)) re-runs Newton and gets the same root. If
		// both searches land on one root, Vv − Vl is 0 and the result is infinite or NaN.
		switch (eosType)
		{
			case 0:
				// For P = RT/(V − b) − a/V², ∫P dV is RT·ln((Vv − b)/(Vl − b)) + a/Vv − a/Vl.
				M = 1 / (molarVolumeFromZ(solveCompressibility(1)) - molarVolumeFromZ(solveCompressibility(0))) * ((gasConstantLatm * temperature) * Math.log((molarVolumeFromZ(solveCompressibility(1)) - mixtureCovolume()) / (molarVolumeFromZ(solveCompressibility(0)) - mixtureCovolume())) + mixtureAttraction() / molarVolumeFromZ(solveCompressibility(1)) - mixtureAttraction() / molarVolumeFromZ(solveCompressibility(0)));
				break;

			case 1:
				// The Peng–Robinson denominator V² + 2bV − b² integrates to the log term scaled by
				// a/(2√2·b).
				M = 1 / (molarVolumeFromZ(solveCompressibility(1)) - molarVolumeFromZ(solveCompressibility(0))) * ((gasConstantLatm * temperature) * Math.log((molarVolumeFromZ(solveCompressibility(1)) - mixtureCovolume()) / (molarVolumeFromZ(solveCompressibility(0)) - mixtureCovolume())) - mixtureAttraction() / (2 * mixtureCovolume() * Math.sqrt(2)) * Math.log((molarVolumeFromZ(solveCompressibility(1)) + mixtureCovolume() * (1 - Math.sqrt(2))) * (molarVolumeFromZ(solveCompressibility(0)) + mixtureCovolume() * (1 + Math.sqrt(2))) / ((molarVolumeFromZ(solveCompressibility(0)) + mixtureCovolume() * (1 - Math.sqrt(2))) * (molarVolumeFromZ(solveCompressibility(1)) + mixtureCovolume() * (1 + Math.sqrt(2))))));
				break;

			case 2:
				// The SRK denominator V(V + b) integrates to (a/b)·[ln((Vv + b)/(Vl + b)) −
				// ln(Vv/Vl)].
				M = 1 / (molarVolumeFromZ(solveCompressibility(1)) - molarVolumeFromZ(solveCompressibility(0))) * ((gasConstantLatm * temperature) * Math.log((molarVolumeFromZ(solveCompressibility(1)) - mixtureCovolume()) / (molarVolumeFromZ(solveCompressibility(0)) - mixtureCovolume())) + mixtureAttraction() * Math.log((molarVolumeFromZ(solveCompressibility(1)) + mixtureCovolume()) / (molarVolumeFromZ(solveCompressibility(0)) + mixtureCovolume())) / mixtureCovolume() - mixtureAttraction() * Math.log(molarVolumeFromZ(solveCompressibility(1)) / molarVolumeFromZ(solveCompressibility(0))) / mixtureCovolume());
				break;
		}

		return M;
	}
	
	/* Returns the departure term at the given Z value. */
	public final double departureTerm(double z)
	{
		double Q = 0;

		// Each case returns H_ideal − H, the ideal-gas enthalpy minus the fluid's, per mole at the
		// given Z. Types 1 and 2 weight the attraction log by (a − T·da/dT)/a, written as 1 +
		// attractionDoubleSum()/mixtureAttraction().
		switch (eosType)
		{
			case 0:
				double a = mixtureAttraction();
				double b = mixtureCovolume();
				Q = (2 * a / (molarVolumeFromZ(z) * (gasConstantLatm * temperature)) - (b / (molarVolumeFromZ(z) - b))) * (gasConstant * temperature);
				break;

			case 1:
				// 2.828, 2.414 and 0.414 are 2√2, 1 + √2 and √2 − 1 rounded to three decimals.
				Q = (gasConstant * temperature) * (1 - z + (mixtureReducedAttraction()) / (2.828 * mixtureReducedCovolume()) * (1 + attractionDoubleSum() / mixtureAttraction()) * Math.log((z + 2.414 * mixtureReducedCovolume()) / (z - 0.414 * mixtureReducedCovolume())));
				break;

			case 2:
				Q = (gasConstant * temperature) * (1 - z + (mixtureReducedAttraction()) / mixtureReducedCovolume() * (1 + attractionDoubleSum() / mixtureAttraction()) * Math.log((mixtureReducedCovolume() / z) + 1));
				break;
		}

		return Q;
	}
	
	/* Returns compressibility by Newton iteration; phase 0 starts from a liquid-like guess, any other from a vapour-like one. */
	public final double solveCompressibility(int searchPhase)
	{
		double compressibility = 0;
		double guessZ = 0.9999;

		// Only searchPhase 0 changes the start; any other value keeps 0.9999.
		switch (searchPhase)
		{
			case 0: 
				guessZ = 0.0001; 
				break; 
		}

		final int maxCount = 10000;
		// Newton steps Z ← Z − f/f′ until a step is under 1e-5; otherwise the iterate after 10000
		// steps is returned. With PR and A = B = 0, f = Z³ − Z², and from 0.9999 one step reaches
		// about 1.0000. An eosType outside 0–2 leaves f and f′ at 0, so the step is NaN, the
		// tolerance test never passes and NaN is returned.
		for (int i = 1; i <= maxCount; i++)
		{
			double betaVal = mixtureReducedAttraction();
			double qVal = mixtureReducedCovolume();
			double fofZ = 0;

			switch (eosType)
			{

				case 0:
					// Z³ − (B + 1)Z² + AZ − AB, with A and B written out inline.
					fofZ = -(mixtureCovolume() * pressure / (gasConstantLatm * temperature) + 1) * guessZ * guessZ + 1 * guessZ * guessZ * guessZ + mixtureAttraction() * pressure / (gasConstantLatm * gasConstantLatm * temperature * temperature) * guessZ + -mixtureAttraction() * mixtureCovolume() * pressure * pressure / (gasConstantLatm * gasConstantLatm * gasConstantLatm * temperature * temperature * temperature);
					break;

				case 2:
                    // SRK cubic: Z³ − Z² + (A − B − B²)Z − AB.
                    fofZ = guessZ * (guessZ * guessZ) - guessZ * guessZ + (betaVal - qVal - (qVal * qVal)) * guessZ - betaVal * qVal;
                    break;

				case 1:
					// Peng–Robinson cubic: Z³ − (1 − B)Z² + (A − 3B² − 2B)Z − (AB − B² − B³).
					fofZ = guessZ * guessZ * guessZ - (1 - qVal) * guessZ * guessZ + (betaVal - 3 * qVal * qVal - 2 * qVal) * guessZ - (betaVal * qVal - qVal * qVal - qVal * (qVal * qVal));
					break;
			}

			betaVal = mixtureReducedAttraction();
			qVal = mixtureReducedCovolume();
			double fprimeofZ = 0;

			switch (eosType)
			{

				case 0:
					fprimeofZ = -(1 + mixtureCovolume() * pressure / (gasConstantLatm * temperature)) * 2 * guessZ + 3 * guessZ * guessZ + mixtureAttraction() * pressure / (gasConstantLatm * gasConstantLatm * temperature * temperature);
					break;

				case 2:
					fprimeofZ = betaVal - qVal - qVal * qVal + (3 * guessZ * guessZ - 2 * guessZ);
					break;

				case 1:
					fprimeofZ = betaVal - 3 * qVal * qVal - 2 * qVal + (3 * guessZ * guessZ - (1 - qVal) * 2 * guessZ);
					break;
			}

			compressibility = guessZ - fofZ / fprimeofZ;

			if (Math.abs(compressibility - guessZ) < 0.00001)
			{
				return compressibility;
			}
			guessZ = compressibility;
		}

		return compressibility;
	}
	
	/* Returns the fugacity coefficient for the given component#. */
	public final double fugacityCoefficient(int n, int phase)
	{
		double lnphi_n = 1;

		// Builds ln φₙ in the root chosen by phase and returns its exponential; an eosType outside
		// 0–2 keeps lnphi_n at 1 and returns e ≈ 2.718.
		switch (eosType)
		{
			case 0:
				double zVal = solveCompressibility(phase);
				double molarVol = molarVolumeFromZ(zVal);
				double b_n = covolume(criticalTemperatures[n], criticalPressures[n]);
				double b = mixtureCovolume();
				double a_n = attractionScale(criticalTemperatures[n], criticalPressures[n]);
				double a = mixtureAttraction();

				// Z·(1 − b/V) equals Z − B, so the middle term is −ln(Z − B).
				lnphi_n = b_n / (molarVol - b) - Math.log(zVal * (1 - b / molarVol)) - (2 * Math.sqrt(a * a_n)) / (molarVol * (gasConstantLatm * temperature));
				break;

			case 2:
				double Beta = mixtureReducedAttraction();
				double A = mixtureAttraction();
				double q = mixtureReducedCovolume();
				double qK = reducedCovolumeTerm(criticalTemperatures[n], criticalPressures[n]);
				double z = solveCompressibility(phase);
				double doublesum = 0;

				// doublesum is Σⱼ xⱼ√(aⱼaₙ)(1 − kₙⱼ), the attraction shared between component n
				// and the mixture.
				for (int j = 0; j <= moleFractions.length - 1; j++)
				{
					double Akj = (Math.sqrt(attractionTerm(criticalTemperatures[j], criticalPressures[j], acentricFactors[j]) * attractionTerm(criticalTemperatures[n], criticalPressures[n], acentricFactors[n]))) * (moleFractions[j] * (1 - binaryInteraction[n][j]));
					doublesum = doublesum + Akj;
				}

				// qK/q equals bₙ/b, because both are scaled by the same P/(RT).
				lnphi_n = (z - 1) * qK / q - Math.log(z - q) + Beta / q * (qK / q - 2 * doublesum / A) * Math.log(1 + q / z);
				break;

			case 1:
				double Beta1 = mixtureReducedAttraction();
				double A1 = mixtureAttraction();
				double q1 = mixtureReducedCovolume();
				double qK1 = reducedCovolumeTerm(criticalTemperatures[n], criticalPressures[n]);
				double z1 = solveCompressibility(phase);
				double doublesum1 = 0;

				for (int j = 0; j <= moleFractions.length - 1; j++)
				{
					double Akj = (Math.sqrt(attractionTerm(criticalTemperatures[j], criticalPressures[j], acentricFactors[j]) * attractionTerm(criticalTemperatures[n], criticalPressures[n], acentricFactors[n]))) * (moleFractions[j] * (1 - binaryInteraction[n][j]));
					doublesum1 = doublesum1 + Akj;
				}

				lnphi_n = (z1 - 1) * qK1 / q1 - Math.log(z1 - q1) + (Beta1) / (2.828 * q1) * (qK1 / q1 - 2 * doublesum1 / A1) * Math.log((z1 + 2.414 * q1) / (z1 - 0.414 * q1));
				break;
		}

		return Math.exp(lnphi_n);
	}
	
	/* Returns ideal enthalpy with specified heat capacity parameters. */
	public final double idealEnthalpy()
	{
		double sumIH = 0;
		double[] hi = new double[moleFractions.length];

		// Integrates Cp = A + BT + CT² + DT³ from 273.15 K to T and weights by xᵢ. T = 273.15
		// gives 0, and a pure component with A = 30 at 373.15 K gives 3000.
		for (int i = 0; i < moleFractions.length; i++)
		{
			hi[i] = moleFractions[i] * ((((cpConstant[i] * (temperature - 273.15)) + (cpLinear[i] * ((temperature * temperature) - (273.15 * 273.15)) / 2) + (cpQuadratic[i] * ((temperature * temperature * temperature) - (273.15 * 273.15 * 273.15)) / 3) + (cpCubic[i] * ((temperature * temperature * temperature * temperature) - (273.15 * 273.15 * 273.15 * 273.15)) / 4))));
			sumIH += hi[i];
		}

		return sumIH;
	}
	
	/* Returns the residual entropy at the given Z value.  */
	public final double residualEntropy(double zVal)
	{
		double entropy = 0d;

		// The sign matches departureTerm: each case returns S_ideal − S at the given Z.
		switch (eosType)
		{
			case 0: 
				entropy = gasConstant * (-Math.log(zVal * (1 - mixtureCovolume() / molarVolumeFromZ(zVal)))); 
				break;
			case 2: 
				// A·attractionDoubleSum/(B·a) reduces to −(da/dT)/(bR).
				entropy = gasConstant * (-Math.log(zVal - mixtureReducedCovolume()) + (mixtureReducedAttraction() * attractionDoubleSum() / (mixtureReducedCovolume() * mixtureAttraction())) * Math.log(mixtureReducedCovolume() / zVal + 1)); 
				break;
			case 1: 
				entropy = gasConstant * (-Math.log(zVal - mixtureReducedCovolume()) + (mixtureReducedAttraction() * attractionDoubleSum() / (2.828 * mixtureReducedCovolume() * mixtureAttraction())) * Math.log((zVal + 2.414 * mixtureReducedCovolume()) / (zVal - 0.414 * mixtureReducedCovolume()))); 
				break;
		}

		return entropy;
	}
	
	/* Returns ideal entropy with specified heat cap. parameters. */
	public final double idealEntropy()
	{
		double sumIS = 0;
	    double[] si = new double[moleFractions.length];

        // ∫Cp/T dT from 273.15 K, minus R·ln P, weighted by xᵢ. P is used as given, so P = 1 drops
        // the pressure term, and that term's total weight is Σxᵢ.
        for (int i = 0; i < moleFractions.length; i++)
        {
            si[i] = moleFractions[i] * ((cpConstant[i] * Math.log(temperature / 273.15) + cpLinear[i] * (temperature - 273.15) + cpQuadratic[i] * ((temperature * temperature) - (273.15 * 273.15)) / 2 + cpCubic[i] * ((temperature * temperature * temperature) - (273.15 * 273.15 * 273.15)) / 3) - (gasConstant * Math.log(pressure)));
            sumIS += si[i];
        }

        return sumIS;
	}
	
	/* Returns molar volume for the given Z at the current T and P. */
	public final double molarVolumeFromZ(double zVal)
	{
		// For example, Z = 1, T = 300 and P = 1 give 24.6 L/mol.
		return gasConstantLatm * zVal * temperature / pressure;
	}
}
