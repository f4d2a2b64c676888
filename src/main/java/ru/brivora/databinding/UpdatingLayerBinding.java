/*
 * Binds the updating_layer layout, with an ImageView LogoView and a RelativeLayout updatingLayer,
 * both required. inflate attaches the layout's views to the caller's parent and binds that parent,
 * so getRoot returns the parent rather than a view created here.
 */
package ru.brivora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.brivora.R;

public final class UpdatingLayerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView LogoView;

  @NonNull
  public final RelativeLayout updatingLayer;

  private UpdatingLayerBinding(@NonNull View rootView, @NonNull ImageView LogoView,
      @NonNull RelativeLayout updatingLayer) {
    this.rootView = rootView;
    this.LogoView = LogoView;
    this.updatingLayer = updatingLayer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdatingLayerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The NonNull annotation is not enforced at runtime, so a null parent is rejected here with
    // its name in the message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.updating_layer, parent);
    return bind(parent);
  }

  @NonNull
  public static UpdatingLayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The field is LogoView while the resource ID is _logoView; the lookup uses the ID, so only
      // the ID must match the layout.
      id = R.id._logoView;
      ImageView LogoView = ViewBindings.findChildViewById(rootView, id);
      if (LogoView == null) {
        break missingId;
      }

      id = R.id.updatingLayer;
      RelativeLayout updatingLayer = ViewBindings.findChildViewById(rootView, id);
      if (updatingLayer == null) {
        break missingId;
      }

      return new UpdatingLayerBinding((View) rootView, LogoView, updatingLayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
