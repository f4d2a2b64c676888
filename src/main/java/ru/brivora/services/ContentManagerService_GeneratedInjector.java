/*
 * Declares the hook through which a ContentManagerService receives its injected dependencies.
 */
package ru.brivora.services;

public interface ContentManagerService_GeneratedInjector {
  void injectContentManagerService(ContentManagerService contentManagerService);
}
