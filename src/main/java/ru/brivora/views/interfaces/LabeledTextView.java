package ru.brivora.views.interfaces;

import android.widget.TextView;

/**
 * A view made of a label and a value. Java, so that Kotlin callers can set {@code label} and
 * {@code value} as properties.
 */
public interface LabeledTextView {
    TextView getLabelView();

    TextView getValueView();

    void setLabel(CharSequence label);

    void setValue(CharSequence value);

    /**
     * Read back from the view, so this returns the text the label view holds now.
     */
    default CharSequence getLabel() {
        return getLabelView().getText();
    }

    /**
     * Likewise reads the value view's current text.
     */
    default CharSequence getValue() {
        return getValueView().getText();
    }
}
