// Stand-in for Minecraft's Entity: only what this mod calls, under its runtime names.
package net.minecraft.world.entity;

import net.minecraft.world.phys.Vec3;

public class Entity {
    /** Ticks left in which further damage is ignored. */
    public int f_19802_;
    private final String name;
    private final Vec3 position;

    public Entity(String name, Vec3 position) {
        this.name = name;
        this.position = position;
    }

    /** The entity's name. */
    public String m_7755_() {
        return name;
    }

    /** The entity's position; it does not move here, so the partial tick changes nothing. */
    public Vec3 m_20318_(float partialTicks) {
        return position;
    }
}
