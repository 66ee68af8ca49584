/*
 * Holds the app's theme values (colours, text sizes, typeface and display metrics) and applies
 * them to views and dialogs. init(Activity) has to run before the styling methods. It captures
 * display metrics once, loads the typeface, resolves the background drawable and picks the toast
 * and button-bar colours from darkMode. Before init, typeface is null and isSmallScreen always
 * returns false. Every text styler sets its size through scaledTextSize, so all text shrinks
 * together on narrow screens.
 */
package app.style;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.preference.PreferenceManager;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;
import com.hemisphere3.tarot.R;

import app.cardview.RoundedRectDrawable;
import app.util.ImageUtils;
import app.util.ScreenUtils;
import tarot.TarotApp;

public final class ThemeStyler {
    /**
     * 0 means not yet resolved. A lookup that finds nothing also leaves 0, so it is tried again on
     * the next call.
     */
    public int backgroundResId;
    public int cardbackResId;
    public String backgroundResName;
    public final String homeTitleResName;
    /**
     * Read by init and styleInputField. Changing it after init does not update toastColor or
     * buttonBarColor.
     */
    public boolean darkMode;
    public String cardbackResName;
    public Typeface typeface;
    /**
     * Null until init. It is captured once and never refreshed, so isSmallScreen keeps using the
     * width seen at init.
     */
    public DisplayMetrics displayMetrics;
    public int textColorWhite;
    public int textColorLight;
    public final int accentTextColor;
    public int accentColorAlt;
    public int accentTextSmall;
    public int toolbarTextColor;

    /**
     * Sizes are in scaled pixels, because TextView.setTextSize with a single number uses sp. Each
     * size passes through scaledTextSize before use.
     */
    public final int textSizeHeading;
    public final int textSizeLarge;

    public final int textSizeStandard;
    public final int textSizeBody;

    public final int textSizeSecondary;
    public final int textSizeUpper;

    public final int textSizeMedium;
    public final int textSizeSmall;

    public final int textSizeSubtitle;
    public final int textSizeTitle;
    public final int textSizeCaption;
    public final int textSizeSmallTitle;

    public final int textSizeHeader;
    public final int textSizeMediumAlt;
    public final int textSizeBodyAlt;

    public final int textSizeBold;
    public final int textSizeTiny;
    public final int textSizeHuge;

    public final int textSizeLabel;

    public int lightTextColor;
    public int contrastTextColor;
    public int hintColor = Color.parseColor("#C9D4E0");
    public int hintTextColor;
    public int cardColor = Color.parseColor("#262625");
    public int overlayColor = Color.parseColor("#EE000000");
    public int dimColor = Color.parseColor("#70000000");
    public int dividerColor = Color.parseColor("#939598");
    public final int accentColor = Color.parseColor("#518BAD");
    public final int borderColor = Color.parseColor("#C9D4E0");
    public final int greyColor = Color.LTGRAY;
    public final int blackColor = Color.BLACK;
    public int toastColor;
    public int buttonBarColor;
    public Bitmap backgroundBitmap;

    /**
     * Sets dark-mode defaults. Resource IDs start at 0, and typeface and displayMetrics stay null
     * until init runs.
     */
    public ThemeStyler() {
        Color.parseColor("#091727");
        darkMode = true;
        backgroundResName = "background";
        homeTitleResName = "home_title";
        cardbackResName = "cardback";
        textSizeHuge = 25;
        textSizeTitle = 21;
        textSizeSmallTitle = 18;
        textSizeTiny = 15;
        textSizeMedium = 22;
        textSizeSubtitle = 22;
        textSizeHeader = 22;
        textSizeCaption = 12;
        textSizeBold = 25;
        textSizeUpper = 26;
        textSizeLabel = 26;
        textSizeBody = 24;
        textSizeSmall = 19;
        textSizeSecondary = 21;
        textSizeBodyAlt = 24;
        textSizeStandard = 24;
        textSizeLarge = 29;
        textSizeMediumAlt = 22;
        textSizeHeading = 23;
        textColorLight = Color.WHITE;
        textColorWhite = Color.WHITE;
        accentTextColor = accentColor;
        hintTextColor = borderColor;
        lightTextColor = Color.WHITE;
        contrastTextColor = Color.WHITE;
        accentColorAlt = accentTextColor;
        accentTextSmall = accentTextColor;
        toolbarTextColor = Color.WHITE;
        toastColor = Color.DKGRAY;
        backgroundResId = 0;
        cardbackResId = 0;
    }

    /**
     * Looks up the drawable by name in the app's package only while the cached ID is 0. A non-zero
     * ID from init or an earlier call is returned directly.
     */
    public final int getBackgroundResId(Resources resources) {
        if (backgroundResId == 0) {
            backgroundResId = resources.getIdentifier(TarotApp.packageName + ":drawable/" + backgroundResName, null, null);
        }
        return backgroundResId;
    }

    /**
     * The watermark put on shared card images.
     */
    public final Bitmap getWatermark(Resources resources) {
        return BitmapFactory.decodeResource(resources, R.drawable.watermark);
    }

    public final int getCardbackResId(Context context) {
        // Resolves the saved cardbackPref name, or the literal "cardback" when none is saved,
        // rather than cardbackResName. Once a non-zero ID is cached, later changes to the
        // preference are not seen until cardbackResId is reset to 0.
        if (cardbackResId == 0) {
            Resources res = context.getResources();
            String name = TarotApp.packageName + ":drawable/";
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            String saved = prefs.getString("cardbackPref", null);
            String resName = name + ((saved != null) ? saved : "cardback");
            cardbackResId = res.getIdentifier(resName, null, null);
        }
        return cardbackResId;
    }

    // Shrinks text sizes on narrow screens
    public final int scaledTextSize(Context context, int size) {
        // The factor 0.65 is truncated toward zero, so 24 becomes 15 and 22 becomes 14.
        if (isSmallScreen(context)) {
            size = (int) (size * 0.65f);
        }
        return size;
    }

    /**
     * The background is always replaced with a toastColor rounded rectangle outlined in black at 1
     * dp. The 10 dp padding is applied only when frame is true, and existing padding is kept
     * otherwise.
     */
    public final void applyCardFrame(View view, boolean frame) {
        int pad = ScreenUtils.dpToPx(view.getResources(), 10);
        int bw = ScreenUtils.dpToPx(view.getResources(), 1);
        if (frame) {
            view.setPadding(pad, pad, pad, pad);
        }
        view.setBackgroundDrawable(new RoundedRectDrawable(toastColor, blackColor, bw));
        view.invalidate();
    }

    public final void applyRoundedBackground(View view) {
        RoundedRectDrawable drawable = new RoundedRectDrawable(cardColor, 0, 0, 30);
        // Alpha 200 of 255 leaves the card colour about 78 % opaque.
        drawable.alpha = 200;
        view.setBackground(drawable);
    }

    public final boolean isSmallScreen(Context context) {
        if (displayMetrics == null) {
            return false;
        }
        Resources res = context.getResources();
        int width = displayMetrics.widthPixels;
        // A width at or below 340 dp counts as small, and the width comes from the metrics
        // captured by init.
        return ScreenUtils.pxToDp(res, width) <= 340;
    }

    public final void styleInputField(TextInputEditText editText, boolean secondary) {
        Resources res = editText.getResources();
        // Dark mode uses the dark_grey or off_black fill, white text and a borderColor stroke.
        // Light mode switches to light_grey or off_white with black text and stroke. The secondary
        // flag only chooses between the two fills.
        int bg = res.getColor(secondary ? R.color.dark_grey : R.color.off_black, null);
        int tc;
        if (darkMode) {
            tc = Color.WHITE;
        } else {
            tc = Color.BLACK;
            bg = res.getColor(secondary ? R.color.light_grey : R.color.off_white, null);
        }
        int sc = darkMode ? borderColor : Color.BLACK;
        GradientDrawable std = new GradientDrawable();
        std.setShape(GradientDrawable.RECTANGLE);
        std.setColor(bg);
        std.setStroke(2, sc);
        std.setCornerRadius(20);
        editText.setBackground(std);
        editText.setTypeface(typeface);
        // The cursor and selection highlight are white in both modes.
        ColorStateList csl = ColorStateList.valueOf(Color.WHITE);
        Drawable cursorDrawable = new ColorDrawable(csl.getDefaultColor());
        editText.setTextCursorDrawable(cursorDrawable);
        editText.setHighlightColor(Color.WHITE);
        editText.setTextColor(tc);
        editText.setTextSize(scaledTextSize(editText.getContext(), textSizeMedium));
        editText.setHintTextColor(hintTextColor);
    }

    /**
     * Text buttons of the button bars (shuffle, pick, export).
     */
    public final void styleButton(TextView tv) {
        tv.setTypeface(typeface);
        tv.setTextColor(textColorWhite);
        tv.setTextSize(scaledTextSize(tv.getContext(), textSizeMedium));
    }

    /**
     * True on screens at least 600 dp wide in their narrow direction.
     */
    public final boolean isTabletLayout(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public final void styleCaption(TextView tv) {
        tv.setTypeface(typeface);
        tv.setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE);
        tv.setTextColor(toolbarTextColor);
        tv.setTextSize(scaledTextSize(tv.getContext(), textSizeMedium));
    }

    public final void styleHeading(TextView tv) {
        tv.setTypeface(typeface);
        tv.setTextColor(textColorLight);
        CharSequence text = tv.getText();
        int size;
        // Long single words get a smaller size so they fit
        if (text != null && text.length() > 9 && !text.toString().contains(" ")) {
            // For example, "Temperance" has 10 letters and no space, so it gets 23 - 4 = 19. That
            // becomes 12 after scaling on a small screen.
            size = textSizeHeading - 4;
            tv.setTextSize(scaledTextSize(tv.getContext(), size));
        } else {
            tv.setTextSize(scaledTextSize(tv.getContext(), textSizeHeading));
        }
    }

    public final void styleSubtitle(TextView tv) {
        tv.setTypeface(typeface);
        tv.setTextSize(scaledTextSize(tv.getContext(), textSizeLabel));
        tv.setTextColor(lightTextColor);
    }

    public final void styleBoldText(TextView tv) {
        tv.setTypeface(typeface);
        tv.setTextColor(textColorWhite);
        tv.setTextSize(scaledTextSize(tv.getContext(), textSizeBold));
    }

    public final void tintDivider(ImageView imageView) {
        imageView.setBackgroundColor(dividerColor);
    }

    public final void styleDividerLine(ImageView imageView) {
        imageView.setBackgroundColor(dividerColor);
        // The view's layout params have to be LinearLayout.LayoutParams, or this cast throws
        // ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        int thickness = ScreenUtils.dpToPx(imageView.getResources(), 1);
        params.height = thickness;
        imageView.setLayoutParams(params);
    }

    public final void styleSecondary(TextView tv) {
        tv.setTypeface(typeface);
        tv.setTextColor(contrastTextColor);
        tv.setTextSize(scaledTextSize(tv.getContext(), textSizeSecondary));
    }

    public final void styleLabel(TextView tv) {
        tv.setTypeface(typeface);
        tv.setTextColor(textColorLight);
        tv.setTextSize(scaledTextSize(tv.getContext(), textSizeStandard));
    }

    public final void styleSmallHeading(TextView tv) {
        tv.setTypeface(typeface);
        tv.setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE);
        tv.setTextColor(textColorLight);
        tv.setTextSize(scaledTextSize(tv.getContext(), textSizeTiny));
    }

    public final void styleHeader(TextView tv) {
        tv.setTypeface(typeface);
        tv.setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE);
        tv.setTextColor(textColorLight);
        tv.setTextSize(scaledTextSize(tv.getContext(), textSizeMedium));
    }

    public final void styleBodyText(TextView tv) {
        tv.setTextColor(accentTextSmall);
        tv.setTypeface(typeface, Typeface.BOLD);
        tv.setTextSize(scaledTextSize(tv.getContext(), textSizeStandard));
        int pad = ScreenUtils.dpToPx(tv.getResources(), 5);
        tv.setPadding(pad, pad, pad, pad);
    }

    public final void styleUpperTitle(TextView tv) {
        // The text is replaced by its upper-case form in the default locale, so the original
        // casing is lost for later reads.
        String text = tv.getText().toString().toUpperCase();
        tv.setText(text);
        tv.setTypeface(typeface);
        tv.setTextColor(accentTextColor);
        tv.setTextSize(scaledTextSize(tv.getContext(), textSizeUpper));
    }

    public final void styleUpperCaption(TextView tv) {
        // The text is upper-cased in the default locale and written back, so the original casing
        // is lost, as in styleUpperTitle.
        String text = tv.getText().toString().toUpperCase();
        tv.setTextSize(scaledTextSize(tv.getContext(), textSizeSmallTitle));
        tv.setText(text);
        tv.setTypeface(typeface);
        tv.setTextColor(textColorWhite);
    }

    public final void init(Activity activity) {
        // Runs once only. A non-null displayMetrics marks the styler as initialised, and later
        // calls return at once.
        if (displayMetrics != null) {
            return;
        }
        Resources res = activity.getResources();
        displayMetrics = new DisplayMetrics();
        WindowManager wm = activity.getWindowManager();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        this.typeface = ResourcesCompat.getFont(activity, R.font.galaxy_font);
        // Resolved through ImageUtils, which replaces any ID cached earlier by getBackgroundResId.
        backgroundResId = ImageUtils.getDrawableId(res, backgroundResName);
        wm.getDefaultDisplay().getMetrics(displayMetrics);

        // Starts loading the background image through Glide
        Glide.with(activity.getApplicationContext()).load(backgroundResId).preload();

        // The bar under the shuffle and pick screens' buttons, drawn at 75 % opacity.
        buttonBarColor = darkMode ? blackColor : cardColor;

        if (darkMode) {
            toastColor = res.getColor(R.color.toast_background, null);
        } else {
            toastColor = res.getColor(R.color.toast_background_light, null);
        }
    }

    /**
     * The width is the default display's full size in pixels, and the height wraps the content.
     * The dialog must already have a window, because getWindow's result is used without a null
     * check.
     */
    public static void setDialogFullWidth(Dialog dialog, Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        int width = size.x;

        Window win = dialog.getWindow();
        win.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
    }

}
