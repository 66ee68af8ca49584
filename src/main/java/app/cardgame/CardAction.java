/*
 * Names the card sounds that FeedbackManager keys its sound map by.
 */
package app.cardgame;

public enum CardAction
{
    SHUFFLE,
    DEAL,
    LAYOUT,
    SINGLE;
}
