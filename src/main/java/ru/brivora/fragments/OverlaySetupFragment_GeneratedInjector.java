/*
 * Exposes one method accepting an OverlaySetupFragment so a component can inject it.
 */
package ru.brivora.fragments;

public interface OverlaySetupFragment_GeneratedInjector {
  void injectOverlaySetupFragment(OverlaySetupFragment overlaySetupFragment);
}
