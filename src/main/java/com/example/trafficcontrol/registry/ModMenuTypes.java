/*
 * Registers one menu type, "bracket_light_menu", for BracketLightMenu. IForgeMenuType.create takes
 * a factory that also receives the extra data buffer sent when a menu is opened.
 * BracketLightMenu::new must therefore accept a window id, an inventory and that buffer.
 */
package com.example.trafficcontrol.registry;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModMenuTypes {
    public static final DeferredRegister<MenuType<?>> MENU_TYPES =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "trafficcontrol");

    public static final RegistryObject<MenuType<com.example.trafficcontrol.menu.BracketLightMenu>> BRACKET_LIGHT_MENU =
            MENU_TYPES.register("bracket_light_menu", () ->
                    IForgeMenuType.create(com.example.trafficcontrol.menu.BracketLightMenu::new));

    /**
     * Pass the mod event bus so the menu type exists before any screen or block tries to open it.
     */
    public static void register(IEventBus eventBus) {
        MENU_TYPES.register(eventBus);
    }
}
