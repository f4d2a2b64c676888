/*
 * Sets the powerManager field of an existing AutostartInfoProvider. injectMembers fetches a
 * PowerManager from the stored Provider and hands it to the static injectPowerManager, which the
 * factory also calls directly right after constructing an instance.
 */
package ru.brivora.providers;

import android.os.PowerManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AutostartInfoProvider_MembersInjector implements MembersInjector<AutostartInfoProvider> {
  private final Provider<PowerManager> powerManagerProvider;

  public AutostartInfoProvider_MembersInjector(Provider<PowerManager> powerManagerProvider) {
    this.powerManagerProvider = powerManagerProvider;
  }

  public static MembersInjector<AutostartInfoProvider> create(
      Provider<PowerManager> powerManagerProvider) {
    return new AutostartInfoProvider_MembersInjector(powerManagerProvider);
  }

  @Override
  public void injectMembers(AutostartInfoProvider instance) {
    injectPowerManager(instance, powerManagerProvider.get());
  }

  public static void injectPowerManager(AutostartInfoProvider instance,
      PowerManager powerManager) {
    // Writes the field directly, so it must be accessible from this package; the value is stored
    // as given, including null, and a repeated call replaces the earlier one.
    instance.powerManager = powerManager;
  }
}
