package com.valritor.thermodroidfree;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Environment;

import com.garrivia.R;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds every fluid element known to the app. Only the first count slots of elements are used.
 * Each element's phaseFlag equals its index, and every extraCoefficients row is indexed by the
 * other element's phaseFlag.
 */
public final class ElementDatabase 
{
	ThermoSettings host;
	Context context;
	public FluidProperties[] elements;
	public int count;
	
	/**
	 * Loads the element database stored in the resources, and overwrite element data with data saved by the user on the external storage.
	 * The files on the storage do not have to contain data for all elements.
	 * @param gp the ThermoSettings object (contains user-selectable variables)
	 * @param ct the app context
	 */
    public ElementDatabase (ThermoSettings gp,Context ct) throws IOException, XmlPullParserException
    {
    	host = gp;
    	context = ct;
        XmlResourceParser dbxml = ct.getResources().getXml(R.xml.db);
        // Steps off START_DOCUMENT so the loop starts at the first real event.
        dbxml.next();

    	// Find number of elements
        boolean stopped = false; 
	    count = 0;
	    int eventType = dbxml.getEventType();
        while (eventType != XmlResourceParser.END_DOCUMENT)
        {	
        	if (eventType == XmlResourceParser.START_TAG) 
        	{
        		// Counts every start tag after the root except cij. The second pass creates one
        		// element for each such tag, so the two tests must stay in step or elements
        		// overflows.
        		if ((stopped)&&(dbxml.getName().compareTo("cij")!=0)) count++;

        		// The root tag itself is not counted because stopped is set only after the test
        		// above.
        		if (dbxml.getName().compareTo("elementarium")==0) stopped =true; // Count only the tags after the root element
        	} 
        	dbxml.next();
        	eventType = dbxml.getEventType();
        }
        dbxml.close();
        
        // Load the elements and the ij coefficients
        elements = new FluidProperties[count];
		// The parser cannot rewind, so a fresh one is opened for the loading pass.
		dbxml = ct.getResources().getXml(R.xml.db);
			    
	    int c = 0;
        eventType = dbxml.next();
        while (eventType != XmlResourceParser.END_DOCUMENT)
        {	
        	if (eventType == XmlResourceParser.START_TAG) 
        	{
        		if ((dbxml.getName().compareTo("elementarium")!=0)&&(dbxml.getName().compareTo("cij")!=0))
        		{
        			elements[c] = new FluidProperties(dbxml.getName());
        			elements[c].loadFromXml(dbxml);
        			// phaseFlag is the element's position in elements and serves as its column in
        			// every extraCoefficients row.
        			elements[c].phaseFlag = c;
        	    	// Pair coefficients start at zero until a cij tag sets them.
        	    	elements[c].extraCoefficients = new double [count];
		    		c++;
        		}
        		else
        			if (dbxml.getName().compareTo("cij")==0)
	        		{
	        			// Load ij coefficients
	        			for (int i=0;i<dbxml.getAttributeCount();i++)
	        			{
	        				// An attribute named "a_b" with value 0.1 sets a's entry for b and b's
	        				// entry for a to 0.1, keeping the matrix symmetric. Both names must
	        				// belong to elements read before this tag.
	        				String nn = dbxml.getAttributeName(i);
	        				String ns[] = nn.split("_");
	        				FluidProperties ip = findElement(ns[0]);
	        				FluidProperties jp = findElement(ns[1]);
	                		ip.extraCoefficients[jp.phaseFlag] = Double.parseDouble(dbxml.getAttributeValue(i));
	                		jp.extraCoefficients[ip.phaseFlag] = ip.extraCoefficients[jp.phaseFlag];
	        			}	        			
	        		}
        	} 
        	dbxml.next();
        	eventType = dbxml.getEventType();
        }
        dbxml.close();
				
		// Check if user data files exist, and, if so, load them (replacing elements with the same name)
		String folder =  Environment.getExternalStorageDirectory().getPath() + "/" + ct.getString(R.string.app_folder) + "/" + ct.getString(R.string.elems_folder);
		File efdir = new File(folder);
		// list() returns null when the folder is missing or unreadable, hence the null check
		// below.
		if (!efdir.isDirectory()) efdir.mkdirs();
		String [] files = efdir.list();
		if (files != null)
		{
			for (String i : files) 
			{
				// Only files that load successfully are merged, using the parsed element left in
				// propertyTable.root.
				if (host.propertyTable.loadFile(efdir.getPath() + "/" + i))
				{
					addOrUpdate (host.propertyTable.root);
				}
			}
		}
		return;
    }
	
    /**
     * Adds or replaces an element to the database
     * @param newelem the FluidProperties object to add
     */
    private void addOrUpdate (FluidProperties newelem)
    {
    
    	// Look for an existing element of the same name
    	int replace = -1;
    	// Names match ignoring case, and the last match wins.
    	for (int i=0;i<count;i++)
    	{
    		if (newelem.fluidName.equalsIgnoreCase(elements[i].fluidName)) replace = i;
    	}
    	
    	if (replace<0)
    	{
    		// Grows the array by one. Every row is extended to count+1 entries, keeping the
    		// existing pair coefficients; the new column starts at zero.
    		FluidProperties [] bkp = new FluidProperties[count+1];
	        for (int i=0;i<count;i++) 
	        {
	        	bkp[i] = elements[i];
	        	bkp[i].extraCoefficients = Arrays.copyOf(elements[i].extraCoefficients, count+1);
	        }
	        bkp[count] = new FluidProperties(newelem);
	        bkp[count].extraCoefficients = new double [count+1];
	        bkp[count].phaseFlag = count;
	        count += 1;
	        elements = bkp;        		
    	}
    	else
    	{
    		// The replacement keeps the same slot, so phaseFlag still equals its index. Its
    		// coefficient row starts again at zero.
    		elements[replace] = new FluidProperties(newelem);
    		elements[replace].extraCoefficients = new double [count];
	        elements[replace].phaseFlag = replace;
    	}
    }
    
    
    /**
     * Finds an element by name, ignoring case. Returns null if not found
     * @param pName the element name
     * @return the element
     */
    public final FluidProperties findElement (String pName)
    {
    	// Returns null when no name matches, and callers must check for it.
    	for (int i=0;i<count;i++)
    	{
    		if (elements[i].fluidName.compareToIgnoreCase(pName)==0) 
    		{
    			return elements[i];
    		}
    	}
    	return null;
    }
}
