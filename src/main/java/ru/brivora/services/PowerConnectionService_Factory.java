/*
 * Creates PowerConnectionService objects for Dagger. get() builds a new instance through the
 * no-argument constructor, then fills five fields by calling the static helpers of
 * PowerConnectionService_MembersInjector with values from the stored providers. The factory never
 * creates a MembersInjector object and reuses only those static methods, so changing a helper's
 * signature affects both classes.
 */
package ru.brivora.services;

import dagger.internal.Factory;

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
public final class PowerConnectionService_Factory implements Factory<PowerConnectionService> {
  private final Provider<EventsWriter> eventsWriterProvider;

  private final Provider<RetailRotorApplication> appProvider;

  private final Provider<SharedProperties> prefsProvider;

  private final Provider<AutoEnergySaverBehaviour> autoBehaviourProvider;

  private final Provider<ManualEnergySaverBehaviour> manualBehaviourProvider;

  public PowerConnectionService_Factory(Provider<EventsWriter> eventsWriterProvider,
      Provider<RetailRotorApplication> appProvider, Provider<SharedProperties> prefsProvider,
      Provider<AutoEnergySaverBehaviour> autoBehaviourProvider,
      Provider<ManualEnergySaverBehaviour> manualBehaviourProvider) {
    this.eventsWriterProvider = eventsWriterProvider;
    this.appProvider = appProvider;
    this.prefsProvider = prefsProvider;
    this.autoBehaviourProvider = autoBehaviourProvider;
    this.manualBehaviourProvider = manualBehaviourProvider;
  }

  // Every call returns a new object, since newInstance always constructs one. The fields are
  // written only after the constructor returns, so the constructor cannot rely on any injected
  // value.
  @Override
  public PowerConnectionService get() {
    PowerConnectionService instance = newInstance();
    // The order matches PowerConnectionService_MembersInjector.injectMembers: eventsWriter, app
    // and prefs, then the auto and manual behaviours. If a provider throws, the later fields stay
    // unset on an instance that is then dropped, because get never returns it.
    PowerConnectionService_MembersInjector.injectEventsWriter(instance, eventsWriterProvider.get());
    PowerConnectionService_MembersInjector.injectApp(instance, appProvider.get());
    PowerConnectionService_MembersInjector.injectPrefs(instance, prefsProvider.get());
    PowerConnectionService_MembersInjector.injectAutoBehaviour(instance, autoBehaviourProvider.get());
    PowerConnectionService_MembersInjector.injectManualBehaviour(instance, manualBehaviourProvider.get());
    return instance;
  }

  public static PowerConnectionService_Factory create(Provider<EventsWriter> eventsWriterProvider,
      Provider<RetailRotorApplication> appProvider, Provider<SharedProperties> prefsProvider,
      Provider<AutoEnergySaverBehaviour> autoBehaviourProvider,
      Provider<ManualEnergySaverBehaviour> manualBehaviourProvider) {
    return new PowerConnectionService_Factory(eventsWriterProvider, appProvider, prefsProvider, autoBehaviourProvider, manualBehaviourProvider);
  }

  public static PowerConnectionService newInstance() {
    return new PowerConnectionService();
  }
}
