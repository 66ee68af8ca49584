/*
 * Describes a card layout: positions with coordinates, a card size code, flags for reversals and
 * majors only, and a category. renderToBitmap draws a preview by laying out a SpreadLayout at
 * exactly 300 by 300, and getMinimumSize finds the bounding box of all positions for the card size
 * given by cardSizeCode.
 */
package app.style;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Size;
import android.view.View;

import com.zalverel.tarotcore.view.SpreadLayout;

import java.util.ArrayList;

import tarot.CardRepository;

public final class Spread {
    public boolean locked;
    public int id;
    public int cardSizeCode;
    public String name;
    public String description;
    public int order;
    public boolean useReverse;
    public boolean majorsOnly;
    public SpreadCategory category;
    public ArrayList<SpreadPosition> positions;
    public Spread() {
        this.locked = false;
        this.cardSizeCode = 2;
        this.useReverse = false;
        this.majorsOnly = false;
    }

    public final Bitmap renderToBitmap(Context context) {
        SpreadLayout spreadLayout = new SpreadLayout(context, null);
        spreadLayout.padding = 0;
        // Spreads of more than three positions get tighter spacing: 4 positions give 8, 3 give 15.
        spreadLayout.spacing = positions.size() > 3 ? 8 : 15;
        spreadLayout.setSpread(this);
        spreadLayout.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        spreadLayout.layout(0, 0, spreadLayout.getMeasuredWidth(), spreadLayout.getMeasuredHeight());

        // Its size comes from the layout pass above, and createBitmap throws if either side is 0,
        // so measure and layout must run first.
        Bitmap bitmap = Bitmap.createBitmap(spreadLayout.getWidth(), spreadLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        spreadLayout.draw(canvas);

        return bitmap;
    }

    public final Size getMinimumSize() {
        int maxX = 0;
        int maxY = 0;
        Size cardSize = CardRepository.getCardSize(this.cardSizeCode);

        for (SpreadPosition position: this.positions) {
            // Positions with layer 180 swap the card's width and height: a 60 by 100 card at x 20,
            // y 0 reaches x 120 and y 60 instead of x 80 and y 100.
            if (position.layer == 180) {
                maxX = Math.max(maxX, position.x + cardSize.getHeight());
                maxY = Math.max(maxY, position.y + cardSize.getWidth());
            } else {
                maxX = Math.max(maxX, position.x + cardSize.getWidth());
                maxY = Math.max(maxY, position.y + cardSize.getHeight());
            }
        }

        return new Size(maxX, maxY);
    }
}
