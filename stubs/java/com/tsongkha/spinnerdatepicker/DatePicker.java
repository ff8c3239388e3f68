/*
 * Small replacement for the spinner date picker library (com.tsongkha.spinnerdatepicker), which no
 * registry here serves. Its picker is the platform's android.widget.DatePicker; a theme whose
 * android:datePickerStyle sets datePickerMode="spinner" shows it as spinners.
 */
package com.tsongkha.spinnerdatepicker;

import android.content.Context;

public class DatePicker extends android.widget.DatePicker {

    public DatePicker(Context context) {
        super(context);
    }
}
