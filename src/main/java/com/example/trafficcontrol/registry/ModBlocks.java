/*
 * Registers every block of the mod in BLOCKS. Through registerBlock, it also registers a plain
 * BlockItem with the same id in ITEMS. Both registers use the "trafficcontrol" namespace. Most
 * blocks are built from the shared BLOCK_PROPS. The crossing gate copies a vanilla block's
 * properties, and blocks given as bare constructor references pick their own. ModBlockEntities and
 * ModCreativeTabs read the RegistryObject fields. Both registers must be attached by register
 * before the registry events fire. Each item supplier reads its block through get(), so items
 * depend on blocks being registered first.
 */
package com.example.trafficcontrol.registry;

import com.example.trafficcontrol.block.BaseBlock;
import com.example.trafficcontrol.block.BracketMountedLightBlock;
import com.example.trafficcontrol.block.CantileverBaseBlock;
import com.example.trafficcontrol.block.CantileverBlock;
import com.example.trafficcontrol.block.CantileverCrossbuckBlock;
import com.example.trafficcontrol.block.CantileverCrossingLightDoubleBlock;
import com.example.trafficcontrol.block.CantileverCrossingLightSingleBlock;
import com.example.trafficcontrol.block.CantileverDangerAnotherTrainComingSignBlock;
import com.example.trafficcontrol.block.CantileverPoleBlock;
import com.example.trafficcontrol.block.CantileverPoleCrossbuckBlock;
import com.example.trafficcontrol.block.CantileverPoleCrossingLightsDoubleBlock;
import com.example.trafficcontrol.block.CantileverPoleCrossingLightsSingleBlock;
import com.example.trafficcontrol.block.CrossingGateBlock;
import com.example.trafficcontrol.block.DangerAnotherTrainComingSignBlock;
import com.example.trafficcontrol.block.PedestrianGateBlock;
import com.example.trafficcontrol.block.PedestrianLightsBlock;
import com.example.trafficcontrol.block.PoleBlock;
import com.example.trafficcontrol.block.RelayCaseBlock;
import com.example.trafficcontrol.block.SafetranBellBlock;
import com.example.trafficcontrol.block.StandaloneCrossbuckBlock;
import com.example.trafficcontrol.block.StandaloneCrossingLightDoubleBlock;
import com.example.trafficcontrol.block.StandaloneCrossingLightSingleBlock;
import com.example.trafficcontrol.block.TrainComingSignBlock;
import com.example.trafficcontrol.block.TrainComingSignSingleBlock;
import com.example.trafficcontrol.block.WCHBellBlock;

import java.util.function.Supplier;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(modid = "trafficcontrol", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModBlocks {
    /**
     * Holds the block suppliers. Each one runs only when the block registry event fires.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "trafficcontrol");
    /**
     * This is a second item register with the same registry and namespace as ModItems.ITEMS. Ids
     * must stay unique across both, and "crossing_relay_tuner" there does not collide with any
     * block id here.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "trafficcontrol");

    /**
     * This one Properties object is built once. Every block constructor given BLOCK_PROPS receives
     * this same value, so a change to this chain changes all of those blocks together.
     */
    private static final BlockBehaviour.Properties BLOCK_PROPS = BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283906_)
            .m_60978_(2.0f)
            .m_60918_(SoundType.f_56743_)
            .m_60955_();


    /**
     * The registry id "crossing_gate_gate" is not the field name. Properties are copied from a
     * vanilla block rather than taken from BLOCK_PROPS, with one extra setting chained on.
     */
    public static final RegistryObject<Block> CROSSING_GATE = registerBlock("crossing_gate_gate", () ->
            new CrossingGateBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_).m_60955_())
    );

    // Crossing Lights
    public static final RegistryObject<Block> STANDALONE_CROSSING_LIGHT_DOUBLE = registerBlock("standalone_crossing_light_double", () ->
            new StandaloneCrossingLightDoubleBlock(BLOCK_PROPS)
    );
    public static final RegistryObject<Block> STANDALONE_CROSSING_LIGHT_SINGLE = registerBlock("standalone_crossing_light_single", () ->
            new StandaloneCrossingLightSingleBlock(BLOCK_PROPS)
    );
    public static final RegistryObject<Block> CANTILEVER_CROSSING_LIGHT_SINGLE = registerBlock("cantilever_crossing_light_single", () ->
            new CantileverCrossingLightSingleBlock(BLOCK_PROPS)
    );
    public static final RegistryObject<Block> CANTILEVER_CROSSING_LIGHT_DOUBLE = registerBlock("cantilever_crossing_light_double", () ->
            new CantileverCrossingLightDoubleBlock(BLOCK_PROPS)
    );
    public static final RegistryObject<Block> CANTILEVER_POLE_CROSSING_LIGHTS_DOUBLE = registerBlock("cantilever_pole_crossing_lights_double", () ->
            new CantileverPoleCrossingLightsDoubleBlock(BLOCK_PROPS)
    );
    public static final RegistryObject<Block> CANTILEVER_POLE_CROSSING_LIGHTS_SINGLE = registerBlock("cantilever_pole_crossing_lights_single", () ->
            new CantileverPoleCrossingLightsSingleBlock(BLOCK_PROPS)
    );
    public static final RegistryObject<Block> PEDESTRIAN_LIGHTS = registerBlock("pedestrian_lights", () ->
            new PedestrianLightsBlock(BLOCK_PROPS)
    );

    /**
     * A constructor reference used as a Supplier needs a no-argument constructor.
     * CantileverBaseBlock therefore sets up its own properties instead of receiving BLOCK_PROPS.
     */
    public static final RegistryObject<Block> CANTILEVER_BASE = registerBlock("cantilever_base", CantileverBaseBlock::new);

    // Control Hardware
    public static final RegistryObject<Block> PEDESTRIAN_GATE = registerBlock("pedestrian_gate_base", () ->
            new PedestrianGateBlock(BLOCK_PROPS)
    );

    // Overhead Hardware
    public static final RegistryObject<Block> CANTILEVER_POLE_CROSSBUCK = registerBlock("cantilever_pole_crossbuck", CantileverPoleCrossbuckBlock::new);
    /**
     * Registered as "overhead", so the block and item ids do not follow the field name. The other
     * "overhead_" entries below work the same way.
     */
    public static final RegistryObject<Block> CANTILEVER = registerBlock("overhead", CantileverBlock::new);

    /**
     * The id "safetran_type_3" differs from the block entity type id "safetran_bell" that points
     * at this block.
     */
    public static final RegistryObject<Block> SAFETRAN_BELL = registerBlock("safetran_type_3", () ->
            new SafetranBellBlock(BLOCK_PROPS)
    );
    /**
     * The id "wch_bell" differs from the block entity type id "wch_ebell".
     */
    public static final RegistryObject<Block> WCH_EBELL = registerBlock("wch_bell", () ->
            new WCHBellBlock(BLOCK_PROPS)
    );
    public static final RegistryObject<Block> RELAY_CASE = registerBlock("crossing_relay_box", () ->
            new RelayCaseBlock(BLOCK_PROPS)
    );

    /**
     * Registered as "crossing_gate_crossbuck". It has no block entity type and builds its own
     * properties through a no-argument constructor.
     */
    public static final RegistryObject<Block> CROSSBUCK = registerBlock("crossing_gate_crossbuck", StandaloneCrossbuckBlock::new);
    public static final RegistryObject<Block> CANTILEVER_CROSSBUCK = registerBlock("overhead_crossbuck", CantileverCrossbuckBlock::new);
    public static final RegistryObject<Block> BASE = registerBlock("base", BaseBlock::new);
    public static final RegistryObject<Block> POLE = registerBlock("pole", PoleBlock::new);
    public static final RegistryObject<Block> CANTILEVER_POLE = registerBlock("overhead_pole", CantileverPoleBlock::new);

    public static final RegistryObject<Block> DANGER_ANOTHER_TRAIN_COMING_SIGN = registerBlock("danger_another_train_coming_sign", () ->
            new DangerAnotherTrainComingSignBlock(BLOCK_PROPS)
    );
    /**
     * Unlike the standalone danger sign, this one builds its own properties. It still shares the
     * DANGER_ANOTHER_TRAIN_COMING_SIGN block entity type.
     */
    public static final RegistryObject<Block> CANTILEVER_DANGER_ANOTHER_TRAIN_COMING_SIGN = registerBlock("cantilever_danger_another_train_coming_sign", CantileverDangerAnotherTrainComingSignBlock::new);
    public static final RegistryObject<Block> TRAIN_COMING_SIGN_DOUBLE = registerBlock("train_coming_sign_double", () ->
            new TrainComingSignBlock(BLOCK_PROPS)
    );
    public static final RegistryObject<Block> TRAIN_COMING_SIGN_SINGLE = registerBlock("train_coming_sign_single", () ->
            new TrainComingSignSingleBlock(BLOCK_PROPS)
    );

    /**
     * The short id "bracket" is the only link to the BRACKET_LIGHT block entity type and the
     * bracket light menu.
     */
    public static final RegistryObject<Block> BRACKET_MOUNTED_LIGHT = registerBlock("bracket", () ->
            new BracketMountedLightBlock(BLOCK_PROPS)
    );

    // Registers the block together with a matching BlockItem under the same name
    private static <T extends Block> RegistryObject<T> registerBlock(String name, Supplier<T> supplier) {
        // The supplier is stored here, not called. The block object is created later, during the
        // registry event.
        RegistryObject<T> block = BLOCKS.register(name, supplier);
        // The item supplier calls block.get() only when items are registered. Calling it here
        // instead would run before the block exists.
        ITEMS.register(name, () -> new BlockItem(block.get(), new Item.Properties()));
        // This returns the block handle only. The item can be reached through the registry by the
        // same id.
        return block;
    }

    /**
     * Pass the mod event bus. Each register adds its own listener, so these two calls can be made
     * in either order.
     */
    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
        ITEMS.register(eventBus);
    }
}
