// Example host: plays the part of Forge, which loads the mod, and of Minecraft, which applies
// damage, so that the mod can be started and tried without the game. It is not part of the mod.
package example;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.FileWatcher;
import com.electronwill.nightconfig.toml.TomlParser;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;

public class ExampleHost {
    private static final String USAGE = "Type a hit: <victim> <damage type> <amount> [<attacker>], e.g. player lava 4 or zombie mob_attack 3 player";

    /**
     * Loads every mod that META-INF/mods.toml names, as Forge does: constructs its @Mod class,
     * registers its @Mod.EventBusSubscriber classes, and loads and watches its configs in
     * gameDir/config.
     */
    public ExampleHost(Path gameDir) throws Exception {
        URL modsToml = ExampleHost.class.getResource("/META-INF/mods.toml");
        Path classesDir = Path.of(modsToml.toURI()).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(classesDir)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = classesDir.relativize(file).toString().replace(File.separatorChar, '.');
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, ExampleHost.class.getClassLoader()));
            }
        }
        for (Config mod : new TomlParser().parse(modsToml).<List<Config>>get("mods")) {
            String modId = mod.get("modId");
            ModLoadingContext context = new ModLoadingContext(modId);
            context.activate();
            for (Class<?> type : classes) {
                Mod main = type.getAnnotation(Mod.class);
                if (main != null && main.value().equals(modId)) {
                    type.getConstructor().newInstance();
                }
            }
            for (Class<?> type : classes) {
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                if (subscriber != null && subscriber.modid().equals(modId)) {
                    (subscriber.bus() == Mod.EventBusSubscriber.Bus.FORGE ? MinecraftForge.EVENT_BUS : context.getModEventBus()).register(type);
                }
            }
            for (ModConfig config : context.getConfigs()) {
                Path file = gameDir.resolve("config").resolve(config.getFileName());
                Files.createDirectories(file.getParent());
                config.getSpec().load(file);
                context.getModEventBus().post(new ModConfigEvent.Loading());
                FileWatcher.defaultInstance().addWatch(file, () -> {
                    // An edit empties the file before it writes it again: let the writer finish.
                    LockSupport.parkNanos(TimeUnit.MILLISECONDS.toNanos(100));
                    config.getSpec().load(file);
                    context.getModEventBus().post(new ModConfigEvent.Reloading());
                });
            }
        }
    }

    /** Hurts the victim as the game does up to its damage event; returns its invulnerable ticks after. */
    public int hurt(LivingEntity victim, String damageType, float amount, LivingEntity attacker) {
        victim.f_19802_ = 20;
        MinecraftForge.EVENT_BUS.post(new LivingDamageEvent(victim, new DamageSource(new ResourceLocation(damageType), attacker), amount));
        return victim.f_19802_;
    }

    /** "player" is a player; any other name is a mob. */
    private static LivingEntity entity(String name) {
        Vec3 spawn = new Vec3(0, 64, 0);
        return name.equals("player") ? new Player(name, spawn) : new LivingEntity(name, spawn);
    }

    public static void main(String[] args) throws Exception {
        ExampleHost host = new ExampleHost(Path.of(args.length > 0 ? args[0] : "run"));
        System.out.println(USAGE);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = input.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            if (words.length < 3 || words.length > 4 || !words[2].matches("\\d+(\\.\\d+)?")) {
                System.out.println(USAGE);
                continue;
            }
            LivingEntity victim = entity(words[0]);
            int ticks = host.hurt(victim, words[1], Float.parseFloat(words[2]), words.length == 4 ? entity(words[3]) : null);
            System.out.println(words[0] + " hurt by " + words[1] + ": " + ticks + " invulnerable ticks");
        }
        FileWatcher.defaultInstance().stop();
    }
}
