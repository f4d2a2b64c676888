/*
 * Declares the injection entry point that fills a LocalWaker's dependencies.
 */
package ru.brivora.receivers;

public interface LocalWaker_GeneratedInjector {
  void injectLocalWaker(LocalWaker waker);
}
