/*
 * Builds the list rows for one text page of a card, chosen by tab, from the card's stored texts.
 * Pages that open a card show its picture, flipped when the card lies reversed in the reading. The
 * picture is followed by the reading context: the reading date and day-card text for a special
 * spread, or the position name and label for a multi-card spread. The MORE page turns bracketed
 * words in the indication text into bold and marks each non-blank line with a LineSpan. The
 * reading position, card and tab are saved and restored so the page can be recreated.
 */
package app.reading;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

import com.hemisphere3.tarot.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.span.LineSpan;
import app.style.CardTextKind;
import app.style.ReadingCard;
import app.style.TarotCard;
import app.util.ScreenUtils;
import tarot.TarotApp;
import ui.touch.ItemHolder;

public class ReadingCardFragment extends BaseListFragment {

    /**
     * The card's slot in a reading, or null for a card shown outside one. Its reading reference is
     * filled from the host in onAttach and by CardPagerFragment.onAttach.
     */
    public ReadingCard readingPosition;
    public TarotCard card;
    /**
     * Selects the page that createItems builds. It is saved by its code, so restoring an unknown
     * code throws in CardTab.fromCode.
     */
    public CardTab tab;

    public ReadingCardFragment() {
        // Required empty public constructor
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement ItemHolder to supply the reading; otherwise the cast fails and
        // the ClassCastException below is thrown.
        try {
            if (readingPosition != null) {
                readingPosition.reading = ((ItemHolder) context).getItem();
            }
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement View.OnClickListener");
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // card and tab must be set by now. readingPosition may be null, and restoreState reads it
        // back as null.
        outState.putParcelable("reading_position", readingPosition);
        outState.putInt("card_id", card.id);
        outState.putInt("card_text_page", tab.code);
    }

    @Override
    public final void restoreState(Bundle savedInstanceState) {
        readingPosition = savedInstanceState.getParcelable("reading_position");
        // No default is given, so an absent key reads as 0 and is passed to the repository as it
        // is.
        int cardId = savedInstanceState.getInt("card_id");
        card = TarotApp.repository.getCard(cardId);
        tab = CardTab.fromCode(savedInstanceState.getInt("card_text_page"));
    }

    @Override
    public final ArrayList<Item> createItems() {
        // Assemble list of text pieces for this tab
        ArrayList<Item> items = new ArrayList<>();
        // Add requested fields
        switch (tab) {
            case GENERAL:
                items.add(buildHeader());

                // A single-card reading adds no context rows, and neither does a missing reading
                // position. readingPosition.reading must be set whenever readingPosition is.
                if (readingPosition != null) {
                    if (readingPosition.reading.isSpecialSpread()) {
                        String readingDate = readingPosition.reading.getDateString();
                        items.add(new EditorRowItem(readingDate));
                        items.add(new TextItem(card.getText(CardTextKind.DAYCARD)));
                    } else if (!readingPosition.reading.isSingleCard()) {
                        items.add(new EditorRowItem(readingPosition.position.name));
                        items.add(new TextItem(readingPosition.position.label));
                    }
                }

                items.add(new EditorRowItem(R.string.card_text_keywords));
                String keywords = card.getText(CardTextKind.KEYWORDS);
                items.add(new TextItem(keywords));
                items.add(new SpacerItem(2));
                items.add(new EditorRowItem(R.string.card_text_interpretation));
                String interpretation = card.getText(CardTextKind.INTERPRETATION);
                items.add(new TextItem(interpretation));
                break;
            case MORE:
                EditorRowItem affirmationHeading = new EditorRowItem(R.string.card_text_affirmation);
                affirmationHeading.centered = true;
                items.add(affirmationHeading);
                String affirmation = card.getText(CardTextKind.AFFIRMATION);
                TextItem affirmationItem = new TextItem(affirmation);
                affirmationItem.centered = true;
                items.add(affirmationItem);
                items.add(new SpacerItem(2));

                items.add(new EditorRowItem(R.string.card_text_indicate));
                String indicate = card.getText(CardTextKind.INDICATE);
                // With no indication text, the heading stands alone.
                if (indicate != null) {
                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder(indicate);
                    // Each pass strips one pair of brackets and bolds the word left behind. For
                    // example, in "Hold [still] now" the match starts at 5 with group "still", so
                    // end is 10; replacing 5 to 12 with "still" gives "Hold still now", bolded
                    // from 5 to 10. The lazy group keeps "[a] and [b]" as two matches, and a
                    // bracket with no closing partner is left as text.
                    Pattern pattern = Pattern.compile("\\[(.*?)\\]");
                    Matcher matcher = pattern.matcher(indicate);
                    while (matcher.find()) {
                        String searchedWord = matcher.group(1);
                        int start = matcher.start();
                        int end = start + searchedWord.length();
                        // Matcher offsets refer to the text before the replacement, which was two
                        // characters longer per removed pair, so the matcher is reset onto the
                        // edited builder. Rescanning from the start finds only the remaining
                        // brackets, because the replaced ones are gone.
                        stringBuilder.replace(start, matcher.end(), searchedWord);
                        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), start, end,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        //Tell the matcher to which string to re-check after replacement
                        matcher.reset(stringBuilder);
                    }
                    // Offsets are walked over the edited text, each line starting at the previous
                    // end plus one for its newline. For example, "ab\n\ncd" gets spans from 0 to 2
                    // and from 4 to 6, and the blank middle line gets none.
                    String lines[] = stringBuilder.toString().split("\n");
                    int position = 0;
                    for (String line : lines) {
                        int end = position + line.length();
                        if (!line.trim().isEmpty()) {
                            stringBuilder.setSpan(new LineSpan(), position, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        position = end + 1;
                    }
                    items.add(new TextItem(stringBuilder));
                }
                items.add(new SpacerItem(2));

                EditorRowItem personalityHeading = new EditorRowItem(R.string.card_text_personality);
                personalityHeading.centered = true;
                items.add(personalityHeading);
                String personality = card.getText(CardTextKind.PERSONALITY_TRAITS);
                TextItem personalityItem = new TextItem(personality);
                personalityItem.centered = true;
                items.add(personalityItem);
                items.add(new SpacerItem(2));

                items.add(new EditorRowItem(R.string.card_text_aligned));
                String aligned = card.getText(CardTextKind.ALIGNED_ACTIONS);
                SpannableStringBuilder text = ScreenUtils.formatMarkup(aligned);
                items.add(new TextItem(text));
                break;
            case REVERSED:
                items.add(new EditorRowItem(R.string.card_text_reverse_keywords));
                String reversedKeywords = card.getText(CardTextKind.REVERSE_KEYWORDS);
                items.add(new TextItem(reversedKeywords));
                items.add(new SpacerItem(2));
                items.add(new EditorRowItem(R.string.card_text_interpretation_reversed));
                String reversedInterpretation = card.getText(CardTextKind.INTERPRETATION_REVERSE);
                items.add(new TextItem(reversedInterpretation));
                break;
            // Lead page for a reversed card. It opens the same way as GENERAL, then shows the
            // reversed keywords and interpretation; the upright texts move to the UPRIGHT page.
            case REVERSED_CARD:
                items.add(buildHeader());

                if (readingPosition != null) {
                    if (readingPosition.reading.isSpecialSpread()) {
                        String readingDate = readingPosition.reading.getDateString();
                        items.add(new EditorRowItem(readingDate));
                        items.add(new TextItem(card.getText(CardTextKind.DAYCARD)));
                    } else if (!readingPosition.reading.isSingleCard()) {
                        items.add(new EditorRowItem(readingPosition.position.name));
                        items.add(new TextItem(readingPosition.position.label));
                    }
                }

                items.add(new EditorRowItem(R.string.card_text_reverse_keywords));
                String revKeywords = card.getText(CardTextKind.REVERSE_KEYWORDS);
                items.add(new TextItem(revKeywords));
                items.add(new SpacerItem(2));
                items.add(new EditorRowItem(R.string.card_text_interpretation_reversed));
                String revInterpretation = card.getText(CardTextKind.INTERPRETATION_REVERSE);
                items.add(new TextItem(revInterpretation));
                break;
            // Upright texts without picture or reading context, shown third when the card is
            // reversed.
            case UPRIGHT:
                items.add(new EditorRowItem(R.string.card_text_keywords));
                String uprightKeywords = card.getText(CardTextKind.KEYWORDS);
                items.add(new TextItem(uprightKeywords));
                items.add(new SpacerItem(2));
                items.add(new EditorRowItem(R.string.card_text_interpretation));
                String uprightInterpretation = card.getText(CardTextKind.INTERPRETATION);
                items.add(new TextItem(uprightInterpretation));
                break;
            // Shown only when the Waite preference is on; it holds the upright and reversed Waite
            // texts together.
            case WAITE:
                String waiteInterpretation = card.getText(CardTextKind.WAITE);
                items.add(new EditorRowItem(R.string.card_text_interpretation));
                items.add(new TextItem(waiteInterpretation));
                items.add(new SpacerItem(2));

                String waiteReversed = card.getText(CardTextKind.WAITE_REVERSED);
                items.add(new EditorRowItem(R.string.card_text_waite_reversed));
                items.add(new TextItem(waiteReversed));
                break;
        }
        return items;
    }

    /**
     * Finds the card picture by its drawable name at run time; Resources.getIdentifier gives 0
     * when no drawable has that name.
     */
    public final ImageItem buildHeader() {
        // Add lead card image
        String filename = card.getDrawableName();
        final int resourceId = getResources().getIdentifier(filename, "drawable", getContext().getPackageName());
        final int cardHeight = 392;
        final int cardWidth = 226;
        // Scales the base size to 80 percent and drops the fraction, so 392 becomes 313 and 226
        // becomes 180. Only the padding goes through dpToPx, which turns 5 dp into pixels for this
        // screen.
        final int cardHeightPx = (int)(cardHeight * 0.8f);
        final int cardWidthPx = (int)(cardWidth * 0.8f);
        final int padding = ScreenUtils.dpToPx(getResources(), 5);
        ImageItem header = new ImageItem(resourceId, cardWidthPx, cardHeightPx, padding, padding);
        if (readingPosition != null) {
            // Without a reading position, flipped keeps its default.
            header.flipped = readingPosition.reversed;
        }
        return header;
    }

}
