/*
 * Application class that builds the dependency component once in onCreate and hands it out through
 * component(). It creates a single analytics Tracker the first time one is requested and tells
 * lite builds apart by package name.
 */
package com.cyrilia.deportesburgos;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.cyrilia.deportesburgos.activities.DeportesBurgosActivity;
import com.cyrilia.deportesburgos.activities.DetallePiscinaActivity;
import com.cyrilia.deportesburgos.activities.ResumenReservaActivity;
import com.cyrilia.deportesburgos.activities.SearchResultsActivity;
import com.cyrilia.deportesburgos.activities.UrlCalendarInterceptorActivity;
import com.cyrilia.deportesburgos.fragments.DayFragment;
import com.cyrilia.deportesburgos.fragments.ForoFragment;
import com.cyrilia.deportesburgos.fragments.PiscinasFragment;
import com.cyrilia.deportesburgos.fragments.ReservarFragment;
import com.cyrilia.deportesburgos.fragments.ReservasFragment;
import com.cyrilia.deportesburgos.modules.AndroidModule;
import com.cyrilia.deportesburgos.modules.DeportesServiceModule;

import dagger.Component;

import javax.inject.Singleton;

public class DeportesBurgosApp extends Application {

    @Singleton
    @Component(modules = {AndroidModule.class, DeportesServiceModule.class})
    public interface ApplicationComponent {
        void inject(DeportesBurgosApp app);
        void inject(DeportesBurgosActivity activity);
        void inject(ReservarFragment fragment);
        void inject(SearchResultsActivity searchResultsActivity);
        void inject(DayFragment dayFragment);
        void inject(PiscinasFragment piscinasFragment);
        void inject(ReservasFragment reservasFragment);
        void inject(DetallePiscinaActivity detallePiscinaActivity);
        void inject(ResumenReservaActivity resumenReservaActivity);
        void inject(ForoFragment foroFragment);
        void inject(UrlCalendarInterceptorActivity urlCalendarInterceptorActivity);
    }

    /**
     * Created lazily by getTracker and null until then.
     */
    Tracker tracker;

    /**
     * Null until onCreate has run, so component() returns null if called earlier.
     */
    private ApplicationComponent component;

    @Override
    public void onCreate() {
        super.onCreate();

        // AndroidModule receives this application as its context source, which the component
        // shares across all services.
        component = DaggerDeportesBurgosApp_ApplicationComponent
                .builder()
                .androidModule(new AndroidModule(this))
                .deportesServiceModule(new DeportesServiceModule())
                .build();
        // The component's application injector is a no-op, so this call injects no fields.
        component().inject(this);
    }


    public ApplicationComponent component() {
        return component;
    }

    /**
     * Synchronized so two threads asking at once cannot both see null and each create a tracker;
     * after the first call the same Tracker is always returned.
     */
    synchronized public Tracker getTracker() {
        if (this.tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            this.tracker = analytics.newTracker(R.xml.global_tracker);
        }
        return tracker;
    }

    /**
     * True when the lowercased package name contains "lite" anywhere, e.g. "com.example.App.Lite"
     * gives true and "com.example.app" gives false.
     */
    public static boolean isVersionLite(Context context) {
        return context.getPackageName().toLowerCase().contains("lite");
    }
}
