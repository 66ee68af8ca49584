/*
 * Shows the association types as pages with tabs and opens on the type picked by the caller.
 * onCreate takes the type id from saved state when there is one, otherwise from the intent's
 * "schema" extra. onSaveInstanceState writes the id back, so a recreated activity returns to the
 * same type.
 */
package com.zalverel.tarotcore.activity;

import android.os.Bundle;

import java.util.List;

import com.hemisphere3.tarot.R;

import app.style.AssociationType;
import app.ui.ReadingPagesAdapter;
import app.ui.BaseActivity;

import app.tabs.TabConfigurator;

import com.google.android.material.tabs.TabLayoutMediator;

import tarot.TarotApp;

public class AssociationTypePagerActivity extends BaseActivity {

    public AssociationType selectedType;

    public static final int startPosition = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays -1 only when there is neither saved state nor extras; a bundle that lacks the key
        // yields 0 from getInt.
        int schemaTypeIndex = -1;
        if (savedInstanceState != null) {
            schemaTypeIndex = savedInstanceState.getInt("schema");
        }
        else {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                schemaTypeIndex = extras.getInt("schema");
            }
        }
        // The page search below and onSaveInstanceState both allow this to be null.
        selectedType = TarotApp.repository.getAssociationType(schemaTypeIndex);

        setContentView(R.layout.activity_viewpager2);

        bindViews();
        setTitle(R.string.association_type_pager_title);

        List<AssociationType> types = TarotApp.repository.associationTypes;
        ReadingPagesAdapter adapter = new ReadingPagesAdapter(this, types);
        viewPager.setAdapter(adapter);
        // The pager opens on the type whose name matches case-insensitively. With no match (an
        // unknown or missing id) it stays on page 0.
        for (int i = 0; selectedType != null && i < types.size(); i++) {
            if (types.get(i).name.equalsIgnoreCase(selectedType.name)) {
                viewPager.setCurrentItem(i, false);
                break;
            }
        }
        new TabLayoutMediator(tabLayout, viewPager, new TabConfigurator(5, this)).attach();

        applyTheme(false);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The id is saved under the same "schema" key that onCreate reads back and passes to
        // getAssociationType.
        if (selectedType != null) outState.putInt("schema", selectedType.id);
    }

}
