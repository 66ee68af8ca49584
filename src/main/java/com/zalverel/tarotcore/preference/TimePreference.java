/*
 * Keeps a time of day as an "H:mm" string in this preference's persisted storage and shows it as
 * 12-hour text with AM or PM. onSetInitialValue parses the stored or default string into
 * calendar's hour and minute, and setTime persists a new value, parses it again and refreshes
 * timeView. timeView is only set during a bind, so before that setTime updates calendar but
 * nothing is shown.
 */
package com.zalverel.tarotcore.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.preference.DialogPreference;
import androidx.preference.PreferenceViewHolder;

import java.util.Calendar;

import prefs.PreferenceClickListener;

import tarot.TarotApp;

import ui.touch.TextColorTouchListener;

public class TimePreference extends DialogPreference{

    public TextView timeView;
    public final Calendar calendar = Calendar.getInstance();

    public TimePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        TextView textView = (TextView) holder.findViewById(android.R.id.title);
        if (textView != null) {
            TarotApp.currentTheme.styleBoldText(textView);
            textView.setOnTouchListener(new TextColorTouchListener(new PreferenceClickListener(holder, 0)));
        }


        timeView = (TextView) holder.findViewById(com.hemisphere3.tarot.R.id.time);
        if(timeView != null){

            updateTimeView();
            TarotApp.currentTheme.styleBoldText(timeView);

            timeView.setOnTouchListener(new TextColorTouchListener(new PreferenceClickListener(holder, 1)));

        }
    }


    @Override
    public Object onGetDefaultValue(TypedArray attributes, int index) {
        return attributes.getString(index);
    }


    @Override
    public void onSetInitialValue(Object defaultValue) {

        // Both parts must be integers joined by a colon; a value with no colon or with non-numeric
        // parts throws.
        String time = getPersistedString((String)defaultValue);

        String[] parts = time.split(":");
        int hour = Integer.parseInt(parts[0]);
        int minute = Integer.parseInt(parts[1]);

        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
    }


    /**
     * Stores time ("H:mm"), reads it back into calendar and shows it.
     */
    public void setTime(String time) {
        persistString(time);
        onSetInitialValue(time);
        updateTimeView();
    }


    public void updateTimeView(){

        if(timeView != null) {

            // An empty string means nothing is persisted, and it is shown as blank text.
            String time = getPersistedString("");

            if (time.length() > 0) {

                String[] parts = time.split(":");
                int hour = Integer.parseInt(parts[0]);
                int minute = Integer.parseInt(parts[1]);

                // Examples: 13:05 gives 1:05 PM, 0:07 gives 12:07 AM, and 12:30 stays 12:30 PM.
                boolean am = hour < 12;

                if(hour > 12) {
                    hour -= 12;
                }else if(hour == 0){
                    hour = 12;
                }

                time = hour + ":" + (minute < 10 ? "0" : "") + minute + (am ? " AM" : " PM");
            }

            timeView.setText(time);
        }
    }
}
