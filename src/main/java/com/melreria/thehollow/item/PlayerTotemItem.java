package com.melreria.thehollow.item;

import com.melreria.thehollow.entity.HollowEntity;
import com.melreria.thehollow.world.HollowSpawnHandler;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;

/**
 * A totem is spent only when at least one Hollow exists to banish.
 */
public class PlayerTotemItem extends Item {

    public PlayerTotemItem(Properties properties) {
        super(properties);
    }

    /**
     * When used on a Villager, banishes every HollowEntity in the level.
     *
     * Flow:
     *  1. Looks for HollowEntity instances within 256 blocks of the player,
     *     falling back to a scan of the whole level.
     *  2. If none exist, tells the player and fails without consuming the totem.
     *  3. Otherwise consumes 1 totem, makes the Villager glow and plays a sound.
     *  4. Runs the death sequence for each Hollow found.
     */
    @Override
    public InteractionResult interactLivingEntity(ItemStack stack, Player player,
                                                   LivingEntity target, InteractionHand hand) {
        // On the client this only reports success; the search, consumption and effects all happen
        // on the server.
        if (player.level().isClientSide) return InteractionResult.SUCCESS;
        if (!(target instanceof Villager villager)) return InteractionResult.PASS;
        if (!(player instanceof ServerPlayer sp))
            return InteractionResult.PASS;
        if (!(player.level() instanceof ServerLevel serverLevel))
            return InteractionResult.PASS;

        // Search within 256 blocks for a HollowEntity
        List<HollowEntity> hollows = serverLevel.getEntitiesOfClass(
                HollowEntity.class,
                new AABB(player.blockPosition()).inflate(256)
        );

        // Fallback: global scan if bounding-box search missed it
        if (hollows.isEmpty()) {
            // This runs only when the box search found nothing, so no Hollow is ever added twice.
            for (Entity e : serverLevel.getAllEntities()) {
                if (e instanceof HollowEntity h) hollows.add(h);
            }
        }

        if (hollows.isEmpty()) {
            sp.sendSystemMessage(
                Component.literal("The totem pulses faintly... but there is nothing to banish.")
                    .withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC)
            );
            // Returns before shrink, so a failed use keeps the totem.
            return InteractionResult.FAIL;
        }

        // Consume the totem
        stack.shrink(1);

        // Glow effect on the villager (confirmation)
        villager.setGlowingTag(true);

        sp.sendSystemMessage(
            Component.literal("The totem burns in your hand. The villager's form shimmers...")
                .withStyle(ChatFormatting.GOLD, ChatFormatting.ITALIC)
        );

        // Play reveal sound
        serverLevel.playSound(null, villager.blockPosition(),
                SoundEvents.WARDEN_EMERGE,
                SoundSource.PLAYERS, 2.0f, 0.8f);

        // ── Run the death sequence for each Hollow ────────────────────────────
        for (HollowEntity hollow : hollows) {
            // Every Hollow found gets its own sequence against the same villager. Each one clears
            // the glow and, where it is night, skips the time.
            triggerHollowDeath(hollow, villager, sp, serverLevel);
        }
        return InteractionResult.SUCCESS;
    }

    /**
     * Scripted death sequence:
     *  1. Hollow is kept visible, moved next to the villager and faces it (scream)
     *  2. Particles and message
     *  3. Lightning, death sounds, dissolve particles; the Hollow is removed
     *  4. Player effects cleared, weather cleared, night skipped to morning
     */
    private void triggerHollowDeath(HollowEntity hollow, Villager villager,
                                    ServerPlayer player,
                                    ServerLevel serverLevel) {
        // Captured before the teleport, so every Hollow lands at the same spot, +0.5 on X and +2
        // on Z from the villager's block.
        BlockPos villagerPos = villager.blockPosition();

        // ── Phase 1: Hollow freezes and faces the villager ──
        hollow.suppressVanish(Integer.MAX_VALUE / 2);
        hollow.setHollowVisible(true);
        // Teleport right next to the villager
        hollow.teleportTo(villagerPos.getX() + 0.5, villagerPos.getY(), villagerPos.getZ() + 2.0);
        // A 360° limit on yaw and pitch lets the head turn to the villager in a single step.
        hollow.getLookControl().setLookAt(villager, 360f, 360f);
        // Played at the villager, where the Hollow now stands. Volume 3.0 carries to about 48
        // blocks.
        serverLevel.playSound(null, villagerPos,
                SoundEvents.ENDERMAN_SCREAM,
                SoundSource.HOSTILE, 3.0f, 0.3f);
        serverLevel.playSound(null, villagerPos,
                SoundEvents.WARDEN_ROAR,
                SoundSource.HOSTILE, 2.0f, 0.4f);

        // ── Phase 2: Particles + message ──
        serverLevel.getServer().execute(() -> {
            // Message
            player.sendSystemMessage(
                Component.literal("The Hollow reaches for the villager... and realizes its mistake.")
                    .withStyle(ChatFormatting.DARK_RED, ChatFormatting.ITALIC)
            );

            // Heavy particles around Hollow
            for (int i = 0; i < 50; i++) {
                // X and Z offsets fall within ±1.5 blocks, and Y within 0 to 2 blocks above the
                // feet.
                double ox = (serverLevel.random.nextDouble() - 0.5) * 3;
                double oy = serverLevel.random.nextDouble() * 2;
                double oz = (serverLevel.random.nextDouble() - 0.5) * 3;
                serverLevel.sendParticles(ParticleTypes.SOUL,
                        hollow.getX() + ox, hollow.getY() + oy, hollow.getZ() + oz,
                        1, 0, 0, 0, 0.02);
            }

            // Visual lightning around and on the Hollow
            serverLevel.getServer().execute(() -> {
                // Spawn 5 visual lightning bolts scattered around the Hollow
                for (int i = 0; i < 5; i++) {
                    LightningBolt bolt =
                            EntityType.LIGHTNING_BOLT.create(serverLevel);
                    // create can return null; that bolt is then skipped and the others still
                    // spawn.
                    if (bolt != null) {
                        // Scatter of ±2 blocks on X and Z around the Hollow, at its feet height.
                        double ox = (serverLevel.random.nextDouble() - 0.5) * 4;
                        double oz = (serverLevel.random.nextDouble() - 0.5) * 4;
                        bolt.moveTo(hollow.getX() + ox, hollow.getY(), hollow.getZ() + oz);
                        bolt.setVisualOnly(true); // visual only — no damage
                        serverLevel.addFreshEntity(bolt);
                    }
                }

                // Direct bolt at center
                LightningBolt directBolt =
                        EntityType.LIGHTNING_BOLT.create(serverLevel);
                if (directBolt != null) {
                    directBolt.moveTo(hollow.getX(), hollow.getY(), hollow.getZ());
                    directBolt.setVisualOnly(true);
                    serverLevel.addFreshEntity(directBolt);
                }

                // The position is read after the teleport, so the death sounds come from beside
                // the villager.
                serverLevel.playSound(null, hollow.blockPosition(),
                        SoundEvents.WARDEN_DEATH,
                        SoundSource.HOSTILE, 3.0f, 0.5f);
                serverLevel.playSound(null, hollow.blockPosition(),
                        SoundEvents.ENDERMAN_DEATH,
                        SoundSource.HOSTILE, 2.0f, 0.3f);

                // ── Phase 3: Vanish completely ──
                // "Dissolve" particle burst
                for (int i = 0; i < 100; i++) {
                    // This burst must run before discard(), since it reads the Hollow's position
                    // as the centre.
                    double ox = (serverLevel.random.nextDouble() - 0.5) * 4;
                    double oy = serverLevel.random.nextDouble() * 3;
                    double oz = (serverLevel.random.nextDouble() - 0.5) * 4;
                    serverLevel.sendParticles(ParticleTypes.SOUL_FIRE_FLAME,
                            hollow.getX() + ox, hollow.getY() + oy, hollow.getZ() + oz,
                            1, 0, 0.1, 0, 0.05);
                }

                // discard() removes the entity without a normal death. The spawn handler is told
                // separately, once for each Hollow.
                hollow.discard();
                HollowSpawnHandler.onHollowKilled();

                // Remove villager glow
                villager.setGlowingTag(false);

                // Final message
                player.sendSystemMessage(Component.literal(""));
                player.sendSystemMessage(
                    Component.literal("The Hollow screams — a sound like tearing reality.")
                        .withStyle(ChatFormatting.DARK_RED, ChatFormatting.BOLD)
                );
                player.sendSystemMessage(
                    Component.literal("It dissolves into shadow and ash. The air feels lighter.")
                        .withStyle(ChatFormatting.GOLD)
                );
                player.sendSystemMessage(
                    Component.literal("You are free.")
                        .withStyle(ChatFormatting.GREEN, ChatFormatting.BOLD)
                );
                // The blank lines frame the closing messages in chat.
                player.sendSystemMessage(Component.literal(""));

                // Remove all player effects
                player.removeAllEffects();

                // Clear weather
                serverLevel.setWeatherParameters(6000, 0, false, false);

                // Skip to morning if it is night
                long timeOfDay = serverLevel.getDayTime() % 24000;
                // Ticks 13000–23999 of each day count as night. Example: day time 37000 gives
                // 13000 → 37000 − 13000 + 24000 + 1000 = 49000, which is tick 1000 of the next
                // day. After the first skip the time is 1000, so later Hollows in the same use do
                // not skip again.
                if (timeOfDay >= 13000) {
                    serverLevel.setDayTime(serverLevel.getDayTime() - timeOfDay + 24000 + 1000);
                }
            });
        });
    }
}
