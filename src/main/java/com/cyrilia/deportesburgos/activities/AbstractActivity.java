/*
 * Base activity that reports a screen view to the application's analytics tracker each time it
 * starts, using the running subclass's canonical class name as the screen name.
 */
package com.cyrilia.deportesburgos.activities;

import android.support.v7.app.ActionBarActivity;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.cyrilia.deportesburgos.DeportesBurgosApp;

public class AbstractActivity extends ActionBarActivity {

	@Override
	protected void onStart() {
		super.onStart();
		Tracker t = getTracker();
		String path = getClass().getCanonicalName();
		t.setScreenName(path);
		t.send(new HitBuilders.AppViewBuilder().build());
	}

    public Tracker getTracker() {
        return ((DeportesBurgosApp)getApplication()).getTracker();
    }

}
