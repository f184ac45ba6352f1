// Host stand-in.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

public class DynamicTexture implements AutoCloseable {
    private final NativeImage pixels;

    /**
     * Nothing is uploaded to the GPU.
     */
    public DynamicTexture(NativeImage pixels) { this.pixels = pixels; }

    @Override public void close() { pixels.close(); }
}
