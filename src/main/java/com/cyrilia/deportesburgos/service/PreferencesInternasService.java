package com.cyrilia.deportesburgos.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.cyrilia.deportesburgos.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Service for working with internal preferences
 * Used for saving data like the last time we check for free spaces
 * 
 */
public class PreferencesInternasService {

	private Context context;
	
	/**
	 * Contructor only received the application {@link Context}
	 * @param context
	 */
	public PreferencesInternasService(Context context) {
		this.context = context;
	}

	/**
	 * Returns the internal preferences
	 * @return
	 */
	private SharedPreferences getPreferences() {
		// With readAgain false, the XML defaults are only written if they have never been applied
		// before. Existing values are never overwritten.
		PreferenceManager.setDefaultValues(context, R.xml.preferences_internas, false);
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * Returns true if we need to get the server for a new list of available spaces
	 * (no check saved yet, or the last one was before the start of the current month)
	 * @return
	 */
	public boolean isNecessaryNextCheckDate() {
		String lastCheckDateString = getPreferences().getString("lastCheckDate", null);
		if (lastCheckDateString == null) {
			return true;
		}
		try {
			// The stored value holds only the day, because it is written in dd/MM/yyyy. Example:
			// it is 10/05 and the stored date is 30/04, which is before 01/05 00:00, so the result
			// is true. A stored 01/05 parses to exactly 01/05 00:00, which is not before, so the
			// result is false.
			Date lastCheckDate = sdf.parse(lastCheckDateString);
			// Moves the calendar to midnight on day 1 of the current month, in the default time
			// zone.
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MILLISECOND, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MINUTE, 0);
			return lastCheckDate.before(calendar.getTime());
		} catch (ParseException e) {
			// A stored value that does not match dd/MM/yyyy surfaces as an unchecked exception,
			// not as a true or false result.
			throw new RuntimeException("Error checking last update date",e);
		}

	}
	
	/**
	 * Updates the last check date. Used after we got a new list of available spaces
	 */
	public void updateLastCheckDate() {
		SharedPreferences p = getPreferences();
		SharedPreferences.Editor editor = p.edit();
		editor.putString("lastCheckDate", sdf.format(new Date()));
		// commit writes synchronously and blocks until the value is stored.
		editor.commit();
	}

	/**
	 * Checks if it is the first time we start the App with the VersionCode passsed
	 * @param actualVersionCode
	 * @return
	 */
	public boolean isFirstTimeInVersionCode(int actualVersionCode) {
		String lastStartMessageVersionCodeString = getPreferences().getString("lastVersionCode", null);
		if (lastStartMessageVersionCodeString == null) {
			return true;
		}
		// A stored value that is not a decimal integer throws NumberFormatException.
		int lastStartMessageVersionCode = new Integer(lastStartMessageVersionCodeString);
		// Strictly greater, so running the same version again returns false. A lower version code
		// also returns false.
		return actualVersionCode > lastStartMessageVersionCode;
	}

	/**
	 * Updates the last version code
	 * @param actualVersionCode
	 */
	public void updateLastVersionCode(int actualVersionCode) {
		SharedPreferences p = getPreferences();
		SharedPreferences.Editor editor = p.edit();
		// Stored as decimal text because isFirstTimeInVersionCode reads it back with getString.
		editor.putString("lastVersionCode", new Integer(actualVersionCode).toString());
		editor.commit();
	}

	public void setContext(Context c) {
		context = c;
	}
	
	/**
	 * The same format is used for writing and parsing lastCheckDate. Changing it would make values
	 * already stored fail to parse.
	 */
	private static SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
}
