// Host stand-in.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    private record Value(Object value) implements Tag {
        public Tag m_6426_() { return this; }
    }

    private final Map<String, Tag> tags = new HashMap<>();

    private Object value(String key) {
        return tags.get(key) instanceof Value v ? v.value() : null;
    }

    public boolean m_128441_(String key) { return tags.containsKey(key); }
    public Tag m_128423_(String key) { return tags.get(key); }
    public void m_128365_(String key, Tag tag) { tags.put(key, tag); }
    public void m_128405_(String key, int value) { tags.put(key, new Value(value)); }
    public int m_128451_(String key) { return value(key) instanceof Integer i ? i : 0; }
    public void m_128359_(String key, String value) { tags.put(key, new Value(value)); }
    public String m_128461_(String key) { return value(key) instanceof String s ? s : ""; }

    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    /**
     * The type argument is ignored here, where Minecraft returns an empty list when element types
     * differ.
     */
    public ListTag m_128437_(String key, int type) {
        return tags.get(key) instanceof ListTag list ? list : new ListTag();
    }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((key, tag) -> copy.tags.put(key, tag.m_6426_()));
        return copy;
    }

    @Override public boolean equals(Object o) { return o instanceof CompoundTag tag && tags.equals(tag.tags); }
    @Override public int hashCode() { return tags.hashCode(); }
}
