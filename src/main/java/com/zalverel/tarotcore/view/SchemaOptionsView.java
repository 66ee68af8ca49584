/*
 * Lists a card's schemas, each as a SchemaOptionView, packed into horizontal rows of a scrolling
 * layout. setCard loads each schema's options from the card and groups consecutive schemas while
 * their option total stays at three or below, then hands each group to addRow. addRow sizes each
 * schema by its option count and asks for a compact layout only when the schema is alone in its
 * row.
 */
package com.zalverel.tarotcore.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalverel.tarotcore.AppSettings;
import com.zalverel.tarotcore.AppState;
import com.zalverel.tarotdb.model.Card;
import com.zalverel.tarotdb.model.Schema;
import com.hemisphere3.tarot.R;

import java.util.ArrayList;
import java.util.List;

public class SchemaOptionsView extends RelativeLayout {

    private Card card;

    private boolean compact;
    private LayoutInflater inflater;

    private Resources resources;

    private ScrollView scrollView;
    private TextView titleView;
    private ViewGroup browseLayout;

    private ViewListener listener;

    public SchemaOptionsView(Context context) {
        super(context);
        init(context);
    }

    public SchemaOptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        resources = context.getResources();

        inflater = LayoutInflater.from(context);

        compact = AppSettings.isCompact(context);


        inflater.inflate(R.layout.schema_options_view, this);

        titleView = (TextView)findViewById(R.id.title_view);
        AppState.TextStyles.styleHeader(titleView);

        scrollView = (ScrollView)findViewById(R.id.scroll_view);
        AppState.tagView(this, "card_associations");
        browseLayout = (ViewGroup)findViewById(R.id.browse_layout);

    }

    private void addRow(List<Schema> schemas){
        Context context = browseLayout.getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);

        // A schema with a row to itself is shown compact, which wraps more than three options into
        // rows of three.
        int count = schemas.size();
        boolean compactRow = false;
        if ( count == 1)
            compactRow = true;

        for (Schema schema: schemas) {
            SchemaOptionView view = new SchemaOptionView(layout.getContext());
            view.show(card, schema, schema.options, compactRow);
            layout.addView(view);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)view.getLayoutParams();
            // Single-option schemas get weight 1 and all others weight 2, so in a row with a
            // one-option and a two-option schema they take a third and two thirds of the width.
            if ( schema.options.size() == 1 )
                layoutParams.weight = 1.0f;
            else
                layoutParams.weight = 2.0f;
            layoutParams.width = 0;
        }

        browseLayout.addView(layout);
        // The params are read after addView, which gives the new row default LinearLayout params.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)layout.getLayoutParams();
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
    }

    public final void setListener(ViewListener listener) {
        this.listener = listener;
    }

    /**
     * card must be non-null. A null schema list leaves the view empty.
     */
    public final void setCard(Card card) {
        this.card = card;
        browseLayout.removeAllViews();
        List<Schema> schemata = card.getSchemas();

        if ( schemata != null ) {
            List<Schema> subList = new ArrayList<Schema>();
            int count = 0;
            for ( Schema schema : schemata ) {
                //get options as list
                //count
                schema.options = card.getOptions(schema);
                // Options are stored on each Schema object itself, and addRow reads them back from
                // schema.options.
                int size = schema.options.size();
                // Example: option counts 1, 2, 4, 1 give rows [1, 2], [4] and [1], and a schema
                // with more than three options always lands in a row of its own. If the first
                // schema already has more than three, addRow is first called with the empty list
                // and adds an empty row.
                if (count + size <= 3) {
                    subList.add(schema);
                    count += size;
                }
                else {
                    addRow(subList);
                    // addRow only iterates the list during the call, so the list can be cleared
                    // and reused for the next group.
                    subList.clear();
                    subList.add(schema);
                    count = size;
                }
            }

            // The last group is added here because the loop only adds a row when a schema does not
            // fit.
            if (!subList.isEmpty())
                addRow(subList);
        }

        scrollView.scrollTo(0, 0);
    }
}
