/*
 * Acts as the Dagger factory for the LockerSetupViewModel key. Both get and provide forward to
 * KeyModule.provide and fail on a null value, and create always returns the single instance that
 * InstanceHolder builds on first use.
 */
package ru.brivora.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LockerSetupViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LockerSetupViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(LockerSetupViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final LockerSetupViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LockerSetupViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
