/*
 * Shows one of a card's stored texts (keywords, Tarotpedia or Waite) in a scrolling text view,
 * with three image buttons wired to click listeners that are built with this view. The text mode
 * is read from the app settings when the view is built. setCard or setCardInfo then calls
 * setTextMode, which maps the mode number to a text type and calls showText. showText fills in the
 * text, style, title and button selection and reports to the listener, so setListener must be
 * called before a non-null card is set.
 */
package com.zalverel.tarotcore.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalverel.tarotcore.AppSettings;
import com.zalverel.tarotcore.AppState;
import com.zalverel.tarotdb.model.Card;
import com.zalverel.tarotdb.model.CardData;
import com.hemisphere3.tarot.R;

public class CardTextView extends RelativeLayout {

    private LayoutInflater inflater;
    /**
     * Set only in init, from the configuration current at that moment.
     */
    private boolean landscape=false;

    private ScrollView scrollView;
    private TextView textView;

    private ImageButton keywordsButton;
    private ImageButton tarotpediaButton;
    private ImageButton waiteButton;

    private TextView titleView;
    private CardData cardInfo;
    private Card card;

    ViewListener listener;

    /**
     * Holds the value loaded from AppSettings until setTextMode replaces it, and setCard
     * re-applies it for each new card.
     */
    private int textMode;

    public CardTextView(Context context) {
        super(context);
        init(context);
    }

    public CardTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        Configuration config = getResources().getConfiguration();
        if ( config.orientation == Configuration.ORIENTATION_LANDSCAPE )
            landscape=true;

        inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.card_text_view, this);

        scrollView = (ScrollView)findViewById(R.id.scroll_view);
        scrollView.setOnClickListener(new ScrollClickListener(this));

        textView = (TextView)findViewById(R.id.text_view);
        AppState.TextStyles.styleText(textView);
        textView.setOnClickListener(new TextClickListener(this));

        titleView = (TextView)findViewById(R.id.text_title_view);
        AppState.TextStyles.styleTitle(titleView);

        keywordsButton = (ImageButton)findViewById(R.id.text_keywords_button);
        keywordsButton.setOnClickListener(new KeywordsClickListener(this));

        tarotpediaButton = (ImageButton)findViewById(R.id.text_tarotpedia_button);
        tarotpediaButton.setOnClickListener(new TarotpediaClickListener(this));

        waiteButton = (ImageButton)findViewById(R.id.text_aewaite_button);
        waiteButton.setOnClickListener(new WaiteClickListener(this));

        textMode = AppSettings.getTextMode(context);
    }

    /**
     * Reads the text of the given type from card, so card must be non-null. A type matching none
     * of the four branches still resets the scroll view and scrolls to the top, but changes no
     * text.
     */
    private void showText(String type)
    {
        String text = card.getText(type);

        // Clearing and re-adding textView leaves it as the ScrollView's only child, which a
        // ScrollView requires.
        scrollView.removeAllViews();
        scrollView.addView(textView);

        if ( type == "personal" ) {
            textView.setText(text+"\n\n\n");
            textView.setTextSize(22.0f);
            textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            textView.setPadding(1, 1, 1, 1);
            titleView.setText("Your Notes:");

            // Text controls are shown for every type except keywords, which hides them.
            listener.showTextControls(true);
            listener.onViewEvent(getClass(), "text", type);

        }
        else if ( type == "waite" ) {
            textView.setText(text+"\n\n\n");
            textView.setTextSize(22.0f);
            textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            textView.setPadding(1, 1, 1, 1);
            waiteButton.setSelected(true);
            tarotpediaButton.setSelected(false);
            keywordsButton.setSelected(false);
            titleView.setText("A.E. Waite:");

            listener.showTextControls(true);
            listener.onViewEvent(getClass(), "text", type);

        }
        else if ( type == "tarotpedia" ) {
            textView.setText(text+"\n\n\n");
            textView.setTextSize(22.0f);
            textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            textView.setPadding(1, 1, 1, 1);
            tarotpediaButton.setSelected(true);
            waiteButton.setSelected(false);
            keywordsButton.setSelected(false);
            titleView.setText("Tarotpedia:");

            listener.onViewEvent(getClass(), "text", type);
            listener.showTextControls(true);

        }
        else if ( type == "keywords" ) {

            if (landscape)
                textView.setText(text+"\n\n\n");
            else
                textView.setText(text+"\n\n\n");

            // Keywords use a larger, centered font with extra top padding, unlike the left-aligned
            // prose types.
            textView.setTextSize(25.0f);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(2, 20, 2, 2);
            keywordsButton.setSelected(true);
            waiteButton.setSelected(false);
            tarotpediaButton.setSelected(false);
            titleView.setText("Keywords:");

            listener.showTextControls(false);
            listener.onViewEvent(getClass(), "text", type);
            // Only the keywords branch asks AppState to refresh the listener's host view.
            AppState.refreshView(listener.getHostView());
        }

        // Each change of text starts at the top instead of keeping the previous scroll position.
        scrollView.scrollTo(0, 0);
    }

    public final int getTextMode() {
        return textMode;
    }

    /**
     * A mode outside 1 to 3 is stored but shows nothing, and the personal notes type is never
     * chosen from here.
     */
    public final void setTextMode(int mode) {
        textMode = mode;

        // 1 = keywords, 2 = tarotpedia, 3 = waite
        switch (textMode) {
            case 1:
                showText("keywords");
                tarotpediaButton.setSelected(false);
                waiteButton.setSelected(false);
                keywordsButton.setSelected(true);
                break;
            case 2:
                showText("tarotpedia");
                tarotpediaButton.setSelected(true);
                waiteButton.setSelected(false);
                keywordsButton.setSelected(false);
                break;
            case 3:
                showText("waite");
                tarotpediaButton.setSelected(false);
                waiteButton.setSelected(true);
                keywordsButton.setSelected(false);
                break;
        }
    }

    public final void setListener(ViewListener listener) {
        this.listener = listener;
    }

    /**
     * info must be non-null; its card is passed on to setCard.
     */
    public final void setCardInfo(CardData info) {
        this.cardInfo = info;
        setCard(cardInfo.card);
    }

    /**
     * A null card is stored but leaves the current text on screen.
     */
    public final void setCard(Card card) {
        this.card = card;
        if (card != null)
            setTextMode(textMode);
    }
}
