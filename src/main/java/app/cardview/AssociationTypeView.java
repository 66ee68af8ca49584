/*
 * A themed vertical panel for one association type, made of a header button, a divider and a
 * container for rows of tiles. The constructor inflates the layout into this view and styles each
 * part from the current theme. createRow builds one horizontal row of AssociationItemView tiles
 * and records each tile in itemViews. It returns the row without adding it, so the caller places
 * it. width and padding must be set first, because the tiles size themselves from them.
 */
package app.cardview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hemisphere3.tarot.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.reading.NavigationClickListener;
import app.style.Association;
import app.style.ThemeStyler;
import tarot.TarotApp;

public final class AssociationTypeView extends LinearLayout {
    public List associations;
    public final ImageView divider;
    public final ViewGroup layoutContainer;
    public int itemSize;
    public NavigationClickListener onItemSelect;
    public NavigationClickListener onItemTouch;
    public final TextView typeButton;
    public int height = 0;
    public int width = 0;
    /**
     * Padding in pixels, used in each tile's width and inside each tile's image.
     */
    public int padding = 2;
    /**
     * Every tile that createRow makes is appended here, and createRow never removes any.
     */
    public final ArrayList itemViews = new ArrayList();

    public AssociationTypeView(Context context) {
        super(context, null);
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.association_type_view, this);
        this.layoutContainer = (ViewGroup) findViewById(R.id.associations_layout);
        TarotApp.currentTheme.applyRoundedBackground(this);
        this.divider = (ImageView) findViewById(R.id.divider);
        TarotApp.currentTheme.styleDividerLine(this.divider);
        this.typeButton = (TextView) findViewById(R.id.association_type_button);
        ThemeStyler themeStyler = TarotApp.currentTheme;
        this.typeButton.setTypeface(themeStyler.typeface);
        this.typeButton.setTextColor(themeStyler.accentTextColor);
        this.typeButton.setTextSize(themeStyler.scaledTextSize(this.typeButton.getContext(), themeStyler.textSizeLabel));
    }

    public final LinearLayout createRow(Context context, List list) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Each tile's width is the panel width less the padding divided by the tile count, using
        // integer division. With padding 2, two tiles take off 1 and three tiles take off 0. The
        // list must not be empty, because dividing by its size of zero throws. All tiles in the
        // row share one params object.
        int size = this.padding / list.size();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.width - size, LayoutParams.WRAP_CONTENT);
        Iterator it = list.iterator();
        while (it.hasNext()) {
            AssociationItemView associationItemView = new AssociationItemView(this, context, (Association) it.next());
            this.itemViews.add(associationItemView);
            linearLayout.addView(associationItemView, layoutParams);
        }
        return linearLayout;
    }
}
