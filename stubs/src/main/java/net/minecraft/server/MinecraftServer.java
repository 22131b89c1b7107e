// Stand-in for Minecraft's net.minecraft.server.MinecraftServer: one overworld, ticked on request.
package net.minecraft.server;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.GameProfileCache;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.phys.Vec3;

public class MinecraftServer {
    private final Path serverDirectory;
    private final GameProfileCache profileCache;
    private final ServerLevel overworld;
    private final PlayerList playerList;
    private final Commands commands = new Commands();
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public MinecraftServer(Path serverDirectory, long seed) {
        this.serverDirectory = serverDirectory;
        this.profileCache = new GameProfileCache(serverDirectory.resolve("usercache.json"));
        this.overworld = new ServerLevel(this, serverDirectory.resolve("world"), seed);
        this.playerList = new PlayerList(this);
    }

    public Path getServerDirectory() {
        return serverDirectory;
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public Commands getCommands() {
        return commands;
    }

    public GameProfileCache getProfileCache() {
        return profileCache;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    public CommandSourceStack createCommandSourceStack() {
        // Uses the origin as the position, while Minecraft uses the overworld spawn point.
        return new CommandSourceStack(this, overworld, Vec3.ZERO, null, 4);
    }

    /**
     * Tasks queued while this tick's tasks run wait for the next tick, and only the overworld is
     * ticked.
     */
    public void tickServer() {
        List<Runnable> due = new ArrayList<>(tasks);
        tasks.clear();
        due.forEach(Runnable::run);
        overworld.tick();
    }

    public void saveAll() throws IOException {
        overworld.save();
    }
}
