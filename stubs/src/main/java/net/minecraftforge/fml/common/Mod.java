// Stand-in for Forge's Mod annotation: marks a mod's main class, and with EventBusSubscriber the
// classes whose static listeners the loader registers.
package net.minecraftforge.fml.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Mod {
    /** The mod id. */
    String value();

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    @interface EventBusSubscriber {
        String modid();

        Bus bus();

        enum Bus {
            /** The game's bus, MinecraftForge.EVENT_BUS. */
            FORGE,
            /** The mod's own bus. */
            MOD
        }
    }
}
