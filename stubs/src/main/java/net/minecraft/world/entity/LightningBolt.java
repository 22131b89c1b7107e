// Stand-in for Minecraft's net.minecraft.world.entity.LightningBolt.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class LightningBolt extends Entity {
    private boolean visualOnly;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
    }

    public void setVisualOnly(boolean visualOnly) {
        this.visualOnly = visualOnly;
    }

    @Override
    public void tick() {
        super.tick();
        if (tickCount == 1) {
            // This only reports here, whereas a real bolt sets fires and strikes nearby entities.
            level().report("[lightning] " + (visualOnly ? "visual bolt" : "bolt"));
        } else if (tickCount >= 3) {
            discard();
        }
    }
}
