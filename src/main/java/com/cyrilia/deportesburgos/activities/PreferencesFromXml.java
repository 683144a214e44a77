/*
 * Settings screen built wholly from the preferences XML resource; PreferenceActivity inflates it
 * and stores the values in the default shared preferences on its own.
 */
package com.cyrilia.deportesburgos.activities;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.cyrilia.deportesburgos.R;

/**
 * Pantalla de ajustes: DNI, contraseña, deporte y lugar por defecto
 */
public class PreferencesFromXml extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
