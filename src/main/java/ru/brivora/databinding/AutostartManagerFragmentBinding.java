/*
 * Binds the autostart_manager_fragment layout, whose root must be a LinearLayout holding three
 * buttons, to typed fields. Both inflate overloads end in bind, which finds each button under the
 * root and throws if any is absent; the optional parent only supplies layout parameters unless
 * attaching is requested.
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

public final class AutostartManagerFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button launchAutostartSettings;

  @NonNull
  public final Button launchAutostartSettingsXiaomi;

  @NonNull
  public final Button nextButton;

  private AutostartManagerFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull Button launchAutostartSettings, @NonNull Button launchAutostartSettingsXiaomi,
      @NonNull Button nextButton) {
    this.rootView = rootView;
    this.launchAutostartSettings = launchAutostartSettings;
    this.launchAutostartSettingsXiaomi = launchAutostartSettingsXiaomi;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutostartManagerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the returned root is not placed in any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutostartManagerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.autostart_manager_fragment, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutostartManagerFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.launchAutostartSettings;
      Button launchAutostartSettings = ViewBindings.findChildViewById(rootView, id);
      if (launchAutostartSettings == null) {
        break missingId;
      }

      id = R.id.launchAutostartSettingsXiaomi;
      Button launchAutostartSettingsXiaomi = ViewBindings.findChildViewById(rootView, id);
      if (launchAutostartSettingsXiaomi == null) {
        break missingId;
      }

      id = R.id.next_button;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new AutostartManagerFragmentBinding((LinearLayout) rootView, launchAutostartSettings,
          launchAutostartSettingsXiaomi, nextButton);
    }
    // id still holds the id of the first button that was not found, turned into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
