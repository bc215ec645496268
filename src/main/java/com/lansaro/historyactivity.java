package com.lansaro;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.garrivia.R;

public class historyactivity extends android.support.v7.a.aa
	implements EnthalpVaporClickListener, HistoryCallbacks
{

	/**
	 * Makes a fresh instance of the fragment's class by reflection, so the class needs an
	 * accessible no-argument constructor. Any failure becomes a RuntimeException that names the
	 * class.
	 */
	private android.support.v4.b.q_2 recreateFragment(android.support.v4.b.q_2 original)
	{
		try
		{
			Object obj = original.getClass().newInstance();
			((android.support.v4.b.q_2) (obj)).a(d().a(original));
			return ((android.support.v4.b.q_2) (obj));
		}
		catch(Exception exception)
		{
			throw new RuntimeException((new StringBuilder()).append("Cannot reinstantiate fragment ").append(original.getClass().getName()).toString(), exception);
		}
	}
	@Override
	public final void onTextPicked(String s)
	{
		d().d();
		CalculatorFragment.insertText(s);
		finish();
	}

	@Override
	public final void onBackRequested()
	{
		d().c();
	}
	@Override
	public void onBackPressed()
	{
		finish();
	}
	@Override
	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		setContentView(R.layout.frag_hist);
		Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar2);
		a(toolbar);
		e().a().a("");
		// The "histFragment" tag is used for this lookup and for both adds, so all three must
		// match or a second fragment would be added.
		fragment = (UiHelper)d().a("histFragment");
		if(fragment == null)
		{
			fragment = new UiHelper();
			android.support.v4.b.ar ar1 = d().a();
			ar1.b(R.id.fragment_container2, fragment, "histFragment");
			ar1.c();
			ar1.e();
		} 
		else if(fragment.k())
		{
			d().c();
		} else
		{
			android.support.v4.b.ar ar1 = d().a();
			ar1.c(fragment);
			ar1.b(R.id.fragment_container2, recreateFragment(fragment), "histFragment");
			ar1.c();
			ar1.e();
		}
	}

	UiHelper fragment;
}
