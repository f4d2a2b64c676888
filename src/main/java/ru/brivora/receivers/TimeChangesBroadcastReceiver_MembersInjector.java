/*
 * Fills the prefs, energySaver and updateScheduler fields of a TimeChangesBroadcastReceiver that
 * already exists. The constructor and create() store one Provider per field; injectMembers asks
 * each Provider for a value and assigns it through the matching static helper. Each helper writes
 * the field directly, so the fields must be reachable from this package and the receiver should
 * not use them before injection.
 */
package ru.brivora.receivers;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.brivora.app.SharedProperties;
import ru.brivora.services.PowerConnectionService;
import ru.brivora.utils.UpdateScheduler;

public final class TimeChangesBroadcastReceiver_MembersInjector implements MembersInjector<TimeChangesBroadcastReceiver> {
  private final Provider<SharedProperties> prefsProvider;

  private final Provider<PowerConnectionService> energySaverProvider;

  private final Provider<UpdateScheduler> updateSchedulerProvider;

  public TimeChangesBroadcastReceiver_MembersInjector(Provider<SharedProperties> prefsProvider,
      Provider<PowerConnectionService> energySaverProvider,
      Provider<UpdateScheduler> updateSchedulerProvider) {
    this.prefsProvider = prefsProvider;
    this.energySaverProvider = energySaverProvider;
    this.updateSchedulerProvider = updateSchedulerProvider;
  }

  public static MembersInjector<TimeChangesBroadcastReceiver> create(
      Provider<SharedProperties> prefsProvider,
      Provider<PowerConnectionService> energySaverProvider,
      Provider<UpdateScheduler> updateSchedulerProvider) {
    return new TimeChangesBroadcastReceiver_MembersInjector(prefsProvider, energySaverProvider, updateSchedulerProvider);
  }

  @Override
  public void injectMembers(TimeChangesBroadcastReceiver instance) {
    // Assignment runs prefs first, then energySaver, then updateScheduler, so an exception from a
    // later Provider leaves the earlier fields set and the rest untouched.
    injectPrefs(instance, prefsProvider.get());
    injectEnergySaver(instance, energySaverProvider.get());
    injectUpdateScheduler(instance, updateSchedulerProvider.get());
  }

  public static void injectPrefs(TimeChangesBroadcastReceiver instance, SharedProperties prefs) {
    instance.prefs = prefs;
  }

  public static void injectEnergySaver(TimeChangesBroadcastReceiver instance,
      PowerConnectionService energySaver) {
    instance.energySaver = energySaver;
  }

  public static void injectUpdateScheduler(TimeChangesBroadcastReceiver instance,
      UpdateScheduler updateScheduler) {
    instance.updateScheduler = updateScheduler;
  }
}
