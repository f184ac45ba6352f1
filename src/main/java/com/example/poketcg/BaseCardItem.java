/*
 * Represents one catalogued card as an item that carries its set id, card number and rarity, which
 * ModItems fills in from CardSets at registration. On the client it swaps normal item rendering
 * for a shared custom renderer.
 */
package com.example.poketcg;

import java.util.function.Consumer;

import com.example.poketcg.client.CardItemRenderer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

/** One item per catalogued card. */
public class BaseCardItem extends Item {
    private final String setId;
    private final int cardNumber;
    private final CardRarity rarity;

    public BaseCardItem(String setId, int cardNumber, CardRarity rarity) {
        super(new Item.Properties());
        this.setId = setId;
        this.cardNumber = cardNumber;
        this.rarity = rarity;
    }

    public String getSetId() { return setId; }
    public int getCardNumber() { return cardNumber; }
    public CardRarity getRarity() { return rarity; }

    /** Holo rares are the foil cards. */
    @Override
    public boolean m_5812_(ItemStack stack) { return rarity == CardRarity.HOLO_RARE; }

    /**
     * Forge calls this to collect client extensions. The only extension given is the renderer, and
     * every card item returns the same CardItemRenderer instance.
     */
    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() { return CardItemRenderer.instance(); }
        });
    }
}
