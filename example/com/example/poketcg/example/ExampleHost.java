/*
 * Runs one player's session from start to end. Constructing PokeTcgMod registers the items, the
 * menus and the trade channel. A server player then gets a red binder, five card stacks and a
 * booster, opens the binder, shift-clicks hotbar slots into it and prints the collection stats.
 * Next it claims tier 0 and sends a sell quote and a booster quote through TradeNetwork,
 * confirming each with the token of the reply that TradeNetwork.latest() holds. Last, it polls
 * CardArtCache over render frames and draws the card item through its custom renderer. Each step
 * relies on the binder contents and point balance that the step before it left.
 */
package com.example.poketcg.example;

import com.example.poketcg.CardBinderInventory;
import com.example.poketcg.CardBinderMenu;
import com.example.poketcg.CardSets;
import com.example.poketcg.ModItems;
import com.example.poketcg.PokeTcgMod;
import com.example.poketcg.TradeNetwork;
import com.example.poketcg.client.CardArtCache;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.registries.ForgeRegistries;

/** Does the host's part on the stand-in: starts the mod, then plays one player's session. */
public final class ExampleHost {
    public static void main(String[] args) throws InterruptedException {
        // 1. The mod, a server with one player, and that player's client.
        new PokeTcgMod();
        ServerPlayer player = new ServerPlayer(new MinecraftServer());
        // The client player is set directly so that the client half of the menu opening, and the
        // reply handler in TradeNetwork, have a player to act on.
        Minecraft.m_91087_().f_91074_ = new Player(new Level(true));

        // 2. A binder in the main hand, cards of one set (some duplicated) and a booster, which is no card.
        String set = CardSets.IDS[0];
        Item binder = ModItems.BINDERS.get(DyeColor.RED).get();
        player.m_150109_().m_150079_(new ItemStack(binder));
        // Counts come from number % 3 + 2, so card 1 gets 3, card 2 gets 4, card 5 gets 4, card 6
        // gets 2 and card 8 gets 4. By the catalog, cards 1 and 2 are holo rares, 5 and 6 are
        // uncommons and 8 is a common.
        for (int number : new int[] {1, 2, 5, 6, 8}) player.m_150109_().m_150079_(new ItemStack(ModItems.card(set, number), number % 3 + 2));
        player.m_150109_().m_150079_(new ItemStack(ModItems.PACKS.get(set).get()));
        binder.m_7203_(player.m_9236_(), player, InteractionHand.MAIN_HAND);
        CardBinderMenu menu = (CardBinderMenu) player.f_36096_;
        System.out.println("Opened the " + menu.getBinderColor() + " binder");

        // 3. Shift-click hotbar slots 1 to 6 into the binder.
        for (int slot = 1; slot <= 6; slot++) {
            // SIZE + 27 + slot addresses that hotbar slot, after the binder's SIZE slots and the
            // 27 main inventory slots. Slots 1 to 5 hold the cards and slot 6 holds the booster,
            // which comes back empty as refused.
            ItemStack moved = menu.m_7648_(player, CardBinderInventory.SIZE + 27 + slot);
            System.out.println("Slot " + slot + (moved.m_41619_() ? ": refused" : ": stored " + moved.m_41613_()));
        }
        // With the counts above this shows 5 unique cards, 2 of 2 foils and 12 duplicates
        // (2+3+3+1+3, keeping one copy of each card). Completion is printed against the set's 12
        // cards.
        System.out.printf("%s: %d unique, %d of %d foils, %d duplicates, completion %d of %d%n", CardSets.name(set),
                menu.uniqueCards(set), menu.uniqueFoils(set), menu.foilTotal(set), menu.duplicateCards(set),
                menu.setVariantCompletion(set, false), CardSets.size(set));

        // 4. Button 0 claims the set's first milestone.
        System.out.println("Claim: " + menu.m_6366_(player, 0) + ", " + player.lastMessage + ", mask " + menu.claimMask(0));
        // This is refused because MilestoneData allows one claim per tier and that tier's bit is
        // now set.
        System.out.println("Claim again: " + menu.m_6366_(player, 0));

        // 5. From the player's client: a sell quote and its confirmation, then the same for a booster.
        for (int action : new int[] {0, 1}) {
            for (int step = 0; step < 2; step++) {
                // The quote (step 0) carries token 0. The confirmation reuses the token of the
                // reply just received, which latest() already holds at this point.
                long token = step == 0 ? 0 : TradeNetwork.latest().token();
                // Action 2 confirms what the previous quote priced. The sell quote comes to 140
                // points: 2 and 3 holo rare duplicates at 25, 3 and 1 uncommon at 3, and 3 common
                // at 1. Buying the 100-point booster afterwards leaves a balance of 40.
                TradeNetwork.CHANNEL.receiveFromClient(player, new TradeNetwork.Request(step, step == 0 ? action : 2, 0, token));
                TradeNetwork.Reply reply = TradeNetwork.latest();
                System.out.println(reply.status() + " (points " + reply.points() + ", balance " + reply.balance() + ")");
            }
        }

        // 6. The client loads a card's art over render frames, then renders the card item.
        CardArtCache.reload(new RegisterClientReloadListenersEvent());
        Item card = ModItems.card(set, 1);
        CardArtCache.Art placeholder = CardArtCache.get(ForgeRegistries.ITEMS.getKey(card), false), art = placeholder;
        // This waits up to 200 frames of 5 ms each. get keeps returning the same placeholder
        // object until a frame uploads the loaded art, so the loop stops at the first different
        // object.
        for (int frame = 0; frame < 200 && art == placeholder; frame++) {
            Thread.sleep(5);
            CardArtCache.Uploads.frame(new TickEvent.RenderTickEvent(TickEvent.Phase.START));
            art = CardArtCache.get(ForgeRegistries.ITEMS.getKey(card), false);
        }
        System.out.println("Art " + art);
        BlockEntityWithoutLevelRenderer[] renderer = new BlockEntityWithoutLevelRenderer[1];
        // The one-element array lets the lambda hand out the renderer, which BaseCardItem supplies
        // from CardItemRenderer.instance().
        card.initializeClient(extensions -> renderer[0] = extensions.getCustomRenderer());
        MultiBufferSource buffers = new MultiBufferSource();
        renderer[0].m_108829_(new ItemStack(card), ItemDisplayContext.GUI, new PoseStack(), buffers, 0, 0);
        System.out.println("Drew " + buffers.drawn.get(0).type.texture() + ": " + buffers.drawn.get(0).vertices);
    }
}
