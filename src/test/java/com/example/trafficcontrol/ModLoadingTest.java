/*
 * Loads the mod by starting a fresh single-player world through Host, then checks what the loading
 * put into the Forge registries, the network channel and the client hooks. The first two tests
 * keep no handle on the world and read only the static registries it filled. The third test needs
 * no world: it runs the blockstate generator as a child Java process inside a temporary folder and
 * inspects the JSON files it writes there.
 */
package com.example.trafficcontrol;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.trafficcontrol.registry.ModBlocks;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModLoadingTest {

    private static Set<String> paths(ForgeRegistry<?> registry) {
        // Keeps only the path of each key, so namespaces drop out and equal paths collapse into
        // one set entry.
        return registry.getEntries().keySet().stream().map(ResourceLocation::getPath).collect(Collectors.toSet());
    }

    // Build, start: loading the mod registers all its parts
    @Test
    void loadingRegistersEveryPart() {
        // The returned world is not used; starting it is what loads the mod and fills the
        // registries.
        Host.world();
        assertEquals(25, ForgeRegistries.BLOCKS.getEntries().size());
        ForgeRegistries.BLOCKS.getEntries().forEach((id, block) -> {
            Item item = ForgeRegistries.ITEMS.getValue(id);
            // The pattern binds blockItem only for a BlockItem, so a missing or plain item fails
            // with the id in the message; the item must also wrap this exact block instance.
            assertTrue(item instanceof BlockItem blockItem && blockItem.getBlock() == block, "block item for " + id);
        });
        // With 25 blocks each owning a block item, 26 items leaves exactly one that is not a block
        // item, and the next check requires the tuner to be among the items.
        assertEquals(26, ForgeRegistries.ITEMS.getEntries().size());
        assertTrue(paths(ForgeRegistries.ITEMS).contains("crossing_relay_tuner"));
        // Only eight block entity types exist for 25 blocks, so most blocks carry no block entity.
        assertEquals(Set.of("crossing_gate", "pedestrian_gate_base", "crossing_light", "bracket_light", "danger_sign",
                "safetran_bell", "wch_ebell", "crossing_relay_box"), paths(ForgeRegistries.BLOCK_ENTITY_TYPES));
        assertEquals(Set.of("bracket_light_menu"), paths(ForgeRegistries.MENU_TYPES));
        assertEquals(Set.of("bell_wch", "bell_safetran"), paths(ForgeRegistries.SOUND_EVENTS));
        assertEquals(Set.of("trafficcontrol"), paths(ForgeRegistries.CREATIVE_MODE_TABS));
        assertEquals(6, com.example.trafficcontrol.network.ModPacketHandler.CHANNEL.getMessageTypes().size());
        assertEquals(3, BlockEntityRenderers.getProviders().size());
        // One menu type is registered, so the first value is the only one, and a client screen
        // must be registered for it.
        assertTrue(MenuScreens.getScreens().containsKey(ForgeRegistries.MENU_TYPES.getEntries().values().iterator().next()));
        assertEquals(8, ModelManager.EXTRA_MODELS.size());
    }

    // The creative tab lists the relay case, the tuner, then the block items in ModCreativeTabs' order
    @Test
    void creativeTabListsItemsInOrder() {
        Host.world();
        // One creative tab is registered, so the first value is the mod's tab.
        CreativeModeTab tab = ForgeRegistries.CREATIVE_MODE_TABS.getEntries().values().iterator().next();
        assertEquals("Traffic Control", tab.getDisplayName().getString());
        List<Item> items = tab.getDisplayItems();
        assertEquals(26, items.size());
        // The tuner is looked up by id because it has no block; block items then run from index 2
        // with the crossing gate to index 25 with the bracket light.
        assertEquals(ModBlocks.RELAY_CASE.get().m_5456_(), items.get(0));
        assertEquals(ForgeRegistries.ITEMS.getValue(new ResourceLocation("trafficcontrol", "crossing_relay_tuner")), items.get(1));
        assertEquals(ModBlocks.CROSSING_GATE.get().m_5456_(), items.get(2));
        assertEquals(ModBlocks.BRACKET_MOUNTED_LIGHT.get().m_5456_(), items.get(25));
        // Copying into a set proves all 26 entries are distinct, so no item is listed twice.
        assertEquals(26, Set.copyOf(items).size());
    }

    // The dev tool writes its four blockstate files where it is run
    @Test
    void blockstateGeneratorWritesFourFiles(@TempDir Path dir) throws Exception {
        // The child JVM uses the same java home and class path, and its working directory is the
        // temporary folder, so the generator's relative output path lands there instead of in the
        // project.
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        Process process = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
                "com.example.trafficcontrol.dev.BlockstateGenerator").directory(dir.toFile()).redirectErrorStream(true).redirectOutput(dir.resolve("run.log").toFile()).start();
        // A nonzero exit code fails here before any file is read; both output streams went into
        // run.log.
        assertEquals(0, process.waitFor());
        Path out = dir.resolve("src/main/resources/assets/trafficcontrol/blockstates");
        try (var files = Files.list(out)) {
            // The log's text is the failure message, so a wrong count shows what the generator
            // printed.
            assertEquals(4, files.count(), Files.readString(dir.resolve("run.log")));
        }
        JsonObject variants = JsonParser.parseString(Files.readString(out.resolve("crossing_gate_crossbuck.json")))
                .getAsJsonObject().getAsJsonObject("variants");
        // Eight facings are expected; the diagonal north_east uses the _diag model with y 0, while
        // west is turned by 270.
        assertEquals(8, variants.size());
        JsonObject northEast = variants.getAsJsonObject("facing=north_east");
        assertEquals("trafficcontrol:block/crossing_gate_crossbuck_diag", northEast.get("model").getAsString());
        assertEquals(0, northEast.get("y").getAsInt());
        assertEquals(270, variants.getAsJsonObject("facing=west").get("y").getAsInt());
    }
}
