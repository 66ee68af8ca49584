package app.cardview;

import android.content.Context;
import android.content.res.Resources;
import android.util.Size;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import app.style.ReadingCard;
import app.util.ImageUtils;
import tarot.CardRepository;
import tarot.TarotApp;

public final class CardImageView extends AppCompatImageView {

    public ReadingCard position;

    public Size cardSize;

    protected CardImageView() {
        super(null);
    }

    public CardImageView(Context context) {
        super(context);
    }

    public ReadingCard getPosition() {
        return position;
    }

    /**
     * Sets cardSize from the spread. ReadingSpreadLayout reads it on every measure pass, so this must be
     * called before the view is measured.
     */
    public void setPosition(ReadingCard position) {
        Resources resources = getResources();

        this.position = position;

        int sizeCode = position.reading.spread.cardSizeCode;
        this.cardSize = CardRepository.getCardSize(sizeCode);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Context context = getContext();
        String fileName = position.card.getDrawableName();
        int resourceId = getResources().getIdentifier(fileName, "drawable", context.getPackageName());

        // Layered positions decode the drawable found by the card's name. All other positions go
        // through the repository at sample size 4.
        if (this.position.position.isLayered()) {
            setImageBitmap(ImageUtils.decodeBitmap(resources, resourceId, this.position.reversed, 0));
        } else {
            int sampleSize = 4;
            setImageBitmap(TarotApp.repository.getCardBitmap(getContext(), position.card, position.reversed, sampleSize));
        }
    }
}
