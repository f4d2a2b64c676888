/*
 * Declares the injection entry point for an UpdaterServiceReceiver's dependencies.
 */
package ru.brivora.receivers;

public interface UpdaterServiceReceiver_GeneratedInjector {
  void injectUpdaterServiceReceiver(UpdaterServiceReceiver receiver);
}
