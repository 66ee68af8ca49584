/*
 * Shows one tarot card in a ViewFlipper that holds a back image and a front image. onAttach takes
 * the click listeners from the host, which is either a CardPagerActivity or a
 * ReadingPagerActivity. onCreateView restores showBack, the card (by id) and the reading from
 * saved state, sets insets, loads both images with Glide and wires the listeners. With showBack
 * set the card starts face down, and a tap on the back flips it. A reading that marks the card
 * reversed draws the front mirrored by FlipTransform.
 */
package app.reading;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import app.billing.AnimationUtil;
import app.cardgame.CardAction;
import app.cardview.FlipTransform;
import com.zalverel.tarotcore.activity.CardPagerActivity;
import com.zalverel.tarotcore.activity.ReadingPagerActivity;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.style.Reading;
import app.style.TarotCard;
import tarot.TarotApp;
import app.ui.BaseActivity;
import app.billing.AppUtils;
import app.util.ScreenUtils;

/**
 * Show a tarot card, its front or its back.
 */
public class CardFragment extends TarotFragment {

    /**
     * Set by onAttach only when the host is a CardPagerActivity with showDayCard true; otherwise it stays
     * null.
     */
    @Nullable
    public View.OnClickListener flipListener;

    @NonNull
    public PhotoView frontImage;
    @NonNull
    public PhotoView backImage;

    @Nullable
    public TarotCard card;

    @Nullable
    public Reading reading;

    @NonNull
    public ViewFlipper cardFlipper;

    /**
     * Tap handler for the front image, supplied by the host in onAttach and dropped in onDetach.
     */
    @Nullable
    public View.OnClickListener frontClickListener;

    /**
     * When true the card starts face down with a flip-on-tap back; when false only the front is
     * visible.
     */
    public boolean showBack = false;
    /**
     * When true the flipper is padded by the status bar on top and the navigation bar below; when
     * false it has no top padding and the bottom padding grows by 40 dp.
     */
    public boolean applyInsets = true;

    // Lifecycle Methods
    //--------------------------------------------------------------------------

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        // Only these two host types supply listeners; under any other host both stay null and taps
        // on the front do nothing.
        if (context instanceof CardPagerActivity) {
            CardPagerActivity activity = (CardPagerActivity) context;
            frontClickListener = activity.backTouchListener;
            // The flip callback is taken only for the day card, so other pager pages flip without
            // notifying the host.
            if (activity.mShowDayCard)
                flipListener = activity.forwardTouchListener;

        } else if (context instanceof ReadingPagerActivity) {
            ReadingPagerActivity activity = (ReadingPagerActivity) context;
            frontClickListener = activity.activityAction;
        }
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedState) {
        // State comes back under the same keys that onSaveInstanceState writes, and it replaces
        // fields set before recreation.
        if (savedState != null) {
            showBack = savedState.getBoolean("cardfragment_show_back", false);

            // -1 means no card was saved, because onSaveInstanceState writes the id only when a card exists.
            int cardId = savedState.getInt("cardfragment_card_id", -1);
            if (cardId >= 0)
                card = TarotApp.repository.getCard(cardId);

            reading = savedState.getParcelable("cardfragment_reading");
        }

        View root = inflater.inflate(com.hemisphere3.tarot.R.layout.fragment_card, parent, false);
        cardFlipper = root.findViewById(com.hemisphere3.tarot.R.id.view_flipper);

        Context context = getContext();
        int topInset = applyInsets ? ScreenUtils.getStatusBarHeight(context) : 0;
        // With applyInsets false and a 48 px navigation bar on a 3x screen, the bottom padding is
        // 48 + 120 = 168 px.
        int bottomInset = applyInsets ? ScreenUtils.getNavigationBarHeight(context) : ScreenUtils.getNavigationBarHeight(context) + ScreenUtils.dpToPx(getResources(), 40);
        cardFlipper.setPadding(0, topInset, 0, bottomInset);
        // Without this the card would be clipped at the padding edge instead of drawing into the
        // inset area.
        cardFlipper.setClipToPadding(false);

        frontImage = root.findViewById(com.hemisphere3.tarot.R.id.card_front);
        backImage = root.findViewById(com.hemisphere3.tarot.R.id.card_back);

        if (showBack) {
            // Set Back Image
            //-----------------------------------------------------------------------------------------------------------------

            int backResource = TarotApp.currentTheme.getCardbackResId(context);

            Glide.with(backImage.getContext())
                .load(backResource)
                .apply(
                    new RequestOptions().transform(
                        new MultiTransformation<>( new CenterCrop(), new RoundedCorners(21)))
                )
                .into(backImage);

            // A tap on the back turns the card face up, with sound and vibration, and tells the
            // host (a day card records today's flip).
            backImage.setOnClickListener(v -> {
                AnimationUtil.animateFlip(cardFlipper, 2, null, 500);
                AppUtils.feedback.playSound(context, CardAction.SINGLE, 500);
                AppUtils.feedback.vibrateClick(context);
                if (flipListener != null) flipListener.onClick(v);
            });

            // The long-press action on the front is attached only in face-down mode.
            frontImage.setOnLongClickListener(new LongPressActionListener(0, this));

        } else {
            // Face-up mode hides the back so the front shows straight away.
            backImage.setVisibility(View.GONE);
            frontImage.setVisibility(View.VISIBLE);
        }

        if (card == null) {
            // Diagnostic logging only, and it runs only when reporting is enabled.
            if (app.util.AppUtils.isReportingEnabled(getContext())) {
                FirebaseCrashlytics logger = FirebaseCrashlytics.getInstance();
                if (reading == null)
                    logger.log("mReading = null");
                else
                    logger.log(reading.toString());

                BaseActivity activity = (BaseActivity) getActivity();
                if (activity == null)
                    logger.log("activity = null");
                else {
                    logger.log("activity = " + activity.getLocalClassName());
                    logger.log("activity = " + activity.toString());
                }
            }
            // Without a card the page stays empty.
            return root;
        }

        String imageName = card.getDrawableName();
        // Resolves the front drawable by name at runtime, and getIdentifier returns 0 when no
        // drawable has that name.
        int frontResource = getResources().getIdentifier(imageName, "drawable", getContext().getPackageName());

        // Without a reading the card is never reversed; with one, the card's position in that
        // reading decides.
        boolean reversed = reading != null && reading.findPositionForCard(card).reversed;

        // Set Card Image
        //-----------------------------------------------------------------------------------------------------------------
        if (reversed) {

            Glide.with(frontImage.getContext())
                    .load(frontResource)
                    .apply(new RequestOptions().transform(new MultiTransformation<>(
                            new CenterCrop(), new RoundedCorners(21))))
                    .transform(new FlipTransform())
                    .into(frontImage);

        } else {
            Glide.with(frontImage.getContext())
                    .load(frontResource)
                    .apply(new RequestOptions().transform(new MultiTransformation<>(
                            new CenterCrop(), new RoundedCorners(21))))
                    .into(frontImage);
        }
        // Names the front after the card so it can serve as the shared element of a scene
        // transition.
        frontImage.setTransitionName(card.name);

        // A null listener here leaves the front with no click handler.
        frontImage.setOnClickListener(frontClickListener);

        return root;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // The listener belongs to the host activity, so the reference is released when the
        // fragment leaves it.
        frontClickListener = null;
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle savedState) {
        // These keys must match the ones read in onCreateView. The card is saved by id and looked up again
        // from the repository on restore.
        savedState.putBoolean("cardfragment_show_back", showBack);

        // The id is written only when a card exists, so on restore the default of -1 signals no
        // card.
        if (card != null)
            savedState.putInt("cardfragment_card_id", card.id);

        if (reading != null)
            savedState.putParcelable("cardfragment_reading", reading);
    }
}
