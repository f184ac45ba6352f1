package com.example.poketcg;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.saveddata.SavedData;

/** The milestone tiers each player has claimed per set, as bit masks. */
public class MilestoneData extends SavedData {
    private final CompoundTag claims;

    private MilestoneData(CompoundTag claims) { this.claims = claims; }

    public static MilestoneData get(ServerPlayer player) {
        return player.f_8924_.m_129783_().m_8895_().m_164861_(
                tag -> new MilestoneData(tag.m_128469_("Claims")), () -> new MilestoneData(new CompoundTag()),
                "poketcg_milestones");
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128365_("Claims", claims.m_6426_());
        return tag;
    }

    private static String key(ServerPlayer player, String set) { return player.m_20148_() + "/" + set; }

    public int mask(ServerPlayer player, String set) { return claims.m_128451_(key(player, set)); }

    /** Succeeds once per tier, and only when count reaches the tier's percent of the set. */
    public boolean claim(ServerPlayer player, String set, int tier, int count) {
        int mask = mask(player, set);
        if ((mask & 1 << tier) != 0 || count * 100 < MilestoneRules.percent(tier) * CardSets.size(set)) return false;
        claims.m_128405_(key(player, set), mask | 1 << tier);
        m_77762_();
        return true;
    }
}
