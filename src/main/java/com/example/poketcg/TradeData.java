package com.example.poketcg;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.saveddata.SavedData;

/** Trade point balances by player UUID, kept in the overworld's data storage. */
public class TradeData extends SavedData {
    private final CompoundTag balances;

    private TradeData(CompoundTag balances) { this.balances = balances; }

    public static TradeData get(ServerPlayer player) {
        return player.f_8924_.m_129783_().m_8895_().m_164861_(
                tag -> new TradeData(tag.m_128469_("Balances")), () -> new TradeData(new CompoundTag()), "poketcg_trade");
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128365_("Balances", balances.m_6426_());
        return tag;
    }

    public int balance(UUID player) { return balances.m_128451_(player.toString()); }

    /** False for no points and when the balance would pass Integer.MAX_VALUE. */
    public boolean canCredit(UUID player, int points) {
        return points > 0 && balance(player) <= Integer.MAX_VALUE - points;
    }

    public void credit(UUID player, int points) {
        balances.m_128405_(player.toString(), balance(player) + points);
        m_77762_();
    }

    /** False, with nothing taken, when the balance is short. */
    public boolean debit(UUID player, int points) {
        if (balance(player) < points) return false;
        balances.m_128405_(player.toString(), balance(player) - points);
        m_77762_();
        return true;
    }
}
