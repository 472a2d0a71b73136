/*
 * Defines one creative tab titled "Traffic Control", with the pairing item as its icon. A lambda
 * lists the tab's contents, and the order of its calls is the order shown in the tab. It lists 26
 * entries: all 25 blocks from ModBlocks plus ModItems.PAIRING_ITEM. The lambda runs only when the
 * tab's contents are built, after registration, so every .get() call here finds an existing entry.
 * Unlike ModBlocks, this class has no event bus annotation. Its register method is the only way
 * TABS is attached to the bus.
 */
package com.example.trafficcontrol.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModCreativeTabs {
    /**
     * Keyed by a vanilla registry key rather than a ForgeRegistries entry, but it is still
     * deferred until register attaches it.
     */
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.f_279569_, "trafficcontrol");
    /**
     * The tab id "trafficcontrol" equals the namespace, so the tab's full id is
     * "trafficcontrol:trafficcontrol".
     */
    public static final RegistryObject<CreativeModeTab> TRAFFIC_CONTROL = TABS.register("trafficcontrol", () ->
            CreativeModeTab.builder()
                    .m_257941_(Component.m_237113_("Traffic Control"))
                    .m_257737_(() -> new ItemStack(ModItems.PAIRING_ITEM.get()))
                    .m_257501_((parameters, output) -> {
                        // The relay case and the pairing item come first, ahead of the crossing
                        // hardware.
                        output.m_246326_(com.example.trafficcontrol.registry.ModBlocks.RELAY_CASE.get().m_5456_());
                        output.m_246326_(ModItems.PAIRING_ITEM.get());

                        output.m_246326_(com.example.trafficcontrol.registry.ModBlocks.CROSSING_GATE.get().m_5456_());

                        // The four crossing light variants follow in the order standalone double,
                        // standalone single, cantilever double and cantilever single.
                        output.m_246326_(com.example.trafficcontrol.registry.ModBlocks.STANDALONE_CROSSING_LIGHT_DOUBLE.get().m_5456_());
                        output.m_246326_(com.example.trafficcontrol.registry.ModBlocks.STANDALONE_CROSSING_LIGHT_SINGLE.get().m_5456_());
                        output.m_246326_(com.example.trafficcontrol.registry.ModBlocks.CANTILEVER_CROSSING_LIGHT_DOUBLE.get().m_5456_());
                        output.m_246326_(com.example.trafficcontrol.registry.ModBlocks.CANTILEVER_CROSSING_LIGHT_SINGLE.get().m_5456_());

                        // This group holds the crossbucks and the base, pole and cantilever base
                        // and pole blocks.
                        output.m_246326_(com.example.trafficcontrol.registry.ModBlocks.CROSSBUCK.get().m_5456_());
                        output.m_246326_(com.example.trafficcontrol.registry.ModBlocks.CANTILEVER_CROSSBUCK.get().m_5456_());
                        output.m_246326_(com.example.trafficcontrol.registry.ModBlocks.CANTILEVER_POLE_CROSSBUCK.get().m_5456_());
                        output.m_246326_(com.example.trafficcontrol.registry.ModBlocks.BASE.get().m_5456_());
                        output.m_246326_(com.example.trafficcontrol.registry.ModBlocks.POLE.get().m_5456_());
                        output.m_246326_(com.example.trafficcontrol.registry.ModBlocks.CANTILEVER_BASE.get().m_5456_());
                        output.m_246326_(com.example.trafficcontrol.registry.ModBlocks.CANTILEVER_POLE.get().m_5456_());

                        output.m_246326_(com.example.trafficcontrol.registry.ModBlocks.SAFETRAN_BELL.get().m_5456_());
                        output.m_246326_(com.example.trafficcontrol.registry.ModBlocks.WCH_EBELL.get().m_5456_());

                        // The overhead cantilever is followed by the pole-mounted light variants
                        // and the pedestrian lights.
                        output.m_246326_(com.example.trafficcontrol.registry.ModBlocks.CANTILEVER.get().m_5456_());
                        output.m_246326_(com.example.trafficcontrol.registry.ModBlocks.CANTILEVER_POLE_CROSSING_LIGHTS_DOUBLE.get().m_5456_());
                        output.m_246326_(com.example.trafficcontrol.registry.ModBlocks.CANTILEVER_POLE_CROSSING_LIGHTS_SINGLE.get().m_5456_());
                        // The short ModBlocks name used from here on is the same class as the
                        // fully qualified one above, since both files share a package.
                        output.m_246326_(ModBlocks.PEDESTRIAN_LIGHTS.get().m_5456_());

                        output.m_246326_(ModBlocks.DANGER_ANOTHER_TRAIN_COMING_SIGN.get().m_5456_());
                        output.m_246326_(ModBlocks.CANTILEVER_DANGER_ANOTHER_TRAIN_COMING_SIGN.get().m_5456_());
                        output.m_246326_(ModBlocks.TRAIN_COMING_SIGN_DOUBLE.get().m_5456_());
                        output.m_246326_(ModBlocks.TRAIN_COMING_SIGN_SINGLE.get().m_5456_());

                        // The last two entries are the pedestrian gate and the bracket-mounted
                        // light.
                        output.m_246326_(ModBlocks.PEDESTRIAN_GATE.get().m_5456_());
                        output.m_246326_(ModBlocks.BRACKET_MOUNTED_LIGHT.get().m_5456_());
                    })
                    .m_257652_()
    );

    /**
     * Must receive the mod event bus, or the tab is never created.
     */
    public static void register(IEventBus bus) {
        TABS.register(bus);
    }
}
