/*
 * Fills three fields of an existing LocalWaker: prefs, energySaver and screenChecker. The three
 * Providers are captured once at construction, and each injectMembers call draws a fresh value
 * from every one of them before assigning it through a static helper. The static helpers can also
 * be called one at a time, which sets only that field.
 */
package ru.brivora.receivers;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.brivora.app.SharedProperties;
import ru.brivora.services.PowerConnectionService;
import ru.brivora.utils.ScreenChecker;

public final class LocalWaker_MembersInjector implements MembersInjector<LocalWaker> {
  private final Provider<SharedProperties> prefsProvider;

  private final Provider<PowerConnectionService> energySaverProvider;

  private final Provider<ScreenChecker> screenCheckerProvider;

  public LocalWaker_MembersInjector(Provider<SharedProperties> prefsProvider,
      Provider<PowerConnectionService> energySaverProvider,
      Provider<ScreenChecker> screenCheckerProvider) {
    this.prefsProvider = prefsProvider;
    this.energySaverProvider = energySaverProvider;
    this.screenCheckerProvider = screenCheckerProvider;
  }

  public static MembersInjector<LocalWaker> create(Provider<SharedProperties> prefsProvider,
      Provider<PowerConnectionService> energySaverProvider,
      Provider<ScreenChecker> screenCheckerProvider) {
    return new LocalWaker_MembersInjector(prefsProvider, energySaverProvider, screenCheckerProvider);
  }

  @Override
  public void injectMembers(LocalWaker instance) {
    // Fields are set in the order prefs, energySaver, screenChecker; if a later Provider throws,
    // the earlier fields are already assigned and the instance is left partly injected.
    injectPrefs(instance, prefsProvider.get());
    injectEnergySaver(instance, energySaverProvider.get());
    injectScreenChecker(instance, screenCheckerProvider.get());
  }

  public static void injectPrefs(LocalWaker instance, SharedProperties prefs) {
    instance.prefs = prefs;
  }

  public static void injectEnergySaver(LocalWaker instance, PowerConnectionService energySaver) {
    instance.energySaver = energySaver;
  }

  public static void injectScreenChecker(LocalWaker instance, ScreenChecker screenChecker) {
    instance.screenChecker = screenChecker;
  }
}
