// Host stand-in.
package net.minecraft.server.packs.resources;

/**
 * Has no parent interface here.
 */
public interface ResourceManagerReloadListener {
    void m_6213_(ResourceManager manager);
}
