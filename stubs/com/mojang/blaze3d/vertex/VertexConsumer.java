// Host stand-in.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.RenderType;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class VertexConsumer {
    public record Vertex(Vector3f position, int light) {}

    public final RenderType type;
    public final List<Vertex> vertices = new ArrayList<>();
    private Vector3f position;
    private int light;

    public VertexConsumer(RenderType type) { this.type = type; }

    public VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) {
        position = pose.transformPosition(x, y, z, new Vector3f());
        return this;
    }

    /**
     * Colour, UV, overlay and normal are dropped here; only position and light reach each recorded
     * vertex.
     */
    public VertexConsumer m_6122_(int red, int green, int blue, int alpha) { return this; }

    public VertexConsumer m_7421_(float u, float v) { return this; }

    public VertexConsumer m_86008_(int overlay) { return this; }

    public VertexConsumer m_85969_(int light) {
        this.light = light;
        return this;
    }

    public VertexConsumer m_252939_(Matrix3f normal, float x, float y, float z) { return this; }

    public void m_5752_() { vertices.add(new Vertex(position, light)); }
}
