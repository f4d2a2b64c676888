/*
 * Binds the rotation_layer layout, exposing its RelativeLayout root and three custom layers:
 * InfoLayer, InfoLayerSafe and VideoLayer. Inflation produces a tree whose root goes to bind,
 * which resolves each layer by ID in a fixed order and stops at the first one missing.
 * rotationFragmentRoot is not looked up; it is the root itself, so it and getRoot return the same
 * view.
 */
package ru.brivora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.brivora.R;
import ru.brivora.views.InfoLayer;
import ru.brivora.views.InfoLayerSafe;
import ru.brivora.views.VideoLayer;

public final class RotationLayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final InfoLayer infoLayer;

  @NonNull
  public final InfoLayerSafe infoLayerSafe;

  /**
   * Same object as rootView, set from the root cast in bind.
   */
  @NonNull
  public final RelativeLayout rotationFragmentRoot;

  @NonNull
  public final VideoLayer videoLayer;

  private RotationLayerBinding(@NonNull RelativeLayout rootView, @NonNull InfoLayer infoLayer,
      @NonNull InfoLayerSafe infoLayerSafe, @NonNull RelativeLayout rotationFragmentRoot,
      @NonNull VideoLayer videoLayer) {
    this.rootView = rootView;
    this.infoLayer = infoLayer;
    this.infoLayerSafe = infoLayerSafe;
    this.rotationFragmentRoot = rotationFragmentRoot;
    this.videoLayer = videoLayer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RotationLayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RotationLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rotation_layer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RotationLayerBinding bind(@NonNull View rootView) {
    // Lookups run infoLayer, infoLayerSafe, then videoLayer; id holds the one being tried, so if
    // infoLayerSafe is absent the message names it and videoLayer is never searched.
    int id;
    missingId: {
      id = R.id.infoLayer;
      InfoLayer infoLayer = ViewBindings.findChildViewById(rootView, id);
      if (infoLayer == null) {
        break missingId;
      }

      id = R.id.infoLayerSafe;
      InfoLayerSafe infoLayerSafe = ViewBindings.findChildViewById(rootView, id);
      if (infoLayerSafe == null) {
        break missingId;
      }

      // Taken from the root rather than by ID, so this step cannot trigger the missing-view error;
      // it can still throw ClassCastException for a non-RelativeLayout root.
      RelativeLayout rotationFragmentRoot = (RelativeLayout) rootView;

      id = R.id.videoLayer;
      VideoLayer videoLayer = ViewBindings.findChildViewById(rootView, id);
      if (videoLayer == null) {
        break missingId;
      }

      return new RotationLayerBinding((RelativeLayout) rootView, infoLayer, infoLayerSafe,
          rotationFragmentRoot, videoLayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
