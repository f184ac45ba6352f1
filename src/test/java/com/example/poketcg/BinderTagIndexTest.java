/*
 * Checks BinderTagIndex, which keeps one compound per slot in an Items list. Removing an entry
 * moves the list's last entry into the freed position, and replacing an entry keeps its position.
 */
package com.example.poketcg;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import org.junit.jupiter.api.Test;

class BinderTagIndexTest {
    @Test
    void removalSwapsLastEntryInAndKeepsPositions() {
        BinderTagIndex index = new BinderTagIndex(new CompoundTag(), 10);
        // The tags passed in are empty, so the Slot values asserted below are the ones update
        // writes into them.
        for (int slot : new int[] {3, 7, 9}) index.update(slot, new CompoundTag());
        ListTag items = index.data().m_128437_("Items", 10);

        // The list holds 3, 7, 9. Removing slot 3 moves 9 into position 0, giving 9, 7.
        index.update(3, null);
        assertEquals(9, items.m_128728_(0).m_128451_("Slot"));
        assertEquals(7, items.m_128728_(1).m_128451_("Slot"));

        CompoundTag replaced = new CompoundTag();
        // The new tag for slot 9 takes slot 9's position in place, so the same object sits at
        // index 0.
        index.update(9, replaced);
        assertSame(replaced, items.m_128728_(0));
        index.update(9, null);
        assertEquals(1, items.size());
        assertEquals(7, items.m_128728_(0).m_128451_("Slot"));
        // With 10 as the bound, slot 10 is outside 0..9 and throws.
        assertThrows(IndexOutOfBoundsException.class, () -> index.update(10, null));
    }
}
