// Host stand-in.
package net.minecraftforge.items;

import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class SlotItemHandler extends Slot {
    private final IItemHandler itemHandler;
    private final int index;

    public SlotItemHandler(IItemHandler itemHandler, int index, int x, int y) {
        // Passes a null container, unlike Forge, which passes a shared empty one.
        super(null, index, x, y);
        this.itemHandler = itemHandler;
        this.index = index;
    }

    public IItemHandler getItemHandler() { return itemHandler; }
    @Override public ItemStack m_7993_() { return itemHandler.getStackInSlot(index); }
    @Override public boolean m_5857_(ItemStack stack) { return itemHandler.isItemValid(index, stack); }
}
