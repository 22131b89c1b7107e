// Stand-in for Minecraft's net.minecraft.server.level.ServerLevel: ticks, saves and loads the flat world.
package net.minecraft.server.level;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final Path folder;
    private final DimensionDataStorage dataStorage;
    private final List<ServerPlayer> players = new ArrayList<>();
    private int weatherTime;

    public ServerLevel(MinecraftServer server, Path folder, long seed) {
        super(seed);
        this.server = server;
        this.folder = folder;
        this.dataStorage = new DimensionDataStorage(folder.resolve("data"));
    }

    public MinecraftServer getServer() {
        return server;
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    @Override
    public List<ServerPlayer> players() {
        return players;
    }

    public Iterable<Entity> getAllEntities() {
        List<Entity> all = new ArrayList<>(entities);
        all.removeIf(Entity::isRemoved);
        all.addAll(players);
        return all;
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> List<? extends T> getEntities(EntityType<T> type, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities) {
            if (e.getType() == type && !e.isRemoved() && filter.test((T) e)) found.add((T) e);
        }
        return found;
    }

    public void setDayTime(long time) {
        dayTime = time;
        report("[time] " + time % 24000);
    }

    public void setWeatherParameters(int clearTime, int weatherTime, boolean raining, boolean thundering) {
        // One counter serves both clear and rainy time, while Minecraft keeps separate clear, rain
        // and thunder timers.
        this.weatherTime = raining ? weatherTime : clearTime;
        this.raining = raining;
        this.thundering = thundering;
        report("[weather] " + (thundering ? "thunder" : raining ? "rain" : "clear"));
    }

    /**
     * Returns the count it was given, while Minecraft returns the number of players it sent the
     * particles to.
     */
    public int sendParticles(ParticleOptions type, double x, double y, double z, int count,
                             double dx, double dy, double dz, double speed) {
        report("[particles] " + type.name());
        return count;
    }

    public void tick() {
        for (Entity e : new ArrayList<>(entities)) {
            if (!e.isRemoved()) e.tick();
        }
        entities.removeIf(Entity::isRemoved);
        for (ServerPlayer p : new ArrayList<>(players)) {
            p.tick();
            NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(p));
        }
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(this));
        dayTime++;
        // When the counter reaches zero the weather clears and the counter restarts at 12000
        // ticks.
        if ((raining || thundering) && --weatherTime <= 0) setWeatherParameters(12000, 0, false, false);
        flushReports();
    }

    /**
     * Blocks and entities go into level.dat itself, while Minecraft keeps level.dat for level
     * settings and stores chunks in region files, so the formats differ.
     */
    public void save() throws IOException {
        CompoundTag root = new CompoundTag();
        root.putLong("DayTime", dayTime);
        root.putBoolean("Raining", raining);
        root.putBoolean("Thundering", thundering);
        root.putInt("WeatherTime", weatherTime);
        ListTag blockList = new ListTag();
        for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) {
            CompoundTag b = new CompoundTag();
            b.putInt("X", e.getKey().getX());
            b.putInt("Y", e.getKey().getY());
            b.putInt("Z", e.getKey().getZ());
            b.putString("Block", BuiltInRegistries.BLOCK.getKey(e.getValue().getBlock()).toString());
            e.getValue().values().forEach((k, v) -> b.putBoolean(k, (Boolean) v));
            BlockEntity be = blockEntities.get(e.getKey());
            if (be != null) be.save(b);
            blockList.add(b);
        }
        root.put("Blocks", blockList);
        ListTag entityList = new ListTag();
        for (Entity e : entities) {
            if (!e.isRemoved() && e.getType().canSerialize()) entityList.add(e.saveWithId());
        }
        root.put("Entities", entityList);
        NbtIo.writeCompressed(root, folder.resolve("level.dat"));
        dataStorage.save();
    }

    /**
     * A missing level.dat is skipped without error, which leaves the level empty.
     */
    public void load() throws IOException {
        Path file = folder.resolve("level.dat");
        if (!Files.exists(file)) return;
        CompoundTag root = NbtIo.readCompressed(file);
        dayTime = root.getLong("DayTime");
        raining = root.getBoolean("Raining");
        thundering = root.getBoolean("Thundering");
        weatherTime = root.getInt("WeatherTime");
        for (Tag t : root.getList("Blocks", 10)) {
            CompoundTag b = (CompoundTag) t;
            BlockPos pos = new BlockPos(b.getInt("X"), b.getInt("Y"), b.getInt("Z"));
            BlockState state = BuiltInRegistries.BLOCK.get(ResourceLocation.parse(b.getString("Block"))).defaultBlockState();
            for (String key : state.values().keySet()) state = state.setValue(new BooleanProperty(key), b.getBoolean(key));
            blocks.put(pos, state);
            BlockEntity be = state.getBlock().newBlockEntity(pos);
            if (be != null) {
                be.load(b);
                blockEntities.put(pos, be);
            }
        }
        for (Tag t : root.getList("Entities", 10)) {
            CompoundTag tag = (CompoundTag) t;
            Entity e = BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse(tag.getString("id"))).create(this);
            e.load(tag);
            entities.add(e);
        }
    }
}
