// Stand-in for Minecraft 1.20.1's client start: loads the mod on the client, makes the single-player world and player,
// and prints what the mod registered.
package net.minecraft.client.main;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

public class Main {
    /**
     * Unlike the game's start, no window opens and args are ignored; the mod loads, a world starts
     * and the registrations are printed.
     */
    public static void main(String[] args) {
        ModLoader.load(Dist.CLIENT);
        IntegratedServer server = IntegratedServer.startSinglePlayer();
        System.out.println("Loaded mod " + ModLoader.getModId() + " (" + ModLoader.getModInstance().getClass().getName() + ")");
        for (ForgeRegistry<?> registry : ForgeRegistries.LOAD_ORDER) {
            System.out.println(registry.getRegistryName().getPath() + ": " + registry.getEntries().size());
            registry.getEntries().forEach((id, value) -> System.out.println("  " + id));
        }
        for (CreativeModeTab tab : ForgeRegistries.CREATIVE_MODE_TABS.getEntries().values()) {
            System.out.println("creative tab \"" + tab.getDisplayName() + "\":");
            for (Item item : tab.getDisplayItems()) {
                System.out.println("  " + key(ForgeRegistries.ITEMS, item));
            }
        }
        NetworkRegistry.getChannels().forEach(channel -> channel.getMessageTypes().forEach((id, type) ->
                System.out.println("network message " + channel.getName() + " #" + id + ": " + type.getSimpleName())));
        BlockEntityRenderers.getProviders().keySet().forEach(type ->
                System.out.println("renderer for block entity " + key(ForgeRegistries.BLOCK_ENTITY_TYPES, type)));
        MenuScreens.getScreens().keySet().forEach(type ->
                System.out.println("screen for menu " + key(ForgeRegistries.MENU_TYPES, type)));
        ModelManager.EXTRA_MODELS.forEach(model -> System.out.println("extra model " + model));
        System.out.println("Single-player world ready: " + server.level.getClass().getSimpleName() + " with one player");
    }

    private static <V> Object key(ForgeRegistry<V> registry, Object value) {
        return registry.getEntries().entrySet().stream().filter(e -> e.getValue() == value)
                .map(e -> (Object) e.getKey()).findFirst().orElse(value);
    }
}
