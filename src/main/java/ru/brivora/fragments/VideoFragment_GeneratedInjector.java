/*
 * One-method contract accepting a VideoFragment, through which a component can be asked to inject
 * it.
 */
package ru.brivora.fragments;

public interface VideoFragment_GeneratedInjector {
  void injectVideoFragment(VideoFragment videoFragment);
}
