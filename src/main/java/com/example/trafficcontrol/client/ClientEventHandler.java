/*
 * Client-only handler on the mod event bus. During renderer registration it binds the crossing
 * gate, pedestrian gate and bracket light block entity types to their renderer constructors.
 * During client setup it links the bracket light menu type to a factory that builds a
 * BracketLightScreen from the menu, inventory and title.
 */
package com.example.trafficcontrol.client;

import com.example.trafficcontrol.client.render.BracketLightRenderer;
import com.example.trafficcontrol.client.render.CrossingGateRenderer;
import com.example.trafficcontrol.client.render.PedestrianGateRenderer;
import com.example.trafficcontrol.registry.ModBlockEntities;
import com.example.trafficcontrol.registry.ModMenuTypes;
import com.example.trafficcontrol.screen.BracketLightScreen;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "trafficcontrol", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ClientEventHandler {

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Each renderer is created through its constructor reference whenever a renderer is needed
        // for that block entity type.
        event.registerBlockEntityRenderer(ModBlockEntities.CROSSING_GATE.get(), CrossingGateRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.PEDESTRIAN_GATE.get(), PedestrianGateRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.BRACKET_LIGHT.get(), BracketLightRenderer::new);

    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // The screen binding is queued with enqueueWork so it runs on the main thread instead of
        // during parallel setup.
        event.enqueueWork(() -> {
            MenuScreens.m_96206_(ModMenuTypes.BRACKET_LIGHT_MENU.get(),
                (menu, inventory, title) -> new BracketLightScreen(menu, inventory, title));
        });
    }
}
