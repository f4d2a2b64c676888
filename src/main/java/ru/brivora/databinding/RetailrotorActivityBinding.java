/*
 * Binds the retailrotor_activity layout: a RelativeLayout root holding one required
 * FragmentContainerView. The one-argument inflate creates a detached tree; every path ends in
 * bind, which checks that the container is present before building the binding.
 */
package ru.brivora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.brivora.R;

public final class RetailrotorActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentView;

  private RetailrotorActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull FragmentContainerView fragmentView) {
    this.rootView = rootView;
    this.fragmentView = fragmentView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RetailrotorActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RetailrotorActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the tree itself; attaching is done by addView only when
    // requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.retailrotor_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RetailrotorActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The Java field is fragmentView but the resource ID is fragment_view; renaming either side
      // must keep this lookup matching the layout's ID.
      id = R.id.fragment_view;
      FragmentContainerView fragmentView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout and throws ClassCastException
      // otherwise.
      return new RetailrotorActivityBinding((RelativeLayout) rootView, fragmentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
