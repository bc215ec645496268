package com.obdenor.ecuaciones.results;

/**
 * Calcula los datos de la termodinamica en un hilo aparte
 */

final class SolverTask implements Runnable
{
	/**
	 * Every input and every result lives in this one object. The task keeps no state of its own,
	 * so callers read the outcome from it once the handler message arrives.
	 */
	final resultados results;

	/**
	 * Keeps the reference only. Each field is read and overwritten in place while run executes.
	 */
	SolverTask(resultados results)
	{
		this.results = results;
	}

	@Override
	public final void run()
	{
				// calculo del peso molecular de la mezcla
				results.molecularWeight = 0;
				// Mole-fraction-weighted molecular weight. For example, fractions 0.5 and 0.5 with
				// weights 16 and 44 give 30.
				for (int i = 0; i < results.componentFractions.length; i++) results.molecularWeight += results.componentFractions[i] * results.molecularWeights[i];
				
				// Celsius to Kelvin, so 25 becomes 298.15. This Kelvin value is what the equation
				// of state receives as temperature.
				results.temperatureK = results.temperatureC + 273.15;
				
				int stateCode = -1;
				// Positive pressure with a real temperature means both are known (0). Negative
				// pressure marks pressure as the unknown (1). A temperature of exactly -2000 marks
				// temperature as the unknown (2). Any other input stays -1, computes nothing and
				// still notifies the handler.
				if ((results.pressure > 0) && (results.temperatureC > -2000)) stateCode = 0;
				else if ((results.pressure < 0) && (results.temperatureC > -2000)) stateCode = 1;
				else if ((results.pressure > 0) && (results.temperatureC == -2000)) stateCode = 2;
				
				switch (stateCode)
				{
					
					case 0:
		
						// caso para P / T conocidas
						
						// comprobamos si la temperatura es mayor que alguna temperatura critica o la presion mayor que alguna critica
						
						results.computeStateProperties(results.temperatureK, results.pressure);
						
						for (int i = 0; i < results.componentFractions.length; i++)
						{
							// Copies the feed fraction of each component at or above its critical
							// temperature or pressure. Components below both keep whatever
							// supercriticalFractions already held.
							if ((results.temperatureK >= results.criticalTempsK[i]) || (results.pressure >= results.criticalPressures[i])) results.supercriticalFractions[i] = results.componentFractions[i];
						}
						
						// si la suma de vles4 no es 1 no todo esta por encima del punto critico
						double sum_vles4 = 0;
						for (int i = 0; i < results.componentFractions.length; i++) sum_vles4 += results.supercriticalFractions[i];		
						// A sum of exactly 1 means every component counted as supercritical, so
						// the else branch reports the feed as pure vapor.
						if (sum_vles4 != 1)
						{	
							// se entiende que estan definidas las raices de la ecuacion y es una sustancia pura
							if ((results.emptyCount == 5) && (Math.abs(results.zLiquid - results.zGas) < 1.00e-05))
							{
								// tiene componentes presurizados y es una sustancia pura
								for (int i = 0; i < results.componentFractions.length; i++) 
								{
									if (results.criticalTemps[i] != 1)
									{	
										if (results.zGas > results.criticalTemps[i])
										{
											results.vaporFraction = 1;
											for (int j = 0; j < results.componentFractions.length; j++) results.gasY[j] = results.componentFractions[j];
										}
										else
										{
											results.vaporFraction = 0;
											for (int j = 0; j < results.componentFractions.length; j++) results.liquidX[j] = results.componentFractions[j];
										}
									}
								}
							}
							else
							{
								// mezcla o sustancia pura
								for (int i = 0; i < results.componentFractions.length; i++)
								{
									// Both phases start equal to the feed and the vapor fraction
									// starts at 0.5 before substitution begins.
									results.gasY[i] = results.liquidX[i] = results.componentFractions[i];
									results.vaporFraction = 0.5;
								}
								
								// Successive substitution, capped at 1000 passes. If the cap is
								// hit, the last x, y and vaporFraction remain as the result with no
								// flag.
								for (int pos = 0; pos < 1000; pos++)
								{
									// Copies of the previous x and y, used by the convergence test
									// at the end of the pass.
									for (int i = 0; i < results.componentFractions.length; i++) results.previousX[i] = results.liquidX[i];
									for (int i = 0; i < results.componentFractions.length; i++) results.previousY[i] = results.gasY[i];
									
									// fugacidad de fase vapor
									results.eos = new com.obdenor.ecuaciones.eos.CubicEos(results.gasY, results.criticalTempsK, results.criticalPressures, results.acentricFactors, results.paramA, results.paramB, results.paramC, results.paramD, results.temperatureK, results.pressure, results.binaryInteraction, results.eosKind, results.mixingRule);
									
									for (int i = 0; i < results.componentFractions.length; i++)
									{
										// A component absent from the gas gets phi 1, which keeps
										// the ratio below free of division by zero.
										if (results.gasY[i] == 0) results.gasPhi[i] = 1;
										else results.gasPhi[i] = results.eos.fugacityCoefficient(i, 1);
									}
									
									// The model is rebuilt for each phase because the composition
									// is fixed when it is constructed.
									results.eos = null;
									
									// fugacidad de fase liquida
									results.eos = new com.obdenor.ecuaciones.eos.CubicEos(results.liquidX, results.criticalTempsK, results.criticalPressures, results.acentricFactors, results.paramA, results.paramB, results.paramC, results.paramD, results.temperatureK, results.pressure, results.binaryInteraction, results.eosKind, results.mixingRule);
		
									for (int i = 0; i < results.componentFractions.length; i++)
									{
										if (results.liquidX[i] == 0) results.liquidPhi[i] = 0;
										else results.liquidPhi[i] = results.eos.fugacityCoefficient(i, 0);
									}
									
									double phiOverOne = 0;
									double phiUnderOne = 0;
									for (int i = 0; i < results.componentFractions.length; i++) 
									{
										// K = phiL/phiV. A component absent from the feed gets K =
										// 1 and counts toward neither tally.
										if (results.componentFractions[i] == 0) results.ratios[i] = 1;
										else results.ratios[i] = results.liquidPhi[i] / results.gasPhi[i];
										if (results.ratios[i] > 1) phiOverOne++;
										else if (results.ratios[i] < 1) phiUnderOne++;
									}
									
									final double one = 1;
									
									// If every K that differs from 1 is above 1, the feed is all
									// vapor. If the K values straddle 1, the solved vapor fraction
									// decides the outcome.
									if (phiOverOne >= one)
									{
										if (phiUnderOne == 0)
										{
											// es vapor 
											results.vaporFraction = 1;

											for (int i = 0; i < results.componentFractions.length; i++) results.gasY[i] = results.componentFractions[i];
										}
										else 
										{
											// es una mezcla lo mas probable pero tambien puede ser un vapor
											double vaporFraction = results.solveVaporFraction(results.ratios, results.componentFractions);
											
											// A vapor fraction outside [0, 1] means only one
											// phase, so the feed goes wholly to that phase.
											if (vaporFraction > 1)
											{
												results.vaporFraction = 1;
												for (int i = 0; i < results.componentFractions.length; i++) results.gasY[i] = results.componentFractions[i];
											}
											else if (vaporFraction < 0)
											{	
												// liquido
												results.vaporFraction = 0;
												for (int i = 0; i < results.componentFractions.length; i++) results.liquidX[i] = results.componentFractions[i];
											}
											else 
											{	
												// condicion real
												results.vaporFraction = vaporFraction;
												// Phase split for vapor fraction beta: x =
												// z/(1+(K-1)·beta), y = K·x. For example, z = 0.5, K
												// = 2 and beta = 0.5 give x = 0.333 and y = 0.667.
												for (int i = 0; i < results.componentFractions.length; i++) results.liquidX[i] = results.componentFractions[i] / (1 + (results.ratios[i] - 1) * results.vaporFraction);
												for (int i = 0; i < results.componentFractions.length; i++) results.gasY[i] = results.ratios[i] * results.liquidX[i];
											}
										}
									}
									else
									{
										if (phiUnderOne >= phiUnderOne)
										{
											// se forma un liquido dominante
											results.vaporFraction = 0;
											for (int i = 0; i < results.componentFractions.length; i++) results.liquidX[i] = results.componentFractions[i];
										}
										else
										{
											// condicion intermedia
											double vaporFraction = results.solveVaporFraction(results.ratios, results.componentFractions);
											
											if (vaporFraction > 1)
											{
												results.vaporFraction = 1;
												for (int i = 0; i < results.componentFractions.length; i++) results.gasY[i] = results.componentFractions[i];
											}
											else if (vaporFraction < 0)
											{	
												// liquido
												results.vaporFraction = 0;
												for (int i = 0; i < results.componentFractions.length; i++) results.liquidX[i] = results.componentFractions[i];
											}
											else 
											{	
												// condicion real
												results.vaporFraction = vaporFraction;
												for (int i = 0; i < results.componentFractions.length; i++) results.liquidX[i] = results.componentFractions[i] / (1 + (results.ratios[i] - 1) * results.vaporFraction);
												for (int i = 0; i < results.componentFractions.length; i++) results.gasY[i] = results.ratios[i] * results.liquidX[i];
											}
										}
									}
		
									// precision de x y de y
									
									for (int i = 0; i < results.componentFractions.length; i++) results.changeX[i] = Math.abs(results.liquidX[i] - results.previousX[i]);
									for (int i = 0; i < results.componentFractions.length; i++) results.changeY[i] = Math.abs(results.gasY[i] - results.previousY[i]);
									
									double sumX = 0;
									double sumY = 0;
									for (int i = 0; i < results.componentFractions.length; i++)
									{
										sumX += results.changeX[i];
										sumY += results.changeY[i];
									}
									
									// Converged once the summed absolute changes of both x and y
									// are each below 1e-06.
									if ((sumX < 1.000e-06) && (sumY < 1.000e-06)) break;
									else continue;
								}
							}
						}
						else
						{
							// vapor puro
							for (int i = 0; i < results.componentFractions.length; i++) results.gasY[i] = results.supercriticalFractions[i];
							results.vaporFraction = 1;
						}
						break;
						
					case 1:
		
						// caso para T conocida y presion desconocida
						
						// se parte de que se selecciono bien la fase porque se introdujo una presion negativa
		
						if (results.stateCode != 0)
						{		
							if (results.emptyCount == 5)
							{
								results.saturationPressure = results.solveLiquidPhase(results.temperatureK, results.componentFractions);
								
								// presurizado
								for (int i = 0; i < results.componentFractions.length; i++) results.gasY[i] = results.componentFractions[i];
							}
							else
							{
								// Estimacion inicial de y
								for (int i = 0; i < results.componentFractions.length; i++) results.gasY[i] = results.componentFractions[i];
								
								// Punto de partida
								for (int i = 0; i < results.componentFractions.length; i++) 
								{
									// Starting pressure guess, a feed-weighted sum of
									// componentVaporPressure. It adds onto the value already in
									// saturationPressure.
									if (results.componentFractions[i] > 0) results.saturationPressure += results.componentFractions[i] * results.componentVaporPressure(i);
								}
								
								// se estima el valor de b considerando los componentes de la mezcla
								for (int l = 0; l < 1000; l++) 
								{
									double previousB = results.saturationPressure;
									
									for (int i = 0; i < results.componentFractions.length; i++)
									{
										if (results.componentFractions[i] > 0) results.fugacityGas[i] = results.componentVaporPressure(i);
										else results.fugacityGas[i] = 1;
										
										if (results.componentFractions[i] == 0) results.ratios[i] = 1;
										else results.ratios[i] = results.fugacityGas[i] / results.saturationPressure;
										
										// The vapor is held at the feed composition, so the liquid
										// follows from x = y/K.
										results.liquidX[i] = results.gasY[i] / results.ratios[i];
									}
									
									double sumX = 0;
									double sumInverse = 0;
									for (int i = 0; i < results.componentFractions.length; i++)
									{
										sumX += results.componentFractions[i] / results.ratios[i];
										sumInverse += results.componentFractions[i] / results.fugacityGas[i];
									}
									
									// Correction step: the shortfall of sum(z/K) from 1, divided
									// by sum(z/f), is added to the previous value. It stops when
									// the step is below 1e-06, and lastB keeps the latest value.
									results.saturationPressure = (1 - sumX) / sumInverse + previousB;
									
									results.lastB = results.saturationPressure;
									
									// Criterio de salida
									if (Math.abs(results.saturationPressure - previousB) < 1.00e-06) break;
									else continue;
								}
								
								// bucle para coincidencia de x
								for (int n = 0; n < 1000; n++)
								{
									// valor de b de la iteracion anterior
									double d = results.saturationPressure;
									
									// bucle para determinar x para la integracion analitica
									for (int l = 0; l < 1000; l++)
									{
										// Resolucion de la E.S en fase liquida
										double[] vlesx_l_temp = new double[results.componentFractions.length];
										
										for (int i = 0; i < results.componentFractions.length; i++) results.previousX[i] = results.liquidX[i];
										
										// Pressure is the unknown here, so saturationPressure goes in the
										// pressure slot of the equation of state.
										results.eos = new com.obdenor.ecuaciones.eos.CubicEos(results.componentFractions, results.criticalTempsK, results.criticalPressures, results.acentricFactors, results.paramA, results.paramB, results.paramC, results.paramD, results.temperatureK, results.saturationPressure, results.binaryInteraction, results.eosKind, results.mixingRule);
										
										for (int i = 0; i < results.componentFractions.length; i++)
										{
											if (results.gasY[i] == 0) results.gasPhi[i] = 1;
											else results.gasPhi[i] = results.eos.fugacityCoefficient(i, 1);
											
											if (results.componentFractions[i] == 0) results.liquidPhi[i] = 0;
											else results.liquidPhi[i] = results.eos.fugacityCoefficient(i, 0);
		
											if (results.componentFractions[i] == 0) results.ratios[i] = 1;
											else results.ratios[i] = results.liquidPhi[i] / results.gasPhi[i];
											
											// Liquid updated as z/K. The inner loop repeats until
											// the summed change in x is below 1e-06 or 1000 passes
											// run.
											results.liquidX[i] = results.componentFractions[i] / results.ratios[i];
											
											vlesx_l_temp[i] = Math.abs(results.liquidX[i] - results.previousX[i]); 
										}
										
										double sumTemp = 0;
										for (int i = 0; i < results.componentFractions.length; i++) sumTemp += vlesx_l_temp[i];
										
										if (sumTemp < 1.000e-06) break;
										else continue; 
									}
									
									// AUXILIAR PARA DERIVADA
									results.eos = new com.obdenor.ecuaciones.eos.CubicEos( results.componentFractions, results.criticalTempsK, results.criticalPressures, results.acentricFactors, results.paramA, results.paramB, results.paramC, results.paramD, results.temperatureK, results.saturationPressure + 1.000e-06 , results.binaryInteraction, results.eosKind, results.mixingRule);
									
									// Derivada numerica
									double[] max_vlesx_g_dif_gy = new double[results.componentFractions.length];
									
									for (int i = 0; i < results.componentFractions.length; i++) 
									{
										if (results.gasY[i] == 0) results.gasPhi[i] = 1;
										else results.gasPhi[i] = results.eos.fugacityCoefficient(i, 1);
										
										if (results.componentFractions[i] == 0) results.liquidPhi[i] = 0;
										else results.liquidPhi[i] = results.eos.fugacityCoefficient(i, 0);

										if (results.componentFractions[i] == 0) max_vlesx_g_dif_gy[i] = 1;
										else max_vlesx_g_dif_gy[i] = results.liquidPhi[i] / results.gasPhi[i];
									}
									
									double sumX = 0;
									double derivative = 0;
									for (int i = 0; i < results.componentFractions.length; i++)
									{
										sumX += results.componentFractions[i] / results.ratios[i];
										// Forward difference with a step of 1e-06. This is the
										// derivative of f(B) = 1 - sum(z/K) with respect to B, so
										// the update below is a Newton step.
										derivative += (results.componentFractions[i] / results.ratios[i] - results.componentFractions[i] / max_vlesx_g_dif_gy[i]) / 1.000e-06;
									}
									
									// aplico el metodo de derivacion mediante la definicion de derivada f(x) = x - (1 - phil) / (dphil/dB)
									results.saturationPressure = d - (1 - sumX) / derivative;
									
									// Criterio de salida
									if (Math.abs(results.saturationPressure - d) < 1.00e-06)
									{
										// On convergence, properties are evaluated at the found
										// pressure. The result is reported as saturated vapor:
										// vaporFraction 1 and all x set to 0.
										results.computeStateProperties(results.temperatureK, results.saturationPressure);
										
										results.vaporFraction = 1;
										
										for (int i = 0; i < results.componentFractions.length; i++) results.liquidX[i] = 0;
										break;
									}
									else continue;
								}
							}
						}
						else
						{
							results.saturationPressure = results.solveLiquidPhase(results.temperatureK, results.componentFractions);
						}
					
					break;
		
					case 2:
					
					// caso para P conocida y temperatura desconocida
									
					// se parte de que se selecciono bien la fase porque se introdujo una temperatura de -2000
						
					if (results.stateCode != 0)
					{		
						if (results.emptyCount == 5)
						{
							results.saturationTemperature = results.solveGasPhase(results.pressure, results.componentFractions);
							
							// gas presurizado que se introduce como vapor
							for (int i = 0; i < results.componentFractions.length; i++) results.gasY[i] = results.componentFractions[i];
						}
						else 
						{
							// Estimacion inicial de y
							for (int i = 0; i < results.componentFractions.length; i++) results.gasY[i] = results.componentFractions[i];
							
							// Punto de partida
							for (int i = 0; i < results.componentFractions.length; i++) 
							{
								if (results.componentFractions[i] > 0) 
								{
									// Starting temperature guess, a feed-weighted sum of
									// componentSaturationTemperature. lastZ tracks the running total.
									results.saturationTemperature += results.componentFractions[i] * results.componentSaturationTemperature(i);
									results.lastZ = results.saturationTemperature;
								}

								double[] pureFractions = new double[results.componentFractions.length];
								pureFractions[i] = 1;
								results.eos = new com.obdenor.ecuaciones.eos.CubicEos(pureFractions, results.criticalTempsK, results.criticalPressures, results.acentricFactors, results.paramA, results.paramB, results.paramC, results.paramD, results.saturationTemperature, results.pressure, results.binaryInteraction, results.eosKind, results.mixingRule);
								
								if (results.componentFractions[i] == 0) results.ratios[i] = 1;
								else results.ratios[i] = results.eos.integratedResidualTerm()/results.pressure;

								results.liquidX[i] = results.gasY[i]/results.ratios[i];
							}
							
							// Coincidencia de fugacidades
							// bucle para coincidencia de x
							for (int j=0; j<1000; j++)
							{
								// valor de la iteracion anterior
								double d = results.saturationTemperature;
								
								// bucle para determinar x para la integracion analitica
								for (int n=0; n<1000; n++)
								{
									double[] vlesx_l_temp = new double[results.componentFractions.length];
									
									for (int i = 0; i < results.componentFractions.length; i++) results.previousX[i] = results.liquidX[i];
									
									// Temperature is the unknown here, so saturationTemperature goes in
									// the temperature slot while pressure stays fixed.
									results.eos = new com.obdenor.ecuaciones.eos.CubicEos(results.componentFractions, results.criticalTempsK, results.criticalPressures, results.acentricFactors, results.paramA, results.paramB, results.paramC, results.paramD, results.saturationTemperature, results.pressure, results.binaryInteraction, results.eosKind, results.mixingRule);
									
									for (int i = 0; i < results.componentFractions.length; i++)
									{
										if (results.gasY[i] == 0) results.gasPhi[i] = 1;
										else results.gasPhi[i] = results.eos.fugacityCoefficient(i, 1);
										
										if (results.componentFractions[i] == 0) results.liquidPhi[i] = 0;
										else results.liquidPhi[i] = results.eos.fugacityCoefficient(i, 0);
		
										if (results.componentFractions[i] == 0) results.ratios[i] = 1;
										else results.ratios[i] = results.liquidPhi[i] / results.gasPhi[i];
										
										results.liquidX[i] = results.componentFractions[i] / results.ratios[i];

										vlesx_l_temp[i] = Math.abs(results.liquidX[i] - results.previousX[i]); 
									}
									
									double sumTemp = 0;
									for (int i = 0; i < results.componentFractions.length; i++) sumTemp += vlesx_l_temp[i];
									
									if (sumTemp < 1.000e-06) break;
									else continue;
								}
								
								// AUXILIAR PARA DERIVADA
								results.eos = new com.obdenor.ecuaciones.eos.CubicEos( results.componentFractions, results.criticalTempsK, results.criticalPressures, results.acentricFactors, results.paramA, results.paramB, results.paramC, results.paramD, results.saturationTemperature + 1.000e-06, results.pressure, results.binaryInteraction, results.eosKind, results.mixingRule);
								
								// Derivada numerica
								double[] max_vlesx_g_dif_2gyy = new double[results.componentFractions.length];
								
								for (int i = 0; i < results.componentFractions.length; i++)
								{
									if (results.gasY[i] == 0) results.gasPhi[i] = 1;
									else results.gasPhi[i] = results.eos.fugacityCoefficient(i, 1);
									
									if (results.componentFractions[i] == 0) results.liquidPhi[i] = 0;
									else results.liquidPhi[i] = results.eos.fugacityCoefficient(i, 0);

									if (results.componentFractions[i] == 0) max_vlesx_g_dif_2gyy[i] = 1;
									else max_vlesx_g_dif_2gyy[i] = results.liquidPhi[i] / results.gasPhi[i];
								}
								
								double sumX = 0;
								double derivative = 0;
								for (int i = 0; i < results.componentFractions.length; i++)
								{
									sumX += results.componentFractions[i] / results.ratios[i];
									// Same forward-difference derivative as the pressure case,
									// taken with respect to temperature.
									derivative += (results.componentFractions[i] / results.ratios[i] - results.componentFractions[i] / max_vlesx_g_dif_2gyy[i]) / 1.000e-06;
								}
								
								// aplico el metodo de derivacion mediante la definicion de derivada f(x) = x - (1 - phil) / (dphil/dT)
								results.saturationTemperature = d - (1 - sumX) / derivative;
								
								// Criterio de salida
								if (Math.abs(results.saturationTemperature - d) < 1.00e-06)
								{
									// On convergence, properties are evaluated at the found
									// temperature. The output is again vapor only, with x set to
									// 0.
									results.computeStateProperties(results.saturationTemperature, results.pressure);
									
									results.vaporFraction = 1;
									
									for (int i = 0; i < results.componentFractions.length; i++) results.liquidX[i] = 0;
									break;
								}
								else continue;
							}
						}
					}
					else
					{
						results.saturationTemperature = results.solveGasPhase(results.pressure, results.componentFractions);
					}
					break;
					
					default:
					break;
					
			}
		// Runs after every case, including the default, so the listener always hears back. The
		// message is sent before the dialog is dismissed.
		results.handler.sendMessage(results.handler.obtainMessage());
		results.progressDialog.dismiss();
		}
}
