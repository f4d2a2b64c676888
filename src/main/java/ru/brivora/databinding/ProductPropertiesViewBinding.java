/*
 * Binds the product_properties_view layout, whose root is a TableLayout and which has no child
 * views to resolve. Both inflate overloads produce a detached or parent-attached tree and pass its
 * root to bind.
 */
package ru.brivora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.brivora.R;

public final class ProductPropertiesViewBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final TableLayout propertiesMainLayout;

  private ProductPropertiesViewBinding(@NonNull TableLayout rootView,
      @NonNull TableLayout propertiesMainLayout) {
    this.rootView = rootView;
    this.propertiesMainLayout = propertiesMainLayout;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductPropertiesViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductPropertiesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.product_properties_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductPropertiesViewBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would reach the
    // constructor.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // propertiesMainLayout is the root itself, so both fields refer to the same TableLayout; a
    // root of another type throws ClassCastException here.
    TableLayout rootView2 = (TableLayout) rootView;

    return new ProductPropertiesViewBinding((TableLayout) rootView, rootView2);
  }
}
