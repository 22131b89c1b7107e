package com.melreria.thehollow.init;

import com.melreria.thehollow.entity.HollowEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Registers the Hollow's entity type under the "thehollow" namespace. THE_HOLLOW can only be
 * resolved after ENTITY_TYPES has been attached to the mod event bus and registration has run.
 */
public class ModEntities {
    // Definimos el Registro de Entidades específicamente para nuestro Mod ("thehollow")
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = 
        DeferredRegister.create(Registries.ENTITY_TYPE, "thehollow");

    // Registramos "The Hollow" como una entidad del juego
    public static final DeferredHolder<EntityType<?>, EntityType<HollowEntity>> THE_HOLLOW = ENTITY_TYPES.register(
            "the_hollow",
            () -> EntityType.Builder.of(HollowEntity::new, MobCategory.MONSTER)
                    .sized(0.6F, 1.95F)          // Esto ajusta su hitbox
                    .clientTrackingRange(128)    // Distancia (en chunks) a la que el cliente sigue a la entidad
                    .fireImmune()                // Inmune al fuego
                    .build("thehollow:the_hollow") // ID del registro
    );
}
