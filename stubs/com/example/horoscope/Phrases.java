// Part of the stand-in content service (see ContentServer): the small phrase tables its texts
// are built from, in English.
package com.example.horoscope;

import java.util.Random;

final class Phrases {

    static final String[] SIGN_NAMES = {"Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra",
            "Scorpio", "Sagittarius", "Capricorn", "Aquarius", "Pisces"};

    static final String[] WORK = {
            "A task you have put off gets easier once you start it.",
            "A colleague's idea fits well with your own plans.",
            "Keep your notes close; a detail matters in a meeting.",
            "Money matters need a second look before you sign.",
            "Your patience with a slow project finally pays off.",
            "A quiet morning is the best time for your hardest work.",
            "Someone above you notices how reliable you have been.",
            "Say no to one extra job so the others get done well."};

    static final String[] LOVE = {
            "An honest word clears the air between you and your partner.",
            "A small surprise means more than a grand gesture today.",
            "Single? A friend of a friend may catch your eye.",
            "Listen more than you speak and you will hear what is really meant.",
            "Old feelings come back; take your time before acting on them.",
            "Plan an evening together away from screens.",
            "Your warmth draws people in; let them come closer.",
            "A misunderstanding passes quickly if you laugh about it."};

    static final String[] HEALTH = {
            "A walk in fresh air lifts your mood.",
            "Drink more water and go to bed a little earlier.",
            "Your back will thank you for a few stretches.",
            "Cut down on sugar; your energy stays steadier.",
            "A short break every hour keeps headaches away.",
            "Cook something simple and fresh for yourself.",
            "Breathe slowly when stress builds up.",
            "Move your body in a way you enjoy."};

    static final String[] GENERAL = {
            "Plans made now have a good chance of lasting.",
            "Old friends bring news that changes your view.",
            "A careful budget leaves room for a treat later on.",
            "You learn more from a setback than from an easy win.",
            "Travel, even a short trip, refreshes your ideas.",
            "Family matters ask for your attention and your calm.",
            "Your confidence grows as you finish what you started.",
            "An unexpected offer deserves a fair hearing.",
            "Rest is part of the work; do not skip it.",
            "Your intuition is sharp, so trust your first impression."};

    static final String[] NAMED_OPENERS = {
            "For the %s, today favours steady steps.",
            "The %s sign is in a lucky phase.",
            "Today brings the %s a chance to shine.",
            "The %s feels a fresh wind of change."};

    static final String[] MOON = {
            "The Moon moves through %s today.",
            "With the Moon in %s, feelings run strong.",
            "The Moon in %s colours the mood of the day."};

    /** Two signs' elements: opposite in nature, unlike, feeding each other, the same (ContentServer.harmony 1..4). */
    static final String[] HARMONY = {
            "Your natures are opposite: the pull is strong, but it takes work.",
            "Your elements differ, so patience helps you understand each other.",
            "Your elements feed each other and bring out your best.",
            "You share an element and understand each other without words."};

    /** Ruler, strength, weakness, charisma, gift for men, gift for women, Aries to Pisces. */
    static final String[][] PROFILES = {
            {"Mars", "Courage and drive", "Impatience", "Bold and direct", "Sports gear", "A weekend adventure"},
            {"Venus", "Loyalty and patience", "Stubbornness", "Calm and sensual", "A good watch", "Fine perfume"},
            {"Mercury", "Wit and curiosity", "Restlessness", "Quick and charming", "A new book", "Concert tickets"},
            {"Moon", "Care and intuition", "Moodiness", "Gentle and protective", "A family photo album", "A cosy blanket"},
            {"Sun", "Generosity and warmth", "Pride", "Radiant and confident", "A stylish jacket", "Gold jewellery"},
            {"Mercury", "Precision and diligence", "Overthinking", "Modest and helpful", "A quality pen", "A spa day"},
            {"Venus", "Fairness and grace", "Indecision", "Elegant and diplomatic", "A tailored shirt", "An art print"},
            {"Mars", "Passion and focus", "Jealousy", "Intense and magnetic", "A mystery novel", "Dark chocolate"},
            {"Jupiter", "Optimism and honesty", "Carelessness", "Free and cheerful", "A travel bag", "A plane ticket"},
            {"Saturn", "Discipline and ambition", "Rigidity", "Serious and dependable", "A leather wallet", "A classic handbag"},
            {"Saturn", "Originality and ideals", "Detachment", "Friendly and unusual", "A gadget", "A science museum visit"},
            {"Jupiter", "Compassion and imagination", "Escapism", "Dreamy and kind", "Music", "A painting class"}};

    private Phrases() {
    }

    static String pick(Random random, String[] table) {
        return table[random.nextInt(table.length)];
    }

    /** Sentences of GENERAL, distinct, picked by the seed. */
    static String paragraph(long seed, int sentences) {
        Random random = new Random(seed);
        java.util.List<String> pool = new java.util.ArrayList<>(java.util.Arrays.asList(GENERAL));
        java.util.Collections.shuffle(pool, random);
        return String.join(" ", pool.subList(0, sentences));
    }

    /** "oak_tree" -> "Oak tree". */
    static String title(String key) {
        String words = key.replace('_', ' ');
        return Character.toUpperCase(words.charAt(0)) + words.substring(1);
    }
}
