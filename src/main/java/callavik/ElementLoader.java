/*
 * Loads the bundled chemical-element data into a list of element records. readJson reads the raw
 * resource as UTF-8 text into memory and parses it into one JSONObject. loadElements then walks
 * its "Elements" array and copies each entry's fields, all as strings, into a new ElementInfo. The
 * resulting list keeps the array's order.
 */
package callavik;

import android.content.Context;

import com.garrivia.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Load element informations from a JSON file.
 */
public final class ElementLoader {
	/**
	 * The Context is used only to reach the app resources that hold the raw element file.
	 */
	Context context;
	public ElementLoader(Context context){
		this.context = context;
	}
	/**
	 * Reads the chemical element resource; null if it is not valid JSON.
	 * @throws JSONException 
	 * @throws IOException 
	 */
	private JSONObject readJson() throws IOException, JSONException {
		JSONObject json = null;
		String jsonTxt = "";
		Charset cs = Charset.forName("UTF-8");
	    CharsetDecoder cd = cs.newDecoder();
	    cd.onMalformedInput(CodingErrorAction.REPORT);
	    cd.onUnmappableCharacter(CodingErrorAction.REPORT);
	    // The raw resource is opened here, and the finally block below closes it even if reading
	    // fails partway.
	    InputStream iStream = context.getResources().openRawResource(R.raw.chemical_element);
	    try {
	    	Reader reader = new InputStreamReader(iStream, cs);
		    int count;
		    StringBuilder builder = new StringBuilder();
		    char[] buffer = new char[8192];
		    // Reads up to 8192 chars at a time until read reports end of stream, which returns -1
		    // and ends the loop.
		    while ((count = reader.read(buffer)) > 0) {
		         builder.append(buffer, 0, count);
		    }
		    jsonTxt = builder.toString();
		    reader.close();	    
	    } finally {
	    	iStream.close();
	    }	
	    try {
	    	// A parse failure is swallowed here, so a malformed file gives null and not an
	    	// exception.
	    	json = new JSONObject(jsonTxt);
	    } catch (JSONException jsone) {
	    	// not valid JSON: return null
	    }
		return json;
	}
	/**
	 * Load all element informations from JSON.
	 */
	public final ArrayList loadElements() throws IOException, JSONException {
		ArrayList elements = new ArrayList();
		try {
			JSONObject json = readJson();
			// The top-level object must hold an array under the key "Elements", with one object
			// per element.
			JSONArray jArray = json.getJSONArray("Elements");
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject element = jArray.getJSONObject(i);
				ElementInfo elementInfo = new ElementInfo();
				// org.json's getString throws JSONException when a key is absent, so every entry
				// must carry all 27 keys below, spelled exactly as written.
				elementInfo.name = element.getString("name");
				elementInfo.symbol = element.getString("symbol");
				elementInfo.atomicNumber = element.getString("atomic_number");
				elementInfo.atomicWeight = element.getString("atomic_weight");
				elementInfo.classification = element.getString("classification");
				elementInfo.group = element.getString("group");
				elementInfo.period = element.getString("period");
				elementInfo.block = element.getString("bloc");
				elementInfo.atomicRadius = element.getString("atomic_radius pm");
				elementInfo.covalentRadius = element.getString("covalent_radius pm");
				elementInfo.ionicRadius = element.getString("ionic_radius pm");
				elementInfo.atomicVolume = element.getString("atomic_volume cm3/mol");
				elementInfo.vanderwaalsRadius = element.getString("van-der-waals radius");
				elementInfo.phase = element.getString("phase");
				elementInfo.density = element.getString("density g/cm3");
				elementInfo.meltingPoint = element.getString("melting_point K");
				elementInfo.boilingPoint = element.getString("boiling_point K");
				elementInfo.specificHeat = element.getString("heat_capacity J/mol K (J/g K)");
				elementInfo.fusionHeat = element.getString("fusion_heat (kJ/mol)");
				elementInfo.evaporationHeat = element.getString("evaporation_heat (kJ/mol)");
				elementInfo.electronegativity = element.getString("pauling_negativity");
				elementInfo.firstIonisation = element.getString("first_ionizing kJ/mol");
				elementInfo.oxidationStates = element.getString("oxidation_states");
				elementInfo.electronConfiguration = element.getString("electronic_configuration");
				elementInfo.crystalStructure = element.getString("lattice_structure");
				elementInfo.latticeConstant = element.getString("lattice_constant ang");
				elementInfo.thermalConductivity = element.getString("thermal_conductivity (W/m K)");
				elements.add(elementInfo);
			}
		} catch (JSONException jsone) {
			// JSONException is rethrown unchanged, so a missing key still propagates to the
			// caller.
			throw jsone;
		} 
		return elements;
	}
}
