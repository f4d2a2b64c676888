/*
 * Fills the five dependency fields of a PowerConnectionService that was created elsewhere, under
 * the Dagger MembersInjector contract. injectMembers pulls one value from each stored provider and
 * passes it to a static helper that assigns a single field. PowerConnectionService_Factory calls
 * these same static helpers after constructing its own instance, so both paths set the same fields
 * in the same order.
 */
package ru.brivora.services;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.brivora.app.RetailRotorApplication;
import ru.brivora.app.SharedProperties;
import ru.brivora.energysaver.AutoEnergySaverBehaviour;
import ru.brivora.energysaver.ManualEnergySaverBehaviour;
import ru.brivora.utils.EventsWriter;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PowerConnectionService_MembersInjector implements MembersInjector<PowerConnectionService> {
  private final Provider<EventsWriter> eventsWriterProvider;

  private final Provider<RetailRotorApplication> appProvider;

  private final Provider<SharedProperties> prefsProvider;

  private final Provider<AutoEnergySaverBehaviour> autoBehaviourProvider;

  private final Provider<ManualEnergySaverBehaviour> manualBehaviourProvider;

  public PowerConnectionService_MembersInjector(Provider<EventsWriter> eventsWriterProvider,
      Provider<RetailRotorApplication> appProvider, Provider<SharedProperties> prefsProvider,
      Provider<AutoEnergySaverBehaviour> autoBehaviourProvider,
      Provider<ManualEnergySaverBehaviour> manualBehaviourProvider) {
    this.eventsWriterProvider = eventsWriterProvider;
    this.appProvider = appProvider;
    this.prefsProvider = prefsProvider;
    this.autoBehaviourProvider = autoBehaviourProvider;
    this.manualBehaviourProvider = manualBehaviourProvider;
  }

  public static MembersInjector<PowerConnectionService> create(
      Provider<EventsWriter> eventsWriterProvider,
      Provider<RetailRotorApplication> appProvider, Provider<SharedProperties> prefsProvider,
      Provider<AutoEnergySaverBehaviour> autoBehaviourProvider,
      Provider<ManualEnergySaverBehaviour> manualBehaviourProvider) {
    return new PowerConnectionService_MembersInjector(eventsWriterProvider, appProvider, prefsProvider, autoBehaviourProvider, manualBehaviourProvider);
  }

  // Used when the service object already exists. Each call fetches fresh values from the providers
  // and overwrites the fields, so repeating it replaces earlier dependencies. A failing get stops
  // the sequence and leaves the remaining fields as they were.
  @Override
  public void injectMembers(PowerConnectionService instance) {
    injectEventsWriter(instance, eventsWriterProvider.get());
    injectApp(instance, appProvider.get());
    injectPrefs(instance, prefsProvider.get());
    injectAutoBehaviour(instance, autoBehaviourProvider.get());
    injectManualBehaviour(instance, manualBehaviourProvider.get());
  }

  // The helpers do no null check and return nothing; any caller, the factory included, can
  // reassign a field through them at any time.
  public static void injectEventsWriter(PowerConnectionService instance, EventsWriter eventsWriter) {
    instance.eventsWriter = eventsWriter;
  }

  public static void injectApp(PowerConnectionService instance, RetailRotorApplication app) {
    instance.app = app;
  }

  public static void injectPrefs(PowerConnectionService instance, SharedProperties prefs) {
    instance.prefs = prefs;
  }

  // Both the auto and the manual behaviour are injected together; this class does not choose
  // between them.
  public static void injectAutoBehaviour(PowerConnectionService instance,
      AutoEnergySaverBehaviour autoBehaviour) {
    instance.autoBehaviour = autoBehaviour;
  }

  public static void injectManualBehaviour(PowerConnectionService instance,
      ManualEnergySaverBehaviour manualBehaviour) {
    instance.manualBehaviour = manualBehaviour;
  }
}
