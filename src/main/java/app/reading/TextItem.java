/*
 * List row holding either text in one of three forms or a tappable link. Kind 0, from the first
 * three constructors, binds to a TitleViewHolder as a themed label. Kind 1 binds to a
 * PlainTextHolder in the theme's alternate accent colour, with a touch listener wrapping the click
 * listener kept in content.
 */
package app.reading;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ScreenUtils;
import tarot.TarotApp;
import ui.touch.ButtonTouchListener;

public final class TextItem extends Item {

    public final int kind;
    public String text;
    public int textRes;
    /**
     * Holds a SpannableStringBuilder for kind 0, or the FinishClickListener for kind 1.
     */
    public Object content;
    public boolean centered = false;

    public TextItem(final String text) {
        super(1);
        kind = 0;
        this.text = text;
    }

    public TextItem(final int textRes) {
        super(1);
        kind = 0;
        this.textRes = textRes;
    }

    public TextItem(final SpannableStringBuilder content) {
        super(1);
        kind = 0;
        this.content = content;
    }

    public TextItem(final int textRes, final FinishClickListener content) {
        super(9);
        kind = 1;
        this.textRes = textRes;
        this.content = content;
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder viewHolder) {
        switch (kind) {
            case 0:
                TitleViewHolder holder = (TitleViewHolder) viewHolder;
                TarotApp.currentTheme.styleLabel(holder.textView);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.textView.getLayoutParams();
                // Margins and gravity are set on every bind because holders are reused; otherwise
                // a centered row would pass its gravity on to the next row bound to the same view.
                params.topMargin = ScreenUtils.dpToPx(holder.textView.getResources(), 5);
                holder.textView.setLayoutParams(params);
                // Sources are tried in order: resource id first, then spans, then plain text. For
                // example, TextItem(builder) leaves textRes at 0 and content set, so the spans are
                // shown.
                if (textRes > 0) {
                    holder.textView.setText(textRes);
                } else if (content != null) {
                    holder.textView.setText((Spanned) content);
                } else {
                    holder.textView.setText(text);
                }
                if (centered) {
                    holder.textView.setGravity(Gravity.CENTER);
                } else {
                    holder.textView.setGravity(Gravity.START);
                }
                break;
            default:
                PlainTextHolder linkHolder = (PlainTextHolder) viewHolder;
                TarotApp.currentTheme.styleLabel(linkHolder.text);
                linkHolder.text.setTextColor(TarotApp.currentTheme.accentColorAlt);
                LinearLayout.LayoutParams linkParams = (LinearLayout.LayoutParams) linkHolder.text.getLayoutParams();
                linkParams.topMargin = linkParams.bottomMargin = ScreenUtils.dpToPx(linkHolder.text.getResources(), 5);
                linkHolder.text.setLayoutParams(linkParams);
                // Link rows show only textRes or text; in these rows content is the listener, not
                // text.
                if (textRes > 0) {
                    linkHolder.text.setText(textRes);
                } else {
                    linkHolder.text.setText(text);
                }
                if (centered) {
                    linkHolder.text.setGravity(Gravity.CENTER);
                } else {
                    linkHolder.text.setGravity(Gravity.START);
                }
                linkHolder.text.setOnTouchListener(new ButtonTouchListener((View.OnClickListener) content, 2));
        }
    }

}
