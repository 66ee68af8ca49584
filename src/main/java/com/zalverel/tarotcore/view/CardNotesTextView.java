/*
 * Shows a card's personal notes under a fixed title, in a view inflated from its own layout. The
 * constructors build the child views once. setCard then reads the notes and picks one of two text
 * styles by their length, so it can be called again to reuse the view for another card.
 */
package com.zalverel.tarotcore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalverel.tarotcore.AppState;
import com.zalverel.tarotdb.model.Card;
import com.hemisphere3.tarot.R;

public class CardNotesTextView extends RelativeLayout {

    private LayoutInflater inflater;

    private ImageView imageView;
    private ScrollView scrollView;
    private TextView textView;

    private TextView titleView;

    private Card card;

    public CardNotesTextView(Context context) {
        super(context);
        init();
    }

    public CardNotesTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflater = LayoutInflater.from(getContext());
        // Inflating with this as root attaches the layout's children to this view, which is why
        // the findViewById calls below can find them.
        inflater.inflate(R.layout.card_notes_text_view, this);

        imageView = (ImageView)findViewById(R.id.image_view);
        scrollView = (ScrollView)findViewById(R.id.scroll_view);
        textView = (TextView)findViewById(R.id.text_view);

        titleView = (TextView)findViewById(R.id.text_title_view);
        titleView.setText("Your Notes:");
        AppState.TextStyles.styleTitle(titleView);
    }

    /**
     * card must be non-null, and its "personal" text must be non-null because its length is read
     * below.
     */
    public final void setCard(Card card) {
        this.card = card;
        String notes = card.getText("personal");

        // Two blank lines are added above and below the notes, but the length test below uses the
        // raw notes and not this padded string.
        textView.setText("\n\n"+ notes +"\n\n");

        // long notes get a larger, centered font
        if ( notes.length() > 100 ) {
            textView.setTextSize(27.0f);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(2, 20, 2, 2);
        } else {
            textView.setTextSize(20.0f);
            textView.setGravity(Gravity.LEFT);
            textView.setPadding(1, 1, 1, 1);
        }
    }
}
