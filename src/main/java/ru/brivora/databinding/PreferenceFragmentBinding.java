/*
 * Binds the preference_fragment layout: three buttons found by ID below a LinearLayout root, plus
 * the root itself exposed a second time as listContainer. inflate builds the root and hands it to
 * bind, which throws naming the first button ID missing before any binding is created.
 */
package ru.brivora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.brivora.R;

public final class PreferenceFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton intentButton;

  /**
   * Holds the same object as the root. Views added to it become children of getRoot().
   */
  @NonNull
  public final LinearLayout listContainer;

  /**
   * Typed Button, while the other two buttons are AppCompatButton. A view under updateButton or
   * intentButton that is only a plain Button makes bind throw ClassCastException.
   */
  @NonNull
  public final Button throwTestException;

  @NonNull
  public final AppCompatButton updateButton;

  private PreferenceFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton intentButton, @NonNull LinearLayout listContainer,
      @NonNull Button throwTestException, @NonNull AppCompatButton updateButton) {
    this.rootView = rootView;
    this.intentButton = intentButton;
    this.listContainer = listContainer;
    this.throwTestException = throwTestException;
    this.updateButton = updateButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the root gets layout params for parent, then attaches
    // it only on request. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.preference_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.intentButton;
      AppCompatButton intentButton = ViewBindings.findChildViewById(rootView, id);
      if (intentButton == null) {
        break missingId;
      }

      // This is a cast of the root, not a child lookup, so id is left unchanged. It needs no null
      // check, since findChildViewById was not used.
      LinearLayout listContainer = (LinearLayout) rootView;

      id = R.id.throwTestException;
      Button throwTestException = ViewBindings.findChildViewById(rootView, id);
      if (throwTestException == null) {
        break missingId;
      }

      // Lookups run intentButton, throwTestException, then updateButton. When several are missing,
      // the message names the earliest of them.
      id = R.id.updateButton;
      AppCompatButton updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      // The root is passed twice: once as rootView and once as listContainer, which was cast
      // already above.
      return new PreferenceFragmentBinding((LinearLayout) rootView, intentButton, listContainer,
          throwTestException, updateButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
