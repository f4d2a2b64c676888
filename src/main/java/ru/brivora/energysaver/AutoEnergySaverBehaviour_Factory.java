/*
 * Builds AutoEnergySaverBehaviour objects for Dagger from five Providers: the application, shared
 * preferences, the system NotificationManager, an EventsWriter and a LocalBroadcastManager. The
 * constructor or create() only stores the providers. Each get() pulls one value from every
 * provider in that order and forwards them through newInstance to the AutoEnergySaverBehaviour
 * constructor. newInstance can also be called directly with ready values when no providers are
 * involved.
 */
package ru.brivora.energysaver;

import android.app.NotificationManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.brivora.app.RetailRotorApplication;
import ru.brivora.app.SharedProperties;
import ru.brivora.utils.EventsWriter;

public final class AutoEnergySaverBehaviour_Factory implements Factory<AutoEnergySaverBehaviour> {
  private final Provider<RetailRotorApplication> appProvider;

  private final Provider<SharedProperties> prefsProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<EventsWriter> eventsWriterProvider;

  private final Provider<LocalBroadcastManager> broadcastManagerProvider;

  public AutoEnergySaverBehaviour_Factory(Provider<RetailRotorApplication> appProvider,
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
   * No instance is cached here, so each call yields a new AutoEnergySaverBehaviour; whether its
   * five dependencies are shared between calls depends only on how each Provider is scoped.
   */
  @Override
  public AutoEnergySaverBehaviour get() {
    return newInstance(appProvider.get(), prefsProvider.get(), notificationManagerProvider.get(), eventsWriterProvider.get(), broadcastManagerProvider.get());
  }

  /**
   * Same as the public constructor and checks nothing, so a null provider surfaces only as a
   * NullPointerException on the first get().
   */
  public static AutoEnergySaverBehaviour_Factory create(
      Provider<RetailRotorApplication> appProvider, Provider<SharedProperties> prefsProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<EventsWriter> eventsWriterProvider,
      Provider<LocalBroadcastManager> broadcastManagerProvider) {
    return new AutoEnergySaverBehaviour_Factory(appProvider, prefsProvider, notificationManagerProvider, eventsWriterProvider, broadcastManagerProvider);
  }

  public static AutoEnergySaverBehaviour newInstance(RetailRotorApplication app,
      SharedProperties prefs, NotificationManager notificationManager, EventsWriter eventsWriter,
      LocalBroadcastManager broadcastManager) {
    return new AutoEnergySaverBehaviour(app, prefs, notificationManager, eventsWriter, broadcastManager);
  }
}
