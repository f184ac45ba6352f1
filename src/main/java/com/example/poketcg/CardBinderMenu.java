/*
 * Server and client menu over a held binder: every binder slot plus the player's 36 inventory
 * slots, with the owner's point balance and per-set milestone claim masks synced through data
 * slots. Trades take two steps. Action 0 (sell duplicates) or 1 (buy a booster) builds a quote
 * that snapshots the set's cards. Action 2 with that quote's token then runs it once, and the sell
 * path checks the binder against the snapshot. Set totals come from binder contents and are cached
 * per collection revision on the client. Trade and milestone paths end by calling m_38946_, whose
 * override refreshes the balance and masks before syncing.
 */
package com.example.poketcg;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.IntStream;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;

public class CardBinderMenu extends AbstractContainerMenu {
    private final CardBinderInventory cards;
    private final Player owner;
    private final ItemStack binderStack;
    public long collectionRevision() { return cards.revision(); }
    /** The point balance is synced as two 16-bit halves. */
    private final DataSlot pointsLow = DataSlot.m_39401_();
    private final DataSlot pointsHigh = DataSlot.m_39401_();
    /**
     * Only the latest preview is kept; a trade confirm must name its token.
     */
    private TradeQuote tradeQuote;
    private long quoteSequence;

    private record TradeQuote(long token, int mode, int set, ItemStack[] snapshot, int[] quantities,
                              int[] unitValues, int points) {}

    public int tradePoints() {
        // A low half of 0x2345 and a high half of 0x0001 give 0x12345, which is 74565; masking
        // each half keeps stray high bits out.
        return (pointsLow.m_6501_() & 0xFFFF) | ((pointsHigh.m_6501_() & 0xFFFF) << 16);
    }

    private boolean ownsBinder() {
        for (int i = 0; i < owner.m_150109_().m_6643_(); i++) {
            // Compared by reference: the binder must be the very stack the menu opened on, not an
            // equal copy.
            if (owner.m_150109_().m_8020_(i) == binderStack) return true;
        }
        return false;
    }

    public TradeNetwork.Reply trade(ServerPlayer player, TradeNetwork.Request request) {
        TradeData wallet = TradeData.get(player);
        int balance = wallet.balance(player.m_20148_());

        // Only the owner, with this menu open, the binder still in their inventory, and a set
        // index inside CardSets.IDS may trade; anything else gets a reopen hint and no quote.
        if (player != owner
                || player.f_36096_ != this
                || !ownsBinder()
                || request.set() < 0
                || request.set() >= CardSets.IDS.length) {
            return tradeReply(request, null, balance, "Close and reopen a binder to trade.");
        }

        String set = CardSets.IDS[request.set()];
        if (request.action() == 0 || request.action() == 1) {
            ItemStack[] snapshot = new ItemStack[CardSets.size(set)];
            int[] quantities = new int[snapshot.length];
            int[] unitValues = new int[snapshot.length];
            int points = 0;
            for (int number = 1; number <= snapshot.length; number++) {
                // Copies are kept so the confirm step can detect any change to the binder since
                // the preview.
                snapshot[number - 1] = getCard(set, number, false).m_41777_();
                if (snapshot[number - 1].m_41720_() instanceof BaseCardItem card) {
                    // Every copy beyond the first is a duplicate: a stack of 4 contributes 3 times
                    // its rarity tier's unit value.
                    quantities[number - 1] = Math.max(0, snapshot[number - 1].m_41613_() - 1);
                    unitValues[number - 1] = ServerSettings.cardValue(card.getRarity().tier());
                    points += quantities[number - 1] * unitValues[number - 1];
                }
            }
            boolean sell = request.action() == 0;
            // For a purchase the quote's points is the pack price, and the per-card arrays are
            // sent empty.
            if (!sell) points = ServerSettings.packPrice(set);
            // Each preview replaces the previous quote and takes the next value of a per-menu
            // counter as its token.
            tradeQuote = new TradeQuote(++quoteSequence, request.action(), request.set(), snapshot,
                    sell ? quantities : new int[0], sell ? unitValues : new int[0], points);
            String status = sell
                    ? (points > 0 ? "Review every duplicate below before confirming." : "No duplicates in this set.")
                    : (balance >= points ? "Buy 1 sealed booster from this set." : "Not enough points for this booster.");
            return tradeReply(request, tradeQuote, balance, status);
        }

        if (request.action() != 2) {
            return tradeReply(request, null, balance, "Unknown trade action.");
        }

        TradeQuote quote = tradeQuote;
        // Confirming needs the latest token and the same set; mode comes from the stored quote,
        // not from the request.
        if (quote == null
                || request.token() != quote.token
                || request.set() != quote.set) {
            return tradeReply(request, null, balance, "This preview expired. Review again.");
        }
        // Cleared before acting, so a token can be confirmed at most once, even when the action
        // then fails.
        tradeQuote = null;

        String status;
        if (quote.mode == 0) {
            // Checked before exchanging, so no cards are removed when the wallet will not take the
            // points.
            if (!wallet.canCredit(player.m_20148_(), quote.points)) {
                status = quote.points == 0 ? "No duplicates to exchange." : "Point balance is full.";
            } else if (!cards.exchangeDuplicates(set, quote.snapshot)) {
                status = "Cards changed. Review the duplicates again.";
            } else {
                wallet.credit(player.m_20148_(), quote.points);
                status = "Exchanged duplicates for " + quote.points + " points. One of each kept.";
            }
        } else if (!wallet.debit(player.m_20148_(), quote.points)) {
            status = "Not enough points for this booster.";
        } else {
            player.m_150109_().m_150079_(new ItemStack(ModItems.PACKS.get(set).get()));
            status = "Purchased 1 " + CardSets.name(set) + " booster.";
        }
        // Pushes the new balance and masks to the client before replying with the post-trade
        // balance.
        m_38946_();
        return tradeReply(request, null, wallet.balance(player.m_20148_()), status);
    }

    private TradeNetwork.Reply tradeReply(TradeNetwork.Request request, TradeQuote quote, int balance,
                                          String status) {
        // With no quote the reply carries mode -1, token 0, points 0 and empty arrays.
        return new TradeNetwork.Reply(f_38840_, request.request(), quote == null ? -1 : quote.mode, request.set(),
                quote == null ? 0 : quote.token, balance, quote == null ? 0 : quote.points,
                quote == null ? new int[0] : quote.quantities, quote == null ? new int[0] : quote.unitValues,
                status);
    }

    /** Per-set milestone claim masks synced to the client. */
    private final DataSlot[] claimMasks = new DataSlot[CardSets.IDS.length];

    public int claimMask(int setIndex) { return claimMasks[setIndex].m_6501_(); }

    /**
     * Milestones count distinct cards held in the set, not total copies.
     */
    public int milestoneCount(String set) { return uniqueCards(set); }

    private void syncClaims() {
        if (owner instanceof ServerPlayer serverPlayer) {
            MilestoneData data = MilestoneData.get(serverPlayer);
            int balance = TradeData.get(serverPlayer).balance(serverPlayer.m_20148_());
            pointsLow.m_6422_(balance & 0xFFFF);
            // Unsigned shift, so the high slot gets exactly the balance's top 16 bits.
            pointsHigh.m_6422_(balance >>> 16);
            for (int i = 0; i < claimMasks.length; i++) claimMasks[i].m_6422_(data.mask(serverPlayer, CardSets.IDS[i]));
        }
    }

    @Override
    public void m_38946_() {
        syncClaims();
        super.m_38946_();
    }

    /** Button ids encode the set index times four plus the milestone tier. */
    @Override
    public boolean m_6366_(Player player, int button) {
        // Valid buttons run from 0 to IDS.length*4-1.
        if (!(player instanceof ServerPlayer serverPlayer) || player != owner || player.f_36096_ != this
                || button < 0 || button >= CardSets.IDS.length * 4) return false;
        // Button 9 gives set index 2 and tier 1.
        int index = button / 4, tier = button % 4;
        String set = CardSets.IDS[index];
        // Rewards are handed out only when claim returns true for the set's current unique count.
        if (!MilestoneData.get(serverPlayer).claim(serverPlayer, set, tier, milestoneCount(set))) return false;
        player.m_150109_().m_150079_(new ItemStack(ModItems.PACKS.get(set).get(), MilestoneRules.packs(tier)));
        // Tier 3 also gives the set's trophy.
        if (tier == 3) player.m_150109_().m_150079_(new ItemStack(ModItems.TROPHIES.get(set).get()));
        player.m_5661_(Component.m_237113_(CardSets.name(set) + " "
                + MilestoneRules.percent(tier) + " reward claimed!"), true);
        m_38946_();
        return true;
    }

    private final Map<String, int[]> foilNumbers = new HashMap<>();

    private int[] foilNumbers(String set) {
        // Built once per set and kept for the menu's life: the card numbers whose expected item
        // has m_41790_ true.
        return foilNumbers.computeIfAbsent(set, key -> IntStream.rangeClosed(1, CardSets.size(key))
                .filter(number -> expectedCard(key, number).m_41790_())
                .toArray());
    }

    private final DyeColor binderColor;
    public DyeColor getBinderColor() { return binderColor; }

    public static final int PLAYER_X = 91;
    public static final int PLAYER_Y = 270;

    public CardBinderMenu(int id, Inventory inv, FriendlyByteBuf data) {
        // The opening buffer carries one boolean: true selects the main hand, false the off hand.
        this(id, inv, data.readBoolean() ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND);
    }

    public CardBinderMenu(int id, Inventory inv, InteractionHand hand) {
        super(ModMenus.CARD_BINDER.get(), id);
        owner = inv.f_35978_;
        // This exact stack is kept, and ownsBinder later looks for it by reference.
        binderStack = owner.m_21120_(hand);
        // Data slots are registered in a fixed order, low, high, then one mask per set, which both
        // sides build the same way.
        m_38895_(pointsLow);
        m_38895_(pointsHigh);
        for (int i = 0; i < claimMasks.length; i++) {
            claimMasks[i] = DataSlot.m_39401_();
            m_38895_(claimMasks[i]);
        }
        // On the client the owner is not a ServerPlayer, so this sets nothing there.
        syncClaims();
        binderColor = binderStack.m_41720_() instanceof CardBinderItem b ? b.getColor() : DyeColor.PURPLE;
        // Persistence is the negation of the level's f_46443_ flag, so the binder tag is written
        // only when that flag is false.
        cards = new CardBinderInventory(binderStack, !owner.m_9236_().f_46443_);

        // Binder slots come first, so menu indices 0 to SIZE-1 are binder slots and the player's
        // slots start at SIZE.
        for (int i = 0; i < CardBinderInventory.SIZE; i++) {
            m_38897_(new BinderStorageSlot(cards, i));
        }

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Main inventory rows use inventory indices 9 to 35, 18 pixels apart.
                m_38897_(new Slot(inv, col + row * 9 + 9, PLAYER_X + col * 18, PLAYER_Y + row * 18));
            }
        }

        for (int col = 0; col < 9; col++) {
            // Hotbar indices 0 to 8 sit 58 pixels below the first inventory row.
            m_38897_(new Slot(inv, col, PLAYER_X + col * 18, PLAYER_Y + 58));
        }
    }

    public int menuSlotFor(String set, int number, boolean holo) {
        return CardSets.slot(set, number);
    }

    public ItemStack getCard(String set, int number, boolean holo) {
        int slot = menuSlotFor(set, number, holo);
        if (slot < 0) return ItemStack.f_41583_;
        ItemStack stack = cards.getStackInSlot(slot);
        // In holo view a non-empty card whose m_41790_ is false is shown as empty.
        return holo && !stack.m_41619_() && !stack.m_41790_() ? ItemStack.f_41583_ : stack;
    }

    public ItemStack expectedCard(String set, int number) {
        return CardSets.slot(set, number) < 0 ? ItemStack.f_41583_ : new ItemStack(ModItems.card(set, number));
    }

    private record Counts(int unique, int foils, int duplicates) {}
    private long countsRevision = -1;
    private final Map<String, Counts> countsCache = new HashMap<>();

    /** Per-set totals; the client keeps them until the collection revision changes. */
    private Counts counts(String set) {
        long revision = collectionRevision();
        // On the server the cache is dropped on every call, so totals are always recomputed; the
        // client reuses them until revision changes.
        if (!owner.m_9236_().f_46443_ || countsRevision != revision) {
            countsCache.clear();
            countsRevision = revision;
        }
        return countsCache.computeIfAbsent(set, key -> {
            int unique = 0, foils = 0, duplicates = 0;
            for (int i = 1; i <= CardSets.size(key); i++) {
                ItemStack card = getCard(key, i, false);
                if (!card.m_41619_()) {
                    unique++;
                    if (card.m_41790_()) foils++;
                    duplicates += Math.max(0, card.m_41613_() - 1);
                }
            }
            return new Counts(unique, foils, duplicates);
        });
    }

    public int uniqueCards(String set) { return counts(set).unique(); }
    public int uniqueFoils(String set) { return counts(set).foils(); }
    public int foilTotal(String set) { return foilNumbers(set).length; }
    public int duplicateCards(String set) { return counts(set).duplicates(); }
    public int setVariantCompletion(String set, boolean holo) {
        return holo ? uniqueFoils(set) : uniqueCards(set);
    }

    public int visibleNumber(String set, int index, boolean holo) {
        // In normal view index i shows card i+1; in holo view it shows the i-th foil number, so
        // foil numbers {2, 7} make index 1 show card 7.
        if (!holo) return index < CardSets.size(set) ? index + 1 : -1;
        int[] numbers = foilNumbers(set);
        return index >= 0 && index < numbers.length ? numbers[index] : -1;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        if (index < 0 || index >= f_38839_.size()) return ItemStack.f_41583_;
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_()) return ItemStack.f_41583_;
        ItemStack stack = slot.m_7993_();
        ItemStack copy = stack.m_41777_();
        // Binder stacks go to the player inventory range, filled from the end; player stacks go
        // only to the one binder slot their card maps to.
        if (index < CardBinderInventory.SIZE) {
            if (!m_38903_(stack, CardBinderInventory.SIZE, f_38839_.size(), true)) {
                return ItemStack.f_41583_;
            }
        } else {
            int target = CardBinderInventory.targetSlot(stack);
            if (target < 0 || !m_38903_(stack, target, target + 1, false)) {
                return ItemStack.f_41583_;
            }
        }
        // An emptied source slot is set to empty; otherwise the slot is told it changed, which for
        // binder slots saves that slot's tag.
        if (stack.m_41619_()) slot.m_5852_(ItemStack.f_41583_);
        else slot.m_6654_();
        return copy;
    }

    /**
     * Valid only for the owner while the binder it opened on is still in the inventory.
     */
    @Override
    public boolean m_6875_(Player player) { return player == owner && ownsBinder(); }
}
