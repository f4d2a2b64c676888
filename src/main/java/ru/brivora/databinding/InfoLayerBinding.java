/*
 * Binds the info_layer layout, which is inflated straight into a caller-supplied parent, to thirty
 * typed view fields. Only two children are mandatory; every other lookup may return null and is
 * stored as is, so each @Nullable field is null for any id absent from the bound tree. bind walks
 * the ids in alphabetical order, keeps whatever it finds, and fails when infoRootLayout or
 * updateAvailable cannot be found, naming whichever of the two it reaches first.
 */
package ru.brivora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.brivora.R;
import ru.brivora.views.ProductPropertiesView;

public final class InfoLayerBinding implements ViewBinding {
  /**
   * Holds the parent given to inflate, or whatever view was passed to bind; it is not necessarily
   * the layout's own top element.
   */
  @NonNull
  private final View rootView;

  @Nullable
  public final TextView basePriceLabel;

  @Nullable
  public final TextView basePriceValue;

  @Nullable
  public final LinearLayout benefitsView;

  @Nullable
  public final TextView bonusLabel;

  @Nullable
  public final TextView bonusValue;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @Nullable
  public final View bottomDivider2;

  @Nullable
  public final TableLayout bottomInfoLayout;

  @Nullable
  public final RelativeLayout bottomLayout;

  @Nullable
  public final TextView couponSum;

  @Nullable
  public final TextView getInfoText;

  @Nullable
  public final Button goToOtherMods;

  @Nullable
  public final TextView groupName;

  @Nullable
  public final TextView infoLayerProductCodeView;

  /**
   * Non-null by construction: bind throws instead of returning a binding without it.
   */
  @NonNull
  public final View infoRootLayout;

  @Nullable
  public final TextView modelView;

  @Nullable
  public final TextView newDisclaimerView;

  @Nullable
  public final TextView newPriceView;

  @Nullable
  public final LinearLayout offerBlock;

  @Nullable
  public final ImageView offerImage;

  @Nullable
  public final LinearLayout priceAndDescView;

  @Nullable
  public final TextView priceDescView;

  @Nullable
  public final TextView priceView;

  @Nullable
  public final RelativeLayout propertiesLayout;

  @Nullable
  public final ListView propertiesListView;

  @Nullable
  public final ProductPropertiesView propertiesView;

  @Nullable
  public final ImageView qrCodeImage;

  @Nullable
  public final LinearLayout topLayout;

  /**
   * Like infoRootLayout, guaranteed non-null once a binding exists.
   */
  @NonNull
  public final Button updateAvailable;

  @Nullable
  public final ImageView vendorView;

  @Nullable
  public final LinearLayout wobblersLayout;

  /**
   * Private: instances come only from bind, which has already checked the two required views.
   */
  private InfoLayerBinding(@NonNull View rootView, @Nullable TextView basePriceLabel,
      @Nullable TextView basePriceValue, @Nullable LinearLayout benefitsView,
      @Nullable TextView bonusLabel, @Nullable TextView bonusValue, @Nullable View bottomDivider2,
      @Nullable TableLayout bottomInfoLayout, @Nullable RelativeLayout bottomLayout,
      @Nullable TextView couponSum, @Nullable TextView getInfoText, @Nullable Button goToOtherMods,
      @Nullable TextView groupName, @Nullable TextView infoLayerProductCodeView,
      @NonNull View infoRootLayout, @Nullable TextView modelView,
      @Nullable TextView newDisclaimerView, @Nullable TextView newPriceView,
      @Nullable LinearLayout offerBlock, @Nullable ImageView offerImage,
      @Nullable LinearLayout priceAndDescView, @Nullable TextView priceDescView,
      @Nullable TextView priceView, @Nullable RelativeLayout propertiesLayout,
      @Nullable ListView propertiesListView, @Nullable ProductPropertiesView propertiesView,
      @Nullable ImageView qrCodeImage, @Nullable LinearLayout topLayout,
      @NonNull Button updateAvailable, @Nullable ImageView vendorView,
      @Nullable LinearLayout wobblersLayout) {
    this.rootView = rootView;
    this.basePriceLabel = basePriceLabel;
    this.basePriceValue = basePriceValue;
    this.benefitsView = benefitsView;
    this.bonusLabel = bonusLabel;
    this.bonusValue = bonusValue;
    this.bottomDivider2 = bottomDivider2;
    this.bottomInfoLayout = bottomInfoLayout;
    this.bottomLayout = bottomLayout;
    this.couponSum = couponSum;
    this.getInfoText = getInfoText;
    this.goToOtherMods = goToOtherMods;
    this.groupName = groupName;
    this.infoLayerProductCodeView = infoLayerProductCodeView;
    this.infoRootLayout = infoRootLayout;
    this.modelView = modelView;
    this.newDisclaimerView = newDisclaimerView;
    this.newPriceView = newPriceView;
    this.offerBlock = offerBlock;
    this.offerImage = offerImage;
    this.priceAndDescView = priceAndDescView;
    this.priceDescView = priceDescView;
    this.priceView = priceView;
    this.propertiesLayout = propertiesLayout;
    this.propertiesListView = propertiesListView;
    this.propertiesView = propertiesView;
    this.qrCodeImage = qrCodeImage;
    this.topLayout = topLayout;
    this.updateAvailable = updateAvailable;
    this.vendorView = vendorView;
    this.wobblersLayout = wobblersLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoLayerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is both the inflate target and the binding root, so a null is rejected up front with
    // a NullPointerException whose message is parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent and returns parent, which is why
    // bind receives parent rather than the inflater's result.
    inflater.inflate(R.layout.info_layer, parent);
    return bind(parent);
  }

  @NonNull
  public static InfoLayerBinding bind(@NonNull View rootView) {
    // Only infoRootLayout and updateAvailable are required; the other views may be absent.
    int id;
    // Labeled block used as a forward jump: a break skips the return and lands on the exception
    // code after the block.
    missingId: {
      // Optional lookups only assign id and never break, so when a break happens id was last set
      // by the required lookup that failed.
      id = R.id.basePriceLabel;
      TextView basePriceLabel = ViewBindings.findChildViewById(rootView, id);

      id = R.id.basePriceValue;
      TextView basePriceValue = ViewBindings.findChildViewById(rootView, id);

      id = R.id.benefitsView;
      LinearLayout benefitsView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.bonusLabel;
      TextView bonusLabel = ViewBindings.findChildViewById(rootView, id);

      id = R.id.bonusValue;
      TextView bonusValue = ViewBindings.findChildViewById(rootView, id);

      id = R.id.bottomDivider2;
      View bottomDivider2 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.bottomInfoLayout;
      TableLayout bottomInfoLayout = ViewBindings.findChildViewById(rootView, id);

      id = R.id.bottomLayout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);

      id = R.id.couponSum;
      TextView couponSum = ViewBindings.findChildViewById(rootView, id);

      id = R.id.getInfoText;
      TextView getInfoText = ViewBindings.findChildViewById(rootView, id);

      id = R.id.goToOtherMods;
      Button goToOtherMods = ViewBindings.findChildViewById(rootView, id);

      id = R.id.groupName;
      TextView groupName = ViewBindings.findChildViewById(rootView, id);

      id = R.id.infoLayerProductCodeView;
      TextView infoLayerProductCodeView = ViewBindings.findChildViewById(rootView, id);

      // First required view: if it is missing the exception names infoRootLayout even when
      // updateAvailable is missing too.
      id = R.id.infoRootLayout;
      View infoRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoRootLayout == null) {
        break missingId;
      }

      id = R.id.modelView;
      TextView modelView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.newDisclaimerView;
      TextView newDisclaimerView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.newPriceView;
      TextView newPriceView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.offerBlock;
      LinearLayout offerBlock = ViewBindings.findChildViewById(rootView, id);

      id = R.id.offerImage;
      ImageView offerImage = ViewBindings.findChildViewById(rootView, id);

      id = R.id.priceAndDescView;
      LinearLayout priceAndDescView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.priceDescView;
      TextView priceDescView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.priceView;
      TextView priceView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.propertiesLayout;
      RelativeLayout propertiesLayout = ViewBindings.findChildViewById(rootView, id);

      id = R.id.propertiesListView;
      ListView propertiesListView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.propertiesView;
      // findChildViewById is generic, so the result is cast to ProductPropertiesView at this
      // assignment; a view of another class under this id throws ClassCastException here.
      ProductPropertiesView propertiesView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.qrCodeImage;
      ImageView qrCodeImage = ViewBindings.findChildViewById(rootView, id);

      id = R.id.topLayout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);

      // Second required view; reaching here means infoRootLayout was found, so a failure now
      // reports updateAvailable.
      id = R.id.updateAvailable;
      Button updateAvailable = ViewBindings.findChildViewById(rootView, id);
      if (updateAvailable == null) {
        break missingId;
      }

      // Lookups after updateAvailable run only when both required views exist; otherwise the block
      // is left before them.
      id = R.id.vendorView;
      ImageView vendorView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.wobblersLayout;
      LinearLayout wobblersLayout = ViewBindings.findChildViewById(rootView, id);

      // Arguments are positional and many share a type, so their order must match the
      // constructor's parameter list exactly; a swap between two TextViews would still compile.
      return new InfoLayerBinding(rootView, basePriceLabel, basePriceValue, benefitsView, bonusLabel,
          bonusValue, bottomDivider2, bottomInfoLayout, bottomLayout, couponSum, getInfoText,
          goToOtherMods, groupName, infoLayerProductCodeView, infoRootLayout, modelView,
          newDisclaimerView, newPriceView, offerBlock, offerImage, priceAndDescView, priceDescView,
          priceView, propertiesLayout, propertiesListView, propertiesView, qrCodeImage, topLayout,
          updateAvailable, vendorView, wobblersLayout);
    }
    // Reached only via a break with id set to infoRootLayout or updateAvailable; the id is turned
    // into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
