/*
 * Exercises the client card-art cache and the card item's custom renderer. The await helper pumps
 * the cache's frame handler until get returns a new Art object. The first test uses it to check
 * sizes, the pack's card-back fallback and the effect of one reload-listener run. The second
 * renders the card in every display context and inspects the first recorded quad.
 */
package com.example.poketcg.client;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import com.example.poketcg.ModItems;
import com.example.poketcg.TestWorld;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class CardArtTest {
    private final Item card = ModItems.card(TestWorld.SET, 2);
    /**
     * Registry id of the card; both tests pass it to the cache as the key.
     */
    private final ResourceLocation id = ForgeRegistries.ITEMS.getKey(card);

    /** Runs render frames until the art differs from what the first call gave, for a second at most. */
    private static CardArtCache.Art await(ResourceLocation id, boolean full) throws InterruptedException {
        CardArtCache.Art first = CardArtCache.get(id, full), art = first;
        // The comparison is by reference, so any new Art object ends the loop. 100 frames of 10 ms
        // cap the wait near one second, after which the unchanged art is returned for the caller's
        // assertions to judge.
        for (int frame = 0; frame < 100 && art == first; frame++) {
            Thread.sleep(10);
            CardArtCache.Uploads.frame(new TickEvent.RenderTickEvent(TickEvent.Phase.START));
            art = CardArtCache.get(id, full);
        }
        return art;
    }

    @Test
    void artArrivesAsThumbnailAndPreviewAndReloadDropsIt() throws InterruptedException {
        CardArtCache.Art thumbnail = await(id, false);
        assertEquals(List.of(144, 192), List.of(thumbnail.width(), thumbnail.height()));
        assertEquals(800, await(id, true).height());
        ResourceLocation cardBack = new ResourceLocation("poketcg", "textures/gui/card_back.png");
        assertEquals(cardBack, await(ForgeRegistries.ITEMS.getKey(ModItems.PACKS.get(TestWorld.SET).get()), false).texture());

        RegisterClientReloadListenersEvent event = new RegisterClientReloadListenersEvent();
        CardArtCache.reload(event);
        long generation = CardArtCache.generation();
        // Runs the first listener the reload hook registered, using the resource manager of
        // Minecraft.m_91087_().
        event.listeners.get(0).m_6213_(Minecraft.m_91087_().m_91098_());
        assertEquals(generation + 1, CardArtCache.generation());
        // Straight after the reload, the card gives the card-back texture until frames bring new
        // art.
        assertEquals(cardBack, CardArtCache.get(id, false).texture());
        // The new art can differ because TextureManager.m_118490_ appends a rising counter to
        // every id it registers.
        assertNotEquals(thumbnail.texture(), await(id, false).texture());
    }

    @Test
    void cardRendersArtQuadFullBrightInGui() throws InterruptedException {
        CardArtCache.Art art = await(id, false);
        BlockEntityWithoutLevelRenderer[] renderer = new BlockEntityWithoutLevelRenderer[1];
        // The renderer is captured in an array because the lambda cannot assign a local.
        card.initializeClient(extensions -> renderer[0] = extensions.getCustomRenderer());
        for (ItemDisplayContext context : ItemDisplayContext.values()) {
            MultiBufferSource buffers = new MultiBufferSource();
            renderer[0].m_108829_(new ItemStack(card), context, new PoseStack(), buffers, 7, 0);
            VertexConsumer quad = buffers.drawn.get(0);
            assertEquals(art.texture(), quad.type.texture());
            assertEquals(4, quad.vertices.size());
            // GUI must use the full-bright value 0xF000F0, while other contexts pass through the
            // light 7 given to the renderer.
            assertEquals(context == ItemDisplayContext.GUI ? 0xF000F0 : 7, quad.vertices.get(3).light());
        }
    }
}
