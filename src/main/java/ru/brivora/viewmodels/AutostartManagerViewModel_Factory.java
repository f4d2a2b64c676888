/*
 * Builds AutostartManagerViewModel instances for Dagger. On each get call, the stored provider is
 * asked for an AutostartInfoProvider. That value goes straight into the view model's constructor
 * through the static newInstance helper, so every call yields a fresh view model.
 */
package ru.brivora.viewmodels;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.brivora.providers.AutostartInfoProvider;

public final class AutostartManagerViewModel_Factory implements Factory<AutostartManagerViewModel> {
  private final Provider<AutostartInfoProvider> autostartInfoProvider;

  public AutostartManagerViewModel_Factory(Provider<AutostartInfoProvider> autostartInfoProvider) {
    this.autostartInfoProvider = autostartInfoProvider;
  }

  @Override
  public AutostartManagerViewModel get() {
    // The provider is read here rather than in the constructor, so its value is resolved anew on
    // every call.
    return newInstance(autostartInfoProvider.get());
  }

  public static AutostartManagerViewModel_Factory create(
      Provider<AutostartInfoProvider> autostartInfoProvider) {
    return new AutostartManagerViewModel_Factory(autostartInfoProvider);
  }

  public static AutostartManagerViewModel newInstance(AutostartInfoProvider autostartInfoProvider) {
    return new AutostartManagerViewModel(autostartInfoProvider);
  }
}
