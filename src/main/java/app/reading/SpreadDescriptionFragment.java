/*
 * Screen that describes a spread. It shows the spread's description, draws its positions in a
 * SpreadLayout that holds a reference back to this fragment, and offers favourite, select-card and
 * quit actions through SpreadActionClickListener modes 0, 1 and 2. spread is read on restore from
 * "spread_id". selectedOutline names the position that a card chosen through resultLauncher fills
 * in the current reading. animateLayoutVisibility swaps the description text for the position
 * panel.
 */
package app.reading;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.billing.AppUtils;
import app.cardview.CardOutlineView;
import com.zalverel.tarotcore.view.SpreadLayout;
import app.style.ReadingCard;
import app.style.Spread;
import tarot.CardRepository;
import tarot.TarotApp;
import ui.touch.ButtonTouchListener;
import ui.touch.TextColorTouchListener;
import app.ui.AnimationEndAction;

/**
 * Handle the "Spread" view description
 */
@SuppressWarnings("JavaDoc")
public class SpreadDescriptionFragment extends TarotFragment {

    public static final int DEFAULT_FLAGS = 0;

    @NonNull
    public RelativeLayout positionLayout;

    public SpreadLayout spreadLayout;

    @Nullable
    public Spread spread;

    public ImageButton quitButton;
    public ImageButton favoriteButton;
    public TextView spreadDescriptionText;
    public TextView positionText;
    public TextView positionDescriptionText;
    public TextView selectCardText;

    /**
     * The outline of the position last tapped on the spread, or null.
     */
    public CardOutlineView selectedOutline;

    /**
     * Must be registered before the fragment is created, which is why it is assigned in the
     * constructor rather than in onCreateView.
     */
    public final ActivityResultLauncher<Intent> resultLauncher;

    /**
     * The result launcher is registered in the constructor, before the fragment is created.
     */
    public SpreadDescriptionFragment() {
        // A card picked in CardGridListActivity (card_id) fills the position tapped on the spread,
        // reversed by the same roll as a dealt card when the reading allows reversals.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // The result is ignored unless the picker returned OK with data and a position outline
            // is selected.
            if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null && selectedOutline != null) {
                // Every reading card at the selected position is replaced, not only the first one
                // found.
                for (ReadingCard readingCard : AppUtils.currentReading.cards) {
                    if (readingCard.position == selectedOutline.position) {
                        readingCard.card = TarotApp.repository.getCard(result.getData().getIntExtra("card_id", -1));
                        if (AppUtils.currentReading.useReverse) {
                            // A fresh roll is made only when reversals are on; otherwise the card
                            // keeps its earlier reversed flag.
                            readingCard.reversed = CardRepository.isReversedRoll();
                        }
                    }
                }
            }
        });
    }

    // Lifecycle Methods
    //---------------------------------------------------------------------------------------------

    @SuppressLint("ClickableViewAccessibility")
    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        // super.onCreateView restores spread from "spread_id" before spread is read below.
        super.onCreateView(inflater, container, savedState);

        View root = inflater.inflate(com.hemisphere3.tarot.R.layout.fragment_spread_description, container, false);

        positionLayout = root.findViewById(com.hemisphere3.tarot.R.id.position_layout);
        TarotApp.currentTheme.applyRoundedBackground(positionLayout);

        favoriteButton = root.findViewById(com.hemisphere3.tarot.R.id.favorite_button);

        // The favourite button appears only if a purchase is acknowledged or the automatic day
        // card is enabled; otherwise it is hidden.
        if (AppUtils.purchaseAcknowledged || AppUtils.autoDayCardEnabled) {
            if (TarotApp.currentTheme.darkMode)
                favoriteButton.setImageResource(com.hemisphere3.tarot.R.drawable.button_favorite_light);

            favoriteButton.setVisibility(View.VISIBLE);

            favoriteButton.setOnClickListener(new SpreadActionClickListener(this, 0));

            SQLiteDatabase database = TarotApp.openReadableDatabase();
            // Looks the spread up in spread_favourite by id with a bound argument, and any
            // returned row means the spread is a favourite.
            Cursor cursor = database.rawQuery("SELECT _id FROM spread_favourite WHERE _id= ?",
                    new String[]{String.valueOf(spread.id)});

            // moveToNext returns true only when at least one row exists, and the cursor is closed
            // before the result is used.
            boolean favorite = cursor.moveToNext();
            cursor.close();
            if (favorite) favoriteButton.setSelected(true);

        } else  favoriteButton.setVisibility(View.GONE);

        spreadDescriptionText = root.findViewById(com.hemisphere3.tarot.R.id.spread_description_text);
        spreadDescriptionText.setText(spread.description);
        TarotApp.currentTheme.styleLabel(spreadDescriptionText);

        positionDescriptionText = root.findViewById(com.hemisphere3.tarot.R.id.position_description_text);
        TarotApp.currentTheme.styleLabel(positionDescriptionText);

        positionText = root.findViewById(com.hemisphere3.tarot.R.id.position_text);
        TarotApp.currentTheme.styleUpperTitle(positionText);

        selectCardText = root.findViewById(com.hemisphere3.tarot.R.id.select_card);
        TarotApp.currentTheme.styleButton(selectCardText);

        selectCardText.setOnTouchListener(new TextColorTouchListener(new SpreadActionClickListener(this, 1)));


        spreadLayout = root.findViewById(com.hemisphere3.tarot.R.id.spread_layout);
        spreadLayout.descriptionFragment = this;

        // Spreads with more than three positions get tighter spacing: four positions give 8, three
        // give 15.
        if (spread.positions.size() > 3)
            spreadLayout.spacing = 8f;
        else
            spreadLayout.spacing = 15f;

        quitButton = root.findViewById(com.hemisphere3.tarot.R.id.quit_button);
        quitButton.setOnTouchListener(new ButtonTouchListener(new SpreadActionClickListener(this, 2), 1));

        // Set Description Text
        //--------------------------------------------------------------------------

        String description = spread.description;

        // The description is set again here in trimmed form and replaces the untrimmed text set
        // above; a null description leaves that earlier text.
        if (description != null) {
            description = description.trim();
            spreadDescriptionText.setText(description);
            TarotApp.currentTheme.styleLabel(spreadDescriptionText);
        }

        // Called last, so the spacing and the back reference set above are in place when the
        // layout takes the spread.
        spreadLayout.setSpread(spread);

        return root;
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle savedState) {
        // Only the spread id is saved, and restoreState looks the spread up again from the
        // repository.
        savedState.putInt("spread_id", spread.id);
    }

    @Override
    public final void restoreState(Bundle savedState) {
        int spreadId = savedState.getInt("spread_id", -1);
        // A missing key yields -1, which leaves spread unchanged.
        if (spreadId >= 0) {
            spread = TarotApp.repository.getSpread(spreadId);
        }
    }

    /**
     * With true, the description fades out over 200 ms, with AnimationEndAction handed the text
     * view for the end of the fade, and the position panel fades in over 500 ms. This happens only
     * when the panel is not already visible, so repeated taps do not restart the fade. With false
     * the panel hides and the description shows at once, without animation.
     */
    public final void animateLayoutVisibility(boolean showPositionDefinition) {

        if (showPositionDefinition) {
            if (positionLayout.getVisibility() != View.VISIBLE) {
                Animation animation = new AlphaAnimation(1.0f, 0.0f);
                animation.setDuration(200);
                animation.setAnimationListener(new AnimationEndAction(this, spreadDescriptionText));

                spreadDescriptionText.startAnimation(animation);
                positionLayout.setVisibility(View.VISIBLE);

                Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
                fadeIn.setDuration(500);
                positionLayout.startAnimation(fadeIn);
            }

        } else {
            positionLayout.setVisibility(View.GONE);
            spreadDescriptionText.setVisibility(View.VISIBLE);
        }
    }

}
