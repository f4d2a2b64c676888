/*
 * Registers LockerSetupViewModel for Hilt. KeyModule contributes its class name to a string set,
 * and BindsModule maps the same string to the view model as a ViewModel, so the two literals have
 * to match exactly.
 */
package ru.brivora.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LockerSetupViewModel_HiltModules {
  private LockerSetupViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ru.brivora.viewmodels.LockerSetupViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ru.brivora.viewmodels.LockerSetupViewModel")
    public abstract ViewModel binds(LockerSetupViewModel vm);
  }
}
