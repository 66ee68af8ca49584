/*
 * One row of the reading editor list. The constructor fixes one of three kinds: a button (kind 0),
 * a title text (kind 1) or the reverse-cards switch (kind 2). bindViewHolder switches on kind and
 * casts the holder to ButtonViewHolder, TextViewHolder or SwitchHolder, so the adapter must pair
 * each kind with the matching holder or the cast fails. payload holds the button's click listener
 * or the title string. centered also serves as the switch's checked state.
 */
package app.reading;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zalverel.tarotcore.view.GalaxyButton;
import com.hemisphere3.tarot.R;

import app.util.ScreenUtils;
import tarot.TarotApp;
import ui.touch.ButtonTouchListener;

public final class EditorRowItem extends Item {
    /**
     * Title from a string resource. payload stays null, and bindViewHolder uses that to fall back
     * to textRes.
     */
    public EditorRowItem(int textRes) {
        super(2);
        this.kind = 1;
        this.textRes = textRes;
        this.centered = false;
    }

    /**
     * Title from a plain string, which takes precedence over textRes when bound.
     */
    public EditorRowItem(String title) {
        super(2);
        this.kind = 1;
        this.payload = title;
        this.centered = false;
    }

    public EditorRowItem(int textRes, View.OnClickListener listener) {
        super(5);
        this.kind = 0;
        this.textRes = textRes;
        this.payload = listener;
        this.centered = false;
    }

    /**
     * Like the View.OnClickListener form, but centered, so the button is bound at a fixed width.
     * bindViewHolder casts payload to View.OnClickListener, so the listener must be one.
     */
    public EditorRowItem(int textRes, ReadingActionClickListener listener) {
        super(5);
        this.kind = 0;
        this.textRes = textRes;
        this.centered = true;
        this.payload = listener;
    }

    /**
     * The reverse-cards switch. checked is kept in centered and applied through setChecked when
     * bound.
     */
    public EditorRowItem(boolean checked) {
        super(7);
        this.kind = 2;
        this.textRes = R.string.label_use_reverse;
        this.centered = checked;
    }
    public final int kind;
    public Object payload;
    public int textRes;
    public boolean centered;

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder viewHolder) {
        switch (kind) {
            case 0:
                ButtonViewHolder buttonHolder = (ButtonViewHolder) viewHolder;
                final GalaxyButton button = buttonHolder.button;
                button.setText(textRes);
                button.setOnTouchListener(new ButtonTouchListener((View.OnClickListener) payload, 2));
                // The button gets a fixed 340dp width
                // with no side spacer. The non-centered path does not reset these.
                if (centered) {
                    final Resources resources = button.getResources();
                    final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();
                    layoutParams.width = ScreenUtils.dpToPx(resources, 340);
                    layoutParams.gravity = Gravity.CENTER;
                    buttonHolder.spacer.setVisibility(View.GONE);
                }
                return;
            case 1:
                final TextViewHolder holder = (TextViewHolder) viewHolder;
                final String title = (String) payload;
                final TextView text = holder.text;
                // Rows made from a resource have no string payload, so textRes is shown.
                if (title == null) {
                    text.setText(textRes);
                } else {
                    text.setText(title);
                }
                TarotApp.currentTheme.styleUpperTitle(text);
                if (centered) {
                    text.setGravity(Gravity.CENTER);
                } else {
                    text.setGravity(Gravity.START);
                }
                return;
            default:
                final SwitchHolder switchHolder = (SwitchHolder) viewHolder;
                SwitchCompat toggle = switchHolder.toggle;
                toggle.setText(textRes);
                toggle.setChecked(centered);
                // The switch constructor leaves payload null, so unless payload is set afterwards,
                // null is passed here.
                toggle.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) payload);
        }
    }
}
