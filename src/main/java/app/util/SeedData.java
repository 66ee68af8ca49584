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
import app.style.SpreadDefinition;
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

	private static final String[] MAJOR_NAMES = {
		"The Fool", "The Magician", "The High Priestess", "The Empress", "The Emperor", "The Hierophant",
		"The Lovers", "The Chariot", "Strength", "The Hermit", "Wheel of Fortune", "Justice",
		"The Hanged Man", "Death", "Temperance", "The Devil", "The Tower", "The Star", "The Moon",
		"The Sun", "Judgement", "The World",
	};

	private static final String[] SUIT_NAMES = { "Wands", "Cups", "Swords", "Pentacles" };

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

	// Spread packages: lookup (matched by the package column of res/raw/spreads.csv), title.
	private static final String[][] SPREAD_PACKAGES = {
		{ "Everyday", "Everyday Spreads" },
		{ "Deeper", "Deeper Spreads" },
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
		TarotDatabaseHelper helper = TarotApp.database;
		Resources resources = context.getResources();

		// Association types and associations first, so their ids are known before cards link
		// to them.
		SpreadDefinition[] types = new SpreadDefinition[ASSOCIATION_TYPES.length];
		for (int i = 0; i < ASSOCIATION_TYPES.length; i++) {
			String[] row = ASSOCIATION_TYPES[i];
			SpreadDefinition type = new SpreadDefinition();
			type.name = row[0];
			type.key = row[1];
			type.layoutType = Integer.parseInt(row[2]);
			type.enabled = Boolean.parseBoolean(row[3]);
			type.summary = row[4];
			type.title = row[5];
			helper.addAssociationType(db, type);
			types[i] = type;
		}
		Association[] arcana = addAssociations(helper, db, types[0], ARCANA);
		Association[] elements = addAssociations(helper, db, types[1], ELEMENTS);
		Association[] ranks = addAssociations(helper, db, types[2], RANKS);

		// The 78 cards in id order, with meanings and association links.
		for (int i = 0; i < TEXTS.length; i++) {
			int section = i < 22 ? 0 : 1 + (i - 22) / 14;
			int rank = i < 22 ? -1 : (i - 22) % 14;
			String name = section == 0 ? MAJOR_NAMES[i] : RANK_NAMES[rank] + " of " + SUIT_NAMES[section - 1];
			TarotCard card = new TarotCard(i + 1, Arcana.fromId(section), name);
			String[] text = TEXTS[i];
			card.texts.put(CardTextKind.KEYWORDS, text[0]);
			card.texts.put(CardTextKind.REVERSE_KEYWORDS, text[1]);
			card.texts.put(CardTextKind.INTERPRETATION, text[2]);
			card.texts.put(CardTextKind.INTERPRETATION_REVERSE, text[3]);
			card.texts.put(CardTextKind.DAYCARD, text[4]);
			link(card, arcana[section]);
			if (section > 0) {
				link(card, elements[section - 1]);
				link(card, ranks[rank]);
			}
			helper.addCard(db, card);
		}

		// Spread packages, then the spreads from the CSV resource, which loadRawResourceRows
		// files under the packages it finds in the repository (loadSpreads reloads both later).
		for (int i = 0; i < SPREAD_PACKAGES.length; i++) {
			SpreadCategory category = new SpreadCategory();
			category.name = SPREAD_PACKAGES[i][0];
			category.description = SPREAD_PACKAGES[i][1];
			category.expanded = true;
			TarotDatabaseHelper.insertSpreadPackage(db, category);
		}
		TarotApp.repository.spreadPackages = TarotDatabaseHelper.querySpreadPackages(db);
		AppUtils2.loadRawResourceRows(context, db, R.raw.spreads);

		// Positions of every spread, numbered from 1 within each spread.
		Spread spread = null;
		int number = 0;
		for (int i = 0; i < SPREAD_POSITIONS.length; i++) {
			String[] row = SPREAD_POSITIONS[i];
			int spreadId = Integer.parseInt(row[0]);
			if (spread == null || spread.id != spreadId) {
				spread = new Spread();
				spread.id = spreadId;
				number = 0;
			}
			number++;
			SpreadPosition position = new SpreadPosition(spread);
			position.id = number;
			// addSpreadPosition stores pxToDp(x), so the dp values are handed over as pixels.
			position.x = ScreenUtils.dpToPx(resources, Integer.parseInt(row[1]));
			position.y = ScreenUtils.dpToPx(resources, Integer.parseInt(row[2]));
			position.layer = 0;
			position.name = row[3];
			position.label = row[4];
			helper.addSpreadPosition(db, position);
		}

		// Book pages; there is no add method for them.
		for (int i = 0; i < BOOK_PAGES.length; i++) {
			ContentValues values = new ContentValues();
			values.put("_id", Integer.valueOf(i + 1));
			values.put("title", BOOK_PAGES[i][0]);
			values.put("content", BOOK_PAGES[i][1]);
			db.insert("book_page", null, values);
		}
	}

	/**
	 * Inserts one association per row (lookup, title, description) under type. The drawable name
	 * is stored explicitly and matches what Association.resolveResource would build.
	 */
	private static Association[] addAssociations(TarotDatabaseHelper helper, SQLiteDatabase db, SpreadDefinition type, String[][] rows) {
		Association[] associations = new Association[rows.length];
		for (int i = 0; i < rows.length; i++) {
			Association association = new Association();
			association.associationType = type;
			association.lookup = rows[i][0];
			association.title = rows[i][1];
			association.description = rows[i][2];
			association.resourceName = type.name.replace(" ", "") + "_" + association.lookup.replace(" ", "");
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
		ArrayList list = (ArrayList) card.sectionCards.get(association.associationType);
		if (list == null) {
			list = new ArrayList();
			card.sectionCards.put(association.associationType, list);
		}
		list.add(association);
	}
}
