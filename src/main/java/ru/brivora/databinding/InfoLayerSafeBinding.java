/*
 * Binds the views of the info_layer_safe layout by looking each one up by ID under a root view and
 * keeping the results in final public fields. inflate puts the layout's children straight into the
 * given parent and then binds that parent, so the parent itself becomes the binding's root. bind
 * can also be called on a view that already holds those children. All nine child IDs are required:
 * the first one not found ends the lookup, and bind throws with that ID's resource name.
 */
package ru.brivora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.brivora.R;
import ru.brivora.views.ProductPropertiesView;

public final class InfoLayerSafeBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or whatever view was passed to bind. It is not a child
   * found by ID, so it is typed as a plain View and never cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView disclaimerView;

  @NonNull
  public final View dummy;

  @NonNull
  public final TextView modelView;

  @NonNull
  public final TextView priceDescView;

  @NonNull
  public final TextView productCodeView;

  @NonNull
  public final ProductPropertiesView propertiesView;

  @NonNull
  public final RelativeLayout safeViewMainLayout;

  @NonNull
  public final ImageView touchIcon;

  @NonNull
  public final TextView touchScreenView;

  /**
   * Private, so instances come only from bind, after every required view has been found.
   */
  private InfoLayerSafeBinding(@NonNull View rootView, @NonNull TextView disclaimerView,
      @NonNull View dummy, @NonNull TextView modelView, @NonNull TextView priceDescView,
      @NonNull TextView productCodeView, @NonNull ProductPropertiesView propertiesView,
      @NonNull RelativeLayout safeViewMainLayout, @NonNull ImageView touchIcon,
      @NonNull TextView touchScreenView) {
    this.rootView = rootView;
    this.disclaimerView = disclaimerView;
    this.dummy = dummy;
    this.modelView = modelView;
    this.priceDescView = priceDescView;
    this.productCodeView = productCodeView;
    this.propertiesView = propertiesView;
    this.safeViewMainLayout = safeViewMainLayout;
    this.touchIcon = touchIcon;
    this.touchScreenView = touchScreenView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoLayerSafeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the layout is always inflated into parent and parent then becomes
    // the root. Without a parent there is nothing to attach to and nothing to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so this method offers no
    // attachToParent choice and ignores the return value. The children are then found under
    // parent.
    inflater.inflate(R.layout.info_layer_safe, parent);
    return bind(parent);
  }

  @NonNull
  public static InfoLayerSafeBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives every missing view a single exit. Each failed lookup breaks out
    // with id still holding the ID that failed, and only a complete set of views reaches the
    // return.
    missingId: {
      id = R.id.disclaimerView;
      // The assignment casts the found view to TextView. A view with this ID but of another class
      // fails with ClassCastException here, not with the missing-view error.
      TextView disclaimerView = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerView == null) {
        break missingId;
      }

      id = R.id.dummy;
      View dummy = ViewBindings.findChildViewById(rootView, id);
      if (dummy == null) {
        break missingId;
      }

      id = R.id.modelView;
      TextView modelView = ViewBindings.findChildViewById(rootView, id);
      if (modelView == null) {
        break missingId;
      }

      id = R.id.priceDescView;
      TextView priceDescView = ViewBindings.findChildViewById(rootView, id);
      if (priceDescView == null) {
        break missingId;
      }

      id = R.id.productCodeView;
      TextView productCodeView = ViewBindings.findChildViewById(rootView, id);
      if (productCodeView == null) {
        break missingId;
      }

      id = R.id.propertiesView;
      ProductPropertiesView propertiesView = ViewBindings.findChildViewById(rootView, id);
      if (propertiesView == null) {
        break missingId;
      }

      id = R.id.safeViewMainLayout;
      RelativeLayout safeViewMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (safeViewMainLayout == null) {
        break missingId;
      }

      id = R.id.touch_icon;
      ImageView touchIcon = ViewBindings.findChildViewById(rootView, id);
      if (touchIcon == null) {
        break missingId;
      }

      id = R.id.touchScreenView;
      TextView touchScreenView = ViewBindings.findChildViewById(rootView, id);
      if (touchScreenView == null) {
        break missingId;
      }

      return new InfoLayerSafeBinding(rootView, disclaimerView, dummy, modelView, priceDescView,
          productCodeView, propertiesView, safeViewMainLayout, touchIcon, touchScreenView);
    }
    // Example: if modelView is absent, id holds R.id.modelView when the block is left, so the
    // message names that ID. Earlier lookups that succeeded are simply dropped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
