/*
 * Click handler for CardAssociationFragment items that opens another activity with a fade
 * transition. The target comes from the tag of the clicked view, and the choice of screen and
 * extras is set by type.
 */
package app.reading;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zalverel.tarotcore.activity.AssociationTypePagerActivity;
import com.zalverel.tarotcore.activity.CardGridListActivity;
import app.style.Association;
import app.style.AssociationType;
import com.hemisphere3.tarot.R;

public final class NavigationClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        // Type 0 opens the card grid for the tapped association. Any other value opens the pager
        // for the tapped association type.
        switch ( type ) {
            case ASSOCIATION:
                // The tag must be an Association: any other type throws ClassCastException, and a
                // null tag fails at association.id.
                Association association = (Association) view.getTag();
                Activity activity = fragment.getActivity();
                Intent intent = new Intent( activity, CardGridListActivity.class );
                intent.putExtra( "schema_option", association.id );
                // "card_id" takes the hosting fragment's association id, not the tapped one, so
                // the grid receives both the tapped option and the fragment's own association.
                intent.putExtra( "card_id", fragment.association.id );
                activity.startActivity( intent );
                // This runs right after startActivity, so the fade replaces the default transition
                // into the new screen.
                activity.overridePendingTransition( R.anim.fade_in, R.anim.fade_out );
                break;
            default:
                // In this branch the tag must be an AssociationType; only its id is passed on as
                // "schema".
                AssociationType associationType = (AssociationType) view.getTag();
                activity = fragment.getActivity();
                intent = new Intent( activity, AssociationTypePagerActivity.class );
                intent.putExtra( "schema",associationType.id );
                activity.startActivity( intent );
                activity.overridePendingTransition( R.anim.fade_in, R.anim.fade_out );
                break;
        }
    }

    public final int type;

    public final CardAssociationFragment fragment;

    public NavigationClickListener( CardAssociationFragment host, int type ) {
        this.type = type;
        fragment = host;
    }

    /**
     * Only 0 is named; every other value falls through to the default case.
     */
    private static final int ASSOCIATION = 0;
}
