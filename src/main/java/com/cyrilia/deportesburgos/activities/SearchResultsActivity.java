/*
 * Hosts a DayFragment over the whole content area and hands it the deporteCode, lugar and dia
 * extras exactly as the caller put them; ReservarFragment, for one, sends dia as dd/MM/yyyy.
 */
package com.cyrilia.deportesburgos.activities;

import android.os.Bundle;

import com.cyrilia.deportesburgos.DeportesBurgosApp;
import com.cyrilia.deportesburgos.fragments.DayFragment;
import com.cyrilia.deportesburgos.service.DeportesService;

import javax.inject.Inject;

/**
 * Muestra los resultados de una busqueda: deporteCode, lugar y dia llegan como extras
 */
public class SearchResultsActivity extends AbstractActivity {

	@Inject DeportesService deportesService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((DeportesBurgosApp)getApplication()).component().inject(this);

		DayFragment dayFragment = new DayFragment();
		dayFragment.init(getIntent().getStringExtra("deporteCode"), getIntent().getStringExtra("lugar"), getIntent().getStringExtra("dia"));
		// Replacing android.R.id.content puts the fragment where a content view would go, so the
		// activity needs no layout of its own.
		getSupportFragmentManager().beginTransaction().replace(android.R.id.content, dayFragment).commit();
	}
}
