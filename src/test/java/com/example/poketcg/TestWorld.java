package com.example.poketcg;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** The mod started once, as the host does, with one server and one client. */
public final class TestWorld {
    static {
        new PokeTcgMod();
        Minecraft.m_91087_().f_91074_ = new Player(new Level(true));
    }

    static final MinecraftServer SERVER = new MinecraftServer();
    public static final String SET = CardSets.IDS[0];

    public static ItemStack cards(int number, int count) { return new ItemStack(ModItems.card(SET, number), count); }

    static ServerPlayer player() { return new ServerPlayer(SERVER); }

    /** Gives the player a binder (in the main hand) and the stacks, then uses the binder. */
    static CardBinderMenu open(ServerPlayer player, DyeColor color, ItemStack... stacks) {
        Item binder = ModItems.BINDERS.get(color).get();
        player.m_150109_().m_150079_(new ItemStack(binder));
        for (ItemStack stack : stacks) player.m_150109_().m_150079_(stack);
        binder.m_7203_(player.m_9236_(), player, InteractionHand.MAIN_HAND);
        return (CardBinderMenu) player.f_36096_;
    }

    /** Opens a binder and shift-clicks every stack of the player into it. */
    static CardBinderMenu store(ServerPlayer player, ItemStack... stacks) {
        CardBinderMenu menu = open(player, DyeColor.RED, stacks);
        for (int i = CardBinderInventory.SIZE; i < menu.f_38839_.size(); i++) menu.m_7648_(player, i);
        return menu;
    }

    static int hotbar(int slot) { return CardBinderInventory.SIZE + 27 + slot; }
}
