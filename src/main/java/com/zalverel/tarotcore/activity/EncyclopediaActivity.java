/*
 * Shows the repository's association types in a three-column grid through GridAdapter. columnWidth
 * is computed before the layout is built and kept in a public field, and the list gets a bottom
 * padding equal to the navigation bar height so its last row is not covered.
 */
package com.zalverel.tarotcore.activity;

import android.content.res.Resources;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hemisphere3.tarot.R;

import java.util.List;

import app.style.AssociationType;
import tarot.TarotApp;
import app.ui.BaseActivity;
import app.ui.GridAdapter;
import app.util.ImageUtils;
import app.util.ScreenUtils;

public class EncyclopediaActivity extends BaseActivity {
    public int columnWidth;
    public RecyclerView typesView;
    public GridAdapter typesAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        columnWidth = ImageUtils.getColumnWidth(this, 3, 10);

        setContentView(R.layout.activity_recyclerview);

        showActionBar = false;
        bindViews();
        setTitle(R.string.encyclopedia_title);

        List<AssociationType> associationTypes = TarotApp.repository.associationTypes;
        typesAdapter = new GridAdapter(this, associationTypes);
        typesView = findViewById(R.id.recycler_view);
        typesView.setAdapter(typesAdapter);
        typesView.setNestedScrollingEnabled(true);
        typesView.setLayoutManager(new GridLayoutManager(this, 3));

        Resources res = getResources();
        typesView.setPadding(0, ScreenUtils.dpToPx(res,10), 0, ScreenUtils.getNavigationBarHeight(this));

        applyTheme(false);
    }
}
