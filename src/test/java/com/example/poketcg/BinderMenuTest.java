/*
 * JUnit checks of the binder side of the mod through TestWorld. They cover registration, opening
 * the menu from the binder item and shift-clicking cards between the player inventory and their
 * fixed binder slots. They also cover how the binder stack saves and reloads its contents, the
 * collection counts, milestone claims and syncing of large point balances. Each test builds its
 * own player on the shared server, so claims and balances keyed by player UUID start empty.
 */
package com.example.poketcg;

import static com.example.poketcg.TestWorld.SET;
import static com.example.poketcg.TestWorld.cards;
import static com.example.poketcg.TestWorld.hotbar;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class BinderMenuTest {
    /**
     * JUnit makes a new instance for each test method, so every test gets a fresh player.
     */
    private final ServerPlayer player = TestWorld.player();

    @Test
    void startRegistersCardsPacksTrophiesBindersAndMenu() {
        for (String set : CardSets.IDS) {
            for (int number = 1; number <= CardSets.size(set); number++) {
                assertEquals(set + "_" + number, ForgeRegistries.ITEMS.getKey(ModItems.card(set, number)).m_135815_());
            }
            assertNotNull(ForgeRegistries.ITEMS.getKey(ModItems.PACKS.get(set).get()));
            assertNotNull(ForgeRegistries.ITEMS.getKey(ModItems.TROPHIES.get(set).get()));
        }
        // One binder is registered per DyeColor value.
        assertEquals(DyeColor.values().length, ModItems.BINDERS.size());
        assertNotNull(ModMenus.CARD_BINDER.get());
    }

    @Test
    void usingBinderOpensMenuOnServerAndClient() {
        CardBinderMenu menu = TestWorld.open(player, DyeColor.BLUE);
        // The menu has the binder's SIZE slots followed by the player's 36 inventory slots.
        assertEquals(CardBinderInventory.SIZE + 36, menu.f_38839_.size());
        assertEquals(DyeColor.BLUE, menu.getBinderColor());
        assertInstanceOf(CardBinderMenu.class, Minecraft.m_91087_().f_91074_.f_36096_);
        assertTrue(menu.m_6875_(player));
        // Emptying slot 0, which held the binder in the main hand, makes the menu report that it
        // can no longer stay open.
        player.m_150109_().m_6836_(0, ItemStack.f_41583_);
        assertFalse(menu.m_6875_(player));
    }

    @Test
    void shiftClickStoresCardInItsSlotAndBack() {
        // The binder lands in slot 0, the two copies of card 3 in hotbar slot 1 and the pack in
        // hotbar slot 2.
        CardBinderMenu menu = TestWorld.open(player, DyeColor.RED, cards(3, 2), new ItemStack(ModItems.PACKS.get(SET).get()));
        int slot = CardSets.slot(SET, 3);
        assertEquals(2, menu.m_7648_(player, hotbar(1)).m_41613_());
        assertEquals(2, menu.getCard(SET, 3, false).m_41613_());
        // The saved list sits in the binder stack's BinderInventory tag as compound entries. This
        // reference is kept, and the assertion after the move back shows that it is updated in
        // place.
        ListTag saved = player.m_150109_().m_8020_(0).m_41783_().m_128469_("BinderInventory").m_128437_("Items", 10);
        // Card 3 is stored at CardSets.slot(SET, 3) = 2, not at the next free slot.
        assertEquals(slot, saved.m_128728_(0).m_128451_("Slot"));

        assertTrue(menu.m_7648_(player, hotbar(2)).m_41619_());
        assertFalse(player.m_150109_().m_8020_(2).m_41619_());

        assertEquals(2, menu.m_7648_(player, slot).m_41613_());
        assertTrue(menu.getCard(SET, 3, false).m_41619_());
        assertTrue(saved.isEmpty());
        // The two copies come back to inventory slot 8, not to slot 1 where they started.
        assertEquals(2, player.m_150109_().m_8020_(8).m_41613_());
    }

    @Test
    void binderStackKeepsCardsRemappedToTheirSlotsUnderItsCatalogVersion() {
        TestWorld.store(player, cards(4, 3));
        ItemStack binder = player.m_150109_().m_8020_(0);
        // The saved Slot is overwritten with 0. Reopening still puts the cards at slot 3, so a
        // card's position comes from its identity and not from the saved Slot number.
        binder.m_41783_().m_128469_("BinderInventory").m_128437_("Items", 10).m_128728_(0).m_128405_("Slot", 0);
        CardBinderInventory reopened = new CardBinderInventory(binder);
        assertEquals(3, reopened.getStackInSlot(CardSets.slot(SET, 4)).m_41613_());
        assertTrue(reopened.getStackInSlot(0).m_41619_());

        // With a different CatalogVersion on the stack, the saved cards are not loaded.
        binder.m_41783_().m_128359_("CatalogVersion", "older");
        assertTrue(new CardBinderInventory(binder).getStackInSlot(CardSets.slot(SET, 4)).m_41619_());
    }

    @Test
    void collectionStatsCountUniqueFoilsAndDuplicates() {
        // Card 1 is a holo rare with 3 copies, card 5 an uncommon with 1 and card 12 a common with
        // 2. That gives 3 unique cards, 1 unique foil and 2 + 0 + 1 = 3 duplicates. foilTotal is 2
        // because the set holds two holo rares.
        CardBinderMenu menu = TestWorld.store(player, cards(1, 3), cards(5, 1), cards(12, 2));
        assertEquals(3, menu.uniqueCards(SET));
        assertEquals(1, menu.uniqueFoils(SET));
        assertEquals(3, menu.duplicateCards(SET));
        assertEquals(2, menu.foilTotal(SET));
        assertEquals(-1, menu.visibleNumber(SET, 12, false));
        assertEquals(2, menu.visibleNumber(SET, 1, true));
        assertEquals(-1, menu.visibleNumber(SET, 2, true));
        // The foil lookups answer for card 1, a holo rare, but return empty for card 5, an
        // uncommon.
        assertEquals(3, menu.getCard(SET, 1, true).m_41613_());
        assertTrue(menu.getCard(SET, 5, true).m_41619_());
    }

    @Test
    void milestonePaysPacksAndTrophyOnceAtItsThreshold() {
        ItemStack[] all = new ItemStack[CardSets.size(SET)];
        // One copy of each of the 12 cards is a full set.
        for (int i = 0; i < all.length; i++) all[i] = cards(i + 1, 1);
        CardBinderMenu menu = TestWorld.store(player, all);
        // Tier 3 needs 100 percent, and 12 * 100 reaches 100 * 12.
        assertTrue(menu.m_6366_(player, 3));
        // 8 is bit 1 << 3, the tier just claimed.
        assertEquals(8, menu.claimMask(0));
        // MilestoneRules.packs(3) is 5. The packs land in slot 1, which storing emptied, and the
        // trophy lands in slot 2.
        assertEquals(5, player.m_150109_().m_8020_(1).m_41613_());
        assertSame(ModItems.TROPHIES.get(SET).get(), player.m_150109_().m_8020_(2).m_41720_());
        assertFalse(menu.m_6366_(player, 3));
    }

    @Test
    void milestoneBelowThresholdOrForAnotherPlayerIsRefused() {
        // A quarter of the set's 12 cards is 3.
        CardBinderMenu menu = TestWorld.store(player, cards(1, 1), cards(2, 1));
        // Two of 12 cards gives 200, which is below 25 * 12 = 300.
        assertFalse(menu.m_6366_(player, 0));
        player.m_150109_().m_150079_(cards(3, 1));
        menu.m_7648_(player, hotbar(1));
        // The third card reaches 300, but a different player still cannot claim through this
        // player's menu.
        assertFalse(menu.m_6366_(TestWorld.player(), 0));
        assertTrue(menu.m_6366_(player, 0));
    }

    @Test
    void pointsOver16BitsSyncThroughTwoDataSlots() {
        CardBinderMenu menu = TestWorld.open(player, DyeColor.RED);
        // 70000 is above 65535, so it cannot fit a single 16-bit value. After m_38946_ the menu
        // must still rebuild the full number.
        TradeData.get(player).credit(player.m_20148_(), 70000);
        menu.m_38946_();
        assertEquals(70000, menu.tradePoints());
    }
}
