/*
 * Declares one method taking a LockerActivity, the entry point for injecting its fields.
 */
package ru.brivora.locker;

public interface LockerActivity_GeneratedInjector {
  void injectLockerActivity(LockerActivity lockerActivity);
}
