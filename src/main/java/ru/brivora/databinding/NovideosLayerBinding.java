/*
 * Binds the novideos_layer layout, whose views are inflated directly into a caller's parent that
 * then serves as the root. bind requires five IDs and accepts a sixth, the logo, as optional. A
 * binding therefore always has non-null fields, except noVideosLogo. The first required ID found
 * missing ends the lookup with an exception naming it.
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

public final class NovideosLayerBinding implements ViewBinding {
  /**
   * Holds the parent given to inflate, or the view given to bind. It is typed as plain View
   * because no cast is applied to it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RelativeLayout noVideosContainer;

  @NonNull
  public final ImageView noVideosDownloadedFromCentralIcon;

  @NonNull
  public final TextView noVideosError;

  /**
   * The only field that can be null. Callers must check it before use, since bind stores whatever
   * the lookup returns.
   */
  @Nullable
  public final ImageView noVideosLogo;

  @NonNull
  public final ImageView noVideosNoCentralIcon;

  @NonNull
  public final ImageView noVideosNoNetworkIcon;

  private NovideosLayerBinding(@NonNull View rootView, @NonNull RelativeLayout noVideosContainer,
      @NonNull ImageView noVideosDownloadedFromCentralIcon, @NonNull TextView noVideosError,
      @Nullable ImageView noVideosLogo, @NonNull ImageView noVideosNoCentralIcon,
      @NonNull ImageView noVideosNoNetworkIcon) {
    this.rootView = rootView;
    this.noVideosContainer = noVideosContainer;
    this.noVideosDownloadedFromCentralIcon = noVideosDownloadedFromCentralIcon;
    this.noVideosError = noVideosError;
    this.noVideosLogo = noVideosLogo;
    this.noVideosNoCentralIcon = noVideosNoCentralIcon;
    this.noVideosNoNetworkIcon = noVideosNoNetworkIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NovideosLayerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout is always inflated into parent and parent becomes the root, so a null parent is
    // rejected at once with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent, so the returned view is not needed
    // and bind searches under parent.
    inflater.inflate(R.layout.novideos_layer, parent);
    return bind(parent);
  }

  @NonNull
  public static NovideosLayerBinding bind(@NonNull View rootView) {
    int id;
    // Each required lookup that returns null breaks out of this block with id naming the failed
    // ID. Only a complete set reaches the return.
    missingId: {
      id = R.id.noVideosContainer;
      RelativeLayout noVideosContainer = ViewBindings.findChildViewById(rootView, id);
      if (noVideosContainer == null) {
        break missingId;
      }

      id = R.id.noVideosDownloadedFromCentralIcon;
      ImageView noVideosDownloadedFromCentralIcon = ViewBindings.findChildViewById(rootView, id);
      if (noVideosDownloadedFromCentralIcon == null) {
        break missingId;
      }

      id = R.id.noVideosError;
      TextView noVideosError = ViewBindings.findChildViewById(rootView, id);
      if (noVideosError == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants.
      ImageView noVideosLogo = ViewBindings.findChildViewById(rootView, R.id.noVideosLogo);

      // The logo lookup does not assign id. A missing logo can never reach the error path, and id
      // here still held noVideosError until this line.
      id = R.id.noVideosNoCentralIcon;
      ImageView noVideosNoCentralIcon = ViewBindings.findChildViewById(rootView, id);
      if (noVideosNoCentralIcon == null) {
        break missingId;
      }

      id = R.id.noVideosNoNetworkIcon;
      ImageView noVideosNoNetworkIcon = ViewBindings.findChildViewById(rootView, id);
      if (noVideosNoNetworkIcon == null) {
        break missingId;
      }

      return new NovideosLayerBinding(rootView, noVideosContainer, noVideosDownloadedFromCentralIcon, noVideosError, noVideosLogo, noVideosNoCentralIcon, noVideosNoNetworkIcon);
    }
    // Example: if noVideosNoNetworkIcon is absent, every earlier lookup succeeded and id holds its
    // ID, so the message names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
