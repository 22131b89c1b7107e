// Stand-in for Minecraft's net.minecraft.world.level.Level: a flat overworld with the changed blocks kept in a map.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(
            ResourceLocation.withDefaultNamespace("dimension"), ResourceLocation.withDefaultNamespace("overworld"));
    private static final Holder<Biome> PLAINS = new Holder.Reference<>(new ResourceKey<>(
            ResourceLocation.withDefaultNamespace("worldgen/biome"), ResourceLocation.withDefaultNamespace("plains")), new Biome());
    public final RandomSource random;
    public final boolean isClientSide = false;
    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    private final Map<String, Integer> reports = new LinkedHashMap<>();
    protected long dayTime;
    protected boolean raining, thundering;

    protected Level(long seed) {
        this.random = RandomSource.create(seed);
    }

    public abstract List<? extends Player> players();

    public ResourceKey<Level> dimension() {
        return OVERWORLD;
    }

    public int getMinBuildHeight() {
        return -64;
    }

    public int getMaxBuildHeight() {
        return 320;
    }

    /**
     * Unchanged positions give a flat world: bedrock at -64, stone up to 59, dirt from 60 to 62,
     * grass at 63 and air elsewhere, where Minecraft reads chunks.
     */
    public BlockState getBlockState(BlockPos pos) {
        BlockState changed = blocks.get(pos);
        if (changed != null) return changed;
        int y = pos.getY();
        if (y == -64) return Blocks.BEDROCK.defaultBlockState();
        if (y < -64 || y > 63) return Blocks.AIR.defaultBlockState();
        return (y < 60 ? Blocks.STONE : y < 63 ? Blocks.DIRT : Blocks.GRASS_BLOCK).defaultBlockState();
    }

    /**
     * The flags are ignored, so no neighbour updates or client syncing happen; each change is
     * reported instead.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (pos.getY() < getMinBuildHeight() || pos.getY() >= getMaxBuildHeight()) return false;
        if (getBlockState(pos).equals(state)) return false;
        blocks.put(pos, state);
        BlockEntity be = state.getBlock().newBlockEntity(pos);
        if (be != null) {
            blockEntities.put(pos, be);
        } else {
            blockEntities.remove(pos);
        }
        report("[block] " + state);
        return true;
    }

    public boolean destroyBlock(BlockPos pos, boolean drop) {
        return !getBlockState(pos).isAir() && setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public void levelEvent(Player player, int type, BlockPos pos, int data) {
        report("[sound] level event " + type + " at " + pos);
    }

    public int getHeight(Heightmap.Types type, int x, int z) {
        for (int y = getMaxBuildHeight() - 1; y >= getMinBuildHeight(); y--) {
            if (!getBlockState(new BlockPos(x, y, z)).isAir()) return y + 1;
        }
        return getMinBuildHeight();
    }

    public int getBrightness(LightLayer layer, BlockPos pos) {
        // Sky light is only 15 or 0, and block light is each changed block's emission minus its
        // Manhattan distance, with no blocking by walls.
        if (layer == LightLayer.SKY) return pos.getY() >= getHeight(Heightmap.Types.WORLD_SURFACE, pos.getX(), pos.getZ()) ? 15 : 0;
        int light = 0;
        for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) {
            BlockPos p = e.getKey();
            int d = Math.abs(p.getX() - pos.getX()) + Math.abs(p.getY() - pos.getY()) + Math.abs(p.getZ() - pos.getZ());
            light = Math.max(light, e.getValue().getLightEmission() - d);
        }
        return light;
    }

    // the sky's light darkens by up to 11 levels from noon to night
    public int getMaxLocalRawBrightness(BlockPos pos) {
        // Ignores rain and thunder, which also darken the sky in Minecraft.
        double sun = Math.cos((dayTime % 24000 - 6000) / 24000.0 * 2 * Math.PI) * 2 + 0.5;
        int skyDarken = (int) Math.round((1 - Math.max(0, Math.min(1, sun))) * 11);
        return Math.max(getBrightness(LightLayer.BLOCK, pos), getBrightness(LightLayer.SKY, pos) - skyDarken);
    }

    public Holder<Biome> getBiome(BlockPos pos) {
        return PLAINS;
    }

    public long getDayTime() {
        return dayTime;
    }

    public boolean isThundering() {
        return thundering;
    }

    public boolean addFreshEntity(Entity entity) {
        entities.add(entity);
        return true;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area) {
        List<T> found = new ArrayList<>();
        List<Entity> all = new ArrayList<>(entities);
        all.addAll(players());
        for (Entity e : all) {
            if (type.isInstance(e) && !e.isRemoved() && e.getBoundingBox().intersects(area)) found.add(type.cast(e));
        }
        return found;
    }

    public Player getNearestPlayer(Entity from, double maxDistance) {
        Player nearest = null;
        double best = Double.MAX_VALUE;
        for (Player p : players()) {
            double d = p.distanceToSqr(from);
            if (p.isAlive() && (maxDistance < 0 || d < maxDistance * maxDistance) && d < best) {
                best = d;
                nearest = p;
            }
        }
        return nearest;
    }

    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        report(String.format("[sound] %s at %s (%s, volume %.1f, pitch %.1f)", sound.getLocation(), pos,
                source.name().toLowerCase(), volume, pitch));
    }

    /**
     * report and flushReports have no Minecraft counterpart: equal lines are counted and printed
     * once with an xN suffix.
     */
    public void report(String line) {
        reports.merge(line, 1, Integer::sum);
    }

    public void flushReports() {
        reports.forEach((line, n) -> System.out.println(n > 1 ? line + " x" + n : line));
        reports.clear();
    }
}
