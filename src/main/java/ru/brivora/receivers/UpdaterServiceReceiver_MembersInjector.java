/*
 * Sets the prefs field of an existing UpdaterServiceReceiver. injectMembers obtains a
 * SharedProperties from the stored Provider each time it runs and passes it to the static
 * injectPrefs, which stores it in the field without checks, so a null value is stored as given.
 */
package ru.brivora.receivers;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.brivora.app.SharedProperties;

public final class UpdaterServiceReceiver_MembersInjector implements MembersInjector<UpdaterServiceReceiver> {
  private final Provider<SharedProperties> prefsProvider;

  public UpdaterServiceReceiver_MembersInjector(Provider<SharedProperties> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<UpdaterServiceReceiver> create(
      Provider<SharedProperties> prefsProvider) {
    return new UpdaterServiceReceiver_MembersInjector(prefsProvider);
  }

  @Override
  public void injectMembers(UpdaterServiceReceiver instance) {
    injectPrefs(instance, prefsProvider.get());
  }

  public static void injectPrefs(UpdaterServiceReceiver instance, SharedProperties prefs) {
    instance.prefs = prefs;
  }
}
