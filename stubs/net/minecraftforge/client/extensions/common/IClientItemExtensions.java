// Host stand-in.
package net.minecraftforge.client.extensions.common;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;

public interface IClientItemExtensions {
    /**
     * No default here.
     */
    BlockEntityWithoutLevelRenderer getCustomRenderer();
}
