/*
 * Registers, through one deferred register, every card of every set, plus one pack and one trophy
 * per set and one binder per dye color. The maps hand out the RegistryObjects so other code can
 * reach the items once the register has fired. Registry names follow set_number, set_pack,
 * set_trophy and color_card_binder.
 */
package com.example.poketcg;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, PokeTcgMod.MODID);
    /** Keyed by the card's registry name, e.g. base_set_1. */
    private static final Map<String, RegistryObject<Item>> CARDS = new HashMap<>();
    public static final Map<String, RegistryObject<Item>> PACKS = new HashMap<>();
    public static final Map<String, RegistryObject<Item>> TROPHIES = new HashMap<>();
    public static final Map<DyeColor, RegistryObject<Item>> BINDERS = new EnumMap<>(DyeColor.class);

    static {
        for (String set : CardSets.IDS) {
            for (int number = 1; number <= CardSets.size(set); number++) {
                // Copies the loop variable into an effectively final local so the deferred
                // supplier can capture it.
                int card = number;
                CARDS.put(set + "_" + card, ITEMS.register(set + "_" + card,
                        () -> new BaseCardItem(set, card, CardSets.rarity(set, card))));
            }
            PACKS.put(set, ITEMS.register(set + "_pack", () -> new Item(new Item.Properties())));
            // Trophies get the same stack limit of 1 that binders use, while packs keep the
            // default properties.
            TROPHIES.put(set, ITEMS.register(set + "_trophy", () -> new Item(new Item.Properties().m_41487_(1))));
        }
        for (DyeColor color : DyeColor.values()) {
            // DyeColor.RED, for example, becomes red_card_binder.
            BINDERS.put(color, ITEMS.register(color.name().toLowerCase(Locale.ROOT) + "_card_binder",
                    () -> new CardBinderItem(color)));
        }
    }

    /**
     * Uses the same set_number key as the registration. An unknown set or number makes the map
     * return null, so the .get() call throws NullPointerException.
     */
    public static Item card(String set, int number) { return CARDS.get(set + "_" + number).get(); }
}
