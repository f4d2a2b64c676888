/*
 * Serves the AutostartManagerViewModel key string as a Dagger factory. Both get and provide
 * delegate to KeyModule.provide and reject a null result, while create hands back one shared
 * instance that InstanceHolder builds lazily.
 */
package ru.brivora.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AutostartManagerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AutostartManagerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AutostartManagerViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final AutostartManagerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AutostartManagerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
