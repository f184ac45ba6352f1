package com.example.poketcg;

public enum CardRarity {
    COMMON, UNCOMMON, RARE, HOLO_RARE;

    /** 0 for common up to 3 for holo rare. */
    public int tier() { return ordinal(); }
}
