/*
 * Defines a single cantilever crossing light that holds a lamp state and a quarter-turn rotation,
 * with a CrossingLightBlockEntity created for each placed block. Placement sets the rotation from
 * the player's facing and starts the lamp OFF. The ticker hands each matching entity to
 * CrossingLightBlockEntity.tick, on the client as well as the server, since it makes no side
 * check.
 */
package com.example.trafficcontrol.block;

import com.example.trafficcontrol.blockentity.CrossingLightBlockEntity;
import com.example.trafficcontrol.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

import org.jetbrains.annotations.Nullable;

public class CantileverCrossingLightSingleBlock extends Block implements EntityBlock {
    /**
     * Same lamp-state enum as the bracket light and the sign, so all of them share one set of lamp
     * values.
     */
    public static final EnumProperty<CrossingLightBlockEntity.LampState> STATE
            = EnumProperty.m_61587_("state", CrossingLightBlockEntity.LampState.class);
    public static final IntegerProperty ROTATION = IntegerProperty.m_61631_("rotation", 0, 3);

    public CantileverCrossingLightSingleBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Default state is lamp OFF and rotation 0.
        m_49959_(this.f_49792_.m_61090_()
                .m_61124_(STATE, CrossingLightBlockEntity.LampState.OFF)
                .m_61124_(ROTATION, 0));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(STATE, ROTATION);
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        Direction facing = context.m_8125_().m_122424_(); // Reverse the look direction for proper alignment
        // Same quarter-turn mapping as the crossbuck: a yaw of 180 gives 180 / 90 = 2, and % 4
        // keeps the result within 0 to 3.
        int rotation = (int) (facing.m_122435_() / 90.0F) % 4;
        // Rotation comes from placement, and the lamp always starts OFF.
        return this.m_49966_()
                .m_61124_(ROTATION, rotation)
                .m_61124_(STATE, CrossingLightBlockEntity.LampState.OFF);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Built with the constructor directly; the ticker below attaches only when the entity's
        // type is the registered CROSSING_LIGHT type.
        return new CrossingLightBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // Unlike the bracket light and the sign, there is no side check here, so this tick also
        // runs on clients.
        return type == ModBlockEntities.CROSSING_LIGHT.get() ?
                (lvl, pos, st, te) -> CrossingLightBlockEntity.tick(lvl, pos, st, (CrossingLightBlockEntity) te) : null;
    }
}
