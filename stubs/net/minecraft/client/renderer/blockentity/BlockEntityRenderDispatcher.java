// Host stand-in.
package net.minecraft.client.renderer.blockentity;

/**
 * No members here.
 */
public class BlockEntityRenderDispatcher {}
