/*
 * Builds the application's object graph for dependency injection. The Builder collects the two
 * modules, and initialize creates one provider per service and one members injector per activity
 * or fragment type. Each inject method then hands its target to the matching injector. Every
 * service provider is wrapped in ScopedProvider, so each service is created on first request and
 * that one instance is shared by all injectors in this component. Services reach each other only
 * through these provider fields: the context provider feeds the preferences and DeportesService
 * providers, and notifications feed IntentUtils.
 */
package com.cyrilia.deportesburgos;

import android.content.Context;

import com.cyrilia.deportesburgos.activities.DeportesBurgosActivity;
import com.cyrilia.deportesburgos.activities.DeportesBurgosActivity_MembersInjector;
import com.cyrilia.deportesburgos.activities.DetallePiscinaActivity;
import com.cyrilia.deportesburgos.activities.DetallePiscinaActivity_MembersInjector;
import com.cyrilia.deportesburgos.activities.ResumenReservaActivity;
import com.cyrilia.deportesburgos.activities.ResumenReservaActivity_MembersInjector;
import com.cyrilia.deportesburgos.activities.SearchResultsActivity;
import com.cyrilia.deportesburgos.activities.SearchResultsActivity_MembersInjector;
import com.cyrilia.deportesburgos.activities.UrlCalendarInterceptorActivity;
import com.cyrilia.deportesburgos.activities.UrlCalendarInterceptorActivity_MembersInjector;
import com.cyrilia.deportesburgos.fragments.DayFragment;
import com.cyrilia.deportesburgos.fragments.DayFragment_MembersInjector;
import com.cyrilia.deportesburgos.fragments.ForoFragment;
import com.cyrilia.deportesburgos.fragments.ForoFragment_MembersInjector;
import com.cyrilia.deportesburgos.fragments.PiscinasFragment;
import com.cyrilia.deportesburgos.fragments.PiscinasFragment_MembersInjector;
import com.cyrilia.deportesburgos.fragments.ReservarFragment;
import com.cyrilia.deportesburgos.fragments.ReservarFragment_MembersInjector;
import com.cyrilia.deportesburgos.fragments.ReservasFragment;
import com.cyrilia.deportesburgos.fragments.ReservasFragment_MembersInjector;
import com.cyrilia.deportesburgos.modules.AndroidModule;
import com.cyrilia.deportesburgos.modules.AndroidModule_ProvideApplicationContextFactory;
import com.cyrilia.deportesburgos.modules.DeportesServiceModule;
import com.cyrilia.deportesburgos.modules.DeportesServiceModule_ProvideDeportesParserFactory;
import com.cyrilia.deportesburgos.modules.DeportesServiceModule_ProvideDeportesServiceFactory;
import com.cyrilia.deportesburgos.modules.DeportesServiceModule_ProvideHttpClientFactoryFactory;
import com.cyrilia.deportesburgos.modules.DeportesServiceModule_ProvideIntentUtilsFactory;
import com.cyrilia.deportesburgos.modules.DeportesServiceModule_ProvideNotificacionesServiceFactory;
import com.cyrilia.deportesburgos.modules.DeportesServiceModule_ProvidePreferencesInternasServiceFactory;
import com.cyrilia.deportesburgos.modules.DeportesServiceModule_ProvidePreferencesServiceFactory;
import com.cyrilia.deportesburgos.service.DeportesParser;
import com.cyrilia.deportesburgos.service.DeportesService;
import com.cyrilia.deportesburgos.service.IHttpClientFactory;
import com.cyrilia.deportesburgos.service.NotificacionesService;
import com.cyrilia.deportesburgos.service.PreferencesInternasService;
import com.cyrilia.deportesburgos.service.PreferencesService;
import com.cyrilia.deportesburgos.utils.IntentUtils;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerDeportesBurgosApp_ApplicationComponent
    implements DeportesBurgosApp.ApplicationComponent {
  /**
   * Context provider backed by AndroidModule; the PreferencesService, PreferencesInternasService
   * and DeportesService providers all read the context through it.
   */
  private Provider<Context> provideApplicationContextProvider;
  private Provider<PreferencesService> providePreferencesServiceProvider;
  /**
   * One injector per target type, built once in initialize and reused by every inject call for
   * that type; each holds only the providers its target needs.
   */
  private MembersInjector<DeportesBurgosActivity> deportesBurgosActivityMembersInjector;
  private MembersInjector<ReservarFragment> reservarFragmentMembersInjector;
  private MembersInjector<SearchResultsActivity> searchResultsActivityMembersInjector;
  private MembersInjector<DayFragment> dayFragmentMembersInjector;
  private MembersInjector<PiscinasFragment> piscinasFragmentMembersInjector;
  private MembersInjector<ReservasFragment> reservasFragmentMembersInjector;
  private MembersInjector<DetallePiscinaActivity> detallePiscinaActivityMembersInjector;
  private MembersInjector<ResumenReservaActivity> resumenReservaActivityMembersInjector;
  private MembersInjector<ForoFragment> foroFragmentMembersInjector;
  private MembersInjector<UrlCalendarInterceptorActivity>
      urlCalendarInterceptorActivityMembersInjector;
  private Provider<NotificacionesService> provideNotificacionesServiceProvider;
  private Provider<IntentUtils> provideIntentUtilsProvider;
  /**
   * Shared DeportesService provider, which depends on five other providers, so it must be built
   * after all of them.
   */
  private Provider<DeportesService> provideDeportesServiceProvider;
  private Provider<PreferencesInternasService> providePreferencesInternasServiceProvider;
  private Provider<IHttpClientFactory> provideHttpClientFactoryProvider;
  private Provider<DeportesParser> provideDeportesParserProvider;

  /**
   * Private, so build is the only way to get an instance, and initialize always runs before any
   * inject method can be called.
   */
  private DaggerDeportesBurgosApp_ApplicationComponent(Builder builder) {
    // Only checked when assertions are enabled; build always passes its own Builder.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each factory and injector keeps the provider objects passed to it when created,
   * so a provider field must be assigned before anything that takes it. For example,
   * provideIntentUtilsProvider is assigned before the ReservasFragment, ResumenReservaActivity,
   * ForoFragment and UrlCalendarInterceptorActivity injectors; moved after them, those injectors
   * would capture null.
   */
  private void initialize(final Builder builder) {

    // ScopedProvider keeps the first value the factory returns, so every later get yields the same
    // Context.
    this.provideApplicationContextProvider =
        ScopedProvider.create(AndroidModule_ProvideApplicationContextFactory.create(builder.androidModule));

    // Needs the context provider, which is why it comes right after it.
    this.providePreferencesServiceProvider =
        ScopedProvider.create(DeportesServiceModule_ProvidePreferencesServiceFactory.create(
            builder.deportesServiceModule, provideApplicationContextProvider));

    this.provideNotificacionesServiceProvider =
        ScopedProvider.create(
            DeportesServiceModule_ProvideNotificacionesServiceFactory.create(
                builder.deportesServiceModule));

    this.provideHttpClientFactoryProvider =
        ScopedProvider.create(
            DeportesServiceModule_ProvideHttpClientFactoryFactory.create(
                builder.deportesServiceModule));

    this.provideDeportesParserProvider =
        ScopedProvider.create(
            DeportesServiceModule_ProvideDeportesParserFactory.create(
                builder.deportesServiceModule));

    // Takes the context, preferences, notifications, HTTP client factory and parser providers. All
    // five are assigned above, and the same shared instances reach the service and the injectors.
    this.provideDeportesServiceProvider =
        ScopedProvider.create(DeportesServiceModule_ProvideDeportesServiceFactory.create(
            builder.deportesServiceModule,
            provideApplicationContextProvider,
            providePreferencesServiceProvider,
            provideNotificacionesServiceProvider,
            provideHttpClientFactoryProvider,
            provideDeportesParserProvider));

    // Also built on the shared Context, independent of DeportesService.
    this.providePreferencesInternasServiceProvider =
        ScopedProvider.create(
            DeportesServiceModule_ProvidePreferencesInternasServiceFactory.create(
                builder.deportesServiceModule, provideApplicationContextProvider));

    // The noOp first argument is the supertype injector, so no fields declared in superclasses are
    // injected; only the four providers listed after it are used.
    this.deportesBurgosActivityMembersInjector =
        DeportesBurgosActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            provideDeportesServiceProvider,
            providePreferencesServiceProvider,
            providePreferencesInternasServiceProvider,
            provideNotificacionesServiceProvider);

    this.reservarFragmentMembersInjector =
        ReservarFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideDeportesServiceProvider,
            providePreferencesServiceProvider);

    this.searchResultsActivityMembersInjector =
        SearchResultsActivity_MembersInjector.create(
            MembersInjectors.noOp(), provideDeportesServiceProvider);

    this.dayFragmentMembersInjector =
        DayFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideDeportesServiceProvider,
            providePreferencesServiceProvider,
            provideNotificacionesServiceProvider);

    this.piscinasFragmentMembersInjector =
        PiscinasFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideDeportesServiceProvider,
            provideNotificacionesServiceProvider);

    // Depends only on the notifications provider and is placed here so it exists before the four
    // injectors below that take it.
    this.provideIntentUtilsProvider =
        ScopedProvider.create(
            DeportesServiceModule_ProvideIntentUtilsFactory.create(
                builder.deportesServiceModule, provideNotificacionesServiceProvider));

    this.reservasFragmentMembersInjector =
        ReservasFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideDeportesServiceProvider,
            providePreferencesServiceProvider,
            provideNotificacionesServiceProvider,
            provideIntentUtilsProvider);

    this.detallePiscinaActivityMembersInjector =
        DetallePiscinaActivity_MembersInjector.create(
            MembersInjectors.noOp(), provideNotificacionesServiceProvider);

    this.resumenReservaActivityMembersInjector =
        ResumenReservaActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            provideNotificacionesServiceProvider,
            provideIntentUtilsProvider);

    this.foroFragmentMembersInjector =
        ForoFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideNotificacionesServiceProvider,
            provideIntentUtilsProvider);

    this.urlCalendarInterceptorActivityMembersInjector =
        UrlCalendarInterceptorActivity_MembersInjector.create(
            MembersInjectors.noOp(), provideIntentUtilsProvider);
  }

  /**
   * Nothing is injected into the application object: the no-op injector leaves its fields
   * untouched, so DeportesBurgosApp gets no services from this call.
   */
  @Override
  public void inject(DeportesBurgosApp application) {
    MembersInjectors.noOp().injectMembers(application);
  }

  /**
   * Each remaining inject method just forwards its argument to the injector prepared in initialize
   * for that exact type.
   */
  @Override
  public void inject(DeportesBurgosActivity activity) {
    deportesBurgosActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ReservarFragment fragment) {
    reservarFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(SearchResultsActivity searchResultsActivity) {
    searchResultsActivityMembersInjector.injectMembers(searchResultsActivity);
  }

  @Override
  public void inject(DayFragment dayFragment) {
    dayFragmentMembersInjector.injectMembers(dayFragment);
  }

  @Override
  public void inject(PiscinasFragment piscinasFragment) {
    piscinasFragmentMembersInjector.injectMembers(piscinasFragment);
  }

  @Override
  public void inject(ReservasFragment reservasFragment) {
    reservasFragmentMembersInjector.injectMembers(reservasFragment);
  }

  @Override
  public void inject(DetallePiscinaActivity detallePiscinaActivity) {
    detallePiscinaActivityMembersInjector.injectMembers(detallePiscinaActivity);
  }

  @Override
  public void inject(ResumenReservaActivity resumenReservaActivity) {
    resumenReservaActivityMembersInjector.injectMembers(resumenReservaActivity);
  }

  @Override
  public void inject(ForoFragment foroFragment) {
    foroFragmentMembersInjector.injectMembers(foroFragment);
  }

  @Override
  public void inject(UrlCalendarInterceptorActivity urlCalendarInterceptorActivity) {
    urlCalendarInterceptorActivityMembersInjector.injectMembers(urlCalendarInterceptorActivity);
  }

  /**
   * Collects the modules for build. androidModule must be set by the caller, while
   * deportesServiceModule falls back to a default instance.
   */
  public static final class Builder {
    private AndroidModule androidModule;
    private DeportesServiceModule deportesServiceModule;

    private Builder() {}

    public DeportesBurgosApp.ApplicationComponent build() {
      // AndroidModule is the only source of the Context that several providers need, so build
      // refuses to continue without it.
      if (androidModule == null) {
        throw new IllegalStateException("androidModule must be set");
      }
      // A caller that skips deportesServiceModule gets a fresh default module instead of an error.
      if (deportesServiceModule == null) {
        this.deportesServiceModule = new DeportesServiceModule();
      }
      return new DaggerDeportesBurgosApp_ApplicationComponent(this);
    }

    /**
     * Rejects null at once with an exception naming the module, rather than failing later in
     * build; returns this so calls can be chained.
     */
    public Builder androidModule(AndroidModule androidModule) {
      if (androidModule == null) {
        throw new NullPointerException("androidModule");
      }
      this.androidModule = androidModule;
      return this;
    }

    /**
     * Same null check as androidModule; setting it is optional, but it cannot be cleared back to
     * null.
     */
    public Builder deportesServiceModule(DeportesServiceModule deportesServiceModule) {
      if (deportesServiceModule == null) {
        throw new NullPointerException("deportesServiceModule");
      }
      this.deportesServiceModule = deportesServiceModule;
      return this;
    }
  }
}
