// Stand-in for Minecraft's DamageSource: only what this mod calls, under its runtime names.
package net.minecraft.world.damagesource;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Holder<Object> type;
    private final Entity causingEntity;

    /** A hit of the damage type with that id, caused by the entity, or by nothing when it is null. */
    public DamageSource(ResourceLocation type, Entity causingEntity) {
        ResourceKey<Object> key = new ResourceKey<>(type);
        this.type = () -> Optional.of(key);
        this.causingEntity = causingEntity;
    }

    /** The holder of this source's damage type. */
    public Holder<Object> m_269150_() {
        return type;
    }

    /** The entity that caused the damage, or null. */
    public Entity m_7639_() {
        return causingEntity;
    }
}
