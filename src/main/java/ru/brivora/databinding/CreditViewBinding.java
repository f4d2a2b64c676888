/*
 * Binds the credit_view layout, a TableLayout with three label/value TextView pairs for duration,
 * first payment and monthly payment, to typed fields. inflate builds the layout, optionally adds
 * it to a parent, and hands the root to bind, which requires all six TextViews and fails fast on
 * the first missing one.
 */
package ru.brivora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.brivora.R;

public final class CreditViewBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final TextView durationLabel;

  @NonNull
  public final TextView durationValue;

  @NonNull
  public final TextView firstPaymentLabel;

  @NonNull
  public final TextView firstPaymentValue;

  @NonNull
  public final TextView monthlyPaymentLabel;

  @NonNull
  public final TextView monthlyPaymentValue;

  private CreditViewBinding(@NonNull TableLayout rootView, @NonNull TextView durationLabel,
      @NonNull TextView durationValue, @NonNull TextView firstPaymentLabel,
      @NonNull TextView firstPaymentValue, @NonNull TextView monthlyPaymentLabel,
      @NonNull TextView monthlyPaymentValue) {
    this.rootView = rootView;
    this.durationLabel = durationLabel;
    this.durationValue = durationValue;
    this.firstPaymentLabel = firstPaymentLabel;
    this.firstPaymentValue = firstPaymentValue;
    this.monthlyPaymentLabel = monthlyPaymentLabel;
    this.monthlyPaymentValue = monthlyPaymentValue;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreditViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreditViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater apply its layout parameters, while false keeps the view
    // detached until the explicit addView below.
    View root = inflater.inflate(R.layout.credit_view, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws a NullPointerException at addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreditViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first miss: if durationValue and
    // monthlyPaymentLabel were both absent, the block breaks with id = R.id.durationValue, so only
    // that name is reported.
    missingId: {
      id = R.id.durationLabel;
      TextView durationLabel = ViewBindings.findChildViewById(rootView, id);
      if (durationLabel == null) {
        break missingId;
      }

      id = R.id.durationValue;
      TextView durationValue = ViewBindings.findChildViewById(rootView, id);
      if (durationValue == null) {
        break missingId;
      }

      id = R.id.firstPaymentLabel;
      TextView firstPaymentLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstPaymentLabel == null) {
        break missingId;
      }

      id = R.id.firstPaymentValue;
      TextView firstPaymentValue = ViewBindings.findChildViewById(rootView, id);
      if (firstPaymentValue == null) {
        break missingId;
      }

      id = R.id.monthlyPaymentLabel;
      TextView monthlyPaymentLabel = ViewBindings.findChildViewById(rootView, id);
      if (monthlyPaymentLabel == null) {
        break missingId;
      }

      id = R.id.monthlyPaymentValue;
      TextView monthlyPaymentValue = ViewBindings.findChildViewById(rootView, id);
      if (monthlyPaymentValue == null) {
        break missingId;
      }

      // rootView is cast to TableLayout; binding a view of another class throws ClassCastException
      // even when all six children exist.
      return new CreditViewBinding((TableLayout) rootView, durationLabel, durationValue,
          firstPaymentLabel, firstPaymentValue, monthlyPaymentLabel, monthlyPaymentValue);
    }
    // getResourceName converts the numeric id back into its package:type/entry name so the
    // exception names the view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
