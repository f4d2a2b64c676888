/*
 * Binds the textual_product_property_view layout, a LinearLayout row of three TextViews:
 * bulletSymbol, propertyNameView and propertyValueView. Either inflate overload yields a tree
 * whose root goes to bind; bind checks the three children in that order and builds the binding
 * only when all exist.
 */
package ru.brivora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.brivora.R;

public final class TextualProductPropertyViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bulletSymbol;

  @NonNull
  public final TextView propertyNameView;

  @NonNull
  public final TextView propertyValueView;

  private TextualProductPropertyViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bulletSymbol, @NonNull TextView propertyNameView,
      @NonNull TextView propertyValueView) {
    this.rootView = rootView;
    this.bulletSymbol = bulletSymbol;
    this.propertyNameView = propertyNameView;
    this.propertyValueView = propertyValueView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextualProductPropertyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextualProductPropertyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the new row, not the parent; the row is added
    // afterwards only on request, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.textual_product_property_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextualProductPropertyViewBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup; on a break it names the first missing child, e.g.
    // propertyNameView if bulletSymbol was found but propertyNameView was not, and
    // propertyValueView is then never searched.
    missingId: {
      id = R.id.bulletSymbol;
      TextView bulletSymbol = ViewBindings.findChildViewById(rootView, id);
      if (bulletSymbol == null) {
        break missingId;
      }

      id = R.id.propertyNameView;
      TextView propertyNameView = ViewBindings.findChildViewById(rootView, id);
      if (propertyNameView == null) {
        break missingId;
      }

      id = R.id.propertyValueView;
      TextView propertyValueView = ViewBindings.findChildViewById(rootView, id);
      if (propertyValueView == null) {
        break missingId;
      }

      return new TextualProductPropertyViewBinding((LinearLayout) rootView, bulletSymbol,
          propertyNameView, propertyValueView);
    }
    // getResourceName turns the numeric ID into its package-qualified resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
