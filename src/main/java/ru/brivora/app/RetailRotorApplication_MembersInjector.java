/*
 * Fills the five injected fields of a RetailRotorApplication. The constructor, or create, stores
 * one provider per field; each injectMembers call reads every provider once and passes the value
 * to the matching static setter.
 */
package ru.brivora.app;

import android.os.PowerManager;
import android.telephony.TelephonyManager;

import androidx.core.app.NotificationManagerCompat;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.brivora.providers.DeviceInfoProvider;

/**
 * Sets the injected fields of the application once, from Hilt_RetailRotorApplication.onCreate.
 * The fields are assigned directly, so they must not be private.
 */
public final class RetailRotorApplication_MembersInjector implements MembersInjector<RetailRotorApplication> {
  /**
   * Providers are kept instead of values, so each injectMembers call draws from them again.
   */
  private final Provider<NotificationManagerCompat> notificationManagerProvider;

  private final Provider<SharedProperties> prefsProvider;

  private final Provider<DeviceInfoProvider> deviceInfoProvider;

  private final Provider<PowerManager> powerManagerProvider;

  private final Provider<TelephonyManager> telephonyManagerProvider;

  /**
   * Each parameter has a distinct type, so passing the arguments in the wrong order fails to
   * compile rather than mixing up the fields.
   */
  public RetailRotorApplication_MembersInjector(
      Provider<NotificationManagerCompat> notificationManagerProvider,
      Provider<SharedProperties> prefsProvider, Provider<DeviceInfoProvider> deviceInfoProvider,
      Provider<PowerManager> powerManagerProvider,
      Provider<TelephonyManager> telephonyManagerProvider) {
    this.notificationManagerProvider = notificationManagerProvider;
    this.prefsProvider = prefsProvider;
    this.deviceInfoProvider = deviceInfoProvider;
    this.powerManagerProvider = powerManagerProvider;
    this.telephonyManagerProvider = telephonyManagerProvider;
  }

  /**
   * Static factory that builds the same injector as the constructor.
   */
  public static MembersInjector<RetailRotorApplication> create(
      Provider<NotificationManagerCompat> notificationManagerProvider,
      Provider<SharedProperties> prefsProvider, Provider<DeviceInfoProvider> deviceInfoProvider,
      Provider<PowerManager> powerManagerProvider,
      Provider<TelephonyManager> telephonyManagerProvider) {
    return new RetailRotorApplication_MembersInjector(notificationManagerProvider, prefsProvider, deviceInfoProvider, powerManagerProvider, telephonyManagerProvider);
  }

  /**
   * Fields are set in this fixed order, and each get runs just before its setter, so a provider
   * that throws leaves the later fields unset.
   */
  @Override
  public void injectMembers(RetailRotorApplication instance) {
    injectNotificationManager(instance, notificationManagerProvider.get());
    injectPrefs(instance, prefsProvider.get());
    injectDeviceInfoProvider(instance, deviceInfoProvider.get());
    injectPowerManager(instance, powerManagerProvider.get());
    injectTelephonyManager(instance, telephonyManagerProvider.get());
  }

  /**
   * Each static setter can also be called alone to set one field.
   */
  public static void injectNotificationManager(RetailRotorApplication instance,
      NotificationManagerCompat notificationManager) {
    instance.notificationManager = notificationManager;
  }

  public static void injectPrefs(RetailRotorApplication instance, SharedProperties prefs) {
    instance.prefs = prefs;
  }

  public static void injectDeviceInfoProvider(RetailRotorApplication instance,
      DeviceInfoProvider deviceInfoProvider) {
    instance.deviceInfoProvider = deviceInfoProvider;
  }

  public static void injectPowerManager(RetailRotorApplication instance,
      PowerManager powerManager) {
    instance.powerManager = powerManager;
  }

  public static void injectTelephonyManager(RetailRotorApplication instance,
      TelephonyManager telephonyManager) {
    instance.telephonyManager = telephonyManager;
  }
}
