/*
 * Copies a chosen database element into the property editor. The clicked position selects one
 * entry of settings.database.elements. Each of its 32 properties is written twice: once to the
 * matching editable entry, at positions 1 to 32, and once directly to propertyTable.root. Finally
 * a new PropListAdapter is set so the list shows the new values.
 */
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

	public void onClick(DialogInterface dialog, int which)
	{
		ElementSetLoader e = activity.settings.propertyTable;		
		// The click position is used directly as an index into database.elements, so the dialog's
		// items must be listed in that array's order.
		FluidProperties f = activity.settings.database.elements[which];
				
		// Entries 1 to 32 follow the same property order as the root assignments below, and entry
		// 0 is left untouched. Adding a property means extending both blocks at the same position.
		e.getElement(1).setFromDouble(f.criticalTemperature);
		e.getElement(2).setFromDouble(f.criticalPressure);
		e.getElement(3).setFromDouble(f.criticalVolume);
		e.getElement(4).setFromDouble(f.acentricFactor);
		e.getElement(5).setFromDouble(f.molarWeight);
		e.getElement(6).setFromDouble(f.hOffset);
		e.getElement(7).setFromDouble(f.idealHa);
		e.getElement(8).setFromDouble(f.idealHb);
		e.getElement(9).setFromDouble(f.idealHc);
		e.getElement(10).setFromDouble(f.idealHd);
		e.getElement(11).setFromDouble(f.idealHe);
		e.getElement(12).setFromDouble(f.idealHf);
		e.getElement(13).setFromDouble(f.idealSg);
		e.getElement(14).setFromDouble(f.tripleTemperature);
		e.getElement(15).setFromDouble(f.triplePressure);
		e.getElement(16).setFromDouble(f.polarFlag);
		e.getElement(17).setFromDouble(f.lam1);
		e.getElement(18).setFromDouble(f.lam2);
		e.getElement(19).setFromDouble(f.lam3);
		e.getElement(20).setFromDouble(f.lam4);
		e.getElement(21).setFromDouble(f.lam5);
		e.getElement(22).setFromDouble(f.lam6);
		e.getElement(23).setFromDouble(f.viscosityA);
		e.getElement(24).setFromDouble(f.viscosityB);
		e.getElement(25).setFromDouble(f.viscosityC);
		e.getElement(26).setFromDouble(f.viscosityD);
		e.getElement(27).setFromDouble(f.antoineA);
		e.getElement(28).setFromDouble(f.antoineB);
		e.getElement(29).setFromDouble(f.antoineC);
		e.getElement(30).setFromDouble(f.antoineD);
		e.getElement(31).setFromDouble(f.antoineE);
		e.getElement(32).setFromDouble(f.antoineF);

		// Root receives the same values directly from the element, so the numeric record matches
		// the entries set above once a selection is made.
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

		// A freshly built adapter makes the list redraw from the updated entries.
		activity.propertyListView.setAdapter(new PropListAdapter(activity));
	}
}
