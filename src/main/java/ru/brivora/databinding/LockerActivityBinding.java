/*
 * Binds the locker_activity layout, a LinearLayout root holding a keypad and status views, to 23
 * typed fields by looking up each required ID below the root. Both inflate overloads end in bind,
 * which checks the IDs in a fixed order and throws on the first one missing. A binding is built
 * only when every view is present, so none of its fields is null.
 */
package ru.brivora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.brivora.R;

public final class LockerActivityBinding implements ViewBinding {
  /**
   * Typed LinearLayout because bind casts the view it is given. A root of any other class fails
   * with ClassCastException in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TableLayout board;

  /**
   * The ten digit keys map one to one onto IDs button_key_0 through button_key_9, and the fields
   * follow the same order.
   */
  @NonNull
  public final TextView buttonKey0;

  @NonNull
  public final TextView buttonKey1;

  @NonNull
  public final TextView buttonKey2;

  @NonNull
  public final TextView buttonKey3;

  @NonNull
  public final TextView buttonKey4;

  @NonNull
  public final TextView buttonKey5;

  @NonNull
  public final TextView buttonKey6;

  @NonNull
  public final TextView buttonKey7;

  @NonNull
  public final TextView buttonKey8;

  @NonNull
  public final TextView buttonKey9;

  /**
   * Delete and submit are ImageViews, unlike the TextView digit keys, so code that walks the
   * keypad as one set has to handle both types.
   */
  @NonNull
  public final ImageView buttonKeyDelete;

  @NonNull
  public final ImageView buttonKeySubmit;

  @NonNull
  public final ImageView clock;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView heading;

  @NonNull
  public final TextView pass;

  @NonNull
  public final TextView sec;

  @NonNull
  public final TextView textPass;

  /**
   * The field uses the AppCompat class. A view under this ID that is not a LinearLayoutCompat
   * makes bind throw ClassCastException at its lookup.
   */
  @NonNull
  public final LinearLayoutCompat timeNotification;

  @NonNull
  public final TextView timerView;

  /**
   * Declared as plain View, so any widget carrying this ID is accepted without a type check.
   */
  @NonNull
  public final View view;

  @NonNull
  public final TextView warning;

  /**
   * Private, so instances come only from bind. The arguments must follow the field order, which is
   * also the lookup order in bind.
   */
  private LockerActivityBinding(@NonNull LinearLayout rootView, @NonNull TableLayout board,
      @NonNull TextView buttonKey0, @NonNull TextView buttonKey1, @NonNull TextView buttonKey2,
      @NonNull TextView buttonKey3, @NonNull TextView buttonKey4, @NonNull TextView buttonKey5,
      @NonNull TextView buttonKey6, @NonNull TextView buttonKey7, @NonNull TextView buttonKey8,
      @NonNull TextView buttonKey9, @NonNull ImageView buttonKeyDelete,
      @NonNull ImageView buttonKeySubmit, @NonNull ImageView clock, @NonNull ImageView close,
      @NonNull TextView heading, @NonNull TextView pass, @NonNull TextView sec,
      @NonNull TextView textPass, @NonNull LinearLayoutCompat timeNotification,
      @NonNull TextView timerView, @NonNull View view, @NonNull TextView warning) {
    this.rootView = rootView;
    this.board = board;
    this.buttonKey0 = buttonKey0;
    this.buttonKey1 = buttonKey1;
    this.buttonKey2 = buttonKey2;
    this.buttonKey3 = buttonKey3;
    this.buttonKey4 = buttonKey4;
    this.buttonKey5 = buttonKey5;
    this.buttonKey6 = buttonKey6;
    this.buttonKey7 = buttonKey7;
    this.buttonKey8 = buttonKey8;
    this.buttonKey9 = buttonKey9;
    this.buttonKeyDelete = buttonKeyDelete;
    this.buttonKeySubmit = buttonKeySubmit;
    this.clock = clock;
    this.close = close;
    this.heading = heading;
    this.pass = pass;
    this.sec = sec;
    this.textPass = textPass;
    this.timeNotification = timeNotification;
    this.timerView = timerView;
    this.view = view;
    this.warning = warning;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LockerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and is not attached. The
    // caller attaches it, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LockerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent with attachToParent false so the root's layout params are built for that
    // parent, while attaching stays under this method's control.
    View root = inflater.inflate(R.layout.locker_activity, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly. The views are added before bind runs, but bind searches only below root, so the
    // result is the same either way.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LockerActivityBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is the single exit for a missing view. Each null lookup breaks out with
    // id still set to the ID that failed.
    missingId: {
      // The lookup order decides which ID is reported. If both clock and warning are missing, the
      // error names clock, because it is checked first.
      id = R.id.board;
      TableLayout board = ViewBindings.findChildViewById(rootView, id);
      if (board == null) {
        break missingId;
      }

      id = R.id.button_key_0;
      TextView buttonKey0 = ViewBindings.findChildViewById(rootView, id);
      if (buttonKey0 == null) {
        break missingId;
      }

      id = R.id.button_key_1;
      TextView buttonKey1 = ViewBindings.findChildViewById(rootView, id);
      if (buttonKey1 == null) {
        break missingId;
      }

      id = R.id.button_key_2;
      TextView buttonKey2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonKey2 == null) {
        break missingId;
      }

      id = R.id.button_key_3;
      TextView buttonKey3 = ViewBindings.findChildViewById(rootView, id);
      if (buttonKey3 == null) {
        break missingId;
      }

      id = R.id.button_key_4;
      TextView buttonKey4 = ViewBindings.findChildViewById(rootView, id);
      if (buttonKey4 == null) {
        break missingId;
      }

      id = R.id.button_key_5;
      TextView buttonKey5 = ViewBindings.findChildViewById(rootView, id);
      if (buttonKey5 == null) {
        break missingId;
      }

      id = R.id.button_key_6;
      TextView buttonKey6 = ViewBindings.findChildViewById(rootView, id);
      if (buttonKey6 == null) {
        break missingId;
      }

      id = R.id.button_key_7;
      TextView buttonKey7 = ViewBindings.findChildViewById(rootView, id);
      if (buttonKey7 == null) {
        break missingId;
      }

      id = R.id.button_key_8;
      TextView buttonKey8 = ViewBindings.findChildViewById(rootView, id);
      if (buttonKey8 == null) {
        break missingId;
      }

      id = R.id.button_key_9;
      TextView buttonKey9 = ViewBindings.findChildViewById(rootView, id);
      if (buttonKey9 == null) {
        break missingId;
      }

      id = R.id.button_key_delete;
      ImageView buttonKeyDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonKeyDelete == null) {
        break missingId;
      }

      id = R.id.button_key_submit;
      ImageView buttonKeySubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonKeySubmit == null) {
        break missingId;
      }

      id = R.id.clock;
      ImageView clock = ViewBindings.findChildViewById(rootView, id);
      if (clock == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.heading;
      TextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.pass;
      TextView pass = ViewBindings.findChildViewById(rootView, id);
      if (pass == null) {
        break missingId;
      }

      id = R.id.sec;
      TextView sec = ViewBindings.findChildViewById(rootView, id);
      if (sec == null) {
        break missingId;
      }

      id = R.id.textPass;
      TextView textPass = ViewBindings.findChildViewById(rootView, id);
      if (textPass == null) {
        break missingId;
      }

      id = R.id.timeNotification;
      LinearLayoutCompat timeNotification = ViewBindings.findChildViewById(rootView, id);
      if (timeNotification == null) {
        break missingId;
      }

      id = R.id.timerView;
      TextView timerView = ViewBindings.findChildViewById(rootView, id);
      if (timerView == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.warning;
      TextView warning = ViewBindings.findChildViewById(rootView, id);
      if (warning == null) {
        break missingId;
      }

      // The cast happens only after every child has been found, so a root that is not a
      // LinearLayout still passes all 23 lookups before failing here.
      return new LockerActivityBinding((LinearLayout) rootView, board, buttonKey0, buttonKey1,
          buttonKey2, buttonKey3, buttonKey4, buttonKey5, buttonKey6, buttonKey7, buttonKey8,
          buttonKey9, buttonKeyDelete, buttonKeySubmit, clock, close, heading, pass, sec, textPass,
          timeNotification, timerView, view, warning);
    }
    // The message carries the resource name of the failed ID, not its raw integer. A layout change
    // that drops or renames a required ID shows up here at bind time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
