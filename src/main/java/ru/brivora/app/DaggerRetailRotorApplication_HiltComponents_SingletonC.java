/*
 * Assembles the app's dependency graph with Dagger and Hilt. It builds a root singleton component
 * from four modules, with nested components for retained activity state, activities, fragments,
 * views, view models and services. Each child component keeps references to its ancestors and
 * takes shared objects from the singleton component, so any fragment, activity or service reaches
 * the same database helper, update scheduler, typeface holder and network stack. Those shared
 * objects sit behind memoizing providers and are created lazily on first use, while preferences,
 * DAOs, the events writer and the energy-saver objects are built anew on each request. Objects
 * Android creates get their fields filled by inject methods that call each class's members
 * injector in turn, and the singleton component must exist first because every child builder takes
 * it as a parent.
 */
package ru.brivora.app;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.Service;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.view.View;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import ru.brivora.activities.RetailRotorActivity;
import ru.brivora.activities.RetailRotorActivity_MembersInjector;
import ru.brivora.app.modules.AppModule;
import ru.brivora.app.modules.AppModule_ProvideApplicationFactory;
import ru.brivora.app.modules.AppModule_ProvideContentHolderFactory;
import ru.brivora.app.modules.AppModule_ProvideLocalBroadcastManagerFactory;
import ru.brivora.app.modules.AppModule_ProvideNotificationManagerCompatFactory;
import ru.brivora.app.modules.AppModule_ProvideNotificationManagerFactory;
import ru.brivora.app.modules.AppModule_ProvidePowerManagerFactory;
import ru.brivora.app.modules.AppModule_ProvideTelephonyManagerFactory;
import ru.brivora.app.modules.Bindings;
import ru.brivora.app.modules.DaoModule;
import ru.brivora.app.modules.DaoModule_ProvideCommandsDaoFactory;
import ru.brivora.app.modules.DaoModule_ProvideContentDaoFactory;
import ru.brivora.app.modules.DaoModule_ProvideDatabaseHelperFactory;
import ru.brivora.app.modules.DaoModule_ProvideEventStatsDaoFactory;
import ru.brivora.app.modules.DaoModule_ProvidePlayorderDaoFactory;
import ru.brivora.app.modules.DaoModule_ProvidePricetagImagesDaoFactory;
import ru.brivora.app.modules.DaoModule_ProvideProductPropertiesDaoFactory;
import ru.brivora.app.modules.DaoModule_ProvideSpecialOfferDaoFactory;
import ru.brivora.app.modules.DaoModule_ProvideUpdateSlotsDaoFactory;
import ru.brivora.app.modules.DaoModule_ProvideVersionsHistoryDaoFactory;
import ru.brivora.app.modules.NetworkModule;
import ru.brivora.app.modules.NetworkModule_InterceptorFactory;
import ru.brivora.app.modules.NetworkModule_OkhttpClientFactory;
import ru.brivora.app.modules.NetworkModule_ProvideRetailRotorApiFactory;
import ru.brivora.app.modules.NetworkModule_ProvideRetrofitFactory;
import ru.brivora.content.ContentHolder;
import ru.brivora.content.ContentHolderImpl;
import ru.brivora.db.DatabaseHelper;
import ru.brivora.db.dao.CommandsDao;
import ru.brivora.db.dao.ContentDao;
import ru.brivora.db.dao.EventStatDao;
import ru.brivora.db.dao.PlayorderDao;
import ru.brivora.db.dao.PricetagImagesDao;
import ru.brivora.db.dao.ProductPropertiesDao;
import ru.brivora.db.dao.SpecialOffersDao;
import ru.brivora.db.dao.UpdateSlotsDao;
import ru.brivora.db.dao.VersionsHistoryDao;
import ru.brivora.energysaver.AutoEnergySaverBehaviour;
import ru.brivora.energysaver.ManualEnergySaverBehaviour;
import ru.brivora.fragments.AutostartSetupFragment;
import ru.brivora.fragments.LockerSetupFragment;
import ru.brivora.fragments.OverlaySetupFragment;
import ru.brivora.fragments.SettingsFragment;
import ru.brivora.fragments.SettingsFragment_MembersInjector;
import ru.brivora.fragments.VideoFragment;
import ru.brivora.fragments.VideoFragment_MembersInjector;
import ru.brivora.locker.LockerActivity;
import ru.brivora.locker.LockerActivity_MembersInjector;
import ru.brivora.locker.RetailRotorSettingsLocker;
import ru.brivora.locker.RetailRotorSettingsLocker_MembersInjector;
import ru.brivora.providers.AutostartInfoProvider;
import ru.brivora.providers.AutostartInfoProvider_Factory;
import ru.brivora.providers.AutostartInfoProvider_MembersInjector;
import ru.brivora.providers.DeviceInfoProvider;
import ru.brivora.providers.LockerInfoProvider;
import ru.brivora.providers.PermissionsInfoProvider;
import ru.brivora.providers.PricetagsProvider;
import ru.brivora.providers.ProductInfoProvider;
import ru.brivora.receivers.DreamingStartedReceiver;
import ru.brivora.receivers.DreamingStartedReceiver_MembersInjector;
import ru.brivora.receivers.LocalWaker;
import ru.brivora.receivers.LocalWaker_MembersInjector;
import ru.brivora.receivers.TimeChangesBroadcastReceiver;
import ru.brivora.receivers.TimeChangesBroadcastReceiver_MembersInjector;
import ru.brivora.receivers.UpdaterServiceReceiver;
import ru.brivora.receivers.UpdaterServiceReceiver_MembersInjector;
import ru.brivora.receivers.Waker;
import ru.brivora.rest.RetailRotorRestApi;
import ru.brivora.services.ContentManagerService;
import ru.brivora.services.ContentManagerService_MembersInjector;
import ru.brivora.services.PowerConnectionService;
import ru.brivora.services.PowerConnectionService_Factory;
import ru.brivora.services.PowerConnectionService_MembersInjector;
import ru.brivora.services.UpdaterService;
import ru.brivora.services.UpdaterService_MembersInjector;
import ru.brivora.utils.EventsWriter;
import ru.brivora.utils.ScreenChecker;
import ru.brivora.utils.UpdateScheduler;
import ru.brivora.utils.typeface.TypefaceHolder;
import ru.brivora.viewmodels.AutostartManagerViewModel;
import ru.brivora.viewmodels.AutostartManagerViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.brivora.viewmodels.LockerSetupViewModel;
import ru.brivora.viewmodels.LockerSetupViewModel_HiltModules_KeyModule_ProvideFactory;
import ru.brivora.viewmodels.RetailRotorViewModel;
import ru.brivora.viewmodels.RetailRotorViewModel_HiltModules_KeyModule_ProvideFactory;

/**
 * Holds no state and cannot be instantiated; its only use is to hand out a Builder for the root
 * component.
 */
public final class DaggerRetailRotorApplication_HiltComponents_SingletonC {
  private DaggerRetailRotorApplication_HiltComponents_SingletonC() {
  }

  /**
   * Each call returns an independent builder, so two builds give two unrelated root components
   * with separate memoized objects.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects module instances before the root component is created. Each setter runs
   * Preconditions.checkNotNull, so a null argument throws NullPointerException at the call instead
   * of surfacing later in build(). Setters return this so calls can be chained.
   */
  public static final class Builder {
    /**
     * Left null until set; build() supplies a default for each of these module fields except the
     * application context one.
     */
    private AppModule appModule;

    private ApplicationContextModule applicationContextModule;

    private DaoModule daoModule;

    private NetworkModule networkModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * @deprecated component modules vestigial.
     */
    @Deprecated
    public Builder bindings(Bindings bindings) {
      // Only the null check runs; the argument is never stored, so calling this has no effect on
      // the component that build() returns.
      Preconditions.checkNotNull(bindings);
      return this;
    }

    public Builder daoModule(DaoModule daoModule) {
      this.daoModule = Preconditions.checkNotNull(daoModule);
      return this;
    }

    /**
     * @deprecated component modules vestigial.
     */
    @Deprecated
    public Builder hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule(
        HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule) {
      // Like bindings(), this validates the argument and discards it.
      Preconditions.checkNotNull(hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule);
      return this;
    }

    /**
     * @deprecated component modules vestigial.
     */
    @Deprecated
    public Builder hiltWrapper_WorkerFactoryModule(
        HiltWrapper_WorkerFactoryModule hiltWrapper_WorkerFactoryModule) {
      Preconditions.checkNotNull(hiltWrapper_WorkerFactoryModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    /**
     * Fills in missing modules and then creates the root component. For example,
     * builder().applicationContextModule(m).build() gives a component that uses m together with a
     * new AppModule, a new DaoModule and a new NetworkModule.
     */
    public RetailRotorApplication_HiltComponents.SingletonC build() {
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      // The application context module has no default. If it was never set,
      // checkBuilderRequirement throws IllegalStateException naming ApplicationContextModule, and
      // no component is created.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      if (daoModule == null) {
        this.daoModule = new DaoModule();
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      // The component keeps these module references and reads them on every provision call, so all
      // objects built by this component go through the same module instances.
      return new SingletonComponentImpl(appModule, applicationContextModule, daoModule, networkModule);
    }
  }

  /**
   * Needs nothing beyond the parent singleton component. Each build() gives a new retained
   * component with its own lazily created lifecycle object.
   */
  private static final class ActivityRetainedBuilder implements RetailRotorApplication_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonComponentImpl singletonComponent;

    private ActivityRetainedBuilder(SingletonComponentImpl singletonComponent) {
      this.singletonComponent = singletonComponent;
    }

    @Override
    public RetailRotorApplication_HiltComponents.ActivityRetainedC build() {
      return new ActivityRetainedComponentImpl(singletonComponent);
    }
  }

  /**
   * Creates a per-activity component below a given retained component. The activity must be
   * supplied before build(); the setter rejects null with NullPointerException.
   */
  private static final class ActivityBuilder implements RetailRotorApplication_HiltComponents.ActivityC.Builder {
    private final SingletonComponentImpl singletonComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private Activity activity;

    private ActivityBuilder(SingletonComponentImpl singletonComponent,
        ActivityRetainedComponentImpl activityRetainedComponent) {
      this.singletonComponent = singletonComponent;
      this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public ActivityBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public RetailRotorApplication_HiltComponents.ActivityC build() {
      // Throws IllegalStateException if activity() was never called on this builder.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityComponentImpl(singletonComponent, activityRetainedComponent, activity);
    }
  }

  /**
   * Carries all three ancestor components, so the fragment component and any view-with-fragment
   * component below it can reach singleton-level objects and the activity's view model factory.
   */
  private static final class FragmentBuilder implements RetailRotorApplication_HiltComponents.FragmentC.Builder {
    private final SingletonComponentImpl singletonComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private final ActivityComponentImpl activityComponent;

    private Fragment fragment;

    private FragmentBuilder(SingletonComponentImpl singletonComponent,
        ActivityRetainedComponentImpl activityRetainedComponent,
        ActivityComponentImpl activityComponent) {
      this.singletonComponent = singletonComponent;
      this.activityRetainedComponent = activityRetainedComponent;
      this.activityComponent = activityComponent;
    }

    @Override
    public FragmentBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public RetailRotorApplication_HiltComponents.FragmentC build() {
      // Throws IllegalStateException when no fragment was set, before any component is created.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentComponentImpl(singletonComponent, activityRetainedComponent, activityComponent, fragment);
    }
  }

  /**
   * Used for views that belong directly to an activity. Views inside a fragment go through
   * ViewWithFragmentBuilder instead, which also carries the fragment component.
   */
  private static final class ViewBuilder implements RetailRotorApplication_HiltComponents.ViewC.Builder {
    private final SingletonComponentImpl singletonComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private final ActivityComponentImpl activityComponent;

    private View view;

    private ViewBuilder(SingletonComponentImpl singletonComponent,
        ActivityRetainedComponentImpl activityRetainedComponent,
        ActivityComponentImpl activityComponent) {
      this.singletonComponent = singletonComponent;
      this.activityRetainedComponent = activityRetainedComponent;
      this.activityComponent = activityComponent;
    }

    @Override
    public ViewBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public RetailRotorApplication_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewComponentImpl(singletonComponent, activityRetainedComponent, activityComponent, view);
    }
  }

  /**
   * Like ViewBuilder, but with the fragment component as an extra ancestor; it is obtained only
   * from FragmentComponentImpl.viewWithFragmentComponentBuilder().
   */
  private static final class ViewWithFragmentBuilder implements RetailRotorApplication_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonComponentImpl singletonComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private final ActivityComponentImpl activityComponent;

    private final FragmentComponentImpl fragmentComponent;

    private View view;

    private ViewWithFragmentBuilder(SingletonComponentImpl singletonComponent,
        ActivityRetainedComponentImpl activityRetainedComponent,
        ActivityComponentImpl activityComponent, FragmentComponentImpl fragmentComponent) {
      this.singletonComponent = singletonComponent;
      this.activityRetainedComponent = activityRetainedComponent;
      this.activityComponent = activityComponent;
      this.fragmentComponent = fragmentComponent;
    }

    @Override
    public ViewWithFragmentBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public RetailRotorApplication_HiltComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentComponentImpl(singletonComponent, activityRetainedComponent, activityComponent, fragmentComponent, view);
    }
  }

  /**
   * Creates the per-view-model component. Both the SavedStateHandle and the ViewModelLifecycle
   * must be set, and each setter rejects null.
   */
  private static final class ViewModelBuilder implements RetailRotorApplication_HiltComponents.ViewModelC.Builder {
    private final SingletonComponentImpl singletonComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelBuilder(SingletonComponentImpl singletonComponent,
        ActivityRetainedComponentImpl activityRetainedComponent) {
      this.singletonComponent = singletonComponent;
      this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public ViewModelBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public RetailRotorApplication_HiltComponents.ViewModelC build() {
      // The handle is checked first, so if both values are missing the IllegalStateException names
      // SavedStateHandle.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelComponentImpl(singletonComponent, activityRetainedComponent, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Services hang straight off the singleton component with no activity ancestors, so service
   * injection can draw only on singleton-level objects.
   */
  private static final class ServiceBuilder implements RetailRotorApplication_HiltComponents.ServiceC.Builder {
    private final SingletonComponentImpl singletonComponent;

    private Service service;

    private ServiceBuilder(SingletonComponentImpl singletonComponent) {
      this.singletonComponent = singletonComponent;
    }

    @Override
    public ServiceBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public RetailRotorApplication_HiltComponents.ServiceC build() {
      // Throws IllegalStateException if service() was not called; the checked service is then
      // passed to the component constructor.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceComponentImpl(singletonComponent, service);
    }
  }

  /**
   * Stores only its ancestor chain and overrides no injection or provision methods.
   */
  private static final class ViewWithFragmentComponentImpl extends RetailRotorApplication_HiltComponents.ViewWithFragmentC {
    private final SingletonComponentImpl singletonComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private final ActivityComponentImpl activityComponent;

    private final FragmentComponentImpl fragmentComponent;

    private final ViewWithFragmentComponentImpl viewWithFragmentComponent = this;

    private ViewWithFragmentComponentImpl(SingletonComponentImpl singletonComponent,
        ActivityRetainedComponentImpl activityRetainedComponent,
        ActivityComponentImpl activityComponent, FragmentComponentImpl fragmentComponent, View viewParam) {
      this.singletonComponent = singletonComponent;
      this.activityRetainedComponent = activityRetainedComponent;
      this.activityComponent = activityComponent;
      this.fragmentComponent = fragmentComponent;


    }
  }

  /**
   * One instance per fragment. Its inject methods forward to private helpers that take each
   * dependency from the singleton component, and it passes itself as parent to view-with-fragment
   * builders.
   */
  private static final class FragmentComponentImpl extends RetailRotorApplication_HiltComponents.FragmentC {
    private final SingletonComponentImpl singletonComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private final ActivityComponentImpl activityComponent;

    private final FragmentComponentImpl fragmentComponent = this;

    private FragmentComponentImpl(SingletonComponentImpl singletonComponent,
        ActivityRetainedComponentImpl activityRetainedComponent,
        ActivityComponentImpl activityComponent, Fragment fragmentParam) {
      this.singletonComponent = singletonComponent;
      this.activityRetainedComponent = activityRetainedComponent;
      this.activityComponent = activityComponent;


    }

    /**
     * Delegates to the private helper, which returns the instance; the public method drops that
     * return value.
     */
    @Override
    public void injectSettingsFragment(SettingsFragment settingsFragment) {
      injectSettingsFragment2(settingsFragment);
    }

    /**
     * Sets no members on this fragment type; the method returns without touching it. The locker
     * and overlay setup fragments below are handled the same way.
     */
    @Override
    public void injectAutostartSetupFragment(AutostartSetupFragment autostartSetupFragment) {
    }

    @Override
    public void injectLockerSetupFragment(LockerSetupFragment lockerSetupFragment) {
    }

    @Override
    public void injectOverlaySetupFragment(OverlaySetupFragment overlaySetupFragment) {
    }

    @Override
    public void injectVideoFragment(VideoFragment videoFragment) {
      injectVideoFragment2(videoFragment);
    }

    /**
     * Delegates to the activity component, so a fragment resolves view models against the same key
     * set and the same retained component as its hosting activity.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityComponent.getHiltInternalFactoryFactory();
    }

    /**
     * The fragment component passes itself as the parent, along with the activity, retained and
     * singleton components it already holds.
     */
    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentBuilder(singletonComponent, activityRetainedComponent, activityComponent, fragmentComponent);
    }

    /**
     * The application and preferences objects are obtained per call. The REST API comes from the
     * memoized provider, so this fragment gets the single instance shared across the root
     * component.
     */
    private SettingsFragment injectSettingsFragment2(SettingsFragment instance) {
      SettingsFragment_MembersInjector.injectApp(instance, singletonComponent.retailRotorApplication());
      SettingsFragment_MembersInjector.injectPrefs(instance, singletonComponent.prefs());
      SettingsFragment_MembersInjector.injectApi(instance, singletonComponent.provideRetailRotorApiProvider.get());
      return instance;
    }

    /**
     * Sets seven members, each taken from a singleton helper called at this moment. The energy
     * saver here is a newly built and injected PowerConnectionService. Both DAO factory methods
     * are called again, each given the one shared DatabaseHelper.
     */
    private VideoFragment injectVideoFragment2(VideoFragment instance) {
      VideoFragment_MembersInjector.injectEnergySaver(instance, singletonComponent.powerConnectionService());
      VideoFragment_MembersInjector.injectPrefs(instance, singletonComponent.prefs());
      VideoFragment_MembersInjector.injectCommandDao(instance, singletonComponent.commandsDao());
      VideoFragment_MembersInjector.injectPricetagsDao(instance, singletonComponent.pricetagImagesDao());
      VideoFragment_MembersInjector.injectPricetagsProvider(instance, singletonComponent.pricetagsProvider());
      VideoFragment_MembersInjector.injectEventsWriter(instance, singletonComponent.eventsWriter());
      VideoFragment_MembersInjector.injectApplication(instance, singletonComponent.retailRotorApplication());
      return instance;
    }
  }

  /**
   * Stores only its ancestors and, like the view-with-fragment component, overrides no injection
   * or provision methods.
   */
  private static final class ViewComponentImpl extends RetailRotorApplication_HiltComponents.ViewC {
    private final SingletonComponentImpl singletonComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private final ActivityComponentImpl activityComponent;

    private final ViewComponentImpl viewComponent = this;

    private ViewComponentImpl(SingletonComponentImpl singletonComponent,
        ActivityRetainedComponentImpl activityRetainedComponent,
        ActivityComponentImpl activityComponent, View viewParam) {
      this.singletonComponent = singletonComponent;
      this.activityRetainedComponent = activityRetainedComponent;
      this.activityComponent = activityComponent;


    }
  }

  /**
   * One instance per activity. It injects the two activity types, builds the view model factory
   * and acts as parent for fragment and view components.
   */
  private static final class ActivityComponentImpl extends RetailRotorApplication_HiltComponents.ActivityC {
    private final SingletonComponentImpl singletonComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private final ActivityComponentImpl activityComponent = this;

    private ActivityComponentImpl(SingletonComponentImpl singletonComponent,
        ActivityRetainedComponentImpl activityRetainedComponent, Activity activityParam) {
      this.singletonComponent = singletonComponent;
      this.activityRetainedComponent = activityRetainedComponent;


    }

    @Override
    public void injectRetailRotorActivity(RetailRotorActivity retailRotorActivity) {
      injectRetailRotorActivity2(retailRotorActivity);
    }

    @Override
    public void injectLockerActivity(LockerActivity lockerActivity) {
      injectLockerActivity2(lockerActivity);
    }

    /**
     * Each call builds a new factory that pairs the three view model keys with a fresh
     * ViewModelBuilder, so the factory can build a new view model component whenever it must
     * create one of those view models.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelBuilder(singletonComponent, activityRetainedComponent));
    }

    /**
     * Sized for three entries up front. Each key comes from that view model's key module, and the
     * factory uses this set to decide which view model classes it creates through
     * ViewModelComponentImpl.
     */
    @Override
    public Set<String> getViewModelKeys() {
      return SetBuilder.<String>newSetBuilder(3).add(AutostartManagerViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(LockerSetupViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(RetailRotorViewModel_HiltModules_KeyModule_ProvideFactory.provide()).build();
    }

    /**
     * Gives a builder tied to this activity's retained component, the same pairing that
     * getHiltInternalFactoryFactory uses.
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelBuilder(singletonComponent, activityRetainedComponent);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentBuilder(singletonComponent, activityRetainedComponent, activityComponent);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewBuilder(singletonComponent, activityRetainedComponent, activityComponent);
    }

    /**
     * All three members are fresh objects. The energy saver and the auto behaviour each bring
     * their own new preferences, events writer and other dependencies.
     */
    private RetailRotorActivity injectRetailRotorActivity2(RetailRotorActivity instance) {
      RetailRotorActivity_MembersInjector.injectPrefs(instance, singletonComponent.prefs());
      RetailRotorActivity_MembersInjector.injectEnergySaver(instance, singletonComponent.powerConnectionService());
      RetailRotorActivity_MembersInjector.injectAutoBehaviour(instance, singletonComponent.autoEnergySaverBehaviour());
      return instance;
    }

    /**
     * The locker activity gets a new preferences object and a new EventsWriter, which wraps a new
     * EventStatDao lookup over the shared database helper.
     */
    private LockerActivity injectLockerActivity2(LockerActivity instance) {
      LockerActivity_MembersInjector.injectPrefs(instance, singletonComponent.prefs());
      LockerActivity_MembersInjector.injectEventsWriter(instance, singletonComponent.eventsWriter());
      return instance;
    }
  }

  /**
   * One instance is built for each view model creation. It holds one provider per supported view
   * model and exposes them as a map keyed by class name.
   */
  private static final class ViewModelComponentImpl extends RetailRotorApplication_HiltComponents.ViewModelC {
    private final SingletonComponentImpl singletonComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private final ViewModelComponentImpl viewModelComponent = this;

    /**
     * These providers are not wrapped in DoubleCheck, so each get() builds a new view model along
     * with new info providers.
     */
    private Provider<AutostartManagerViewModel> autostartManagerViewModelProvider;

    private Provider<LockerSetupViewModel> lockerSetupViewModelProvider;

    private Provider<RetailRotorViewModel> retailRotorViewModelProvider;

    private ViewModelComponentImpl(SingletonComponentImpl singletonComponent,
        ActivityRetainedComponentImpl activityRetainedComponent, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonComponent = singletonComponent;
      this.activityRetainedComponent = activityRetainedComponent;

      // initialize must run inside the constructor; if getHiltViewModelMap ran before it, the map
      // would hold null providers.
      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // The ids 0, 1 and 2 select the matching case in SwitchingProvider.get(); a provider's type
      // argument must fit the object its case builds, or callers hit ClassCastException.
      this.autostartManagerViewModelProvider = new SwitchingProvider<>(singletonComponent, activityRetainedComponent, viewModelComponent, 0);
      this.lockerSetupViewModelProvider = new SwitchingProvider<>(singletonComponent, activityRetainedComponent, viewModelComponent, 1);
      this.retailRotorViewModelProvider = new SwitchingProvider<>(singletonComponent, activityRetainedComponent, viewModelComponent, 2);
    }

    /**
     * Built fresh on each call, with room for three entries. The raw Provider casts widen each
     * typed provider to Provider<ViewModel>. For example, looking up
     * "ru.brivora.viewmodels.LockerSetupViewModel" gives the id 1 provider, whose get() builds a
     * LockerSetupViewModel around a new LockerInfoProvider.
     */
    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      return MapBuilder.<String, Provider<ViewModel>>newMapBuilder(3).put("ru.brivora.viewmodels.AutostartManagerViewModel", ((Provider) autostartManagerViewModelProvider)).put("ru.brivora.viewmodels.LockerSetupViewModel", ((Provider) lockerSetupViewModelProvider)).put("ru.brivora.viewmodels.RetailRotorViewModel", ((Provider) retailRotorViewModelProvider)).build();
    }

    /**
     * Built in two steps: the constructor gets the application context, then member injection sets
     * the PowerManager. That field is therefore not yet set while the constructor runs.
     */
    private AutostartInfoProvider autostartInfoProvider() {
      return injectAutostartInfoProvider(AutostartInfoProvider_Factory.newInstance(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.applicationContextModule)));
    }

    /**
     * A new LockerInfoProvider on each call, given only the application context; view models built
     * through one component do not share it.
     */
    private LockerInfoProvider lockerInfoProvider() {
      return new LockerInfoProvider(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.applicationContextModule));
    }

    /**
     * Same pattern as lockerInfoProvider(): a new object per call, given the application context.
     */
    private PermissionsInfoProvider permissionsInfoProvider() {
      return new PermissionsInfoProvider(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.applicationContextModule));
    }

    private AutostartInfoProvider injectAutostartInfoProvider(AutostartInfoProvider instance) {
      AutostartInfoProvider_MembersInjector.injectPowerManager(instance, singletonComponent.powerManager());
      return instance;
    }

    /**
     * One class backs all three view model providers and chooses what to build by id, rather than
     * using a separate provider class per view model.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonComponentImpl singletonComponent;

      private final ActivityRetainedComponentImpl activityRetainedComponent;

      private final ViewModelComponentImpl viewModelComponent;

      private final int id;

      SwitchingProvider(SingletonComponentImpl singletonComponent,
          ActivityRetainedComponentImpl activityRetainedComponent,
          ViewModelComponentImpl viewModelComponent, int id) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
        this.viewModelComponent = viewModelComponent;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // The unchecked (T) casts rely on each id being paired in initialize with the matching
        // type argument.
        switch (id) {
          case 0: // ru.brivora.viewmodels.AutostartManagerViewModel 
          return (T) new AutostartManagerViewModel(viewModelComponent.autostartInfoProvider());

          case 1: // ru.brivora.viewmodels.LockerSetupViewModel 
          return (T) new LockerSetupViewModel(viewModelComponent.lockerInfoProvider());

          case 2: // ru.brivora.viewmodels.RetailRotorViewModel 
          // RetailRotorViewModel gets its own new autostart and locker info providers, not ones
          // shared with the other two view models. It also gets a new preferences object and a new
          // DeviceInfoProvider from the singleton component.
          return (T) new RetailRotorViewModel(singletonComponent.prefs(), viewModelComponent.autostartInfoProvider(), singletonComponent.deviceInfoProvider(), viewModelComponent.lockerInfoProvider(), viewModelComponent.permissionsInfoProvider());

          // Reached only if an id outside 0 to 2 was passed in; the AssertionError carries the bad
          // id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Parent of the activity and view model components. All activity components built from one
   * instance share it and its lifecycle object.
   */
  private static final class ActivityRetainedComponentImpl extends RetailRotorApplication_HiltComponents.ActivityRetainedC {
    private final SingletonComponentImpl singletonComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent = this;

    /**
     * Assigned in initialize() during construction, so it is set before any caller can reach
     * getActivityRetainedLifecycle().
     */
    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedComponentImpl(SingletonComponentImpl singletonComponent) {
      this.singletonComponent = singletonComponent;

      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // DoubleCheck creates the lifecycle on the first get() and returns that same object
      // afterwards, so there is one lifecycle per retained component.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonComponent, activityRetainedComponent, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityBuilder(singletonComponent, activityRetainedComponent);
    }

    /**
     * The first call creates the lifecycle object; later calls on the same component return it.
     */
    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Only id 0 is assigned, for the lifecycle provider; the class keeps the same id-switch shape
     * as the other providers.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonComponentImpl singletonComponent;

      private final ActivityRetainedComponentImpl activityRetainedComponent;

      private final int id;

      SwitchingProvider(SingletonComponentImpl singletonComponent,
          ActivityRetainedComponentImpl activityRetainedComponent, int id) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * One instance per Android service. It injects the settings locker and the three services,
   * drawing every dependency from the singleton component.
   */
  private static final class ServiceComponentImpl extends RetailRotorApplication_HiltComponents.ServiceC {
    private final SingletonComponentImpl singletonComponent;

    private final ServiceComponentImpl serviceComponent = this;

    private ServiceComponentImpl(SingletonComponentImpl singletonComponent, Service serviceParam) {
      this.singletonComponent = singletonComponent;


    }

    @Override
    public void injectRetailRotorSettingsLocker(
        RetailRotorSettingsLocker retailRotorSettingsLocker) {
      injectRetailRotorSettingsLocker2(retailRotorSettingsLocker);
    }

    @Override
    public void injectContentManagerService(ContentManagerService contentManagerService) {
      injectContentManagerService2(contentManagerService);
    }

    @Override
    public void injectPowerConnectionService(PowerConnectionService powerConnectionService) {
      injectPowerConnectionService2(powerConnectionService);
    }

    @Override
    public void injectUpdaterService(UpdaterService updaterService) {
      injectUpdaterService2(updaterService);
    }

    /**
     * The energy server member receives a newly built and injected PowerConnectionService, not the
     * service instance that injectPowerConnectionService fills.
     */
    private RetailRotorSettingsLocker injectRetailRotorSettingsLocker2(
        RetailRotorSettingsLocker instance) {
      RetailRotorSettingsLocker_MembersInjector.injectApp(instance, singletonComponent.retailRotorApplication());
      RetailRotorSettingsLocker_MembersInjector.injectEventsWriter(instance, singletonComponent.eventsWriter());
      RetailRotorSettingsLocker_MembersInjector.injectEnergyServer(instance, singletonComponent.powerConnectionService());
      return instance;
    }

    /**
     * Sets eight members. The content holder comes through AppModule via moduleContentHolder(),
     * not through the contentHolder() provision method, which constructs ContentHolderImpl
     * directly.
     */
    private ContentManagerService injectContentManagerService2(ContentManagerService instance) {
      ContentManagerService_MembersInjector.injectPrefs(instance, singletonComponent.prefs());
      ContentManagerService_MembersInjector.injectScreenChecker(instance, singletonComponent.screenChecker());
      ContentManagerService_MembersInjector.injectContentHolder(instance, singletonComponent.moduleContentHolder());
      ContentManagerService_MembersInjector.injectApp(instance, singletonComponent.retailRotorApplication());
      ContentManagerService_MembersInjector.injectPlayorder(instance, singletonComponent.playorderDao());
      ContentManagerService_MembersInjector.injectESaver(instance, singletonComponent.powerConnectionService());
      ContentManagerService_MembersInjector.injectEventsWriter(instance, singletonComponent.eventsWriter());
      ContentManagerService_MembersInjector.injectVersionsHistoryDao(instance, singletonComponent.versionsHistoryDao());
      return instance;
    }

    /**
     * Sets the same five members as the private helper of the same name in SingletonComponentImpl;
     * both must be kept in step when a member is added.
     */
    private PowerConnectionService injectPowerConnectionService2(PowerConnectionService instance) {
      PowerConnectionService_MembersInjector.injectEventsWriter(instance, singletonComponent.eventsWriter());
      PowerConnectionService_MembersInjector.injectApp(instance, singletonComponent.retailRotorApplication());
      PowerConnectionService_MembersInjector.injectPrefs(instance, singletonComponent.prefs());
      PowerConnectionService_MembersInjector.injectAutoBehaviour(instance, singletonComponent.autoEnergySaverBehaviour());
      PowerConnectionService_MembersInjector.injectManualBehaviour(instance, singletonComponent.manualEnergySaverBehaviour());
      return instance;
    }

    /**
     * Sets fourteen members. Only the REST API and the update scheduler come from memoized
     * providers and are shared; the others are built per call, including four DAO lookups over the
     * shared database helper.
     */
    private UpdaterService injectUpdaterService2(UpdaterService instance) {
      UpdaterService_MembersInjector.injectPrefs(instance, singletonComponent.prefs());
      UpdaterService_MembersInjector.injectApplication(instance, singletonComponent.retailRotorApplication());
      // The first get() anywhere in the component runs the whole network chain: API, Retrofit,
      // OkHttpClient, then Interceptor, each cached after creation.
      UpdaterService_MembersInjector.injectApi(instance, singletonComponent.provideRetailRotorApiProvider.get());
      UpdaterService_MembersInjector.injectEventsWriter(instance, singletonComponent.eventsWriter());
      // The same UpdateScheduler is handed to the time-change receiver and to any caller of
      // updateScheduler(), so schedule state held in it is seen by all three.
      UpdaterService_MembersInjector.injectUpdateScheduler(instance, singletonComponent.updateSchedulerProvider.get());
      UpdaterService_MembersInjector.injectProductProperties(instance, singletonComponent.productPropertiesDao());
      UpdaterService_MembersInjector.injectPricetagImages(instance, singletonComponent.pricetagImagesDao());
      UpdaterService_MembersInjector.injectContentHolder(instance, singletonComponent.moduleContentHolder());
      UpdaterService_MembersInjector.injectContentDao(instance, singletonComponent.contentDao());
      UpdaterService_MembersInjector.injectEventStatDao(instance, singletonComponent.eventStatDao());
      UpdaterService_MembersInjector.injectComDao(instance, singletonComponent.commandsDao());
      UpdaterService_MembersInjector.injectSoDao(instance, singletonComponent.specialOffersDao());
      UpdaterService_MembersInjector.injectEnergySaver(instance, singletonComponent.powerConnectionService());
      UpdaterService_MembersInjector.injectDeviceInfoProvider(instance, singletonComponent.deviceInfoProvider());
      return instance;
    }
  }

  /**
   * The root of the graph. It owns the four modules and the seven memoized providers, builds
   * unscoped objects on demand and serves as parent for retained and service components.
   */
  private static final class SingletonComponentImpl extends RetailRotorApplication_HiltComponents.SingletonC {
    private final ApplicationContextModule applicationContextModule;

    private final AppModule appModule;

    private final NetworkModule networkModule;

    private final DaoModule daoModule;

    private final SingletonComponentImpl singletonComponent = this;

    /**
     * The seven Provider fields are the only memoized objects in this component; every other
     * helper method builds a new object on each call.
     */
    private Provider<DatabaseHelper> provideDatabaseHelperProvider;

    private Provider<TypefaceHolder> typefaceHolderProvider;

    private Provider<UpdateScheduler> updateSchedulerProvider;

    private Provider<Interceptor> interceptorProvider;

    private Provider<OkHttpClient> okhttpClientProvider;

    private Provider<Retrofit> provideRetrofitProvider;

    private Provider<RetailRotorRestApi> provideRetailRotorApiProvider;

    /**
     * Constructor parameters arrive in a different order from the field assignments below; only
     * the field names matter, since each module is stored in its own field.
     */
    private SingletonComponentImpl(AppModule appModuleParam,
        ApplicationContextModule applicationContextModuleParam, DaoModule daoModuleParam,
        NetworkModule networkModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      this.appModule = appModuleParam;
      this.networkModule = networkModuleParam;
      this.daoModule = daoModuleParam;
      initialize(appModuleParam, applicationContextModuleParam, daoModuleParam, networkModuleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final AppModule appModuleParam,
        final ApplicationContextModule applicationContextModuleParam,
        final DaoModule daoModuleParam, final NetworkModule networkModuleParam) {
      // Nothing is created here, because both DoubleCheck and SwitchingProvider are lazy.
      // Assignment order therefore matters only in that every field must be set before the first
      // get(); the ids follow the switch cases, not the order of these lines.
      this.provideDatabaseHelperProvider = DoubleCheck.provider(new SwitchingProvider<DatabaseHelper>(singletonComponent, 0));
      this.typefaceHolderProvider = DoubleCheck.provider(new SwitchingProvider<TypefaceHolder>(singletonComponent, 1));
      this.updateSchedulerProvider = DoubleCheck.provider(new SwitchingProvider<UpdateScheduler>(singletonComponent, 2));
      // The network chain is wired by id: API (3) needs Retrofit (4), which needs OkHttpClient
      // (5), which needs Interceptor (6). A first get() on the API provider walks 3 to 6 and
      // caches each result on the way back.
      this.interceptorProvider = DoubleCheck.provider(new SwitchingProvider<Interceptor>(singletonComponent, 6));
      this.okhttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonComponent, 5));
      this.provideRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonComponent, 4));
      this.provideRetailRotorApiProvider = DoubleCheck.provider(new SwitchingProvider<RetailRotorRestApi>(singletonComponent, 3));
    }

    @Override
    public void injectRetailRotorApplication(RetailRotorApplication retailRotorApplication) {
      // Delegates to the private helper and drops the instance it returns.
      injectRetailRotorApplication2(retailRotorApplication);
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // No value is contributed to this flag set, so the result is an empty immutable set.
      return Collections.<Boolean>emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Each call gives a new builder, and each build() from it a new retained component.
      return new ActivityRetainedBuilder(singletonComponent);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // A new builder per call; the service must be set on it before build().
      return new ServiceBuilder(singletonComponent);
    }

    /**
     * Reads the application context from applicationContextModule and asks AppModule for the
     * manager on each call. The power, telephony, notification and local broadcast helpers below
     * follow the same pattern.
     */
    private NotificationManagerCompat notificationManagerCompat() {
      return AppModule_ProvideNotificationManagerCompatFactory.provideNotificationManagerCompat(appModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    private PowerManager powerManager() {
      return AppModule_ProvidePowerManagerFactory.providePowerManager(appModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    private TelephonyManager telephonyManager() {
      return AppModule_ProvideTelephonyManagerFactory.provideTelephonyManager(appModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * A new DeviceInfoProvider per call, built over its own new preferences object and the
     * application context.
     */
    private DeviceInfoProvider deviceInfoProvider() {
      return new DeviceInfoProvider(prefs(), ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Each DAO helper below calls its DaoModule factory with the single shared DatabaseHelper, so
     * the first DAO request anywhere in the graph creates that helper.
     */
    private EventStatDao eventStatDao() {
      return DaoModule_ProvideEventStatsDaoFactory.provideEventStatsDao(daoModule, provideDatabaseHelperProvider.get());
    }

    private PricetagImagesDao pricetagImagesDao() {
      return DaoModule_ProvidePricetagImagesDaoFactory.providePricetagImagesDao(daoModule, provideDatabaseHelperProvider.get());
    }

    private UpdateSlotsDao updateSlotsDao() {
      return DaoModule_ProvideUpdateSlotsDaoFactory.provideUpdateSlotsDao(daoModule, provideDatabaseHelperProvider.get());
    }

    private ContentDao contentDao() {
      return DaoModule_ProvideContentDaoFactory.provideContentDao(daoModule, provideDatabaseHelperProvider.get());
    }

    /**
     * Obtained through AppModule from the application context on each call, rather than held in a
     * field.
     */
    private RetailRotorApplication retailRotorApplication() {
      return AppModule_ProvideApplicationFactory.provideApplication(appModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    private NotificationManager notificationManager() {
      return AppModule_ProvideNotificationManagerFactory.provideNotificationManager(appModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    private LocalBroadcastManager localBroadcastManager() {
      return AppModule_ProvideLocalBroadcastManagerFactory.provideLocalBroadcastManager(appModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Each call builds new behaviour objects together with new preferences, notification manager,
     * events writer and local broadcast manager. The manual variant below takes the same five
     * kinds of arguments.
     */
    private AutoEnergySaverBehaviour autoEnergySaverBehaviour() {
      return new AutoEnergySaverBehaviour(retailRotorApplication(), prefs(), notificationManager(), eventsWriter(), localBroadcastManager());
    }

    private ManualEnergySaverBehaviour manualEnergySaverBehaviour() {
      return new ManualEnergySaverBehaviour(retailRotorApplication(), prefs(), notificationManager(), eventsWriter(), localBroadcastManager());
    }

    /**
     * Used only by powerConnectionService() to fill an instance this component constructs itself.
     */
    private PowerConnectionService injectPowerConnectionService2(PowerConnectionService instance) {
      PowerConnectionService_MembersInjector.injectEventsWriter(instance, eventsWriter());
      PowerConnectionService_MembersInjector.injectApp(instance, retailRotorApplication());
      PowerConnectionService_MembersInjector.injectPrefs(instance, prefs());
      PowerConnectionService_MembersInjector.injectAutoBehaviour(instance, autoEnergySaverBehaviour());
      PowerConnectionService_MembersInjector.injectManualBehaviour(instance, manualEnergySaverBehaviour());
      return instance;
    }

    /**
     * Constructs a PowerConnectionService with its no-argument factory, then sets its five
     * members. Each caller gets a separate object, distinct from any instance injected through
     * ServiceComponentImpl.
     */
    private PowerConnectionService powerConnectionService() {
      return injectPowerConnectionService2(PowerConnectionService_Factory.newInstance());
    }

    private ScreenChecker screenChecker() {
      return new ScreenChecker(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    private CommandsDao commandsDao() {
      return DaoModule_ProvideCommandsDaoFactory.provideCommandsDao(daoModule, provideDatabaseHelperProvider.get());
    }

    /**
     * Passes the application context and a ContentDao over the shared database helper to
     * AppModule, which decides what ContentHolder to return.
     */
    private ContentHolder moduleContentHolder() {
      return AppModule_ProvideContentHolderFactory.provideContentHolder(appModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), contentDao());
    }

    private PlayorderDao playorderDao() {
      return DaoModule_ProvidePlayorderDaoFactory.providePlayorderDao(daoModule, provideDatabaseHelperProvider.get());
    }

    private VersionsHistoryDao versionsHistoryDao() {
      return DaoModule_ProvideVersionsHistoryDaoFactory.provideVersionsHistoryDao(daoModule, provideDatabaseHelperProvider.get());
    }

    private SpecialOffersDao specialOffersDao() {
      return DaoModule_ProvideSpecialOfferDaoFactory.provideSpecialOfferDao(daoModule, provideDatabaseHelperProvider.get());
    }

    /**
     * Sets five members; the three system managers are requested from AppModule at this moment,
     * and prefs and the device info provider are new objects.
     */
    private RetailRotorApplication injectRetailRotorApplication2(
        RetailRotorApplication instance) {
      RetailRotorApplication_MembersInjector.injectNotificationManager(instance, notificationManagerCompat());
      RetailRotorApplication_MembersInjector.injectPowerManager(instance, powerManager());
      RetailRotorApplication_MembersInjector.injectTelephonyManager(instance, telephonyManager());
      RetailRotorApplication_MembersInjector.injectPrefs(instance, prefs());
      RetailRotorApplication_MembersInjector.injectDeviceInfoProvider(instance, deviceInfoProvider());
      return instance;
    }

    @Override
    public void injectDreamingStartedReceiver(DreamingStartedReceiver dreamingStartedReceiver) {
      injectDreamingStartedReceiver2(dreamingStartedReceiver);
    }

    @Override
    public void injectLocalWaker(LocalWaker localWaker) {
      injectLocalWaker2(localWaker);
    }

    @Override
    public void injectTimeChangesBroadcastReceiver(
        TimeChangesBroadcastReceiver timeChangesBroadcastReceiver) {
      injectTimeChangesBroadcastReceiver2(timeChangesBroadcastReceiver);
    }

    @Override
    public void injectUpdaterServiceReceiver(UpdaterServiceReceiver updaterServiceReceiver) {
      injectUpdaterServiceReceiver2(updaterServiceReceiver);
    }

    /**
     * Sets no members on a Waker; the method returns without touching it.
     */
    @Override
    public void injectWaker(Waker waker) {
    }

    private DreamingStartedReceiver injectDreamingStartedReceiver2(
        DreamingStartedReceiver instance) {
      // The receiver's auto behaviour is a new AutoEnergySaverBehaviour, built with its own five
      // dependencies.
      DreamingStartedReceiver_MembersInjector.injectAutoBehaviour(instance, autoEnergySaverBehaviour());
      return instance;
    }

    /**
     * Each of the three members is a new object; the energy saver is a newly constructed and
     * injected PowerConnectionService.
     */
    private LocalWaker injectLocalWaker2(LocalWaker instance) {
      LocalWaker_MembersInjector.injectPrefs(instance, prefs());
      LocalWaker_MembersInjector.injectEnergySaver(instance, powerConnectionService());
      LocalWaker_MembersInjector.injectScreenChecker(instance, screenChecker());
      return instance;
    }

    private TimeChangesBroadcastReceiver injectTimeChangesBroadcastReceiver2(
        TimeChangesBroadcastReceiver instance) {
      TimeChangesBroadcastReceiver_MembersInjector.injectPrefs(instance, prefs());
      TimeChangesBroadcastReceiver_MembersInjector.injectEnergySaver(instance, powerConnectionService());
      // Unlike the other two members, the scheduler is the shared memoized instance, the same one
      // UpdaterService receives.
      TimeChangesBroadcastReceiver_MembersInjector.injectUpdateScheduler(instance, updateSchedulerProvider.get());
      return instance;
    }

    private UpdaterServiceReceiver injectUpdaterServiceReceiver2(
        UpdaterServiceReceiver instance) {
      UpdaterServiceReceiver_MembersInjector.injectPrefs(instance, prefs());
      return instance;
    }

    /**
     * Part of the component's public interface. Each call builds a new EventsWriter over a new
     * EventStatDao lookup on the shared database helper.
     */
    @Override
    public EventsWriter eventsWriter() {
      return new EventsWriter(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), eventStatDao());
    }

    @Override
    public SharedProperties prefs() {
      // Each call builds a new SharedProperties from the application context; callers never share
      // one object.
      return new SharedProperties(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    @Override
    public TypefaceHolder typefaceHolder() {
      // Returns the one TypefaceHolder, created on the first call from the application context.
      return typefaceHolderProvider.get();
    }

    @Override
    public PricetagsProvider pricetagsProvider() {
      return new PricetagsProvider(pricetagImagesDao());
    }

    @Override
    public ProductInfoProvider productInfoProvider() {
      // A new ProductInfoProvider per call, sharing only the memoized TypefaceHolder with other
      // callers.
      return new ProductInfoProvider(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), prefs(), typefaceHolderProvider.get());
    }

    @Override
    public ProductPropertiesDao productPropertiesDao() {
      return DaoModule_ProvideProductPropertiesDaoFactory.provideProductPropertiesDao(daoModule, provideDatabaseHelperProvider.get());
    }

    @Override
    public UpdateScheduler updateScheduler() {
      return updateSchedulerProvider.get();
    }

    @Override
    public ContentHolderImpl contentHolder() {
      // Builds ContentHolderImpl directly with a ContentDao over the shared helper, bypassing the
      // AppModule factory that moduleContentHolder() uses.
      return new ContentHolderImpl(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), contentDao());
    }

    /**
     * Backs all seven memoized providers of the root component and picks what to build by id;
     * DoubleCheck wraps each instance so its get() runs at most once per id.
     */
    @SuppressWarnings("unchecked")
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonComponentImpl singletonComponent;

      private final int id;

      SwitchingProvider(SingletonComponentImpl singletonComponent, int id) {
        this.singletonComponent = singletonComponent;
        this.id = id;
      }

      @Override
      public T get() {
        // Cases reach back into the component for their dependencies, so a case may trigger
        // another provider's get() before returning.
        switch (id) {
          case 0: // ru.brivora.db.DatabaseHelper 
          // The one DatabaseHelper every DAO helper in this component is built on.
          return (T) DaoModule_ProvideDatabaseHelperFactory.provideDatabaseHelper(singletonComponent.daoModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.applicationContextModule));

          case 1: // ru.brivora.utils.typeface.TypefaceHolder 
          return (T) new TypefaceHolder(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.applicationContextModule));

          case 2: // ru.brivora.utils.UpdateScheduler 
          // The preferences object and UpdateSlotsDao are captured at the first get(); later calls
          // return the same scheduler, still holding those objects.
          return (T) new UpdateScheduler(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.applicationContextModule), singletonComponent.prefs(), singletonComponent.updateSlotsDao());

          case 3: // ru.brivora.rest.RetailRotorRestApi 
          // Needs the memoized Retrofit, so the first API request also builds Retrofit, the HTTP
          // client and the interceptor.
          return (T) NetworkModule_ProvideRetailRotorApiFactory.provideRetailRotorApi(singletonComponent.networkModule, singletonComponent.provideRetrofitProvider.get());

          case 4: // retrofit2.Retrofit 
          return (T) NetworkModule_ProvideRetrofitFactory.provideRetrofit(singletonComponent.networkModule, singletonComponent.okhttpClientProvider.get());

          case 5: // okhttp3.OkHttpClient 
          return (T) NetworkModule_OkhttpClientFactory.okhttpClient(singletonComponent.networkModule, singletonComponent.interceptorProvider.get());

          case 6: // okhttp3.Interceptor 
          // The interceptor is given a new DeviceInfoProvider at its first creation; it keeps that
          // provider for the life of the shared HTTP client.
          return (T) NetworkModule_InterceptorFactory.interceptor(singletonComponent.networkModule, singletonComponent.deviceInfoProvider());

          // Reached only for an id outside 0 to 6; the AssertionError carries the unknown id.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
