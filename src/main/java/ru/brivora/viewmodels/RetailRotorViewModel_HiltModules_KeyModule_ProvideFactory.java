/*
 * Acts as the Dagger factory for the RetailRotorViewModel key string. Both get and provide forward
 * to KeyModule.provide with a non-null check, and create returns the one instance kept in
 * InstanceHolder, which the JVM initialises on first access.
 */
package ru.brivora.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RetailRotorViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static RetailRotorViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(RetailRotorViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final RetailRotorViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RetailRotorViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
