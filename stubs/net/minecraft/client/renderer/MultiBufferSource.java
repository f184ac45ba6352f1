// Host stand-in.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.VertexConsumer;

public class MultiBufferSource {
    public final List<VertexConsumer> drawn = new ArrayList<>();

    /**
     * One new recorded buffer per call.
     */
    public VertexConsumer m_6299_(RenderType type) {
        VertexConsumer buffer = new VertexConsumer(type);
        drawn.add(buffer);
        return buffer;
    }
}
