/*
 * Registers AutostartManagerViewModel with Hilt's view model lookup. KeyModule adds the class name
 * to a set of string keys, and BindsModule puts the view model into a ViewModel map under that
 * same string, so both literals must stay identical.
 */
package ru.brivora.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AutostartManagerViewModel_HiltModules {
  private AutostartManagerViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ru.brivora.viewmodels.AutostartManagerViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ru.brivora.viewmodels.AutostartManagerViewModel")
    public abstract ViewModel binds(AutostartManagerViewModel vm);
  }
}
