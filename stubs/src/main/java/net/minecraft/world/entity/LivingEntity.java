// Stand-in for Minecraft's LivingEntity: only what this mod calls.
package net.minecraft.world.entity;

import net.minecraft.world.phys.Vec3;

public class LivingEntity extends Entity {
    public LivingEntity(String name, Vec3 position) {
        super(name, position);
    }
}
