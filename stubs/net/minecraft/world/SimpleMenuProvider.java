// Host stand-in.
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public final class SimpleMenuProvider implements MenuProvider {
    private final MenuProvider menuConstructor;

    /**
     * The title is dropped here; Minecraft keeps it as the display name.
     */
    public SimpleMenuProvider(MenuProvider menuConstructor, Component title) { this.menuConstructor = menuConstructor; }

    @Override
    public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
        return menuConstructor.m_7208_(id, inventory, player);
    }
}
