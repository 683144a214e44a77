/*
 * Search form for free courts, with spinners for sport and place and a date picker. Spinner
 * positions are restored from PreferencesService and saved back on every selection. The search
 * button maps the positions to codes through the deportes_codes and lugares_codes arrays and
 * formats the date, then starts SearchResultsActivity with these as extras. getFragment hands out
 * one shared instance.
 */
package com.cyrilia.deportesburgos.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.Spinner;

import com.cyrilia.deportesburgos.DeportesBurgosApp;
import com.cyrilia.deportesburgos.R;
import com.cyrilia.deportesburgos.activities.SearchResultsActivity;
import com.cyrilia.deportesburgos.service.DeportesService;
import com.cyrilia.deportesburgos.service.PreferencesService;

import java.util.Locale;

import javax.inject.Inject;

/**
 * Busqueda de pistas libres: deporte, lugar y dia
 */
public class ReservarFragment extends AbstractMainFragment {

	@Inject DeportesService deportesService;
	@Inject PreferencesService preferencesService;

	/**
	 * Created on the first getFragment call; every later call returns this same object.
	 */
	private static ReservarFragment fragment;

	public static ReservarFragment getFragment() {
		if (ReservarFragment.fragment == null) {
			ReservarFragment.fragment = new ReservarFragment();
		}
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		((DeportesBurgosApp) getActivity().getApplication()).component().inject(this);
		View view = inflater.inflate(R.layout.reservar, container, false);

		final Spinner spinnerDeportes = (Spinner) view.findViewById(R.id.spinnerDeportes);
		final Spinner spinnerLugares = (Spinner) view.findViewById(R.id.spinnerLugares);
		final DatePicker datePickerDia = (DatePicker) view.findViewById(R.id.datePickerDia);

		// The user's last choice, or the default of the preferences, is kept as spinner position
		spinnerDeportes.setSelection(preferencesService.getDeportesSpinnerPositionItem());
		spinnerLugares.setSelection(preferencesService.getLugaresSpinnerPositionItem());
		// The saved positions are set before the listeners are attached, so restoring them does
		// not itself trigger a save; Android may still report the initial selection once laid out,
		// which writes back the same position.
		spinnerDeportes.setOnItemSelectedListener(new SpinnerPositionListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
				preferencesService.setDeportesSpinnerPositionItem(position);
			}
		});
		spinnerLugares.setOnItemSelectedListener(new SpinnerPositionListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
				preferencesService.setLugaresSpinnerPositionItem(position);
			}
		});

		view.findViewById(R.id.buttonBuscar).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), SearchResultsActivity.class);
				// The selected position indexes the codes array, which has to line up with the
				// spinner's entries: position 2 picks the third code.
				intent.putExtra("deporteCode", getResources().getStringArray(R.array.deportes_codes)[spinnerDeportes.getSelectedItemPosition()]);
				intent.putExtra("lugar", getResources().getStringArray(R.array.lugares_codes)[spinnerLugares.getSelectedItemPosition()]);
				// dd/MM/yyyy, as the search results write their dates
				intent.putExtra("dia", String.format(Locale.US, "%02d/%02d/%04d", datePickerDia.getDayOfMonth(), datePickerDia.getMonth() + 1, datePickerDia.getYear()));
				startActivity(intent);
			}
		});
		return view;
	}

	@Override
	public void refresh() {
	}

	/**
	 * Base listener that ignores a cleared selection, leaving only onItemSelected for the two
	 * anonymous subclasses to write.
	 */
	private abstract static class SpinnerPositionListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}
}
