/*
 * Binds the permissions_setup_fragment layout, which exposes only its LinearLayout root and no
 * child views. inflate builds the root and passes it to bind, which only checks it for null and
 * casts it.
 */
package ru.brivora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.brivora.R;

public final class PermissionsSetupFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private PermissionsSetupFragmentBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionsSetupFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it directly.
   * A null parent is allowed otherwise.
   */
  @NonNull
  public static PermissionsSetupFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.permissions_setup_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionsSetupFragmentBinding bind(@NonNull View rootView) {
    // With no child lookups, this is the only check bind performs. A null root fails here with the
    // message "rootView" rather than at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-LinearLayout root fails here with ClassCastException. Any LinearLayout is accepted,
    // whatever its children.
    return new PermissionsSetupFragmentBinding((LinearLayout) rootView);
  }
}
