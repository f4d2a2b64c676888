/*
 * Fills the app, prefs and api fields of an existing SettingsFragment from three Providers.
 * injectMembers pulls one value from each provider and hands it to a static inject method. That
 * method assigns the fragment field directly, so those fields must stay non-private and visible
 * from this package.
 */
package ru.brivora.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.brivora.app.RetailRotorApplication;
import ru.brivora.app.SharedProperties;
import ru.brivora.rest.RetailRotorRestApi;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<RetailRotorApplication> appProvider;

  private final Provider<SharedProperties> prefsProvider;

  private final Provider<RetailRotorRestApi> apiProvider;

  public SettingsFragment_MembersInjector(Provider<RetailRotorApplication> appProvider,
      Provider<SharedProperties> prefsProvider, Provider<RetailRotorRestApi> apiProvider) {
    this.appProvider = appProvider;
    this.prefsProvider = prefsProvider;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<SettingsFragment> create(Provider<RetailRotorApplication> appProvider,
      Provider<SharedProperties> prefsProvider, Provider<RetailRotorRestApi> apiProvider) {
    return new SettingsFragment_MembersInjector(appProvider, prefsProvider, apiProvider);
  }

  /**
   * Fields are set in the order app, prefs, api; a provider that throws leaves the earlier fields
   * already assigned and the later ones untouched.
   */
  @Override
  public void injectMembers(SettingsFragment instance) {
    injectApp(instance, appProvider.get());
    injectPrefs(instance, prefsProvider.get());
    injectApi(instance, apiProvider.get());
  }

  /**
   * The public static setters let a caller set one field on its own without building an injector.
   */
  public static void injectApp(SettingsFragment instance, RetailRotorApplication app) {
    instance.app = app;
  }

  public static void injectPrefs(SettingsFragment instance, SharedProperties prefs) {
    instance.prefs = prefs;
  }

  public static void injectApi(SettingsFragment instance, RetailRotorRestApi api) {
    instance.api = api;
  }
}
