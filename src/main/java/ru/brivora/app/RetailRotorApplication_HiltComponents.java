/*
 * Declares the component tree that Dagger builds for the application. SingletonC is the root: it
 * installs ServiceC and ActivityRetainedC, ActivityRetainedC installs ActivityC and ViewModelC,
 * ActivityC installs FragmentC and ViewC, and FragmentC installs ViewWithFragmentC. Each parent
 * links a child through a small module whose subcomponents attribute names the child and whose
 * @Binds maps the child's Builder to a Hilt builder interface. Each component implements the
 * injector interfaces of the classes injected in its scope, so Hilt base classes can cast the
 * component and call their injector.
 */
package ru.brivora.app;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.migration.DisableInstallInCheck;

import javax.inject.Singleton;

import ru.brivora.activities.RetailRotorActivity_GeneratedInjector;
import ru.brivora.app.modules.AppModule;
import ru.brivora.app.modules.Bindings;
import ru.brivora.app.modules.DaoModule;
import ru.brivora.app.modules.NetworkModule;
import ru.brivora.app.modules.ViewDeps;
import ru.brivora.fragments.AutostartSetupFragment_GeneratedInjector;
import ru.brivora.fragments.LockerSetupFragment_GeneratedInjector;
import ru.brivora.fragments.OverlaySetupFragment_GeneratedInjector;
import ru.brivora.fragments.SettingsFragment_GeneratedInjector;
import ru.brivora.fragments.VideoFragment_GeneratedInjector;
import ru.brivora.locker.LockerActivity_GeneratedInjector;
import ru.brivora.locker.RetailRotorSettingsLocker_GeneratedInjector;
import ru.brivora.receivers.DreamingStartedReceiver_GeneratedInjector;
import ru.brivora.receivers.LocalWaker_GeneratedInjector;
import ru.brivora.receivers.TimeChangesBroadcastReceiver_GeneratedInjector;
import ru.brivora.receivers.UpdaterServiceReceiver_GeneratedInjector;
import ru.brivora.receivers.Waker_GeneratedInjector;
import ru.brivora.services.ContentManagerService_GeneratedInjector;
import ru.brivora.services.PowerConnectionService_GeneratedInjector;
import ru.brivora.services.UpdaterService_GeneratedInjector;
import ru.brivora.viewmodels.AutostartManagerViewModel_HiltModules;
import ru.brivora.viewmodels.LockerSetupViewModel_HiltModules;
import ru.brivora.viewmodels.RetailRotorViewModel_HiltModules;

/**
 * The component hierarchy of the application: one nested class per Hilt component, each
 * implementing the entry points and injectors installed in it. DaggerRetailRotorApplication_HiltComponents_SingletonC
 * implements them.
 */
public final class RetailRotorApplication_HiltComponents {
  /**
   * The class only groups the nested component types and is never instantiated.
   */
  private RetailRotorApplication_HiltComponents() {
  }

  /**
   * Links ServiceC under SingletonC: listing this module in SingletonC's modules makes ServiceC a
   * subcomponent.
   */
  @Module(
      subcomponents = ServiceC.class
  )
  @DisableInstallInCheck
  abstract interface ServiceCBuilderModule {
    /**
     * This lets ServiceComponentManager ask for a ServiceComponentBuilder and get
     * ServiceC.Builder, with no method body to write.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Installed in SingletonC; the retained-component manager reaches this builder through the entry
   * point that SingletonC implements.
   */
  @Module(
      subcomponents = ActivityRetainedC.class
  )
  @DisableInstallInCheck
  abstract interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so each activity component is built from the retained
   * component, which outlives configuration changes.
   */
  @Module(
      subcomponents = ActivityC.class
  )
  @DisableInstallInCheck
  abstract interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Also installed in ActivityRetainedC, which makes ViewModelC a sibling of ActivityC: view
   * models see retained-scoped bindings but not activity-scoped ones.
   */
  @Module(
      subcomponents = ViewModelC.class
  )
  @DisableInstallInCheck
  abstract interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityC, so a view's component belongs to its activity.
   */
  @Module(
      subcomponents = ViewC.class
  )
  @DisableInstallInCheck
  abstract interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in ActivityC; each fragment's component is built from its host activity's component.
   */
  @Module(
      subcomponents = FragmentC.class
  )
  @DisableInstallInCheck
  abstract interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed in FragmentC, for views created inside a fragment.
   */
  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  @DisableInstallInCheck
  abstract interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  @Component(
      modules = {
          AppModule.class,
          ApplicationContextModule.class,
          Bindings.class,
          DaoModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          HiltWrapper_WorkerFactoryModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          NetworkModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements RetailRotorApplication_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent,
      ViewDeps,
      DreamingStartedReceiver_GeneratedInjector,
      LocalWaker_GeneratedInjector,
      TimeChangesBroadcastReceiver_GeneratedInjector,
      UpdaterServiceReceiver_GeneratedInjector,
      Waker_GeneratedInjector {
  }

  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements RetailRotorSettingsLocker_GeneratedInjector,
      ContentManagerService_GeneratedInjector,
      PowerConnectionService_GeneratedInjector,
      UpdaterService_GeneratedInjector,
      ServiceComponent,
      GeneratedComponent {
    /**
     * ServiceCBuilderModule binds this builder to ServiceComponentBuilder.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Retained scope: the view-model KeyModules here give the keys of the Hilt view models, and the
   * matching BindsModules sit in ViewModelC.
   */
  @Subcomponent(
      modules = {
          AutostartManagerViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          LockerSetupViewModel_HiltModules.KeyModule.class,
          RetailRotorViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Activity scope: RetailRotorActivity and LockerActivity are injected from here. The
   * default-view-model-factories module backs the factory wrapping done in the activity base
   * class.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements RetailRotorActivity_GeneratedInjector,
      LockerActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // ActivityComponentManager builds it through the builder entry point that ActivityRetainedC
    // implements.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * One ViewModelC per view model: its BindsModules fill the map that HiltViewModelFactory reads,
   * under the keys from ActivityRetainedC.
   */
  @Subcomponent(
      modules = {
          AutostartManagerViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          LockerSetupViewModel_HiltModules.BindsModule.class,
          RetailRotorViewModel_HiltModules.BindsModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * For views attached to an activity; it implements no injector interface.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Fragment scope: the five fragments' injectors are here. FragmentEntryPoint lets fragments wrap
   * their default view-model factory the same way activities do.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  @FragmentScoped
  public abstract static class FragmentC implements SettingsFragment_GeneratedInjector,
      AutostartSetupFragment_GeneratedInjector,
      LockerSetupFragment_GeneratedInjector,
      OverlaySetupFragment_GeneratedInjector,
      VideoFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * For views created with a fragment context; like ViewC, it implements no injector interface.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }
}
