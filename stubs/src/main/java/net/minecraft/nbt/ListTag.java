// Stand-in for Minecraft's net.minecraft.nbt.ListTag.
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {

    public byte getId() {
        return 9;
    }

    public CompoundTag getCompound(int i) {
        // An index out of range throws here, while Minecraft returns an empty tag.
        return get(i) instanceof CompoundTag c ? c : new CompoundTag();
    }
}
