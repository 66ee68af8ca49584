/*
 * Lets the user choose a background theme and a card back from two horizontal lists, both built
 * from DisplayAdapter with codes 0 and 1. Before the lists are built, onCreate marks the current
 * choice on the BackgroundTheme and CardBack constants: dark or light from the current theme, and
 * the card back from the cardbackPref preference. It also computes cardWidth and cardHeight from
 * the screen's column width and the card file's aspect ratio, and it calls applyTheme last, which
 * redraws the card back list.
 */
package com.zalverel.tarotcore.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hemisphere3.tarot.R;

import tarot.TarotApp;
import app.ui.BackgroundTheme;
import app.ui.BaseActivity;
import app.ui.CardBack;
import app.ui.DisplayAdapter;
import app.ui.DisplayOptionClickListener;
import app.util.ImageUtils;

public class DisplayActivity extends BaseActivity {
    public int cardWidth, cardHeight;
    public DisplayAdapter backgroundsAdapter;
    public RecyclerView backgroundsView;
    public DisplayAdapter cardbacksAdapter;
    public RecyclerView cardbacksView;
    public final DisplayOptionClickListener backgroundListener = new DisplayOptionClickListener(this,0);
    public final DisplayOptionClickListener cardbackListener = new DisplayOptionClickListener(this,1);

    @Override
    public final void applyTheme(boolean refresh) {
        super.applyTheme(refresh);
        // refresh the card back list
        cardbacksAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showActionBar = false;

        setContentView(R.layout.activity_display);

        bindViews();

        // set titles
        setTitle(R.string.title_display);

        // Exactly one of the two theme constants is flagged, and the flags are held on the enum
        // constants themselves.
        BackgroundTheme.DARK.selected = TarotApp.currentTheme.darkMode;
        BackgroundTheme.LIGHT.selected = !TarotApp.currentTheme.darkMode;

        backgroundsAdapter = new DisplayAdapter(this, 0);
        backgroundsView = findViewById(R.id.backgrounds);
        backgroundsView.setAdapter(backgroundsAdapter);
        LinearLayoutManager backgroundsLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        backgroundsView.setLayoutManager(backgroundsLayoutManager);

        // Used when no cardbackPref has been stored.
        String cardBackName = "cardback";
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        final String prefCardBack = prefs.getString("cardbackPref", null);
        if (prefCardBack != null) cardBackName = prefCardBack;

        for (CardBack cardback : CardBack.values()) {
            // Exactly one entry is flagged: the flags live on the enum constants and outlive this
            // screen.
            cardback.selected = cardback.fileName.equals(cardBackName);
        }

        TextView cardsTitle = findViewById(R.id.cardbacks_title);
        cardsTitle.setText(R.string.cardbacks_title);
        TarotApp.currentTheme.styleHeader(cardsTitle);

        cardbacksAdapter = new DisplayAdapter(this, 1);
        cardbacksView = findViewById(R.id.cardbacks);
        cardbacksView.setAdapter(cardbacksAdapter);
        cardbacksView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        int cardFileWidth = getResources().getInteger(R.integer.card_file_width);
        int cardFileHeight = getResources().getInteger(R.integer.card_file_height);
        // The width is 90% of the column width from getColumnWidth(this, 3, 4), and the height
        // keeps the file's aspect ratio: a 300px width with a 600x1000 file gives a height of 500.
        float scaledWidth = ImageUtils.getColumnWidth(this, 3, 4) * 0.9f;
        cardWidth = (int) scaledWidth;
        cardHeight = (int) ((cardWidth / (float) cardFileWidth) * cardFileHeight);

        applyTheme(false);
    }
}
