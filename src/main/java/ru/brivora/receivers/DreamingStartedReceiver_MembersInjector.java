/*
 * Supplies the autoBehaviour field of a DreamingStartedReceiver after the receiver exists.
 * injectMembers pulls an AutoEnergySaverBehaviour from the stored Provider on each call and
 * delegates to the static injectAutoBehaviour, which assigns the field directly.
 */
package ru.brivora.receivers;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.brivora.energysaver.AutoEnergySaverBehaviour;

public final class DreamingStartedReceiver_MembersInjector implements MembersInjector<DreamingStartedReceiver> {
  private final Provider<AutoEnergySaverBehaviour> autoBehaviourProvider;

  public DreamingStartedReceiver_MembersInjector(
      Provider<AutoEnergySaverBehaviour> autoBehaviourProvider) {
    this.autoBehaviourProvider = autoBehaviourProvider;
  }

  public static MembersInjector<DreamingStartedReceiver> create(
      Provider<AutoEnergySaverBehaviour> autoBehaviourProvider) {
    return new DreamingStartedReceiver_MembersInjector(autoBehaviourProvider);
  }

  @Override
  public void injectMembers(DreamingStartedReceiver instance) {
    injectAutoBehaviour(instance, autoBehaviourProvider.get());
  }

  public static void injectAutoBehaviour(DreamingStartedReceiver instance,
      AutoEnergySaverBehaviour autoBehaviour) {
    // Plain field assignment: calling it again replaces the previous value, and the receiver must
    // not rely on autoBehaviour before this has run.
    instance.autoBehaviour = autoBehaviour;
  }
}
