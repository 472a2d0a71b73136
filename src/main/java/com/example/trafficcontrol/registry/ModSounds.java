/*
 * Declares two bell sound events in a deferred register. For each one the registry id and the
 * ResourceLocation path are the same string. This class has no register method, unlike the others,
 * so SOUNDS itself has to be given the mod event bus for these entries to be created.
 */
package com.example.trafficcontrol.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "trafficcontrol");

    /**
     * The registry id "bell_wch" and the location "trafficcontrol:bell_wch" must stay identical
     * when either is renamed.
     */
    public static final RegistryObject<SoundEvent> BELL_WCH = SOUNDS.register("bell_wch",
            () -> SoundEvent.m_262824_(new ResourceLocation("trafficcontrol", "bell_wch")));

    /**
     * The same pairing applies here, with "bell_safetran" used in both places.
     */
    public static final RegistryObject<SoundEvent> BELL_SAFETRAN = SOUNDS.register("bell_safetran",
            () -> SoundEvent.m_262824_(new ResourceLocation("trafficcontrol", "bell_safetran")));
}
