/*
 * Single-method contract for having a component inject a LockerSetupFragment's dependencies.
 */
package ru.brivora.fragments;

public interface LockerSetupFragment_GeneratedInjector {
  void injectLockerSetupFragment(LockerSetupFragment lockerSetupFragment);
}
