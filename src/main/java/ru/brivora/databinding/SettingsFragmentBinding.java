/*
 * Binds the settings_fragment layout: a LinearLayout root with a required AppCompatButton. bind
 * resolves the button by ID and then reuses the root as listContainer, so the binding exposes the
 * same LinearLayout twice. The inflate overloads create the tree, optionally add it to a parent,
 * and delegate to bind.
 */
package ru.brivora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.brivora.R;

public final class SettingsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton launchSettingsButton;

  /**
   * Refers to the same object as rootView and getRoot.
   */
  @NonNull
  public final LinearLayout listContainer;

  private SettingsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton launchSettingsButton, @NonNull LinearLayout listContainer) {
    this.rootView = rootView;
    this.launchSettingsButton = launchSettingsButton;
    this.listContainer = listContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation; the root has no parent and is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_fragment, parent, false);
    // addView needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The button is the only child looked up by ID, so it is the only name the missing-view
      // error can report here.
      id = R.id.launchSettingsButton;
      AppCompatButton launchSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (launchSettingsButton == null) {
        break missingId;
      }

      // The root layout itself serves as the list container
      LinearLayout listContainer = (LinearLayout) rootView;

      return new SettingsFragmentBinding((LinearLayout) rootView, launchSettingsButton,
          listContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
