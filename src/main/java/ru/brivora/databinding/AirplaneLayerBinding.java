/*
 * Binds the views of the airplane_layer layout to typed fields. inflate attaches the layout
 * directly to the given parent and then binds that parent, so getRoot() returns the parent rather
 * than a separate layout root. bind looks up four required children in order and throws on the
 * first one it cannot find.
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

public final class AirplaneLayerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView Plane;

  @NonNull
  public final RelativeLayout airplaneContainer;

  @NonNull
  public final RelativeLayout airplaneLayer;

  @NonNull
  public final TextView turnOffAirplaneView;

  private AirplaneLayerBinding(@NonNull View rootView, @NonNull ImageView Plane,
      @NonNull RelativeLayout airplaneContainer, @NonNull RelativeLayout airplaneLayer,
      @NonNull TextView turnOffAirplaneView) {
    this.rootView = rootView;
    this.Plane = Plane;
    this.airplaneContainer = airplaneContainer;
    this.airplaneLayer = airplaneLayer;
    this.turnOffAirplaneView = turnOffAirplaneView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AirplaneLayerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent cannot be null here, because the layout is added straight into it and it becomes
    // the binding root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater adds the inflated views to parent,
    // so bind must search parent's subtree.
    inflater.inflate(R.layout.airplane_layer, parent);
    return bind(parent);
  }

  @NonNull
  public static AirplaneLayerBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup leaves id set to the missing view's resource id and jumps past the
    // return to the exception below.
    missingId: {
      id = R.id._plane;
      ImageView Plane = ViewBindings.findChildViewById(rootView, id);
      if (Plane == null) {
        break missingId;
      }

      id = R.id.airplaneContainer;
      RelativeLayout airplaneContainer = ViewBindings.findChildViewById(rootView, id);
      if (airplaneContainer == null) {
        break missingId;
      }

      id = R.id.airplaneLayer;
      RelativeLayout airplaneLayer = ViewBindings.findChildViewById(rootView, id);
      if (airplaneLayer == null) {
        break missingId;
      }

      id = R.id.turnOffAirplaneView;
      TextView turnOffAirplaneView = ViewBindings.findChildViewById(rootView, id);
      if (turnOffAirplaneView == null) {
        break missingId;
      }

      return new AirplaneLayerBinding(rootView, Plane, airplaneContainer, airplaneLayer,
          turnOffAirplaneView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
