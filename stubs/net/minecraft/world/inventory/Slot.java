// Host stand-in.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class Slot {
    private final Inventory container;
    private final int slot;

    /**
     * Screen coordinates are dropped here.
     */
    public Slot(Inventory container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
    }

    public ItemStack m_7993_() { return container.m_8020_(slot); }
    public boolean m_6657_() { return !m_7993_().m_41619_(); }
    public void m_5852_(ItemStack stack) { container.m_6836_(slot, stack); }
    /**
     * Does nothing here.
     */
    public void m_6654_() {}
    public boolean m_5857_(ItemStack stack) { return true; }
    public int m_5866_(ItemStack stack) { return Math.min(64, stack.m_41741_()); }
    public boolean m_6659_() { return true; }
}
