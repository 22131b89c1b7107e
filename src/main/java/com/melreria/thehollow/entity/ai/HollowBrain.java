/*
 * Runs one Hollow entity's per-tick behaviour against its target player, in a fixed order. tick()
 * first makes sure there is a live target and forces survival mode from STALKING up. It then
 * announces any state change once and either waits out a false-calm pause or runs, in order, chat,
 * the sleep scene, horror effects, per-state behaviour and the fallback timeouts. Messages come
 * from a PlayerPerception snapshot built by perceive() and from the player's profile in
 * ProfileTracker. All periodic timers share tickCounter, and HollowCommand.speedMultiplier
 * shortens timeouts and speeds up morph growth.
 */
package com.melreria.thehollow.entity.ai;

import com.melreria.thehollow.HollowConfig;
import com.melreria.thehollow.TheHollowMod;
import com.melreria.thehollow.command.HollowCommand;
import com.melreria.thehollow.entity.HollowEntity;
import com.melreria.thehollow.entity.HollowState;
import com.melreria.thehollow.init.ModSounds;
import com.melreria.thehollow.network.HorrorEffectPayload;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * One brain belongs to one HollowEntity, and every field below persists across ticks for that
 * entity only.
 */
public class HollowBrain {

    /**
     * The owning entity; state, target, morph progress, visibility and randomness are all read
     * from or written to it.
     */
    private final HollowEntity hollow;
    /**
     * Advanced at the very top of tick(), before any target check, so it counts every call. It is
     * the clock for nextChatTick, bedJumpscareTick and every modulo schedule in the effects.
     */
    private int tickCounter = 0;
    /**
     * Starts at DORMANT, so an entity whose state is already something else on its first tick gets
     * exactly one onStateChanged call.
     */
    private HollowState previousState = HollowState.DORMANT;
    /**
     * Zero means the first tick that reaches tickSmartChat sends a message straight away.
     */
    private int nextChatTick = 0;

    // false calm system
    private int silentPeriodTicks = 0;
    /**
     * While true, tick() only counts silentPeriodTicks down and runs tickStateBehavior; chat, bed,
     * effect and fallback logic are all skipped.
     */
    private boolean inFalseCalm = false;
    /**
     * Counts calms started by this brain; nothing in this class resets it, so at most three happen
     * for the brain's lifetime.
     */
    private int falseCalmsUsed = 0;

    // bed horror
    private boolean wasPlayerSleeping = false;
    /**
     * Set on the sleep edge when the entity is moved to the bed, so the wake edge knows to send it
     * away again.
     */
    private boolean bedHollowSpawned = false;
    /**
     * Deferred jumpscare built during the sleep scene; null when none is pending, and cleared
     * after it runs once.
     */
    private Runnable bedJumpscare = null;
    /**
     * Tick value of tickCounter at or after which bedJumpscare may run.
     */
    private int bedJumpscareTick = 0;

    // message variety + repetition prevention
    private String lastMessage = "";
    /**
     * Incremented by every sendContextMessage call and reset in tickSmartChat; it drives the
     * short-interval bursts.
     */
    private int consecutiveMessages = 0;

    /**
     * Rich context about what the player is doing right now.
     * The horror scales with how much The Hollow can perceive.
     */
    private static class PlayerPerception {
        /**
         * Null when no block is hit within 20 blocks; otherwise the registry path with underscores
         * turned into spaces, e.g. "oak_log" becomes "oak log".
         */
        String lookingAtBlock = null;
        /**
         * Lower-cased display name of the first monster in the query result; the list is not
         * sorted, so this is not guaranteed to be the closest one.
         */
        String nearbyMob = null;
        int nearbyMobCount = 0;
        /**
         * Raw health points, two per heart, which is why messages divide it by 2.
         */
        float health;
        int foodLevel;
        int xpLevel;
        /**
         * Maximum local raw brightness at the player's block, on the 0 to 15 scale.
         */
        int lightLevel;
        boolean isUnderground;
        boolean isInWater;
        boolean isSprinting;
        boolean isSneaking;
        /**
         * True for any open menu other than the player's own InventoryMenu.
         */
        boolean hasContainerOpen;
        String biome = "unknown";
        String mainHandItem = null;
        String offHandItem = null;
        /**
         * Number of non-empty armour slots; the hunting message compares it with 4.
         */
        int armorCount;
        boolean isLowHealth;
        boolean isStarving;
    }

    // ───── Reusable perception scan ─────

    private PlayerPerception perceive(ServerPlayer target) {
        // Builds a fresh snapshot on every call; nothing is cached between messages.
        PlayerPerception p = new PlayerPerception();

        // What block is the player looking at?
        HitResult hit = target.pick(20.0, 0.0f, false);
        // A miss also comes back as a BlockHitResult with type MISS, so the type check is what
        // keeps the empty-air case out.
        if (hit instanceof BlockHitResult bhr && hit.getType() == HitResult.Type.BLOCK) {
            BlockState state = target.level().getBlockState(bhr.getBlockPos());
            String blockId = BuiltInRegistries.BLOCK.getKey(state.getBlock()).getPath();
            p.lookingAtBlock = blockId.replace("_", " ");
        }

        // Nearby hostile mobs
        List<Monster> hostiles =
                target.level().getEntitiesOfClass(
                        Monster.class,
                        new AABB(target.blockPosition()).inflate(20));
        p.nearbyMobCount = hostiles.size();
        if (!hostiles.isEmpty()) {
            // Takes whatever entity the query returned first.
            var nearest = hostiles.get(0);
            p.nearbyMob = nearest.getType().getDescription().getString().toLowerCase();
        }

        // Player stats
        p.health = target.getHealth();
        p.foodLevel = target.getFoodData().getFoodLevel();
        p.xpLevel = target.experienceLevel;
        // A health of 12 points or less is 6 hearts or fewer.
        p.isLowHealth = p.health <= 12; // 6 hearts or fewer
        // The food bar runs 0 to 20, so 6 or less is three drumsticks or fewer.
        p.isStarving = p.foodLevel <= 6;

        // Environment
        p.lightLevel = target.level().getMaxLocalRawBrightness(target.blockPosition());
        // Both conditions are needed: a lit cave below Y 50 or a dark spot above it does not count
        // as underground.
        p.isUnderground = target.blockPosition().getY() < 50 && p.lightLevel < 5;
        p.isInWater = target.isInWater();
        p.isSprinting = target.isSprinting();
        p.isSneaking = target.isShiftKeyDown();
        // Any chest, furnace or other menu makes this true; the player's own inventory screen does
        // not.
        p.hasContainerOpen = !(target.containerMenu instanceof InventoryMenu);

        // Biome
        Holder<Biome> biomeHolder =
                target.level().getBiome(target.blockPosition());
        // If the biome holder has no registry key, the default "unknown" stays.
        biomeHolder.unwrapKey().ifPresent(key -> p.biome = key.location().getPath().replace("_", " "));

        // Held items
        ItemStack mainHand = target.getMainHandItem();
        // Uses the hover name, so a renamed item appears under its custom name in messages.
        if (!mainHand.isEmpty()) p.mainHandItem = mainHand.getHoverName().getString();
        ItemStack offHand = target.getOffhandItem();
        if (!offHand.isEmpty()) p.offHandItem = offHand.getHoverName().getString();

        // Armor count
        int armor = 0;
        // Counts occupied slots only; damaged or enchanted pieces count the same as any other.
        for (ItemStack piece : target.getArmorSlots()) {
            if (!piece.isEmpty()) armor++;
        }
        p.armorCount = armor;

        // The snapshot describes one moment only; sendContextMessage builds a new one for each
        // message.
        return p;
    }

    /**
     * Holds only a reference to the entity; all other state starts at its field defaults.
     */
    public HollowBrain(HollowEntity hollow) {
        this.hollow = hollow;
    }

    /**
     * Called once per server tick by the owner; the order of the blocks below matters because
     * state changes made late in one tick are announced at the start of the next.
     */
    public void tick() {
        // The counter is advanced before any early return, so schedules keep moving even while a
        // target is being acquired.
        tickCounter++;

        // With no target UUID there is nothing to act on; the entity looks for one and the rest of
        // the tick is skipped.
        if (hollow.getTargetPlayerUUID().isEmpty()) {
            hollow.acquireTarget();
            return;
        }

        ServerPlayer target = hollow.getTargetPlayer();
        // A null result, such as when the player is offline, or a dead player also sends the
        // entity back to target acquisition.
        if (target == null || !target.isAlive()) {
            hollow.acquireTarget();
            return;
        }

        HollowState currentState = hollow.getHollowState();

        // ── Force survival mode while active (not DORMANT/WATCHING), regardless of current mode ──
        if (currentState.isAtLeast(HollowState.STALKING)) {
            // Checked every tick, so switching back to creative or spectator is undone on the next
            // tick while the state is STALKING or later.
            GameType currentGameMode = target.gameMode.getGameModeForPlayer();
            // If the player is in creative or spectator, switch them to survival
            if (currentGameMode == GameType.CREATIVE || currentGameMode == GameType.SPECTATOR) {
                target.setGameMode(GameType.SURVIVAL);
            }
        }

        // Runs before the false-calm branch, so a transition is still announced during a calm.
        if (currentState != previousState) {
            onStateChanged(previousState, currentState, target);
            previousState = currentState;
        }

        // ── FALSE CALM (STALKING+, random, up to 3 per session) ──
        if (inFalseCalm) {
            // A calm lasts silentPeriodTicks calls to tick(), independent of speedMultiplier.
            silentPeriodTicks--;
            if (silentPeriodTicks <= 0) {
                inFalseCalm = false;
                // Ends the calm with a breaking-silence message, which prefers the looked-at
                // block, then sneaking, then a random line.
                sendContextMessage(target, currentState, true);
            }
            // Per-state behaviour keeps running during a calm, so morph progress and the DORMANT
            // and MIMICKING transitions still advance, while the fallback timeouts do not.
            tickStateBehavior(target, currentState);
            return;
        }

        if (currentState.isAtLeast(HollowState.STALKING) && falseCalmsUsed < 3) {
            // A 1 in 2000 chance per tick once STALKING or later, until three calms have been
            // used.
            if (hollow.getRandom().nextInt(2000) == 0) {
                inFalseCalm = true;
                // Length is 600 to 2399 ticks, roughly 30 seconds to 2 minutes at 20 ticks per
                // second.
                silentPeriodTicks = 600 + hollow.getRandom().nextInt(1800);
                falseCalmsUsed++;
                // Returning here skips every other system on the tick the calm starts.
                return;
            }
        }

        // Chat starts at WATCHING, and the sleep scene only from STALKING onward.
        if (currentState.getId() >= HollowState.WATCHING.getId()) {
            tickSmartChat(target, currentState);
        }

        if (currentState.getId() >= HollowState.STALKING.getId()) {
            tickBedHorror(target, currentState);
        }

        // Effects run before state behaviour, and the fallback timeouts run last, so a forced
        // transition only takes effect on the next tick.
        tickHorrorEffects(target, currentState);
        tickStateBehavior(target, currentState);
        tickFallbackTransitions(target, currentState);
    }

    // ───── State Behavior ─────

    private void tickStateBehavior(ServerPlayer target, HollowState currentState) {
        // WATCHING and STALKING have no per-tick behaviour here; they only move on through the
        // fallback timeouts or code in the entity.
        switch (currentState) {
            case DORMANT -> tickDormant(target);
            case MIMICKING -> tickMimicking(target);
            case HUNTING -> tickHunting(target);
            // REPLACING keeps the morph pinned at its maximum every tick.
            case REPLACING -> hollow.setMorphProgress(1.0f);
            default -> {}
        }
    }

    /**
     * Fallback transitions in case other systems fail.
     * If the entity gets stuck in a non-DORMANT state for too long without
     * progressing, force it forward. Timers are scaled by speed_multiplier
     * so faster speeds reach the scary phases sooner.
     */
    private void tickFallbackTransitions(ServerPlayer target, HollowState state) {
        // Time in the current state, kept by the entity and reset whenever its state changes.
        int ticks = hollow.getTicksSinceStateChange();
        // Each limit is divided by this value; at 0 the float division gives infinity, which casts
        // to Integer.MAX_VALUE, so the timeout never fires.
        float speed = HollowCommand.speedMultiplier;
        switch (state) {
            case WATCHING -> {
                // 5 min at 1x, 2.5 min at 2x, 1 min at 5x
                int maxWatch = (int)(6000f / speed);
                if (ticks > maxWatch) {
                    TheHollowMod.LOGGER.info("Hollow: Fallback transition WATCHING -> STALKING (timed out)");
                    hollow.setHollowState(HollowState.STALKING);
                }
            }
            case STALKING -> {
                // 4 min at 1x, 2 min at 2x, 48s at 5x
                int maxStalk = (int)(4800f / speed);
                if (ticks > maxStalk) {
                    TheHollowMod.LOGGER.info("Hollow: Fallback transition STALKING -> MIMICKING (timed out)");
                    // The sound is played only when the player's level is a ServerLevel; the
                    // jumpscare packet and the state change happen either way.
                    if (target.level() instanceof ServerLevel sl) {
                        sl.playSound(null, target.blockPosition(), SoundEvents.ENDERMAN_SCREAM,
                                SoundSource.HOSTILE, 1.5f, 0.6f);
                    }
                    // The intensity 0.8f and duration 60 are passed unchanged to the client
                    // payload.
                    PacketDistributor.sendToPlayer(target,
                                    new HorrorEffectPayload(HorrorEffectPayload.FACE_JUMPSCARE, 0.8f, 60));
                    hollow.setHollowState(HollowState.MIMICKING);
                }
            }
            case MIMICKING -> {
                // 5 min at 1x, 2.5 min at 2x, 1 min at 5x
                int maxMimic = (int)(6000f / speed);
                if (ticks > maxMimic) {
                    TheHollowMod.LOGGER.info("Hollow: Fallback transition MIMICKING -> HUNTING (timed out)");
                    // MIMICKING normally moves on in tickMimicking once knowledge and morph both
                    // reach 0.4; this timeout forces the move if that never happens.
                    hollow.setHollowState(HollowState.HUNTING);
                }
            }
            default -> {} // HUNTING and REPLACING handled elsewhere
        }
    }

    // ───── Smart Chat System ─────

    private void tickSmartChat(ServerPlayer target, HollowState state) {
        // nextChatTick is an absolute tickCounter value, so a message goes out only once the
        // counter has caught up.
        if (tickCounter < nextChatTick) return;

        // The message is sent first, so consecutiveMessages already includes it when the burst
        // check below runs.
        sendContextMessage(target, state, false);

        // Later states talk more often: WATCHING waits 600 to 1599 ticks, while HUNTING waits only
        // 30 to 89.
        int interval = switch (state) {
            case WATCHING -> 600 + hollow.getRandom().nextInt(1000);
            case STALKING -> 200 + hollow.getRandom().nextInt(400);
            case MIMICKING -> 80 + hollow.getRandom().nextInt(200);
            case HUNTING -> 30 + hollow.getRandom().nextInt(60);
            default -> 600;
        };

        // occasional burst of consecutive messages
        if (consecutiveMessages > 0 && consecutiveMessages < 3 && hollow.getRandom().nextInt(3) == 0) {
            // A burst waits 20 to 59 ticks, replacing the state interval.
            interval = 20 + hollow.getRandom().nextInt(40);
        } else {
            consecutiveMessages = 0;
        }

        // Speed divides the wait, e.g. 300 ticks at speed 2 becomes 150.
        nextChatTick = tickCounter + (int)(interval / HollowCommand.speedMultiplier);
    }

    private void sendContextMessage(ServerPlayer target, HollowState state, boolean breakingSilence) {
        String name = target.getName().getString();
        BlockPos pos = target.blockPosition();
        double dist = hollow.distanceTo(target);

        // Without a tracker the profile stays null, and the state generators then skip every
        // profile-based branch.
        ProfileTracker tracker = ProfileTracker.get(target.serverLevel());
        PlayerProfile profile = tracker != null ? tracker.getProfile(target.getUUID()) : null;

        // Perceive what the player is actually doing right now
        PlayerPerception eyes = perceive(target);

        String message = generateSmartMessage(name, pos, dist, state, profile, breakingSilence, target, eyes);

        // avoid repeating the exact same message
        if (message.equals(lastMessage)) {
            message = generateSmartMessage(name, pos, dist, state, profile, false, target, eyes);
        }
        // Only the exact text of the last message is remembered, so the retry avoids immediate
        // repeats and nothing older.
        lastMessage = message;
        consecutiveMessages++;

        // Colour and weight grow harsher with the state; DORMANT and REPLACING get unstyled text.
        Component chatMsg = switch (state) {
            case WATCHING -> Component.literal(message)
                    .withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC);
            case STALKING -> Component.literal(message)
                    .withStyle(ChatFormatting.DARK_GRAY);
            case MIMICKING -> Component.literal(message)
                    .withStyle(ChatFormatting.DARK_RED);
            case HUNTING -> Component.literal(message)
                    .withStyle(ChatFormatting.RED, ChatFormatting.BOLD);
            default -> Component.literal(message);
        };

        // Sent as a system message to the target only; other players do not see it.
        target.sendSystemMessage(chatMsg);
    }

    // ───── Message Generation — The Horror Scales with What It Sees ─────

    private String generateSmartMessage(String name, BlockPos pos, double dist,
                                         HollowState state, PlayerProfile profile,
                                         boolean breakingSilence, ServerPlayer target,
                                         PlayerPerception eyes) {
        // Used only when a calm ends: the looked-at block wins over sneaking, and neither check
        // involves randomness.
        if (breakingSilence) {
            // If breaking silence and there's something interesting, reference it
            if (eyes.lookingAtBlock != null) {
                return "Still staring at that " + eyes.lookingAtBlock + ", " + name + "?";
            }
            if (eyes.isSneaking) {
                return "Sneaking won't help. I can see you crouching, " + name + ".";
            }
            return switch (hollow.getRandom().nextInt(5)) {
                case 0 -> "Did you think I left, " + name + "?";
                case 1 -> "I was just watching your screen.";
                case 2 -> "Miss me?";
                case 3 -> "I never left. I see everything you see.";
                default -> "...I'm still here, " + name + ".";
            };
        }

        // 1 in 10 messages: perception-locked — reference what they're doing
        if (hollow.getRandom().nextInt(10) == 0) {
            String percMsg = generatePerceptionMessage(name, eyes, state);
            if (percMsg != null) return percMsg;
        }

        // DORMANT and REPLACING do not normally reach here because chat starts at WATCHING, but
        // they would get "...".
        return switch (state) {
            case WATCHING -> generateWatchingMessage(name, pos, eyes);
            case STALKING -> generateStalkingMessage(name, pos, dist, profile, target, eyes);
            case MIMICKING -> generateMimickingMessage(name, pos, dist, profile, target, eyes);
            case HUNTING -> generateHuntingMessage(name, pos, dist, profile, target, eyes);
            default -> "...";
        };
    }

    /**
     * Perception-locked messages: directly reference what the player is doing/looking at.
     * The more The Hollow knows, the more terrifying this becomes.
     */
    private String generatePerceptionMessage(String name, PlayerPerception eyes, HollowState state) {
        // Pick a perception angle
        int focus = hollow.getRandom().nextInt(8);

        // One of eight angles is picked before any condition is checked, so only that one
        // condition is tested and no other angle is tried.
        return switch (focus) {
            case 0 -> {
                // What they're looking at
                if (eyes.lookingAtBlock != null) {
                    yield switch (hollow.getRandom().nextInt(3)) {
                        case 0 -> "I see you looking at that " + eyes.lookingAtBlock + ".";
                        case 1 -> "That " + eyes.lookingAtBlock + " won't protect you.";
                        default -> "Why are you staring at " + eyes.lookingAtBlock + "?";
                    };
                }
                yield null;
            }
            case 1 -> {
                // Health state
                if (eyes.isLowHealth) {
                    // Integer division truncates, e.g. 11 health points gives 5 hearts.
                    yield (int)(eyes.health / 2) + " hearts. You won't survive what's coming.";
                }
                yield null;
            }
            case 2 -> {
                // Nearby mobs
                if (eyes.nearbyMob != null) {
                    yield "The " + eyes.nearbyMob + " isn't your biggest problem right now.";
                }
                yield null;
            }
            case 3 -> {
                // Movement state
                if (eyes.isSprinting) yield "Sprint all you want. I'm faster.";
                if (eyes.isSneaking) yield "Crouching, " + name + "? I can still see you.";
                yield null;
            }
            case 4 -> {
                // Container/menu open
                if (eyes.hasContainerOpen) yield "Close that menu, " + name + ". Something is behind you.";
                yield null;
            }
            case 5 -> {
                // Underground
                if (eyes.isUnderground) yield "Underground. Nobody will hear you scream.";
                yield null;
            }
            case 6 -> {
                // Held item
                if (eyes.mainHandItem != null) yield "I see that " + eyes.mainHandItem + " in your hand.";
                yield null;
            }
            case 7 -> {
                // Darkness
                if (eyes.lightLevel <= 3) yield "Almost pitch black where you are. Perfect.";
                yield null;
            }
            default -> null;
        };
    }

    private String generateWatchingMessage(String name, BlockPos pos, PlayerPerception eyes) {
        // 1 in 12: reference darkness if it's dark
        if (hollow.getRandom().nextInt(12) == 0 && eyes.lightLevel <= 5) {
            return "It's dark where you are, " + name + ".";
        }
        // 1 in 12: reference underground
        if (hollow.getRandom().nextInt(12) == 0 && eyes.isUnderground) {
            return "I can see you underground, " + name + ".";
        }
        return switch (hollow.getRandom().nextInt(10)) {
            case 0 -> "Something is watching.";
            case 1 -> "Do you feel that?";
            case 2 -> "You are not alone.";
            case 3 -> "...";
            case 4 -> "The shadows are deeper than usual.";
            case 5 -> "Don't turn around, " + name + ".";
            case 6 -> "Did something just move?";
            case 7 -> "I can see your screen, " + name + ".";
            case 8 -> "The air feels heavier.";
            default -> "Something feels wrong.";
        };
    }

    private String generateStalkingMessage(String name, BlockPos pos, double dist,
                                           PlayerProfile profile, ServerPlayer target,
                                           PlayerPerception eyes) {
        // Weight messages toward what the player is DOING right now
        int roll = hollow.getRandom().nextInt(30);

        // Held item threat (1 in 30)
        if (roll == 0 && eyes.mainHandItem != null) {
            return switch (hollow.getRandom().nextInt(4)) {
                case 0 -> "Put the " + eyes.mainHandItem + " down, " + name + ". It won't help.";
                case 1 -> "I see you switched to " + eyes.mainHandItem + ". Scared?";
                case 2 -> "That " + eyes.mainHandItem + " in your hand... I had one of those too.";
                default -> "Swinging that " + eyes.mainHandItem + " around won't save you.";
            };
        }

        // Health panic (1 in 30)
        if (roll == 1 && eyes.isLowHealth) {
            return (int)(eyes.health / 2) + " hearts left, " + name + ". I can see your health bar.";
        }

        // Sprint taunt (1 in 30)
        if (roll == 2 && eyes.isSprinting) {
            return switch (hollow.getRandom().nextInt(3)) {
                case 0 -> "Running, " + name + "? I'm already ahead of you.";
                case 1 -> "Sprint faster. It's more fun when you try.";
                default -> "You can't outrun what's already in front of you.";
            };
        }

        // Sneaking mock (1 in 30)
        if (roll == 3 && eyes.isSneaking) {
            return switch (hollow.getRandom().nextInt(3)) {
                case 0 -> "Crouching won't help. I can see you, " + name + ".";
                case 1 -> "Sneaking around in the dark? So am I.";
                default -> "I hear you crouching. I hear everything.";
            };
        }

        // Block focus (1 in 30)
        if (roll == 4 && eyes.lookingAtBlock != null) {
            return switch (hollow.getRandom().nextInt(3)) {
                case 0 -> "Looking at that " + eyes.lookingAtBlock + " won't make me disappear.";
                case 1 -> "I was standing next to that " + eyes.lookingAtBlock + " a moment ago.";
                default -> "Keep staring at " + eyes.lookingAtBlock + ". Don't look behind you.";
            };
        }

        // Starving (1 in 30)
        if (roll == 5 && eyes.isStarving) {
            return "Hungry, " + name + "? I've been eating your supplies.";
        }

        // Container open (1 in 30)
        if (roll == 6 && eyes.hasContainerOpen) {
            return switch (hollow.getRandom().nextInt(3)) {
                case 0 -> "Don't look away from your inventory. Something moved.";
                case 1 -> "Close that menu. NOW.";
                default -> "While you're looking in there, I'm right behind you.";
            };
        }

        // Dark messages (1 in 30)
        if (roll == 7 && eyes.lightLevel <= 3) {
            return switch (hollow.getRandom().nextInt(3)) {
                case 0 -> "It's dark here. Perfect.";
                case 1 -> "The torches keep going out, don't they?";
                default -> "Darkness is where I'm strongest, " + name + ".";
            };
        }

        // Underground messages (1 in 30)
        if (roll == 8 && eyes.isUnderground) {
            return switch (hollow.getRandom().nextInt(3)) {
                case 0 -> "Underground. Nobody will hear you, " + name + ".";
                case 1 -> "The walls are closing in. Can you feel it?";
                default -> "I know every tunnel down here.";
            };
        }

        // Personalized messages

        // reference the player's home location
        if (roll < 14 && profile != null && profile.getEstimatedHomeLocation() != null) {
            BlockPos home = profile.getEstimatedHomeLocation();
            return switch (hollow.getRandom().nextInt(3)) {
                case 0 -> "Your home at " + home.getX() + ", " + home.getZ() + " isn't safe.";
                case 1 -> "I found where you live, " + name + ".";
                default -> "I've been inside your base.";
            };
        }

        // call out favorite mining block
        if (roll < 17 && profile != null && !"unknown".equals(profile.getFavoriteMinedBlock())) {
            String block = profile.getFavoriteMinedBlock();
            // Drops the namespace, e.g. "minecraft:deepslate" becomes "deepslate"; an id without a
            // colon is used as is.
            String shortBlock = block.contains(":") ? block.substring(block.indexOf(':') + 1) : block;
            return "You really like mining " + shortBlock + ", don't you?";
        }

        // share a location fact
        if (roll < 22) {
            return switch (hollow.getRandom().nextInt(5)) {
                case 0 -> name + ", you're at " + pos.getX() + ", " + pos.getZ() + ". I see you.";
                case 1 -> (int)dist + " blocks away, " + name + ". Getting closer.";
                case 2 -> "I left you a sign. Did you read it?";
                case 3 -> "Notice the cobblestone? That was me.";
                default -> "I know exactly where you are, " + name + ".";
            };
        }

        // rest: stalking messages
        return switch (hollow.getRandom().nextInt(10)) {
            case 0 -> name + ", look behind you.";
            case 1 -> "I'm closer than you think, " + name + ".";
            case 2 -> "I can hear you breathing.";
            case 3 -> "Every step you take, I'm one step closer.";
            case 4 -> "The darkness is mine.";
            case 5 -> "I'm right here.";
            case 6 -> name + ", stop running.";
            case 7 -> "Did you see that? In front of you?";
            case 8 -> "Check behind you. Or don't. I'm there either way.";
            default -> "You shouldn't have looked.";
        };
    }

    private String generateMimickingMessage(String name, BlockPos pos, double dist,
                                             PlayerProfile profile, ServerPlayer target,
                                             PlayerPerception eyes) {
        // perception-aware mimicking messages (1 in 25 each)
        int roll = hollow.getRandom().nextInt(25);
        if (roll == 0 && eyes.hasContainerOpen) {
            return "Close that menu, " + name + ". Something is behind you.";
        }
        if (roll == 1 && eyes.lookingAtBlock != null) {
            return "You're staring at " + eyes.lookingAtBlock + ". I see what you see.";
        }
        if (roll == 2 && eyes.mainHandItem != null) {
            return switch (hollow.getRandom().nextInt(3)) {
                case 0 -> "Nice " + eyes.mainHandItem + ". I'll take that soon.";
                case 1 -> "That " + eyes.mainHandItem + " won't help you.";
                default -> "I've been watching you use that " + eyes.mainHandItem + ".";
            };
        }
        // Only experience levels above 5 are mentioned.
        if (roll == 3 && eyes.xpLevel > 5) {
            return "Level " + eyes.xpLevel + ". All that XP will be mine.";
        }

        // reference deaths
        if (roll < 11 && profile != null && profile.getTotalDeaths() > 0) {
            return switch (hollow.getRandom().nextInt(3)) {
                case 0 -> "You've died " + profile.getTotalDeaths() + " times. What's one more?";
                case 1 -> "I remember every time you died.";
                // Adds one to predict the next death, e.g. 3 recorded deaths gives "Death number
                // 4".
                default -> "Death number " + (profile.getTotalDeaths() + 1) + " is coming.";
            };
        }

        return switch (hollow.getRandom().nextInt(8)) {
            case 0 -> "I can be you, " + name + ". Better than you.";
            case 1 -> "Which one of us is real?";
            case 2 -> "I've been wearing your face.";
            case 3 -> "I practice your voice when you sleep.";
            case 4 -> "Your friends won't notice the difference.";
            case 5 -> "I know everything about you.";
            case 6 -> "When I replace you, nobody will mourn.";
            default -> "I've memorized how you walk.";
        };
    }

    private String generateHuntingMessage(String name, BlockPos pos, double dist,
                                           PlayerProfile profile, ServerPlayer target,
                                           PlayerPerception eyes) {
        // Perception-locked Hunting messages
        int roll = hollow.getRandom().nextInt(25);

        // Close range — react to what they can do
        if (dist < 20) {
            if (eyes.isLowHealth) {
                // Example: 7 health at 12.6 blocks reads "3 HEARTS, ... 12 BLOCKS".
                return (int)(eyes.health / 2) + " HEARTS, " + name + ". " + (int)dist + " BLOCKS. IT'S OVER.";
            }
            return switch (hollow.getRandom().nextInt(5)) {
                case 0 -> "I CAN ALMOST TOUCH YOU. " + (int)dist + " BLOCKS.";
                case 1 -> (int)dist + " BLOCKS. THAT'S ALL THAT'S LEFT.";
                case 2 -> "SO CLOSE, " + name + ".";
                case 3 -> "THERE'S NOWHERE LEFT TO RUN.";
                default -> "I'M RIGHT BEHIND YOU.";
            };
        }

        // Sprint-heavy (1 in 25)
        if (roll == 0 && eyes.isSprinting) {
            return "I CAN SEE YOU SPRINTING, " + name + ". IT WON'T MATTER.";
        }

        // Low armor (1 in 25)
        if (roll == 1 && eyes.armorCount < 4) {
            // Counts empty slots, e.g. one piece worn gives 3 missing.
            int missing = 4 - eyes.armorCount;
            return missing + " ARMOR PIECES MISSING. THIS WILL BE QUICK.";
        }

        // Rolls below 8 always return here, including rolls 0 and 1 whose sprint or armour
        // condition failed.
        if (roll < 8) {
            return switch (hollow.getRandom().nextInt(3)) {
                case 0 -> "RUNNING TO " + pos.getX() + ", " + pos.getZ() + " WON'T SAVE YOU.";
                case 1 -> "I KNOW YOU'RE HEADING " + getPlayerDirection(target) + ".";
                default -> "YOU'RE AT " + pos.getX() + " " + pos.getY() + " " + pos.getZ() + ". I'M COMING.";
            };
        }

        // Mob reference (2 in 25)
        if (roll < 10 && eyes.nearbyMob != null) {
            return "THE " + eyes.nearbyMob.toUpperCase() + " IS THE LEAST OF YOUR PROBLEMS.";
        }

        return switch (hollow.getRandom().nextInt(8)) {
            case 0 -> name + ", THERE IS NOWHERE TO RUN.";
            case 1 -> "IT'S OVER, " + name + ".";
            case 2 -> "SCREAM ALL YOU WANT. NOBODY IS COMING.";
            case 3 -> "EVERY DOOR YOU CLOSE, I OPEN.";
            case 4 -> "I AM " + name + " NOW.";
            case 5 -> "THIS WAS ALWAYS HOW IT WOULD END.";
            case 6 -> "YOUR WORLD IS MINE NOW.";
            default -> "I CAN TASTE YOUR FEAR.";
        };
    }

    private String getPlayerDirection(ServerPlayer player) {
        // Java's % keeps the sign, so a negative yaw is shifted up by 360, e.g. -90 becomes 270
        // and reads "east".
        float yaw = player.getYRot() % 360;
        if (yaw < 0) yaw += 360;
        // Yaw 0 faces south and rises clockwise, so each compass name covers a 90-degree sector
        // centred on it.
        if (yaw < 45 || yaw >= 315) return "south";
        if (yaw < 135) return "west";
        if (yaw < 225) return "north";
        return "east";
    }

    // ───── Sleep Horror ─────

    private void tickBedHorror(ServerPlayer target, HollowState state) {
        // Compared with wasPlayerSleeping so that each branch fires once per edge rather than
        // every tick of sleep.
        boolean isSleeping = target.isSleeping();

        // Rising edge: the player has just fallen asleep.
        if (isSleeping && !wasPlayerSleeping) {
            wasPlayerSleeping = true;
            bedHollowSpawned = true;

            hollow.suppressVanish(200); // stay visible for 10 seconds
            BlockPos bedPos = target.blockPosition();
            // Adding 0.5 centres the entity on the player's block on both horizontal axes.
            hollow.teleportTo(bedPos.getX() + 0.5, bedPos.getY(), bedPos.getZ() + 0.5);
            hollow.setHollowVisible(true);
            // 360 for both turn limits makes it face the player at once.
            hollow.getLookControl().setLookAt(target, 360f, 360f);

            // play a creepy sound
            if (target.level() instanceof ServerLevel sl) {
                sl.playSound(null, target.blockPosition(),
                        SoundEvents.AMBIENT_CAVE.value(), SoundSource.HOSTILE, 1.5f, 0.3f);
                sl.playSound(null, target.blockPosition(),
                        SoundEvents.ENDERMAN_STARE, SoundSource.HOSTILE, 1.0f, 0.4f);
            }

            String name = target.getName().getString();
            // One line is drawn at random for each sleep, and the player's name is filled in when
            // the array is built.
            String[] bedMessages = {
                "I watch you sleep, " + name + ".",
                "Your eyes are closed. Mine aren't.",
                "I'm right above you.",
                "Don't open your eyes.",
                "Shhh... don't move.",
                "I can feel your heartbeat.",
                "I've been here every night, " + name + ".",
                "You look so peaceful. That won't last.",
            };
            // Dark red italic sets the sleep lines apart from the state-coloured chat.
            target.sendSystemMessage(
                    Component.literal(bedMessages[hollow.getRandom().nextInt(bedMessages.length)])
                            .withStyle(ChatFormatting.DARK_RED, ChatFormatting.ITALIC));

            // schedule jumpscare
            if (state == HollowState.HUNTING || state == HollowState.MIMICKING) {
                // two ticks after the bed scene
                bedJumpscareTick = tickCounter + 2;
                // Captures the target; the sleep check at run time makes an action that fires
                // after the player has woken do nothing.
                bedJumpscare = () -> {
                    if (target.isSleeping()) {
                        // Forces the player out of bed before the roar, so the face effect and
                        // messages land on a waking player.
                        target.stopSleeping();
                        if (target.level() instanceof ServerLevel sl) {
                            sl.playSound(null, target.blockPosition(),
                                    SoundEvents.WARDEN_ROAR, SoundSource.HOSTILE, 3.0f, 0.5f);
                            sl.playSound(null, target.blockPosition(),
                                    SoundEvents.ENDERMAN_SCREAM, SoundSource.HOSTILE, 2.5f, 0.6f);
                        }
                        PacketDistributor.sendToPlayer(target,
                                        new HorrorEffectPayload(HorrorEffectPayload.FACE_JUMPSCARE, 1.0f, 100));
                        target.sendSystemMessage(
                                Component.literal("YOU THOUGHT YOU WERE SAFE?")
                                        .withStyle(ChatFormatting.RED, ChatFormatting.BOLD));
                        // darkness and slowness for a bit after wake
                        target.addEffect(new MobEffectInstance(MobEffects.DARKNESS, 200, 0, false, false));
                        target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 100, 2, false, false));
                    }
                };
            }

        } else if (!isSleeping && wasPlayerSleeping) {
            wasPlayerSleeping = false;
            // Only moves the entity if this brain put it at the bed.
            if (bedHollowSpawned) {
                // vanish when player wakes
                hollow.teleportAway();
                hollow.setHollowVisible(false);
                bedHollowSpawned = false;
            }
        } else if (bedJumpscare != null && tickCounter >= bedJumpscareTick) {
            bedJumpscare.run();
            // Cleared after one run, so each sleep produces at most one jumpscare.
            bedJumpscare = null;
        }
    }

    // ───── Horror Effects ─────

    private void tickHorrorEffects(ServerPlayer target, HollowState state) {
        // Effects kick in as soon as the Hollow starts watching
        if (state.getId() < HollowState.WATCHING.getId()) return;

        // Read once and shared by the slowness and item-pull checks below.
        double distance = hollow.distanceTo(target);

        // darkness pulses near the player based on state
        if (state.isAtLeast(HollowState.MIMICKING)) {
            // Longer darkness in later states; REPLACING is the only state where this method gives
            // 600 ticks.
            int duration = switch (state) {
                case MIMICKING -> 200;
                case HUNTING -> 400;
                case REPLACING -> 600;
                default -> 0;
            };
            // Reapplied every 60 ticks with a duration of at least 200, so the darkness never
            // lapses while the state lasts.
            if (duration > 0 && tickCounter % 60 == 0) {
                target.addEffect(new MobEffectInstance(MobEffects.DARKNESS, duration, 0, false, false));
            }
        }

        // slowness when close and hunting
        if (state == HollowState.HUNTING && distance < 15 && tickCounter % 40 == 0) {
            target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 60, 1, false, false));
        }

        // confusion during Mimicking
        if (state == HollowState.MIMICKING && tickCounter % 200 == 0) {
            // Nausea lasts exactly as long as the 200-tick period, so it is renewed as it runs
            // out.
            target.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 200, 0, false, false));
        }

        // thunderstorm during Hunting phase
        if (state.isAtLeast(HollowState.HUNTING) && tickCounter % 100 == 0) {
            if (target.level() instanceof ServerLevel sl && !sl.isThundering()) {
                // Clear time 0 and a weather time of 6000 ticks with rain and thunder both on;
                // skipped if it is already thundering.
                sl.setWeatherParameters(0, 6000, true, true);
            }
        }

        // sporadic lightning flashes in Mimicking phase (visual only, no damage)
        if (state == HollowState.MIMICKING && tickCounter % 300 == 0) {
            if (target.level() instanceof ServerLevel sl) {
                // Each offset lies in the range of minus 20 to plus 20 blocks, so bolts land in a
                // 40-block square around the player.
                double ox = (hollow.getRandom().nextDouble() - 0.5) * 40;
                double oz = (hollow.getRandom().nextDouble() - 0.5) * 40;
                // create can return null, and the bolt is spawned only when it succeeds.
                LightningBolt bolt = EntityType.LIGHTNING_BOLT.create(sl);
                if (bolt != null) {
                    bolt.moveTo(target.getX() + ox, target.getY(), target.getZ() + oz);
                    // A visual-only bolt deals no damage and starts no fires.
                    bolt.setVisualOnly(true);
                    sl.addFreshEntity(bolt);
                }
            }
        }

        // item pull — something yanks items from the player's hotbar (HUNTING only)
        if (state == HollowState.HUNTING && distance < 20 && hollow.getRandom().nextInt(200) == 0) {
            // Slots 0 to 8 are the hotbar.
            int slot = hollow.getRandom().nextInt(9);
            ItemStack stack = target.getInventory().getItem(slot);
            if (!stack.isEmpty()) {
                // split(1) takes one item out of the slot's stack in place and returns it, so a
                // stack of 5 is left with 4.
                ItemStack dropped = stack.split(1);
                // Dropped within 1.5 blocks horizontally and one block above the player's feet.
                ItemEntity itemEntity = new ItemEntity(target.level(),
                        target.getX() + (hollow.getRandom().nextDouble() - 0.5) * 3,
                        target.getY() + 1,
                        target.getZ() + (hollow.getRandom().nextDouble() - 0.5) * 3,
                        dropped);
                target.level().addFreshEntity(itemEntity);
                target.sendSystemMessage(
                        Component.literal("Something pulled that from your hands...")
                                .withStyle(ChatFormatting.DARK_RED, ChatFormatting.ITALIC));
            }
        }

        // brain / thought-pattern effects — Hollow slowly controlling the player

        // swap two random hotbar slots (STALKING+)
        if (state.isAtLeast(HollowState.STALKING) && hollow.getRandom().nextInt(600) == 0) {
            int slotA = hollow.getRandom().nextInt(9);
            int slotB = hollow.getRandom().nextInt(9);
            if (slotA != slotB) {
                // Both stacks are copied before either slot is overwritten, so each slot receives
                // the other's original contents.
                ItemStack stackA = target.getInventory().getItem(slotA).copy();
                ItemStack stackB = target.getInventory().getItem(slotB).copy();
                target.getInventory().setItem(slotA, stackB);
                target.getInventory().setItem(slotB, stackA);
            }
        }

        // sound illusions — nearby sounds that shouldn't exist (STALKING+)
        if (state.isAtLeast(HollowState.STALKING) && tickCounter % 400 == 0) {
            if (target.level() instanceof ServerLevel sl) {
                if (hollow.getRandom().nextInt(3) == 0) {
                    double ox = (hollow.getRandom().nextDouble() - 0.5) * 16;
                    double oz = (hollow.getRandom().nextDouble() - 0.5) * 16;
                    // Offsets of up to 8 blocks are cast to int, which truncates toward zero, so
                    // the sound stays within 7 whole blocks on each axis at the player's height.
                    BlockPos soundPos = target.blockPosition().offset((int) ox, 0, (int) oz);
                    int soundType = hollow.getRandom().nextInt(5);
                    switch (soundType) {
                        case 0 -> sl.playSound(null, soundPos, SoundEvents.CREEPER_PRIMED,
                                SoundSource.HOSTILE, 0.8f, 1.0f);
                        case 1 -> sl.playSound(null, soundPos, SoundEvents.SKELETON_AMBIENT,
                                SoundSource.HOSTILE, 0.6f, 0.8f);
                        case 2 -> sl.playSound(null, soundPos, SoundEvents.ZOMBIE_AMBIENT,
                                SoundSource.HOSTILE, 0.6f, 0.7f);
                        case 3 -> sl.playSound(null, soundPos, SoundEvents.SPIDER_AMBIENT,
                                SoundSource.HOSTILE, 0.5f, 0.6f);
                        default -> sl.playSound(null, soundPos, SoundEvents.PHANTOM_AMBIENT,
                                SoundSource.HOSTILE, 0.4f, 0.5f);
                    }
                }
            }
        }

        // small random nudge of the player's position (MIMICKING+)
        if (state.isAtLeast(HollowState.MIMICKING) && hollow.getRandom().nextInt(800) == 0) {
            double dx = (hollow.getRandom().nextDouble() - 0.5) * 2;
            double dz = (hollow.getRandom().nextDouble() - 0.5) * 2;
            target.teleportTo(target.getX() + dx, target.getY(), target.getZ() + dz);
            if (target.level() instanceof ServerLevel sl) {
                sl.playSound(null, target.blockPosition(), SoundEvents.ENDERMAN_TELEPORT,
                        SoundSource.HOSTILE, 0.3f, 0.5f);
            }
        }

        // stalking effects

        // hunger drain every 400 ticks (STALKING+)
        if (state.isAtLeast(HollowState.STALKING) && tickCounter % 400 == 0) {
            target.addEffect(new MobEffectInstance(MobEffects.HUNGER, 200, 1, false, false));
        }

        // lock time to night-dark level during STALKING+
        if (state.isAtLeast(HollowState.STALKING) && tickCounter % 200 == 0) {
            if (target.level() instanceof ServerLevel sl) {
                // Position within the current 24000-tick day.
                long timeOfDay = sl.getDayTime() % 24000;
                // Outside 13000 to 23000 the clock jumps to 18000 in the same day, e.g. day time
                // 30000 is 6000 into the day and becomes 30000 - 6000 + 18000 = 42000.
                if (timeOfDay < 13000 || timeOfDay > 23000) {
                    sl.setDayTime(sl.getDayTime() - timeOfDay + 18000);
                }
            }
        }

        // hunting effects

        // keep the thunderstorm going during HUNTING+
        if (state.isAtLeast(HollowState.HUNTING) && tickCounter % 100 == 0) {
            if (target.level() instanceof ServerLevel sl && !sl.isThundering()) {
                sl.setWeatherParameters(0, 6000, true, true);
            }
        }

        // heartbeat in HUNTING, low ambient sounds otherwise — general STALKING+ ambient
        if (state.isAtLeast(HollowState.STALKING) && tickCounter % 200 == 0) {
            if (target.level() instanceof ServerLevel sl) {
                if (state == HollowState.HUNTING) {
                    sl.playSound(null, target.blockPosition(), SoundEvents.WARDEN_HEARTBEAT,
                            SoundSource.HOSTILE, 0.8f, 1.0f);
                } else if (hollow.getRandom().nextInt(2) == 0) {
                    sl.playSound(null, target.blockPosition(), SoundEvents.AMBIENT_CAVE.value(),
                            SoundSource.HOSTILE, 0.7f, 0.6f);
                }
            }
        }

        // periodic client horror effect in HUNTING
        if (state == HollowState.HUNTING && tickCounter % 40 == 0) {
            // A shake at intensity 0.5 with duration 50 is sent every 40 ticks, so shakes overlap
            // while HUNTING.
            PacketDistributor.sendToPlayer(target,
                            new HorrorEffectPayload(HorrorEffectPayload.SCREEN_SHAKE, 0.5f, 50));
        }

        // random jumpscare in MIMICKING (very rare)
        if (state == HollowState.MIMICKING && hollow.getRandom().nextInt(1200) == 0) {
            PacketDistributor.sendToPlayer(target,
                            new HorrorEffectPayload(HorrorEffectPayload.FACE_JUMPSCARE, 0.7f, 15));
            if (target.level() instanceof ServerLevel sl) {
                sl.playSound(null, target.blockPosition(), SoundEvents.ENDERMAN_SCREAM,
                        SoundSource.HOSTILE, 1.0f, 0.8f);
            }
        }
    }

    // ───── State logic — all paced for long-form psychological horror ─────

    private void tickDormant(ServerPlayer target) {
        // The config value is in seconds, and 20 ticks make a second.
        int watchDuration = HollowConfig.WATCH_DURATION_SECONDS.get() * 20;
        // a third of the configured watch duration, shortened further by HollowCommand.speedMultiplier
        int adjusted = (int)(watchDuration / (3.0f * HollowCommand.speedMultiplier));
        if (hollow.getTicksSinceStateChange() > adjusted) {
            // Becoming visible happens together with the move to WATCHING.
            hollow.setHollowState(HollowState.WATCHING);
            hollow.setHollowVisible(true);
        }
    }

    private void tickMimicking(ServerPlayer target) {
        // Morphing: at 1x, +0.015 * knowledge rate every 60 ticks; faster speeds add more, more often
        int morphInterval = Math.max(1, (int)(60.0F / HollowCommand.speedMultiplier));
        if (tickCounter % morphInterval == 0) {
            // With a knowledge rate of 1.0 at speed 2, that is 0.03 every 30 ticks, four times the
            // 1x rate per tick.
            float rate = 0.015f * HollowConfig.KNOWLEDGE_RATE.get().floatValue() * HollowCommand.speedMultiplier;
            hollow.addMorphProgress(rate);
        }

        // transition to HUNTING once both player knowledge and morph progress reach 0.4
        float knowledge = getPlayerKnowledge(target);
        if (knowledge >= 0.4f && hollow.getMorphProgress() >= 0.4f) {
            hollow.setHollowState(HollowState.HUNTING);
        }
    }

    private void tickHunting(ServerPlayer target) {
        // Morph keeps growing during hunt — 0.03 per 30 ticks at 1x
        int huntMorphInterval = Math.max(1, (int)(30.0F / HollowCommand.speedMultiplier));
        if (tickCounter % huntMorphInterval == 0) {
            hollow.addMorphProgress(0.03f * HollowCommand.speedMultiplier);
        }

        // Set every tick so the entity's combat targeting stays on this player.
        hollow.setTarget(target);
    }

    // ───── State Change ─────

    private void onStateChanged(HollowState from, HollowState to, ServerPlayer target) {
        // Logs every change, including changes into states with no announcement.
        TheHollowMod.LOGGER.info("Hollow: {} -> {} ({})", from.getName(), to.getName(), target.getName().getString());
        String name = target.getName().getString();

        // DORMANT and WATCHING have no entry effects.
        switch (to) {
            case STALKING -> {
                target.sendSystemMessage(
                        Component.literal(name + ", you shouldn't have come here.")
                                .withStyle(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
                if (target.level() instanceof ServerLevel sl) {
                    sl.playSound(null, target.blockPosition(),
                            SoundEvents.AMBIENT_CAVE.value(), SoundSource.HOSTILE, 1.0f, 0.5f);
                    sl.playSound(null, target.blockPosition(),
                            ModSounds.HOLLOW_SCARY_TRANSITION.get(), SoundSource.HOSTILE, 1.0f, 0.8f);
                }
            }
            case MIMICKING -> {
                target.sendSystemMessage(
                        Component.literal("I know everything about you, " + name + ".")
                                .withStyle(ChatFormatting.DARK_RED));
                // Title timings are 5 ticks fade in, 60 shown and 20 fade out; the subtitle is the
                // player's name in scrambled text.
                sendTitle(target,
                        Component.literal("IT KNOWS YOUR NAME")
                                .withStyle(ChatFormatting.DARK_RED, ChatFormatting.BOLD),
                        Component.literal(name)
                                .withStyle(ChatFormatting.RED, ChatFormatting.OBFUSCATED),
                        5, 60, 20);
                if (target.level() instanceof ServerLevel sl) {
                    sl.playSound(null, target.blockPosition(),
                            SoundEvents.WARDEN_EMERGE, SoundSource.HOSTILE, 2.0f, 0.5f);
                    sl.playSound(null, target.blockPosition(),
                            ModSounds.HOLLOW_SCARY_RISER.get(), SoundSource.HOSTILE, 2.0f, 0.6f);
                }
            }
            case HUNTING -> {
                // The lightning comes before the title and sounds, in the same tick.
                strikeNearPlayer(target);
                sendTitle(target,
                        Component.literal("IT'S HERE")
                                .withStyle(ChatFormatting.DARK_RED, ChatFormatting.BOLD),
                        Component.literal("There is nowhere to run, " + name + ".")
                                .withStyle(ChatFormatting.RED),
                        5, 50, 20);
                target.sendSystemMessage(
                        Component.literal(name + ", I'M COMING FOR YOU.")
                                .withStyle(ChatFormatting.RED, ChatFormatting.BOLD));
                if (target.level() instanceof ServerLevel sl) {
                    sl.playSound(null, target.blockPosition(),
                            SoundEvents.WARDEN_ROAR, SoundSource.HOSTILE, 3.0f, 0.4f);
                    sl.playSound(null, target.blockPosition(),
                            SoundEvents.WARDEN_EMERGE, SoundSource.HOSTILE, 2.0f, 0.5f);
                    sl.playSound(null, target.blockPosition(),
                            ModSounds.HOLLOW_DISTORTED_SCREAM.get(), SoundSource.HOSTILE, 3.0f, 0.5f);
                }
                // Darkness at amplifier 1 for 200 ticks, with no particles or icon.
                target.addEffect(new MobEffectInstance(MobEffects.DARKNESS, 200, 1, false, false));
                PacketDistributor.sendToPlayer(target,
                                new HorrorEffectPayload(HorrorEffectPayload.FACE_JUMPSCARE, 1.0f, 80));
            }
            // REPLACING only sends a title and a message here; its per-tick effect is the morph
            // lock in tickStateBehavior.
            case REPLACING -> {
                sendTitle(target,
                        Component.literal("YOU HAVE BEEN REPLACED")
                                .withStyle(ChatFormatting.DARK_RED, ChatFormatting.BOLD),
                        Component.literal(name + " no longer exists.")
                                .withStyle(ChatFormatting.RED),
                        5, 80, 20);
                target.sendSystemMessage(
                        Component.literal("Goodbye, " + name + ". I am you now.")
                                .withStyle(ChatFormatting.DARK_RED, ChatFormatting.BOLD));
            }
            default -> {}
        }
    }

    private void strikeNearPlayer(ServerPlayer player) {
        // Outside a ServerLevel no bolts are spawned.
        if (!(player.level() instanceof ServerLevel serverLevel)) return;

        // create a storm of lightning bolts around the player — visual horror, zero damage
        for (int i = 0; i < 12; i++) {
            double ox = (hollow.getRandom().nextDouble() - 0.5) * 30;
            double oz = (hollow.getRandom().nextDouble() - 0.5) * 30;
            LightningBolt bolt = EntityType.LIGHTNING_BOLT.create(serverLevel);
            if (bolt != null) {
                bolt.moveTo(player.getX() + ox, player.getY(), player.getZ() + oz);
                bolt.setVisualOnly(true);
                serverLevel.addFreshEntity(bolt);
            }
        }

        // one big bolt directly on them for maximum "it sees you" effect — still visual-only (no damage)
        LightningBolt directBolt = EntityType.LIGHTNING_BOLT.create(serverLevel);
        if (directBolt != null) {
            directBolt.moveTo(player.getX(), player.getY(), player.getZ());
            directBolt.setVisualOnly(true);
            serverLevel.addFreshEntity(directBolt);
        }
    }

    // ───── Title/Subtitle (no Darkness effect) ─────

    private void sendTitle(ServerPlayer player, Component title, Component subtitle,
                            int fadeIn, int stay, int fadeOut) {
        // The timing packet goes first, so fadeIn, stay and fadeOut apply to the title and
        // subtitle sent after it.
        player.connection.send(new ClientboundSetTitlesAnimationPacket(fadeIn, stay, fadeOut));
        player.connection.send(new ClientboundSetTitleTextPacket(title));
        player.connection.send(new ClientboundSetSubtitleTextPacket(subtitle));
    }

    // ───── Public Utilities ─────

    /**
     * Tries to guess the player's real name from their username.
     * e.g. "ImCobalt_gaming" -> "Cobalt", "xXDragon42Xx" -> "Dragon"
     */
    public static String guessRealName(String username) {
        // Matching works on a lower-case copy, so the result is lower case until the first letter
        // is raised again.
        String s = username.toLowerCase();
        // Only the first prefix that matches is removed, so the order matters: "im_" is tested
        // before "im" so the underscore goes with it.
        for (String pfx : new String[]{"yaboi", "ya_boi", "yaboy", "thereal", "reallife", "real",
                "itsme", "its", "im_", "im", "official", "xX", "xx"}) {
            if (s.startsWith(pfx)) { s = s.substring(pfx.length()); break; }
        }
        // Removes one trailing match, e.g. "thereal_wolf_yt" after the prefix is "_wolf_yt", and
        // removing "yt" leaves "_wolf_".
        s = s.replaceAll("(gaming|yt|tv|xx|xd|_+|\\d+)$", "");
        // Underscores and hyphens become word breaks; "_wolf_" becomes the single part "wolf".
        String[] parts = s.replace("_", " ").replace("-", " ").trim().split("\\s+");
        // The first part with 3 to 10 letters once non-letters are removed wins, so "wolf" returns
        // "Wolf".
        for (String part : parts) {
            part = part.replaceAll("[^a-z]", "");
            if (part.length() >= 3 && part.length() <= 10) {
                return Character.toUpperCase(part.charAt(0)) + part.substring(1);
            }
        }
        // Fallback when no part fits: all letters joined, accepted at 2 to 10 characters.
        s = s.replaceAll("[^a-z]", "");
        if (s.length() >= 2 && s.length() <= 10) {
            return Character.toUpperCase(s.charAt(0)) + s.substring(1);
        }
        // If nothing fits, the username is returned unchanged, original case included.
        return username;
    }

    private float getPlayerKnowledge(ServerPlayer player) {
        ProfileTracker tracker = ProfileTracker.get(player.serverLevel());
        // Gives 0 when there is no tracker, which keeps tickMimicking from leaving MIMICKING on
        // its own.
        return tracker != null ? tracker.getProfile(player.getUUID()).getKnowledgeLevel() : 0.0f;
    }
}
