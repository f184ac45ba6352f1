/*
 * Keeps client card art textures in two access-ordered maps, one for thumbnails and one for
 * full-size previews. get answers from a map when it can; otherwise it queues a decode-and-scale
 * job on the loader and returns an existing thumbnail or the placeholder. On each render frame,
 * uploadReady polls finished images, turns them into GPU textures, stores them and trims the map.
 * A resource reload empties both maps and the loader and bumps generation.
 */
package com.example.poketcg.client;

import com.example.poketcg.BoundedResourceLoader;
import com.mojang.blaze3d.platform.NativeImage;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side cache of card art textures. Images are decoded on a worker from
 * textures/cards/&lt;item path&gt;.png and uploaded to the GPU under a per-frame
 * budget so large images can't stall a frame.
 */
@Mod.EventBusSubscriber(modid = "poketcg", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class CardArtCache {
    public record Art(ResourceLocation texture, int width, int height) {}

    /**
     * Access order is on, so every lookup moves an entry to the back and trim evicts the least
     * recently used entry first.
     */
    private static final Map<ResourceLocation, Art> THUMBNAILS = new LinkedHashMap<>(256, 0.75f, true);
    private static final Map<ResourceLocation, Art> PREVIEWS = new LinkedHashMap<>(12, 0.75f, true);
    private static final ResourceLocation FALLBACK =
            new ResourceLocation("poketcg", "textures/gui/card_back.png");
    /**
     * Incremented on every clear, so callers can tell that art they hold predates a reload.
     */
    private static long generation;
    public static long generation() { return generation; }

    /**
     * Keeps the thumbnail and preview loads of the same item apart.
     */
    private record Key(ResourceLocation id, boolean full) {}

    private static final BoundedResourceLoader<Key, NativeImage> LOADER = new BoundedResourceLoader<>(16);

    /**
     * Also stored for failed loads, so missing art keeps getting the placeholder without a new
     * request until that entry is evicted or cleared.
     */
    private static final Art PLACEHOLDER = new Art(FALLBACK, 1024, 1024);

    public static Art get(ResourceLocation itemId, boolean full) {
        Map<ResourceLocation, Art> cache = full ? PREVIEWS : THUMBNAILS;
        Art cached = cache.get(itemId);
        if (cached != null) return cached;

        // The resource manager is fetched on the calling thread and only read inside the worker
        // job.
        ResourceManager resources = Minecraft.m_91087_().m_91098_();
        ResourceLocation source = new ResourceLocation(itemId.m_135827_(),
                "textures/cards/" + itemId.m_135815_() + ".png");
        LOADER.request(new Key(itemId, full), () -> {
            try (InputStream in = resources.m_215595_(source);
                 NativeImage raw = NativeImage.m_85058_(in)) {
                // Thumbnails are capped at 192 pixels high and keep their aspect ratio: a 600 by
                // 825 image becomes 140 by 192, since 600 * 192 / 825 is about 139.6.
                int targetHeight = full ? raw.m_85084_() : Math.min(192, raw.m_85084_());
                // Max keeps a very narrow image, such as 1 by 1000, from getting width 0.
                int targetWidth = Math.max(1,
                        Math.round(raw.m_84982_() * (float) targetHeight / raw.m_85084_()));
                NativeImage out = new NativeImage(targetWidth, targetHeight, false);
                // If filling out fails, it is closed before rethrowing so its native memory is not
                // lost; raw is closed by the try-with-resources either way.
                try {
                    raw.m_85034_(0, 0, raw.m_84982_(), raw.m_85084_(), out);
                    return out;
                } catch (RuntimeException e) {
                    out.close();
                    throw e;
                }
            } catch (IOException e) {
                // A missing or unreadable file yields null, which uploadReady stores as the
                // placeholder.
                return null;
            }
        });
        // full requests fall back to the thumbnail while the preview loads
        return full ? THUMBNAILS.getOrDefault(itemId, PLACEHOLDER) : PLACEHOLDER;
    }

    // Uploads at most two decoded images per frame.
    private static void uploadReady() {
        TextureManager textures = Minecraft.m_91087_().m_91097_();
        for (int done = 0; done < 2; done++) {
            BoundedResourceLoader.Result<Key, NativeImage> result = LOADER.poll();
            if (result == null) break;
            Key key = result.key();
            NativeImage image = result.value();
            Art art = PLACEHOLDER;
            if (image != null) {
                int w = image.m_84982_();
                int h = image.m_85084_();
                DynamicTexture upload = null;
                // If the texture cannot be built, the image is closed directly; once it is
                // wrapped, the texture is closed instead, and art stays the placeholder.
                try {
                    upload = new DynamicTexture(image);
                    ResourceLocation id = textures.m_118490_(
                            "poketcg_card_" + (key.full() ? "preview" : "thumb"), upload);
                    art = new Art(id, w, h);
                } catch (RuntimeException e) {
                    // fall back to the placeholder
                    if (upload != null) upload.close(); else image.close();
                }
            }
            Map<ResourceLocation, Art> cache = key.full() ? PREVIEWS : THUMBNAILS;
            cache.put(key.id(), art);
            // Trimming after each put keeps the limits of 12 previews and 256 thumbnails.
            trim(cache, key.full() ? 12 : 256);
        }
    }

    /**
     * A separate class is needed because the render tick is posted on the Forge bus, while the
     * outer class listens on the mod bus.
     */
    @Mod.EventBusSubscriber(modid = "poketcg", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
    public static final class Uploads {
        // Upload on the client render thread only. DynamicTexture/GL work must
        // never happen on the worker thread that decoded the image.
        @SubscribeEvent
        public static void frame(TickEvent.RenderTickEvent event) {
            // Only the START phase runs, so uploads happen once per frame rather than twice.
            if (event.phase == TickEvent.Phase.START) uploadReady();
        }
    }

    private static void trim(Map<ResourceLocation, Art> cache, int limit) {
        while (cache.size() > limit) {
            var it = cache.entrySet().iterator();
            Art old = it.next().getValue();
            it.remove();
            // Placeholder entries all share FALLBACK, which this class never registered, so it
            // must not be released.
            if (!old.texture().equals(FALLBACK)) {
                Minecraft.m_91087_().m_91097_().m_118513_(old.texture());
            }
        }
    }

    /**
     * Bumps generation, drops pending loads, then releases every texture in both maps.
     */
    private static void clear() {
        generation++;
        LOADER.clear();
        trim(THUMBNAILS, 0);
        trim(PREVIEWS, 0);
    }

    @SubscribeEvent
    public static void reload(RegisterClientReloadListenersEvent event) {
        // A resource reload may replace the card textures. Drop the stale GPU
        // textures and entries so the art is loaded again.
        event.registerReloadListener((ResourceManagerReloadListener) manager -> clear());
    }
}
