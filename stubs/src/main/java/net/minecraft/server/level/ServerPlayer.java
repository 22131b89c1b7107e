// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayer.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode();
    public ServerGamePacketListenerImpl connection;
    private Vec3 walkTarget;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.server = server;
        this.connection = new ServerGamePacketListenerImpl(this);
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    /**
     * Prints to standard output instead of sending a chat packet to the client.
     */
    public void sendSystemMessage(Component message) {
        System.out.println("[chat " + getName().getString() + "] " + message);
    }

    public boolean setGameMode(GameType type) {
        if (!gameMode.changeGameModeForPlayer(type)) return false;
        sendSystemMessage(Component.literal("Your game mode has been updated to " + type.getName() + " mode"));
        return true;
    }

    @Override
    public boolean isCreative() {
        return gameMode.getGameModeForPlayer() == GameType.CREATIVE;
    }

    @Override
    public boolean addEffect(MobEffectInstance effect) {
        System.out.println("[effect " + getName().getString() + "] " + effect);
        return super.addEffect(effect);
    }

    @Override
    public boolean removeAllEffects() {
        boolean any = super.removeAllEffects();
        if (any) System.out.println("[effect " + getName().getString() + "] all effects removed");
        return any;
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Creative and spectator players take no damage at all here, while Minecraft lets damage
        // that bypasses invulnerability, such as void or /kill, reach creative players.
        if (gameMode.getGameModeForPlayer() == GameType.CREATIVE || gameMode.getGameModeForPlayer() == GameType.SPECTATOR) {
            return false;
        }
        boolean hurt = super.hurt(source, amount);
        if (hurt) System.out.printf("[health %s] %.1f%n", getName().getString(), getHealth());
        return hurt;
    }

    @Override
    public void die(DamageSource source) {
        super.die(source);
        String by = source.getEntity() != null ? " was slain by " + source.getEntity().getName().getString() : " died";
        for (ServerPlayer p : server.getPlayerList().getPlayers()) {
            p.sendSystemMessage(Component.literal(getName().getString() + by));
        }
    }

    @Override
    public void tick() {
        // Respawns automatically on the next tick, while Minecraft waits for the client to ask to
        // respawn.
        if (isDeadOrDying()) {
            // respawn at the world spawn, as the death screen's button would
            super.removeAllEffects();
            setHealth(getMaxHealth());
            moveTo(0.5, serverLevel().getHeight(net.minecraft.world.level.levelgen.Heightmap.Types.WORLD_SURFACE, 0, 0), 0.5);
            System.out.println("[respawn " + getName().getString() + "] " + position());
        }
        super.tick();
        if (walkTarget != null) {
            double dx = walkTarget.x - getX(), dz = walkTarget.z - getZ(), len = Math.sqrt(dx * dx + dz * dz);
            double step = Math.min(len, isSprinting() ? 0.28 : isCrouching() ? 0.065 : 0.216);
            if (len > 0) setPos(getX() + dx / len * step, getY(), getZ() + dz / len * step);
            if (step >= len) walkTarget = null;
        }
        if (hurtMarked) {
            System.out.println("[motion " + getName().getString() + "] " + getDeltaMovement());
            hurtMarked = false;
        }
    }

    // the host's "walk x z": the player walks there over the next ticks, as its client would move it
    public void walkTo(double x, double z) {
        walkTarget = new Vec3(x, getY(), z);
    }

    public CommandSourceStack createCommandSourceStack() {
        // Any op gets level 4, while Minecraft gives each op the permission level stored in its
        // ops entry.
        int level = server.getPlayerList().isOp(getGameProfile()) ? 4 : 0;
        return new CommandSourceStack(server, serverLevel(), position(), this, level);
    }
}
