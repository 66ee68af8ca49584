package com.zalverel.tarotcore.activity;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.zalverel.tarotcore.AppSettings;
import com.zalverel.tarotcore.AppState;
import com.zalverel.tarotcore.view.HelpProvider;
import com.zalverel.tarotdb.Database;
import com.zalverel.tarotdb.Orientation;
import com.zalverel.tarotdb.model.Card;
import com.zalverel.tarotdb.model.CardData;
import com.zalverel.tarotdb.model.SchemaOption;
import com.zalverel.tarotdb.util.ActivityUtils;
import com.hemisphere3.tarot.R;

import java.util.List;

/**
 * This activity displays the tarot card art larger and provides swipe action so users can browse
 * cards quickly. Swiping or the arrow buttons move to the next or the previous card, wrapping
 * around at the ends of the list.
 */
public class CardFlipperActivity extends FullCardActivity implements HelpProvider {

    /** The list of cards to be displayed. */
    private List cards;

    /** The list of interpretations to be displayed, if applicable. */
    private List interpretations;

    /** The index of the current card being displayed. */
    private int position;

    /** The schema option being displayed. */
    private SchemaOption schema;



    //****************************************************************************************************
    //
    //  Views 	
    //
    //****************************************************************************************************

    /** LayoutInflater used to inflate the flipped card views. */
    private LayoutInflater inflater;

    /** ImageView holding the first displayed card. */
    ImageView firstCardView;

    /** ImageView holding the second displayed card. */
    ImageView secondCardView;

    /** ImageView holding the third displayed card. */
    ImageView thirdCardView;

    /** The SharedPreferences storing the swipe count. */
    private SharedPreferences swipePreferences;

    /** An Editor used to edit the swipe count SharedPreferences. */
    private SharedPreferences.Editor swipePreferencesEditor;

    /** Button to click for the next card. */
    private ImageButton rightButton;

    /** Button to click for the previous card. */
    private ImageButton leftButton;

    //****************************************************************************************************
    //
    //  View flipper and animations.
    //
    //****************************************************************************************************

    /** The flipper used to animate between views. */
    protected ViewFlipper viewFlipper;

    /** A gesture detection object to detect when swipes have occurred and the direction they
     *  occurred in. */
    GestureDetector gestureDetector;

    /** The listener object handling touch screen actions. */
    private View.OnTouchListener touchListener;

    /** The animation used to slide in the next card. */
    Animation nextInAnimation;

    /** The animation used to slide out the last card. */
    Animation nextOutAnimation;

    /** The animation used to slide in the previous card. */
    Animation previousInAnimation;

    /** The animation used to slide out the next card. */
    Animation previousOutAnimation;



    //****************************************************************************************************
    //
    //  Pointer to three active cards in rotating list.
    //
    //****************************************************************************************************

    /** The card before the current one in the list. */
    protected Card previousCard;

    /** The card after the current one in the list. */
    protected Card nextCard;



    //****************************************************************************************************
    //
    //  Setup methods.
    //
    //****************************************************************************************************

    /**
     * Returns the flipper's card view next to the displayed one, wrapping around the three views.
     *
     * @param activity the activity holding the flipper
     * @param forward true for the following view, false for the preceding one
     * @return the adjacent card view
     */
    static ImageView getAdjacentCardView(CardFlipperActivity activity, boolean forward) {
        // The flipper holds three children (previous, current, next), so indices run 0 to 2 and
        // wrap. Forward from 2 gives 0, and backward from 0 gives 2.
        int displayedChild = activity.viewFlipper.getDisplayedChild();
        if (forward) {
            if (displayedChild < 2) {
                displayedChild++;
            } else {
                displayedChild = 0;
            }
        } else if (displayedChild > 0) {
            displayedChild--;
        } else {
            displayedChild = 2;
        }
        ImageView view;
        switch (displayedChild) {
            case 0:
                view = activity.firstCardView;
                break;
            case 1:
                view = activity.secondCardView;
                break;
            case 2:
                view = activity.thirdCardView;
                break;
            // Not reached while the flipper holds exactly the three views added in onCreate.
            default:
                view = null;
                break;
        }
        return view;
    }

    /**
     * Shows the card's upright image in the view, rotated by 180 degrees when the card is reversed.
     *
     * @param imageView to the card image
     * @param card to display
     */
    protected static void setCardImage(ImageView imageView, Card card) {
        // Load card for full touch.
        Resources res = imageView.getResources();
        card.getImageName(Orientation.UPRIGHT);

        Drawable image;
        // Only the upright image is looked up. Reversed cards are produced by rotating that image.
        int imageId = res.getIdentifier(AppState.resourcePackage + ":drawable/" + card.getImageName(Orientation.UPRIGHT), null, null);

        // Flip the image.
        if (card.isReversed()) {
            // The full bitmap is decoded and turned 180 degrees with filtering. The source is
            // recycled once the rotated bitmap exists, so it must not be used after this.
            Bitmap source = BitmapFactory.decodeResource(imageView.getResources(), imageId);
            int width = source.getWidth();
            int height = source.getHeight();
            Matrix rotation = new Matrix();
            rotation.postRotate(180F);
            Bitmap rotated = Bitmap.createBitmap(source, 0, 0, width, height, rotation, true);
            source.recycle();
            image = new BitmapDrawable(rotated);
        } else {
            image = res.getDrawable(imageId);
        }

        imageView.setImageDrawable(image);
    }

    private int nextIndex() {
        // Wraps to 0 after the last card. For example, position 4 of 5 cards gives 0, and with one
        // card it always gives 0. cards must not be empty, since the result goes straight to
        // cards.get.
        return (position < cards.size() - 1) ? position + 1 : 0;
    }

    private int previousIndex() {
        // Wraps to the last card before the first. For example, position 0 of 5 cards gives 4.
        return (position > 0) ? position - 1 : cards.size() - 1;
    }

    /**
     * This method sets up the views required for this screen, including the arrow buttons.
     *
     * @param isCreateTime True if this is the first time the layout is being setup else false.
     */
    @Override
    public final void setupViews(boolean isCreateTime) {
        // The parent setup runs first. The arrow buttons are looked up afterwards and must exist
        // before onCreate hides them for single-card lists.
        super.setupViews(isCreateTime);
        leftButton = (ImageButton) findViewById(R.id.left_button);
        leftButton.setOnClickListener(new LeftButtonListener(this));
        rightButton = (ImageButton) findViewById(R.id.right_button);
        rightButton.setOnClickListener(new RightButtonListener(this));
    }

    /**
     * Animates the flipper to the next card and moves the current card forward.
     */
    @Override
    public final void showNextCard() {
        // The animations are set before showNext so this transition uses the slide-left pair. The
        // card state then moves forward, and listeners are notified with the new current card.
        viewFlipper.setInAnimation(nextInAnimation);
        viewFlipper.setOutAnimation(nextOutAnimation);
        viewFlipper.showNext();
        flipForward();
        AppState.notifyCardChanged(this);
    }

    /**
     * Animates the flipper to the previous card and moves the current card backward.
     */
    @Override
    public final void showPreviousCard() {
        // Same order as showNextCard, using the slide-right pair.
        viewFlipper.setInAnimation(previousInAnimation);
        viewFlipper.setOutAnimation(previousOutAnimation);
        viewFlipper.showPrevious();
        flipBackward();
        AppState.notifyCardChanged(this);
    }



    //****************************************************************************************************
    //
    //  Life cycle methods.
    //
    //****************************************************************************************************

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_card_flipper);
        // This runs before the extras are read, so leftButton and rightButton are already assigned
        // when the single-card check hides them.
        setupViews(true);
        inflater = LayoutInflater.from(this);
        swipePreferences = getPreferences(MODE_PRIVATE);
        swipePreferencesEditor = swipePreferences.edit();
        tablet = AppSettings.isTablet(this);

        CardsClickListener.register(this);

        // Get the data for this activity from the intent extras.
        Bundle extras = getIntent().getExtras();
        // Without extras the activity closes at once. Everything below assumes cards, card and the
        // flipper are set.
        if (extras != null) {

            // Load the card list from the intent.
            position = extras.getInt("position");
            // A missing position extra reads as 0. A positive schema option id takes precedence
            // over a spread id, and with neither the full card list is shown.
            long schemaOptionId = extras.getLong("schema_option");
            if (schemaOptionId > 0) {
                schema = Database.DatabaseHelper.getSchemaOption(schemaOptionId);
                cards = Database.CardDimensions.getCards(schema);
            } else {
                long spreadId = extras.getLong("spread");
                if (spreadId > 0) {
                    spread = Database.DatabaseHelper.getSpread(spreadId);
                    AppState.setSpreadExtras(this, extras, spread);
                    // interpretations is only set for spreads and is indexed in step with cards,
                    // so it needs an entry for every card position.
                    interpretations = spread.getInterpretations();
                    cards = spread.getCards();
                } else {
                    cards = Database.CardDimensions.allCards;
                }
            }

            // Check if only one card was given and if so hide the arrows.
            if (cards.size() < 2) {
                // With one card there is nothing to flip to.
                leftButton.setVisibility(View.GONE);
                rightButton.setVisibility(View.GONE);
            }
            // With one card, previousCard, card and nextCard are all the same card.
            previousCard = (Card) cards.get(previousIndex());
            card = (Card) cards.get(position);
            if (interpretations != null) {
                cardData = (CardData) interpretations.get(position);
            }
            nextCard = (Card) cards.get(nextIndex());

            // Get the animations for the flipper.
            nextInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
            nextOutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_left_out);
            previousInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
            previousOutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_right_out);
            // Listeners are attached only to the in-animations.
            previousInAnimation.setAnimationListener(new PreviousAnimationListener(this));
            nextInAnimation.setAnimationListener(new NextAnimationListener(this));

            // Find the ViewFlipper
            viewFlipper = (ViewFlipper) findViewById(R.id.flipper);
            gestureDetector = new GestureDetector(new FlipGestureListener(this));
            touchListener = new TouchListener(this);
            viewFlipper.setOnTouchListener(touchListener);

            // Inflate the cards into the flipper.
            View flippedView = inflater.inflate(R.layout.flipped_view, viewFlipper, false);
            firstCardView = (ImageView) flippedView.findViewById(R.id.card_1);
            setCardImage(firstCardView, previousCard);
            // The child order is fixed: previous card at 0, current at 1, next at 2, with child 1
            // shown first. getAdjacentCardView relies on this three-view ring.
            viewFlipper.addView(flippedView, 0);

            flippedView = inflater.inflate(R.layout.flipped_view, viewFlipper, false);
            secondCardView = (ImageView) flippedView.findViewById(R.id.card_1);
            setCardImage(secondCardView, card);
            viewFlipper.addView(flippedView, 1);
            viewFlipper.setDisplayedChild(1);

            flippedView = inflater.inflate(R.layout.flipped_view, viewFlipper, false);
            thirdCardView = (ImageView) flippedView.findViewById(R.id.card_1);
            // On large screens all three views keep the whole card visible.
            if (ActivityUtils.isLargeScreen(this)) {
                firstCardView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                secondCardView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                thirdCardView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
            setCardImage(thirdCardView, nextCard);
            viewFlipper.addView(flippedView, 2);
        } else {
            finish();
            return;
        }

        // Load the card information area, prioritizing card data over basic card.
        if (cardData == null) {
            // cardData is only non-null for spreads with interpretations, and it takes priority
            // over the bare card.
            setCard(card);
        } else {
            setCardData(cardData);
        }
        showCardText();
        updateCardText();

        // If the user still hasn't flipped cards, show this message.
        if (cards.size() > 1) {
            // A num_swipes value of 0 or below means the user has not flipped forward yet.
            // flipForward raises it to 1, so the hint stops appearing. The hint only shows when
            // there is more than one card.
            if (swipePreferences.getInt("num_swipes", 0) <= 0) {
                Toast.makeText(this, "Swipe for next card and touch for text interpretations.", Toast.LENGTH_LONG).show();

            }
        }

        // Set analytics name.
        AppState.Tracker.trackScreen("/CardFlipper");

        // The theme is applied last, after all views exist.
        onThemeChanged(true);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle  outState) {
        // Every card in the list is saved through CardDimensions before the state bundle is
        // written.
        for (Object listedCard : cards) {
            Database.CardDimensions.saveCard((Card) listedCard);
        }
        super.onSaveInstanceState(outState);
    }



    //****************************************************************************************************
    //
    //  Events.
    //
    //****************************************************************************************************

    /**
     * A touch gesture event over the card.
     *
     * @param motionEvent MotionEvent object describing the event.
     *
     * @return A boolean describing whether or not the gesture was processed by the view or not.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return gestureDetector.onTouchEvent(motionEvent);
    }

    /**
     * This method implements the action of moving one card forward. This is a 'synchronized'
     * method to prevent multiple flips from executing at once.
     */
    public synchronized final void flipForward() {
        // Synchronized on the activity, so two flips cannot interleave their updates to position
        // and the three card fields.
        AppState.Tracker.trackEvent("CardFlipper", "flip", "next");
        // position moves first so nextIndex below yields the card after the new current one. The
        // old current card becomes previous, and the old next card becomes current.
        position = nextIndex();
        previousCard = card;
        card = nextCard;
        if (interpretations != null) {
            cardData = (CardData) interpretations.get(position);
        }
        card.prepare(true);
        nextCard = (Card) cards.get(nextIndex());

        // If the user made it here we are done with showing the swipe shortcut.
        if (swipePreferences.getInt("num_swipes", 0) <= 0) {
            swipePreferencesEditor.putInt("num_swipes", 1);
            swipePreferencesEditor.commit();
        }
    }

    /**
     * This method implements the action of moving one card backward.
     */
    public synchronized final void flipBackward() {
        AppState.Tracker.trackEvent("CardFlipper", "flip", "previous");
        // This mirrors flipForward: the window shifts back, and previousIndex is taken from the
        // new position.
        position = previousIndex();
        nextCard = card;
        card = previousCard;
        if (interpretations != null) {
            cardData = (CardData) interpretations.get(position);
        }
        card.prepare(true);
        previousCard = (Card) cards.get(previousIndex());

        // Count the swipe, up to a limit.
        int swipes = swipePreferences.getInt("num_swipes", 0);
        swipes++;
        if (swipes < 3) {
            swipePreferencesEditor.putInt("num_swipes", swipes);
            swipePreferencesEditor.commit();
        }
    }

}
