/*
 * A menu slot tied to one binder storage index, placed at -2000,-2000, outside the visible screen
 * area. Writes go straight to the handler's setStackInSlot. In-place changes are forwarded to
 * CardBinderInventory.changedInPlace. The per-stack limit is zero unless the handler's isItemValid
 * accepts the stack for this index.
 */
package com.example.poketcg;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.IItemHandlerModifiable;
import net.minecraftforge.items.SlotItemHandler;

public final class BinderStorageSlot extends SlotItemHandler {
    private final int storageIndex;

    public BinderStorageSlot(IItemHandler inventory, int index) {
        super(inventory, index, -2000, -2000);
        storageIndex = index;
    }

    @Override public boolean m_6659_() { return false; }

    @Override
    public void m_5852_(ItemStack stack) {
        ((IItemHandlerModifiable) getItemHandler()).setStackInSlot(storageIndex, stack);
    }

    @Override
    public void m_6654_() {
        // Only CardBinderInventory has a per-slot save path, so other handlers get no notice here.
        if (getItemHandler() instanceof CardBinderInventory cards) cards.changedInPlace(storageIndex);
    }

    @Override
    public int m_5866_(ItemStack stack) {
        return getItemHandler().isItemValid(storageIndex, stack)
                ? Math.min(getItemHandler().getSlotLimit(storageIndex), stack.m_41741_())
                : 0;
    }
}
