/*
 * Binds the prefs_layout layout, a LinearLayout root with two required buttons. inflate builds the
 * root and hands it to bind, which looks up both IDs, throws naming the first one missing, and
 * otherwise returns a binding whose fields are all non-null.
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

public final class PrefsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Uses the same R.id constant as PreferenceFragmentBinding but is typed as plain Button. Each
   * binding searches only its own root, so the two never collide.
   */
  @NonNull
  public final Button intentButton;

  @NonNull
  public final Button updateButton;

  private PrefsLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button intentButton,
      @NonNull Button updateButton) {
    this.rootView = rootView;
    this.intentButton = intentButton;
    this.updateButton = updateButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrefsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrefsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below, not by the inflater. parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.prefs_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrefsLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id still naming the missing view, and only a complete pair
    // reaches the constructor.
    missingId: {
      id = R.id.intentButton;
      Button intentButton = ViewBindings.findChildViewById(rootView, id);
      if (intentButton == null) {
        break missingId;
      }

      id = R.id.updateButton;
      Button updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      // Casting the root happens only after both buttons are found. A root of another class fails
      // with ClassCastException here, not with the missing-view message.
      return new PrefsLayoutBinding((LinearLayout) rootView, intentButton, updateButton);
    }
    // Example: if only updateButton is missing, id was set to R.id.updateButton before the break,
    // so the message names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
