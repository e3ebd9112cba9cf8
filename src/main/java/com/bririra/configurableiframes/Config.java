/*
 * Declares the mod's common config spec and copies each value into public static fields that the
 * LivingDamageEvent handler reads on every hit. Each private spec value is added to one shared
 * builder, and SPEC is built only after all of them so the mod constructor can register it. When
 * Forge fires a config event on the mod bus, onLoad copies every spec value into its plain field.
 * Until then the fields hold Java defaults (false, 0, null). The handler checks ignoredSources
 * first, then the paired custom lists, then the player or mob fields, then defaultValue.
 */
package com.bririra.configurableiframes;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

/**
 * Subscribing on the MOD bus is what routes ModConfigEvent to onLoad; the damage handler
 * subscribes on the FORGE bus instead.
 */
@Mod.EventBusSubscriber(modid = ConfigurableIFrames.MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class Config {

    /**
     * Every define call below adds to this one builder, and static initialisers run top to bottom,
     * so SPEC at the end includes every value defined above it in this order.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    // Simple config values
    private static final ForgeConfigSpec.BooleanValue STREAMLINE_MODE= BUILDER
            .comment(" Ignores all the configs except the custom entries. You can add vanilla entries to custom.\n This will have a very minor performance increase.")
            .define("streamlineMode", false);

    /**
     * Only read when streamlineMode is true. When false, an unmatched type leaves the victim's
     * invulnerability field as it was; when true, defaultValue is written.
     */
    private static final ForgeConfigSpec.BooleanValue DEFAULT_STREAMLINE= BUILDER
            .comment("\n When in streamline mode, use the default values for anything not listed")
            .define("defaultStreamline", false);

    /**
     * Range 0 to 20 inclusive. Written as the last step for any type that was not ignored or
     * matched, except in streamline mode with defaultStreamline false. Example: in normal mode, a
     * type "somemod:zap" found in no list or switch gets 20 with the default setting.
     */
    private static final ForgeConfigSpec.IntValue DEFAULT_VALUE = BUILDER
            .comment("\n If an unknown damage type is found, use this value. There's a few rules to this! \n"
                + " If we're in streamline mode and defaultStreamline is false, this will never be used. \n"
                + " If we're in streamline mode and defaultStreamline is true, this will apply to ANY damage source not listed. This probably isn't what you want.\n"
                + " If we're in normal mode, the mod first checks all custom values, then any remaining vanilla ones, and finally defaults to this.")
            .defineInRange("defaultValue", 20, 0, 20);

    /**
     * The handler logs only when the type's namespace is not "minecraft", so an unmatched vanilla
     * type is never printed, even in streamline mode. Logging happens before the streamline check,
     * so it runs whether or not the default is then applied.
     */
    private static final ForgeConfigSpec.BooleanValue PRINT_UNKNOWN= BUILDER
            .comment("\n If a damage value isn't handled and isn't known, print it to console before assigning default.")
            .define("printUnknown", false);

    // Custom damage value mapping
    private static final ForgeConfigSpec.ConfigValue<List<? extends String>> DAMAGE_SOURCES = BUILDER
            .comment("\n A list of damage sources. Each value must align with an equal number in the values list."
                    + " \n This list is checked before the vanilla entries. If you include anything from vanilla here, it will override the other value.")
            .defineListAllowEmpty("damageSources", List.of("somemod:damage_1", "minecraft:new_special_damage"), Config::validate);
    /**
     * Paired by index with damageSources. With the defaults, "somemod:damage_1" gets 1 and
     * "minecraft:new_special_damage" gets 5. Matching ignores case and the first matching index
     * wins. If the two lists differ in length, the handler logs an error and returns without
     * setting anything, not even the default.
     */
    private static final ForgeConfigSpec.ConfigValue<List<? extends Integer>> DAMAGE_SOURCE_VALUES = BUILDER
            .comment("\n A list of invulnerability frames for the given damage sources. Each value must align with an equal entry in the sources list.")
            .defineListAllowEmpty("damageSourceValues", List.of(1, 5), Config::validate);

    /**
     * Checked before every other list. On a case-insensitive match the handler returns without
     * writing the victim's invulnerability field, so the value it already had stays in place.
     */
    private static final ForgeConfigSpec.ConfigValue<List<? extends String>> IGNORED_SOURCES = BUILDER
            .comment("\n Any source listed in here will use Vanilla's value of 20. This takes both vanilla and modded entries, and is checked before other entries. \n")
            .defineListAllowEmpty("ignore", List.of("bestmod:cool_damage"), Config::validate);

    /**
     * Accepts every element, so no list is filtered by content. defineListAllowEmpty also allows
     * an empty list, which just means nothing matches.
     */
    private static boolean validate(final Object obj) { return true; }

    // Main config list

    //player damage values, for various sources
    private static final ForgeConfigSpec.IntValue PLAYER_MOB_ATTACK = BUILDER
            .comment("\n\n Player takes most forms of direct mob melee damage")
            .defineInRange("playerFromMob", 20, 0, 20);
    /**
     * Read only when the attacker is a LivingEntity and the type is "minecraft:player" or
     * "minecraft:player_attack". A Player victim gets this value, and any other victim gets
     * mobPlayerAttack.
     */
    private static final ForgeConfigSpec.IntValue PLAYER_PLAYER_ATTACK = BUILDER
            .comment("\n Player damaged by another player")
            .defineInRange("playerFromPlayer", 20, 0, 20);
    /**
     * Like the melee and player cases, "minecraft:sonic_boom" is mapped only when the attacker is
     * a LivingEntity. Otherwise it falls through to the default.
     */
    private static final ForgeConfigSpec.IntValue PLAYER_SONIC_BOOM = BUILDER
            .comment("\n Player takes damage from the Warden's ranged attack")
            .defineInRange("playerFromWardenRanged", 20, 0, 20);
    private static final ForgeConfigSpec.IntValue PLAYER_WITHER = BUILDER
            .comment("\n Player has wither effect")
            .defineInRange("playerHasWither", 20, 0, 20);
    private static final ForgeConfigSpec.IntValue PLAYER_MAGIC = BUILDER
            .comment("\n Player damage over time from status effect or similar (e.g. poison)")
            .defineInRange("playerMagic", 20, 0, 20);
    private static final ForgeConfigSpec.IntValue PLAYER_IN_FIRE = BUILDER
            .comment("\n Player is stood in fire (not just on fire)")
            .defineInRange("playerInFire", 20, 0, 20);
    private static final ForgeConfigSpec.IntValue PLAYER_LAVA = BUILDER
            .comment("\n Player is touching lava")
            .defineInRange("playerInLava", 20, 0, 20);
    private static final ForgeConfigSpec.IntValue PLAYER_CACTUS = BUILDER
            .comment("\n Player is touching a cactus")
            .defineInRange("playerCactus", 20, 0, 20);
    /**
     * Used for fall, fly_into_wall, falling_anvil, falling_block, falling_stalactite and
     * stalagmite, with or without a living attacker.
     */
    private static final ForgeConfigSpec.IntValue PLAYER_WORLD_IMPACT = BUILDER
            .comment("\n Player collides with world (fall damage, fly into wall, blocks fall on them)")
            .defineInRange("playerWorldImpact", 20, 0, 20);
    /**
     * Used for arrow, trident, fireball, unattributed_fireball, wither_skull, mob_projectile and
     * spit. These match even with no living attacker, so e.g. a skeleton's arrow and a dispenser's
     * arrow get the same value.
     */
    private static final ForgeConfigSpec.IntValue PLAYER_PROJECTILE = BUILDER
            .comment("\n Player hit by a projectile (arrow, trident, fireball etc)")
            .defineInRange("playerFromProjectile", 20, 0, 20);
    private static final ForgeConfigSpec.IntValue PLAYER_GENERIC = BUILDER
            .comment("\n Misc meta sources (e.g. server commands or custom packets. Mods may use this.)")
            .defineInRange("playerGeneric", 20, 0, 20);
    /**
     * Used for "minecraft:out_of_world" and "minecraft:outside_border" only.
     */
    private static final ForgeConfigSpec.IntValue PLAYER_META_DAMAGE = BUILDER
            .comment("\n Player takes game meta damage (out of world, out of world border, bad respawn)")
            .defineInRange("playerMeta", 20, 0, 20);
    private static final ForgeConfigSpec.IntValue PLAYER_INDIRECT_MAGIC = BUILDER
            .comment("\n Player takes instant damage from a potion or similar")
            .defineInRange("playerIndirectMagic", 20, 0, 20);
    /**
     * Used for both "minecraft:explosion" and "minecraft:player_explosion", so who caused the
     * blast makes no difference here.
     */
    private static final ForgeConfigSpec.IntValue PLAYER_EXPLOSION = BUILDER
            .comment("\n Player is hit by an explosion")
            .defineInRange("playerExplosion", 20, 0, 20);
    private static final ForgeConfigSpec.IntValue PLAYER_FIREWORKS = BUILDER
            .comment("\n Player is hit by firework")
            .defineInRange("playerFireworks", 20, 0, 20);
    private static final ForgeConfigSpec.IntValue PLAYER_THORNS = BUILDER
            .comment("\n Player takes thorns damage (guardian recoil, armour enchantment)")
            .defineInRange("playerThorns", 20, 0, 20);
    private static final ForgeConfigSpec.IntValue PLAYER_LIGHTNING_BOLT = BUILDER
            .comment("\n Player is hit by lightning")
            .defineInRange("playerLightning", 20, 0, 20);

    //mob damage values, for various sources. note: This does not check mob type.
    private static final ForgeConfigSpec.IntValue MOB_MOB_ATTACK = BUILDER
            .comment("\n Mob takes most forms of direct mob melee damage")
            .defineInRange("mobFromMob", 20, 0, 20);
    /**
     * Each mob field is the counterpart used when the victim is any LivingEntity that is not a
     * Player. The same living-attacker rule applies to the melee, player and sonic boom types.
     */
    private static final ForgeConfigSpec.IntValue MOB_PLAYER_ATTACK = BUILDER
            .comment("\n Mob damaged by another player")
            .defineInRange("mobFromPlayer", 20, 0, 20);
    private static final ForgeConfigSpec.IntValue MOB_SONIC_BOOM = BUILDER
            .comment("\n Mob takes damage from the Warden's ranged attack")
            .defineInRange("mobFromWardenRanged", 20, 0, 20);
    private static final ForgeConfigSpec.IntValue MOB_WITHER = BUILDER
            .comment("\n Mob has wither effect")
            .defineInRange("mobHasWither", 20, 0, 20);
    private static final ForgeConfigSpec.IntValue MOB_MAGIC = BUILDER
            .comment("\n Mob damage over time from status effect or similar (e.g. poison)")
            .defineInRange("mobMagic", 20, 0, 20);
    private static final ForgeConfigSpec.IntValue MOB_IN_FIRE = BUILDER
            .comment("\n Mob is stood in fire (not just on fire)")
            .defineInRange("mobInFire", 20, 0, 20);
    private static final ForgeConfigSpec.IntValue MOB_LAVA = BUILDER
            .comment("\n Mob is touching lava")
            .defineInRange("mobInLava", 20, 0, 20);
    private static final ForgeConfigSpec.IntValue MOB_CACTUS = BUILDER
            .comment("\n Mob is touching a cactus")
            .defineInRange("mobCactus", 20, 0, 20);
    private static final ForgeConfigSpec.IntValue MOB_WORLD_IMPACT = BUILDER
            .comment("\n Mob collides with world (fall damage, fly into wall, blocks fall on them)")
            .defineInRange("mobWorldImpact", 20, 0, 20);
    private static final ForgeConfigSpec.IntValue MOB_PROJECTILE = BUILDER
            .comment("\n Mob hit by a projectile (arrow, trident, fireball etc)")
            .defineInRange("mobFromProjectile", 20, 0, 20);
    private static final ForgeConfigSpec.IntValue MOB_GENERIC = BUILDER
            .comment("\n Misc meta sources (e.g. server commands or custom packets. Mods may use this.)")
            .defineInRange("mobGeneric", 20, 0, 20);
    private static final ForgeConfigSpec.IntValue MOB_META_DAMAGE = BUILDER
            .comment("\n Mob takes game meta damage (out of world, out of world border, bad respawn)")
            .defineInRange("mobMeta", 20, 0, 20);
    private static final ForgeConfigSpec.IntValue MOB_INDIRECT_MAGIC = BUILDER
            .comment("\n Mob takes instant damage from a potion or similar")
            .defineInRange("mobIndirectMagic", 20, 0, 20);
    private static final ForgeConfigSpec.IntValue MOB_EXPLOSION = BUILDER
            .comment("\n Mob is hit by an explosion")
            .defineInRange("mobExplosion", 20, 0, 20);
    private static final ForgeConfigSpec.IntValue MOB_FIREWORKS = BUILDER
            .comment("\n Mob is hit by firework")
            .defineInRange("mobFireworks", 20, 0, 20);
    private static final ForgeConfigSpec.IntValue MOB_THORNS = BUILDER
            .comment("\n Mob takes thorns damage (guardian recoil, armour enchantment)")
            .defineInRange("mobThorns", 20, 0, 20);
    private static final ForgeConfigSpec.IntValue MOB_LIGHTNING_BOLT = BUILDER
            .comment("\n Mob is hit by lightning")
            .defineInRange("mobLightning", 20, 0, 20);


    /**
     * Registered by the mod constructor as a COMMON config. It must stay after every define so
     * that all values belong to it.
     */
    static final ForgeConfigSpec SPEC = BUILDER.build();


    /**
     * Plain copies refreshed by onLoad; the handler reads these directly on each hit instead of
     * calling get() on the spec values.
     */
    public static boolean streamlineMode;
    public static boolean defaultStreamline;
    public static int defaultValue;
    public static boolean printUnknown;

    /**
     * Stored as returned by the spec. The length check between damageSources and
     * damageSourceValues happens in the handler on each damage event, not here.
     */
    public static List<? extends String> damageSources;
    public static List<? extends Integer> damageSourceValues;
    public static List<? extends String> ignoredSources;

    /**
     * Player victim values, each 0 to 20 once loaded, chosen when the victim is a Player.
     */
    public static int playerMobAttack;
    public static int playerPlayerAttack;
    public static int playerSonicBoom;
    public static int playerWither;
    public static int playerMagic;
    public static int playerInFire;
    public static int playerInLava;
    public static int playerCactus;
    public static int playerWorldImpact;

    public static int playerProjectile;

    public static int playerGeneric;
    public static int playerMetaDamage;

    public static int playerIndirectMagic;
    public static int playerExplosion;

    public static int playerFireworks;
    public static int playerThorns;
    public static int playerLightningBolt;

    /**
     * Mob victim values, chosen by the same switch cases when the victim is not a Player.
     */
    public static int mobMobAttack;
    public static int mobPlayerAttack;
    public static int mobSonicBoom;
    public static int mobWither;
    public static int mobMagic;
    public static int mobInFire;
    public static int mobInLava;
    public static int mobCactus;
    public static int mobWorldImpact;

    public static int mobProjectile;

    public static int mobGeneric;
    public static int mobMetaDamage;

    public static int mobIndirectMagic;
    public static int mobExplosion;

    public static int mobFireworks;
    public static int mobThorns;
    public static int mobLightningBolt;

    /**
     * Handles any ModConfigEvent without checking which config it carries, refreshing every field
     * in one pass. A spec value added above needs a matching assignment here, or its field stays
     * at the Java default.
     */
    @SubscribeEvent
    static void onLoad(final ModConfigEvent event)
    {
        // Mode flags are copied first, but order within this method does not matter, since the
        // handler reads nothing until the event returns on the same call.
        streamlineMode = STREAMLINE_MODE.get();
        defaultStreamline = DEFAULT_STREAMLINE.get();
        defaultValue = DEFAULT_VALUE.get();
        printUnknown = PRINT_UNKNOWN.get();
        // Each list is read as a whole, so an edited file replaces the old list rather than
        // merging with it.
        damageSources = DAMAGE_SOURCES.get();
        damageSourceValues = DAMAGE_SOURCE_VALUES.get();
        ignoredSources = IGNORED_SOURCES.get();

        playerMobAttack = PLAYER_MOB_ATTACK.get();
        playerPlayerAttack = PLAYER_PLAYER_ATTACK.get();
        playerSonicBoom = PLAYER_SONIC_BOOM.get();
        playerWither = PLAYER_WITHER.get();
        playerMagic = PLAYER_MAGIC.get();
        playerInFire = PLAYER_IN_FIRE.get();
        playerInLava = PLAYER_LAVA.get();
        playerCactus = PLAYER_CACTUS.get();
        playerWorldImpact = PLAYER_WORLD_IMPACT.get();
        playerProjectile = PLAYER_PROJECTILE.get();
        playerGeneric = PLAYER_GENERIC.get();
        playerMetaDamage = PLAYER_META_DAMAGE.get();
        playerIndirectMagic = PLAYER_INDIRECT_MAGIC.get();
        playerExplosion = PLAYER_EXPLOSION.get();
        playerFireworks = PLAYER_FIREWORKS.get();
        playerThorns = PLAYER_THORNS.get();
        playerLightningBolt = PLAYER_LIGHTNING_BOLT.get();

        // Mob values are copied in the same order as the player block, one spec value per field.
        mobMobAttack = MOB_MOB_ATTACK.get();
        mobPlayerAttack = MOB_PLAYER_ATTACK.get();
        mobSonicBoom = MOB_SONIC_BOOM.get();
        mobWither = MOB_WITHER.get();
        mobMagic = MOB_MAGIC.get();
        mobInFire = MOB_IN_FIRE.get();
        mobInLava = MOB_LAVA.get();
        mobCactus = MOB_CACTUS.get();
        mobWorldImpact = MOB_WORLD_IMPACT.get();
        mobProjectile = MOB_PROJECTILE.get();
        mobGeneric = MOB_GENERIC.get();
        mobMetaDamage = MOB_META_DAMAGE.get();
        mobIndirectMagic = MOB_INDIRECT_MAGIC.get();
        mobExplosion = MOB_EXPLOSION.get();
        mobFireworks = MOB_FIREWORKS.get();
        mobThorns = MOB_THORNS.get();
        mobLightningBolt = MOB_LIGHTNING_BOLT.get();
    }
}
