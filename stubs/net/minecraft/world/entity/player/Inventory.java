// Host stand-in.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final Player f_35978_;
    /**
     * Only the 36 main slots exist here; armour and offhand are absent.
     */
    private final ItemStack[] items = new ItemStack[36];

    public Inventory(Player player) {
        f_35978_ = player;
        Arrays.fill(items, ItemStack.f_41583_);
    }

    public int m_6643_() { return items.length; }
    public ItemStack m_8020_(int slot) { return items[slot]; }
    public void m_6836_(int slot, ItemStack stack) { items[slot] = stack; }

    public void m_150079_(ItemStack stack) {
        for (int i = 0; i < items.length && !stack.m_41619_(); i++) {
            int room = items[i].m_41619_() ? 0 : Math.min(64, stack.m_41741_()) - items[i].m_41613_();
            if (room > 0 && ItemStack.m_150942_(items[i], stack)) items[i].m_41769_(stack.m_41620_(room).m_41613_());
        }
        for (int i = 0; i < items.length && !stack.m_41619_(); i++) {
            if (items[i].m_41619_()) items[i] = stack.m_41620_(Math.min(64, stack.m_41741_()));
        }
    }
}
