// Host stand-in.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player {
    private final Level level;
    private final UUID uuid = UUID.randomUUID();
    private final Inventory inventory = new Inventory(this);
    private ItemStack offhand = ItemStack.f_41583_;
    public AbstractContainerMenu f_36096_;
    public Component lastMessage;

    public Player(Level level) { this.level = level; }

    public Inventory m_150109_() { return inventory; }
    public Level m_9236_() { return level; }
    public UUID m_20148_() { return uuid; }
    public void m_5661_(Component message, boolean actionBar) { lastMessage = message; }

    /**
     * The main hand is always slot 0 here; Minecraft uses the selected hotbar slot.
     */
    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.m_8020_(0) : offhand;
    }
}
