package com.valritor.thermodroidfree;

import android.content.DialogInterface;

final class ElementSelectListener2
	implements android.content.DialogInterface.OnClickListener
{

	final ThermodroidActivity activity;

	ElementSelectListener2(ThermodroidActivity a)
	{
		activity = a;
	}

	/**
	 * which indexes elementDatabase.elements. Entries 1 to 32 receive the element's fields in a
	 * fixed order, and entry 0 is left unchanged.
	 */
	public void onClick(DialogInterface dialog, int which)
	{
		ElementSetLoader e = activity.settings.propertyTable;		
		FluidProperties f = activity.settings.elementDatabase.elements[which];
				
		e.getEntry(1).setValue(f.criticalTemperature);
		e.getEntry(2).setValue(f.criticalPressure);
		e.getEntry(3).setValue(f.criticalVolume);
		e.getEntry(4).setValue(f.acentricFactor);
		e.getEntry(5).setValue(f.molarWeight);
		e.getEntry(6).setValue(f.hOffset);
		e.getEntry(7).setValue(f.idealHa);
		e.getEntry(8).setValue(f.idealHb);
		e.getEntry(9).setValue(f.idealHc);
		e.getEntry(10).setValue(f.idealHd);
		e.getEntry(11).setValue(f.idealHe);
		e.getEntry(12).setValue(f.idealHf);
		e.getEntry(13).setValue(f.idealSg);
		e.getEntry(14).setValue(f.tripleTemperature);
		e.getEntry(15).setValue(f.triplePressure);
		e.getEntry(16).setValue(f.polarFlag);
		e.getEntry(17).setValue(f.lam1);
		e.getEntry(18).setValue(f.lam2);
		e.getEntry(19).setValue(f.lam3);
		e.getEntry(20).setValue(f.lam4);
		e.getEntry(21).setValue(f.lam5);
		e.getEntry(22).setValue(f.lam6);
		e.getEntry(23).setValue(f.viscosityA);
		e.getEntry(24).setValue(f.viscosityB);
		e.getEntry(25).setValue(f.viscosityC);
		e.getEntry(26).setValue(f.viscosityD);
		e.getEntry(27).setValue(f.antoineA);
		e.getEntry(28).setValue(f.antoineB);
		e.getEntry(29).setValue(f.antoineC);
		e.getEntry(30).setValue(f.antoineD);
		e.getEntry(31).setValue(f.antoineE);
		e.getEntry(32).setValue(f.antoineF);

		// root receives the same values so it matches the displayed entries. Adding a field means
		// updating both lists and the entry numbering.
		e.root.criticalTemperature = f.criticalTemperature;
		e.root.criticalPressure = f.criticalPressure;
		e.root.criticalVolume = f.criticalVolume;
		e.root.acentricFactor = f.acentricFactor;
		e.root.molarWeight = f.molarWeight;
		e.root.hOffset = f.hOffset;
		e.root.idealHa = f.idealHa;
		e.root.idealHb = f.idealHb;
		e.root.idealHc = f.idealHc;
		e.root.idealHd = f.idealHd;
		e.root.idealHe = f.idealHe;
		e.root.idealHf = f.idealHf;
		e.root.idealSg = f.idealSg;
		e.root.tripleTemperature = f.tripleTemperature;
		e.root.triplePressure = f.triplePressure;
		e.root.polarFlag = f.polarFlag;
		e.root.lam1 = f.lam1;
		e.root.lam2 = f.lam2;
		e.root.lam3 = f.lam3;
		e.root.lam4 = f.lam4;
		e.root.lam5 = f.lam5;
		e.root.lam6 = f.lam6;
		e.root.viscosityA = f.viscosityA;
		e.root.viscosityB = f.viscosityB;
		e.root.viscosityC = f.viscosityC;
		e.root.viscosityD = f.viscosityD;
		e.root.antoineA = f.antoineA;
		e.root.antoineB = f.antoineB;
		e.root.antoineC = f.antoineC;
		e.root.antoineD = f.antoineD;
		e.root.antoineE = f.antoineE;
		e.root.antoineF = f.antoineF;

		// A new adapter is set so the list shows the copied values.
		activity.propertyListView.setAdapter(new PropListAdapter(activity));
	}
}
