// Host stand-in.
package com.mojang.blaze3d.platform;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class NativeImage implements AutoCloseable {
    private BufferedImage pixels;

    /**
     * The useCalloc flag is ignored here; pixels live in a heap ARGB image, whereas Minecraft's
     * class allocates native memory.
     */
    public NativeImage(int width, int height, boolean useCalloc) {
        this(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB));
    }

    private NativeImage(BufferedImage pixels) { this.pixels = pixels; }

    public static NativeImage m_85058_(InputStream in) throws IOException {
        BufferedImage image = ImageIO.read(in);
        if (image == null) throw new IOException("not an image");
        return new NativeImage(image);
    }

    public int m_84982_() { return pixels.getWidth(); }
    public int m_85084_() { return pixels.getHeight(); }

    public void m_85034_(int x, int y, int width, int height, NativeImage dest) {
        Graphics2D g = dest.pixels.createGraphics();
        g.drawImage(pixels, 0, 0, dest.m_84982_(), dest.m_85084_(), x, y, x + width, y + height, null);
        g.dispose();
    }

    @Override public void close() { pixels = null; }
}
