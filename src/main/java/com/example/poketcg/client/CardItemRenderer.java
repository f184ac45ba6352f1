package com.example.poketcg.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * Draws the card art as a flat quad when a card item is rendered. The texture
 * is looked up lazily from CardArtCache by the item's registry id.
 */
public final class CardItemRenderer extends BlockEntityWithoutLevelRenderer {
    /**
     * Built on first use because the constructor reads from the running client.
     */
    private static CardItemRenderer instance;

    private CardItemRenderer() {
        super(Minecraft.m_91087_().m_167982_(), Minecraft.m_91087_().m_167973_());
    }

    public static CardItemRenderer instance() {
        if (instance == null) instance = new CardItemRenderer();
        return instance;
    }

    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext ctx, PoseStack pose,
                          MultiBufferSource buffers, int light, int overlay) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        // An item with no registry key draws nothing.
        if (id == null) return;

        Matrix4f pose4 = pose.m_85850_().m_252922_();
        // Item rendering always uses the thumbnail. While it loads, this returns the placeholder
        // art.
        var art = CardArtCache.get(id, false);
        VertexConsumer vc = ItemRenderer.m_115222_(buffers,
                RenderType.m_110458_(art.texture()), true, stack.m_41790_());
        // The normal matrix keeps the +z normal correct under the pose's rotation.
        Matrix3f normal = pose.m_85850_().m_252943_();
        // Force full brightness in the GUI so the art doesn't render dark in
        // inventory slots.
        int lightIn = ctx == ItemDisplayContext.GUI ? 0xF000F0 : light;

        // Unit quad on the item plane (z = 0.5), with the texture's top at y = 1.
        vc.m_252986_(pose4, 0.0f, 0.0f, 0.5f).m_6122_(255, 255, 255, 255)
                .m_7421_(0.0f, 1.0f).m_86008_(overlay).m_85969_(lightIn)
                .m_252939_(normal, 0.0f, 0.0f, 1.0f).m_5752_();
        // Corners run counter-clockwise seen from +z, in the same direction as the normal.
        vc.m_252986_(pose4, 1.0f, 0.0f, 0.5f).m_6122_(255, 255, 255, 255)
                .m_7421_(1.0f, 1.0f).m_86008_(overlay).m_85969_(lightIn)
                .m_252939_(normal, 0.0f, 0.0f, 1.0f).m_5752_();
        vc.m_252986_(pose4, 1.0f, 1.0f, 0.5f).m_6122_(255, 255, 255, 255)
                .m_7421_(1.0f, 0.0f).m_86008_(overlay).m_85969_(lightIn)
                .m_252939_(normal, 0.0f, 0.0f, 1.0f).m_5752_();
        vc.m_252986_(pose4, 0.0f, 1.0f, 0.5f).m_6122_(255, 255, 255, 255)
                .m_7421_(0.0f, 0.0f).m_86008_(overlay).m_85969_(lightIn)
                .m_252939_(normal, 0.0f, 0.0f, 1.0f).m_5752_();
    }
}
