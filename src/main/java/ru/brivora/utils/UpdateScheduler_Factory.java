/*
 * Dagger factory that constructs an UpdateScheduler from a Context, SharedProperties and an
 * UpdateSlotsDao. Each get() call resolves all three providers in that order and builds a new
 * scheduler through newInstance. create only stores the providers, and newInstance lets callers
 * that already hold the dependencies build the scheduler directly.
 */
package ru.brivora.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.brivora.app.SharedProperties;
import ru.brivora.db.dao.UpdateSlotsDao;

public final class UpdateScheduler_Factory implements Factory<UpdateScheduler> {
  private final Provider<Context> ctxProvider;

  private final Provider<SharedProperties> prefsProvider;

  private final Provider<UpdateSlotsDao> slotsDaoProvider;

  public UpdateScheduler_Factory(Provider<Context> ctxProvider,
      Provider<SharedProperties> prefsProvider, Provider<UpdateSlotsDao> slotsDaoProvider) {
    this.ctxProvider = ctxProvider;
    this.prefsProvider = prefsProvider;
    this.slotsDaoProvider = slotsDaoProvider;
  }

  @Override
  public UpdateScheduler get() {
    return newInstance(ctxProvider.get(), prefsProvider.get(), slotsDaoProvider.get());
  }

  public static UpdateScheduler_Factory create(Provider<Context> ctxProvider,
      Provider<SharedProperties> prefsProvider, Provider<UpdateSlotsDao> slotsDaoProvider) {
    return new UpdateScheduler_Factory(ctxProvider, prefsProvider, slotsDaoProvider);
  }

  public static UpdateScheduler newInstance(Context ctx, SharedProperties prefs,
      UpdateSlotsDao slotsDao) {
    return new UpdateScheduler(ctx, prefs, slotsDao);
  }
}
