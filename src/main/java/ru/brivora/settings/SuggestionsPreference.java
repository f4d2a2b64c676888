/*
 * Extends a list preference so the user can also type a value of their own in a dialog. Setting
 * entries and entry values appends one extra item, a sentinel value paired with a "custom value"
 * label. When setValue receives that sentinel it opens a text dialog instead of storing it. The
 * dialog's OK button sends the trimmed text back through setValue, which stores it and refreshes
 * the summary.
 */
package ru.brivora.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.preference.ListPreference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.brivora.R;

public class SuggestionsPreference extends ListPreference {
    /**
     * Sentinel entry value that marks the custom-value item; setValue intercepts it and opens the
     * dialog, so it is never stored as a real value.
     */
    private static String CUSTOM_VALUE_NAME = "ru.brivora.CUSTOM_VALUE_EDIT_PREF";

    private boolean showCustomValueDialog = false;
    /**
     * Read from the android:inputType XML attribute; InputType.TYPE_NULL means none was given, and
     * the edit field then keeps its default input type.
     */
    int inputTypeValue;

    public SuggestionsPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        inputTypeValue = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "inputType", InputType.TYPE_NULL);
        refreshSummary();
    }

    private String getPrefixLetter() {
        String prefix = getContext().getString(R.string.default_showcase_letter);
        // Only the preference keyed "showcaseCode" gets the prefix letter; any other key gets an
        // empty prefix, so the summary and the dialog show the bare value.
        return getKey().equals("showcaseCode") ? prefix : "";
    }

    public void refreshSummary() {
        String value = getValue();
        // A null value and the literal string "null" both clear the summary; otherwise the prefix
        // is prepended, e.g. value "15" under key showcaseCode shows the prefix letter followed by
        // 15.
        setSummary(value == null || value.equals("null") ? null : getPrefixLetter() + value);
    }

    protected CustomEditText createCustomValueEditText() {
        return new CustomEditText(getContext());
    }

    protected void onPrepareCustomValueDialogBuilder(AlertDialog.Builder builder) {
        Context context = getContext();
        CustomEditText customValueEditText = createCustomValueEditText();
        builder.setTitle(getDialogTitle());
        builder.setView(customValueEditText);
        customValueEditText.setText(getValue());

        builder.setPositiveButton(context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The text is trimmed before storing, so "  42 " is saved as "42"; setValue
                // persists it and refreshes the summary before listeners hear that the dialog
                // closed successfully.
                String value = customValueEditText.getText().toString().trim();
                SuggestionsPreference.this.setValue(value);
                onCustomValueDialogClosed(true);
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onCustomValueDialogClosed(false);
                dialog.cancel();
            }
        });
    }

    // Вызывается при закрытии диалога ввода своего значения
    protected void onCustomValueDialogClosed(boolean success) {
    }

    @Override
    public void setEntryValues(@NonNull CharSequence[] entryValues) {
        // The first real value becomes the current value each time values are set; an empty array
        // leaves the current value alone, though the sentinel is still appended.
        if (entryValues.length > 0)
            setValue(entryValues[0].toString());
        List<CharSequence> list = new ArrayList<>(Arrays.asList(entryValues));
        list.add(CUSTOM_VALUE_NAME);
        // The sentinel goes last, pairing with the label that setEntries appends, so both setters
        // must be called for entries and values to line up; e.g. {"A","B"} becomes
        // {"A","B",sentinel}.
        super.setEntryValues(list.toArray(new CharSequence[list.size()]));
    }

    @Override
    public void setEntries(@NonNull CharSequence[] entries) {
        List<CharSequence> list = new ArrayList<>(Arrays.asList(entries));
        list.add(getContext().getString(R.string.custom_value_edit));
        super.setEntries(list.toArray(new CharSequence[list.size()]));
    }

    class CustomEditText extends LinearLayout {
        private EditText editText;
        private TextView prefixView;

        public CustomEditText(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER_VERTICAL;
            setLayoutParams(params);
            prefixView = new TextView(context);
            prefixView.setText(getPrefixLetter());
            addView(prefixView);
            editText = new EditText(context);
            if (inputTypeValue != InputType.TYPE_NULL) {
                editText.setInputType(inputTypeValue);
            }
            addView(editText);
            setPadding(12, 24, 12, 12);
            // The prefix takes the edit field's left, top and bottom padding and the field drops
            // its left padding, so the prefix and text read as one line.
            prefixView.setPadding(editText.getPaddingLeft(), editText.getPaddingTop(),
                    0, editText.getPaddingBottom());
            editText.setPadding(0, editText.getPaddingTop(),
                    editText.getPaddingRight(), editText.getPaddingBottom());
            prefixView.setTextSize(24);
            editText.setTextSize(24);
            editText.setBackgroundResource(R.drawable.edit_text_background);
            editText.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public void setText(CharSequence text) {
            editText.setText(text);
        }

        public Editable getText() {
            return editText.getText();
        }
    }

    void showCustomValueDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        onPrepareCustomValueDialogBuilder(builder);
        builder.show();
    }

    @Override
    protected void onClick() {
        // A click skips the base class's list dialog and always opens the free-text dialog.
        showCustomValueDialog();
    }

    @Override
    public void setValue(String value) {
        // Picking the custom item delivers the sentinel here; the dialog opens and the stored
        // value stays unchanged.
        if (CUSTOM_VALUE_NAME.equals(value)) {
            showCustomValueDialog();
        } else {
            super.setValue(value);
            refreshSummary();
        }
    }
}
