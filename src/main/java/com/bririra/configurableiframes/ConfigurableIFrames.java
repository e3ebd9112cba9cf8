package com.bririra.configurableiframes;

import com.mojang.logging.LogUtils;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

import org.slf4j.Logger;

@Mod(ConfigurableIFrames.MODID)
public class ConfigurableIFrames
{
    // Define mod id in a common place for everything to reference
    public static final String MODID = "configurableiframes";
    // Directly reference a slf4j logger
    private static final Logger LOGGER = LogUtils.getLogger();

    public ConfigurableIFrames()
    {
        // Registers this instance on the Forge bus. The damage handler itself is attached
        // separately through the nested static subscriber.
        MinecraftForge.EVENT_BUS.register(this);
        // COMMON type, so the same spec applies on client and server. Its loading is what fires
        // Config.onLoad.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }

    /**
     * Uses the Forge bus, where LivingDamageEvent is posted, unlike the mod-bus config events.
     */
    @Mod.EventBusSubscriber(modid = ConfigurableIFrames.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class DamageEvent {

        @SubscribeEvent
        public static void onLivingDamage(LivingDamageEvent event) {
            LivingEntity entityVictim = event.getEntity();
            LivingEntity entityAttacker = null;
            // damageType is the full id text, namespace and path joined by a colon, e.g.
            // "minecraft:lava". List checks ignore case, but the switch cases below are exact,
            // case-sensitive strings.
            ResourceLocation damageLoc = event.getSource().m_269150_().m_203543_().get().m_135782_();
            String damageType = damageLoc.toString();

            // Only a LivingEntity counts as an attacker. Anything else leaves it null, which
            // skips the first switch and selects the "something not living" log text.
            if (event.getSource().m_7639_() instanceof LivingEntity) {
                entityAttacker = (LivingEntity) event.getSource().m_7639_();
            }

            // check ignored sources
            int arraySize = Config.ignoredSources.size();
            for (int i = 0; i < arraySize; i++) {
                if (Config.ignoredSources.get(i).equalsIgnoreCase(damageType)) {
                    // Returns without writing f_19802_, so this handler changes nothing for that
                    // hit.
                    return;
                }
            }

            // check custom values
            int sourcesSize = Config.damageSources.size();
            // A length mismatch stops the whole handler, not just the custom lookup. No table
            // value or default is applied while the lists disagree, and the error is logged on
            // every damage event.
            if (sourcesSize != Config.damageSourceValues.size()) {
                LOGGER.error("Mismatched custom damage sources! " + sourcesSize + " sources with " + Config.damageSourceValues.size() + " values!");
                return;
            }
            // The first matching index wins, so later duplicates of the same source are never
            // reached.
            for (int i = 0; i < sourcesSize; i++) {
                if (Config.damageSources.get(i).equalsIgnoreCase(damageType)) {
                    entityVictim.f_19802_ = Config.damageSourceValues.get(i);
                    return;
                }
            }

            // "streamline mode"
            if (!Config.streamlineMode) {

                // include special checks for player vs mob
                boolean isPlayer = entityVictim instanceof Player; //saves multiple calls
                // Melee, player and sonic boom types are mapped only with a living attacker. The
                // second switch runs with or without one, so e.g. a skeleton's "minecraft:arrow"
                // gets the projectile value.
                if (entityAttacker != null) {
                    switch (damageType) {
                        case "minecraft:mob_attack": // Most standard mob attacks
                        case "minecraft:mob_attack_no_aggro":
                        case "minecraft:sting": // bee stings
                            entityVictim.f_19802_ = isPlayer ? Config.playerMobAttack : Config.mobMobAttack;
                            return;
                        case "minecraft:player":
                        case "minecraft:player_attack":
                            entityVictim.f_19802_ = isPlayer ? Config.playerPlayerAttack : Config.mobPlayerAttack;
                            return;
                        case "minecraft:sonic_boom": // warden ranged attack
                            entityVictim.f_19802_ = isPlayer ? Config.playerSonicBoom : Config.mobSonicBoom;
                            return;
                    }
                }
                {
                    switch (damageType) {
                        case "minecraft:arrow": // Arrows
                        case "minecraft:trident": // Thrown tridents
                        case "minecraft:fireball": // Ghast fireball
                        case "minecraft:unattributed_fireball":
                        case "minecraft:wither_skull": // Wither skulls
                        case "minecraft:mob_projectile": // Other mob projectiles
                        case "minecraft:spit": // Llama spit
                            entityVictim.f_19802_ = isPlayer ? Config.playerProjectile : Config.mobProjectile;
                            return;
                        case "minecraft:in_fire": // Entity stood in fire block
                            entityVictim.f_19802_ = isPlayer ? Config.playerInFire : Config.mobInFire;
                            return;
                        case "minecraft:lava": // Entity touching lava
                            entityVictim.f_19802_ = isPlayer ? Config.playerInLava : Config.mobInLava;
                            return;
                        case "minecraft:wither": // Wither status effect
                            entityVictim.f_19802_ = isPlayer ? Config.playerWither : Config.mobWither;
                            return;
                        case "minecraft:cactus": // Touching a cactus
                            entityVictim.f_19802_ = isPlayer ? Config.playerCactus : Config.mobCactus;
                            return;
                        case "minecraft:fall": // Fall damage
                        case "minecraft:fly_into_wall": // Flying into a wall while gliding
                        case "minecraft:falling_anvil": // Yes, anvil and block separate
                        case "minecraft:falling_block":
                        case "minecraft:falling_stalactite":
                        case "minecraft:stalagmite":
                            entityVictim.f_19802_ = isPlayer ? Config.playerWorldImpact : Config.mobWorldImpact;
                            return;
                        case "minecraft:generic": // Generic damage
                            entityVictim.f_19802_ = isPlayer ? Config.playerGeneric : Config.mobGeneric;
                            return;
                        case "minecraft:out_of_world": // Entity fell out the world
                        case "minecraft:outside_border": // Entity went outside world border
                            entityVictim.f_19802_ = isPlayer ? Config.playerMetaDamage : Config.mobMetaDamage;
                            return;
                        case "minecraft:indirect_magic": // Instant damage from a potion or similar
                            entityVictim.f_19802_ = isPlayer ? Config.playerIndirectMagic : Config.mobIndirectMagic;
                            return;
                        case "minecraft:magic": // Damage over time from status effects
                            entityVictim.f_19802_ = isPlayer ? Config.playerMagic : Config.mobMagic;
                            return;
                        case "minecraft:explosion": // Explosion not set by player (TNT, end crystal, creeper)
                        case "minecraft:player_explosion": // Explosion set by player
                            entityVictim.f_19802_ = isPlayer ? Config.playerExplosion : Config.mobExplosion;
                            return;
                        case "minecraft:fireworks": // Firework rocket explodes on entity
                            entityVictim.f_19802_ = isPlayer ? Config.playerFireworks : Config.mobFireworks;
                            return;
                        case "minecraft:thorns": // Thorns enchantment or guardian recoil
                            entityVictim.f_19802_ = isPlayer ? Config.playerThorns : Config.mobThorns;
                            return;
                        case "minecraft:lightning_bolt": // Lightning strike.
                            entityVictim.f_19802_ = isPlayer ? Config.playerLightningBolt : Config.mobLightningBolt;
                            return;
                    }
                }
            }

            // If we've reached this point, we don't know or care about it and are using a default value, if we are even in streamline mode.
            if (Config.printUnknown) {
                // Logging happens even when streamline mode then leaves the value untouched.
                if (!damageLoc.m_135827_().equalsIgnoreCase("minecraft")) {
                    LOGGER.info("Configurable IFrames found an unknwon damage source called " + damageLoc.m_135815_() + " from mod " + damageLoc.m_135827_());
                    LOGGER.info("The victim was " + entityVictim.m_7755_() + " and the attacker was " + ((entityAttacker != null) ? entityAttacker.m_7755_() : "something not living"));
                    LOGGER.info("This damage happened at [" + entityVictim.m_20318_(0f) + "] and did " + event.getAmount() + " damage.");
                    LOGGER.info("You are seeing this because you've enabled the 'print unknown' setting for Confugrable IFrames. The listed mod is not doing anything wrong!");
                }
            }

            // Streamline mode without defaultStreamline leaves unmatched sources untouched. In
            // normal mode every unmatched source reaches the default.
            if (Config.streamlineMode && !Config.defaultStreamline) {
                return;
            }

            entityVictim.f_19802_ = Config.defaultValue;
        }
    }
}
