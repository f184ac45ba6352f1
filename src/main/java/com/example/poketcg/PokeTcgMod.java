/*
 * The mod entry point: it attaches the item and menu registers to the mod event bus, then
 * registers the trade channel's two messages.
 */
package com.example.poketcg;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(PokeTcgMod.MODID)
public final class PokeTcgMod {
    public static final String MODID = "poketcg";

    public PokeTcgMod() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        ModItems.ITEMS.register(bus);
        ModMenus.MENUS.register(bus);
        TradeNetwork.register();
    }
}
