// Stand-in for NeoForge's net.neoforged.neoforge.common.DeferredSpawnEggItem.
package net.neoforged.neoforge.common;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.neoforged.neoforge.registries.DeferredHolder;

public class DeferredSpawnEggItem extends Item {
    private final DeferredHolder<EntityType<?>, ? extends EntityType<? extends Mob>> type;

    /**
     * The two colors are ignored; NeoForge tints the egg with them.
     */
    public DeferredSpawnEggItem(DeferredHolder<EntityType<?>, ? extends EntityType<? extends Mob>> type,
            int backgroundColor, int highlightColor, Item.Properties props) {
        super(props);
        this.type = type;
    }

    @Override
    public InteractionResult useOn(UseOnContext ctx) {
        if (!(ctx.getLevel() instanceof ServerLevel level)) {
            return InteractionResult.SUCCESS;
        }
        Mob mob = type.get().create(level);
        if (mob == null) {
            return InteractionResult.FAIL;
        }
        // Always spawns above the clicked block; Minecraft's egg accounts for the clicked face and
        // spawner blocks.
        BlockPos pos = ctx.getClickedPos().above();
        mob.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, level.random.nextFloat() * 360F, 0F);
        level.addFreshEntity(mob);
        Player player = ctx.getPlayer();
        if (player == null || !player.isCreative()) {
            ctx.getItemInHand().shrink(1);
        }
        return InteractionResult.CONSUME;
    }
}
