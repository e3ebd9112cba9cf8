// Stand-in for Minecraft's Holder: only what this mod calls, under its runtime names.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
    /** The key of the held value, if it has one. */
    Optional<ResourceKey<T>> m_203543_();
}
