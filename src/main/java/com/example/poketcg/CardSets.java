package com.example.poketcg;

/** The card catalog: each set's cards take consecutive binder slots, in the order of IDS. */
public final class CardSets {
    public static final String[] IDS = {"base_set", "forest", "legends"};
    private static final String[] NAMES = {"Base Set", "Forest", "Legends"};
    /** One letter per card number, from 1: C common, U uncommon, R rare, H holo rare. */
    private static final String[] RARITIES = {"HHRRUUUCCCCC", "HRRUUCCC", "HHRUCC"};

    private static int index(String set) {
        for (int i = 0; i < IDS.length; i++) {
            if (IDS[i].equals(set)) return i;
        }
        return -1;
    }

    public static String name(String set) { return NAMES[index(set)]; }

    public static int size(String set) {
        int index = index(set);
        return index < 0 ? 0 : RARITIES[index].length();
    }

    /** The binder index of a card, or -1 for an unknown set or a number outside 1..size. */
    public static int slot(String set, int number) {
        int index = index(set);
        if (index < 0 || number < 1 || number > RARITIES[index].length()) return -1;
        int slot = number - 1;
        for (int i = 0; i < index; i++) slot += RARITIES[i].length();
        return slot;
    }

    public static CardRarity rarity(String set, int number) {
        return CardRarity.values()["CURH".indexOf(RARITIES[index(set)].charAt(number - 1))];
    }
}
