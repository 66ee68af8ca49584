/*
 * Shows the text for a card drawn in a spread: its description and, for a reversed card, a fixed
 * paragraph on reading reversed cards. One click listener, built with this view in init, is
 * attached to this view, the scroll view, the root layout and both text views, so a tap on any of
 * them reaches the same handler. setCardInfo toggles which parts are visible, then asks AppState
 * to refresh the listener's host view.
 */
package com.zalverel.tarotcore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalverel.tarotcore.AppState;
import com.zalverel.tarotdb.model.CardData;
import com.hemisphere3.tarot.R;

public class SpreadCardTextView extends RelativeLayout {

    private LayoutInflater inflater;

    private ScrollView scrollView;
    private TextView textView;

    private TextView titleView;

    private TextView reversedTitleView;
    private TextView reversedTextView;

    private CardData cardInfo;

    /**
     * Shared by all instances and set once on the reversed text view in init; setCardInfo only
     * toggles its visibility.
     */
    private static String reversedText = "You have drawn this card reversed." +
            " There are many interpretations of the meaning of a reverse card." +
            " The simplest interpretation is as just the opposite of an upright card." +
            " Other ways of interpretating reverse cards include the same as the upright card with decreased or blocked energy," +
            " delays in the outcome, or something you may not be aware of yet." +
            " A reverse card may also signify a requirement to look at the lesson of the previous card in the spread.";

    ViewListener listener;

    public SpreadCardTextView(Context context) {
        super(context);
        init();
    }

    public SpreadCardTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private View.OnClickListener clickListener;

    private void init() {
        clickListener = new SpreadClickListener(this);


        inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.spread_card_text_view, this);

        scrollView = (ScrollView)findViewById(R.id.scroll_view);
        scrollView.setOnClickListener(clickListener);
        findViewById(R.id.layout).setOnClickListener(clickListener);

        titleView = (TextView)findViewById(R.id.title_view);
        AppState.TextStyles.styleTitle(titleView);

        textView = (TextView)findViewById(R.id.text_view);
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        textView.setOnClickListener(clickListener);

        reversedTitleView = (TextView)findViewById(R.id.reversed_title_view);
        AppState.TextStyles.styleTitle(reversedTitleView);

        reversedTextView = (TextView)findViewById(R.id.reversed_text_view);
        reversedTextView.setOnClickListener(clickListener);
        // The reversed title view stays in the layout but is given empty text.
        reversedTitleView.setText("");
        reversedTextView.setText(reversedText);

        this.setOnClickListener(clickListener);
    }

    public final void setListener(ViewListener listener) {
        this.listener = listener;
    }

    /**
     * info and info.card must be non-null, and setListener must be called first because the
     * listener's host view is read at the end.
     */
    public final void setCardInfo(CardData info) {
        this.cardInfo = info;

        // A null description hides the text view with GONE, so it takes no space instead of
        // showing empty text.
        if ( info.description != null ) {
            textView.setText(info.description);
            textView.setVisibility(VISIBLE);
        } else
            textView.setVisibility(GONE);

        if (info.card.isReversed()) {
            reversedTitleView.setVisibility(VISIBLE);
            reversedTextView.setVisibility(VISIBLE);
        } else {
            reversedTitleView.setVisibility(GONE);
            reversedTextView.setVisibility(GONE);
        }

        AppState.refreshView(listener.getHostView());
    }

}
