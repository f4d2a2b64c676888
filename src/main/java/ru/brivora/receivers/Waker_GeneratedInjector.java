/*
 * Declares the injection entry point through which a Waker receives its dependencies.
 */
package ru.brivora.receivers;

public interface Waker_GeneratedInjector {
  void injectWaker(Waker waker);
}
