/*
 * Builds RetailRotorViewModel instances from five injected dependencies: shared properties plus
 * the autostart, device, locker and permissions info providers. The constructor only stores the
 * five providers. The get method resolves each one at call time and hands the values to
 * newInstance, which calls the view model constructor, so each get yields a new view model.
 */
package ru.brivora.viewmodels;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.brivora.app.SharedProperties;
import ru.brivora.providers.AutostartInfoProvider;
import ru.brivora.providers.DeviceInfoProvider;
import ru.brivora.providers.LockerInfoProvider;
import ru.brivora.providers.PermissionsInfoProvider;

public final class RetailRotorViewModel_Factory implements Factory<RetailRotorViewModel> {
  /**
   * Supplies the SharedProperties value that is passed as the view model's first constructor
   * argument.
   */
  private final Provider<SharedProperties> prefsProvider;

  private final Provider<AutostartInfoProvider> autostartInfoProvider;

  private final Provider<DeviceInfoProvider> deviceInfoProvider;

  private final Provider<LockerInfoProvider> lockerInfoProvider;

  private final Provider<PermissionsInfoProvider> permissionsInfoProvider;

  public RetailRotorViewModel_Factory(Provider<SharedProperties> prefsProvider,
      Provider<AutostartInfoProvider> autostartInfoProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider,
      Provider<LockerInfoProvider> lockerInfoProvider,
      Provider<PermissionsInfoProvider> permissionsInfoProvider) {
    this.prefsProvider = prefsProvider;
    this.autostartInfoProvider = autostartInfoProvider;
    this.deviceInfoProvider = deviceInfoProvider;
    this.lockerInfoProvider = lockerInfoProvider;
    this.permissionsInfoProvider = permissionsInfoProvider;
  }

  @Override
  public RetailRotorViewModel get() {
    // Java evaluates these five get calls left to right, so the dependencies are resolved in the
    // same order as the constructor's parameters.
    return newInstance(prefsProvider.get(), autostartInfoProvider.get(), deviceInfoProvider.get(), lockerInfoProvider.get(), permissionsInfoProvider.get());
  }

  /**
   * Static entry point for obtaining a factory. It takes the providers in the same order as the
   * constructor and performs no checks on them before storing them.
   */
  public static RetailRotorViewModel_Factory create(Provider<SharedProperties> prefsProvider,
      Provider<AutostartInfoProvider> autostartInfoProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider,
      Provider<LockerInfoProvider> lockerInfoProvider,
      Provider<PermissionsInfoProvider> permissionsInfoProvider) {
    return new RetailRotorViewModel_Factory(prefsProvider, autostartInfoProvider, deviceInfoProvider, lockerInfoProvider, permissionsInfoProvider);
  }

  public static RetailRotorViewModel newInstance(SharedProperties prefs,
      AutostartInfoProvider autostartInfoProvider, DeviceInfoProvider deviceInfoProvider,
      LockerInfoProvider lockerInfoProvider, PermissionsInfoProvider permissionsInfoProvider) {
    return new RetailRotorViewModel(prefs, autostartInfoProvider, deviceInfoProvider, lockerInfoProvider, permissionsInfoProvider);
  }
}
