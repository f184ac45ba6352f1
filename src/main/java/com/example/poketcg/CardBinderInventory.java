/*
 * Holds a binder's cards with one fixed slot per catalogued card and keeps the binder item's tag
 * in step with them. On construction, saved stacks are re-slotted by their card identity, then a
 * full save writes the tag. After that, each single-slot change bumps revision and patches just
 * that slot through BinderTagIndex. Bulk changes set loading to suppress per-slot saves, then save
 * the whole tag once.
 */
package com.example.poketcg;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemStackHandler;

/** Binder collection with one slot per catalogued card. */
public class CardBinderInventory extends ItemStackHandler {
    public static final int SIZE = 5768;
    private static final String VERSION = "base_set_1";

    private final ItemStack binder;
    private final boolean persistent;
    private BinderTagIndex savedIndex;
    /**
     * True during construction and bulk exchange; while set, per-slot saves and revision bumps are
     * skipped.
     */
    private boolean loading = true;
    private long revision;

    /** Bumped whenever the collection changes outside of loading. */
    public long revision() { return revision; }

    public CardBinderInventory(ItemStack binder) { this(binder, true); }

    public CardBinderInventory(ItemStack binder, boolean persistent) {
        super(SIZE);
        this.binder = binder;
        this.persistent = persistent;
        // Saved contents are restored only when the stored catalog version matches. Each stack
        // goes to the slot computed from its card item, not its saved slot, and stacks that map to
        // no slot are dropped.
        if (binder.m_41782_() && VERSION.equals(binder.m_41783_().m_128461_("CatalogVersion"))) {
            ItemStackHandler saved = new ItemStackHandler();
            saved.deserializeNBT(binder.m_41783_().m_128469_("BinderInventory"));
            for (int i = 0; i < saved.getSlots(); i++) {
                ItemStack stack = saved.getStackInSlot(i);
                int target = targetSlot(stack);
                if (target >= 0) setStackInSlot(target, stack.m_41777_());
            }
        }
        loading = false;
        // Runs even when nothing was loaded, so the binder gets the current version tag and a
        // fresh index.
        save();
    }

    public static int targetSlot(ItemStack stack) {
        return stack.m_41720_() instanceof BaseCardItem c ? CardSets.slot(c.getSetId(), c.getCardNumber()) : -1;
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        // Each slot accepts only the card that maps to it, so any card has exactly one possible
        // place.
        return slot == targetSlot(stack);
    }

    @Override
    protected void onContentsChanged(int slot) {
        if (!loading) {
            revision++;
            saveSlot(slot);
        }
    }

    public void changedInPlace(int slot) {
        onContentsChanged(slot);
    }

    /** Cuts every duplicate stack of the set down to one copy, if the binder still matches the snapshot. */
    public boolean exchangeDuplicates(String set, ItemStack[] snapshot) {
        if (snapshot.length != CardSets.size(set)) return false;
        // Each slot for card numbers 1..n must match its snapshot stack; any mismatch returns
        // false before anything is changed.
        for (int i = 0; i < snapshot.length; i++) {
            if (!ItemStack.m_41728_(getStackInSlot(CardSets.slot(set, i + 1)), snapshot[i])) return false;
        }
        loading = true;
        try {
            for (int i = 0; i < snapshot.length; i++) {
                // A snapshot stack of 3 is replaced by a copy of size 1; stacks of 0 or 1 are left
                // alone.
                if (snapshot[i].m_41613_() > 1) {
                    ItemStack kept = snapshot[i].m_41777_();
                    kept.m_41764_(1);
                    setStackInSlot(CardSets.slot(set, i + 1), kept);
                }
            }
            return true;
        } finally {
            // Because per-slot saves were suppressed, revision is bumped once and the whole tag
            // rewritten here.
            loading = false;
            revision++;
            save();
        }
    }

    private void save() {
        if (!persistent) return;
        // Serializes every slot again and rebuilds the index over the new compound.
        savedIndex = new BinderTagIndex(serializeNBT(), SIZE);
        binder.m_41784_().m_128359_("CatalogVersion", VERSION);
        binder.m_41784_().m_128365_("BinderInventory", savedIndex.data());
    }

    private void saveSlot(int slot) {
        if (!persistent) return;
        // Falls back to a full save when there is no index, when the binder has no tag, or when
        // its stored BinderInventory compound is not the very object the index edits (compared by
        // identity).
        if (savedIndex == null || !binder.m_41782_()
                || binder.m_41783_().m_128423_("BinderInventory") != savedIndex.data()) {
            save();
            return;
        }
        ItemStack stack = getStackInSlot(slot);
        // An empty stack removes the slot's entry; any other stack is written as a new compound.
        savedIndex.update(slot, stack.m_41619_() ? null : stack.m_41739_(new CompoundTag()));
        binder.m_41783_().m_128359_("CatalogVersion", VERSION);
    }
}
