/*
 * Dagger factory that builds an EventsWriter from a Context and an EventStatDao. Each get() call
 * asks both providers for a value and constructs a new writer through newInstance. create only
 * wraps the providers, and newInstance serves callers that already hold the dependencies.
 */
package ru.brivora.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.brivora.db.dao.EventStatDao;

public final class EventsWriter_Factory implements Factory<EventsWriter> {
  private final Provider<Context> contextProvider;

  private final Provider<EventStatDao> eventStatsProvider;

  public EventsWriter_Factory(Provider<Context> contextProvider,
      Provider<EventStatDao> eventStatsProvider) {
    this.contextProvider = contextProvider;
    this.eventStatsProvider = eventStatsProvider;
  }

  @Override
  public EventsWriter get() {
    return newInstance(contextProvider.get(), eventStatsProvider.get());
  }

  public static EventsWriter_Factory create(Provider<Context> contextProvider,
      Provider<EventStatDao> eventStatsProvider) {
    return new EventsWriter_Factory(contextProvider, eventStatsProvider);
  }

  public static EventsWriter newInstance(Context context, EventStatDao eventStats) {
    return new EventsWriter(context, eventStats);
  }
}
