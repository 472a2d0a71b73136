/*
 * Registers eight extra model locations in the trafficcontrol namespace through Forge's
 * ModelEvent.RegisterAdditional. Forge then loads and bakes them even when no block state refers
 * to them. The public constants keep each id in one place, so code that fetches a baked model can
 * use the same value that was registered.
 */
package com.example.trafficcontrol.client;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Dist.CLIENT limits this subscriber to the client, and the MOD bus is where ModelEvent is posted.
 */
@Mod.EventBusSubscriber(modid = "trafficcontrol", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class TrafficControlClientModels {
    public static final ResourceLocation BASE_MODEL_ID = new ResourceLocation("trafficcontrol", "block/crossing_gate_arm_base");
    public static final ResourceLocation ARM_MODEL_ID = new ResourceLocation("trafficcontrol", "block/crossing_gate_arm");
    public static final ResourceLocation LIGHT_OFF_ID = new ResourceLocation("trafficcontrol", "block/crossing_gate_light_off");
    public static final ResourceLocation LIGHT_ON_ID = new ResourceLocation("trafficcontrol", "block/crossing_gate_light_on");
    public static final ResourceLocation PEDESTRIAN_GATE_ID = new ResourceLocation("trafficcontrol", "block/pedestrian_gate");
    public static final ResourceLocation BRACKET_LIGHTS_OFF_ID = new ResourceLocation("trafficcontrol", "block/bracket_lights_off");
    public static final ResourceLocation BRACKET_LIGHTS_FLASH1_ID = new ResourceLocation("trafficcontrol", "block/bracket_lights_flash1");
    public static final ResourceLocation BRACKET_LIGHTS_FLASH2_ID = new ResourceLocation("trafficcontrol", "block/bracket_lights_flash2");

    @SubscribeEvent
    public static void registerAdditionalModels(ModelEvent.RegisterAdditional event) {
        event.register(BASE_MODEL_ID);
        event.register(ARM_MODEL_ID);
        event.register(LIGHT_OFF_ID);
        event.register(LIGHT_ON_ID);
        event.register(PEDESTRIAN_GATE_ID);
        event.register(BRACKET_LIGHTS_OFF_ID);
        event.register(BRACKET_LIGHTS_FLASH1_ID);
        event.register(BRACKET_LIGHTS_FLASH2_ID);
    }
}
