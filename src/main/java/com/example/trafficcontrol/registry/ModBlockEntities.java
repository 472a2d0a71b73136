/*
 * Declares the mod's block entity types in one deferred register under the "trafficcontrol"
 * namespace. Each type ties a block entity constructor to the blocks it may sit in, and every one
 * of those blocks is taken from ModBlocks. Each supplier calls ModBlocks fields with .get(), so it
 * works only when it runs after those blocks exist. The deferred register holds the suppliers back
 * until the registry event reaches the mod event bus that register receives. One type can serve
 * many blocks: CROSSING_LIGHT covers nine of them.
 */
package com.example.trafficcontrol.registry;

import com.example.trafficcontrol.blockentity.BracketLightBlockEntity;
import com.example.trafficcontrol.blockentity.CrossingGateBlockEntity;
import com.example.trafficcontrol.blockentity.CrossingLightBlockEntity;
import com.example.trafficcontrol.blockentity.DangerAnotherTrainComingSignBlockEntity;
import com.example.trafficcontrol.blockentity.PedestrianGateBlockEntitity;
import com.example.trafficcontrol.blockentity.RelayCaseBlockEntity;
import com.example.trafficcontrol.blockentity.SafetranBellBlockEntity;
import com.example.trafficcontrol.blockentity.WCHBellBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(modid = "trafficcontrol", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModBlockEntities {
    /**
     * Static initialisation of the fields below queues every entry in this register. All of them
     * are therefore queued before register attaches it to the bus.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "trafficcontrol");

    /**
     * The type id is "crossing_gate", but its block is registered in ModBlocks as
     * "crossing_gate_gate". Ids in the block entity registry are separate from block ids, so the
     * two need not match.
     */
    public static final RegistryObject<BlockEntityType<CrossingGateBlockEntity>> CROSSING_GATE =
            BLOCK_ENTITIES.register("crossing_gate", () ->
                    BlockEntityType.Builder.m_155273_(
                            CrossingGateBlockEntity::new,
                            ModBlocks.CROSSING_GATE.get()
                    ).m_58966_(null)
            );

    /**
     * This type and its block share the id "pedestrian_gate_base". They live in different
     * registries, so the shared name does not clash.
     */
    public static final RegistryObject<BlockEntityType<PedestrianGateBlockEntitity>> PEDESTRIAN_GATE =
            BLOCK_ENTITIES.register("pedestrian_gate_base", () ->
                    BlockEntityType.Builder.m_155273_(
                            PedestrianGateBlockEntitity::new,
                            ModBlocks.PEDESTRIAN_GATE.get()
                    ).m_58966_(null)
            );

    /**
     * The type accepts only the blocks listed in this call. These are six crossing light variants,
     * the pedestrian lights and both train-coming signs. A new block that should hold a
     * CrossingLightBlockEntity has to be added here.
     */
    public static final RegistryObject<BlockEntityType<CrossingLightBlockEntity>> CROSSING_LIGHT =
            BLOCK_ENTITIES.register("crossing_light", () ->
                    BlockEntityType.Builder.m_155273_(
                            CrossingLightBlockEntity::new,
                            ModBlocks.STANDALONE_CROSSING_LIGHT_DOUBLE.get(),
                            ModBlocks.STANDALONE_CROSSING_LIGHT_SINGLE.get(),
                            ModBlocks.CANTILEVER_CROSSING_LIGHT_SINGLE.get(),
                            ModBlocks.CANTILEVER_CROSSING_LIGHT_DOUBLE.get(),
                            ModBlocks.CANTILEVER_POLE_CROSSING_LIGHTS_DOUBLE.get(),
                            ModBlocks.CANTILEVER_POLE_CROSSING_LIGHTS_SINGLE.get(),
                            ModBlocks.PEDESTRIAN_LIGHTS.get(),
                            ModBlocks.TRAIN_COMING_SIGN_DOUBLE.get(),
                            ModBlocks.TRAIN_COMING_SIGN_SINGLE.get()
                    ).m_58966_(null)
            );

    /**
     * The bracket light has its own type, separate from CROSSING_LIGHT, and is tied to the single
     * BRACKET_MOUNTED_LIGHT block.
     */
    public static final RegistryObject<BlockEntityType<BracketLightBlockEntity>> BRACKET_LIGHT =
            BLOCK_ENTITIES.register("bracket_light", () ->
                    BlockEntityType.Builder.m_155273_(
                            BracketLightBlockEntity::new,
                            ModBlocks.BRACKET_MOUNTED_LIGHT.get()
                    ).m_58966_(null)
            );

    /**
     * The standalone and cantilever danger signs share this one type under the shorter id
     * "danger_sign".
     */
    public static final RegistryObject<BlockEntityType<DangerAnotherTrainComingSignBlockEntity>> DANGER_ANOTHER_TRAIN_COMING_SIGN =
            BLOCK_ENTITIES.register("danger_sign", () ->
                    BlockEntityType.Builder.m_155273_(
                            DangerAnotherTrainComingSignBlockEntity::new,
                            ModBlocks.DANGER_ANOTHER_TRAIN_COMING_SIGN.get(),
                            ModBlocks.CANTILEVER_DANGER_ANOTHER_TRAIN_COMING_SIGN.get()
                    ).m_58966_(null)
            );

    /**
     * The type id "safetran_bell" differs from its block's id, "safetran_type_3".
     */
    public static final RegistryObject<BlockEntityType<SafetranBellBlockEntity>> SAFETRAN_BELL =
            BLOCK_ENTITIES.register("safetran_bell", () ->
                    BlockEntityType.Builder.m_155273_(
                            SafetranBellBlockEntity::new,
                            ModBlocks.SAFETRAN_BELL.get()
                    ).m_58966_(null)
            );

    /**
     * The type id "wch_ebell" differs from its block's id, "wch_bell", even though the field names
     * match.
     */
    public static final RegistryObject<BlockEntityType<WCHBellBlockEntity>> WCH_EBELL =
            BLOCK_ENTITIES.register("wch_ebell", () ->
                    BlockEntityType.Builder.m_155273_(
                            WCHBellBlockEntity::new,
                            ModBlocks.WCH_EBELL.get()
                    ).m_58966_(null)
            );

    /**
     * The id "crossing_relay_box" is reused from the relay case block, which is allowed across
     * different registries.
     */
    public static final RegistryObject<BlockEntityType<RelayCaseBlockEntity>> RELAY_CASE =
            BLOCK_ENTITIES.register("crossing_relay_box", () ->
                    BlockEntityType.Builder.m_155273_(
                            RelayCaseBlockEntity::new,
                            ModBlocks.RELAY_CASE.get()
                    ).m_58966_(null)
            );

    /**
     * Call this with the mod event bus while the mod is being set up, or none of the types above
     * are ever created.
     */
    public static void register(IEventBus modEventBus) {
        BLOCK_ENTITIES.register(modEventBus);
    }
}
