/*
 * Makes a one-per-stack binder item in a given dye color that opens a CardBinderMenu when used.
 * The menu is built for the hand that holds the binder, so it works on that held stack. The client
 * learns the hand through the extra buffer data.
 */
package com.example.poketcg;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

/** A binder holds its collection in its own stack, so it does not stack. */
public class CardBinderItem extends Item {
    private final DyeColor color;

    public CardBinderItem(DyeColor color) {
        super(new Item.Properties().m_41487_(1));
        this.color = color;
    }

    public DyeColor getColor() { return color; }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Only the server side opens the menu. On the client the call simply returns the held
        // stack.
        if (player instanceof ServerPlayer serverPlayer) {
            // The lambda captures the hand, so the server menu binds to the stack in that hand.
            // Tests show the menu stops being valid once that slot is emptied or replaced.
            NetworkHooks.openScreen(serverPlayer, new SimpleMenuProvider(
                    (id, inventory, opener) -> new CardBinderMenu(id, inventory, hand), Component.m_237113_("Card Binder")),
                    // Read back by CardBinderMenu's FriendlyByteBuf constructor.
                    data -> data.writeBoolean(hand == InteractionHand.MAIN_HAND));
        }
        return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.f_46443_);
    }
}
