/*
 * Main screen where an action-bar spinner and a row of tab views choose the fragment shown in the
 * content area, and that fragment also drives the options menu, key handling, share and refresh.
 * On creation it injects services, may open the forum at a URL passed in the intent, checks the
 * remote app state in the background when due, and opens the change log on a new version code.
 * Each selection path sets activeFragment and then calls showActiveFragment.
 */
package com.cyrilia.deportesburgos.activities;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.cyrilia.deportesburgos.DeportesBurgosApp;
import com.cyrilia.deportesburgos.R;
import com.cyrilia.deportesburgos.fragments.AbstractMainFragment;
import com.cyrilia.deportesburgos.fragments.ForoFragment;
import com.cyrilia.deportesburgos.fragments.PiscinasFragment;
import com.cyrilia.deportesburgos.fragments.ReservarFragment;
import com.cyrilia.deportesburgos.fragments.ReservasFragment;
import com.cyrilia.deportesburgos.service.DeportesService;
import com.cyrilia.deportesburgos.service.DeportesServiceException;
import com.cyrilia.deportesburgos.service.NotificacionesService;
import com.cyrilia.deportesburgos.service.PreferencesInternasService;
import com.cyrilia.deportesburgos.service.PreferencesService;
import com.cyrilia.deportesburgos.utils.ViewUtils;

import javax.inject.Inject;

public class DeportesBurgosActivity extends AbstractActivity {
	@Inject DeportesService deportesService;
	@Inject PreferencesService preferencesService;
	@Inject PreferencesInternasService preferencesInternasService;
	@Inject NotificacionesService notificacionesService;
	
	ViewGroup tabsLayout;
	View tabReservar, tabMisReservas, tabPiscinas;
	
	private static final String TAG = "MAIN";

	/**
	 * Starts as the Reservar fragment so key and menu callbacks have a fragment before any tab is
	 * chosen.
	 */
	private AbstractMainFragment activeFragment = ReservarFragment.getFragment();

	final Handler mHandler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((DeportesBurgosApp)getApplication()).component().inject(this);

		setContentView(R.layout.activity_main);
		
		tabsLayout = (ViewGroup)findViewById(R.id.tabsLayout);
		tabReservar = findViewById(R.id.tabReservar);
		tabMisReservas = findViewById(R.id.tabMisReservas);
		tabPiscinas = findViewById(R.id.tabPiscinas);
		
		notificacionesService.init();
		
		// List navigation of the action bar: items 0 to 2 are the tabs, 3 is the forum
		getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		getSupportActionBar().setListNavigationCallbacks(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item,
				new String[] {"Reservar", "Mis reservas", "Piscinas", "Foro"}), new ActionBar.OnNavigationListener() {
			@Override
			public boolean onNavigationItemSelected(int itemPosition, long itemId) {
				if(itemPosition == 3) {
					activeFragment = ForoFragment.getFragment();
					showActiveFragment();
				} else {
					// Positions 0 to 2 index Tab.values(), so the spinner labels must keep the
					// order of the Tab constants: position 1 gives MIS_RESERVAS.
					setOptionSelected(Tab.values()[itemPosition]);
				}
				return true;
			}
		});

		String foroUrl = getIntent().getStringExtra("foroUrl");
		if(foroUrl != null) {
			// The URL is stored on the forum fragment first, then item 3 is selected so the forum
			// is shown instead of Reservar.
			ForoFragment.getFragment().setNextNavigationUrl(foroUrl);
			getSupportActionBar().setSelectedNavigationItem(3);
		}
		
		// The state check runs only when due, on a separate thread. A state other than "OK", or a
		// service error, is rethrown unchecked on that thread, which under Android's default
		// handler ends the app. The check date is updated only after "OK", so a failed check runs
		// again on the next start.
		if(preferencesInternasService.isNecessaryNextCheckDate()) {
			Thread thread = new Thread() {
				@Override
				public void run() {
					try {
						String state = deportesService.getAppState();
						if(!"OK".equals(state)) {
							throw new RuntimeException("Cerramos la aplicación porque el estado de la app según dropbox es: "+state);
						}
						preferencesInternasService.updateLastCheckDate();
					} catch (DeportesServiceException e) {
						Log.e(TAG, "error: "+e.getMessage(), e);
						throw new RuntimeException("Error en la carga del estado de la aplicación desde dropbox", e);
					}
				}
			};
			thread.start();
		}
		
		try {
			PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			int versionCode = pinfo.versionCode;
			// The change log opens when this version code has not been seen; recording the code
			// afterwards keeps it from opening again on later starts.
			if(preferencesInternasService.isFirstTimeInVersionCode(versionCode)) {
				startActivity(new Intent(this, ChangeLogActivity.class));
			}
			preferencesInternasService.updateLastVersionCode(versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			Toast.makeText(this, "Error obteniendo el versionCode de la aplicacion: "+e.getMessage(), Toast.LENGTH_LONG).show();
		}
		
		tabReservar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setOptionSelected(Tab.RESERVAR);
			}
		});
		
		tabMisReservas.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setOptionSelected(Tab.MIS_RESERVAS);
			}
		});
		
		tabPiscinas.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setOptionSelected(Tab.PISCINAS);
			}
		});

		// Reservar is the tab shown at start, unless a forum link has selected navigation item 3.
		if(foroUrl == null) {
			setOptionSelected(Tab.RESERVAR);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The active fragment gets the key first; the default handling runs only when it returns
		// false.
		if(activeFragment.onKeyDown(keyCode, event)) {
			return true;
		}
	    return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		// Each fragment type has its own menu resource; an unmatched type leaves the menu empty.
		if(activeFragment instanceof ReservarFragment) {
			inflater.inflate(R.menu.menu, menu);
		} else if(activeFragment instanceof ReservasFragment) {
			inflater.inflate(R.menu.menu_misreservas, menu);
		} else if(activeFragment instanceof PiscinasFragment) {
			inflater.inflate(R.menu.menu_piscinas, menu);
		} else if(activeFragment instanceof ForoFragment) {
			inflater.inflate(R.menu.menu_foro, menu);
		}
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Share and refresh act on whichever fragment is active; other items fall to the
		// superclass, whose result is returned.
		boolean handled = true;
		switch (item.getItemId()) {
		case R.id.preferences:
			Intent preferences = new Intent(this, PreferencesFromXml.class); 
			startActivity(preferences);
			break;
		case R.id.share:
			activeFragment.share();
			break;
		case R.id.refresh:
			activeFragment.refresh();
			break;
		default:
			handled = super.onOptionsItemSelected(item);
			break;
		}
		return handled;
	}
	
	/**
	 * Any tab other than MIS_RESERVAS or PISCINAS, null included, selects Reservar. Every child of
	 * tabsLayout is reset to the unselected background before the chosen view is highlighted.
	 */
	private void setOptionSelected(Tab tab) {
		View selected;
		if(Tab.MIS_RESERVAS.equals(tab)) {
			selected = tabMisReservas;
			activeFragment = ReservasFragment.getFragment();
		} else if(Tab.PISCINAS.equals(tab)) {
			selected = tabPiscinas;
			activeFragment = PiscinasFragment.getFragment();
		} else {
			selected = tabReservar;
			activeFragment = ReservarFragment.getFragment();
		}
		
		int childCount = tabsLayout.getChildCount();
		for(int n = 0;n < childCount;n++) {
			View view = tabsLayout.getChildAt(n);
			setBackgroundNotSelected(view);
		}
		setBackgroundSelected(selected);
		showActiveFragment();
	}

	private void showActiveFragment() {
		// replace drops the previous fragment in fragmentContent; invalidateOptionsMenu makes
		// onCreateOptionsMenu run again so the menu matches the new fragment.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fragmentContent, activeFragment).commit();
		
		invalidateOptionsMenu();
	}

	private void setBackgroundNotSelected(View view) {
		ViewUtils.applyBackgroundResource(view, R.drawable.filter_option);
	}

	private void setBackgroundSelected(View view) {
		ViewUtils.applyBackgroundResource(view, R.drawable.background_filter_selected);
	}
	
	enum Tab {
		RESERVAR, MIS_RESERVAS, PISCINAS;
	}

}
