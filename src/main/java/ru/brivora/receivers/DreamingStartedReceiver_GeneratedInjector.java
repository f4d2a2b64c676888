/*
 * Declares the hook through which a DreamingStartedReceiver has its dependencies injected.
 */
package ru.brivora.receivers;

public interface DreamingStartedReceiver_GeneratedInjector {
  void injectDreamingStartedReceiver(DreamingStartedReceiver receiver);
}
