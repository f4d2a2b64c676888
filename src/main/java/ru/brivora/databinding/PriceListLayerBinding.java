/*
 * Binds the price_list_layer layout, whose single WebView is required. Inflation attaches the
 * layout's views straight into the caller's parent, and the parent itself becomes the binding's
 * root.
 */
package ru.brivora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.brivora.R;

public final class PriceListLayerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final WebView priceListView;

  private PriceListLayerBinding(@NonNull View rootView, @NonNull WebView priceListView) {
    this.rootView = rootView;
    this.priceListView = priceListView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PriceListLayerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at runtime, so a null parent fails here with a named
    // exception rather than further on.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.price_list_layer, parent);
    // The inflated views now sit under parent, so parent is what bind searches and what getRoot
    // later returns.
    return bind(parent);
  }

  @NonNull
  public static PriceListLayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.priceListView;
      WebView priceListView = ViewBindings.findChildViewById(rootView, id);
      if (priceListView == null) {
        break missingId;
      }

      return new PriceListLayerBinding((View) rootView, priceListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
