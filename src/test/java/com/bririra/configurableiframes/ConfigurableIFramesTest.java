/*
 * Runs the mod end to end without the game. Each test writes the TOML config into its own
 * temporary game folder, or edits the one the host wrote, and starts an ExampleHost on it. It then
 * hurts the fixed player or zombie with a damage type and checks the invulnerable ticks left after
 * the damage event, or what the mod printed to System.err. The file must be on disk before the
 * host is built, because its constructor loads the file and then watches it.
 */
package com.bririra.configurableiframes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.concurrent.TimeUnit;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;

import example.ExampleHost;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The mod as Forge loads it, from a game folder of its own, hurt as the game hurts. */
class ConfigurableIFramesTest {
    /**
     * JUnit gives each test a fresh, empty folder, so no config carries over from one test to the
     * next.
     */
    @TempDir
    Path gameDir;
    private ExampleHost host;
    private final Player player = new Player("player", new Vec3(0, 64, 0));
    /**
     * The log assertion in printUnknownLogsUnmappedModdedSourcesOnly expects exactly this
     * position, (3.0, 70.0, -5.0).
     */
    private final LivingEntity zombie = new LivingEntity("zombie", new Vec3(3, 70, -5));

    private Path configFile() {
        // ExampleHost names the file from the mod id and the COMMON type, as in modid-common.toml.
        return gameDir.resolve("config/configurableiframes-common.toml");
    }

    /** Starts the host on a config file that holds these entries, the loader adding the rest. */
    private void start(String entries) throws Exception {
        Files.createDirectories(configFile().getParent());
        Files.writeString(configFile(), entries);
        // On load, entries that are missing or invalid get their defaults and the file is written
        // again, so only the given entries keep the test's values.
        host = new ExampleHost(gameDir);
    }

    /** What the mod logs while the hits run. */
    private static String logOf(Runnable hits) {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // The new stream autoflushes, so all output is in the buffer when the hits return.
        System.setErr(new PrintStream(log, true));
        try {
            hits.run();
        } finally {
            // This is restored in finally, so a failed assertion inside the hits still leaves
            // System.err as it was for later tests.
            System.setErr(err);
        }
        return log.toString();
    }

    @Test
    void firstStartWritesEveryEntryWithItsDefaultAndComment() throws Exception {
        // With no file yet, the load treats it as empty, so every entry takes its default and the
        // file is written in full.
        host = new ExampleHost(gameDir);
        CommentedConfig file = new TomlParser().parse(configFile(), FileNotFoundAction.THROW_ERROR);
        assertEquals(41, file.size());
        assertEquals(false, file.get("streamlineMode"));
        assertEquals(20, (int) file.get("mobLightning"));
        assertEquals("\n Player is touching lava", file.getComment("playerInLava"));
        // The host sets the ticks to 20 before each event, so 20 here can't tell a default of 20
        // from no change at all.
        assertEquals(20, host.hurt(player, "lava", 4, null));
    }

    @Test
    void anEditWhileRunningTakesEffectOnTheNextHit() throws Exception {
        host = new ExampleHost(gameDir);
        String file = Files.readString(configFile());
        // Written over in place at the same length: the watcher sees one change, and a whole file.
        Files.writeString(configFile(), file.replace("playerInLava = 20", "playerInLava =  7"), StandardOpenOption.WRITE);
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        // The reload runs on the watcher's thread after a 100 ms pause. Each hurt starts again
        // from 20, so the loop ends only once 7 has been applied, and it fails after 10 seconds.
        while (host.hurt(player, "lava", 4, null) != 7) {
            assertTrue(System.nanoTime() < deadline, "the edit was not reloaded");
            Thread.sleep(20);
        }
    }

    @Test
    void tableGivesPlayerAndMobTheirEntryWithAndWithoutAttacker() throws Exception {
        start("defaultValue = 9\nplayerFromMob = 1\nmobFromMob = 2\nplayerFromProjectile = 3\nmobFromProjectile = 4\nmobThorns = 5\nplayerExplosion = 6\n");
        assertEquals(1, host.hurt(player, "mob_attack", 3, zombie));
        assertEquals(2, host.hurt(zombie, "mob_attack", 3, zombie));
        assertEquals(3, host.hurt(player, "arrow", 3, null));
        assertEquals(4, host.hurt(zombie, "arrow", 3, null));
        // Melee types need a living attacker; the other types map with one too.
        assertEquals(9, host.hurt(player, "mob_attack", 3, null));
        assertEquals(3, host.hurt(player, "arrow", 3, zombie));
        assertEquals(5, host.hurt(zombie, "thorns", 3, player));
        assertEquals(6, host.hurt(player, "explosion", 3, zombie));
    }

    @Test
    void anIgnoredSourceKeepsVanillaTicksEvenWhenCustomNamesIt() throws Exception {
        start("ignore = [\"MINECRAFT:LAVA\"]\ndamageSources = [\"minecraft:lava\"]\ndamageSourceValues = [3]\nplayerInLava = 5\ndefaultValue = 7\n");
        // Here 20, not 5, 3 or 7, means the upper-case ignore entry matched the lower-case source
        // and the mod left it alone.
        assertEquals(20, host.hurt(player, "lava", 4, null));
    }

    @Test
    void customListPairsByIndexIgnoringCaseAndTheFirstMatchWins() throws Exception {
        start("damageSources = [\"SomeMod:Damage_1\", \"minecraft:lava\", \"minecraft:lava\"]\ndamageSourceValues = [4, 6, 9]\n");
        assertEquals(4, host.hurt(player, "somemod:damage_1", 2, null));
        // Lava is listed twice, with 6 and then 9; getting 6 shows the first pair wins.
        assertEquals(6, host.hurt(player, "lava", 4, null));
    }

    @Test
    void unequalCustomListsApplyNothingAndLogTheError() throws Exception {
        start("damageSources = [\"minecraft:lava\"]\ndamageSourceValues = []\nplayerInLava = 5\ndefaultValue = 7\n");
        // Here 20, rather than the table's 5 or the default 7, shows that a length mismatch stops
        // every change.
        String log = logOf(() -> assertEquals(20, host.hurt(player, "lava", 4, null)));
        assertTrue(log.contains("Mismatched custom damage sources! 1 sources with 0 values!"), log);
    }

    @Test
    void streamlineModeLeavesUnlistedSourcesAlone() throws Exception {
        start("streamlineMode = true\nplayerInLava = 5\ndefaultValue = 7\n");
        assertEquals(20, host.hurt(player, "lava", 4, null));
    }

    @Test
    void streamlineModeGivesUnlistedSourcesTheDefaultWhenAsked() throws Exception {
        start("streamlineMode = true\ndefaultStreamline = true\nplayerInLava = 5\ndefaultValue = 7\n");
        // The default 7 wins over the table's playerInLava of 5.
        assertEquals(7, host.hurt(player, "lava", 4, null));
    }

    @Test
    void normalModeGivesUnmappedSourcesTheDefault() throws Exception {
        start("defaultValue = 7\n");
        assertEquals(7, host.hurt(player, "drown", 1, null));
    }

    @Test
    void printUnknownLogsUnmappedModdedSourcesOnly() throws Exception {
        start("printUnknown = true\n");
        String modded = logOf(() -> host.hurt(zombie, "othermod:zap", 2.5f, player));
        assertTrue(modded.contains("called zap from mod othermod"), modded);
        assertTrue(modded.contains("The victim was zombie and the attacker was player"), modded);
        // The amount 2.5f is printed as 2.5.
        assertTrue(modded.contains("at [(3.0, 70.0, -5.0)] and did 2.5 damage"), modded);
        assertFalse(logOf(() -> host.hurt(player, "drown", 1, null)).contains("unknwon damage source"));
    }
}
