/*
 * Builds the app's object graph and the injectors that fill in activities, broadcast receivers and
 * fragments. A Builder checks that an Application was supplied and supplies default modules. The
 * constructor then runs initialize, which creates the providers in dependency order and caches the
 * app-wide ones with DoubleCheck. inject(TelneNorApp) gives the app two class-keyed dispatchers,
 * one for activities and one for receivers, whose entries each yield a fresh subcomponent builder.
 * When an instance is injected, its builder is seeded and built, and the resulting implementation
 * pushes shared singletons, module-provided analytics and newly made schedulers into it.
 * MainActivity's subcomponent repeats the same pattern one level down for its fragment types.
 */
package com.telnenor.official.di;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.ViewModel;
import android.content.BroadcastReceiver;
import android.support.v4.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.telnenor.official.AppExecutors;
import com.telnenor.official.AppExecutors_Factory;
import com.telnenor.official.TelneNorApp;
import com.telnenor.official.TelneNorApp_MembersInjector;
import com.telnenor.official.MainActivity;
import com.telnenor.official.MainActivity_MembersInjector;
import com.telnenor.official.analytics.Analytics;
import com.telnenor.official.analytics.AnalyticsModule;
import com.telnenor.official.analytics.AnalyticsModule_ProvideAnalyticsFactory;
import com.telnenor.official.analytics.AnalyticsModule_ProvideFirebaseAnalyticsFactory;
import com.telnenor.official.repository.ArticleRepository;
import com.telnenor.official.repository.ArticleRepository_Factory;
import com.telnenor.official.repository.FeaturedProductRepository;
import com.telnenor.official.repository.FeaturedProductRepository_Factory;
import com.telnenor.official.ui.common.BaseArticleListFragment;
import com.telnenor.official.ui.common.BaseArticleListFragment_MembersInjector;
import com.telnenor.official.ui.news.ArticleActivity;
import com.telnenor.official.ui.news.ArticleActivity_MembersInjector;
import com.telnenor.official.ui.news.ArticleListFragment;
import com.telnenor.official.ui.news.ArticleListViewModel;
import com.telnenor.official.ui.news.ArticleListViewModel_Factory;
import com.telnenor.official.ui.news.ArticlePagerFragment;
import com.telnenor.official.ui.news.ArticlePagerFragment_MembersInjector;
import com.telnenor.official.ui.notification.BootCompleteBroadcastReceiver;
import com.telnenor.official.ui.notification.BootCompleteBroadcastReceiver_MembersInjector;
import com.telnenor.official.ui.notification.InfoWarriorPushReceiver;
import com.telnenor.official.ui.notification.InfoWarriorPushReceiver_MembersInjector;
import com.telnenor.official.ui.notification.LiveShowAlarmBroadcastReceiver;
import com.telnenor.official.ui.notification.LiveShowAlarmBroadcastReceiver_MembersInjector;
import com.telnenor.official.ui.notification.NotificationSettingsActivity;
import com.telnenor.official.ui.notification.NotificationSettingsActivity_MembersInjector;
import com.telnenor.official.ui.setting.SettingsFragment;
import com.telnenor.official.ui.setting.SettingsFragment_MembersInjector;
import com.telnenor.official.ui.shop.ShopFragment;
import com.telnenor.official.ui.shop.ShopFragment_MembersInjector;
import com.telnenor.official.ui.shop.ShopViewModel;
import com.telnenor.official.ui.shop.ShopViewModel_Factory;
import com.telnenor.official.ui.show.ShowActivity;
import com.telnenor.official.ui.show.ShowActivity_MembersInjector;
import com.telnenor.official.ui.show.ShowFragment;
import com.telnenor.official.ui.show.ShowListFragment;
import com.telnenor.official.ui.show.ShowListFragment_MembersInjector;
import com.telnenor.official.ui.show.shows.ShowNotificationScheduler;
import com.telnenor.official.ui.show.shows.ShowScheduler;
import com.telnenor.official.ui.you.FavoritedArticleListFragment;
import com.telnenor.official.ui.you.ReadArticleListFragment;
import com.telnenor.official.ui.you.SavedArticleListFragment;
import com.telnenor.official.ui.you.YouFragment;
import com.telnenor.official.ui.you.YouFragment_MembersInjector;
import com.telnenor.official.util.Connection;
import com.telnenor.official.util.Connection_Factory;
import com.telnenor.official.util.Preferences;
import com.telnenor.official.util.PreferencesModule;
import com.telnenor.official.util.PreferencesModule_ProvidePreferencesFactory;
import com.telnenor.official.viewmodel.InfoWarriorViewModelFactory;
import com.telnenor.official.viewmodel.InfoWarriorViewModelFactory_Factory;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

/**
 * Root Dagger component for the app. It owns the app-wide singletons: Preferences, AppExecutors,
 * both repositories, the ViewModel factory and Connection. It also holds one subcomponent builder
 * provider for each activity and receiver that can be injected. Build one instance per Application
 * through builder(), then call inject(TelneNorApp) once so the app can hand out the activity and
 * receiver injectors.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Hands out the single Application given to the Builder, returning that same object on every
   * get. Factories that take a Provider<Application> rather than the object itself, the
   * Preferences provider and Connection, read it through here.
   */
  private Provider<Application> applicationProvider;

  /**
   * Wrapped in DoubleCheck, so the first get creates the Preferences and every later get returns
   * that same object for the life of this component. MainActivity, ShowActivity,
   * NotificationSettingsActivity, SettingsFragment and two receivers all receive this one
   * instance.
   */
  private Provider<Preferences> providePreferencesProvider;

  /**
   * Kept as a field rather than turned into a cached provider, because getFirebaseAnalytics and
   * getAnalytics call its provide methods directly on every injection that needs analytics.
   */
  private AnalyticsModule analyticsModule;

  /**
   * The same object that applicationProvider hands out, kept as a plain reference.
   * FirebaseAnalytics and every ShowNotificationScheduler built in this class take it directly.
   */
  private Application application;

  /**
   * Single AppExecutors for this component. ArticleRepository is built on this provider and
   * ShowListFragment receives it directly, so both use the same executors.
   */
  private Provider<AppExecutors> appExecutorsProvider;

  /**
   * Singleton repository. Because it is built on appExecutorsProvider, it must be created after
   * that field is assigned in initialize.
   */
  private Provider<ArticleRepository> articleRepositoryProvider;

  /**
   * Held as its concrete factory type and not wrapped in DoubleCheck, so nothing in this class
   * caches the ArticleListViewModel instances it produces.
   */
  private ArticleListViewModel_Factory articleListViewModelProvider;

  /**
   * Singleton repository whose factory takes no dependencies. It is the only input of
   * shopViewModelProvider.
   */
  private Provider<FeaturedProductRepository> featuredProductRepositoryProvider;

  /**
   * Like articleListViewModelProvider, this factory is unscoped here and backed by the singleton
   * featured-product repository.
   */
  private ShopViewModel_Factory shopViewModelProvider;

  /**
   * Maps each ViewModel class to the provider that builds it, with two entries:
   * ArticleListViewModel and ShopViewModel. Providers are stored instead of instances, so a
   * ViewModel is only constructed when its provider's get is called by whoever reads the map.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>>
      mapOfClassOfAndProviderOfViewModelProvider;

  /**
   * One InfoWarriorViewModelFactory shared by ShopFragment, ArticlePagerFragment, the five
   * article-list fragment injectors and ArticleActivity. It receives the provider of the ViewModel
   * map, not a built map.
   */
  private Provider<InfoWarriorViewModelFactory> infoWarriorViewModelFactoryProvider;

  /**
   * Singleton built from applicationProvider. In this class only ShowListFragment receives it.
   */
  private Provider<Connection> connectionProvider;

  /**
   * Read each time a ShowScheduler is built, to obtain the Calendar passed to it. Nothing in
   * initialize uses it, so its late assignment there is harmless.
   */
  private CalendarModule calendarModule;

  /**
   * Each of the seven builder-provider fields below is filled in initialize with an anonymous
   * Provider. The first four, for activities, become the values of the activity dispatch map. The
   * last three, for broadcast receivers, become the values of the receiver dispatch map.
   */
  private Provider<ActivityModule_ContributeMainActivity.MainActivitySubcomponent.Builder>
      mainActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_ArticleActivity.ArticleActivitySubcomponent.Builder>
      articleActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_ShowActivity.ShowActivitySubcomponent.Builder>
      showActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_NotificationSettingsActivity.NotificationSettingsActivitySubcomponent.Builder>
      notificationSettingsActivitySubcomponentBuilderProvider;

  /**
   * Receiver subcomponents follow the activity pattern exactly. Only the map they are placed in
   * differs, so they are dispatched through the BroadcastReceiver injector handed to TelneNorApp.
   */
  private Provider<ActivityModule_InfoWarriorPushReceiver.InfoWarriorPushReceiverSubcomponent.Builder>
      infoWarriorPushReceiverSubcomponentBuilderProvider;

  private Provider<ActivityModule_LiveShowAlarmBroadcastReceiver.LiveShowAlarmBroadcastReceiverSubcomponent.Builder>
      liveShowAlarmBroadcastReceiverSubcomponentBuilderProvider;

  private Provider<ActivityModule_BootCompleteBroadcastReceiver.BootCompleteBroadcastReceiverSubcomponent.Builder>
      bootCompleteBroadcastReceiverSubcomponentBuilderProvider;

  /**
   * Private, so a component can only come from Builder.build, which has already rejected a missing
   * Application and filled in default modules before initialize reads them.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Returns a new Builder on each call. Two components built this way share nothing, each getting
   * its own Preferences, repositories and other singletons.
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Builds the activity dispatch table anew on each call. newMapBuilder(4) is sized for exactly
   * the four puts that follow. The raw Provider casts get past Java's invariant generics, since a
   * Provider of a specific subcomponent builder is not a Provider of AndroidInjector.Factory. This
   * only works at dispatch time because each builder can be used as such a factory.
   */
  private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
    return MapBuilder
        .<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
            newMapBuilder(4)
        .put(
            MainActivity.class,
            (Provider) mainActivitySubcomponentBuilderProvider)
        .put(
            ArticleActivity.class,
            (Provider) articleActivitySubcomponentBuilderProvider)
        .put(
            ShowActivity.class,
            (Provider) showActivitySubcomponentBuilderProvider)
        .put(
            NotificationSettingsActivity.class,
            (Provider) notificationSettingsActivitySubcomponentBuilderProvider)
        .build();
  }

  /**
   * Wraps the map in a dispatcher, which looks an activity up by its class to find the builder for
   * its subcomponent. An activity whose class is not one of the four keys has no entry to use
   * here.
   */
  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * Receiver counterpart of the activity map. newMapBuilder(3) is sized for its three puts, and
   * the same raw Provider casts apply.
   */
  private Map<
          Class<? extends BroadcastReceiver>,
          Provider<AndroidInjector.Factory<? extends BroadcastReceiver>>>
      getMapOfClassOfAndProviderOfBroadcastReceiverFactory() {
    return MapBuilder
        .<Class<? extends BroadcastReceiver>,
                Provider<AndroidInjector.Factory<? extends BroadcastReceiver>>>
            newMapBuilder(3)
        .put(
            InfoWarriorPushReceiver.class,
            (Provider) infoWarriorPushReceiverSubcomponentBuilderProvider)
        .put(
            LiveShowAlarmBroadcastReceiver.class,
            (Provider) liveShowAlarmBroadcastReceiverSubcomponentBuilderProvider)
        .put(
            BootCompleteBroadcastReceiver.class,
            (Provider) bootCompleteBroadcastReceiverSubcomponentBuilderProvider)
        .build();
  }

  /**
   * Passed to TelneNorApp as its broadcast receiver injector, so receivers found here are injected
   * through the subcomponents created by the last three builder providers.
   */
  private DispatchingAndroidInjector<BroadcastReceiver>
      getDispatchingAndroidInjectorOfBroadcastReceiver() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfBroadcastReceiverFactory());
  }

  /**
   * Calls the module's provide method with the plain application field. Its only caller is
   * getAnalytics, which calls it again on every use.
   */
  private FirebaseAnalytics getFirebaseAnalytics() {
    return AnalyticsModule_ProvideFirebaseAnalyticsFactory.proxyProvideFirebaseAnalytics(
        analyticsModule, application);
  }

  /**
   * Nothing here caches the result. Each activity, fragment or receiver injection that needs
   * analytics calls both module provide methods again, so whether they end up sharing one
   * Analytics object depends on what AnalyticsModule returns.
   */
  private Analytics getAnalytics() {
    return AnalyticsModule_ProvideAnalyticsFactory.proxyProvideAnalytics(
        analyticsModule, getFirebaseAnalytics());
  }

  /**
   * Assignment order is a dependency order. A factory created with a provider field that has not
   * yet been assigned would capture null. For example, moving articleRepositoryProvider above
   * appExecutorsProvider would hand ArticleRepository_Factory a null executor provider.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Each get returns a brand new builder. Every activity injection therefore seeds its own
    // builder, and one activity's seed instance is never visible to another.
    this.mainActivitySubcomponentBuilderProvider =
        new Provider<ActivityModule_ContributeMainActivity.MainActivitySubcomponent.Builder>() {
          @Override
          public ActivityModule_ContributeMainActivity.MainActivitySubcomponent.Builder get() {
            return new MainActivitySubcomponentBuilder();
          }
        };
    this.articleActivitySubcomponentBuilderProvider =
        new Provider<ActivityModule_ArticleActivity.ArticleActivitySubcomponent.Builder>() {
          @Override
          public ActivityModule_ArticleActivity.ArticleActivitySubcomponent.Builder get() {
            return new ArticleActivitySubcomponentBuilder();
          }
        };
    this.showActivitySubcomponentBuilderProvider =
        new Provider<ActivityModule_ShowActivity.ShowActivitySubcomponent.Builder>() {
          @Override
          public ActivityModule_ShowActivity.ShowActivitySubcomponent.Builder get() {
            return new ShowActivitySubcomponentBuilder();
          }
        };
    this.notificationSettingsActivitySubcomponentBuilderProvider =
        new Provider<
            ActivityModule_NotificationSettingsActivity.NotificationSettingsActivitySubcomponent.Builder>() {
          @Override
          public
              ActivityModule_NotificationSettingsActivity.NotificationSettingsActivitySubcomponent
                      .Builder
                  get() {
            return new NotificationSettingsActivitySubcomponentBuilder();
          }
        };
    // Same pattern for the receivers: a new builder per get, so each onReceive-time injection
    // starts from an empty seed.
    this.infoWarriorPushReceiverSubcomponentBuilderProvider =
        new Provider<
            ActivityModule_InfoWarriorPushReceiver.InfoWarriorPushReceiverSubcomponent.Builder>() {
          @Override
          public
              ActivityModule_InfoWarriorPushReceiver.InfoWarriorPushReceiverSubcomponent.Builder
                  get() {
            return new InfoWarriorPushReceiverSubcomponentBuilder();
          }
        };
    this.liveShowAlarmBroadcastReceiverSubcomponentBuilderProvider =
        new Provider<
            ActivityModule_LiveShowAlarmBroadcastReceiver.LiveShowAlarmBroadcastReceiverSubcomponent
                    .Builder>() {
          @Override
          public
              ActivityModule_LiveShowAlarmBroadcastReceiver.LiveShowAlarmBroadcastReceiverSubcomponent
                          .Builder
                      get() {
            return new LiveShowAlarmBroadcastReceiverSubcomponentBuilder();
          }
        };
    this.bootCompleteBroadcastReceiverSubcomponentBuilderProvider =
        new Provider<
            ActivityModule_BootCompleteBroadcastReceiver.BootCompleteBroadcastReceiverSubcomponent
                    .Builder>() {
          @Override
          public
              ActivityModule_BootCompleteBroadcastReceiver.BootCompleteBroadcastReceiverSubcomponent
                          .Builder
                      get() {
            return new BootCompleteBroadcastReceiverSubcomponentBuilder();
          }
        };
    // Assigned before the Preferences and Connection providers because both of their factories are
    // created with this provider.
    this.applicationProvider = InstanceFactory.create(builder.application);
    // DoubleCheck caches the first result of the preferences factory, turning an unscoped factory
    // into a per-component singleton.
    this.providePreferencesProvider =
        DoubleCheck.provider(
            PreferencesModule_ProvidePreferencesFactory.create(
                builder.preferencesModule, applicationProvider));
    // Copied out of the builder so the helper methods can reach the module after construction.
    // Builder.build has already replaced a null module with a default one.
    this.analyticsModule = builder.analyticsModule;
    this.application = builder.application;
    // AppExecutors is created before the ArticleRepository factory that takes its provider.
    this.appExecutorsProvider = DoubleCheck.provider(AppExecutors_Factory.create());
    // Passing the DoubleCheck wrapper, not the raw factory, means the repository and
    // ShowListFragment share one AppExecutors.
    this.articleRepositoryProvider =
        DoubleCheck.provider(ArticleRepository_Factory.create(appExecutorsProvider));
    // Captures the cached repository provider, so every ArticleListViewModel built from this
    // factory reads the same ArticleRepository.
    this.articleListViewModelProvider = ArticleListViewModel_Factory.create(articleRepositoryProvider);
    this.featuredProductRepositoryProvider = DoubleCheck.provider(FeaturedProductRepository_Factory.create());
    // Must follow featuredProductRepositoryProvider for the same reason as the article view model
    // above.
    this.shopViewModelProvider = ShopViewModel_Factory.create(featuredProductRepositoryProvider);
    // builder(2) is sized for the two entries. Both view-model factories must already exist,
    // because the map provider captures them at build time.
    this.mapOfClassOfAndProviderOfViewModelProvider =
        MapProviderFactory
            .<Class<? extends ViewModel>, ViewModel>builder(2)
            .put(ArticleListViewModel.class, (Provider) articleListViewModelProvider)
            .put(ShopViewModel.class, (Provider) shopViewModelProvider)
            .build();
    // Built last among the view-model pieces because it takes the map provider created just above.
    this.infoWarriorViewModelFactoryProvider =
        DoubleCheck.provider(
            InfoWarriorViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
    // Both dependencies of Connection, the application provider and the DoubleCheck wrapper, exist
    // by this point.
    this.connectionProvider =
        DoubleCheck.provider(Connection_Factory.create(applicationProvider));
    this.calendarModule = builder.calendarModule;
  }

  /**
   * Entry point called by the app. It must run before the framework asks TelneNorApp for an
   * activity or receiver injector, since those injector fields are only set here.
   */
  @Override
  public void inject(TelneNorApp app) {
    injectTelneNorApp(app);
  }

  /**
   * Builds a fresh activity map, receiver map and both dispatchers on every call. A second call
   * replaces the app's injectors with equivalent new objects backed by the same component-level
   * singletons.
   */
  private TelneNorApp injectTelneNorApp(TelneNorApp instance) {
    TelneNorApp_MembersInjector.injectDispatchingAndroidInjector(
        instance, getDispatchingAndroidInjectorOfActivity());
    TelneNorApp_MembersInjector.injectBroadcastReceiverInjector(
        instance, getDispatchingAndroidInjectorOfBroadcastReceiver());
    return instance;
  }

  /**
   * Collects the inputs for one component. Only application has a setter in this Builder, so the
   * three module fields are always still null when build runs and are always replaced by newly
   * constructed defaults.
   */
  private static final class Builder implements AppComponent.Builder {
    private PreferencesModule preferencesModule;

    private AnalyticsModule analyticsModule;

    private Application application;

    private CalendarModule calendarModule;

    /**
     * Module defaults are filled in before the Application check. With no application set, build
     * still throws, having created modules that are never used.
     */
    @Override
    public AppComponent build() {
      if (preferencesModule == null) {
        this.preferencesModule = new PreferencesModule();
      }
      if (analyticsModule == null) {
        this.analyticsModule = new AnalyticsModule();
      }
      if (calendarModule == null) {
        this.calendarModule = new CalendarModule();
      }
      // The only required input. Without it, applicationProvider, getFirebaseAnalytics and every
      // ShowNotificationScheduler would have no Application to work with.
      if (application == null) {
        throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    /**
     * Preconditions.checkNotNull rejects a null Application at the call site, so a null argument
     * fails here rather than surfacing later as the build-time error above. Returning this allows
     * the call to be chained with build.
     */
    @Override
    public Builder application(Application application) {
      this.application = Preconditions.checkNotNull(application);
      return this;
    }
  }

  /**
   * Declared as an inner, non-static class of the component, so the subcomponent it builds can
   * read the outer component's provider fields directly.
   */
  private final class MainActivitySubcomponentBuilder
      extends ActivityModule_ContributeMainActivity.MainActivitySubcomponent.Builder {
    private MainActivity seedInstance;

    /**
     * Refuses to build until seedInstance has been called. The dispatch path seeds the builder
     * with the activity before building it.
     */
    @Override
    public ActivityModule_ContributeMainActivity.MainActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MainActivity.class.getCanonicalName() + " must be set");
      }
      return new MainActivitySubcomponentImpl(this);
    }

    /**
     * Stores the activity being injected, rejecting null immediately through
     * Preconditions.checkNotNull.
     */
    @Override
    public void seedInstance(MainActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Same seed-then-build contract for ArticleActivity. Calling build with no seed throws
   * IllegalStateException naming the activity class.
   */
  private final class ArticleActivitySubcomponentBuilder
      extends ActivityModule_ArticleActivity.ArticleActivitySubcomponent.Builder {
    private ArticleActivity seedInstance;

    @Override
    public ActivityModule_ArticleActivity.ArticleActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ArticleActivity.class.getCanonicalName() + " must be set");
      }
      return new ArticleActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ArticleActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Builder for ShowActivity's subcomponent. The seed only needs to be non-null for build to
   * succeed.
   */
  private final class ShowActivitySubcomponentBuilder
      extends ActivityModule_ShowActivity.ShowActivitySubcomponent.Builder {
    private ShowActivity seedInstance;

    @Override
    public ActivityModule_ShowActivity.ShowActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ShowActivity.class.getCanonicalName() + " must be set");
      }
      return new ShowActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ShowActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * NotificationSettingsActivity builder, following the same null-seed guard before constructing
   * its implementation.
   */
  private final class NotificationSettingsActivitySubcomponentBuilder
      extends ActivityModule_NotificationSettingsActivity.NotificationSettingsActivitySubcomponent
          .Builder {
    private NotificationSettingsActivity seedInstance;

    @Override
    public ActivityModule_NotificationSettingsActivity.NotificationSettingsActivitySubcomponent
        build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            NotificationSettingsActivity.class.getCanonicalName() + " must be set");
      }
      return new NotificationSettingsActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(NotificationSettingsActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Builder for the push receiver's subcomponent. A new one comes from its provider for every
   * receiver injection.
   */
  private final class InfoWarriorPushReceiverSubcomponentBuilder
      extends ActivityModule_InfoWarriorPushReceiver.InfoWarriorPushReceiverSubcomponent.Builder {
    private InfoWarriorPushReceiver seedInstance;

    @Override
    public ActivityModule_InfoWarriorPushReceiver.InfoWarriorPushReceiverSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            InfoWarriorPushReceiver.class.getCanonicalName() + " must be set");
      }
      return new InfoWarriorPushReceiverSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(InfoWarriorPushReceiver instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Builder for the live-show alarm receiver. It must be seeded before build, like the activity
   * builders.
   */
  private final class LiveShowAlarmBroadcastReceiverSubcomponentBuilder
      extends ActivityModule_LiveShowAlarmBroadcastReceiver.LiveShowAlarmBroadcastReceiverSubcomponent
          .Builder {
    private LiveShowAlarmBroadcastReceiver seedInstance;

    @Override
    public ActivityModule_LiveShowAlarmBroadcastReceiver.LiveShowAlarmBroadcastReceiverSubcomponent
        build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            LiveShowAlarmBroadcastReceiver.class.getCanonicalName() + " must be set");
      }
      return new LiveShowAlarmBroadcastReceiverSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LiveShowAlarmBroadcastReceiver instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Builder for the boot-complete receiver, with the same non-null seed requirement.
   */
  private final class BootCompleteBroadcastReceiverSubcomponentBuilder
      extends ActivityModule_BootCompleteBroadcastReceiver.BootCompleteBroadcastReceiverSubcomponent
          .Builder {
    private BootCompleteBroadcastReceiver seedInstance;

    @Override
    public ActivityModule_BootCompleteBroadcastReceiver.BootCompleteBroadcastReceiverSubcomponent
        build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            BootCompleteBroadcastReceiver.class.getCanonicalName() + " must be set");
      }
      return new BootCompleteBroadcastReceiverSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(BootCompleteBroadcastReceiver instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Created once per MainActivity injection. Its eleven fragment builder providers, and the
   * fragment dispatcher built from them, exist only inside this instance. ArticleActivity,
   * ShowActivity and NotificationSettingsActivity receive no fragment injector from this
   * component.
   */
  private final class MainActivitySubcomponentImpl
      implements ActivityModule_ContributeMainActivity.MainActivitySubcomponent {
    private Provider<FragmentBuildersModule_ContribueShopFragment.ShopFragmentSubcomponent.Builder>
        shopFragmentSubcomponentBuilderProvider;

    private Provider<FragmentBuildersModule_ContributeFeedFragment.ArticlePagerFragmentSubcomponent
            .Builder>
        articlePagerFragmentSubcomponentBuilderProvider;

    private Provider<FragmentBuildersModule_ContributeArticleListFragment.ArticleListFragmentSubcomponent
            .Builder>
        articleListFragmentSubcomponentBuilderProvider;

    private Provider<FragmentBuildersModule_ContributeSavedFragment
            .SavedArticleListFragmentSubcomponent.Builder>
        savedArticleListFragmentSubcomponentBuilderProvider;

    private Provider<FragmentBuildersModule_ContributeFavoritedArticleListFragment
            .FavoritedArticleListFragmentSubcomponent.Builder>
        favoritedArticleListFragmentSubcomponentBuilderProvider;

    private Provider<FragmentBuildersModule_ContributeReadArticleListFragment
            .ReadArticleListFragmentSubcomponent.Builder>
        readArticleListFragmentSubcomponentBuilderProvider;

    private Provider<FragmentBuildersModule_ContributeBaseArticleListFragment
            .BaseArticleListFragmentSubcomponent.Builder>
        baseArticleListFragmentSubcomponentBuilderProvider;

    private Provider<FragmentBuildersModule_ContributeShowFragment.ShowFragmentSubcomponent.Builder>
        showFragmentSubcomponentBuilderProvider;

    private Provider<FragmentBuildersModule_ContributeShowListFragment.ShowListFragmentSubcomponent
            .Builder>
        showListFragmentSubcomponentBuilderProvider;

    private Provider<FragmentBuildersModule_ContributeYouFragment.YouFragmentSubcomponent.Builder>
        youFragmentSubcomponentBuilderProvider;

    private Provider<FragmentBuildersModule_ContributeSettingsFragment.SettingsFragmentSubcomponent
            .Builder>
        settingsFragmentSubcomponentBuilderProvider;

    /**
     * The builder is passed in only to mirror the outer pattern. Everything this subcomponent
     * needs is either created in initialize or read from the outer component.
     */
    private MainActivitySubcomponentImpl(MainActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * Unlike the outer initialize, these providers do not depend on each other, so their order
     * here carries no constraint.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final MainActivitySubcomponentBuilder builder) {
      // Returns a new fragment builder on every get, so each fragment injection seeds its own
      // builder.
      this.shopFragmentSubcomponentBuilderProvider =
          new Provider<
              FragmentBuildersModule_ContribueShopFragment.ShopFragmentSubcomponent.Builder>() {
            @Override
            public
                FragmentBuildersModule_ContribueShopFragment.ShopFragmentSubcomponent.Builder
                    get() {
              return new ShopFragmentSubcomponentBuilder();
            }
          };
      this.articlePagerFragmentSubcomponentBuilderProvider =
          new Provider<
              FragmentBuildersModule_ContributeFeedFragment.ArticlePagerFragmentSubcomponent
                  .Builder>() {
            @Override
            public
                FragmentBuildersModule_ContributeFeedFragment.ArticlePagerFragmentSubcomponent
                        .Builder
                    get() {
              return new ArticlePagerFragmentSubcomponentBuilder();
            }
          };
      this.articleListFragmentSubcomponentBuilderProvider =
          new Provider<
              FragmentBuildersModule_ContributeArticleListFragment.ArticleListFragmentSubcomponent
                  .Builder>() {
            @Override
            public
                FragmentBuildersModule_ContributeArticleListFragment.ArticleListFragmentSubcomponent
                        .Builder
                    get() {
              return new ArticleListFragmentSubcomponentBuilder();
            }
          };
      this.savedArticleListFragmentSubcomponentBuilderProvider =
          new Provider<
              FragmentBuildersModule_ContributeSavedFragment.SavedArticleListFragmentSubcomponent
                  .Builder>() {
            @Override
            public
                FragmentBuildersModule_ContributeSavedFragment.SavedArticleListFragmentSubcomponent
                        .Builder
                    get() {
              return new SavedArticleListFragmentSubcomponentBuilder();
            }
          };
      this.favoritedArticleListFragmentSubcomponentBuilderProvider =
          new Provider<
              FragmentBuildersModule_ContributeFavoritedArticleListFragment
                  .FavoritedArticleListFragmentSubcomponent.Builder>() {
            @Override
            public
                FragmentBuildersModule_ContributeFavoritedArticleListFragment
                        .FavoritedArticleListFragmentSubcomponent.Builder
                    get() {
              return new FavoritedArticleListFragmentSubcomponentBuilder();
            }
          };
      this.readArticleListFragmentSubcomponentBuilderProvider =
          new Provider<
              FragmentBuildersModule_ContributeReadArticleListFragment
                  .ReadArticleListFragmentSubcomponent.Builder>() {
            @Override
            public
                FragmentBuildersModule_ContributeReadArticleListFragment
                        .ReadArticleListFragmentSubcomponent.Builder
                    get() {
              return new ReadArticleListFragmentSubcomponentBuilder();
            }
          };
      // BaseArticleListFragment gets its own entry even though its subclasses below have theirs.
      // Dispatch matches on a fragment's class, so every concrete type that may be injected needs
      // its own key.
      this.baseArticleListFragmentSubcomponentBuilderProvider =
          new Provider<
              FragmentBuildersModule_ContributeBaseArticleListFragment
                  .BaseArticleListFragmentSubcomponent.Builder>() {
            @Override
            public
                FragmentBuildersModule_ContributeBaseArticleListFragment
                        .BaseArticleListFragmentSubcomponent.Builder
                    get() {
              return new BaseArticleListFragmentSubcomponentBuilder();
            }
          };
      this.showFragmentSubcomponentBuilderProvider =
          new Provider<
              FragmentBuildersModule_ContributeShowFragment.ShowFragmentSubcomponent.Builder>() {
            @Override
            public
                FragmentBuildersModule_ContributeShowFragment.ShowFragmentSubcomponent.Builder
                    get() {
              return new ShowFragmentSubcomponentBuilder();
            }
          };
      this.showListFragmentSubcomponentBuilderProvider =
          new Provider<
              FragmentBuildersModule_ContributeShowListFragment.ShowListFragmentSubcomponent
                  .Builder>() {
            @Override
            public
                FragmentBuildersModule_ContributeShowListFragment.ShowListFragmentSubcomponent
                        .Builder
                    get() {
              return new ShowListFragmentSubcomponentBuilder();
            }
          };
      this.youFragmentSubcomponentBuilderProvider =
          new Provider<FragmentBuildersModule_ContributeYouFragment.YouFragmentSubcomponent.Builder>() {
            @Override
            public
                FragmentBuildersModule_ContributeYouFragment.YouFragmentSubcomponent.Builder
                    get() {
              return new YouFragmentSubcomponentBuilder();
            }
          };
      this.settingsFragmentSubcomponentBuilderProvider =
          new Provider<
              FragmentBuildersModule_ContributeSettingsFragment.SettingsFragmentSubcomponent
                  .Builder>() {
            @Override
            public
                FragmentBuildersModule_ContributeSettingsFragment.SettingsFragmentSubcomponent
                        .Builder
                    get() {
              return new SettingsFragmentSubcomponentBuilder();
            }
          };
    }

    /**
     * Fragment dispatch table built from the eleven providers. newMapBuilder(11) matches the
     * eleven puts exactly. Adding a fragment type means adding a provider field, its assignment in
     * initialize and a put here.
     */
    private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
        getMapOfClassOfAndProviderOfFactoryOf() {
      return MapBuilder
          .<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
              newMapBuilder(11)
          .put(
              ShopFragment.class,
              (Provider) shopFragmentSubcomponentBuilderProvider)
          .put(
              ArticlePagerFragment.class,
              (Provider) articlePagerFragmentSubcomponentBuilderProvider)
          .put(
              ArticleListFragment.class,
              (Provider) articleListFragmentSubcomponentBuilderProvider)
          .put(
              SavedArticleListFragment.class,
              (Provider) savedArticleListFragmentSubcomponentBuilderProvider)
          .put(
              FavoritedArticleListFragment.class,
              (Provider) favoritedArticleListFragmentSubcomponentBuilderProvider)
          .put(
              ReadArticleListFragment.class,
              (Provider) readArticleListFragmentSubcomponentBuilderProvider)
          .put(
              BaseArticleListFragment.class,
              (Provider) baseArticleListFragmentSubcomponentBuilderProvider)
          .put(
              ShowFragment.class,
              (Provider) showFragmentSubcomponentBuilderProvider)
          .put(
              ShowListFragment.class,
              (Provider) showListFragmentSubcomponentBuilderProvider)
          .put(
              YouFragment.class,
              (Provider) youFragmentSubcomponentBuilderProvider)
          .put(
              SettingsFragment.class,
              (Provider) settingsFragmentSubcomponentBuilderProvider)
          .build();
    }

    /**
     * Builds a new fragment dispatcher from a freshly built map. injectMainActivity calls this
     * once per activity instance.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          getMapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * Called through the activity dispatcher once the seeded builder has produced this
     * subcomponent.
     */
    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    /**
     * Gives MainActivity its fragment dispatcher, the component-wide Preferences and an Analytics
     * obtained through getAnalytics. Only the fragment dispatcher belongs to this subcomponent;
     * the other two come from the outer component.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      MainActivity_MembersInjector.injectDispatchingAndroidInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      MainActivity_MembersInjector.injectPreferences(
          instance, providePreferencesProvider.get());
      MainActivity_MembersInjector.injectAnalytics(
          instance, getAnalytics());
      return instance;
    }

    /**
     * Each fragment builder below is an inner class of the MainActivity subcomponent, so the
     * implementations it builds can reach both this subcomponent and the outer component's
     * providers.
     */
    private final class ShopFragmentSubcomponentBuilder
        extends FragmentBuildersModule_ContribueShopFragment.ShopFragmentSubcomponent.Builder {
      private ShopFragment seedInstance;

      @Override
      public FragmentBuildersModule_ContribueShopFragment.ShopFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(ShopFragment.class.getCanonicalName() + " must be set");
        }
        return new ShopFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(ShopFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * The ArticlePagerFragment builder is registered under the provider named for the feed
     * fragment; the key in the fragment map is ArticlePagerFragment.class.
     */
    private final class ArticlePagerFragmentSubcomponentBuilder
        extends FragmentBuildersModule_ContributeFeedFragment.ArticlePagerFragmentSubcomponent
            .Builder {
      private ArticlePagerFragment seedInstance;

      @Override
      public FragmentBuildersModule_ContributeFeedFragment.ArticlePagerFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(
              ArticlePagerFragment.class.getCanonicalName() + " must be set");
        }
        return new ArticlePagerFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(ArticlePagerFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * The four article-list builders from here down differ only in the fragment type they accept
     * and the implementation they construct.
     */
    private final class ArticleListFragmentSubcomponentBuilder
        extends FragmentBuildersModule_ContributeArticleListFragment.ArticleListFragmentSubcomponent
            .Builder {
      private ArticleListFragment seedInstance;

      @Override
      public FragmentBuildersModule_ContributeArticleListFragment.ArticleListFragmentSubcomponent
          build() {
        if (seedInstance == null) {
          throw new IllegalStateException(
              ArticleListFragment.class.getCanonicalName() + " must be set");
        }
        return new ArticleListFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(ArticleListFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    private final class SavedArticleListFragmentSubcomponentBuilder
        extends FragmentBuildersModule_ContributeSavedFragment.SavedArticleListFragmentSubcomponent
            .Builder {
      private SavedArticleListFragment seedInstance;

      @Override
      public FragmentBuildersModule_ContributeSavedFragment.SavedArticleListFragmentSubcomponent
          build() {
        if (seedInstance == null) {
          throw new IllegalStateException(
              SavedArticleListFragment.class.getCanonicalName() + " must be set");
        }
        return new SavedArticleListFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(SavedArticleListFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    private final class FavoritedArticleListFragmentSubcomponentBuilder
        extends FragmentBuildersModule_ContributeFavoritedArticleListFragment
            .FavoritedArticleListFragmentSubcomponent.Builder {
      private FavoritedArticleListFragment seedInstance;

      @Override
      public FragmentBuildersModule_ContributeFavoritedArticleListFragment
              .FavoritedArticleListFragmentSubcomponent
          build() {
        if (seedInstance == null) {
          throw new IllegalStateException(
              FavoritedArticleListFragment.class.getCanonicalName() + " must be set");
        }
        return new FavoritedArticleListFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(FavoritedArticleListFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    private final class ReadArticleListFragmentSubcomponentBuilder
        extends FragmentBuildersModule_ContributeReadArticleListFragment
            .ReadArticleListFragmentSubcomponent.Builder {
      private ReadArticleListFragment seedInstance;

      @Override
      public FragmentBuildersModule_ContributeReadArticleListFragment
              .ReadArticleListFragmentSubcomponent
          build() {
        if (seedInstance == null) {
          throw new IllegalStateException(
              ReadArticleListFragment.class.getCanonicalName() + " must be set");
        }
        return new ReadArticleListFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(ReadArticleListFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    private final class BaseArticleListFragmentSubcomponentBuilder
        extends FragmentBuildersModule_ContributeBaseArticleListFragment
            .BaseArticleListFragmentSubcomponent.Builder {
      private BaseArticleListFragment seedInstance;

      @Override
      public FragmentBuildersModule_ContributeBaseArticleListFragment
              .BaseArticleListFragmentSubcomponent
          build() {
        if (seedInstance == null) {
          throw new IllegalStateException(
              BaseArticleListFragment.class.getCanonicalName() + " must be set");
        }
        return new BaseArticleListFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(BaseArticleListFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * ShowFragment and ShowListFragment have separate builders and map entries, so each type is
     * looked up on its own.
     */
    private final class ShowFragmentSubcomponentBuilder
        extends FragmentBuildersModule_ContributeShowFragment.ShowFragmentSubcomponent.Builder {
      private ShowFragment seedInstance;

      @Override
      public FragmentBuildersModule_ContributeShowFragment.ShowFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(ShowFragment.class.getCanonicalName() + " must be set");
        }
        return new ShowFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(ShowFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    private final class ShowListFragmentSubcomponentBuilder
        extends FragmentBuildersModule_ContributeShowListFragment.ShowListFragmentSubcomponent
            .Builder {
      private ShowListFragment seedInstance;

      @Override
      public FragmentBuildersModule_ContributeShowListFragment.ShowListFragmentSubcomponent
          build() {
        if (seedInstance == null) {
          throw new IllegalStateException(
              ShowListFragment.class.getCanonicalName() + " must be set");
        }
        return new ShowListFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(ShowListFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    private final class YouFragmentSubcomponentBuilder
        extends FragmentBuildersModule_ContributeYouFragment.YouFragmentSubcomponent.Builder {
      private YouFragment seedInstance;

      @Override
      public FragmentBuildersModule_ContributeYouFragment.YouFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(YouFragment.class.getCanonicalName() + " must be set");
        }
        return new YouFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(YouFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    private final class SettingsFragmentSubcomponentBuilder
        extends FragmentBuildersModule_ContributeSettingsFragment.SettingsFragmentSubcomponent
            .Builder {
      private SettingsFragment seedInstance;

      @Override
      public FragmentBuildersModule_ContributeSettingsFragment.SettingsFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(
              SettingsFragment.class.getCanonicalName() + " must be set");
        }
        return new SettingsFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(SettingsFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Injects ShopFragment with the shared view-model factory only. It gets no analytics, unlike
     * the pager and list fragments.
     */
    private final class ShopFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContribueShopFragment.ShopFragmentSubcomponent {
      private ShopFragmentSubcomponentImpl(ShopFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(ShopFragment fragment) {
        injectShopFragment(fragment);
      }

      /**
       * The factory comes from the DoubleCheck provider, so every ShopFragment receives the same
       * InfoWarriorViewModelFactory instance.
       */
      private ShopFragment injectShopFragment(ShopFragment instance) {
        ShopFragment_MembersInjector.injectViewModelFactory(
            instance, infoWarriorViewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class ArticlePagerFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributeFeedFragment.ArticlePagerFragmentSubcomponent {
      private ArticlePagerFragmentSubcomponentImpl(ArticlePagerFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(ArticlePagerFragment fragment) {
        injectArticlePagerFragment(fragment);
      }

      /**
       * The pager fragment receives the shared view-model factory and an Analytics obtained
       * through getAnalytics at injection time.
       */
      private ArticlePagerFragment injectArticlePagerFragment(ArticlePagerFragment instance) {
        ArticlePagerFragment_MembersInjector.injectViewModelFactory(
            instance, infoWarriorViewModelFactoryProvider.get());
        ArticlePagerFragment_MembersInjector.injectAnalytics(
            instance, getAnalytics());
        return instance;
      }
    }

    /**
     * Uses BaseArticleListFragment's members injector because the injected members are declared on
     * that base class. The same two calls therefore serve each article-list subclass that has its
     * own entry here.
     */
    private final class ArticleListFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributeArticleListFragment
            .ArticleListFragmentSubcomponent {
      private ArticleListFragmentSubcomponentImpl(ArticleListFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(ArticleListFragment fragment) {
        injectArticleListFragment(fragment);
      }

      /**
       * Sets the shared view-model factory, then an Analytics produced through getAnalytics.
       */
      private ArticleListFragment injectArticleListFragment(ArticleListFragment instance) {
        BaseArticleListFragment_MembersInjector.injectViewModelFactory(
            instance, infoWarriorViewModelFactoryProvider.get());
        BaseArticleListFragment_MembersInjector.injectAnalytics(
            instance, getAnalytics());
        return instance;
      }
    }

    /**
     * Saved-article variant. Only the subcomponent type differs from ArticleListFragment's; the
     * injected members are identical.
     */
    private final class SavedArticleListFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributeSavedFragment
            .SavedArticleListFragmentSubcomponent {
      private SavedArticleListFragmentSubcomponentImpl(
          SavedArticleListFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(SavedArticleListFragment fragment) {
        injectSavedArticleListFragment(fragment);
      }

      private SavedArticleListFragment injectSavedArticleListFragment(
          SavedArticleListFragment instance) {
        BaseArticleListFragment_MembersInjector.injectViewModelFactory(
            instance, infoWarriorViewModelFactoryProvider.get());
        BaseArticleListFragment_MembersInjector.injectAnalytics(
            instance, getAnalytics());
        return instance;
      }
    }

    /**
     * Favorited-article variant, filled through the base-class injector exactly like the other
     * list fragments.
     */
    private final class FavoritedArticleListFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributeFavoritedArticleListFragment
            .FavoritedArticleListFragmentSubcomponent {
      private FavoritedArticleListFragmentSubcomponentImpl(
          FavoritedArticleListFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(FavoritedArticleListFragment fragment) {
        injectFavoritedArticleListFragment(fragment);
      }

      private FavoritedArticleListFragment injectFavoritedArticleListFragment(
          FavoritedArticleListFragment instance) {
        BaseArticleListFragment_MembersInjector.injectViewModelFactory(
            instance, infoWarriorViewModelFactoryProvider.get());
        BaseArticleListFragment_MembersInjector.injectAnalytics(
            instance, getAnalytics());
        return instance;
      }
    }

    /**
     * Read-article variant, sharing the base-class injection of the view-model factory and
     * analytics.
     */
    private final class ReadArticleListFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributeReadArticleListFragment
            .ReadArticleListFragmentSubcomponent {
      private ReadArticleListFragmentSubcomponentImpl(
          ReadArticleListFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(ReadArticleListFragment fragment) {
        injectReadArticleListFragment(fragment);
      }

      private ReadArticleListFragment injectReadArticleListFragment(
          ReadArticleListFragment instance) {
        BaseArticleListFragment_MembersInjector.injectViewModelFactory(
            instance, infoWarriorViewModelFactoryProvider.get());
        BaseArticleListFragment_MembersInjector.injectAnalytics(
            instance, getAnalytics());
        return instance;
      }
    }

    /**
     * Handles a fragment whose class is exactly BaseArticleListFragment, which the dispatcher
     * would not match through any subclass entry.
     */
    private final class BaseArticleListFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributeBaseArticleListFragment
            .BaseArticleListFragmentSubcomponent {
      private BaseArticleListFragmentSubcomponentImpl(
          BaseArticleListFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(BaseArticleListFragment fragment) {
        injectBaseArticleListFragment(fragment);
      }

      private BaseArticleListFragment injectBaseArticleListFragment(
          BaseArticleListFragment instance) {
        BaseArticleListFragment_MembersInjector.injectViewModelFactory(
            instance, infoWarriorViewModelFactoryProvider.get());
        BaseArticleListFragment_MembersInjector.injectAnalytics(
            instance, getAnalytics());
        return instance;
      }
    }

    private final class ShowFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributeShowFragment.ShowFragmentSubcomponent {
      private ShowFragmentSubcomponentImpl(ShowFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(ShowFragment fragment) {}
    }

    private final class ShowListFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributeShowListFragment.ShowListFragmentSubcomponent {
      private ShowListFragmentSubcomponentImpl(ShowListFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(ShowListFragment fragment) {
        injectShowListFragment(fragment);
      }

      /**
       * ShowListFragment gets the component-wide AppExecutors and Connection. Both come from
       * DoubleCheck providers, so every instance shares the same two objects.
       */
      private ShowListFragment injectShowListFragment(ShowListFragment instance) {
        ShowListFragment_MembersInjector.injectAppExecutors(
            instance, appExecutorsProvider.get());
        ShowListFragment_MembersInjector.injectConnection(
            instance, connectionProvider.get());
        return instance;
      }
    }

    private final class YouFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributeYouFragment.YouFragmentSubcomponent {
      private YouFragmentSubcomponentImpl(YouFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(YouFragment fragment) {
        injectYouFragment(fragment);
      }

      /**
       * YouFragment receives only Analytics, obtained through getAnalytics during injection.
       */
      private YouFragment injectYouFragment(YouFragment instance) {
        YouFragment_MembersInjector.injectAnalytics(
            instance, getAnalytics());
        return instance;
      }
    }

    private final class SettingsFragmentSubcomponentImpl
        implements FragmentBuildersModule_ContributeSettingsFragment.SettingsFragmentSubcomponent {
      private SettingsFragmentSubcomponentImpl(SettingsFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(SettingsFragment fragment) {
        injectSettingsFragment(fragment);
      }

      /**
       * Sets the same Preferences instance that MainActivity and the receivers get, followed by
       * Analytics from the module.
       */
      private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
        SettingsFragment_MembersInjector.injectPreferences(
            instance, providePreferencesProvider.get());
        SettingsFragment_MembersInjector.injectAnalytics(
            instance, getAnalytics());
        return instance;
      }
    }
  }

  /**
   * No fragment dispatcher is injected into ArticleActivity; it receives the shared view-model
   * factory and Analytics directly.
   */
  private final class ArticleActivitySubcomponentImpl
      implements ActivityModule_ArticleActivity.ArticleActivitySubcomponent {
    private ArticleActivitySubcomponentImpl(ArticleActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(ArticleActivity activity) {
      injectArticleActivity(activity);
    }

    private ArticleActivity injectArticleActivity(ArticleActivity instance) {
      ArticleActivity_MembersInjector.injectViewModelFactory(
          instance, infoWarriorViewModelFactoryProvider.get());
      ArticleActivity_MembersInjector.injectAnalytics(
          instance, getAnalytics());
      return instance;
    }
  }

  /**
   * Each injection of a ShowActivity builds a new ShowNotificationScheduler through the two
   * helpers below.
   */
  private final class ShowActivitySubcomponentImpl
      implements ActivityModule_ShowActivity.ShowActivitySubcomponent {
    private ShowActivitySubcomponentImpl(ShowActivitySubcomponentBuilder builder) {}

    /**
     * A fresh ShowScheduler per call, constructed with whatever Calendar CalendarModule's provide
     * method returns at that moment.
     */
    private ShowScheduler getShowScheduler() {
      return new ShowScheduler(
          CalendarModule_ProvideCalendarFactory.proxyProvideCalendar(calendarModule));
    }

    /**
     * Combines the plain Application with a new ShowScheduler. Nothing caches it, so two
     * ShowActivity instances receive two different schedulers.
     */
    private ShowNotificationScheduler getShowNotificationScheduler() {
      return new ShowNotificationScheduler(application, getShowScheduler());
    }

    @Override
    public void inject(ShowActivity activity) {
      injectShowActivity(activity);
    }

    /**
     * Order of the three member calls does not matter: each value is independent, and the
     * scheduler is built on the spot.
     */
    private ShowActivity injectShowActivity(ShowActivity instance) {
      ShowActivity_MembersInjector.injectPreferences(
          instance, providePreferencesProvider.get());
      ShowActivity_MembersInjector.injectAnalytics(
          instance, getAnalytics());
      ShowActivity_MembersInjector.injectNotificationScheduler(
          instance, getShowNotificationScheduler());
      return instance;
    }
  }

  /**
   * The settings screen needs Preferences and a notification scheduler, but no analytics.
   */
  private final class NotificationSettingsActivitySubcomponentImpl
      implements ActivityModule_NotificationSettingsActivity
          .NotificationSettingsActivitySubcomponent {
    private NotificationSettingsActivitySubcomponentImpl(
        NotificationSettingsActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(NotificationSettingsActivity activity) {
      injectNotificationSettingsActivity(activity);
    }

    private NotificationSettingsActivity injectNotificationSettingsActivity(
        NotificationSettingsActivity instance) {
      NotificationSettingsActivity_MembersInjector.injectPreferences(
          instance, providePreferencesProvider.get());
      // Builds the same object graph the ShowActivity helpers build, written inline: a new
      // ShowScheduler over the module's Calendar, wrapped in a new ShowNotificationScheduler with
      // the Application.
      NotificationSettingsActivity_MembersInjector.injectNotificationScheduler(
          instance, new ShowNotificationScheduler(application, new ShowScheduler(
              CalendarModule_ProvideCalendarFactory.proxyProvideCalendar(calendarModule))));
      return instance;
    }
  }

  /**
   * Push receiver injection: shared Preferences plus an Analytics from getAnalytics.
   */
  private final class InfoWarriorPushReceiverSubcomponentImpl
      implements ActivityModule_InfoWarriorPushReceiver.InfoWarriorPushReceiverSubcomponent {
    private InfoWarriorPushReceiverSubcomponentImpl(
        InfoWarriorPushReceiverSubcomponentBuilder builder) {}

    @Override
    public void inject(InfoWarriorPushReceiver receiver) {
      injectInfoWarriorPushReceiver(receiver);
    }

    private InfoWarriorPushReceiver injectInfoWarriorPushReceiver(
        InfoWarriorPushReceiver instance) {
      InfoWarriorPushReceiver_MembersInjector.injectPreferences(
          instance, providePreferencesProvider.get());
      InfoWarriorPushReceiver_MembersInjector.injectAnalytics(
          instance, getAnalytics());
      return instance;
    }
  }

  /**
   * Alarm receiver subcomponent with its own copies of the scheduler helpers, so every alarm
   * delivery that triggers injection gets a fresh scheduler.
   */
  private final class LiveShowAlarmBroadcastReceiverSubcomponentImpl
      implements ActivityModule_LiveShowAlarmBroadcastReceiver
          .LiveShowAlarmBroadcastReceiverSubcomponent {
    private LiveShowAlarmBroadcastReceiverSubcomponentImpl(
        LiveShowAlarmBroadcastReceiverSubcomponentBuilder builder) {}

    /**
     * Same construction as ShowActivity's helper: a Calendar from CalendarModule passed to a new
     * ShowScheduler.
     */
    private ShowScheduler getShowScheduler() {
      return new ShowScheduler(
          CalendarModule_ProvideCalendarFactory.proxyProvideCalendar(calendarModule));
    }

    private ShowNotificationScheduler getShowNotificationScheduler() {
      return new ShowNotificationScheduler(application, getShowScheduler());
    }

    @Override
    public void inject(LiveShowAlarmBroadcastReceiver receiver) {
      injectLiveShowAlarmBroadcastReceiver(receiver);
    }

    /**
     * The only member set is the notification scheduler. This receiver gets neither Preferences
     * nor Analytics here.
     */
    private LiveShowAlarmBroadcastReceiver injectLiveShowAlarmBroadcastReceiver(
        LiveShowAlarmBroadcastReceiver instance) {
      LiveShowAlarmBroadcastReceiver_MembersInjector.injectShowNotificationScheduler(
          instance, getShowNotificationScheduler());
      return instance;
    }
  }

  /**
   * Boot-complete receiver subcomponent. Like the alarm receiver, it builds its scheduler on each
   * injection rather than sharing one.
   */
  private final class BootCompleteBroadcastReceiverSubcomponentImpl
      implements ActivityModule_BootCompleteBroadcastReceiver
          .BootCompleteBroadcastReceiverSubcomponent {
    private BootCompleteBroadcastReceiverSubcomponentImpl(
        BootCompleteBroadcastReceiverSubcomponentBuilder builder) {}

    /**
     * New ShowScheduler per call, with its Calendar taken from the component's CalendarModule.
     */
    private ShowScheduler getShowScheduler() {
      return new ShowScheduler(
          CalendarModule_ProvideCalendarFactory.proxyProvideCalendar(calendarModule));
    }

    private ShowNotificationScheduler getShowNotificationScheduler() {
      return new ShowNotificationScheduler(application, getShowScheduler());
    }

    @Override
    public void inject(BootCompleteBroadcastReceiver receiver) {
      injectBootCompleteBroadcastReceiver(receiver);
    }

    /**
     * Receives the component-wide Preferences and a newly built ShowNotificationScheduler. The
     * scheduler is created after the Preferences get in the line order, though neither depends on
     * the other.
     */
    private BootCompleteBroadcastReceiver injectBootCompleteBroadcastReceiver(
        BootCompleteBroadcastReceiver instance) {
      BootCompleteBroadcastReceiver_MembersInjector.injectPreferences(
          instance, providePreferencesProvider.get());
      BootCompleteBroadcastReceiver_MembersInjector.injectShowNotificationScheduler(
          instance, getShowNotificationScheduler());
      return instance;
    }
  }
}
