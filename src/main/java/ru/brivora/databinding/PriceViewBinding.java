/*
 * Binds the price_view layout, which supplies two required TextViews. inflate adds the layout's
 * views directly to the given parent and then binds that parent, so getRoot returns the caller's
 * container; bind alone can be used on a tree that already holds both children.
 */
package ru.brivora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.brivora.R;

public final class PriceViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView priceDescView;

  @NonNull
  public final TextView priceTextView;

  private PriceViewBinding(@NonNull View rootView, @NonNull TextView priceDescView,
      @NonNull TextView priceTextView) {
    this.rootView = rootView;
    this.priceDescView = priceDescView;
    this.priceTextView = priceTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PriceViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails early with a named exception, since the non-null annotation is not checked at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.price_view, parent);
    return bind(parent);
  }

  @NonNull
  public static PriceViewBinding bind(@NonNull View rootView) {
    // Each lookup sets id before searching, so the error after a break names the view that was
    // absent, e.g. priceTextView when only priceDescView was found.
    int id;
    missingId: {
      id = R.id.priceDescView;
      TextView priceDescView = ViewBindings.findChildViewById(rootView, id);
      if (priceDescView == null) {
        break missingId;
      }

      id = R.id.priceTextView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      return new PriceViewBinding((View) rootView, priceDescView, priceTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
