package com.cyrilia.deportesburgos.modules;

import android.content.Context;

import com.cyrilia.deportesburgos.DeportesBurgosApp;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Module that exposes the application object to the graph. It must be built with the running
 * DeportesBurgosApp instance, because that instance is what gets bound as Context.
 */
@Module
public class AndroidModule {

	private final DeportesBurgosApp application;

    /**
     * We need to pass in the application in the constructor so we can later provide it to others.
     * @param application The application we are providing objects into
     */
    public AndroidModule(DeportesBurgosApp application) {
            this.application = application;
    }

    @Provides @Singleton
    Context provideApplicationContext() {
            // The application itself is the Context, so every injected Context lives as long as
            // the process.
            return application;
    }
}
