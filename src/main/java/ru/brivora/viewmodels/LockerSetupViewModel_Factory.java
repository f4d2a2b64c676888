/*
 * Creates LockerSetupViewModel instances. Each time get runs, it pulls a LockerInfoProvider from
 * the stored provider and passes it to the constructor via newInstance, so no view model is cached
 * here.
 */
package ru.brivora.viewmodels;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.brivora.providers.LockerInfoProvider;

public final class LockerSetupViewModel_Factory implements Factory<LockerSetupViewModel> {
  private final Provider<LockerInfoProvider> lockerInfoProvider;

  public LockerSetupViewModel_Factory(Provider<LockerInfoProvider> lockerInfoProvider) {
    this.lockerInfoProvider = lockerInfoProvider;
  }

  @Override
  public LockerSetupViewModel get() {
    // Each call builds a new view model from whatever the provider returns at that moment.
    return newInstance(lockerInfoProvider.get());
  }

  public static LockerSetupViewModel_Factory create(
      Provider<LockerInfoProvider> lockerInfoProvider) {
    return new LockerSetupViewModel_Factory(lockerInfoProvider);
  }

  public static LockerSetupViewModel newInstance(LockerInfoProvider lockerInfoProvider) {
    return new LockerSetupViewModel(lockerInfoProvider);
  }
}
