/*
 * Runs the mod's server-side world hooks: each login gets a chat warning and, once per UUID, a
 * written guide book, while an Overworld tick counter holds back Hollow spawns for a grace period
 * and then asks HollowSpawnHandler to try a spawn near every Overworld player at a fixed interval.
 * Server start resets the tick counters and the spawn handler so the grace period starts again.
 * The static fields are shared by all these handlers, so their values last as long as the loaded
 * class, not one world.
 */
package com.melreria.thehollow.event;

import com.melreria.thehollow.init.ModItems;
import com.melreria.thehollow.world.HollowSpawnHandler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.Filterable;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.WrittenBookContent;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

public class HollowWorldEvents {

    /**
     * Counts down one per tick once the grace period ends; a spawn pass runs when it is no longer
     * positive, and then it is set back to 200. Starting at 0 lets the first pass run on the very
     * first tick after the delay.
     */
    private static int spawnCheckCooldown = 0;
    // 1 minute = 1200 ticks
    private static final int SPAWN_DELAY_TICKS = 1200;
    /**
     * Counts Overworld ticks only, because the tick handler returns early for every other level;
     * onServerStarting sets it back to 0.
     */
    private static int ticksSinceWorldStart = 0;

    /**
     * UUIDs that have already received the guide book. It lives only in memory and
     * onServerStarting does not clear it, so within one running process a returning player is
     * skipped, while a new process starts with an empty set.
     */
    private static final Set<UUID> playersGivenGuide = new HashSet<>();

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // The empty literals print blank chat lines above and below the warning.
            player.sendSystemMessage(Component.literal(""));
            player.sendSystemMessage(Component.literal("⚠ EPILEPSY WARNING ⚠")
                .withStyle(ChatFormatting.RED, ChatFormatting.BOLD));
            player.sendSystemMessage(Component.literal("This mod contains bright flashing lights, loud sounds,")
                .withStyle(ChatFormatting.YELLOW));
            player.sendSystemMessage(Component.literal("and sudden jumpscares that may trigger seizures in")
                .withStyle(ChatFormatting.YELLOW));
            player.sendSystemMessage(Component.literal("people with photosensitive epilepsy. Play at your own risk.")
                .withStyle(ChatFormatting.YELLOW));
            player.sendSystemMessage(Component.literal(""));

            // The set is checked before the book is given and filled after, so later logins by the
            // same UUID only see the warning.
            if (!playersGivenGuide.contains(player.getUUID())) {
                giveRecipeGuide(player);
                playersGivenGuide.add(player.getUUID());
            }
        }
    }

    @SubscribeEvent
    public static void onServerStarting(ServerStartingEvent event) {
        // Each world gets its own minute of grace and its own spawn
        ticksSinceWorldStart = 0;
        spawnCheckCooldown = 0;
        // Resets the spawn handler's own state together with the counters, so both start fresh for
        // the new world.
        HollowSpawnHandler.reset();
    }

    @SubscribeEvent
    public static void onWorldTick(LevelTickEvent.Post event) {
        // LevelTickEvent also fires for client levels; only server levels drive spawning.
        if (!(event.getLevel() instanceof ServerLevel serverLevel)) return;

        // Only tick in Overworld
        if (serverLevel.dimension() != Level.OVERWORLD) return;

        // Because of the dimension filter above, this advances once per server tick, so 1200 here
        // is about one minute of Overworld time.
        ticksSinceWorldStart++;
        if (ticksSinceWorldStart < SPAWN_DELAY_TICKS) return;

        // Worked timing: at tick 1200 the cooldown goes from 0 to -1, a pass runs, and it becomes
        // 200; 199 more decrements reach 0 at tick 1400, so from then on passes run every 200
        // ticks (10 seconds).
        spawnCheckCooldown--;
        if (spawnCheckCooldown > 0) return;
        spawnCheckCooldown = 200;

        // Try to spawn Hollow near each player
        for (ServerPlayer player : serverLevel.players()) {
            // Each Overworld player gets a separate attempt; whether a Hollow actually appears is
            // decided inside HollowSpawnHandler.
            HollowSpawnHandler.trySpawnHollow(serverLevel, player);
        }
    }

    /**
     * Builds a five-page written book and hands it to the player. Each page is wrapped with
     * Filterable.passThrough, so the same text is shown whether or not chat filtering is on. The
     * two recipe pages draw a 3x3 crafting grid as three text rows of bracketed letters, followed
     * by a legend.
     */
    private static void giveRecipeGuide(ServerPlayer player) {
        ItemStack book = new ItemStack(Items.WRITTEN_BOOK);

        List<Filterable<Component>> pages = new ArrayList<>();

        pages.add(Filterable.passThrough(Component.literal("")
            .append(Component.literal("If you are reading this,\n").withStyle(ChatFormatting.DARK_RED))
            .append(Component.literal("it is already too late.\n\n").withStyle(ChatFormatting.DARK_RED))
            .append(Component.literal("Something is watching you.\n").withStyle(ChatFormatting.BLACK))
            .append(Component.literal("It learns. It waits.\n").withStyle(ChatFormatting.BLACK))
            .append(Component.literal("It becomes you.\n\n").withStyle(ChatFormatting.BLACK))
            .append(Component.literal("There is only ").withStyle(ChatFormatting.DARK_GRAY))
            .append(Component.literal("ONE").withStyle(ChatFormatting.BOLD, ChatFormatting.DARK_RED))
            .append(Component.literal(" way\nto stop it.").withStyle(ChatFormatting.DARK_GRAY))
        ));

        // Rows read top to bottom as the crafting grid: gold ingots fill the top and bottom rows,
        // and the apple sits in the center slot between two gold blocks.
        pages.add(Filterable.passThrough(Component.literal("")
            .append(Component.literal("ENCHANTED GOLDEN APPLE\n").withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD))
            .append(Component.literal("====================\n\n").withStyle(ChatFormatting.DARK_GRAY))
            .append(Component.literal("[I] [I] [I]\n").withStyle(ChatFormatting.GOLD))
            .append(Component.literal("[B] ").withStyle(ChatFormatting.YELLOW))
            .append(Component.literal("[A]").withStyle(ChatFormatting.RED))
            .append(Component.literal(" [B]\n").withStyle(ChatFormatting.YELLOW))
            .append(Component.literal("[I] [I] [I]\n\n").withStyle(ChatFormatting.GOLD))
            .append(Component.literal("I = Gold Ingot\n").withStyle(ChatFormatting.DARK_GRAY))
            .append(Component.literal("B = Gold Block\n").withStyle(ChatFormatting.DARK_GRAY))
            .append(Component.literal("A = Apple").withStyle(ChatFormatting.DARK_GRAY))
        ));

        // Grid with empty corners: E at top center, a full row of G across the middle, and a
        // single G at bottom center.
        pages.add(Filterable.passThrough(Component.literal("")
            .append(Component.literal("PLAYER TOTEM\n").withStyle(ChatFormatting.DARK_RED, ChatFormatting.BOLD))
            .append(Component.literal("====================\n\n").withStyle(ChatFormatting.DARK_GRAY))
            .append(Component.literal("[ ] ").withStyle(ChatFormatting.DARK_GRAY))
            .append(Component.literal("[E]").withStyle(ChatFormatting.LIGHT_PURPLE))
            .append(Component.literal(" [ ]\n").withStyle(ChatFormatting.DARK_GRAY))
            .append(Component.literal("[G] [G] [G]\n").withStyle(ChatFormatting.GOLD))
            .append(Component.literal("[ ] ").withStyle(ChatFormatting.DARK_GRAY))
            .append(Component.literal("[G]").withStyle(ChatFormatting.GOLD))
            .append(Component.literal(" [ ]\n\n").withStyle(ChatFormatting.DARK_GRAY))
            .append(Component.literal("E = Enchanted Apple\n").withStyle(ChatFormatting.DARK_GRAY))
            .append(Component.literal("G = Gold Ingot").withStyle(ChatFormatting.DARK_GRAY))
        ));

        pages.add(Filterable.passThrough(Component.literal("")
            .append(Component.literal("HOW TO USE\n").withStyle(ChatFormatting.DARK_RED, ChatFormatting.BOLD))
            .append(Component.literal("====================\n\n").withStyle(ChatFormatting.DARK_GRAY))
            .append(Component.literal("Find a ").withStyle(ChatFormatting.BLACK))
            .append(Component.literal("VILLAGER").withStyle(ChatFormatting.DARK_GREEN, ChatFormatting.BOLD))
            .append(Component.literal(".\n\n").withStyle(ChatFormatting.BLACK))
            .append(Component.literal("Use the ").withStyle(ChatFormatting.BLACK))
            .append(Component.literal("Player Totem").withStyle(ChatFormatting.DARK_RED, ChatFormatting.BOLD))
            .append(Component.literal("\non the villager.\n\n").withStyle(ChatFormatting.BLACK))
            .append(Component.literal("The Hollow will think\n").withStyle(ChatFormatting.DARK_GRAY))
            .append(Component.literal("the villager is you.\n\n").withStyle(ChatFormatting.DARK_GRAY))
            .append(Component.literal("It will be destroyed.").withStyle(ChatFormatting.DARK_RED, ChatFormatting.BOLD))
        ));

        // Final page
        pages.add(Filterable.passThrough(Component.literal("")
            .append(Component.literal("\n\n\n").withStyle(ChatFormatting.BLACK))
            .append(Component.literal("   Hurry.\n\n").withStyle(ChatFormatting.DARK_RED, ChatFormatting.BOLD))
            .append(Component.literal("   It's already\n").withStyle(ChatFormatting.BLACK))
            .append(Component.literal("   watching.").withStyle(ChatFormatting.DARK_RED, ChatFormatting.OBFUSCATED))
        ));

        // Generation 0 marks the book as an original copy, and resolved set to true means the page
        // components are used as given.
        WrittenBookContent content = new WrittenBookContent(
            Filterable.passThrough("How to Survive"),
            "???",
            0,
            pages,
            true
        );

        book.set(DataComponents.WRITTEN_BOOK_CONTENT, content);

        // Inventory.add returns false when the book cannot be stored; the book is then dropped at
        // the player so it is not lost.
        if (!player.getInventory().add(book)) {
            player.drop(book, false);
        }
    }

    private static void givePlayerTotem(ServerPlayer player) {
        ItemStack totem = new ItemStack(ModItems.PLAYER_TOTEM.get());
        if (!player.getInventory().add(totem)) {
            player.drop(totem, false);
        }
    }
}
