/*
 * Registers the mod's Hollow spawn egg and single-stack epic totem through one deferred item
 * register in the "thehollow" namespace.
 */
package com.melreria.thehollow.init;

import com.melreria.thehollow.item.PlayerTotemItem;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {
        public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("thehollow");

        /**
         * The egg is given the entity holder rather than a built type, so the item can be
         * constructed without resolving ModEntities first; the two hex values are its base and
         * spot colours.
         */
        public static final DeferredItem<Item> HOLLOW_SPAWN_EGG = ITEMS.register("hollow_spawn_egg",
                        () -> new DeferredSpawnEggItem(
                                        ModEntities.THE_HOLLOW,
                                        0x0A0A0A, // primary color: near-black
                                        0x3D0000, // secondary color: dark dried blood
                                        new Item.Properties()));

        /**
         * With a stack size of one, a successful banish, which shrinks the stack by one, empties
         * the whole slot.
         */
        public static final DeferredItem<Item> PLAYER_TOTEM = ITEMS.register("player_totem",
                        () -> new PlayerTotemItem(new Item.Properties().stacksTo(1).rarity(Rarity.EPIC)));
}
