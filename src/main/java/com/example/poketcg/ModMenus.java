/*
 * Registers the single binder menu type under the mod's id.
 */
package com.example.poketcg;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModMenus {
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, PokeTcgMod.MODID);
    /**
     * CardBinderMenu::new is the buffer constructor, which reads the hand flag that CardBinderItem
     * writes when it opens the screen.
     */
    public static final RegistryObject<MenuType<CardBinderMenu>> CARD_BINDER =
            MENUS.register("card_binder", () -> IForgeMenuType.create(CardBinderMenu::new));
}
