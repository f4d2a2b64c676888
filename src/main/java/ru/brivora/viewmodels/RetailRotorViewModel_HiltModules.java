/*
 * Registers RetailRotorViewModel with Hilt. KeyModule adds its fully qualified class name to a set
 * of strings, and BindsModule binds the view model into a ViewModel map keyed by that identical
 * string, so the two must match exactly.
 */
package ru.brivora.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class RetailRotorViewModel_HiltModules {
  private RetailRotorViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ru.brivora.viewmodels.RetailRotorViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ru.brivora.viewmodels.RetailRotorViewModel")
    public abstract ViewModel binds(RetailRotorViewModel vm);
  }
}
