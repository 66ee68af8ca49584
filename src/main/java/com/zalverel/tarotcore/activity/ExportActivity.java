/*
 * Offers three export actions, for day cards, readings and notes; each button's touch is routed to
 * ExportClickListener with code 0, 1 or 2. A result launcher is registered for each code with
 * ExportResultListener. The export file names come from string resources at the end of onCreate,
 * so those fields are null until then.
 */
package com.zalverel.tarotcore.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.widget.TextView;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.hemisphere3.tarot.R;

import tarot.TarotApp;
import ui.touch.TextColorTouchListener;
import app.ui.BaseActivity;
import ui.ExportClickListener;
import app.ui.ExportResultListener;

public class ExportActivity extends BaseActivity {

    public String dayCardsFile;
    public String readingsFile;
    public String notesFile;
    public static final int defaultRequest = 0;
    public TextView dayCardsButton;
    public TextView readingsButton;
    public TextView notesButton;
    public final ActivityResultLauncher<Intent> dayCardsLauncher;
    public final ActivityResultLauncher<Intent> readingsLauncher;
    public final ActivityResultLauncher<Intent> notesLauncher;

    public ExportActivity() {
        // registerForActivityResult must be called before the activity is started; registering in
        // the constructor meets that requirement.
        dayCardsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ExportResultListener(this, 0));
        readingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ExportResultListener(this, 1));
        notesLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ExportResultListener(this, 2));
    }

    @Override
    public final void bindViews() {
        // The parent binds its common views first; this override then styles the header and the
        // three buttons.
        super.bindViews();
        TextView header = findViewById(R.id.text);
        TarotApp.currentTheme.styleBodyText(header);
        dayCardsButton = findViewById(R.id.button_daycards);
        dayCardsButton.setText(R.string.export_button_day_cards);
        TarotApp.currentTheme.styleButton(dayCardsButton);
        // setTextSize with one argument uses scaled-pixel units, so the size follows the user's
        // font scale.
        dayCardsButton.setTextSize(32);
        dayCardsButton.setOnTouchListener(new TextColorTouchListener(new ExportClickListener(this, 0)));
        readingsButton = findViewById(R.id.button_readings);
        readingsButton.setText(R.string.export_button_readings);
        TarotApp.currentTheme.styleButton(readingsButton);
        readingsButton.setTextSize(32);
        readingsButton.setOnTouchListener(new TextColorTouchListener(new ExportClickListener(this, 1)));
        notesButton = findViewById(R.id.button_notes);
        notesButton.setText(R.string.export_button_notes);
        TarotApp.currentTheme.styleButton(notesButton);
        notesButton.setTextSize(32);
        notesButton.setOnTouchListener(new TextColorTouchListener(new ExportClickListener(this, 2)));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showActionBar = false;

        setContentView(R.layout.activity_export);

        bindViews();

        // set titles
        setTitle(R.string.export_title);

        applyTheme(false);

        final Resources res = getResources();
        dayCardsFile = res.getString(R.string.day_cards_file);
        readingsFile = res.getString(R.string.readings_file);
        notesFile = res.getString(R.string.notes_file);
    }
}
