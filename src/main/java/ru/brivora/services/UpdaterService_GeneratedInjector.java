/*
 * Declares the hook through which an UpdaterService receives its injected dependencies.
 */
package ru.brivora.services;

public interface UpdaterService_GeneratedInjector {
  void injectUpdaterService(UpdaterService updaterService);
}
