// Stand-in for Minecraft 1.20.1's ItemStack: an item with its tag.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((Item) null);

    private final Item item;
    private CompoundTag tag;

    public ItemStack(ItemLike item) { this.item = item == null ? null : item.m_5456_(); }

    public Item m_41720_() { return item; }
    /**
     * Only a null item is empty here; Minecraft's stack is also empty for air or a count below
     * one.
     */
    public boolean isEmpty() { return item == null; }
    public boolean m_150930_(Item other) { return item == other; }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public boolean m_41782_() { return tag != null; }
    public CompoundTag m_41783_() { return tag; }

    public void m_41749_(String key) {
        if (tag != null) {
            tag.remove(key);
            if (tag.isEmpty()) tag = null;
        }
    }

    @Override public String toString() { return String.valueOf(item); }
}
