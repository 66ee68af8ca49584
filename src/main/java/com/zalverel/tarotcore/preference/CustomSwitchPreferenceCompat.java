package com.zalverel.tarotcore.preference;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.preference.PreferenceViewHolder;
import androidx.preference.SwitchPreferenceCompat;

import prefs.SwitchCheckListener;

import app.style.ThemeStyler;

import tarot.TarotApp;

/**
 * A switch preference with its own layout. That layout must contain a view with the id
 * switch_widget, because onBindViewHolder uses it without a null check.
 */
public class CustomSwitchPreferenceCompat extends SwitchPreferenceCompat {

    public int summaryColor = Color.LTGRAY;

    public CustomSwitchPreferenceCompat(Context context, AttributeSet attrs, int defStyleAttr,
                                        int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        setLayoutResource(com.hemisphere3.tarot.R.layout.custom_switch_preference);
    }

    public CustomSwitchPreferenceCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public CustomSwitchPreferenceCompat(Context context, AttributeSet attrs) {
        // Every constructor chains to the four-argument one, so the custom layout is always
        // applied.
        this(context, attrs, com.hemisphere3.tarot.R.attr.switchPreferenceCompatStyle);
    }

    public CustomSwitchPreferenceCompat(Context context) {
        this(context, null);
    }



    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        TextView textView = (TextView) holder.findViewById(android.R.id.title);
        if (textView != null)
            TarotApp.currentTheme.styleBoldText(textView);


        textView = (TextView) holder.findViewById(android.R.id.summary);
        if (textView != null) {

            textView.setTextColor(summaryColor);
            ThemeStyler theme = TarotApp.currentTheme;
            textView.setTypeface(theme.typeface);
            textView.setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE);
            textView.setTextSize(theme.scaledTextSize(textView.getContext(), theme.textSizeMediumAlt));
        }


        SwitchCompat switchCompat = (SwitchCompat)holder.findViewById(com.hemisphere3.tarot.R.id.switch_widget);

        // On every bind, the switch state is read again from shared preferences under getKey(),
        // and it defaults to false when the key is absent. A recycled row's switch still holds the
        // listener of the setting it showed before, which must not hear this change.
        switchCompat.setOnCheckedChangeListener(null);
        switchCompat.setChecked(getPreferenceManager().getSharedPreferences().getBoolean(getKey(), false));

        switchCompat.setOnCheckedChangeListener(new SwitchCheckListener(this, switchCompat));
    }


}
