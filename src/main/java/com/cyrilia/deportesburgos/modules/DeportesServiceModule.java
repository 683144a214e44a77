/*
 * Dagger module that builds the app's service layer; each binding is marked @Singleton, so a
 * component reuses one instance per type. DeportesService is put together from the Context, which
 * AndroidModule supplies, plus PreferencesService, NotificacionesService, IHttpClientFactory and
 * DeportesParser, all bound here. Because of that scope, IntentUtils gets the same
 * NotificacionesService instance as DeportesService.
 */
package com.cyrilia.deportesburgos.modules;

import android.content.Context;

import com.cyrilia.deportesburgos.service.DeportesParser;
import com.cyrilia.deportesburgos.service.DeportesService;
import com.cyrilia.deportesburgos.service.HttpClientFactory;
import com.cyrilia.deportesburgos.service.IHttpClientFactory;
import com.cyrilia.deportesburgos.service.NotificacionesService;
import com.cyrilia.deportesburgos.service.PreferencesInternasService;
import com.cyrilia.deportesburgos.service.PreferencesService;
import com.cyrilia.deportesburgos.utils.IntentUtils;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class DeportesServiceModule {

    /**
     * Dagger resolves the five arguments from the other bindings before calling this, and the
     * method passes them on in the same order as the constructor.
     */
    @Provides @Singleton
    DeportesService provideDeportesService(Context context, PreferencesService preferencesService, NotificacionesService notificacionesService, IHttpClientFactory httpClientFactory, DeportesParser deportesParser) {
    	return new DeportesService(context,preferencesService,notificacionesService,httpClientFactory,deportesParser);
    }

    @Provides @Singleton
    DeportesParser provideDeportesParser() {
    	return new DeportesParser();
    }

    /**
     * Binds the interface to HttpClientFactory, so anything that depends on IHttpClientFactory
     * gets one that creates CustomHttpClient instances.
     */
    @Provides @Singleton
    IHttpClientFactory provideHttpClientFactory() {
    	return new HttpClientFactory();
    }

    @Provides @Singleton
    PreferencesService providePreferencesService(Context context) {
    	return new PreferencesService(context);
    }

    @Provides @Singleton
    PreferencesInternasService providePreferencesInternasService(Context context) {
    	return new PreferencesInternasService(context);
    }

    @Provides @Singleton
    NotificacionesService provideNotificacionesService() {
    	return new NotificacionesService();
    }

    @Provides @Singleton
    IntentUtils provideIntentUtils(NotificacionesService notificacionesService) {
    	return new IntentUtils(notificacionesService);
    }

}
