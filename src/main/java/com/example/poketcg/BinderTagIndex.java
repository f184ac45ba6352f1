/*
 * Edits a serialized inventory compound's "Items" list in place, one slot at a time, instead of
 * serializing the whole inventory again. positions maps each slot to its entry's index in that
 * list, or -1 when the slot has no entry. update keeps the map and the list consistent, so every
 * change to the list must go through update.
 */
package com.example.poketcg;

import java.util.Arrays;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;

/** Keeps the serialized binder NBT in step with single-slot updates. */
public final class BinderTagIndex {
    private final CompoundTag data;
    private final ListTag items;
    private final int[] positions;

    public BinderTagIndex(CompoundTag data, int size) {
        this.data = data;
        items = data.m_128437_("Items", 10);
        data.m_128365_("Items", items);
        positions = new int[size];
        Arrays.fill(positions, -1);
        // Every entry's Slot value must lie in [0, size); a value outside that range throws here.
        for (int i = 0; i < items.size(); i++) positions[items.m_128728_(i).m_128451_("Slot")] = i;
    }

    public CompoundTag data() { return data; }

    public void update(int slot, CompoundTag item) {
        if (slot < 0 || slot >= positions.length) throw new IndexOutOfBoundsException(slot);
        int index = positions[slot];
        if (item == null) {
            if (index < 0) return;
            int last = items.size() - 1;
            // Removal swaps the last entry into the gap: with entries for slots 4, 9, 2 and slot 4
            // removed, slot 2's entry moves to index 0 and its position becomes 0, so list order
            // is not kept.
            if (index != last) {
                CompoundTag moved = items.m_128728_(last);
                items.set(index, moved);
                positions[moved.m_128451_("Slot")] = index;
            }
            items.remove(last);
            positions[slot] = -1;
        } else {
            item.m_128405_("Slot", slot);
            if (index < 0) {
                positions[slot] = items.size();
                items.add(item);
            } else {
                items.set(index, item);
            }
        }
    }
}
