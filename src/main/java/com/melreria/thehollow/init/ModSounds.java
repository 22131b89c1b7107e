/*
 * Declares the mod's custom sound events, grouped by the ambient, stalk, hunt, world and horror
 * uses their paths name, and registers each one through the shared SOUND_EVENTS register in the
 * "thehollow" namespace. Every constant goes through registerSound, so its registry name and its
 * sound event's location are the same dotted path, which is the key a sounds.json entry must use
 * for the sound to play.
 */
package com.melreria.thehollow.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModSounds {
    /**
     * This field must stay above every constant below it, because static fields initialise in
     * source order; moved lower, it would still be null when registerSound calls register on it.
     */
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(Registries.SOUND_EVENT, "thehollow");

    // --- Ambient ---
    public static final DeferredHolder<SoundEvent, SoundEvent> HOLLOW_WHISPER          = registerSound("hollow.ambient.whisper");
    public static final DeferredHolder<SoundEvent, SoundEvent> HOLLOW_BREATHING        = registerSound("hollow.ambient.breathing");
    public static final DeferredHolder<SoundEvent, SoundEvent> HOLLOW_STATIC           = registerSound("hollow.ambient.static");
    public static final DeferredHolder<SoundEvent, SoundEvent> HOLLOW_SCARY_AMBIENCE  = registerSound("hollow.ambient.scary_ambience");

    // --- Stalk phase ---
    public static final DeferredHolder<SoundEvent, SoundEvent> HOLLOW_FOOTSTEP        = registerSound("hollow.stalk.footstep");
    public static final DeferredHolder<SoundEvent, SoundEvent> HOLLOW_MIMIC_VOICE     = registerSound("hollow.stalk.mimic_voice");
    public static final DeferredHolder<SoundEvent, SoundEvent> HOLLOW_SCARY_TRANSITION = registerSound("hollow.stalk.scary_transition");

    // --- Hunt phase ---
    public static final DeferredHolder<SoundEvent, SoundEvent> HOLLOW_HEARTBEAT      = registerSound("hollow.hunt.heartbeat");
    public static final DeferredHolder<SoundEvent, SoundEvent> HOLLOW_CHASE           = registerSound("hollow.hunt.chase");
    public static final DeferredHolder<SoundEvent, SoundEvent> HOLLOW_DISTORTED_SCREAM = registerSound("hollow.hunt.distorted_scream");

    // --- World interaction ---
    public static final DeferredHolder<SoundEvent, SoundEvent> HOLLOW_TORCH_BREAK     = registerSound("hollow.world.torch_break");
    public static final DeferredHolder<SoundEvent, SoundEvent> HOLLOW_DOOR_CREAK      = registerSound("hollow.world.door_creak");

    // --- Horror ---
    public static final DeferredHolder<SoundEvent, SoundEvent> HOLLOW_JUMPSCARE        = registerSound("hollow.horror.jumpscare");
    public static final DeferredHolder<SoundEvent, SoundEvent> HOLLOW_SCARY_RISER      = registerSound("hollow.horror.scary_riser");

    public static final DeferredHolder<SoundEvent, SoundEvent> HOLLOW_REPLACE          = registerSound("hollow.horror.replace");

    /**
     * Builds the namespaced id, for example "thehollow:hollow.hunt.chase" for HOLLOW_CHASE, and
     * registers the sound under the bare name, which the register prefixes with the same
     * namespace.
     */
    private static DeferredHolder<SoundEvent, SoundEvent> registerSound(String name) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("thehollow", name);
        // A variable-range event has no fixed hearing distance, so how far it carries scales with
        // the volume each sound is played at; the lambda only runs when the register fires.
        return SOUND_EVENTS.register(name, () -> SoundEvent.createVariableRangeEvent(id));
    }
}
