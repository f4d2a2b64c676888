/*
 * Fills the three injected fields of a RetailRotorActivity from providers. The constructor, or
 * create, stores one provider per field; injectMembers asks each provider for a value and passes
 * it to the matching static setter. Each static setter can also be called alone to set a single
 * field.
 */
package ru.brivora.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.brivora.app.SharedProperties;
import ru.brivora.energysaver.AutoEnergySaverBehaviour;
import ru.brivora.services.PowerConnectionService;

/**
 * Sets the prefs, energySaver and autoBehaviour fields of an existing RetailRotorActivity. The
 * fields are assigned directly, so they must not be private.
 */
public final class RetailRotorActivity_MembersInjector implements MembersInjector<RetailRotorActivity> {
  private final Provider<SharedProperties> prefsProvider;

  private final Provider<PowerConnectionService> energySaverProvider;

  private final Provider<AutoEnergySaverBehaviour> autoBehaviourProvider;

  public RetailRotorActivity_MembersInjector(Provider<SharedProperties> prefsProvider,
      Provider<PowerConnectionService> energySaverProvider,
      Provider<AutoEnergySaverBehaviour> autoBehaviourProvider) {
    this.prefsProvider = prefsProvider;
    this.energySaverProvider = energySaverProvider;
    this.autoBehaviourProvider = autoBehaviourProvider;
  }

  /**
   * Static factory that builds the same injector as the constructor.
   */
  public static MembersInjector<RetailRotorActivity> create(
      Provider<SharedProperties> prefsProvider,
      Provider<PowerConnectionService> energySaverProvider,
      Provider<AutoEnergySaverBehaviour> autoBehaviourProvider) {
    return new RetailRotorActivity_MembersInjector(prefsProvider, energySaverProvider, autoBehaviourProvider);
  }

  @Override
  public void injectMembers(RetailRotorActivity instance) {
    // get is called again on every injectMembers call; whether it returns a new or a shared
    // instance depends on the binding's scope in the component.
    injectPrefs(instance, prefsProvider.get());
    injectEnergySaver(instance, energySaverProvider.get());
    injectAutoBehaviour(instance, autoBehaviourProvider.get());
  }

  public static void injectPrefs(RetailRotorActivity instance, SharedProperties prefs) {
    instance.prefs = prefs;
  }

  public static void injectEnergySaver(RetailRotorActivity instance,
      PowerConnectionService energySaver) {
    instance.energySaver = energySaver;
  }

  public static void injectAutoBehaviour(RetailRotorActivity instance,
      AutoEnergySaverBehaviour autoBehaviour) {
    instance.autoBehaviour = autoBehaviour;
  }
}
