/*
 * Drives CardBinderMenu.trade, both directly and through TradeNetwork, for a player whose binder
 * holds three copies of card 1 and two of card 8. A quote returns a token, and confirming with
 * that token either sells every duplicate for points or buys a booster. The tests show that a
 * confirmation needs the latest unused token from the same player's open binder, unchanged cards,
 * room in the balance or enough points, and a known set index.
 */
package com.example.poketcg;

import static com.example.poketcg.TestWorld.SET;
import static com.example.poketcg.TestWorld.cards;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.DyeColor;
import org.junit.jupiter.api.Test;

class TradeTest {
    private final ServerPlayer player = TestWorld.player();
    // Card 1 is a holo rare (25 points a duplicate), card 8 a common (1 point).
    private final CardBinderMenu menu = TestWorld.store(player, cards(1, 3), cards(8, 2));

    private TradeNetwork.Reply trade(int action, long token) {
        // Every call uses request id 5 and set index 0.
        return menu.trade(player, new TradeNetwork.Request(5, action, 0, token));
    }

    @Test
    void sellingDuplicatesKeepsOneOfEachAndCreditsTheQuote() {
        TradeNetwork.Reply quote = trade(0, 0);
        // 2 holo rare duplicates at 25 plus 1 common duplicate at 1 gives 51.
        assertEquals(51, quote.points());
        assertEquals(51, trade(2, quote.token()).balance());
        assertEquals(1, menu.getCard(SET, 1, false).m_41613_());
        assertEquals(1, menu.getCard(SET, 8, false).m_41613_());
    }

    @Test
    void buyingBoosterDebitsPriceAndGivesPack() {
        // 150 minus the price of 100 leaves 50. The pack goes to slot 1, which storing the cards
        // emptied.
        TradeData.get(player).credit(player.m_20148_(), 150);
        assertEquals("Purchased 1 Base Set booster.", trade(2, trade(1, 0).token()).status());
        assertEquals(50, TradeData.get(player).balance(player.m_20148_()));
        assertSame(ModItems.PACKS.get(SET).get(), player.m_150109_().m_8020_(1).m_41720_());
    }

    @Test
    void requestFromClientComesBackAsReplyOverChannel() {
        TradeNetwork.CHANNEL.receiveFromClient(player, new TradeNetwork.Request(9, 0, 0, 0));
        TradeNetwork.Reply reply = TradeNetwork.latest();
        assertEquals(menu.f_38840_, reply.containerId());
        // This is indexed by card number 1 to 12: two spare copies of card 1 and one of card 8.
        assertArrayEquals(new int[] {2, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0}, reply.quantities());
        assertEquals(25, reply.unitValues()[0]);
        assertEquals(reply.status(), Minecraft.m_91087_().f_91074_.lastMessage.toString());
    }

    @Test
    void tradeIsRefusedOutsideTheOwnersOpenBinder() {
        String refused = "Close and reopen a binder to trade.";
        assertEquals(refused, menu.trade(TestWorld.player(), new TradeNetwork.Request(1, 0, 0, 0)).status());
        // Set index 3 equals IDS.length, which is past the last set.
        assertEquals(refused, menu.trade(player, new TradeNetwork.Request(1, 0, CardSets.IDS.length, 0)).status());
        // Replacing slot 0 with a stack built from the binder by m_41777_ also refuses the trade,
        // even though its cards match.
        player.m_150109_().m_6836_(0, player.m_150109_().m_8020_(0).m_41777_());
        assertEquals(refused, trade(0, 0).status());
        TestWorld.open(player, DyeColor.RED);
        // Once another binder is opened, this older menu answers with mode -1.
        assertEquals(-1, trade(0, 0).mode());
    }

    @Test
    void confirmNeedsTheLatestUnusedTokenAndUnchangedCards() {
        long token = trade(0, 0).token();
        player.m_150109_().m_150079_(cards(8, 1));
        menu.m_7648_(player, TestWorld.hotbar(1));
        // Card 8 now has 3 copies, so the quote no longer matches. Nothing is sold.
        assertEquals("Cards changed. Review the duplicates again.", trade(2, token).status());
        assertEquals(3, menu.getCard(SET, 8, false).m_41613_());

        String expired = "This preview expired. Review again.";
        // Only the newer of two quotes can be confirmed, and only once. It pays 2 * 25 + 2 * 1 =
        // 52.
        long first = trade(0, 0).token(), second = trade(0, 0).token();
        assertEquals(expired, trade(2, first).status());
        assertEquals(52, trade(2, second).balance());
        assertEquals(expired, trade(2, second).status());
    }

    @Test
    void sellingIsRefusedWithoutDuplicatesOrWhenBalanceIsFull() {
        TradeData wallet = TradeData.get(player);
        wallet.credit(player.m_20148_(), Integer.MAX_VALUE - 50);
        // (MAX - 50) + 51 would pass Integer.MAX_VALUE, so canCredit refuses and no cards are
        // taken.
        assertEquals("Point balance is full.", trade(2, trade(0, 0).token()).status());
        assertEquals(3, menu.getCard(SET, 1, false).m_41613_());
        wallet.debit(player.m_20148_(), 50);
        // After the debit the balance is MAX - 100, so the sale of 51 fits and leaves no
        // duplicates.
        trade(2, trade(0, 0).token());
        assertEquals("No duplicates to exchange.", trade(2, trade(0, 0).token()).status());
    }

    @Test
    void boosterIsRefusedWithoutEnoughPoints() {
        // A fresh player has balance 0, which is short of 100, so no pack appears.
        assertEquals("Not enough points for this booster.", trade(2, trade(1, 0).token()).status());
        assertTrue(player.m_150109_().m_8020_(1).m_41619_());
    }
}
