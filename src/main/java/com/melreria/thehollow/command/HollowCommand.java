/*
 * Registers the op-only /hollow command tree with Brigadier and maps each subcommand to a private
 * static handler that returns 1 on success and 0 on failure. Entity commands find Hollow entities
 * through getHollows, which searches a full-height column 256 blocks each way around the command
 * source in its own level. Profile commands load the ProfileTracker for the player's level and
 * call markDirty after each change so the saved data is written again. speedMultiplier is static
 * state shared with the learning code; this class sets it but never saves it, so it starts at 1.0
 * again whenever the class is loaded.
 */
package com.melreria.thehollow.command;

import com.melreria.thehollow.entity.HollowEntity;
import com.melreria.thehollow.entity.HollowState;
import com.melreria.thehollow.entity.ai.PlayerProfile;
import com.melreria.thehollow.entity.ai.ProfileTracker;
import com.melreria.thehollow.init.ModEntities;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.Collection;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.GameProfileArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.UserBanList;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public class HollowCommand {
    // Multiplies how fast learning accumulates
    public static float speedMultiplier = 1.0f;

    /**
     * One root literal carries the level 2 permission check for every child. The unban branch adds
     * its own level 3 check, so a level 2 operator can use every other subcommand but not unban.
     * The float arguments reject values outside their bounds while parsing, so the handlers never
     * clamp their input.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.literal("hollow")
                        .requires(source -> source.hasPermission(2)) // op level 2 required
                        // /hollow spawn - Spawn a Hollow entity near the player
                        .then(Commands.literal("spawn")
                                .executes(ctx -> spawnHollow(ctx.getSource()))
                        )
                        // /hollow state <state> - Force The Hollow into a specific state
                        .then(Commands.literal("state")
                                .then(Commands.argument("state", StringArgumentType.word())
                                        .suggests((ctx, builder) -> {
                                            // Suggestions list each state's getName value.
                                            // setState compares names case-insensitively, so a
                                            // typed value such as "Hunting" is accepted too. The
                                            // word() argument allows only one token with no
                                            // spaces.
                                            for (HollowState s : HollowState.values()) {
                                                builder.suggest(s.getName());
                                            }
                                            return builder.buildFuture();
                                        })
                                        .executes(ctx -> setState(ctx.getSource(), StringArgumentType.getString(ctx, "state")))
                                )
                        )
                        // /hollow knowledge <level> - Override player's knowledge level
                        .then(Commands.literal("knowledge")
                                .then(Commands.argument("level", FloatArgumentType.floatArg(0.0f, 1.0f))
                                        .executes(ctx -> setKnowledge(ctx.getSource(), FloatArgumentType.getFloat(ctx, "level")))
                                )
                        )
                        // /hollow morph <progress> - Force The Hollow's morph progress
                        .then(Commands.literal("morph")
                                .then(Commands.argument("progress", FloatArgumentType.floatArg(0.0f, 1.0f))
                                        .executes(ctx -> setMorph(ctx.getSource(), FloatArgumentType.getFloat(ctx, "progress")))
                                )
                        )
                        // /hollow speed <multiplier> - Set learning speed multiplier
                        .then(Commands.literal("speed")
                                .then(Commands.argument("multiplier", FloatArgumentType.floatArg(0.1f, 100.0f))
                                        .executes(ctx -> setSpeed(ctx.getSource(), FloatArgumentType.getFloat(ctx, "multiplier")))
                                )
                        )
                        // /hollow info - Show current state information
                        .then(Commands.literal("info")
                                .executes(ctx -> showInfo(ctx.getSource()))
                        )
                        // /hollow kill - Remove all Hollow entities
                        .then(Commands.literal("kill")
                                .executes(ctx -> killAll(ctx.getSource()))
                        )
                        // /hollow reset - Reset the player profile
                        .then(Commands.literal("reset")
                                .executes(ctx -> resetProfile(ctx.getSource()))
                        )
                        // /hollow unban <player> - Unban a player from the server
                        .then(Commands.literal("unban")
                                .requires(source -> source.hasPermission(3)) // as /pardon
                                .then(Commands.argument("targets", GameProfileArgument.gameProfile())
                                        .executes(ctx -> unbanPlayer(ctx.getSource(), GameProfileArgument.getGameProfiles(ctx, "targets")))
                                )
                        )
        );
    }

    private static int spawnHollow(CommandSourceStack source) {
        if (source.getEntity() instanceof ServerPlayer player) {
            ServerLevel level = player.serverLevel();
            // Spawn 30 blocks ahead of the player, on the surface
            double angle = Math.toRadians(player.getYRot());
            double distance = 30.0;
            // Yaw is the player's facing in degrees, and the forward vector is (-sin, cos). With
            // yaw 0 the spawn point is 30 blocks toward +Z; with yaw 90 it is 30 blocks toward -X.
            double x = player.getX() - Math.sin(angle) * distance;
            double z = player.getZ() + Math.cos(angle) * distance;
            // Math.floor maps fractional coordinates to the correct column for negative values as
            // well. For example, -0.5 becomes -1, while a plain int cast would give 0. The Hollow
            // is then placed at the height of that column's WORLD_SURFACE heightmap.
            int y = level.getHeight(Heightmap.Types.WORLD_SURFACE, (int) Math.floor(x), (int) Math.floor(z));

            // When create returns null, no entity is added, but the join message and the return
            // value of 1 follow in either case.
            HollowEntity hollow = ModEntities.THE_HOLLOW.get().create(level);
            if (hollow != null) {
                // The target, state and visibility are set before addFreshEntity, so the entity
                // enters the world already watching this player and visible.
                hollow.moveTo(x, y, z, 0, 0);
                hollow.setTargetPlayerUUID(player.getUUID());
                hollow.setHollowState(HollowState.WATCHING);
                hollow.setHollowVisible(true);
                level.addFreshEntity(hollow);
            }
            // Fake join message
            Component fakeJoin = Component.translatable(
                    "multiplayer.player.joined",
                    Component.literal(player.getName().getString())
            ).withStyle(ChatFormatting.YELLOW);
            // The message goes only to the player who ran the command. It uses the vanilla join
            // translation key with the player's own name, so it looks like an ordinary join line.
            player.sendSystemMessage(fakeJoin);
            return 1;
        }
        source.sendFailure(Component.literal("Must be run by a player"));
        return 0;
    }

    /**
     * Searches the enum in a linear pass. targetState stays null when no name matches, and that
     * leads to the failure below.
     */
    private static int setState(CommandSourceStack source, String stateName) {
        HollowState targetState = null;
        for (HollowState s : HollowState.values()) {
            if (s.getName().equalsIgnoreCase(stateName)) {
                targetState = s;
                break;
            }
        }
        if (targetState == null) {
            source.sendFailure(Component.literal("Unknown state: " + stateName));
            return 0;
        }

        List<HollowEntity> hollows = getHollows(source);
        if (hollows.isEmpty()) {
            source.sendFailure(Component.literal("No Hollow entities found. Use /hollow spawn first."));
            return 0;
        }

        HollowState finalState = targetState; // effectively final for lambda
        for (HollowEntity hollow : hollows) {
            hollow.setHollowState(finalState);
            // Only DORMANT hides the entity. Every other forced state makes it visible.
            hollow.setHollowVisible(finalState != HollowState.DORMANT);

            // Match morph progress to the forced state
            if (finalState == HollowState.MIMICKING) {
                // Morph values are 0.3 for MIMICKING, 0.7 for HUNTING and 1.0 for REPLACING.
                // WATCHING, STALKING and DORMANT leave the current morph progress as it was.
                hollow.setMorphProgress(0.3f);
            }
            if (finalState == HollowState.HUNTING) {
                hollow.setMorphProgress(0.7f);
            }
            if (finalState == HollowState.REPLACING) {
                hollow.setMorphProgress(1.0f);
            }
        }

        // Passing true for the second argument also shows the feedback to other operators and logs
        // it. The message includes how many entities were changed.
        source.sendSuccess(() -> Component.literal(
                "§4The Hollow§r state set to §c" + finalState.getName().toUpperCase() + "§r (" + hollows.size() + " entities)"
        ), true);
        return 1;
    }

    /**
     * getOrCreateProfile means a player with no stored profile gets one before the override is
     * applied.
     */
    private static int setKnowledge(CommandSourceStack source, float level) {
        if (source.getEntity() instanceof ServerPlayer player) {
            ProfileTracker tracker = ProfileTracker.get(player.serverLevel());
            PlayerProfile profile = tracker.getOrCreateProfile(player.getUUID(), player.getName().getString());
            profile.setKnowledgeOverride(level);
            tracker.markDirty();

            source.sendSuccess(() -> Component.literal(
                    "§4Knowledge§r forced to §c" + String.format("%.2f", level) + "§r (override, real data untouched)"
            ), true);
            return 1;
        }
        source.sendFailure(Component.literal("Must be run by a player"));
        return 0;
    }

    private static int setMorph(CommandSourceStack source, float progress) {
        List<HollowEntity> hollows = getHollows(source);
        if (hollows.isEmpty()) {
            source.sendFailure(Component.literal("No Hollow entities found. Use /hollow spawn first."));
            return 0;
        }

        for (HollowEntity hollow : hollows) {
            hollow.setMorphProgress(progress);
        }

        source.sendSuccess(() -> Component.literal(
                "§4Morph progress§r set to §c" + String.format("%.2f", progress) + "§r (" + hollows.size() + " entities)"
        ), true);
        return 1;
    }

    private static int setSpeed(CommandSourceStack source, float multiplier) {
        // The value is one global setting for the whole server, not a setting per player or per
        // level.
        speedMultiplier = multiplier;
        // The cast truncates the value, so a multiplier of 2.5 shows as "2.5x" in the first part
        // and as "2x faster" in the second.
        source.sendSuccess(() -> Component.literal(
                "§4Speed multiplier§r set to §c" + String.format("%.1f", multiplier) + "x§r - The Hollow will learn " + (int)multiplier + "x faster"
        ), true);
        return 1;
    }

    /**
     * Sends feedback with false, so the status lines go only to the player who ran the command and
     * are not broadcast.
     */
    private static int showInfo(CommandSourceStack source) {
        if (source.getEntity() instanceof ServerPlayer player) {
            ProfileTracker tracker = ProfileTracker.get(player.serverLevel());
            PlayerProfile profile = tracker.getProfile(player.getUUID());

            source.sendSuccess(() -> Component.literal("§4=== THE HOLLOW STATUS ==="), false);
            source.sendSuccess(() -> Component.literal(
                    String.format("§7Knowledge: §c%.2f §7| Data Points: §c%d §7| Speed: §c%.1fx",
                            profile.getKnowledgeLevel(), profile.getTotalDataPoints(), speedMultiplier)
            ), false);
            source.sendSuccess(() -> Component.literal(
                    String.format("§7Fav Block: §e%s §7| Fav Item: §e%s §7| Deaths: §c%d",
                            profile.getFavoriteMinedBlock(), profile.getFavoriteItem(), profile.getTotalDeaths())
            ), false);

            // The home line appears only when the profile has an estimate.
            BlockPos home = profile.getEstimatedHomeLocation();
            if (home != null) {
                source.sendSuccess(() -> Component.literal(
                        String.format("§7Home: §e%d, %d, %d", home.getX(), home.getY(), home.getZ())
                ), false);
            }

            // Show all hollows
            List<HollowEntity> hollows = getHollows(source);
            if (hollows.isEmpty()) {
                source.sendSuccess(() -> Component.literal("§7No Hollow entities in world. Use §c/hollow spawn"), false);
            } else {
                for (HollowEntity h : hollows) {
                    // The distance is measured from the player who ran the command and is
                    // formatted with no decimals, so 31.6 prints as 32.
                    double dist = source.getEntity() != null ? h.distanceTo(source.getEntity()) : -1;
                    source.sendSuccess(() -> Component.literal(
                            String.format("§7Hollow: State=§c%s §7Morph=§c%.2f §7Visible=§c%s §7Dist=§c%.0f",
                                    h.getHollowState().getName().toUpperCase(), h.getMorphProgress(),
                                    h.isHollowVisible() ? "yes" : "no", dist)
                    ), false);
                }
            }
            return 1;
        }
        source.sendFailure(Component.literal("Must be run by a player"));
        return 0;
    }

    /**
     * Works from any source, including ones without an entity. discard removes each Hollow without
     * a death, and the command reports success even when it found none.
     */
    private static int killAll(CommandSourceStack source) {
        List<HollowEntity> hollows = getHollows(source);
        for (HollowEntity h : hollows) {
            h.discard();
        }
        source.sendSuccess(() -> Component.literal(
                "§4Removed §c" + hollows.size() + "§4 Hollow entities"
        ), true);
        return 1;
    }

    private static int resetProfile(CommandSourceStack source) {
        if (source.getEntity() instanceof ServerPlayer player) {
            ProfileTracker tracker = ProfileTracker.get(player.serverLevel());
            tracker.resetProfile(player.getUUID());
            tracker.markDirty();
            source.sendSuccess(() -> Component.literal(
                    "§4Player profile reset.§r The Hollow has forgotten you... for now."
            ), true);
            return 1;
        }
        source.sendFailure(Component.literal("Must be run by a player"));
        return 0;
    }

    private static int unbanPlayer(CommandSourceStack source, Collection<GameProfile> profiles) {
        // GameProfileArgument resolves names or selectors into profiles. Each profile is checked
        // on its own, and one that is not banned sends a failure without stopping the loop. The
        // result is 1 only when at least one player was unbanned.
        UserBanList banList = source.getServer().getPlayerList().getBans();
        int unbanned = 0;
        for (GameProfile profile : profiles) {
            if (banList.isBanned(profile)) {
                banList.remove(profile);
                unbanned++;
                source.sendSuccess(() -> Component.literal(
                        "§a" + profile.getName() + "§r has been freed from The Hollow's grasp."
                ), true);
            } else {
                source.sendFailure(Component.literal(
                        profile.getName() + " is not banned."
                ));
            }
        }
        if (unbanned > 0) {
            // unbanned changes inside the loop, so its final value is copied into an effectively
            // final local for the lambda.
            int count = unbanned;
            source.sendSuccess(() -> Component.literal(
                    "§aUnbanned §c" + count + "§a player(s). They may return... but The Hollow remembers."
            ), true);
        }
        return unbanned > 0 ? 1 : 0;
    }

    /**
     * The box covers 512 by 512 blocks centred on the source position and spans the level's whole
     * build height. It searches only the source's own level, so Hollows in other dimensions are
     * not found.
     */
    private static List<HollowEntity> getHollows(CommandSourceStack source) {
        ServerLevel level = source.getLevel();
        return level.getEntitiesOfClass(HollowEntity.class, new AABB(
                source.getPosition().x - 256, level.getMinBuildHeight(), source.getPosition().z - 256,
                source.getPosition().x + 256, level.getMaxBuildHeight(), source.getPosition().z + 256
        ));
    }
}
