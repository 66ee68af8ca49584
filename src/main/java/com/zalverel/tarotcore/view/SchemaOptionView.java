/*
 * Shows one schema as a button bearing its name above a grid of its options, each an image and a
 * label with its own click listener. show stores the card, schema and options, then lays the
 * options out in a single horizontal row or, when there are more than the column count, in stacked
 * rows of that count. buildRow makes each row and pads short rows with empty views. A compact call
 * caps rows at three columns; otherwise every option goes into one row.
 */
package com.zalverel.tarotcore.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalverel.tarotdb.model.Card;
import com.zalverel.tarotdb.model.Schema;
import com.zalverel.tarotdb.model.SchemaOption;
import com.hemisphere3.tarot.R;

import java.util.ArrayList;
import java.util.List;

public class SchemaOptionView extends RelativeLayout {

    private LayoutInflater inflater;

    private Resources resources;

    private Card card;
    Schema schema;

    private List options;
    private Button schemaButton;
    private ViewGroup optionLayout;

    public SchemaOptionView(Context context) {
        this(context, null);
        init(context);
    }

    public SchemaOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Any existing children are cleared first, so running init again replaces the inflated
        // layout instead of adding a second copy.
        this.removeAllViews();

        resources = context.getResources();

        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.schema_option_view, this);

        optionLayout = (ViewGroup)findViewById(R.id.option_layout);
        this.setBackgroundResource(R.drawable.btn_pressed);

        schemaButton = (Button)findViewById(R.id.schema_button);
        schemaButton.setOnClickListener(new SchemaButtonClickListener(this));

    }

    /**
     * maxcol must be at least options.size(). Each option and each padding view gets weight 1 and
     * width 0, so the row splits into maxcol equal columns.
     */
    private View buildRow(Context context, List<SchemaOption> options, int maxcol){

        int count = options.size();

        LinearLayout rowLayout = new LinearLayout(context);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);

        for (SchemaOption option: options) {
            View view = inflater.inflate(R.layout.schema_option, null);

            ImageView optionImage = (ImageView)view.findViewById(R.id.image_view);
            int imageRes = option.getImageResource(resources);
            // A resource id of zero or less leaves the layout's default image.
            if ( imageRes > 0 )
                optionImage.setImageResource(imageRes);

            TextView optionText = (TextView)view.findViewById(R.id.option_text);
            optionText.setText(option.label);

            view.setOnClickListener(new OptionClickListener(this, option));

            rowLayout.addView(view);

            // The params are read after addView because the view was inflated without a parent;
            // addView gives it default LinearLayout params, and the cast relies on that.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)view.getLayoutParams();
            layoutParams.weight = 1.0f;
            layoutParams.width = 0;
        }

        // pad the row with empty views so every column has the same width
        if ( count < maxcol ) {
            // Example: two options with maxcol 3 add one empty view, so each option takes a third
            // of the row and not half.
            for ( int i= count ; i<maxcol ; i++ ) {
                LinearLayout.LayoutParams layoutParams;
                View emptyView = new View(getContext());
                rowLayout.addView(emptyView);
                layoutParams = (LinearLayout.LayoutParams)emptyView.getLayoutParams();
                layoutParams.weight = 1.0f;
                layoutParams.width = 0;
            }
        }

        return rowLayout;
    }

    public final void show(Card card, Schema schema, List options, boolean compact) {
        this.schema = schema;
        this.card = card;
        this.options = options;

        // The button name is set even when options is null, and the early return then leaves any
        // rows from an earlier call in place.
        schemaButton.setText(schema.name);

        if ( options == null )
            return;

        //compact
        //dont need more than 3 columns, this means if theres more than 3 need to break
        int count = compact ? 3 : options.size();

        optionLayout.removeAllViews();

        if ( options.size() == 1 ) {
            View row = buildRow(optionLayout.getContext(), options, count);
            optionLayout.addView(row);
        }
        else if ( options.size() < count+1 ){
            View row = buildRow(optionLayout.getContext(), options, count);
            optionLayout.addView(row);
        } else {

            Context context = optionLayout.getContext();
            LinearLayout rows = new LinearLayout(context);
            rows.setOrientation(LinearLayout.VERTICAL);

            //multiple rows and columns

            int totalCount = options.size();
            // Example: 7 options in compact mode give count 3 and ceil(7/3) = 3 rows holding 3, 3
            // and 1 options, with the last row padded by two empty views.
            int rowCount = (int) Math.ceil((double) totalCount / count );

            int movingIndex=0;
            for ( int i = 0; i < rowCount; i++ ) {
                List subOptions = new ArrayList<SchemaOption>();
                for ( int j = 0 ; j<count && movingIndex < totalCount ;j++, movingIndex++ ){
                    subOptions.add(options.get(movingIndex));
                }

                View row = buildRow(rows.getContext(), subOptions, count);
                rows.addView(row);
                // These params are set after addView for the same reason as in buildRow, so each
                // row spans the full width.
                row.getLayoutParams().width = LayoutParams.MATCH_PARENT;
                row.getLayoutParams().height = LayoutParams.WRAP_CONTENT;

            }
            optionLayout.addView(rows);
        }
    }
}
