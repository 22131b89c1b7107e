/*
 * Makes one-off block changes around a position to unsettle a player: breaking torches, opening
 * doors, putting out campfires or removing lanterns, planting a sign with a message, or building
 * cobblestone shapes. The sampling methods probe random offsets from the level's random source a
 * bounded number of times, so a call may change nothing. Sign text comes from generateMessage,
 * which mixes fixed lines with text built from the target's PlayerProfile, and splitMessage wraps
 * it into sign rows of at most fifteen characters where the words allow.
 */
package com.melreria.thehollow.world;

import com.melreria.thehollow.entity.ai.PlayerProfile;
import com.melreria.thehollow.entity.ai.ProfileTracker;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.TorchBlock;
import net.minecraft.world.level.block.WallTorchBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.entity.SignText;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Manipulates the world to create horror
 * - Extinguishing lights
 * - Carving creepy signs with messages
 * - Summoning cobblestone structures
 * - Breaking torches
 * - Opening doors
 */
public class WorldManipulator {

    /**
     * Fallback lines, picked uniformly when no profile-based message is chosen and also by the
     * default case of the profile switch.
     */
    private static final String[] GENERIC_MESSAGES = {
            "LOOK BEHIND YOU.",
            "I SEE YOU.",
            "DON'T TURN AROUND.",
            "I'M RIGHT BEHIND YOU.",
            "YOU CAN'T HIDE.",
            "I KNOW WHERE YOU SLEEP.",
            "I WAS HERE FIRST.",
            "I'VE BEEN IN YOUR HOUSE.",
            "WHY DO YOU KEEP RUNNING?",
            "I'M LEARNING.",
            "YOU AND I ARE THE SAME.",
            "I HEAR YOUR HEARTBEAT.",
            "I'M BECOMING YOU.",
            "STOP LOOKING FOR ME.",
            "I'M ALREADY INSIDE.",
            "THE DOOR WAS UNLOCKED.",
            "I STOOD OVER YOUR BED.",
            "YOU TALK IN YOUR SLEEP.",
            "I COUNTED YOUR BREATHS.",
            "RUN.",
            "HELP WON'T COME.",
            "I KNOW YOUR NAME.",
            "THIS IS MY WORLD NOW.",
            "YOU WERE NEVER SAFE."
    };

    /**
     * Only the length of this array is read; it sets how many switch cases in
     * generatePlayerSpecificMessage can be drawn, and the switch builds its own strings.
     */
    private static final String[] PLAYER_SPECIFIC_TEMPLATES = {
            "I WATCHED YOU MINE %d %s.",
            "YOUR HOME AT %s. I'VE BEEN INSIDE.",
            "%s CAN'T HIDE.",
            "YOU DIED AT %s. I WAS THERE.",
            "I KNOW YOU LOVE YOUR %s.",
            "%s, YOU CAN'T ESCAPE.",
            "%s... THAT'S YOUR NAME, RIGHT?",
            "I AM %s NOW.",
            "%s, STOP RUNNING."
    };

    /**
     * Break a random torch within the given radius
     */
    public static boolean breakNearbyTorch(Level level, BlockPos center, int radius) {
        // Search for torches
        for (int attempt = 0; attempt < 32; attempt++) {
            int dx = level.random.nextInt(radius * 2 + 1) - radius;
            // The vertical range is only radius values wide and skewed downward, e.g. radius 8
            // gives -4 to 3 and radius 1 gives 0 only; radius must be positive because it is a
            // nextInt bound.
            int dy = level.random.nextInt(radius) - radius / 2;
            int dz = level.random.nextInt(radius * 2 + 1) - radius;

            BlockPos checkPos = center.offset(dx, dy, dz);
            BlockState state = level.getBlockState(checkPos);
            Block block = state.getBlock();

            // The first sampled torch ends the search; 32 random samples can miss every torch or
            // repeat a spot, and then false is returned.
            if (block instanceof TorchBlock ||
                    block instanceof WallTorchBlock) {
                // Passing false removes the block without dropping an item.
                level.destroyBlock(checkPos, false);
                return true;
            }
        }
        return false;
    }

    /**
     * Place a creepy sign with a message
     */
    public static boolean placeCreepySign(Level level, BlockPos playerPos, UUID targetUUID) {
        // Up to 16 random columns are tried, from -10 to 9 blocks from the player on x and z.
        for (int attempt = 0; attempt < 16; attempt++) {
            int dx = level.random.nextInt(20) - 10;
            int dz = level.random.nextInt(20) - 10;

            BlockPos signPos = playerPos.offset(dx, 0, dz);

            // Find ground level
            for (int dy = 3; dy >= -3; dy--) {
                // Scanning from three above down to three below, the first air block resting on a
                // solid block takes the sign, so the highest qualifying spot in that column wins.
                BlockPos checkPos = signPos.offset(0, dy, 0);
                if (level.getBlockState(checkPos).isAir() && level.getBlockState(checkPos.below()).isSolid()) {
                    // Place sign
                    BlockState signState =
                            Blocks.OAK_SIGN.defaultBlockState();
                    level.setBlock(checkPos, signState, 3);

                    // The block entity is read back after placement to set its text; if it is not
                    // a sign entity, the scan continues instead of returning.
                    BlockEntity be = level.getBlockEntity(checkPos);
                    if (be instanceof SignBlockEntity sign) {
                        // Generate message based on player profile
                        String message = generateMessage(level, targetUUID);
                        // splitMessage returns either one row or four, so the min bound keeps the
                        // index within the sign's four rows.
                        String[] lines = splitMessage(message);

                        // Set front text
                        SignText text = sign.getFrontText();
                        for (int i = 0; i < Math.min(lines.length, 4); i++) {
                            text = text.setMessage(i, Component.literal(lines[i]));
                        }
                        // true writes the front face; setChanged marks the block entity so the new
                        // text is saved.
                        sign.setText(text, true);
                        sign.setChanged();

                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Open nearby doors
     */
    public static void openNearbyDoors(Level level, BlockPos center, int radius) {
        // Samples up to 80 positions and stops once 12 blocks have been opened, so a dense area is
        // capped while a sparse one may open none.
        int maxChecks = 80;
        int opened = 0;

        for (int i = 0; i < maxChecks && opened < 12; i++) {
            int dx = level.random.nextInt(radius * 2 + 1) - radius;
            int dy = level.random.nextInt(radius) - radius / 2;
            int dz = level.random.nextInt(radius * 2 + 1) - radius;

            BlockPos checkPos = center.offset(dx, dy, dz);
            BlockState state = level.getBlockState(checkPos);

            // Any state with the OPEN property qualifies, so trapdoors and fence gates are opened
            // as well as doors; already open ones are skipped and not counted.
            if (state.hasProperty(BlockStateProperties.OPEN)) {
                boolean isOpen = state.getValue(BlockStateProperties.OPEN);
                if (!isOpen) {
                    level.setBlock(checkPos,
                            state.setValue(BlockStateProperties.OPEN, true),
                            3);
                    level.levelEvent(null, 1005, checkPos, 0); // Door open sound
                    opened++;
                }
            }
        }
    }

    /**
     * Extinguish nearby campfires or lanterns
     */
    public static void extinguishNearbyLightSources(Level level, BlockPos center, int radius) {
        // Stops at the first change: a lit campfire is put out, a lantern is removed without
        // drops, and unlit campfires are passed over while sampling continues.
        for (int attempt = 0; attempt < 32; attempt++) {
            int dx = level.random.nextInt(radius * 2 + 1) - radius;
            int dy = level.random.nextInt(radius) - radius / 2;
            int dz = level.random.nextInt(radius * 2 + 1) - radius;

            BlockPos checkPos = center.offset(dx, dy, dz);
            BlockState state = level.getBlockState(checkPos);

            // The instanceof test runs first, so LIT is only read from blocks that have it.
            if (state.getBlock() instanceof CampfireBlock &&
                    state.getValue(BlockStateProperties.LIT)) {
                level.setBlock(checkPos,
                        state.setValue(BlockStateProperties.LIT, false),
                        3);
                return;
            }

            if (state.getBlock() instanceof LanternBlock) {
                level.destroyBlock(checkPos, false);
                return;
            }
        }
    }

    /**
     * A profile message is considered only on a server level with a known target, and then only on
     * a coin flip with more than 10 recorded data points; every other call gets a generic line.
     */
    private static String generateMessage(Level level, UUID targetUUID) {
        // 50% chance for player-specific message
        if (targetUUID != null && level instanceof ServerLevel serverLevel) {
            ProfileTracker tracker = ProfileTracker.get(serverLevel);
            PlayerProfile profile = tracker.getProfile(targetUUID);

            if (level.random.nextBoolean() && profile.getTotalDataPoints() > 10) {
                return generatePlayerSpecificMessage(profile, level);
            }
        }

        // Generic message
        return GENERIC_MESSAGES[level.random.nextInt(GENERIC_MESSAGES.length)];
    }

    private static String generatePlayerSpecificMessage(PlayerProfile profile, Level level) {
        // Draws 0 to 8; each case returns a finished string, so the default branch is reached only
        // if the template count grows past nine.
        int template = level.random.nextInt(PLAYER_SPECIFIC_TEMPLATES.length);
        String name = profile.getPlayerName();

        return switch (template) {
            case 0 -> {
                String block = profile.getFavoriteMinedBlock();
                // The count falls back to 0 when the favourite block has no entry in the
                // mined-count map.
                int count = profile.getBlocksMinedCount().getOrDefault(block, 0);
                // Strips a namespace prefix, e.g. "minecraft:stone" becomes "stone"; unlike case 4
                // the result is not upper-cased.
                String shortBlock = block.contains(":") ? block.split(":")[1] : block;
                yield String.format("I WATCHED YOU MINE %d %s.", count, shortBlock);
            }
            case 1 -> {
                BlockPos home = profile.getEstimatedHomeLocation();
                // Only X and Z of the estimated home are shown; with no estimate this case reuses
                // the case 2 text.
                yield home != null
                        ? String.format("YOUR HOME AT %d, %d. I'VE BEEN INSIDE.", home.getX(), home.getZ())
                        : name + " CAN'T HIDE.";
            }
            case 2 -> name + " CAN'T HIDE.";
            case 3 -> {
                if (!profile.getDeathLocations().isEmpty()) {
                    // The last entry of the death list is used, and only its X and Z appear.
                    BlockPos death = profile.getDeathLocations().get(profile.getDeathLocations().size() - 1);
                    yield String.format("YOU DIED AT %d, %d. I WAS THERE.", death.getX(), death.getZ());
                }
                yield "I'VE WATCHED YOU DIE.";
            }
            case 4 -> {
                String item = profile.getFavoriteItem();
                String shortItem = item.contains(":") ? item.split(":")[1] : item;
                yield "I KNOW YOU LOVE YOUR " + shortItem.toUpperCase() + ".";
            }
            case 5 -> name + ", YOU CAN'T ESCAPE.";
            case 6 -> name + "... THAT'S YOUR NAME, RIGHT?";
            case 7 -> "I AM " + name + " NOW.";
            case 8 -> name + ", STOP RUNNING.";
            default -> GENERIC_MESSAGES[level.random.nextInt(GENERIC_MESSAGES.length)];
        };
    }

    /**
     * Summon a random cobblestone structure
     */
    public static boolean summonCobblestoneStructure(Level level, BlockPos playerPos) {
        // Picks one of seven shapes, 0 to 6; every case returns true, so the false after the
        // switch is reached only if the bound and the cases fall out of step.
        int type = level.random.nextInt(7);
        BlockState cobble =
                Blocks.COBBLESTONE.defaultBlockState();
        BlockState mossy =
                Blocks.MOSSY_COBBLESTONE.defaultBlockState();

        switch (type) {
            case 0 -> { // Long wall
                int dx = level.random.nextInt(20) - 10;
                int dz = level.random.nextInt(20) - 10;
                // The WORLD_SURFACE height is the first position above the topmost non-air block,
                // so the wall starts on the surface of a column -10 to 9 blocks from the player.
                int gy = level.getHeight(Heightmap.Types.WORLD_SURFACE,
                        playerPos.getX() + dx, playerPos.getZ() + dz);
                BlockPos base = new BlockPos(playerPos.getX() + dx, gy, playerPos.getZ() + dz);

                // The wall runs 15 blocks along x and 10 high in a single z plane, overwriting 150
                // positions.
                for (int x = -7; x <= 7; x++) {
                    for (int y = 0; y < 10; y++) {
                        BlockState block =
                                level.random.nextFloat() < 0.3f ? mossy : cobble;
                        level.setBlock(base.offset(x, y, 0), block, 3);
                    }
                }
                return true;
            }
            case 1 -> { // Tall tower
                int dx = level.random.nextInt(24) - 12;
                int dz = level.random.nextInt(24) - 12;
                int gy = level.getHeight(Heightmap.Types.WORLD_SURFACE,
                        playerPos.getX() + dx, playerPos.getZ() + dz);
                BlockPos base = new BlockPos(playerPos.getX() + dx, gy, playerPos.getZ() + dz);

                // A 3 by 3 column, 20 high and 180 blocks in all, centred -12 to 11 blocks from
                // the player on each horizontal axis.
                for (int y = 0; y < 20; y++) {
                    for (int x = -1; x <= 1; x++) {
                        for (int z = -1; z <= 1; z++) {
                            BlockState block =
                                    level.random.nextFloat() < 0.25f ? mossy : cobble;
                            level.setBlock(base.offset(x, y, z), block, 3);
                        }
                    }
                }
                return true;
            }
            case 2 -> { // Prison cube
                // The cage starts one block below the player's feet, so its floor replaces the
                // block they stand on and its ceiling sits four blocks above their feet.
                BlockPos cageBase = playerPos.offset(0, -1, 0);
                for (int x = -3; x <= 3; x++) {
                    for (int z = -3; z <= 3; z++) {
                        for (int y = 0; y <= 5; y++) {
                            // Only the shell of the 7 by 7 by 6 box is set; the 5 by 5 by 4
                            // interior keeps whatever was there.
                            boolean isWall = (x == -3 || x == 3 || z == -3 || z == 3);
                            boolean isFloorCeiling = (y == 0 || y == 5);
                            if (isWall || isFloorCeiling) {
                                BlockState block =
                                        level.random.nextFloat() < 0.3f ? mossy : cobble;
                                level.setBlock(cageBase.offset(x, y, z), block, 3);
                            }
                        }
                    }
                }
                return true;
            }
            case 3 -> { // Boulder field
                // Fifteen boulders land at offsets -20 to 19 on surface height, each a cube 1 to 3
                // blocks on a side that grows toward positive x, y and z.
                for (int i = 0; i < 15; i++) {
                    int bx = level.random.nextInt(40) - 20;
                    int bz = level.random.nextInt(40) - 20;
                    int by = level.getHeight(Heightmap.Types.WORLD_SURFACE,
                            playerPos.getX() + bx, playerPos.getZ() + bz);
                    BlockPos boulderPos = new BlockPos(playerPos.getX() + bx, by, playerPos.getZ() + bz);

                    int size = 1 + level.random.nextInt(3);
                    for (int x = 0; x < size; x++) {
                        for (int y = 0; y < size; y++) {
                            for (int z = 0; z < size; z++) {
                                BlockState block =
                                        level.random.nextFloat() < 0.4f ? mossy : cobble;
                                level.setBlock(boulderPos.offset(x, y, z), block, 3);
                            }
                        }
                    }
                }
                return true;
            }
            case 4 -> { // Circle of pillars
                int radius = 10;
                int pillars = 14;
                for (int i = 0; i < pillars; i++) {
                    double angle = 2 * Math.PI * i / pillars;
                    // The cast truncates toward zero, e.g. pillar 1 at angle 2π/14 has cos 0.901
                    // and sin 0.434 and lands at (9, 4). Each pillar is then 7 to 14 blocks tall.
                    int px = (int) (Math.cos(angle) * radius);
                    int pz = (int) (Math.sin(angle) * radius);

                    int py = level.getHeight(Heightmap.Types.WORLD_SURFACE,
                            playerPos.getX() + px, playerPos.getZ() + pz);
                    BlockPos pillarBase = new BlockPos(playerPos.getX() + px, py, playerPos.getZ() + pz);

                    int height = 7 + level.random.nextInt(8);
                    for (int y = 0; y < height; y++) {
                        BlockState block =
                                level.random.nextFloat() < 0.35f ? mossy : cobble;
                        level.setBlock(pillarBase.offset(0, y, 0), block, 3);
                    }
                }
                return true;
            }
            case 5 -> { // Diagonal cross of low walls
                // Each diagonal covers 17 columns, two blocks high at that column's own surface
                // height; at i = 0 both meet at the player's column, which is written twice.
                for (int i = -8; i <= 8; i++) {
                    int gy1 = level.getHeight(Heightmap.Types.WORLD_SURFACE,
                            playerPos.getX() + i, playerPos.getZ() + i);
                    int gy2 = level.getHeight(Heightmap.Types.WORLD_SURFACE,
                            playerPos.getX() + i, playerPos.getZ() - i);

                    // One state is drawn per step and shared by the matching blocks on both
                    // diagonals.
                    BlockState block =
                            level.random.nextFloat() < 0.3f ? mossy : cobble;

                    level.setBlock(new BlockPos(playerPos.getX() + i, gy1, playerPos.getZ() + i), block, 3);
                    level.setBlock(new BlockPos(playerPos.getX() + i, gy1 + 1, playerPos.getZ() + i), block, 3);

                    level.setBlock(new BlockPos(playerPos.getX() + i, gy2, playerPos.getZ() - i), block, 3);
                    level.setBlock(new BlockPos(playerPos.getX() + i, gy2 + 1, playerPos.getZ() - i), block, 3);
                }
                return true;
            }
            case 6 -> { // Spiral column
                // The height is read once at the player's column, so every layer is offset from it
                // instead of following the terrain under each spiral point.
                int gy = level.getHeight(Heightmap.Types.WORLD_SURFACE,
                        playerPos.getX(), playerPos.getZ());
                int spiralRadius = 5;

                for (int y = 0; y < 25; y++) {
                    // The angle advances π/4 per layer, eight layers per turn, so 25 layers make
                    // three turns plus one; e.g. layer 1 gives 0.707 times 5, truncated to 3.
                    double angle = y * Math.PI * 2 / 8;
                    int sx = (int) (Math.cos(angle) * spiralRadius);
                    int sz = (int) (Math.sin(angle) * spiralRadius);

                    BlockState block =
                            level.random.nextFloat() < 0.3f ? mossy : cobble;
                    BlockPos spiralPos = new BlockPos(playerPos.getX() + sx, gy + y, playerPos.getZ() + sz);

                    // Each layer sets three blocks in an L shape: the spiral point and its
                    // neighbours toward +x and +z.
                    level.setBlock(spiralPos, block, 3);
                    level.setBlock(spiralPos.offset(1, 0, 0), block, 3);
                    level.setBlock(spiralPos.offset(0, 0, 1), block, 3);
                }
                return true;
            }
        }
        return false;
    }

    private static String[] splitMessage(String message) {
        // Messages of 15 characters or fewer come back as a one-element array, not padded to four.
        if (message.length() <= 15) {
            return new String[]{message};
        }

        String[] words = message.split(" ");
        String[] lines = new String[4];
        int lineIndex = 0;
        StringBuilder currentLine = new StringBuilder();

        for (String word : words) {
            // Words left over after four full rows are dropped.
            if (lineIndex >= 4) break;

            // A word starts a new row when it plus a space would pass 15, e.g. "I KNOW WHERE YOU
            // SLEEP." gives "I KNOW WHERE" then "YOU SLEEP." because adding "YOU" would make 16; a
            // longer single word stays whole.
            if (currentLine.length() > 0 && currentLine.length() + word.length() + 1 > 15) {
                lines[lineIndex] = currentLine.toString().trim();
                lineIndex++;
                currentLine = new StringBuilder();
            }

            if (currentLine.length() > 0) {
                currentLine.append(" ");
            }
            currentLine.append(word);
        }

        // The last partial row is stored only if a row is still free.
        if (lineIndex < 4 && currentLine.length() > 0) {
            lines[lineIndex] = currentLine.toString().trim();
        }

        // Fill remaining with empty strings
        for (int i = 0; i < 4; i++) {
            // Unfilled rows become empty strings, so each of the four entries is non-null.
            if (lines[i] == null) {
                lines[i] = "";
            }
        }

        return lines;
    }
}
