/*
 * Registers the mod's only standalone item, the pairing item, under "crossing_relay_tuner".
 * ModCreativeTabs uses it both as the tab icon and as a tab entry.
 */
package com.example.trafficcontrol.registry;

import com.example.trafficcontrol.item.PairingItem;

import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "trafficcontrol");

    public static final RegistryObject<Item> PAIRING_ITEM = ITEMS.register("crossing_relay_tuner", () ->
            new PairingItem(new Item.Properties().m_41487_(1)));

    /**
     * Must receive the mod event bus. Otherwise PAIRING_ITEM.get() fails when the creative tab
     * builds its icon.
     */
    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
