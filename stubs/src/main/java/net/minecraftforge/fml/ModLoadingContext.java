// Stand-in for Forge's ModLoadingContext: the mod being constructed, its bus and its configs.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static ModLoadingContext active;
    private final String modId;
    private final EventBus modEventBus = new EventBus();
    private final List<ModConfig> configs = new ArrayList<>();

    public ModLoadingContext(String modId) {
        this.modId = modId;
    }

    /** The context of the mod that the loader is constructing. */
    public static ModLoadingContext get() {
        return active;
    }

    /** Called by the loader before it constructs this context's mod. */
    public void activate() {
        active = this;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        configs.add(new ModConfig(type, spec, modId));
    }

    public EventBus getModEventBus() {
        return modEventBus;
    }

    public List<ModConfig> getConfigs() {
        return configs;
    }
}
