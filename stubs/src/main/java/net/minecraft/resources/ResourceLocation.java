// Stand-in for Minecraft's ResourceLocation: only what this mod calls, under its runtime names.
package net.minecraft.resources;

public class ResourceLocation {
    private final String namespace;
    private final String path;

    /** Made from "namespace:path"; text without a colon is in the minecraft namespace. */
    public ResourceLocation(String id) {
        int colon = id.indexOf(':');
        this.namespace = colon < 0 ? "minecraft" : id.substring(0, colon);
        this.path = id.substring(colon + 1);
    }

    public String m_135827_() {
        return namespace;
    }

    public String m_135815_() {
        return path;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
