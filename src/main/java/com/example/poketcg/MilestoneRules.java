package com.example.poketcg;

public final class MilestoneRules {
    /** The share of a set's cards that each tier needs; tier 3 is the whole set. */
    private static final int[] PERCENT = {25, 50, 75, 100};
    private static final int[] PACKS = {1, 2, 3, 5};

    public static int percent(int tier) { return PERCENT[tier]; }
    public static int packs(int tier) { return PACKS[tier]; }
}
