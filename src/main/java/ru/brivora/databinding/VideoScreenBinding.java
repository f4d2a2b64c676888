/*
 * Binds the video_screen layout, a FrameLayout root that carries the screen's layers:
 * AirplaneLayer, NoVideosLayer, RotationLayer, plus a debug TextView and an icon LinearLayout. The
 * inflate overloads build the tree and pass its root to bind, which finds five children by ID in a
 * fixed order and aborts at the first one absent. frameLayout is taken from the root itself, so it
 * and getRoot are the same view.
 */
package ru.brivora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.brivora.R;
import ru.brivora.views.AirplaneLayer;
import ru.brivora.views.NoVideosLayer;
import ru.brivora.views.RotationLayer;

public final class VideoScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AirplaneLayer airplaneLayer;

  @NonNull
  public final TextView debugOutput;

  /**
   * Same object as rootView; it is cast from the root, not found by ID.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final LinearLayout iconsGroupLayout;

  @NonNull
  public final NoVideosLayer noVideosLayer;

  @NonNull
  public final RotationLayer rotationLayer;

  private VideoScreenBinding(@NonNull FrameLayout rootView,
      @NonNull AirplaneLayer airplaneLayer, @NonNull TextView debugOutput,
      @NonNull FrameLayout frameLayout, @NonNull LinearLayout iconsGroupLayout,
      @NonNull NoVideosLayer noVideosLayer, @NonNull RotationLayer rotationLayer) {
    this.rootView = rootView;
    this.airplaneLayer = airplaneLayer;
    this.debugOutput = debugOutput;
    this.frameLayout = frameLayout;
    this.iconsGroupLayout = iconsGroupLayout;
    this.noVideosLayer = noVideosLayer;
    this.rotationLayer = rotationLayer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree; with no parent, no parent layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoScreenBinding bind(@NonNull View rootView) {
    // Order of lookups is airplaneLayer, debugOutput, iconsGroupLayout, noVideosLayer,
    // rotationLayer; id names whichever was being searched, so if noVideosLayer is absent the
    // error names it and rotationLayer is skipped.
    int id;
    missingId: {
      id = R.id.airplaneLayer;
      AirplaneLayer airplaneLayer = ViewBindings.findChildViewById(rootView, id);
      if (airplaneLayer == null) {
        break missingId;
      }

      id = R.id.debugOutput;
      TextView debugOutput = ViewBindings.findChildViewById(rootView, id);
      if (debugOutput == null) {
        break missingId;
      }

      // The root cast sits between lookups but never sets id, so the missing-view message cannot
      // name it; a non-FrameLayout root throws ClassCastException here instead.
      FrameLayout frameLayout = (FrameLayout) rootView;

      id = R.id.iconsGroupLayout;
      LinearLayout iconsGroupLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconsGroupLayout == null) {
        break missingId;
      }

      id = R.id.noVideosLayer;
      NoVideosLayer noVideosLayer = ViewBindings.findChildViewById(rootView, id);
      if (noVideosLayer == null) {
        break missingId;
      }

      id = R.id.rotationLayer;
      RotationLayer rotationLayer = ViewBindings.findChildViewById(rootView, id);
      if (rotationLayer == null) {
        break missingId;
      }

      return new VideoScreenBinding((FrameLayout) rootView, airplaneLayer, debugOutput,
          frameLayout, iconsGroupLayout, noVideosLayer, rotationLayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
