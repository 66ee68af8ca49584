/*
 * Builds seed content from in-code string tables and inserts it through the database helper in a
 * fixed order. populate is the entry point. It creates the association types, then their
 * associations, keeps both in arrays, and links each card to them by array index before the card
 * is inserted. Card names, sections and ranks are computed from each card's index rather than
 * stored, so the tables must stay in their documented order. Spreads come from a CSV resource that
 * resolves packages through the app repository, so packages are inserted and reloaded first;
 * positions and book pages follow.
 */
package app.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;

import com.hemisphere3.tarot.R;

import java.util.ArrayList;

import app.style.Arcana;
import app.style.Association;
import app.style.CardTextKind;
import app.style.Spread;
import app.style.SpreadCategory;
import app.style.AssociationType;
import app.style.SpreadPosition;
import app.style.TarotCard;
import app.style.TarotDatabaseHelper;

import tarot.TarotApp;

/**
 * Writes the reference data (association types, associations, the 78 cards with their meanings,
 * spread packages, spreads with their positions and the book pages) into freshly created base
 * tables. Called by TarotDatabaseHelper.onCreate and onUpgrade inside their transaction, so any
 * exception thrown here rolls the whole seed back.
 *
 * Card ids run 1-78: majors 1-22, wands 23-36, cups 37-50, swords 51-64, pentacles 65-78.
 */
public final class SeedData {

	/**
	 * Holds only static tables and helpers, so it is never instantiated; populate is the only
	 * public method and drives every insert.
	 */
	private SeedData() {
	}

	// Association type rows: lookup, title, columns, useTheme, resource (type icon), description.
	// The lookup and each association lookup build the association drawable name
	// "<type lookup>_<association lookup>" with spaces removed, so both must stay lowercase.
	private static final String[][] ASSOCIATION_TYPES = {
		{ "arcana", "Arcana and Suits", "3", "true", "type_arcana",
			"The deck divides into the Major Arcana and four suits. Each group has a character of its own." },
		{ "element", "Elements", "2", "true", "type_element",
			"Each suit is tied to one of the four classical elements, which colours the meaning of its cards." },
		{ "rank", "Numbers and Court", "4", "false", "type_rank",
			"Cards that share a number or a court rank carry a common theme across all four suits." },
	};

	// Index 0 is the Major Arcana, 1-4 the suits in Arcana.sectionId order. CardClickListener looks
	// these lookups up by Arcana.label, so they must match it exactly.
	private static final String[][] ARCANA = {
		{ "major arcana", "Major Arcana",
			"Twenty-two cards that trace the great themes and turning points of a life, from the first step of the Fool to the completion of the World." },
		{ "wands", "Wands",
			"The suit of energy, ambition and creative drive. Wands speak of plans, passion and action." },
		{ "cups", "Cups",
			"The suit of feelings, love and relationships. Cups speak of the heart, intuition and emotional life." },
		{ "swords", "Swords",
			"The suit of the mind. Swords speak of thought, truth, conflict and the words we choose." },
		{ "pentacles", "Pentacles",
			"The suit of the material world. Pentacles speak of work, money, health and the things we build." },
	};

	// One element per suit, in suit order.
	private static final String[][] ELEMENTS = {
		{ "fire", "Fire", "Warm, active and eager. Fire belongs to the Wands and stands for will, courage and inspiration." },
		{ "water", "Water", "Flowing and receptive. Water belongs to the Cups and stands for emotion, empathy and dreams." },
		{ "air", "Air", "Quick and restless. Air belongs to the Swords and stands for intellect, speech and decisions." },
		{ "earth", "Earth", "Solid and patient. Earth belongs to the Pentacles and stands for the body, resources and steady growth." },
	};

	// One rank per position within a suit (Ace first, King last).
	private static final String[][] RANKS = {
		{ "ace", "Aces", "The root of each suit: a fresh start and pure potential." },
		{ "two", "Twos", "Pairs, balance and the first real choice." },
		{ "three", "Threes", "Growth, cooperation and the first visible results." },
		{ "four", "Fours", "Stability, structure and a pause to consolidate." },
		{ "five", "Fives", "Disruption, challenge and unwelcome change." },
		{ "six", "Sixes", "Harmony restored, give and take, a way through." },
		{ "seven", "Sevens", "Assessment, doubt and being put to the test." },
		{ "eight", "Eights", "Movement, effort and growing mastery." },
		{ "nine", "Nines", "Nearly complete: intensity and fruition." },
		{ "ten", "Tens", "The end of a cycle, with its fullness or its excess." },
		{ "page", "Pages", "Students and messengers: curiosity and fresh beginnings in the suit." },
		{ "knight", "Knights", "Seekers in motion who carry the suit's energy into action." },
		{ "queen", "Queens", "The suit's energy understood from within and shared with care." },
		{ "king", "Kings", "Mastery of the suit, expressed outwardly through leadership." },
	};

	/**
	 * Read at the 0-based card index for the first 22 cards only, so entry i must name the card
	 * whose TEXTS and MORE_TEXTS rows share that index. For example, index 12 gives The Hanged
	 * Man, id 13, matching the TEXTS row labelled 13. Suit cards never read this array.
	 */
	private static final String[] MAJOR_NAMES = {
		"The Fool", "The Magician", "The High Priestess", "The Empress", "The Emperor", "The Hierophant",
		"The Lovers", "The Chariot", "Strength", "The Hermit", "Wheel of Fortune", "Justice",
		"The Hanged Man", "Death", "Temperance", "The Devil", "The Tower", "The Star", "The Moon",
		"The Sun", "Judgement", "The World",
	};

	/**
	 * Read at section - 1 to build suit card names, so its order must follow sections 1 to 4,
	 * which also pick ARCANA rows 1-4 and ELEMENTS rows 0-3. Example: card index 40 has section 1
	 * + 18 / 14 = 2, so the suit is SUIT_NAMES[1], Cups, and rank 18 % 14 = 4 makes it the Five of
	 * Cups, id 41.
	 */
	private static final String[] SUIT_NAMES = { "Wands", "Cups", "Swords", "Pentacles" };

	/**
	 * Read at (index - 22) % 14, in the same Ace-to-King order as RANKS, so a suit card's name and
	 * its rank association come from one rank number. Example: index 35 gives 13, King, so id 36
	 * is the King of Wands; index 36 gives 14 % 14 = 0 and starts the Cups with an Ace.
	 */
	private static final String[] RANK_NAMES = {
		"Ace", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight", "Nine", "Ten",
		"Page", "Knight", "Queen", "King",
	};

	// Per card, in id order: keywords, reverse_keywords, interpretation, interpretation_reversed,
	// daycard.
	private static final String[][] TEXTS = {
		// 1 The Fool
		{ "Beginnings, spontaneity, trust, a leap into the unknown", "Recklessness, hesitation, poor timing, naivety",
			"A fresh start is close, and it asks you to step forward with curiosity rather than a fixed plan.",
			"You may be rushing in without looking, or holding back from a change you already know you want.",
			"Say yes to one small thing you would normally talk yourself out of." },
		// 2 The Magician
		{ "Skill, willpower, focus, resourcefulness", "Scattered effort, manipulation, untapped talent",
			"You already hold the tools you need; what matters now is directing them with clear intent.",
			"Energy is leaking in too many directions, or someone is using clever words to steer you.",
			"Pick one goal and put every tool you have toward it today." },
		// 3 The High Priestess
		{ "Intuition, inner knowing, mystery, patience", "Ignored instincts, secrets, surface judgements",
			"The answer is not on the surface; quiet observation and your inner voice will show more than argument.",
			"You may be drowning out your intuition with noise, or something hidden is shaping the situation.",
			"Listen more than you speak and notice what your gut tells you." },
		// 4 The Empress
		{ "Abundance, nurture, creativity, comfort", "Neglect, smothering, creative block, dependence",
			"Growth comes through care: tend what you love, enjoy your senses and let things ripen at their own pace.",
			"Either you are giving so much that you are running dry, or you are not looking after yourself at all.",
			"Do something kind for your body and let yourself enjoy it." },
		// 5 The Emperor
		{ "Structure, authority, order, protection", "Rigidity, control, stubbornness, weak boundaries",
			"Steady structure and clear rules will serve you now; take responsibility and lead calmly.",
			"Control has become rigid or heavy-handed, or order is missing where some is needed.",
			"Put one part of your life in order and keep to the plan." },
		// 6 The Hierophant
		{ "Tradition, learning, shared values, guidance", "Rebellion, dogma, questioning the rules",
			"Established paths, teachers and communities have something to offer; there is wisdom in what has been tested.",
			"You may feel boxed in by convention, or be ready to find your own way instead of the accepted one.",
			"Ask someone with experience for advice, or learn from a trusted source." },
		// 7 The Lovers
		{ "Union, choice, harmony, values", "Disharmony, imbalance, an avoided decision",
			"A meaningful bond or an important choice is at hand; let your deepest values decide.",
			"Something is out of balance in a relationship, or you are avoiding a choice that has to be made.",
			"Make today's choices from what truly matters to you." },
		// 8 The Chariot
		{ "Determination, drive, victory, self-discipline", "Loss of direction, aggression, stalled progress",
			"Progress comes through focus and willpower; hold opposing forces together and keep moving.",
			"You may be pulled in two directions, or pushing so hard that control slips away.",
			"Set a clear direction and do not let distractions steer you." },
		// 9 Strength
		{ "Courage, patience, gentle power, compassion", "Self-doubt, frustration, raw impulse",
			"Real strength here is quiet: calm persistence and kindness achieve more than force.",
			"Doubt or frayed nerves are getting the better of you; be patient with yourself first.",
			"Meet a difficult moment with calm rather than force." },
		// 10 The Hermit
		{ "Solitude, reflection, inner guidance, wisdom", "Isolation, loneliness, withdrawal",
			"Step back from the crowd for a while; time alone will light the way forward.",
			"Healthy solitude may have turned into isolation, or you are avoiding the reflection you need.",
			"Take a quiet hour for yourself and think things through." },
		// 11 Wheel of Fortune
		{ "Cycles, change, luck, turning points", "Resistance to change, setbacks, bad timing",
			"Circumstances are shifting; go with the turn of events and look for the opportunity in it.",
			"A downturn or delay may feel unfair, but clinging to how things were only makes it harder.",
			"Expect the unexpected and stay flexible." },
		// 12 Justice
		{ "Fairness, truth, accountability, balance", "Unfairness, dishonesty, avoiding consequences",
			"Actions have consequences and the truth will count; deal honestly and weigh things carefully.",
			"Something is unfair or one-sided, or responsibility is being dodged.",
			"Be honest with yourself and fair with others." },
		// 13 The Hanged Man
		{ "Pause, surrender, new perspective, letting go", "Stalling, needless sacrifice, indecision",
			"Nothing will move by pushing; pause, let go and look at the situation from a new angle.",
			"You may be stuck in waiting, or making sacrifices that lead nowhere.",
			"Turn a problem upside down; the answer may lie in the reversal." },
		// 14 Death
		{ "Endings, transformation, transition, release", "Resistance to endings, stagnation, fear of change",
			"A chapter is closing so that a new one can begin; let go of what has run its course.",
			"Holding on to something that has already ended keeps you from moving forward.",
			"Clear out one thing you no longer need." },
		// 15 Temperance
		{ "Balance, moderation, patience, blending", "Excess, imbalance, haste",
			"Mix the right measures with patience; a middle way works better than extremes.",
			"Something is being overdone or rushed, and balance needs to be restored.",
			"Choose moderation in everything today." },
		// 16 The Devil
		{ "Attachment, temptation, habit, materialism", "Release, breaking free, reclaiming power",
			"A habit, desire or dependency has more hold on you than it should; seeing the chain is the first step to loosening it.",
			"You are starting to recognise what binds you and to work yourself free of it.",
			"Notice one habit that controls you and skip it once." },
		// 17 The Tower
		{ "Upheaval, sudden change, revelation, collapse", "Averted disaster, delayed change, fear of upheaval",
			"Something built on weak foundations is coming down; the shock clears the ground for something truer.",
			"You may be resisting a change that is needed, or only narrowly escaping a shake-up.",
			"If plans fall apart today, look at what the gap reveals." },
		// 18 The Star
		{ "Hope, renewal, inspiration, calm", "Discouragement, lost faith, disconnection",
			"After difficulty comes healing; trust that things can improve and let hope guide you.",
			"Hope has worn thin; reconnect with whatever once inspired you.",
			"Do one thing that restores your faith in the future." },
		// 19 The Moon
		{ "Illusion, uncertainty, dreams, the subconscious", "Clarity returning, released fears, confusion lifting",
			"Things are not as they appear; move carefully and let dreams and feelings show what is hidden.",
			"Confusion is beginning to clear and old fears are losing their grip.",
			"Do not take appearances at face value today." },
		// 20 The Sun
		{ "Joy, success, vitality, clarity", "Temporary gloom, overconfidence, delayed success",
			"Warmth, success and openness surround you; enjoy them and share them.",
			"The light is still there, only dimmed by doubt or a passing setback.",
			"Let yourself be cheerful and share your good mood." },
		// 21 Judgement
		{ "Awakening, reckoning, renewal, a calling", "Self-criticism, doubt, ignoring the call",
			"It is time to review the past honestly, learn from it and rise to a new stage of life.",
			"Harsh self-judgement or fear is keeping you from answering a call you can clearly hear.",
			"Forgive yourself one old mistake and move on." },
		// 22 The World
		{ "Completion, fulfilment, wholeness, travel", "Loose ends, unfinished business, delays",
			"A cycle is complete, and you can enjoy what you have achieved before the next journey begins.",
			"Something is not quite finished; tie up the last loose ends before moving on.",
			"Finish something you started and celebrate it." },

		// 23 Ace of Wands
		{ "Inspiration, new energy, creative spark, potential", "Delays, lack of motivation, false starts",
			"A new idea or burst of enthusiasm is arriving; act on it while the spark is fresh.",
			"The spark is there, but doubt, distraction or bad timing stops it from catching.",
			"Start the project you keep thinking about." },
		// 24 Two of Wands
		{ "Planning, decisions, looking ahead, boldness", "Fear of the unknown, playing safe, poor planning",
			"You have a vision and must decide whether to stay where it is safe or go out and pursue it.",
			"Fear of leaving familiar ground is holding your plans back.",
			"Map out your next big step." },
		// 25 Three of Wands
		{ "Expansion, foresight, progress, waiting for returns", "Obstacles, delays, short-sightedness",
			"Your efforts are starting to pay off and wider horizons are opening.",
			"Plans are stalling, perhaps because the view was too narrow or the ground was not prepared.",
			"Look further ahead than usual." },
		// 26 Four of Wands
		{ "Celebration, home, harmony, milestones", "Tension at home, cancelled plans, instability",
			"A happy milestone brings people together; enjoy the stability you have built.",
			"A celebration, or the feeling of being at home, is unsettled for now.",
			"Celebrate a small success with people you like." },
		// 27 Five of Wands
		{ "Competition, conflict, rivalry, friction", "Avoiding conflict, truce, inner struggle",
			"Many voices compete at once; the friction can sharpen you as long as it stays fair.",
			"Conflict is winding down, or being avoided when it should be settled.",
			"Turn competition into a friendly challenge." },
		// 28 Six of Wands
		{ "Victory, recognition, confidence, success", "Ego, lack of recognition, a fall from grace",
			"Your efforts are noticed and you earn public success; carry it with grace.",
			"Recognition is slow to come, or pride is running ahead of results.",
			"Accept praise without playing it down." },
		// 29 Seven of Wands
		{ "Standing your ground, defence, perseverance", "Overwhelm, giving up, defensiveness",
			"You are being challenged, but you hold the higher ground; stand firm for what you believe.",
			"You feel worn down by opposition and may be tempted to give in.",
			"Defend one thing that matters to you." },
		// 30 Eight of Wands
		{ "Speed, movement, swift news, momentum", "Delays, frustration, scattered energy",
			"Things move quickly now; messages arrive and plans get under way.",
			"Momentum is blocked, or rushing off in the wrong direction.",
			"Act quickly on news or opportunities." },
		// 31 Nine of Wands
		{ "Resilience, persistence, a last stand, caution", "Exhaustion, suspicion, stubbornness",
			"You are tired but nearly there; one more effort will see you through.",
			"Weariness is turning into suspicion or a refusal to accept help.",
			"Keep going; the finish line is close." },
		// 32 Ten of Wands
		{ "Burden, responsibility, hard work, overload", "Delegating, release, burnout",
			"You are carrying too much; success has brought weight that needs to be shared or set down.",
			"Either you are finally putting down what is too heavy, or you are close to burning out.",
			"Hand one task to someone else." },
		// 33 Page of Wands
		{ "Enthusiasm, exploration, curiosity, new ideas", "Impatience, lack of direction, half-finished plans",
			"A curious, eager energy invites you to explore a new interest or follow up a message.",
			"Excitement fades quickly or scatters before anything gets done.",
			"Try something new just to see what happens." },
		// 34 Knight of Wands
		{ "Adventure, action, passion, impulsiveness", "Haste, recklessness, frustration",
			"Bold action and enthusiasm carry things forward, perhaps faster than planned.",
			"Impatience leads to careless moves, or the energy burns out too soon.",
			"Go after what you want, but look before you jump." },
		// 35 Queen of Wands
		{ "Confidence, warmth, determination, charisma", "Jealousy, insecurity, demanding behaviour",
			"Self-assured and warm, this energy inspires others and gets things done.",
			"Confidence wobbles and may show itself as jealousy or a need for attention.",
			"Be confident and let your warmth show." },
		// 36 King of Wands
		{ "Vision, leadership, enterprise, honour", "Impulsiveness, arrogance, unrealistic expectations",
			"A natural leader with a bold vision takes charge and inspires others to follow.",
			"Leadership turns domineering, or big ideas lack the patience to be realised.",
			"Take the lead on something you believe in." },

		// 37 Ace of Cups
		{ "New feelings, love, compassion, emotional opening", "Blocked emotions, emptiness, repressed feelings",
			"Your heart is opening to a new bond, a new feeling or a gift of kindness.",
			"Feelings are held back, or poured out where they are not received.",
			"Let yourself feel fully and show affection." },
		// 38 Two of Cups
		{ "Partnership, mutual attraction, connection, unity", "Imbalance, broken communication, separation",
			"A mutual connection is growing between two people, built on respect and care.",
			"A relationship has lost its balance or its lines of communication.",
			"Reach out to someone you care about." },
		// 39 Three of Cups
		{ "Friendship, celebration, community, joy", "Overindulgence, gossip, feeling left out",
			"Friends and shared joys lift the mood; this is a time to gather and celebrate.",
			"Social life turns sour through gossip or excess, or you feel left out.",
			"Spend time with friends." },
		// 40 Four of Cups
		{ "Apathy, contemplation, discontent, reappraisal", "New interest, acceptance, moving on",
			"Boredom or discontent makes it hard to see what is being offered to you.",
			"You are coming out of a withdrawn mood and noticing new possibilities.",
			"Look again at an offer you dismissed." },
		// 41 Five of Cups
		{ "Loss, regret, grief, disappointment", "Acceptance, healing, moving forward",
			"Something has been lost and sorrow is natural, but not everything is gone.",
			"The worst of the grief is passing and you can turn toward what remains.",
			"Notice what is still standing after a disappointment." },
		// 42 Six of Cups
		{ "Nostalgia, memories, innocence, kindness", "Living in the past, rose-tinted memories, moving on",
			"Happy memories or an old friend bring comfort and simple kindness.",
			"Looking back too much keeps you from living in the present.",
			"Do something kind with no expectation in return." },
		// 43 Seven of Cups
		{ "Choices, daydreams, illusion, wishful thinking", "Clarity, decisiveness, a reality check",
			"Many tempting options appear, but not all of them are real; look closely before choosing.",
			"Fantasy is giving way to a clear and realistic choice.",
			"Pick one realistic option and act on it." },
		// 44 Eight of Cups
		{ "Walking away, seeking more, disillusion, withdrawal", "Fear of leaving, stagnation, aimless drifting",
			"You are ready to leave something that no longer fulfils you and look for deeper meaning.",
			"You know it is time to go but are afraid to leave, or you keep drifting back and forth.",
			"Let go of something that no longer satisfies you." },
		// 45 Nine of Cups
		{ "Contentment, satisfaction, wishes granted, comfort", "Smugness, dissatisfaction, shallow pleasure",
			"A wish is coming true and emotional contentment is within reach.",
			"Getting what you wanted has not brought the satisfaction you expected.",
			"Enjoy what you have, and make a wish." },
		// 46 Ten of Cups
		{ "Happiness, harmony, family, emotional fulfilment", "Broken harmony, family tension, clashing values",
			"Lasting happiness grows from loving relationships and a shared home.",
			"Family or close relationships are strained and need attention.",
			"Make time for the people who feel like home." },
		// 47 Page of Cups
		{ "Imagination, sensitivity, a kind message, intuition", "Emotional immaturity, moodiness, blocked creativity",
			"A gentle surprise or an intuitive idea invites you to follow your feelings with an open heart.",
			"Moods swing easily, or an imaginative idea stays a daydream.",
			"Follow a playful creative impulse." },
		// 48 Knight of Cups
		{ "Romance, charm, idealism, following the heart", "Moodiness, unrealistic hopes, disappointment",
			"An offer or a romantic gesture arrives, led more by the heart than by reason.",
			"Idealism runs ahead of reality, and promises may not be kept.",
			"Follow your heart but keep your feet on the ground." },
		// 49 Queen of Cups
		{ "Compassion, empathy, emotional security, intuition", "Emotional overwhelm, codependence, insecurity",
			"A caring and intuitive presence understands feelings deeply and offers comfort.",
			"Absorbing everyone else's feelings leaves little room for your own.",
			"Listen with compassion, including to yourself." },
		// 50 King of Cups
		{ "Emotional balance, diplomacy, calm, generosity", "Moodiness, manipulation, emotional coldness",
			"Calm emotional maturity lets you stay kind and steady even under pressure.",
			"Feelings are being suppressed, or used to control others.",
			"Stay calm and kind when others are not." },

		// 51 Ace of Swords
		{ "Clarity, breakthrough, truth, a sharp mind", "Confusion, misinformation, clouded judgement",
			"A moment of clear insight cuts through confusion and reveals the truth.",
			"Thinking is muddled or the facts are incomplete; wait before deciding.",
			"Speak plainly and think clearly." },
		// 52 Two of Swords
		{ "Indecision, stalemate, a difficult choice, avoidance", "Information overload, confusion, a decision made",
			"You are stuck between two options and avoiding the facts that would help you choose.",
			"The stalemate is breaking, for better or worse, as hidden information comes out.",
			"Take off the blindfold and look at the facts." },
		// 53 Three of Swords
		{ "Heartbreak, sorrow, painful truth, grief", "Recovery, forgiveness, releasing pain",
			"A painful truth or loss hurts, and it needs to be acknowledged before it can heal.",
			"You are beginning to recover from a hurt and to let the pain go.",
			"Allow yourself to feel what hurts without judging it." },
		// 54 Four of Swords
		{ "Rest, recovery, contemplation, retreat", "Restlessness, burnout, returning to action",
			"Rest is needed now; withdraw for a while to recover your strength.",
			"You are either pushing on without rest or ready to return after a break.",
			"Take a real break." },
		// 55 Five of Swords
		{ "Conflict, hollow victory, tension, defeat", "Reconciliation, making amends, moving on",
			"A win at any cost leaves bitterness behind; ask whether the fight is worth it.",
			"The fight is over and there is room to make peace.",
			"Choose your battles wisely." },
		// 56 Six of Swords
		{ "Transition, moving on, calmer waters, travel", "Resistance to change, unfinished business, returning trouble",
			"You are leaving troubles behind and moving toward something calmer.",
			"Moving on is hard because old issues keep coming back.",
			"Take a step away from a difficult situation." },
		// 57 Seven of Swords
		{ "Strategy, stealth, deception, going it alone", "Confession, conscience, getting caught",
			"Someone may be acting behind the scenes; use strategy, but check your own honesty too.",
			"Secrets come to light, or a conscience demands honesty.",
			"Think strategically but stay honest." },
		// 58 Eight of Swords
		{ "Feeling trapped, limiting beliefs, restriction", "Release, new perspective, freedom",
			"You feel stuck, but the bonds are looser than they look; your own thoughts are holding you.",
			"You are seeing a way out and freeing yourself from limiting thoughts.",
			"Question one belief that holds you back." },
		// 59 Nine of Swords
		{ "Anxiety, worry, sleepless nights, fear", "Hope, reaching out, fears easing",
			"Worry is at its peak, and it is usually larger in the mind than in reality.",
			"Anxiety is lifting as you share your worries or see them more clearly.",
			"Write down your worries and check which ones are real." },
		// 60 Ten of Swords
		{ "Painful ending, rock bottom, exhaustion, betrayal", "Recovery, survival, the worst is over",
			"Something has reached its painful end; the only way from here is up.",
			"You are getting back on your feet after hitting the bottom.",
			"Accept an ending so that recovery can begin." },
		// 61 Page of Swords
		{ "Curiosity, new ideas, vigilance, questions", "Gossip, hasty words, scattered thinking",
			"A sharp and curious mind looks for information and asks the right questions.",
			"Words run ahead of thought and cause trouble, or curiosity turns into prying.",
			"Ask questions and learn something new." },
		// 62 Knight of Swords
		{ "Ambition, fast thinking, directness, drive", "Recklessness, tactlessness, rushing",
			"Swift and determined action pushes through obstacles toward a goal.",
			"Charging ahead without thinking leaves people hurt or plans in pieces.",
			"Act decisively, but mind your words." },
		// 63 Queen of Swords
		{ "Independence, clear judgement, honesty, perception", "Coldness, bitterness, harsh words",
			"A clear, honest mind sees through pretence and speaks the truth with fairness.",
			"Clarity has hardened into coldness or a sharp tongue.",
			"Set a clear boundary, kindly." },
		// 64 King of Swords
		{ "Intellect, authority, truth, fair judgement", "Misused power, manipulation, cold logic",
			"Clear thinking and principled authority lead to fair and rational decisions.",
			"Intelligence is used to control, or logic leaves no room for compassion.",
			"Decide with your head and stay fair." },

		// 65 Ace of Pentacles
		{ "Opportunity, prosperity, a new venture, stability", "Missed opportunity, poor planning, shaky finances",
			"A practical opportunity appears, such as new work, new income or a solid foundation.",
			"A chance could slip away if it is not grounded in a realistic plan.",
			"Plant a seed for your future, however small." },
		// 66 Two of Pentacles
		{ "Balance, juggling, adaptability, priorities", "Overcommitment, disorganisation, financial strain",
			"You are juggling several demands and managing, as long as you stay flexible.",
			"Too many commitments are knocking you off balance.",
			"Sort your priorities and drop one ball on purpose." },
		// 67 Three of Pentacles
		{ "Teamwork, skill, collaboration, craftsmanship", "Poor teamwork, lack of effort, misalignment",
			"Good work comes from combining skills and respecting each person's contribution.",
			"A team is not pulling together, or quality suffers from lack of care.",
			"Work with others and value their skills." },
		// 68 Four of Pentacles
		{ "Security, saving, control, holding on", "Greed, letting go, financial insecurity",
			"You are guarding what you have; security is good, but holding too tight can block growth.",
			"Either you are loosening your grip, or you worry too much about losing what you have.",
			"Check whether you are holding on too tightly." },
		// 69 Five of Pentacles
		{ "Hardship, loss, insecurity, feeling left out", "Recovery, help arriving, improvement",
			"Times are hard and you may feel left out in the cold, but help is closer than it seems.",
			"The hardest times are easing and support is becoming available.",
			"Accept help if it is offered." },
		// 70 Six of Pentacles
		{ "Generosity, giving and receiving, charity, sharing", "Strings attached, debt, one-sided giving",
			"Resources flow both ways; share what you can and accept support when you need it.",
			"Giving has become unbalanced, or it comes with conditions.",
			"Give something freely." },
		// 71 Seven of Pentacles
		{ "Patience, long-term view, assessment, investment", "Impatience, wasted effort, poor returns",
			"Growth takes time; step back and assess whether your investment is paying off.",
			"Frustration sets in because results are slow or effort went to the wrong place.",
			"Review your progress before pushing on." },
		// 72 Eight of Pentacles
		{ "Diligence, mastery, skill building, dedication", "Perfectionism, lack of focus, repetitive work",
			"Steady practice and attention to detail are building real skill.",
			"Work has turned into a grind, or perfectionism stops anything from being finished.",
			"Give your full attention to one task." },
		// 73 Nine of Pentacles
		{ "Independence, self-sufficiency, comfort, reward", "Overwork, financial dependence, hollow success",
			"Your effort has brought comfort and independence; enjoy what you have earned.",
			"Success may depend too much on others, or look better than it feels.",
			"Treat yourself to something you have earned." },
		// 74 Ten of Pentacles
		{ "Wealth, legacy, family, long-term security", "Family disputes, financial loss, unstable foundations",
			"Lasting security and shared wealth support the generations to come.",
			"Money or inheritance causes tension, or foundations are less solid than they seemed.",
			"Think about what you want to build to last." },
		// 75 Page of Pentacles
		{ "Study, ambition, new skills, diligence", "Procrastination, lack of progress, missed lessons",
			"A new course of study or a practical plan begins with steady enthusiasm.",
			"Good intentions stay on paper because of procrastination or lack of focus.",
			"Learn a practical skill." },
		// 76 Knight of Pentacles
		{ "Reliability, routine, hard work, patience", "Boredom, stagnation, laziness",
			"Slow and steady work gets the job done; reliability is your strength now.",
			"Routine has become a rut, or careful progress has stalled.",
			"Stick to your routine and finish what you start." },
		// 77 Queen of Pentacles
		{ "Nurturing, practicality, security, resourcefulness", "Self-neglect, work and home out of balance, worry",
			"A warm and practical presence creates comfort and makes resources go far.",
			"Caring for everything else has come at the cost of your own wellbeing.",
			"Make your surroundings comfortable." },
		// 78 King of Pentacles
		{ "Abundance, security, leadership, discipline", "Greed, stubbornness, obsession with status",
			"Steady leadership and sound judgement build lasting success and security.",
			"Wealth or status has become the only measure, making you rigid or possessive.",
			"Make a sound decision about money or work." },
	};

	// Per card, in id order: affirmation, indicate ("[word]" is shown bold), personality,
	// aligned_actions (simple HTML), waite, waite_reversed.
	private static final String[][] MORE_TEXTS = {
		// 1 The Fool
		{ "I step into the unknown with trust and curiosity.", "This card may indicate [new beginnings], an [unplanned journey] or a [leap of faith].",
			"A free spirit who is open, playful and willing to try anything once, sometimes without looking first.",
			"<b>Begin</b> something small without waiting for a perfect plan.<br>Say <i>yes</i> to one invitation you would normally refuse.",
			"The card signifies a beginning made in innocence; the seeker sets out trusting and unburdened, expecting the road to provide.",
			"Reversed, it warns of heedless conduct and poor judgement, or of a beginning put off out of needless fear." },
		// 2 The Magician
		{ "I have what I need to make my intentions real.", "This card may indicate [a new skill put to use], [a clear intention] or a moment to [take the initiative].",
			"A capable, quick-witted person who knows how to turn ideas into results and can persuade others to follow.",
			"<b>Choose</b> one goal and name it out loud.<br>Gather the tools you already have and <i>use</i> them today.",
			"The card denotes command of one's own powers; the one who draws it holds the means of success, provided the aim is true.",
			"Reversed, it points to talent left idle, a will divided against itself, or cleverness turned to trickery." },
		// 3 The High Priestess
		{ "I trust the quiet voice within me.", "This card may indicate [hidden knowledge], a [secret] that is being kept or a need to [trust your intuition].",
			"A reserved, perceptive person who keeps her own counsel and understands more than she says.",
			"<b>Sit</b> quietly for ten minutes before deciding.<br>Write down a dream or a hunch and <i>watch</i> whether it proves true.",
			"The card stands for what is known but not spoken: wisdom held in silence, stillness, and the counsel of the inner mind.",
			"Reversed, it shows the inner voice disregarded, understanding kept on the surface, or concealed matters working against the seeker." },
		// 4 The Empress
		{ "I nurture what I love and let it grow.", "This card may indicate [abundance], a [creative project] coming to life or even a [pregnancy or birth].",
			"A warm, generous and sensual person who creates comfort around her and loves to care for others.",
			"<b>Cook</b> a good meal or spend an hour in nature.<br>Give time to something you are <i>growing</i>, whether a plant, a project or a friendship.",
			"The card signifies plenty and growth; it speaks of the earth in its season, of comfort, and of labour that yields a rich harvest.",
			"Reversed, it denotes effort that bears nothing, care withheld or given to excess, and a household or venture left untended." },
		// 5 The Emperor
		{ "I create order and stand by my decisions.", "This card may indicate [authority], a [father figure] or the need to [set firm rules].",
			"A steady, protective and sometimes stern person who values order, responsibility and keeping his word.",
			"<b>Make</b> a plan for the week and keep to it.<br>Set one <i>clear boundary</i> and hold it calmly.",
			"The card represents rule and rightful power: a firm hand that governs, defends and brings stability to all it oversees.",
			"Reversed, authority becomes tyranny or fails altogether; it may signify stubborn control, or a want of the firmness the matter requires." },
		// 6 The Hierophant
		{ "I learn from those who came before me.", "This card may indicate a [teacher or mentor], a [formal ceremony] or joining an [established group].",
			"A traditional, principled person who respects institutions and enjoys passing on what he has learned.",
			"<b>Ask</b> a mentor for advice.<br>Take part in a <i>tradition</i> that means something to you.",
			"The card signifies instruction and the keeping of custom; it counsels reliance on proven teaching and the guidance of an elder.",
			"Reversed, it speaks of rules obeyed without understanding, or of a break with convention in search of one's own path." },
		// 7 The Lovers
		{ "I choose with my heart and my values.", "This card may indicate a [loving relationship], an [important choice] or a moment of [deep connection].",
			"An affectionate, loyal person who seeks harmony and takes relationships and promises seriously.",
			"<b>Tell</b> someone what they mean to you.<br>Before a big decision, write down the <i>values</i> it touches.",
			"The card denotes love and union, and with them a choice of consequence; the heart must be consulted and the decision made in good faith.",
			"Reversed, it portends discord between partners, a choice made in haste or avoided, and values set aside for convenience." },
		// 8 The Chariot
		{ "I steer my life with focus and resolve.", "This card may indicate a [hard-won victory], a [journey] or the need for [self-control].",
			"A driven, competitive person who keeps going when others stop and likes to be in control.",
			"<b>Set</b> a deadline and work toward it.<br>Name the two forces pulling at you and <i>decide</i> which way to go.",
			"The card signifies success won through mastery of oneself; opposing forces are held in check and the seeker advances by strength of will.",
			"Reversed, it shows the reins slipping: defeat through want of direction, or force applied without governance." },
		// 9 Strength
		{ "I meet challenges with calm and courage.", "This card may indicate [inner strength], [patience] with a hard situation or [taming] a fear or habit.",
			"A gentle but resilient person whose quiet confidence calms others and wins trust.",
			"<b>Breathe</b> slowly before you answer in a tense moment.<br>Be <i>patient</i> with someone who tests you.",
			"The card represents fortitude of spirit; wild passions are mastered not by violence but by gentleness and constancy.",
			"Reversed, it denotes a faint heart, doubt of one's own powers, or passion left unruled." },
		// 10 The Hermit
		{ "I find answers in quiet reflection.", "This card may indicate a [time alone], a [search for meaning] or a [wise guide].",
			"A thoughtful, introspective person who prefers depth to noise and has wisdom to share when asked.",
			"<b>Switch off</b> your phone for an evening.<br>Take a <i>walk alone</i> and think about one big question.",
			"The card signifies withdrawal for the sake of understanding; the seeker carries his own light and finds by it a way that others cannot show him.",
			"Reversed, it warns of solitude become isolation, counsel refused, or a retreat from life held too long." },
		// 11 Wheel of Fortune
		{ "I flow with change and trust the turning of life.", "This card may indicate a [turning point], a [stroke of luck] or a [change of circumstances].",
			"An adaptable person who takes life's ups and downs in stride and is ready for whatever comes next.",
			"<b>Say yes</b> to an unexpected opportunity.<br>Notice a <i>pattern</i> that keeps repeating in your life.",
			"The card denotes the turning of fate; circumstances change of their own accord, and the wise make ready for the new season.",
			"Reversed, it signifies misfortune or delay, and a vain struggle against a change that cannot be stayed." },
		// 12 Justice
		{ "I act with honesty and accept the results.", "This card may indicate a [fair outcome], a [legal matter] or the need to [take responsibility].",
			"A fair-minded, principled person who weighs all sides before deciding and does not bend the truth.",
			"<b>Put right</b> a mistake you have made.<br>Make a list of <i>pros and cons</i> before deciding.",
			"The card represents fairness and right judgement; what has been sown is weighed, and each receives according to his deeds.",
			"Reversed, it speaks of injustice, partiality or dishonesty, and of consequences that one seeks to evade." },
		// 13 The Hanged Man
		{ "I let go and see things in a new light.", "This card may indicate a [pause], a [new perspective] or a [sacrifice] made for something greater.",
			"A patient, unconventional person who is willing to wait and to see the world differently from others.",
			"<b>Wait</b> a day before acting on a problem.<br>Try to see the situation from <i>someone else's</i> point of view.",
			"The card signifies suspension and surrender; by yielding and waiting, the seeker gains an insight that striving could not win.",
			"Reversed, it points to fruitless delay, sacrifice without purpose, or a stubborn refusal to let go." },
		// 14 Death
		{ "I release what has ended and make room for the new.", "This card may indicate an [ending], a [major transformation] or the [close of a chapter].",
			"A person who faces change without flinching and helps others through hard transitions.",
			"<b>Clear out</b> a drawer, a habit or a commitment you have outgrown.<br>Mark an ending with a small <i>ritual</i>.",
			"The card seldom foretells bodily death but rather the passing of a state of things; what is old gives way so that renewal may follow.",
			"Reversed, it denotes change resisted and a life held still, an ending postponed that leaves the seeker in suspense." },
		// 15 Temperance
		{ "I find balance and take the middle way.", "This card may indicate [moderation], [healing] or a successful [blending] of people or ideas.",
			"A calm, patient person who mediates well and knows how to combine different elements into harmony.",
			"<b>Cut back</b> on one thing you overdo.<br>Bring two people or ideas together and look for the <i>common ground</i>.",
			"The card signifies measure and right proportion; the seeker tempers extremes and joins opposing elements with patience.",
			"Reversed, it warns of excess and discord, of haste, and of elements that will not mix." },
		// 16 The Devil
		{ "I am free to choose what holds me.", "This card may indicate an [unhealthy attachment], [temptation] or a feeling of being [trapped].",
			"An intense, ambitious person drawn to pleasure and power, who may struggle with habits or the wish to control.",
			"<b>Skip</b> one habit you feel controlled by, just for today.<br>Ask yourself <i>what you get</i> from something that harms you.",
			"The card represents servitude to the appetites and to material things; the chains are real, yet loose enough to be cast off.",
			"Reversed, it signifies release from a bondage long endured, or the first clear sight of what binds one." },
		// 17 The Tower
		{ "I trust that what falls away makes room for the truth.", "This card may indicate a [sudden upheaval], a [revelation] or the [collapse] of false plans.",
			"A person who breaks through pretence, sometimes disruptive, who often brings needed change.",
			"<b>Face</b> a truth you have been avoiding.<br>If something breaks, ask what it was <i>built on</i>.",
			"The card denotes sudden overthrow; structures raised on pride or falsehood are struck down, and what was hidden is laid bare.",
			"Reversed, it suggests a blow narrowly averted, or one only delayed because the needed change has been resisted." },
		// 18 The Star
		{ "I trust that healing and hope are on their way.", "This card may indicate [renewed hope], [healing] after difficulty or a [source of inspiration].",
			"A gentle, optimistic person who gives generously and helps others believe in better days.",
			"<b>Write down</b> three hopes for the coming year.<br>Spend a few minutes <i>looking at the sky</i> tonight.",
			"The card signifies hope and serene renewal; after the storm, grace is poured out freely and the seeker may look ahead with confidence.",
			"Reversed, it denotes hope dimmed, a loss of faith in oneself, and inspiration that fails to come." },
		// 19 The Moon
		{ "I move through uncertainty by trusting my inner sight.", "This card may indicate [confusion], [hidden fears] or [vivid dreams] that carry a message.",
			"An imaginative, sensitive person with a rich inner world, sometimes hard to read.",
			"<b>Keep</b> a dream diary for a week.<br>Hold off on signing anything until the <i>facts</i> are clear.",
			"The card represents the twilight of the mind, where illusions arise and the way is uncertain; caution and an attentive heart are required.",
			"Reversed, it shows illusions exposed and fears abating, though some confusion may linger for a while." },
		// 20 The Sun
		{ "I welcome joy and let myself shine.", "This card may indicate [success], [good health] or a time of [happiness and warmth].",
			"A cheerful, open-hearted person full of energy, who lights up a room and enjoys life.",
			"<b>Go outside</b> and enjoy the daylight.<br>Share some <i>good news</i> with someone.",
			"The card signifies joy, success and clear sight; all is illumined, and the seeker enjoys the fruits of a happy season.",
			"Reversed, the good fortune is dimmed rather than lost; success comes later or more modestly, and pride may cloud it." },
		// 21 Judgement
		{ "I answer the call to become who I am meant to be.", "This card may indicate a [reckoning], an [awakening] or an important [second chance].",
			"A reflective, decisive person who learns from the past and is not afraid of making a fresh start.",
			"<b>Review</b> the past year and list what you learned.<br>Give yourself a <i>second chance</i> at something you dropped.",
			"The card denotes awakening and the summons to rise; past deeds are reckoned up, and the seeker is called to a higher purpose.",
			"Reversed, it signifies a call ignored, judgement turned harshly upon oneself, or a reckoning put off." },
		// 22 The World
		{ "I celebrate how far I have come.", "This card may indicate [completion], a [long journey] or the [fulfilment] of a goal.",
			"A well-rounded, accomplished person who feels at home in the world and brings things to a successful close.",
			"<b>Celebrate</b> a goal you have reached.<br>Tie up one <i>loose end</i> before starting the next thing.",
			"The card signifies completion and reward; the work is whole, the journey accomplished, and the seeker stands at ease within the world.",
			"Reversed, it shows a matter not yet concluded, success within reach but delayed, or a failure to bring things to their close." },

		// 23 Ace of Wands
		{ "I act on the spark of inspiration.", "This card may indicate a [new idea], a [burst of energy] or the [start of a venture].",
			"An energetic, enthusiastic person full of ideas and eager to begin.",
			"<b>Write down</b> your newest idea before it fades.<br>Take the <i>first step</i> on it today.",
			"The card signifies the first stirring of creative power; an undertaking is born and ambition takes fire.",
			"Reversed, it signifies an undertaking that fails to start, a fire dampened by doubt, or energy spent to no purpose." },
		// 24 Two of Wands
		{ "I plan boldly and look beyond familiar ground.", "This card may indicate [future planning], a [decision to expand] or the wish to [travel].",
			"An ambitious, far-sighted person who has achieved something and wants more.",
			"<b>Write</b> a one-year plan.<br>Look into a <i>place or path</i> you have never tried.",
			"The card signifies power already won and the wish to extend it; the seeker stands between present security and wider ambition.",
			"Reversed, it speaks of fear of the unknown, plans left unmade, and ambition held back by caution." },
		// 25 Three of Wands
		{ "I trust that my efforts are coming back to me.", "This card may indicate [expansion], [foresight] or [waiting for results] from earlier work.",
			"A confident, forward-looking person who thinks in the long term and likes to explore.",
			"<b>Follow up</b> on something you set in motion.<br>Think about how your work could <i>reach further</i>.",
			"The card denotes efforts already launched and prospects widening; what was sent out is awaited, and its return promises gain.",
			"Reversed, it indicates hindrances, frustrated expectations, and plans that did not look far enough ahead." },
		// 26 Four of Wands
		{ "I celebrate the home and happiness I have built.", "This card may indicate a [celebration], a [homecoming] or a [milestone] such as a wedding.",
			"A hospitable, sociable person who loves to bring people together and create a welcoming home.",
			"<b>Invite</b> friends over for a meal.<br>Mark a <i>milestone</i>, however small.",
			"The card signifies rest after work and rejoicing in a secure home; a stage has been reached that deserves to be celebrated.",
			"Reversed, it may show unease in the home, a gathering postponed, or stability that feels less sure than before." },
		// 27 Five of Wands
		{ "I meet challenges with a fair and open mind.", "This card may indicate [competition], [disagreements] or a [clash of ideas].",
			"A competitive, energetic person who likes a challenge and enjoys testing their strength.",
			"<b>Let</b> everyone speak before you decide.<br>Turn a rivalry into a <i>friendly game</i>.",
			"The card denotes a contest of many wills, a struggle which may sharpen the seeker as much as it wearies him.",
			"Reversed, it signifies a quarrel avoided or settled, or a conflict driven inward." },
		// 28 Six of Wands
		{ "I accept my success with gratitude and grace.", "This card may indicate a [victory], [public recognition] or [good news] after effort.",
			"A confident, admired person who leads by example and enjoys being recognised.",
			"<b>Accept</b> a compliment without playing it down.<br>Publicly <i>thank</i> someone who helped you.",
			"The card signifies victory and honour; the seeker returns in triumph, and his labours are acknowledged by all.",
			"Reversed, it warns of acclaim that does not come, pride going before a fall, or reward withheld." },
		// 29 Seven of Wands
		{ "I stand firm for what I believe.", "This card may indicate [standing your ground], a [challenge to your position] or [perseverance] under pressure.",
			"A determined, principled person who will not back down easily and defends what matters.",
			"<b>Say no</b> to one demand that crosses your boundaries.<br>Write down what you are <i>defending</i> and why.",
			"The card signifies steadfast defence; the seeker is pressed from many sides, yet by holding firm may keep what is his.",
			"Reversed, it signifies weariness of the struggle, a position abandoned, or defence become needless hostility." },
		// 30 Eight of Wands
		{ "I move quickly when the moment is right.", "This card may indicate [fast progress], [news arriving] or [travel] at short notice.",
			"A quick, energetic person who thinks fast and dislikes waiting.",
			"<b>Answer</b> a message you have been putting off.<br>Act on a plan <i>today</i> rather than next week.",
			"The card signifies swiftness; affairs that were held back now advance quickly, and messages are on their way.",
			"Reversed, it points to delay, hurry in the wrong direction, or energy scattered before it reaches its mark." },
		// 31 Nine of Wands
		{ "I have the strength to see this through.", "This card may indicate [resilience], a [final push] or the need to [guard what you have].",
			"A tough, watchful person who has been through a lot and keeps going.",
			"<b>Rest</b> for a moment, then take one more step.<br><i>Accept help</i> from someone you trust.",
			"The card denotes endurance; the seeker, though tested and hurt, remains on guard and will hold out through the last trial.",
			"Reversed, it speaks of exhaustion, mistrust of all who approach, and obstinacy where caution was wanted." },
		// 32 Ten of Wands
		{ "I carry only what is mine to carry.", "This card may indicate [heavy responsibility], [overwork] or a [burden] close to being set down.",
			"A hard-working, dependable person who takes on too much and finds it hard to say no.",
			"<b>Delegate</b> one task this week.<br>Cross one <i>unnecessary</i> duty off your list.",
			"The card signifies a load of labour and duty grown too heavy, which must be carried to its end or laid down.",
			"Reversed, it denotes relief from a weight too great, or the collapse that follows when nothing is ever set aside." },
		// 33 Page of Wands
		{ "I follow my curiosity with enthusiasm.", "This card may indicate [exciting news], a [new interest] or a [spirit of adventure].",
			"A lively, curious young person full of energy and ideas but short on patience.",
			"<b>Try</b> a hobby you know nothing about.<br>Say <i>yes</i> to a small adventure.",
			"The card represents an eager youth who brings word of something new and longs to set out and explore.",
			"Reversed, it shows enthusiasm that does not last, unwelcome news, or a venture given up at the start." },
		// 34 Knight of Wands
		{ "I act with passion and courage.", "This card may indicate a [bold move], [sudden travel] or an [adventure] taken on impulse.",
			"A charming, daring and restless person who loves action and quickly loses interest in routine.",
			"<b>Go for</b> something you have hesitated about.<br>Check the <i>details</i> once before you leap.",
			"The card represents a spirited rider in haste toward new ground; it speaks of a change of place and of ventures taken up with ardour.",
			"Reversed, it denotes rashness, a journey cut short, or passion that burns out before its aim is reached." },
		// 35 Queen of Wands
		{ "I shine with confidence and warmth.", "This card may indicate [confidence], [social success] or a [warm, determined woman] in your life.",
			"A vibrant, self-assured and generous person who is independent and inspires those around her.",
			"<b>Speak up</b> in a meeting or conversation.<br>Encourage someone who needs a <i>boost</i>.",
			"The card represents a woman of spirit and warmth, capable in her affairs and gracious to those about her.",
			"Reversed, the same queen may turn jealous, domineering or unsure of herself, and her warmth may grow fickle." },
		// 36 King of Wands
		{ "I lead with vision and integrity.", "This card may indicate [leadership], an [entrepreneurial spirit] or a [visionary mentor].",
			"A charismatic, bold person who sees the big picture and inspires others to act on it.",
			"<b>Share</b> your vision with your team or family.<br>Take <i>responsibility</i> for a project from start to finish.",
			"The card signifies a man of vision and honour, a natural leader, ardent yet just in his dealings.",
			"Reversed, it denotes harshness and impatience, a leader who demands too much, or a vision that never becomes deed." },

		// 37 Ace of Cups
		{ "I open my heart to love and kindness.", "This card may indicate [new love], [emotional renewal] or a [gift of compassion].",
			"A loving, open-hearted person who feels deeply and gives freely.",
			"<b>Tell</b> someone you love them.<br>Do one kind thing for <i>yourself</i>.",
			"The card signifies the wellspring of love and gladness; the heart overflows, and affection and fellowship are offered.",
			"Reversed, it shows the heart closed or emptied, love unreturned, or feeling held back until it sours." },
		// 38 Two of Cups
		{ "I build relationships on respect and care.", "This card may indicate a [new partnership], a [romantic attraction] or a [reconciliation].",
			"A warm, cooperative person who values equality and closeness in relationships.",
			"<b>Plan</b> time together with a partner or friend.<br>Offer a <i>sincere apology</i> if one is due.",
			"The card denotes mutual affection and a pledge between two who meet as equals.",
			"Reversed, it signifies a bond strained or broken, misunderstanding between partners, or affection unequally given." },
		// 39 Three of Cups
		{ "I celebrate life with the people I love.", "This card may indicate a [celebration], a [reunion with friends] or [good news shared].",
			"A sociable, fun-loving person who values friendship and loves a good gathering.",
			"<b>Call</b> a friend you have not seen in a while.<br>Organise a small <i>get-together</i>.",
			"The card signifies rejoicing among companions; a good outcome is shared, and friendship is honoured with festivity.",
			"Reversed, it warns of too much indulgence, idle talk among friends, or fellowship turned to rivalry." },
		// 40 Four of Cups
		{ "I look up and notice what life is offering me.", "This card may indicate [boredom], a [missed opportunity] or a time of [reflection].",
			"A thoughtful but sometimes withdrawn person who needs time alone to sort out feelings.",
			"<b>List</b> three good things in your life right now.<br>Reconsider an <i>offer</i> you turned down.",
			"The card signifies discontent and inward withdrawal; the seeker is dissatisfied with his lot and fails to notice what is held out to him.",
			"Reversed, it signifies the end of a withdrawn mood, renewed interest, and a readiness to accept what is offered." },
		// 41 Five of Cups
		{ "I honour my losses and turn toward what remains.", "This card may indicate [grief], [regret] over the past or a [disappointment] that is still healing.",
			"A sensitive, deeply feeling person who may dwell on what went wrong.",
			"<b>Allow</b> yourself to grieve without rushing.<br>Name <i>one thing</i> you still have.",
			"The card signifies grief for what has been lost; yet not all is gone, and there is still something to turn back to.",
			"Reversed, it denotes hope returning, acceptance of the past, and the first steps toward recovery." },
		// 42 Six of Cups
		{ "I carry the good of the past into the present.", "This card may indicate [childhood memories], an [old friend returning] or a [simple act of kindness].",
			"A gentle, nostalgic person with a kind heart, who remembers people and places fondly.",
			"<b>Look through</b> old photos and enjoy the memories.<br>Give a <i>small gift</i> for no reason.",
			"The card speaks of fond remembrance, of childhood and simple goodness, and of pleasures that belong to former days.",
			"Reversed, it shows the seeker living in bygone days, unable to meet the present while held by memory." },
		// 43 Seven of Cups
		{ "I see my choices clearly and choose what is real.", "This card may indicate [many options], [wishful thinking] or a [temptation] that is not what it seems.",
			"An imaginative dreamer with many ideas who can find it hard to commit to one.",
			"<b>Pick</b> one goal from your wish list and plan it.<br>Ask whether an option is <i>real</i> or just appealing.",
			"The card signifies visions and fancies; many prizes appear in the clouds, and discernment is needed to tell the true from the false.",
			"Reversed, it denotes a return to sound judgement, a clear choice made, and illusions laid aside." },
		// 44 Eight of Cups
		{ "I have the courage to walk away from what no longer fulfils me.", "This card may indicate [leaving something behind], a [search for deeper meaning] or [disappointment].",
			"A seeker who is not content with the surface of things and will give up comfort to find something truer.",
			"<b>End</b> one commitment that drains you.<br>Ask what you are really <i>looking for</i>.",
			"The card denotes the abandonment of what was once sought; the seeker turns from it in search of something higher.",
			"Reversed, it signifies fear of leaving, a return to what was outgrown, or aimless wandering." },
		// 45 Nine of Cups
		{ "I enjoy the good things in my life.", "This card may indicate a [wish fulfilled], [contentment] or [physical comfort].",
			"A contented, generous person who enjoys pleasure and likes to share good fortune.",
			"<b>Treat</b> yourself to something you enjoy.<br>Make a <i>wish</i> and write it down.",
			"The card signifies a wish fulfilled and ease of body and mind; the seeker has what he desired and may rest in it.",
			"Reversed, it denotes complacency, indulgence without joy, or a wish granted that brings no peace." },
		// 46 Ten of Cups
		{ "I am surrounded by love and harmony.", "This card may indicate [family happiness], a [harmonious home] or [lasting love].",
			"A loving, family-minded person who values closeness and shared joy above all.",
			"<b>Spend</b> an evening with your family or chosen family.<br>Tell them what you are <i>grateful</i> for.",
			"The card represents lasting joy in the household, love shared among kin, and a peace that is felt by all under one roof.",
			"Reversed, it signifies discord in the household, a broken peace, or an ideal of happiness that the reality does not match." },
		// 47 Page of Cups
		{ "I listen to my feelings with curiosity.", "This card may indicate a [creative idea], a [kind message] or a [gentle surprise].",
			"A dreamy, sensitive young person with a big imagination and a tender heart.",
			"<b>Draw</b>, write or play music for fun.<br>Send a <i>kind note</i> to someone.",
			"The card represents a gentle youth who brings news touching the heart, and who is given to dreams and quiet thought.",
			"Reversed, it indicates moodiness, a fancy that never matures, or feelings expressed childishly." },
		// 48 Knight of Cups
		{ "I follow my heart with grace.", "This card may indicate a [romantic proposal], an [invitation] or an [artistic pursuit].",
			"A romantic, charming idealist who is led by feelings and loves beauty.",
			"<b>Make</b> a romantic or generous gesture.<br>Follow an <i>artistic urge</i> without judging it.",
			"The card represents the coming of a proposal, frequently of the heart, brought with grace and gentleness.",
			"Reversed, it warns of false promises, changeable moods, and a charming manner that hides little substance." },
		// 49 Queen of Cups
		{ "I care for others and for myself with compassion.", "This card may indicate [emotional support], [intuition] or a [caring woman] in your life.",
			"A compassionate, intuitive person who understands others' feelings and offers comfort.",
			"<b>Listen</b> to a friend without giving advice.<br>Set aside time to <i>care for yourself</i>.",
			"The card represents a woman of tender feeling and intuitive insight, who gives comfort freely and perceives what others leave unsaid.",
			"Reversed, it denotes sensitivity become overwhelming, an unsettled heart, or care that loses itself in others." },
		// 50 King of Cups
		{ "I stay calm and kind, whatever the weather.", "This card may indicate [emotional maturity], [diplomacy] or a [wise counsellor].",
			"A calm, caring and balanced person who keeps his head in a crisis and supports others.",
			"<b>Pause</b> before reacting to strong emotions.<br>Help someone <i>settle</i> a dispute.",
			"The card signifies a man of learning and kindly temper, master of his feelings, generous and fair.",
			"Reversed, it shows feelings kept down by force or used to manipulate, and a calm that hides disquiet." },

		// 51 Ace of Swords
		{ "I see the truth clearly and speak it.", "This card may indicate a [breakthrough], a [new idea] or a [moment of clarity].",
			"A sharp-minded, honest person who values truth and clear thinking.",
			"<b>Write down</b> the real problem in one sentence.<br>Say what you mean, <i>plainly</i>.",
			"The card signifies the victory of clear thought; a decisive insight cuts through confusion and lays the truth bare.",
			"Reversed, it denotes confused thought, a truth turned to harm, or force used without wisdom." },
		// 52 Two of Swords
		{ "I face my choices with an open mind.", "This card may indicate a [stalemate], a [difficult decision] or [avoiding the truth].",
			"A cautious, diplomatic person who avoids conflict but may put off hard choices.",
			"<b>Gather</b> the facts you have been avoiding.<br>Set a <i>deadline</i> for your decision.",
			"The card denotes a balance held in tension, a choice deferred; the eyes are covered and the heart is guarded.",
			"Reversed, it signifies the deadlock breaking, facts coming to light, and a decision forced at last." },
		// 53 Three of Swords
		{ "I allow myself to feel, and I heal.", "This card may indicate [heartbreak], [grief] or a [painful truth].",
			"A person who has known sorrow and, through it, has learned empathy.",
			"<b>Cry</b> or talk about it if you need to.<br>Write a <i>letter</i> you do not send.",
			"The card signifies sorrow, parting and the pain of a pierced heart; it is grief that must be acknowledged.",
			"Reversed, it denotes the passing of sorrow, recovery and the mending of a wounded heart." },
		// 54 Four of Swords
		{ "I rest and gather my strength.", "This card may indicate [rest], [recovery] or a [time of quiet reflection].",
			"A calm, reflective person who knows when to withdraw and recharge.",
			"<b>Go to bed</b> early tonight.<br>Take a day <i>without plans</i>.",
			"The card represents rest and withdrawal from the field, a time of stillness in which the seeker recovers his strength.",
			"Reversed, it shows a return to activity after rest, or a restlessness that refuses needed quiet." },
		// 55 Five of Swords
		{ "I choose peace over winning at all costs.", "This card may indicate [conflict], a [hollow victory] or [tension] with others.",
			"A competitive, strong-willed person who likes to win, sometimes at the cost of others.",
			"<b>Let go</b> of one argument you do not need to win.<br><i>Apologise</i> if you went too far.",
			"The card signifies strife won at a shameful price; the victor gathers the spoils, but the gain is bitter and leaves enemies behind.",
			"Reversed, it denotes an end to strife, a wish for reconciliation, or resentment that lingers after defeat." },
		// 56 Six of Swords
		{ "I move toward calmer waters.", "This card may indicate a [transition], a [journey] or [leaving trouble behind].",
			"A quiet, resilient person who moves on from difficulty and helps others do the same.",
			"<b>Plan</b> a small change that moves you away from stress.<br>Take a <i>trip</i>, even a short one.",
			"The card signifies departure from trouble toward a calmer place, often a journey, and a gradual easing of sorrow.",
			"Reversed, it shows a journey delayed, troubles that follow the seeker, or reluctance to depart." },
		// 57 Seven of Swords
		{ "I act wisely and stay true to myself.", "This card may indicate [deception], a [secret plan] or [getting away] with something.",
			"A clever, independent strategist who prefers working alone and can be evasive.",
			"<b>Check</b> a deal or agreement carefully.<br>Be <i>honest</i> about one thing you have kept quiet.",
			"The card denotes cunning and secret action; a scheme is under way, but what is taken by stealth is not securely held.",
			"Reversed, it signifies a secret brought to light, a troubled conscience, or what was taken being returned." },
		// 58 Eight of Swords
		{ "I free myself from limiting beliefs.", "This card may indicate [feeling trapped], [self-imposed limits] or a [way out] you have not seen.",
			"A sensitive person who can feel powerless but has more options than they think.",
			"<b>List</b> three ways out of a problem, however unlikely.<br>Ask someone for an <i>outside view</i>.",
			"The card represents restriction and a sense of captivity, yet the bonds are loose and the way of escape lies open.",
			"Reversed, it signifies release, new freedom, and fear loosening its hold." },
		// 59 Nine of Swords
		{ "I can face my fears in the light of day.", "This card may indicate [anxiety], [sleepless nights] or [worries] bigger than the facts.",
			"A conscientious, sensitive person who cares deeply but tends to worry.",
			"<b>Write down</b> your worries before bed.<br>Talk to <i>someone you trust</i> about what is on your mind.",
			"The card signifies anguish of mind, grief that keeps one from sleep, and fears that torment in the night.",
			"Reversed, it denotes anguish easing, fears shrinking to their true size, and relief found in confiding in another." },
		// 60 Ten of Swords
		{ "I accept this ending and rise again.", "This card may indicate a [painful ending], [hitting rock bottom] or [betrayal].",
			"A person who has been through the worst and knows that it passes.",
			"<b>Accept</b> that something is over.<br>Take one small step toward <i>recovery</i> today.",
			"The card represents the painful end of a matter, brought as low as it can go; yet beyond it the dawn is breaking.",
			"Reversed, it signifies recovery after disaster, a gradual rising, and the worst now past." },
		// 61 Page of Swords
		{ "I ask questions and seek the truth.", "This card may indicate [curiosity], [new information] or a [watchful] attitude.",
			"A bright, talkative young person who loves ideas and debate.",
			"<b>Read</b> about something you know little of.<br>Ask a <i>question</i> you have been holding back.",
			"The card represents a watchful youth, quick of mind, who observes closely and seeks to know.",
			"Reversed, it denotes careless talk, prying into the affairs of others, or ideas spoken without thought." },
		// 62 Knight of Swords
		{ "I act decisively and speak with care.", "This card may indicate [swift action], [ambition] or a [sudden change of course].",
			"A bold, fast-thinking person who charges ahead and speaks his mind.",
			"<b>Tackle</b> the hardest task first.<br>Think twice about how your <i>words</i> might land.",
			"The card signifies headlong courage and decisive action; the rider charges forward and scatters those who oppose him.",
			"Reversed, it warns of recklessness, quarrels and a haste that leaves damage in its wake." },
		// 63 Queen of Swords
		{ "I speak my truth with clarity and fairness.", "This card may indicate [independence], [honest feedback] or a [clear-minded woman] in your life.",
			"A perceptive, independent and direct person who values honesty and does not suffer fools.",
			"<b>Give</b> honest feedback, kindly.<br>Make a decision on <i>facts</i> rather than feelings.",
			"The card represents a woman of keen mind and clear judgement, who has known sorrow and speaks the truth without ornament.",
			"Reversed, it denotes coldness, bitterness, and a sharp tongue used to wound." },
		// 64 King of Swords
		{ "I make fair decisions with a clear mind.", "This card may indicate [clear judgement], a [position of authority] or [expert advice].",
			"An intelligent, fair and disciplined person who leads through reason and principle.",
			"<b>Seek</b> expert advice on a problem.<br>Weigh both sides and <i>decide</i>.",
			"The card represents a ruler who decides by reason and principle; his word is firm and his verdicts are just.",
			"Reversed, it denotes harshness, the misuse of a position of trust, and intellect used to dominate." },

		// 65 Ace of Pentacles
		{ "I welcome new chances to grow and prosper.", "This card may indicate a [new job], a [financial opportunity] or a [solid foundation].",
			"A practical, grounded person who sees potential in real things and builds patiently.",
			"<b>Open</b> a savings account or start a budget.<br>Plant a <i>seed</i>, in the garden or in your plans.",
			"The card signifies the first fruits of material prosperity, a gift of the earth, and a sound footing in worldly affairs.",
			"Reversed, it denotes an opportunity missed, money badly spent, or a venture begun without a firm base." },
		// 66 Two of Pentacles
		{ "I adapt and keep my balance.", "This card may indicate [juggling priorities], [adaptability] or a [financial balancing act].",
			"A flexible, lively person who handles many tasks at once with good humour.",
			"<b>Write</b> a to-do list and rank it.<br>Say no to one <i>new commitment</i>.",
			"The card represents the handling of changing fortunes; the seeker keeps two matters in motion with skill and a light heart.",
			"Reversed, it signifies matters out of hand, a balance lost, and difficulty in keeping pace." },
		// 67 Three of Pentacles
		{ "I value the skills of others and share my own.", "This card may indicate [teamwork], [skilled work] or a [project] that is taking shape.",
			"A skilled, cooperative worker who takes pride in a job well done.",
			"<b>Ask</b> a colleague for input.<br>Put <i>extra care</i> into one piece of work.",
			"The card signifies mastery of a craft and work that earns the approval of others; labour well done brings esteem.",
			"Reversed, it denotes careless or ordinary work, poor cooperation, or effort that goes unvalued." },
		// 68 Four of Pentacles
		{ "I feel secure, and I can loosen my grip.", "This card may indicate [saving], [control] or a [fear of loss].",
			"A careful, security-minded person who holds on tightly to money and possessions.",
			"<b>Review</b> your spending and saving.<br>Give away <i>one thing</i> you no longer need.",
			"The card represents security in material things and a firm grip on what is owned; prudence here borders on miserliness.",
			"Reversed, it signifies losses, a grip that must loosen, or a hoarding spirit that harms its owner." },
		// 69 Five of Pentacles
		{ "I reach out for help and find it.", "This card may indicate [financial hardship], [exclusion] or [help] that is close by.",
			"A person going through a hard time who may need to ask for support.",
			"<b>Ask</b> for help with something you are struggling with.<br>Offer a <i>hand</i> to someone in need.",
			"The card signifies poverty and hardship in worldly things; those in want pass by in the cold, not seeing the shelter that is near.",
			"Reversed, it denotes recovery from hardship, aid received, and the return of better times." },
		// 70 Six of Pentacles
		{ "I give and receive with an open hand.", "This card may indicate [generosity], [help received] or a [fair exchange].",
			"A kind, fair-minded person who shares what they have and knows how to accept help gracefully.",
			"<b>Donate</b> time or money to a cause you care about.<br>Let someone <i>help you</i> without feeling you owe them.",
			"The card signifies generosity and the fair sharing of goods; what is given in good measure returns to the giver in due course.",
			"Reversed, it denotes gifts bound with conditions, debts that burden, or charity that humbles the one who receives it." },
		// 71 Seven of Pentacles
		{ "I am patient with my growth.", "This card may indicate [long-term investment], [patience] or a [review of progress].",
			"A patient, methodical person who works steadily and takes the long view.",
			"<b>Check</b> how a long-term goal is going.<br>Decide what to <i>keep</i> and what to drop.",
			"The card represents a pause in labour to consider its fruit; growth is slow, and patience must be joined to sound judgement.",
			"Reversed, it signifies impatience with slow returns, effort wasted, or labour given to the wrong field." },
		// 72 Eight of Pentacles
		{ "I improve a little every day.", "This card may indicate [hard work], [learning a craft] or [attention to detail].",
			"A diligent, focused person who enjoys practice and takes pride in getting things right.",
			"<b>Practise</b> a skill for thirty minutes.<br>Finish one task <i>properly</i> before starting another.",
			"The card signifies diligent application to one's work, ability patiently acquired, and the reward of careful labour.",
			"Reversed, it denotes work done without heart, an excess of care that finishes nothing, or cleverness put to base use." },
		// 73 Nine of Pentacles
		{ "I enjoy the rewards of my own effort.", "This card may indicate [independence], [financial comfort] or a [well-earned reward].",
			"A self-sufficient, refined person who enjoys comfort and has worked hard for it.",
			"<b>Spend</b> an afternoon doing something just for you.<br>Notice what you have <i>achieved</i> on your own.",
			"The card represents ease and independence won by one's own effort; the seeker enjoys a well-ordered and comfortable life.",
			"Reversed, it signifies comfort bought at too high a price, reliance on the means of others, or a success that proves hollow." },
		// 74 Ten of Pentacles
		{ "I build something that will last.", "This card may indicate [family wealth], an [inheritance] or [long-term security].",
			"A stable, family-minded person who thinks in generations and values tradition.",
			"<b>Talk</b> with an older relative about family history.<br>Make a <i>long-term</i> financial plan.",
			"The card signifies wealth that endures across generations, the security of an established house, and a heritage well kept.",
			"Reversed, it denotes quarrels over money or property, a family fortune at risk, or foundations that give way." },
		// 75 Page of Pentacles
		{ "I learn step by step and enjoy the progress.", "This card may indicate [study], a [new course] or a [practical opportunity].",
			"A studious, down-to-earth young person who is eager to learn and works steadily.",
			"<b>Sign up</b> for a course or read a useful book.<br>Make a <i>realistic plan</i> and take the first step.",
			"The card represents an earnest youth, eager to learn, who gives steady attention to a practical aim.",
			"Reversed, it signifies lessons neglected, plans that remain on paper, or a careless use of resources." },
		// 76 Knight of Pentacles
		{ "I make steady progress, one step at a time.", "This card may indicate [hard work], [routine] or [slow but sure progress].",
			"A reliable, patient and thorough person who finishes what they start.",
			"<b>Stick</b> to your routine for a week.<br>Finish one <i>boring task</i> you have been avoiding.",
			"The card represents a patient, dependable rider who advances slowly but surely and keeps faith with his duties.",
			"Reversed, it denotes a dull routine, progress halted, or diligence that has sunk into indifference." },
		// 77 Queen of Pentacles
		{ "I care for my home, my people and myself.", "This card may indicate [practical care], [financial security] or a [nurturing woman] in your life.",
			"A warm, practical and resourceful person who makes others feel at home and manages money well.",
			"<b>Make</b> your home a little more comfortable.<br>Cook something <i>nourishing</i> for yourself or others.",
			"The card represents a woman of practical wisdom and warm heart, who manages her household well and shares its comforts freely.",
			"Reversed, it signifies care neglected, worry over material things, or a home and work that crowd each other out." },
		// 78 King of Pentacles
		{ "I create lasting security and share it.", "This card may indicate [financial success], [business leadership] or a [reliable provider].",
			"A successful, steady and generous person who has built wealth through discipline.",
			"<b>Make</b> a sound financial decision.<br>Share your <i>experience</i> with someone starting out.",
			"The card represents a man of substance and steady judgement, prosperous in affairs and reliable in his dealings.",
			"Reversed, it denotes greed, a stubborn attachment to wealth, or position used for gain at the expense of others." },
	};

	// Spread packages: lookup (matched by the package column of res/raw/spreads.csv), title.
	private static final String[][] SPREAD_PACKAGES = {
		{ "Everyday", "Everyday Spreads" },
		{ "Deeper", "Deeper Spreads" },
		{ "Pro", "Pro Spreads" },
	};

	// Spread positions: spread id, x (dp), y (dp), title, description. Rows of one spread are
	// numbered 1, 2, 3... in the order given. Sizes follow the spread's card_size in spreads.csv:
	// 1 = 57x98 dp, 2 = 113x196 dp, 3 = 226x392 dp; every layout fits within 355x616 dp.
	private static final String[][] SPREAD_POSITIONS = {
		// 1 Single Card (card size 3)
		{ "1", "0", "0", "Your card", "The card that speaks to your question or to this moment." },
		// 2 Card of the Day (card size 3)
		{ "2", "0", "0", "Today", "The theme, mood or lesson to carry with you through the day." },
		// 3 Past, Present, Future (card size 2)
		{ "3", "0", "0", "Past", "What has led up to the situation and still shapes it." },
		{ "3", "121", "0", "Present", "Where things stand now and what is most important at this moment." },
		{ "3", "242", "0", "Future", "Where things are heading if the present course continues." },
		// 4 Five Card Cross (card size 2)
		{ "4", "121", "204", "The heart of the matter", "The core of the situation as it stands today." },
		{ "4", "0", "204", "What lies behind", "Past influences that are fading but still felt." },
		{ "4", "242", "204", "What lies ahead", "What is coming into the situation next." },
		{ "4", "121", "0", "What helps", "The strength, person or idea that supports you." },
		{ "4", "121", "408", "What hinders", "The obstacle or blind spot to watch for." },
		// 5 Two Paths (card size 2)
		{ "5", "121", "408", "Where you stand", "Your position and state of mind as you face the choice." },
		{ "5", "0", "204", "The first path", "What choosing the first option involves." },
		{ "5", "0", "0", "Where the first path leads", "The likely outcome of the first option." },
		{ "5", "242", "204", "The second path", "What choosing the second option involves." },
		{ "5", "242", "0", "Where the second path leads", "The likely outcome of the second option." },
		// 6 Horseshoe (card size 1, pro)
		{ "6", "0", "0", "The past", "Recent events that set the scene." },
		{ "6", "30", "108", "The present", "The situation as it is now." },
		{ "6", "80", "216", "Hidden influences", "Factors you may not be aware of." },
		{ "6", "149", "260", "Obstacles", "What stands in your way." },
		{ "6", "218", "216", "Other people", "How those around you affect the matter." },
		{ "6", "268", "108", "What to do", "The approach that serves you best." },
		{ "6", "298", "0", "Likely outcome", "Where the situation is heading." },
	};

	// Book pages for "Using the Tarot": title, content. Paragraphs are separated by blank lines.
	private static final String[][] BOOK_PAGES = {
		{ "What the Tarot Is",
			"The tarot is a deck of 78 picture cards. People have used it for games, for storytelling and, for a long time now, as a tool for reflection.\n\n"
				+ "A reading does not fix your future. Think of the cards as a mirror: they offer images and ideas that help you look at a question from angles you might not have considered on your own.\n\n"
				+ "Use what rings true, set aside what does not, and remember that the choices remain yours." },
		{ "How the Deck Is Built",
			"The deck has two parts. The 22 cards of the Major Arcana, numbered from the Fool to the World, describe the large themes and turning points of life.\n\n"
				+ "The other 56 cards, the Minor Arcana, are split into four suits of fourteen cards: Wands, Cups, Swords and Pentacles. Each suit runs from Ace to Ten and ends with four court cards: Page, Knight, Queen and King.\n\n"
				+ "When many Major Arcana cards appear in a reading, the matter at hand is likely to be significant. Many cards of one suit point to the area of life the question really concerns." },
		{ "The Four Suits",
			"Wands belong to fire. They deal with energy, ambition, creativity and action.\n\n"
				+ "Cups belong to water. They deal with feelings, love, friendship and intuition.\n\n"
				+ "Swords belong to air. They deal with thoughts, decisions, conflict and communication.\n\n"
				+ "Pentacles belong to earth. They deal with work, money, health and the physical world.\n\n"
				+ "The numbers also carry meaning: aces begin, fives disrupt, tens complete. Reading the suit and the number together often tells you a great deal about a card before you look up its meaning." },
		{ "Asking a Good Question",
			"The clearer your question, the more useful the reading. Open questions such as \"What should I understand about my new job?\" or \"How can I improve this friendship?\" give the cards room to say something.\n\n"
				+ "Questions that ask only for a yes or a no, or that try to decide for someone else, tend to produce readings that are hard to interpret.\n\n"
				+ "Take a moment to settle your thoughts before you begin, and keep the question in mind while you shuffle." },
		{ "Laying Out and Reading the Cards",
			"A spread is a pattern in which each position has its own meaning, such as the past, the present or an obstacle. Choose a spread that fits your question; a single card is often enough for a quick insight.\n\n"
				+ "Read each card first in the light of its position, then look at the spread as a whole. Notice repeated suits or numbers, cards that seem to answer one another, and your own first impressions.\n\n"
				+ "A card that appears upside down is reversed. A reversal can point to energy that is blocked, delayed, turned inward or overdone. You can switch reversals off in the settings if you prefer to read every card upright." },
		{ "Keeping a Journal",
			"Saving your readings lets you return to them later. Over weeks and months you will start to see patterns: cards that keep appearing, themes that come and go, and how events really unfolded.\n\n"
				+ "Add a few notes to each reading while it is fresh, and write down your own meanings for the cards as they become personal to you. Your journal gradually turns into a tarot book written by you." },
	};

	/**
	 * Inserts every reference row. The base tables must exist and be empty.
	 */
	public static void populate(Context context, SQLiteDatabase db) {
		// The association, card and position inserts go through instance methods of the app-wide
		// helper, while package insertion and querying use its static methods. Every one of those
		// calls is given the db passed to populate, so all seed rows go through that single
		// handle.
		TarotDatabaseHelper helper = TarotApp.database;
		// Needed only for the display metrics that dpToPx uses when turning position coordinates
		// into pixels, so the intermediate pixel values depend on the density of the device
		// running the seed.
		Resources resources = context.getResources();

		// Association types and associations first, so their ids are known before cards link
		// to them.
		AssociationType[] types = new AssociationType[ASSOCIATION_TYPES.length];
		// One AssociationType per table row, in table order. types[0], types[1] and types[2] are
		// then paired with ARCANA, ELEMENTS and RANKS in the addAssociations calls below.
		// Reordering ASSOCIATION_TYPES without reordering those calls would file every association
		// under the wrong type.
		for (int i = 0; i < ASSOCIATION_TYPES.length; i++) {
			String[] row = ASSOCIATION_TYPES[i];
			AssociationType type = new AssociationType();
			// name takes the lookup from column 0. addAssociations joins it, without spaces, to
			// each association's lookup to form the drawable name, so changing it renames every
			// derived resource of that type.
			type.name = row[0];
			type.title = row[1];
			// Column 2 is text and is parsed here. A non-numeric value throws
			// NumberFormatException, which ends populate before any association or card is
			// written. The seeded values are 3, 2 and 4.
			type.columns = Integer.parseInt(row[2]);
			// parseBoolean returns true only for "true" in any letter case, and false for anything
			// else, including null. With the table as given, the arcana and element types get true
			// and the rank type gets false.
			type.useTheme = Boolean.parseBoolean(row[3]);
			// The icon drawable name is stored as a plain string; nothing here checks that such a
			// drawable exists.
			type.resource = row[4];
			type.description = row[5];
			// The object inserted here is the one kept in types. Associations and card links below
			// therefore all refer to one instance per type, and link uses that instance as its map
			// key.
			helper.addAssociationType(db, type);
			types[i] = type;
		}
		// Each call returns associations in the order of its table, which lets the card loop index
		// them. arcana[section] takes section 0-4, elements[section - 1] takes 0-3 and ranks[rank]
		// takes 0-13. ARCANA therefore needs five rows, ELEMENTS four and RANKS fourteen.
		Association[] arcana = addAssociations(helper, db, types[0], ARCANA);
		// Element rows follow suit order, so through the shared section number Wands link to fire,
		// Cups to water, Swords to air and Pentacles to earth.
		Association[] elements = addAssociations(helper, db, types[1], ELEMENTS);
		// One association per rank number 0-13, shared by all four suits, so the four cards of the
		// same rank link to one Association object.
		Association[] ranks = addAssociations(helper, db, types[2], RANKS);

		// The 78 cards in id order, with meanings and association links.
		for (int i = 0; i < TEXTS.length; i++) {
			// Example values: indices 0 to 21 give 0. Index 22 gives 1 + 0 / 14 = 1 (Wands), index
			// 36 gives 1 + 14 / 14 = 2 (Cups), and index 77 gives 1 + 55 / 14 = 4 (Pentacles).
			// Integer division makes each block of 14 indices share one section.
			int section = i < 22 ? 0 : 1 + (i - 22) / 14;
			// Majors get -1, which is never used because the name and the rank link are both
			// chosen only when section is above 0. For suit cards the remainder runs 0 to 13
			// within each block. Index 47 gives 25 % 14 = 11, the Knight, so id 48 is the Knight
			// of Cups.
			int rank = i < 22 ? -1 : (i - 22) % 14;
			// Majors take their name directly from MAJOR_NAMES[i]; suit names are assembled here
			// and not read from any text table. Example: index 50 has section 1 + 28 / 14 = 3 and
			// rank 28 % 14 = 0, giving "Ace of Swords", id 51.
			String name = section == 0 ? MAJOR_NAMES[i] : RANK_NAMES[rank] + " of " + SUIT_NAMES[section - 1];
			// The id is the index plus one, so ids follow the tables' order. Arcana.fromId
			// receives the section number 0 to 4 computed above.
			TarotCard card = new TarotCard(i + 1, Arcana.fromId(section), name);
			// TEXTS sets the loop length, so MORE_TEXTS and the name and association arrays
			// indexed below must cover every TEXTS row. A MORE_TEXTS shorter than TEXTS makes the
			// loop throw ArrayIndexOutOfBoundsException partway through the cards.
			String[] text = TEXTS[i];
			// Columns 0 to 4 go to keywords, reversed keywords, interpretation, reversed
			// interpretation and the day card, in the order stated above TEXTS. The texts are
			// taken by position, so swapping two columns in the table swaps those meanings without
			// any error.
			card.texts.put(CardTextKind.KEYWORDS, text[0]);
			card.texts.put(CardTextKind.REVERSE_KEYWORDS, text[1]);
			card.texts.put(CardTextKind.INTERPRETATION, text[2]);
			card.texts.put(CardTextKind.INTERPRETATION_REVERSE, text[3]);
			card.texts.put(CardTextKind.DAYCARD, text[4]);
			// The other six kinds come from MORE_TEXTS at the same index, columns 0 to 5. Each
			// card therefore gets eleven texts in all, one for each distinct kind put here.
			card.texts.put(CardTextKind.AFFIRMATION, MORE_TEXTS[i][0]);
			// The bracket markers are stored as part of the text; nothing here removes or converts
			// them.
			card.texts.put(CardTextKind.INDICATE, MORE_TEXTS[i][1]);
			card.texts.put(CardTextKind.PERSONALITY_TRAITS, MORE_TEXTS[i][2]);
			// The b, i and br tags are likewise stored as literal characters in the value.
			card.texts.put(CardTextKind.ALIGNED_ACTIONS, MORE_TEXTS[i][3]);
			card.texts.put(CardTextKind.WAITE, MORE_TEXTS[i][4]);
			card.texts.put(CardTextKind.WAITE_REVERSED, MORE_TEXTS[i][5]);
			// Every card gets exactly one arcana link: majors to arcana[0], suit cards to
			// arcana[1] through arcana[4].
			link(card, arcana[section]);
			// Majors get no element or rank link, so they end with one association and suit cards
			// with three, one per type.
			if (section > 0) {
				// Example: the Three of Swords, index 52, has section 1 + 30 / 14 = 3, so it links
				// to elements[2], air, and, with rank 30 % 14 = 2, to ranks[2], the threes.
				link(card, elements[section - 1]);
				// rank is the same remainder used to build the name, so a card's name and its rank
				// association always agree.
				link(card, ranks[rank]);
			}
			// The card is inserted only after all eleven texts and all its links are set, so
			// addCard receives the complete card.
			helper.addCard(db, card);
		}

		// Spread packages, then the spreads from the CSV resource, which loadRawResourceRows
		// files under the packages it finds in the repository (loadSpreads reloads both later).
		for (int i = 0; i < SPREAD_PACKAGES.length; i++) {
			// Each row becomes a new category. name takes the lookup from column 0, which the CSV
			// rows are matched against, and description takes the display title from column 1.
			SpreadCategory category = new SpreadCategory();
			category.name = SPREAD_PACKAGES[i][0];
			category.description = SPREAD_PACKAGES[i][1];
			// Every seeded package starts with expanded set to true.
			category.expanded = true;
			// Called on the class with only db and the category. The category objects built in
			// this loop are not used again; the reload below supplies the ones the CSV load works
			// with.
			TarotDatabaseHelper.insertSpreadPackage(db, category);
		}
		// Replaces the repository's package list with the rows just inserted. This must come
		// before loadRawResourceRows, which walks this list to find each CSV row's package by
		// name, ignoring case, and attaches the spread to the category it finds. A CSV package
		// name with no match in this list leaves that spread with no category.
		TarotApp.repository.spreadPackages = TarotDatabaseHelper.querySpreadPackages(db);
		// Parses R.raw.spreads, adds each spread through the helper and records it in the
		// repository's spreadsById map under its CSV id. IOException and CsvException are caught
		// and logged inside that method, so populate goes on to insert positions and pages even if
		// the CSV could not be read.
		AppUtils.loadRawResourceRows(context, db, R.raw.spreads);

		// Positions of every spread, numbered from 1 within each spread.
		Spread spread = null;
		// Position number within the current spread. It is reset whenever the spread id changes
		// and incremented before each insert, so the first position of each spread gets 1.
		int number = 0;
		// Rows are read in table order, and the ids on consecutive rows decide where one spread's
		// positions end and the next spread's begin.
		for (int i = 0; i < SPREAD_POSITIONS.length; i++) {
			String[] row = SPREAD_POSITIONS[i];
			// Column 0 holds the spread id as text; it is compared with the id of the Spread built
			// for the previous row.
			int spreadId = Integer.parseInt(row[0]);
			// A new Spread starts only on the first row or when the id differs from the previous
			// row's, so all rows of one spread must be adjacent. If a spread's rows were split
			// into two runs, the second run would restart at 1 and repeat position ids.
			if (spread == null || spread.id != spreadId) {
				// A new object that carries only the id. It is not the one the CSV load created,
				// and no other field is set on it.
				spread = new Spread();
				spread.id = spreadId;
				// Resetting here, together with the increment below, numbers the Five Card Cross
				// rows 1 to 5 even though they follow the three rows of spread 3.
				number = 0;
			}
			number++;
			// All positions of one run are built with the same Spread object, since it is replaced
			// only when the id changes.
			SpreadPosition position = new SpreadPosition(spread);
			// Example: the seven Horseshoe rows of spread 6 get ids 1 to 7 in listed order, with
			// The past as 1 and Likely outcome as 7.
			position.id = number;
			// addSpreadPosition stores pxToDp(x), so the dp values are handed over as pixels.
			position.x = ScreenUtils.dpToPx(resources, Integer.parseInt(row[1]));
			// Example round trip at density 1.5: y = 204 dp becomes 306 px, and 306 / 1.5 rounds
			// back to 204. x = 121 dp gives 181.5, rounded to 182 px, and ScreenUtils.pxToDp turns
			// 182 / 1.5 = 121.33 back into 121. The table values therefore survive the conversion
			// on that density.
			position.y = ScreenUtils.dpToPx(resources, Integer.parseInt(row[2]));
			// Every seeded position is placed on layer 0.
			position.layer = 0;
			// Column 3, the short heading such as Past or Obstacles, goes to name; column 4, the
			// full sentence, goes to label.
			position.name = row[3];
			position.label = row[4];
			// Written one row at a time in table order; each position refers to its spread through
			// the object given to its constructor.
			helper.addSpreadPosition(db, position);
		}

		// Book pages; there is no add method for them.
		for (int i = 0; i < BOOK_PAGES.length; i++) {
			// A new ContentValues for each page, so no column value from one page carries over
			// into the next.
			ContentValues values = new ContentValues();
			// Ids are set explicitly to 1 to 6 in BOOK_PAGES order, so page order follows the
			// table. SQLiteDatabase.insert reports a failure, such as an id that already exists,
			// by returning -1 rather than throwing.
			values.put("_id", Integer.valueOf(i + 1));
			// The keys title and content must match the column names of the book_page table.
			values.put("title", BOOK_PAGES[i][0]);
			values.put("content", BOOK_PAGES[i][1]);
			// The null second argument matters only for an empty ContentValues; every page here
			// supplies all three columns.
			db.insert("book_page", null, values);
		}
	}

	/**
	 * Inserts one association per row (lookup, title, description) under type. The drawable name
	 * is stored explicitly and matches what Association.resolveResource would build.
	 */
	private static Association[] addAssociations(TarotDatabaseHelper helper, SQLiteDatabase db, AssociationType type, String[][] rows) {
		// One entry per row, in row order; the card loop relies on this when it indexes by section
		// and rank.
		Association[] associations = new Association[rows.length];
		for (int i = 0; i < rows.length; i++) {
			Association association = new Association();
			// Each association holds the type object it was given, which link later uses to choose
			// the card's list.
			association.associationType = type;
			// Column 0 is the lowercase lookup, column 1 the title and column 2 the description;
			// ARCANA, ELEMENTS and RANKS all share this layout.
			association.lookup = rows[i][0];
			association.title = rows[i][1];
			association.description = rows[i][2];
			// Only spaces are removed and letter case is kept, so the name is lowercase only when
			// both lookups are. Examples: "arcana" with "major arcana" gives "arcana_majorarcana",
			// "element" with "fire" gives "element_fire", and "rank" with "queen" gives
			// "rank_queen".
			association.resourceName = type.name.replace(" ", "") + "_" + association.lookup.replace(" ", "");
			// Each association is inserted before the next one is built, and the same object is
			// kept in the array for the card links.
			helper.addAssociation(db, association);
			associations[i] = association;
		}
		return associations;
	}

	/**
	 * Adds association to the card's list for its type; addCard writes one association_card row
	 * per entry.
	 */
	@SuppressWarnings("unchecked")
	private static void link(TarotCard card, Association association) {
		// associationsByType maps each association type to a list. The raw ArrayList cast is why
		// the method suppresses unchecked warnings, and a value of another class stored under that
		// key would throw ClassCastException here.
		ArrayList list = (ArrayList) card.associationsByType.get(association.associationType);
		// The first link for a type finds no list and creates one. In the seed, each type is
		// linked once per card, so every list created here ends with a single association.
		if (list == null) {
			list = new ArrayList();
			// The new list goes into the map before the add below, so the add lands in the list
			// the card keeps.
			card.associationsByType.put(association.associationType, list);
		}
		// No duplicate check is made; linking the same association twice would add it twice.
		list.add(association);
	}
}
