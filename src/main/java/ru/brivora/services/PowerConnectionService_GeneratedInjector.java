/*
 * Declares the hook through which a PowerConnectionService receives its injected dependencies.
 */
package ru.brivora.services;

public interface PowerConnectionService_GeneratedInjector {
  void injectPowerConnectionService(PowerConnectionService powerConnectionService);
}
