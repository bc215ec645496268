package callavik;

/**
 * One element's details as ElementLoader reads them from the chemical_element resource; every
 * value is the file's text, units included in the key.
 */
public final class ElementInfo {
	public String name, symbol, atomicNumber, atomicWeight, classification, group, period, block;
	public String atomicRadius, covalentRadius, ionicRadius, atomicVolume, vanderwaalsRadius;
	public String phase, density, meltingPoint, boilingPoint, specificHeat, fusionHeat, evaporationHeat;
	public String electronegativity, firstIonisation, oxidationStates, electronConfiguration;
	public String crystalStructure, latticeConstant, thermalConductivity;
}
