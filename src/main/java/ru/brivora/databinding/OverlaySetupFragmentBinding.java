/*
 * Binds the overlay_setup_fragment layout, a LinearLayout root with two required buttons. Each
 * inflate form ends in bind, which finds both buttons by ID, throws naming the first one missing,
 * and only then casts the root.
 */
package ru.brivora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.brivora.R;

public final class OverlaySetupFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button launchOverlaySettings;

  @NonNull
  public final Button nextButton;

  /**
   * Private, so a binding exists only once bind has found both buttons.
   */
  private OverlaySetupFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull Button launchOverlaySettings, @NonNull Button nextButton) {
    this.rootView = rootView;
    this.launchOverlaySettings = launchOverlaySettings;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlaySetupFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: the root is neither attached nor given parent layout params, and
    // the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverlaySetupFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params for that parent while leaving
    // attachment to the check below. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.overlay_setup_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlaySetupFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If the first ID is missing, the method stops here and the second ID is never looked up, so
      // only one missing ID is reported per call.
      id = R.id.launchOverlaySettings;
      Button launchOverlaySettings = ViewBindings.findChildViewById(rootView, id);
      if (launchOverlaySettings == null) {
        break missingId;
      }

      // The field is named nextButton while the ID is next_button. A different layout using the
      // same ID would satisfy this lookup too, since the search is limited to rootView's
      // descendants.
      id = R.id.next_button;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // The cast to LinearLayout runs last. A root of another class still passes both lookups and
      // then fails here with ClassCastException.
      return new OverlaySetupFragmentBinding((LinearLayout) rootView, launchOverlaySettings,
          nextButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
