/*
 * Declares the mod's tunable settings, such as stalking distances, watch time, learning rate and
 * toggles for world changes, banning, fake chat and mimicry, on one shared builder, then freezes
 * them into a spec. Each value carries its default and, for numbers, the range a loaded value must
 * fall in.
 */
package com.melreria.thehollow;

import net.neoforged.neoforge.common.ModConfigSpec;

public class HollowConfig {

    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /**
     * With the defaults, stalking happens between 30 and 60 blocks; the two ranges overlap, so a
     * configured minimum of 100 alongside a maximum of 20 is accepted by both checks.
     */
    public static final ModConfigSpec.IntValue STALK_DISTANCE_MIN = BUILDER
            .comment("Minimum distance the Hollow stalks from (blocks)")
            .defineInRange("stalkDistanceMin", 30, 10, 100);

    public static final ModConfigSpec.IntValue STALK_DISTANCE_MAX = BUILDER
            .comment("Maximum distance the Hollow stalks from (blocks)")
            .defineInRange("stalkDistanceMax", 60, 20, 200);

    public static final ModConfigSpec.IntValue WATCH_DURATION_SECONDS = BUILDER
            .comment("How long (seconds) the Hollow watches before stalking begins")
            .defineInRange("watchDuration", 30, 10, 3600);

    /**
     * A double multiplier bounded to 0.1 through 10.0, with 1.0 as the neutral default.
     */
    public static final ModConfigSpec.DoubleValue KNOWLEDGE_RATE = BUILDER
            .comment("Multiplier for how fast the Hollow learns player patterns")
            .defineInRange("knowledgeRate", 1.0, 0.1, 10.0);

    public static final ModConfigSpec.BooleanValue ENABLE_WORLD_MANIPULATION = BUILDER
            .comment("Allow the Hollow to break torches, place signs, etc.")
            .define("enableWorldManipulation", true);

    public static final ModConfigSpec.BooleanValue ENABLE_BAN_ON_KILL = BUILDER
            .comment("Permanently ban the player when the Hollow replaces them. The Hollow takes their place forever.")
            .define("enableBanOnKill", true);

    public static final ModConfigSpec.BooleanValue ENABLE_FAKE_CHAT = BUILDER
            .comment("Allow the Hollow to send fake chat messages in multiplayer")
            .define("enableFakeChat", true);

    public static final ModConfigSpec.BooleanValue ENABLE_MULTIPLAYER_MIMICRY = BUILDER
            .comment("Allow the Hollow to disguise as other players")
            .define("enableMultiplayerMimicry", true);

    /**
     * Static fields initialise in textual order, so build must stay after every define call; a
     * value declared below this line would not be part of the spec.
     */
    static final ModConfigSpec SPEC = BUILDER.build();
}
