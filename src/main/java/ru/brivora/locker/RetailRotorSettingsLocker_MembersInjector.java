/*
 * Assigns the app, eventsWriter and energyServer fields of a RetailRotorSettingsLocker from three
 * Providers held in final fields. injectMembers draws one value from each provider and passes it
 * to a static setter that writes the matching field. The setters are public and static, so a
 * single field can be set without an injector instance.
 */
package ru.brivora.locker;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.brivora.app.RetailRotorApplication;
import ru.brivora.services.PowerConnectionService;
import ru.brivora.utils.EventsWriter;

public final class RetailRotorSettingsLocker_MembersInjector implements MembersInjector<RetailRotorSettingsLocker> {
  private final Provider<RetailRotorApplication> appProvider;

  private final Provider<EventsWriter> eventsWriterProvider;

  /**
   * Supplies a PowerConnectionService, the same type VideoFragment receives as energySaver; here
   * it lands in the field named energyServer.
   */
  private final Provider<PowerConnectionService> energyServerProvider;

  public RetailRotorSettingsLocker_MembersInjector(Provider<RetailRotorApplication> appProvider,
      Provider<EventsWriter> eventsWriterProvider,
      Provider<PowerConnectionService> energyServerProvider) {
    this.appProvider = appProvider;
    this.eventsWriterProvider = eventsWriterProvider;
    this.energyServerProvider = energyServerProvider;
  }

  public static MembersInjector<RetailRotorSettingsLocker> create(
      Provider<RetailRotorApplication> appProvider, Provider<EventsWriter> eventsWriterProvider,
      Provider<PowerConnectionService> energyServerProvider) {
    return new RetailRotorSettingsLocker_MembersInjector(appProvider, eventsWriterProvider, energyServerProvider);
  }

  /**
   * Order is app, eventsWriter, energyServer; an exception from one provider stops the sequence
   * and leaves the later fields unset.
   */
  @Override
  public void injectMembers(RetailRotorSettingsLocker instance) {
    injectApp(instance, appProvider.get());
    injectEventsWriter(instance, eventsWriterProvider.get());
    injectEnergyServer(instance, energyServerProvider.get());
  }

  public static void injectApp(RetailRotorSettingsLocker instance, RetailRotorApplication app) {
    instance.app = app;
  }

  public static void injectEventsWriter(RetailRotorSettingsLocker instance,
      EventsWriter eventsWriter) {
    instance.eventsWriter = eventsWriter;
  }

  public static void injectEnergyServer(RetailRotorSettingsLocker instance,
      PowerConnectionService energyServer) {
    instance.energyServer = energyServer;
  }
}
