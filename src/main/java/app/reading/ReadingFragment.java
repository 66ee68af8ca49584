/*
 * Builds the screen for a tarot reading: one FlipCardGroup holding a FlipCardView for each card in
 * the reading, each with a front and a back PhotoView whose images Glide loads center-cropped with
 * rounded corners. reading must be set before onCreateView runs, because the spread's minimum size
 * and card size code come from it. showBack picks which face sits on top, and animate, which the
 * animatePref preference can also turn off, staggers a fly-in. flipState, when present, is applied
 * once the cards exist. onSaveInstanceState and restoreState carry showBack and the reading across
 * recreation, and a restored fragment never animates.
 */
package app.reading;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.hemisphere3.tarot.R;

import java.util.ArrayList;

import app.cardview.CardClickListener;
import app.cardview.OnCardFlipListener;
import app.cardview.CardTouchListener;
import app.cardview.FlipCardGroup;
import app.cardview.FlipCardView;
import app.cardview.FlipTransform;
import app.handlers.ClickDispatcher;
import app.style.Reading;
import app.style.ReadingCard;
import app.ui.AnimationEndAction;
import app.util.ScreenUtils;
import tarot.CardRepository;
import tarot.TarotApp;

public class ReadingFragment
        extends TarotFragment
        implements OnCardFlipListener
{
    public Reading reading;
    public FlipCardGroup flipView;

    /**
     * When true, the back face is stacked above the front, so cards start face down.
     */
    public boolean        showBack = true;
    public boolean animate  = true;
    public boolean showStatusBarPadding = true;

    /**
     * When non-null, it is handed to the group after every card has been built; otherwise the
     * group's flip state is left untouched.
     */
    public ArrayList flipState = null;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        Context context = requireContext();
        Resources resources = getResources();
        flipView = new FlipCardGroup(context);

        // The preference can only turn animation off: a fragment created with animate false never
        // reads it. The result is stored back into animate, so onSaveInstanceState saves the
        // effective value.
        if (animate)
            animate = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("animatePref", true);

        FlipCardGroup group = this.flipView;
        group.reading = reading;
        group.getResources();
        // FlipCardGroup.onMeasure scales the spread's area and each card's size to fit.
        group.spreadSize = reading.spread.getMinimumSize();
        group.cards = new ArrayList<>();
        group.setClipChildren(false);
        group.setClipToPadding(false);
        group.removeAllViews();

        for (ReadingCard readingCard : group.reading.cards)
        {
            Context cardContext = group.getContext();
            FlipCardView cardView = new FlipCardView(cardContext);
            cardView.position = readingCard;
            // Every card in the reading gets the same size, looked up from the spread's card size
            // code.
            cardView.cardSize = CardRepository.getCardSize(reading.spread.cardSizeCode);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

            Context frontContext = cardView.getContext();
            (cardView.frontView = new PhotoView(frontContext, null)).setScaleType(ImageView.ScaleType.FIT_XY);
            cardView.frontView.setClickable(true);
            ClickDispatcher clickDispatcher = new ClickDispatcher(12, cardView);
            // Touch handling (tap, double tap, hold) wraps the dispatcher.
            cardView.frontView.setOnTouchListener(new CardClickListener(cardView, clickDispatcher));
            // The card name as transition name lets a shared-element transition pair this front
            // view with the grid image that SpreadCardAdapter names after the same card.
            cardView.frontView.setTransitionName(readingCard.card.name);

            String drawableName = readingCard.card.getDrawableName();
            // The drawable is looked up by name at run time; getIdentifier yields 0 when no
            // drawable has that name.
            int frontResource = cardView.getResources().getIdentifier(drawableName, "drawable", cardView.getContext().getPackageName());

            Context backContext = cardView.getContext();
            cardView.backView = new PhotoView(backContext, null);
            // The back image comes from the current theme, so all cards in the reading share one
            // back.
            int backResource = TarotApp.currentTheme.getCardbackResId(cardView.getContext());
            Glide.with(cardView.backView.getContext()).load(backResource)
                    .apply(new RequestOptions().transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(10))))
                    .into(cardView.backView);
            cardView.backView.setClickable(true);
            cardView.backView.setOnTouchListener(new CardTouchListener(cardView));

            // The view added last is drawn on top
            if (showBack)
            {
                cardView.addView(cardView.backView, params);
                cardView.addView(cardView.frontView, params);
            }
            else
            {
                cardView.addView(cardView.frontView, params);
                cardView.addView(cardView.backView, params);
            }

            if (cardView.position.reversed)
            {
                // Reversed cards get FlipTransform after the same options as upright cards.
                Glide.with(cardView.frontView.getContext()).load(frontResource)
                        .apply(new RequestOptions().transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(10), new FlipTransform())))
                        .into(cardView.frontView);
            }
            else
            {
                Glide.with(cardView.frontView.getContext()).load(frontResource)
                        .apply(new RequestOptions().transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(10))))
                        .into(cardView.frontView);
            }
            // Flip callbacks from this card go to this fragment.
            cardView.flipListener = this;
            group.addView(cardView);
            // group.cards keeps the same order as the group's children, and the animation loop
            // below uses its indexes for the stagger.
            group.cards.add(cardView);
        }

        if (animate)
        {
            for (int i = 0; i < group.cards.size(); i++)
            {
                View child = group.cards.get(i);
                // Each card loads its own Animation, because one instance cannot carry different
                // start offsets. With 3 cards, the third starts 600 ms after the animation's own
                // offset (2 × 300).
                Animation animation = AnimationUtils.loadAnimation(group.getContext(), R.anim.card_fly_in);
                // Stagger the cards so they fly in one after another
                animation.setStartOffset(animation.getStartOffset() + i * 300);
                animation.setAnimationListener(new AnimationEndAction(9, group));
                child.startAnimation(animation);
            }
        }

        // Runs after the loop, so the cards it applies to are already in the group.
        if (flipState != null)
            flipView.setFlipState(flipState);

        flipView.setClipToPadding(false);

        int sidePadding = ScreenUtils.dpToPx(resources, 4);
        // The top clears the status bar only when showStatusBarPadding is set. The bottom always
        // clears the navigation bar plus 40 dp, which keeps the last row of cards above the system
        // bar.
        int topPadding = showStatusBarPadding ? ScreenUtils.getStatusBarHeight(context) : 0;
        int bottomPadding = ScreenUtils.getNavigationBarHeight(context) +
                ScreenUtils.dpToPx(resources, 40);

        flipView.setPadding(sidePadding, topPadding, sidePadding, bottomPadding);

        return flipView;
    }

    private static final String SAVE_SHOW_BACK = "show_back";
    private static final String SAVE_ANIMATE   = "animate";

    private static final String SAVE_READING = "reading";

    @Override
    public final void onSaveInstanceState(Bundle bundle)
    {
        bundle.putBoolean(SAVE_SHOW_BACK, showBack);
        bundle.putBoolean(SAVE_ANIMATE, animate);
        // The reading is stored as a Parcelable, and restoreState reads it back under the same
        // key.
        bundle.putParcelable(SAVE_READING, reading);
    }

    @Override
    public final void restoreState(Bundle savedState)
    {
        // When the key is absent, this falls back to true, the field's initial value.
        showBack = savedState.getBoolean(SAVE_SHOW_BACK, true);
        // Whatever was saved under SAVE_ANIMATE, a restored fragment shows its cards in place
        // without replaying the fly-in.
        animate = false;
        reading = savedState.getParcelable(SAVE_READING);
    }
}
