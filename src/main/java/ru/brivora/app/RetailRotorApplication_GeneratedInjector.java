package ru.brivora.app;

/**
 * Implemented by the singleton component so that the application can receive its fields in
 * onCreate.
 */
public interface RetailRotorApplication_GeneratedInjector {
  /**
   * Implemented by SingletonC and called once from hiltInternalInject.
   */
  void injectRetailRotorApplication(RetailRotorApplication retailRotorApplication);
}
