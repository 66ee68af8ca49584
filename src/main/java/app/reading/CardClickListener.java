/*
 * Handles taps in the card grid in one of two modes, fixed by type at construction, and reads the
 * tapped object from the view's tag. Mode 0 expects a TarotCard. It either hands the card's id
 * back to the launching activity when the fragment is picking a card, or opens CardPagerActivity
 * on that card with a shared-element transition. Any other type expects an Arcana. It finds the
 * association whose lookup equals the arcana's label and opens CardGridListActivity filtered by
 * that association.
 */
package app.reading;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalverel.tarotcore.activity.CardGridListActivity;
import com.zalverel.tarotcore.activity.CardPagerActivity;
import com.zalverel.tarotcore.fragment.CardGridListFragment;
import com.hemisphere3.tarot.R;
import app.style.Arcana;
import app.style.Association;
import app.style.TarotCard;
import tarot.CardRepository;
import tarot.TarotApp;

import java.util.Iterator;

public final class CardClickListener implements View.OnClickListener {

    /**
     * Chooses the branch in onClick: 0 for card cells, any other value for arcana cells.
     */
    public final int type;
    public final CardGridListFragment fragment;

    public CardClickListener(CardGridListFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @SuppressWarnings("all")
    @Override
    public final void onClick(View view) {

        switch (type) {
            case 0: {
                // Start a Card detail Activity

                TarotCard card = (TarotCard) view.getTag();

                // In select mode the picked card's id is returned as the "card_id" extra with
                // RESULT_OK, and the grid activity finishes, so no pager is opened.
                if (fragment.selectCard) {
                    Intent intent = new Intent();
                    intent.putExtra("card_id", card.id);
                    Activity activity = fragment.getActivity();
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();

                } else {
                    String transitionName = view.getTransitionName();

                    Intent intent = new Intent(fragment.getContext(), CardPagerActivity.class);

                    // The tapped view becomes the shared element, matched by its transition name.
                    ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(fragment.getActivity(), view, view.getTransitionName());

                    Bundle bundle = new Bundle();
                    // The pager position is one-based: the first item sends 1, and a card not
                    // found in items sends -1 + 1 = 0.
                    bundle.putInt("position", fragment.items.indexOf(card) + 1);
                    if (fragment.assoc != null)
                        bundle.putInt("schema_option", fragment.assoc.id);
                    if (fragment.shuffle)
                        bundle.putBoolean("live_deck", true);

                    intent.putExtras(bundle);
                    fragment.startActivity(intent, options.toBundle());
                }

                break;
            }
            default: {

                Arcana arcana = (Arcana) view.getTag();
                // Find the association whose lookup matches the arcana's label
                CardRepository cardRepo = TarotApp.repository;
                String schemaTag = arcana.label;
                Association association = null;
                // Linear scan over all associations, where the first one whose lookup matches the
                // label wins.
                Iterator iterator = cardRepo.associationsById.values().iterator();
                while (iterator.hasNext()) {
                    Association candidate = (Association) iterator.next();
                    if (candidate.lookup.equals(schemaTag)) {
                        association = candidate;
                        break;
                    }
                }

                Intent intent = new Intent(fragment.getContext(), CardGridListActivity.class);
                // Brings an existing grid activity forward rather than stacking a fresh one when
                // the system allows it.
                intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                intent.putExtra("schema_option", association.id);
                intent.putExtra("show_info", true);
                fragment.startActivity(intent);
                // Replaces the default activity animation with a fade and must run right after
                // startActivity to apply to this transition.
                fragment.requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                break;
            }
        }
    }
}
