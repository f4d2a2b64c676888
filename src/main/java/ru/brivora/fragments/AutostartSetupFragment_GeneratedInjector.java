/*
 * Declares the one call through which a component injects an AutostartSetupFragment.
 */
package ru.brivora.fragments;

public interface AutostartSetupFragment_GeneratedInjector {
  void injectAutostartSetupFragment(AutostartSetupFragment autostartSetupFragment);
}
