/*
 * FML builds this class once when it loads the mod with id trafficcontrol. Its constructor passes
 * this mod's event bus to each registry holder and to the sounds register, then calls
 * ModPacketHandler.init.
 */
package com.example.trafficcontrol;

import com.example.trafficcontrol.network.ModPacketHandler;
import com.example.trafficcontrol.registry.ModBlockEntities;
import com.example.trafficcontrol.registry.ModBlocks;
import com.example.trafficcontrol.registry.ModCreativeTabs;
import com.example.trafficcontrol.registry.ModItems;
import com.example.trafficcontrol.registry.ModMenuTypes;
import com.example.trafficcontrol.registry.ModSounds;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("trafficcontrol")
public class TrafficControl {

    public TrafficControl() {
        // The mod bus, not the Forge game bus, is where the registry events for this mod arrive.
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        ModBlocks.register(modEventBus);
        ModItems.register(modEventBus);
        ModBlockEntities.register(modEventBus);
        ModMenuTypes.register(modEventBus);
        ModSounds.SOUNDS.register(modEventBus);
        ModCreativeTabs.register(modEventBus);

        ModPacketHandler.init();
    }
}
