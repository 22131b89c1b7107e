/*
 * Defines a server-driven monster that cannot be damaged and never despawns. Its behaviour state,
 * visibility, morph amount and target player are held in synced entity data, so clients see them,
 * while a brain object and five prioritised goals drive its actions. Each server tick counts down
 * a spawn grace timer and a vanish suppression timer, then ticks the brain. It then teleports 60
 * to 99 blocks from the target player if it is visible and watching or stalking with a player
 * within 8 blocks. Both timers are plain fields outside the save data, so a reloaded entity starts
 * a fresh 200-tick grace.
 */
package com.melreria.thehollow.entity;

import com.melreria.thehollow.TheHollowMod;
import com.melreria.thehollow.entity.ai.HollowBrain;
import com.melreria.thehollow.entity.ai.goals.HuntAndReplaceGoal;
import com.melreria.thehollow.entity.ai.goals.ManipulateWorldGoal;
import com.melreria.thehollow.entity.ai.goals.MimicBehaviorGoal;
import com.melreria.thehollow.entity.ai.goals.StalkPlayerGoal;
import com.melreria.thehollow.entity.ai.goals.WatchFromDistanceGoal;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.pathfinder.PathType;
import net.minecraft.world.phys.Vec3;

/**
 * The Hollow - An invulnerable, persistent entity that follows the player.
 * States:
 * 0 - Dormant (just spawned)
 * 1 - Watching (stares silently from distance)
 * 2 - Stalking (follows at close range)
 * 3 - Mimicking (copies player's actions)
 * 4 - Hunting (pursues player)
 * 5 - Replacing
 */
public class HollowEntity extends Monster {

    private static final EntityDataAccessor<Float> MORPH_PROGRESS = SynchedEntityData.defineId(HollowEntity.class, EntityDataSerializers.FLOAT);
    /**
     * Holds a HollowState id; it is read back through fromId, so any unknown id reads as DORMANT.
     */
    private static final EntityDataAccessor<Integer> CURRENT_STATE = SynchedEntityData.defineId(HollowEntity.class, EntityDataSerializers.INT);
    /**
     * Starts false, is set false after a successful teleport, and must be true for the proximity
     * vanish check in tick to run.
     */
    private static final EntityDataAccessor<Boolean> IS_VISIBLE = SynchedEntityData.defineId(HollowEntity.class, EntityDataSerializers.BOOLEAN);
    /**
     * An empty Optional means no target; getTargetPlayer turns the UUID into an online player
     * through the server's player list.
     */
    private static final EntityDataAccessor<Optional<UUID>> TARGET_PLAYER_UUID = SynchedEntityData.defineId(HollowEntity.class, EntityDataSerializers.OPTIONAL_UUID);

    /**
     * Ticked only on the server, after both countdown timers have been decremented for that tick.
     */
    private final HollowBrain hollowBrain;
    /**
     * Counts server ticks in the current state; setHollowState resets it only on a real change,
     * and it is saved and restored with the entity.
     */
    private int ticksSinceStateChange = 0;
    private int spawnGraceTicks = 200; // 10 seconds grace period after spawning - can't vanish during this time
    /**
     * Only ever raised to the largest pending request by suppressVanish, then counted down by one
     * per server tick.
     */
    private int suppressVanishTicks = 0; // Allows other code to suppress vanishing temporarily
    /**
     * Stays empty until setGuessedName is called and is not part of the saved data.
     */
    private String guessedPlayerName = "";

    public HollowEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
        this.hollowBrain = new HollowBrain(this);
        this.setPersistenceRequired(); // Never despawns
        this.setNoGravity(false);
        
        // No pathfinding penalty for water, lava, fire, other danger and powder snow
        this.setPathfindingMalus(PathType.WATER, 0.0f);
        this.setPathfindingMalus(PathType.LAVA, 0.0f);
        this.setPathfindingMalus(PathType.DANGER_FIRE, 0.0f);
        this.setPathfindingMalus(PathType.DAMAGE_FIRE, 0.0f);
        this.setPathfindingMalus(PathType.DANGER_OTHER, 0.0f);
        this.setPathfindingMalus(PathType.DAMAGE_OTHER, 0.0f);
        this.setPathfindingMalus(PathType.POWDER_SNOW, 0.0f);
        this.setPathfindingMalus(PathType.DANGER_POWDER_SNOW, 0.0f);
    }

    /**
     * The 999 health is never reduced through hurt, which always returns false; the other values
     * override the monster defaults.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 999.0)
                .add(Attributes.MOVEMENT_SPEED, 0.35)
                .add(Attributes.ATTACK_DAMAGE, 15.0)
                .add(Attributes.FOLLOW_RANGE, 256.0)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0) // Immune to knockback
                .add(Attributes.ARMOR, 20.0);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        // The parent entries are defined first, then each accessor of this class gets its starting
        // value.
        super.defineSynchedData(builder);
        builder.define(MORPH_PROGRESS, 0.0f);
        builder.define(CURRENT_STATE, HollowState.DORMANT.getId());
        builder.define(IS_VISIBLE, false);
        builder.define(TARGET_PLAYER_UUID, Optional.empty());
    }

    @Override
    protected void registerGoals() {
        // Lower numbers win in the goal selector, so hunting outranks stalking, watching, world
        // manipulation and mimicking; 2.5 and 1.0 are speed modifiers.
        this.goalSelector.addGoal(1, new HuntAndReplaceGoal(this, 2.5));
        this.goalSelector.addGoal(2, new StalkPlayerGoal(this, 1.0));
        this.goalSelector.addGoal(3, new WatchFromDistanceGoal(this));
        this.goalSelector.addGoal(4, new ManipulateWorldGoal(this));
        this.goalSelector.addGoal(5, new MimicBehaviorGoal(this));
    }

    @Override
    public void tick() {
        super.tick();
        
        // Counters and the brain run only on the server; clients follow state and visibility
        // through the synced data.
        if (!this.level().isClientSide) {
            this.ticksSinceStateChange++;
            
            // Count down spawn grace period (can't vanish for first 10 seconds)
            if (this.spawnGraceTicks > 0) {
                this.spawnGraceTicks--;
            }
            
            // Count down vanish suppression (temporary suppression from external sources)
            if (this.suppressVanishTicks > 0) {
                this.suppressVanishTicks--;
            }
            
            // Update the brain
            this.hollowBrain.tick();
            
            // Vanish when a player comes within 8 blocks while watching or stalking,
            // but only if not in grace period AND vanishing is not suppressed
            if (!isInGracePeriod() && !isVanishSuppressed() && this.isHollowVisible()) {
                HollowState state = this.getHollowState();
                if (state == HollowState.WATCHING || state == HollowState.STALKING) {
                    // Any player within 8 blocks triggers this, but teleportAway measures from the
                    // target player and does nothing when that player cannot be resolved.
                    Player player = this.level().getNearestPlayer(this, 8.0);
                    if (player != null) {
                        this.teleportAway();
                    }
                }
            }
        }
    }
    
    public boolean isInGracePeriod() {
        return this.spawnGraceTicks > 0;
    }
    
    /**
     * Temporarily suppresses the "teleport away when a player gets close" behavior.
     */
    public void suppressVanish(int ticks) {
        // Taking the maximum means a shorter request never cuts an active suppression: with 40
        // ticks left, suppressVanish(20) keeps 40, and zero or negative input changes nothing.
        this.suppressVanishTicks = Math.max(this.suppressVanishTicks, ticks);
    }
    
    public boolean isVanishSuppressed() {
        return this.suppressVanishTicks > 0;
    }

    // Getters and Setters

    public HollowState getHollowState() {
        // The stored id goes back through fromId, so the result is never null.
        return HollowState.fromId(this.entityData.get(CURRENT_STATE));
    }

    public void setHollowState(HollowState state) {
        HollowState oldState = this.getHollowState();
        // Skipping equal states keeps the tick counter running and avoids a debug log line for a
        // no-op call.
        if (oldState != state) {
            this.entityData.set(CURRENT_STATE, state.getId());
            this.ticksSinceStateChange = 0;
            TheHollowMod.LOGGER.debug("Hollow state changed: {} -> {}", oldState.getName(), state.getName());
        }
    }

    public int getTicksSinceStateChange() {
        return this.ticksSinceStateChange;
    }

    public float getMorphProgress() {
        return this.entityData.get(MORPH_PROGRESS);
    }

    public void setMorphProgress(float progress) {
        // Clamps into 0 to 1, so addMorphProgress(0.25) at 0.9 gives 1.0, and a negative total
        // gives 0.
        this.entityData.set(MORPH_PROGRESS, Math.max(0, Math.min(1.0f, progress)));
    }

    public void addMorphProgress(float amount) {
        this.setMorphProgress(this.getMorphProgress() + amount);
    }

    public boolean isHollowVisible() {
        return this.entityData.get(IS_VISIBLE);
    }

    public void setHollowVisible(boolean visible) {
        this.entityData.set(IS_VISIBLE, visible);
    }

    public Optional<UUID> getTargetPlayerUUID() {
        return this.entityData.get(TARGET_PLAYER_UUID);
    }

    public void setTargetPlayerUUID(UUID uuid) {
        // Passing null stores an empty Optional, which clears the target.
        this.entityData.set(TARGET_PLAYER_UUID, Optional.ofNullable(uuid));
    }

    public ServerPlayer getTargetPlayer() {
        // Returns null on the client, when no UUID is stored, or when that player is not in the
        // server's player list.
        if (this.level() instanceof ServerLevel serverLevel) {
            return this.getTargetPlayerUUID()
                    .map(uuid -> serverLevel.getServer().getPlayerList().getPlayer(uuid))
                    .orElse(null);
        }
        return null;
    }

    public void acquireTarget() {
        if (this.level() instanceof ServerLevel) {
            // Searches 128 blocks; if no player is found, the previous target UUID and attack
            // target are kept.
            Player nearestPlayer = this.level().getNearestPlayer(this, 128.0);
            if (nearestPlayer != null) {
                this.setTargetPlayerUUID(nearestPlayer.getUUID());
                this.setTarget(nearestPlayer);
            }
        }
    }

    /**
     * Check if a player is looking directly at this entity.
     * Returns false during grace period.
     */
    public boolean isPlayerLookingAtMe() {
        // No look check during the grace period
        if (this.isInGracePeriod()) {
            return false;
        }
        
        Player player = this.getTargetPlayer();
        if (player == null) {
            // Falls back to any player within 64 blocks when the target is unset or not online.
            player = this.level().getNearestPlayer(this, 64.0);
        }
        
        if (player == null) {
            return false;
        }

        Vec3 playerLookVec = player.getLookAngle().normalize();
        // Aims from the player's eyes to the entity's position, which is at its feet, not its
        // eyes.
        Vec3 directionToEntity = this.position().subtract(player.getEyePosition()).normalize();
        
        // Check if player is looking directly at entity (within ~11 degree cone) AND has line of sight
        double dotProduct = playerLookVec.dot(directionToEntity);
        // A dot product of 0.98 matches an angle of about 11.5 degrees; the cheap dot test runs
        // first, so the line-of-sight raycast only runs for players already facing it.
        return dotProduct > 0.98 && player.hasLineOfSight(this);
    }

    /**
     * Teleport 60-100 blocks away from the target player and become hidden.
     * Will NOT teleport during grace period after spawning.
     */
    public void teleportAway() {
        // Don't teleport away during grace period
        if (this.isInGracePeriod()) {
            return;
        }
        
        Player player = this.getTargetPlayer();
        if (player == null) return;

        // Try to teleport up to 16 times to find a valid location
        for (int i = 0; i < 16; i++) {
            // Get a location 60-100 blocks away from target player
            double angle = random.nextDouble() * Math.PI * 2;
            // nextInt(40) yields 0 to 39, so the radius is a whole number from 60 to 99 blocks.
            double distance = 60 + random.nextInt(40);
            double x = player.getX() + Math.cos(angle) * distance;
            double z = player.getZ() + Math.sin(angle) * distance;
            // Uses the top of the column at the rounded-down x and z, so the attempt starts at the
            // surface rather than underground.
            double y = this.level().getHeight(Heightmap.Types.WORLD_SURFACE, (int)Math.floor(x), (int)Math.floor(z));

            // randomTeleport looks for ground at or below the point and puts the entity back if no
            // spot fits; the final true broadcasts the teleport.
            if (this.randomTeleport(x, y, z, true)) {
                // Visibility is cleared only on success; if all 16 tries fail, the entity stays
                // visible and tick can try again on the next tick.
                this.setHollowVisible(false);
                return;
            }
        }
    }

    @Override
    public boolean hurt(DamageSource damageSource, float amount) {
        // Attempt to teleport away when hurt (before hunting state)
        if (this.getHollowState().getId() < HollowState.HUNTING.getId()) {
            // States 0 to 3 (dormant through mimicking) try to flee when hit, and hunting and
            // replacing do not; grace still blocks the teleport.
            this.teleportAway();
        }
        
        // Never takes damage
        return false;
    }

    @Override
    public boolean isInvulnerable() {
        return true;
    }

    @Override
    public boolean isInvulnerableTo(DamageSource source) {
        return true;
    }

    @Override
    public boolean ignoreExplosion(Explosion explosion) {
        return true;
    }

    @Override
    public boolean fireImmune() {
        return true;
    }

    @Override
    public boolean canFreeze() {
        return false;
    }

    @Override
    public boolean canChangeDimensions(Level oldLevel, Level newLevel) {
        return true;
    }

    @Override
    public boolean removeWhenFarAway(double distance) {
        // Together with setPersistenceRequired in the constructor, distance from players never
        // removes the entity.
        return false;
    }

    @Override
    protected boolean shouldDespawnInPeaceful() {
        return false;
    }

    @Override
    public boolean canStandOnFluid(FluidState fluidState) {
        // Along with the zero water and lava path costs, this lets it walk across fluid surfaces.
        return true;
    }

    @Override
    protected void checkFallDamage(double y, boolean onGround, BlockState state, BlockPos blockPos) {
        // No fall damage
    }

    /**
     * Ignores the slowdown from blocks such as cobwebs.
     */
    @Override
    public void makeStuckInBlock(BlockState blockState, Vec3 motionMultiplier) {
        // Never slowed down by blocks
    }

    /**
     * Not pushed by fluid currents.
     */
    @Override
    public boolean isPushedByFluid() {
        return false;
    }

    @Override
    protected SoundEvent getAmbientSound() {
        // No ambient sound is supplied, and isSilent below also reports the entity as silent.
        return null;
    }

    @Override
    public boolean isSilent() {
        return true;
    }

    @Override
    public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        compound.putFloat("MorphProgress", this.getMorphProgress());
        compound.putInt("HollowState", this.getHollowState().getId());
        compound.putBoolean("HollowVisible", this.isHollowVisible());
        compound.putInt("TicksSinceStateChange", this.ticksSinceStateChange);
        // The TargetPlayer key is written only when a target is set, which is why loading checks
        // hasUUID first.
        this.getTargetPlayerUUID().ifPresent(uuid -> compound.putUUID("TargetPlayer", uuid));
    }

    @Override
    public void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        this.setMorphProgress(compound.getFloat("MorphProgress"));
        // Loading this can reset ticksSinceStateChange to 0 when the saved state differs from
        // DORMANT, so the saved counter must be restored after it, as the next lines do.
        this.setHollowState(HollowState.fromId(compound.getInt("HollowState")));
        this.setHollowVisible(compound.getBoolean("HollowVisible"));
        this.ticksSinceStateChange = compound.getInt("TicksSinceStateChange");
        // If the key is absent, the target keeps its default empty value.
        if (compound.hasUUID("TargetPlayer")) {
            this.setTargetPlayerUUID(compound.getUUID("TargetPlayer"));
        }
    }

    /**
     * Get the name the Hollow has "guessed" for the player.
     */
    public String getGuessedName() {
        // Returns the empty string until setGuessedName has been called.
        return this.guessedPlayerName;
    }

    public void setGuessedName(String name) {
        this.guessedPlayerName = name;
    }
}
