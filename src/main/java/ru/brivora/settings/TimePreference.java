/*
 * Stores a time of day as a zero-padded "HH:MM" string in a dialog preference, keeping the hour
 * and minute in fields beside the persisted text. On first load, onSetInitialValue takes either
 * the persisted string, falling back to "00:00", or the XML default. It splits that string on the
 * colon into hour and minute and passes them to setTime, which persists the value and notifies
 * listeners before the summary is updated.
 */
package ru.brivora.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

import ru.brivora.R;

public class TimePreference extends DialogPreference {
    public static String TAG = "TimePreferenceDialog";

    /**
     * Значение часа
     */
    private int mHour = 0;

    /**
     * Значение минуты
     */
    private int mMinute = 0;
    private final String DEFAULT_VALUE = "00:00";

    /**
     * Конструктор класса
     */
    public TimePreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        setPositiveButtonText(R.string.time_preference_ok);
        setNegativeButtonText(R.string.time_preference_cancel);
    }

    /**
     * Возвращает час из строки времени HH:MM
     */
    public int getHour(String time) {
        String[] pieces = time.split(":");
        // Expects colon-separated pieces holding integers; e.g. "07:30" gives 7, and a non-numeric
        // piece makes parseInt throw NumberFormatException.
        return (Integer.parseInt(pieces[0]));
    }

    /**
     * Возвращает минуту из строки времени HH:MM
     */
    public int getMinute(String time) {
        String[] pieces = time.split(":");
        return (Integer.parseInt(pieces[1]));
    }

    /**
     * Конструктор класса
     */
    public TimePreference(Context context) {
        this(context, null);
    }

    /**
     * Устанавливает значение времени
     */
    public void setTime(int hour, int minute) {
        mHour = hour;
        mMinute = minute;

        // The fields are assigned first, so the persisted string reflects them; e.g. hour 7 and
        // minute 5 are stored as "07:05".
        persistString(toTime(hour, minute));

        // Оповещаем всех, кого это касается, что значение поменялось
        notifyDependencyChange(shouldDisableDependents());

        // Перерисовываем View
        notifyChanged();
    }

    public String toTime(int hour, int minute) {
        return String.format("%02d:%02d", mHour, mMinute);
    }

    public void updateSummary() {
        setSummary(toTime(mHour, mMinute));
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getString(index);
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        String time = restoreValue
                ? getPersistedString(DEFAULT_VALUE)
                : defaultValue.toString();
        setTime(getHour(time), getMinute(time));
        updateSummary();
    }
}
