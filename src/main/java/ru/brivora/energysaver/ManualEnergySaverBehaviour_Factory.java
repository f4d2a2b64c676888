/*
 * Creates ManualEnergySaverBehaviour objects for Dagger, wiring the same five dependency types as
 * the automatic variant: application, preferences, NotificationManager, EventsWriter and
 * LocalBroadcastManager. The constructor or create() captures the providers once. get() then
 * requests a value from each and passes the five results, in constructor order, to newInstance,
 * which in this class is the only call of the ManualEnergySaverBehaviour constructor.
 */
package ru.brivora.energysaver;

import android.app.NotificationManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.brivora.app.RetailRotorApplication;
import ru.brivora.app.SharedProperties;
import ru.brivora.utils.EventsWriter;

public final class ManualEnergySaverBehaviour_Factory implements Factory<ManualEnergySaverBehaviour> {
  private final Provider<RetailRotorApplication> appProvider;

  private final Provider<SharedProperties> prefsProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<EventsWriter> eventsWriterProvider;

  private final Provider<LocalBroadcastManager> broadcastManagerProvider;

  public ManualEnergySaverBehaviour_Factory(Provider<RetailRotorApplication> appProvider,
      Provider<SharedProperties> prefsProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<EventsWriter> eventsWriterProvider,
      Provider<LocalBroadcastManager> broadcastManagerProvider) {
    this.appProvider = appProvider;
    this.prefsProvider = prefsProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.eventsWriterProvider = eventsWriterProvider;
    this.broadcastManagerProvider = broadcastManagerProvider;
  }

  /**
   * Every call constructs a fresh ManualEnergySaverBehaviour and re-queries all five providers; an
   * exception from any provider propagates and no object is returned.
   */
  @Override
  public ManualEnergySaverBehaviour get() {
    return newInstance(appProvider.get(), prefsProvider.get(), notificationManagerProvider.get(), eventsWriterProvider.get(), broadcastManagerProvider.get());
  }

  public static ManualEnergySaverBehaviour_Factory create(
      Provider<RetailRotorApplication> appProvider, Provider<SharedProperties> prefsProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<EventsWriter> eventsWriterProvider,
      Provider<LocalBroadcastManager> broadcastManagerProvider) {
    return new ManualEnergySaverBehaviour_Factory(appProvider, prefsProvider, notificationManagerProvider, eventsWriterProvider, broadcastManagerProvider);
  }

  /**
   * Parameter order mirrors the ManualEnergySaverBehaviour constructor and get() depends on it, so
   * adding a dependency means changing the field list, both signatures and this call together.
   */
  public static ManualEnergySaverBehaviour newInstance(RetailRotorApplication app,
      SharedProperties prefs, NotificationManager notificationManager, EventsWriter eventsWriter,
      LocalBroadcastManager broadcastManager) {
    return new ManualEnergySaverBehaviour(app, prefs, notificationManager, eventsWriter, broadcastManager);
  }
}
