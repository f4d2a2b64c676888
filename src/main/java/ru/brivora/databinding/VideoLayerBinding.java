/*
 * Binds the video_layer layout, holding a ProgressBar and a StretchVideoView that must both be
 * present. inflate places the layout's views under the given parent and binds that parent, so the
 * parent doubles as the root; bind can also be called on a tree that already contains both views.
 */
package ru.brivora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.brivora.R;
import ru.brivora.views.StretchVideoView;

public final class VideoLayerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ProgressBar openVideoProgressBar;

  @NonNull
  public final StretchVideoView videoView;

  private VideoLayerBinding(@NonNull View rootView, @NonNull ProgressBar openVideoProgressBar,
      @NonNull StretchVideoView videoView) {
    this.rootView = rootView;
    this.openVideoProgressBar = openVideoProgressBar;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoLayerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this call attaches the views, so no addView step follows.
    inflater.inflate(R.layout.video_layer, parent);
    return bind(parent);
  }

  @NonNull
  public static VideoLayerBinding bind(@NonNull View rootView) {
    // openVideoProgressBar is searched first, then videoView; id records which was being searched,
    // so a missing videoView is reported by its own resource name.
    int id;
    missingId: {
      id = R.id.openVideoProgressBar;
      ProgressBar openVideoProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (openVideoProgressBar == null) {
        break missingId;
      }

      id = R.id.videoView;
      StretchVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new VideoLayerBinding(rootView, openVideoProgressBar, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
