// Stand-in for Minecraft's net.minecraft.world.level.block.entity.SignBlockEntity.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;

public class SignBlockEntity extends BlockEntity {
    private SignText frontText = new SignText();

    public SignBlockEntity(BlockPos pos) {
        super(pos);
    }

    public SignText getFrontText() {
        return frontText;
    }

    public boolean setText(SignText text, boolean front) {
        // Back text is refused here, whereas Minecraft signs also store a back side.
        if (!front) return false;
        frontText = text;
        System.out.println("[sign " + worldPosition + "] " + text);
        return true;
    }

    @Override
    public void save(CompoundTag tag) {
        for (int i = 0; i < 4; i++) tag.putString("Line" + i, frontText.getMessage(i, false).getString());
    }

    @Override
    public void load(CompoundTag tag) {
        for (int i = 0; i < 4; i++) frontText = frontText.setMessage(i, Component.literal(tag.getString("Line" + i)));
    }
}
