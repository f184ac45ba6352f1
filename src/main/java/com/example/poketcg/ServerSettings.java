package com.example.poketcg;

public final class ServerSettings {
    /** Points for one duplicate, by rarity tier: common, uncommon, rare, holo rare. */
    private static final int[] CARD_VALUES = {1, 3, 10, 25};
    private static final int PACK_PRICE = 100;

    public static int cardValue(int tier) { return CARD_VALUES[tier]; }

    /** Points for one booster of the set; every set costs the same. */
    public static int packPrice(String set) { return PACK_PRICE; }
}
