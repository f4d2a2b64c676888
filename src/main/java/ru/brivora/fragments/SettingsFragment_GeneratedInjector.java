/*
 * Declares one method taking a SettingsFragment, the component's entry point for injecting it.
 */
package ru.brivora.fragments;

public interface SettingsFragment_GeneratedInjector {
  void injectSettingsFragment(SettingsFragment settingsFragment);
}
