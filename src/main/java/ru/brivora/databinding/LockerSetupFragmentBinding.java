/*
 * Binds the locker_setup_fragment layout, a LinearLayout root with two required buttons. inflate
 * builds the root and passes it to bind, which looks up both IDs and throws naming the first one
 * missing.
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

public final class LockerSetupFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button launchLockerSettings;

  @NonNull
  public final Button nextButton;

  /**
   * Private, so instances come only from bind once both buttons are found.
   */
  private LockerSetupFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull Button launchLockerSettings, @NonNull Button nextButton) {
    this.rootView = rootView;
    this.launchLockerSettings = launchLockerSettings;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LockerSetupFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout params and left unattached. A
    // fragment returning it from onCreateView would normally use this form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LockerSetupFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false, then adds the root by hand when asked. parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.locker_setup_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LockerSetupFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.launchLockerSettings;
      Button launchLockerSettings = ViewBindings.findChildViewById(rootView, id);
      if (launchLockerSettings == null) {
        break missingId;
      }

      // The field name differs from the ID next_button. Renaming the ID in the layout requires
      // changing this line, otherwise bind fails.
      id = R.id.next_button;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a LinearLayout still fails with
      // ClassCastException even when both buttons are present.
      return new LockerSetupFragmentBinding((LinearLayout) rootView, launchLockerSettings,
          nextButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
