/*
 * Contract with one method accepting a RetailRotorSettingsLocker so a component can inject it.
 */
package ru.brivora.locker;

public interface RetailRotorSettingsLocker_GeneratedInjector {
  void injectRetailRotorSettingsLocker(RetailRotorSettingsLocker retailRotorSettingsLocker);
}
