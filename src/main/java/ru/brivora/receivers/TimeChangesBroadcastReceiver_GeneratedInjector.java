/*
 * Declares the injection entry point for a TimeChangesBroadcastReceiver's dependencies.
 */
package ru.brivora.receivers;

public interface TimeChangesBroadcastReceiver_GeneratedInjector {
  void injectTimeChangesBroadcastReceiver(TimeChangesBroadcastReceiver receiver);
}
