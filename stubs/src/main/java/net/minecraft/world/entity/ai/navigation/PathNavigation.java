// Stand-in for Minecraft's net.minecraft.world.entity.ai.navigation.PathNavigation: walks straight over the ground.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.levelgen.Heightmap;

public class PathNavigation {
    private final Mob mob;
    private Entity targetEntity;
    private double tx, tz, speed;
    private boolean moving;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    public boolean moveTo(Entity entity, double speed) {
        targetEntity = entity;
        return moveTo(entity.getX(), entity.getY(), entity.getZ(), speed);
    }

    public boolean moveTo(double x, double y, double z, double speed) {
        this.tx = x;
        this.tz = z;
        this.speed = speed;
        this.moving = true;
        // Always true here, whereas Minecraft returns false when no path can be found.
        return true;
    }

    public void stop() {
        moving = false;
        targetEntity = null;
    }

    public void tick() {
        if (!moving) return;
        if (targetEntity != null) {
            tx = targetEntity.getX();
            tz = targetEntity.getZ();
        }
        double dx = tx - mob.getX(), dz = tz - mob.getZ();
        double dist = Math.sqrt(dx * dx + dz * dz);
        double step = mob.getAttributeValue(Attributes.MOVEMENT_SPEED) * speed;
        if (dist <= 1.0) {
            stop();
            return;
        }
        double f = Math.min(step, dist - 1.0) / dist;
        double nx = mob.getX() + dx * f, nz = mob.getZ() + dz * f;
        // The mob moves in a straight line and snaps to the surface height, whereas Minecraft
        // follows a computed path of nodes.
        mob.setPos(nx, mob.level().getHeight(Heightmap.Types.WORLD_SURFACE, (int) Math.floor(nx), (int) Math.floor(nz)), nz);
    }
}
