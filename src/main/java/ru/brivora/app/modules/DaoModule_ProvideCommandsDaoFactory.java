/*
 * Supplies a CommandsDao built from the DatabaseHelper provider: get() fetches the helper and
 * hands it to DaoModule.provideCommandsDao, so the DAO is built on whatever helper that provider
 * returns.
 */
package ru.brivora.app.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.brivora.db.DatabaseHelper;
import ru.brivora.db.dao.CommandsDao;

public final class DaoModule_ProvideCommandsDaoFactory implements Factory<CommandsDao> {
  private final DaoModule module;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  public DaoModule_ProvideCommandsDaoFactory(DaoModule module,
      Provider<DatabaseHelper> databaseHelperProvider) {
    this.module = module;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  /**
   * The helper is requested anew on each call; this class stores no DAO between calls.
   */
  @Override
  public CommandsDao get() {
    return provideCommandsDao(module, databaseHelperProvider.get());
  }

  public static DaoModule_ProvideCommandsDaoFactory create(DaoModule module,
      Provider<DatabaseHelper> databaseHelperProvider) {
    return new DaoModule_ProvideCommandsDaoFactory(module, databaseHelperProvider);
  }

  /**
   * Throws a NullPointerException if the module returns null.
   */
  public static CommandsDao provideCommandsDao(DaoModule instance, DatabaseHelper databaseHelper) {
    return Preconditions.checkNotNullFromProvides(instance.provideCommandsDao(databaseHelper));
  }
}
