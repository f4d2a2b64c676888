package ru.brivora.activities;

/**
 * Field injection of the activity goes through this method, which is filled in by
 * RetailRotorActivity_MembersInjector.
 */
public interface RetailRotorActivity_GeneratedInjector {
  /**
   * Implemented by ActivityC and called once from Hilt_RetailRotorActivity.inject.
   */
  void injectRetailRotorActivity(RetailRotorActivity retailRotorActivity);
}
