// Stand-in for Minecraft's net.minecraft.server.players.PlayerList.
package net.minecraft.server.players;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Set<UUID> ops = new HashSet<>();
    private final UserBanList bans;

    public PlayerList(MinecraftServer server) {
        this.server = server;
        this.bans = new UserBanList(server.getServerDirectory().resolve("banned-players.json").toFile());
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    public ServerPlayer getPlayer(UUID id) {
        for (ServerPlayer p : players) {
            if (p.getUUID().equals(id)) return p;
        }
        return null;
    }

    public ServerPlayer getPlayerByName(String name) {
        for (ServerPlayer p : players) {
            if (p.getGameProfile().getName().equalsIgnoreCase(name)) return p;
        }
        return null;
    }

    public UserBanList getBans() {
        return bans;
    }

    public boolean isOp(GameProfile profile) {
        return ops.contains(profile.getId());
    }

    public void op(GameProfile profile) {
        // Ops live only in memory, while Minecraft saves them to ops.json.
        ops.add(profile.getId());
    }

    /**
     * Takes only a profile and checks bans here, while Minecraft takes a connection and checks
     * bans during login.
     */
    public ServerPlayer placeNewPlayer(GameProfile profile) {
        if (bans.isBanned(profile)) {
            System.out.println("[disconnect " + profile.getName() + "] You are banned from this server.\nReason: "
                    + bans.get(profile).getReason());
            return null;
        }
        server.getProfileCache().add(profile);
        ServerLevel level = server.overworld();
        ServerPlayer player = new ServerPlayer(server, level, profile);
        // Places the player on the surface of column 0,0, not at the level's spawn point.
        player.moveTo(0.5, level.getHeight(Heightmap.Types.WORLD_SURFACE, 0, 0), 0.5, 0, 0);
        players.add(player);
        level.players().add(player);
        broadcast(Component.translatable("multiplayer.player.joined", player.getName()).withStyle(ChatFormatting.YELLOW));
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public void remove(ServerPlayer player) {
        players.remove(player);
        player.serverLevel().players().remove(player);
        broadcast(Component.translatable("multiplayer.player.left", player.getName()).withStyle(ChatFormatting.YELLOW));
    }

    private void broadcast(Component message) {
        for (ServerPlayer p : players) p.sendSystemMessage(message);
    }
}
