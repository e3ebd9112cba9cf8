// Stand-in for Forge's MinecraftForge: only what this mod calls.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;

public class MinecraftForge {
    /** The bus of game events, such as damage. */
    public static final EventBus EVENT_BUS = new EventBus();
}
