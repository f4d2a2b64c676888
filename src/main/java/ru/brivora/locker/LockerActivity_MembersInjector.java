/*
 * Sets the prefs and eventsWriter fields of a LockerActivity from two Providers. injectMembers
 * fetches one value from each provider, prefs first, and assigns it through the static setters.
 * Because the setters write the fields directly, those fields must remain accessible from this
 * package.
 */
package ru.brivora.locker;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.brivora.app.SharedProperties;
import ru.brivora.utils.EventsWriter;

public final class LockerActivity_MembersInjector implements MembersInjector<LockerActivity> {
  private final Provider<SharedProperties> prefsProvider;

  private final Provider<EventsWriter> eventsWriterProvider;

  public LockerActivity_MembersInjector(Provider<SharedProperties> prefsProvider,
      Provider<EventsWriter> eventsWriterProvider) {
    this.prefsProvider = prefsProvider;
    this.eventsWriterProvider = eventsWriterProvider;
  }

  public static MembersInjector<LockerActivity> create(Provider<SharedProperties> prefsProvider,
      Provider<EventsWriter> eventsWriterProvider) {
    return new LockerActivity_MembersInjector(prefsProvider, eventsWriterProvider);
  }

  /**
   * Fetches a new value from each provider on every call, so injecting the same activity twice
   * overwrites both fields with whatever the providers return at that moment.
   */
  @Override
  public void injectMembers(LockerActivity instance) {
    injectPrefs(instance, prefsProvider.get());
    injectEventsWriter(instance, eventsWriterProvider.get());
  }

  public static void injectPrefs(LockerActivity instance, SharedProperties prefs) {
    instance.prefs = prefs;
  }

  public static void injectEventsWriter(LockerActivity instance, EventsWriter eventsWriter) {
    instance.eventsWriter = eventsWriter;
  }
}
