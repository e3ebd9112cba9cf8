// Stand-in for Minecraft's Player: only what this mod calls.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public class Player extends LivingEntity {
    public Player(String name, Vec3 position) {
        super(name, position);
    }
}
