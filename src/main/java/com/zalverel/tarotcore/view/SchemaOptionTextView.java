/*
 * Shows one schema option as a description, an optional subtitle, an image and an optional wiki
 * button. init inflates the layout and attaches click listeners, each built with this view, to the
 * scroll view, the root layout and the wiki button. setSchemaOption fills in the children for one
 * option and can be called again to reuse the view.
 */
package com.zalverel.tarotcore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalverel.tarotdb.model.SchemaOption;
import com.hemisphere3.tarot.R;

public class SchemaOptionTextView extends RelativeLayout {

    private LayoutInflater inflater;

    private ImageView imageView;
    private ScrollView scrollView;
    private TextView titleView;
    private TextView subtitleView;
    private Button wikiButton;

    /**
     * Package-private, so other classes in this package can reach the current option and listener.
     */
    SchemaOption schemaOption;
    ViewListener listener;

    public SchemaOptionTextView(Context context) {
        super(context);
        init();
    }

    public SchemaOptionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.schema_option_text_view, this);

        imageView = (ImageView)findViewById(R.id.image_view);
        scrollView = (ScrollView)findViewById(R.id.scroll_view);
        scrollView.setOnClickListener(new SchemaScrollClickListener(this));

        // The view with id text_view serves as the title and shows the option's description.
        titleView = (TextView)findViewById(R.id.text_view);
        findViewById(R.id.layout).setOnClickListener(new LayoutClickListener(this));

        subtitleView = (TextView)findViewById(R.id.subtitle_view);
        wikiButton = (Button)findViewById(R.id.wiki_button);
        wikiButton.setOnClickListener(new WikiClickListener(this));
    }

    public final void setListener(ViewListener listener) {
        this.listener = listener;
    }

    /**
     * option must be non-null. A null subtitle or wikiLink hides that view with GONE so it takes no
     * space. Each branch sets visibility explicitly, so a view reused for another option does not
     * keep the earlier state.
     */
    public final void setSchemaOption(SchemaOption option) {
        schemaOption = option;

        titleView.setText(option.description);
        if ( option.subtitle == null )
            subtitleView.setVisibility(View.GONE);
        else {
            subtitleView.setVisibility(View.VISIBLE);
            subtitleView.setText(option.subtitle);
        }

        // The option itself picks the drawable id, given this view's resources.
        imageView.setImageResource(option.getImageResource(getResources()));

        // Only the button's visibility depends on wikiLink; the link itself is not read here.
        if ( option.wikiLink == null )
            wikiButton.setVisibility(View.GONE);
        else
            wikiButton.setVisibility(View.VISIBLE);
    }
}
