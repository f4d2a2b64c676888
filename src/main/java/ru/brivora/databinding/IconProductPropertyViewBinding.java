/*
 * Binds the icon_product_property_view layout, a RelativeLayout holding an icon ImageView and a
 * value TextView, to typed fields. inflate creates the view and passes it to bind, which requires
 * both children and throws naming whichever is missing first.
 */
package ru.brivora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.brivora.R;

public final class IconProductPropertyViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView propertyIconView;

  @NonNull
  public final TextView propertyValueView;

  private IconProductPropertyViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView propertyIconView, @NonNull TextView propertyValueView) {
    this.rootView = rootView;
    this.propertyIconView = propertyIconView;
    this.propertyValueView = propertyValueView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconProductPropertyViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent: the result is detached and gets no layout
    // parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IconProductPropertyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.icon_product_property_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconProductPropertyViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The icon is looked up first, so if both children are missing the message names
      // propertyIconView.
      id = R.id.propertyIconView;
      ImageView propertyIconView = ViewBindings.findChildViewById(rootView, id);
      if (propertyIconView == null) {
        break missingId;
      }

      id = R.id.propertyValueView;
      TextView propertyValueView = ViewBindings.findChildViewById(rootView, id);
      if (propertyValueView == null) {
        break missingId;
      }

      // The cast requires the bound root to be a RelativeLayout; other view classes throw
      // ClassCastException.
      return new IconProductPropertyViewBinding((RelativeLayout) rootView, propertyIconView,
          propertyValueView);
    }
    // Reached only through a break, with id holding the missing child's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
