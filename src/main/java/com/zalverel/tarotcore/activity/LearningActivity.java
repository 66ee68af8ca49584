package com.zalverel.tarotcore.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hemisphere3.tarot.R;

import app.style.Label;
import app.ui.BaseActivity;
import app.ui.ContentAdapter;
import app.ui.ReadingPagesAdapter;
import tarot.TarotApp;

/**
 * "Using the tarot": the chapter list (TarotApp.repository.labels, ContentAdapter mode 1). A tapped
 * chapter (tagged with its Label) opens its page in the pager (ReadingPagesAdapter mode 2), where
 * swiping moves between chapters; back returns to the list.
 */
public class LearningActivity extends BaseActivity implements View.OnClickListener {
    public RecyclerView chaptersView;
    public ContentAdapter chaptersAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning);
        bindViews();
        setTitle(R.string.title_learning);

        chaptersAdapter = new ContentAdapter(1, this);
        chaptersView = findViewById(R.id.recycler_view);
        chaptersView.setLayoutManager(new LinearLayoutManager(this));
        chaptersView.setAdapter(chaptersAdapter);

        viewPager.setAdapter(new ReadingPagesAdapter(this, 2));
        viewPager.setVisibility(View.GONE);

        applyTheme(false);
    }

    /**
     * Chapter rows carry their Label. Taps on a page's text reach here too (the pages' lists report
     * taps to their host) and are ignored.
     */
    @Override
    public final void onClick(View view) {
        Object tag = view.getTag();
        if (!(tag instanceof Label)) return;
        viewPager.setCurrentItem(TarotApp.repository.labels.indexOf(tag), false);
        chaptersView.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        if (viewPager.getVisibility() == View.VISIBLE) {
            viewPager.setVisibility(View.GONE);
            chaptersView.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }
}
