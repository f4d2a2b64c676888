/*
 * Binds the wifi_item layout: a LinearLayout root with one required TextView, SSID. The inflate
 * overloads create the item, add it to a parent only when asked, and hand its root to bind.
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

public final class WifiItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView SSID;

  private WifiItemBinding(@NonNull LinearLayout rootView, @NonNull TextView SSID) {
    this.rootView = rootView;
    this.SSID = SSID;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false; otherwise addView dereferences it.
    View root = inflater.inflate(R.layout.wifi_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiItemBinding bind(@NonNull View rootView) {
    // With a single child to find, the lookup and its error check sit inline; the message reports
    // the SSID resource name.
    TextView SSID = ViewBindings.findChildViewById(rootView, R.id.SSID);
    if (SSID == null) {
      int id = R.id.SSID;
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new WifiItemBinding((LinearLayout) rootView, SSID);
  }
}
