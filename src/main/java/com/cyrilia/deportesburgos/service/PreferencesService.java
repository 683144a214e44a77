/*
 * Reads and writes user settings in the app's default SharedPreferences: login credentials and the
 * saved positions of two spinners. Every accessor goes through getPreferences, which first applies
 * the defaults from R.xml.preferences and then returns the store. Spinner positions are kept as
 * strings and converted to and from int on each read and write.
 */
package com.cyrilia.deportesburgos.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.cyrilia.deportesburgos.R;

import javax.inject.Inject;

/**
 * Service for preferences
 * 
 */
public class PreferencesService {

	public final String DEFAULT_ACTIVITY = "default_activity";
	public final String DEFAULT_PLACE = "default_place";
	private static final String DNI = "dni";
	private static final String PASSWORD = "password";
	private Context context;

	@Inject
	public PreferencesService(Context context) {
		this.context = context;
	}

	/**
	 * Returns the user preferences
	 * @return
	 */
	private SharedPreferences getPreferences() {
		// Because readAgain is false, the XML defaults are written only once, so later calls leave
		// the user's changed values alone.
		PreferenceManager.setDefaultValues(context, R.xml.preferences, false);
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * Returns the DNI of the user
	 * @return
	 */
	public String getDni() {
		String dni = getPreferences().getString(DNI, "");
		return dni.trim();
	}
	
	/**
	 * Returns the password of the user
	 * @return
	 */
	public String getPassword() {
		String password = getPreferences().getString(PASSWORD, "");
		return password.trim();
	}
	
	/**
	 * Returns true if the DNI and the password are configured
	 * @return
	 */
	public boolean isLoginConfigured() {
		// getDni and getPassword default to an empty string and trim, so a value of only spaces
		// also counts as not configured.
		return !"".equals(getDni()) && !"".equals(getPassword());
	}
	
	public int getDeportesSpinnerPositionItem() {
		// Parsed with new Integer, so a stored "3" gives 3, an absent key gives 0, and non-numeric
		// text throws NumberFormatException.
		String defaultActivityIndex = getPreferences().getString(DEFAULT_ACTIVITY, "0");
		return new Integer(defaultActivityIndex);
	}
	
	public int getLugaresSpinnerPositionItem() {
		String defaultPlaceIndex = getPreferences().getString(DEFAULT_PLACE, "0");
		return new Integer(defaultPlaceIndex);
	}
	
	public void setDeportesSpinnerPositionItem(int pos) {
		SharedPreferences p = getPreferences();
		SharedPreferences.Editor editor = p.edit();
		editor.putString(DEFAULT_ACTIVITY, new Integer(pos).toString());
		editor.commit();
	}
	
	public void setLugaresSpinnerPositionItem(int pos) {
		SharedPreferences p = getPreferences();
		SharedPreferences.Editor editor = p.edit();
		editor.putString(DEFAULT_PLACE, new Integer(pos).toString());
		editor.commit();
	}

}
