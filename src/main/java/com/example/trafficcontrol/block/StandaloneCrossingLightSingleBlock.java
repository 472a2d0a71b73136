/*
 * Defines a placeable crossing-light block that stores a lamp state and one of eight facings in
 * its block state. It also attaches a CrossingLightBlockEntity, whose static tick runs through the
 * ticker returned at the end. The lamp state alone decides the emitted light, so getLightValue
 * never needs the block entity. Placement takes the facing from the placing player's yaw, and it
 * always starts the lamp OFF.
 */
package com.example.trafficcontrol.block;

import com.example.trafficcontrol.block.properties.EightDirection;
import com.example.trafficcontrol.block.properties.ModBlockStateProperties;
import com.example.trafficcontrol.blockentity.CrossingLightBlockEntity;
import com.example.trafficcontrol.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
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

import org.jetbrains.annotations.Nullable;

public class StandaloneCrossingLightSingleBlock extends Block implements EntityBlock {
    /**
     * Keeping the lamp state in the block state lets the light level be computed from the state
     * without reading the block entity.
     */
    public static final EnumProperty<CrossingLightBlockEntity.LampState> STATE =
        EnumProperty.m_61587_("state", CrossingLightBlockEntity.LampState.class);
    public static final EnumProperty<EightDirection> FACING = ModBlockStateProperties.EIGHT_FACING;

    public StandaloneCrossingLightSingleBlock(BlockBehaviour.Properties properties) {
        super(properties
                .m_60953_(StandaloneCrossingLightSingleBlock::getLightValue)
                .m_60955_()
        );
        // Default is OFF facing SOUTH; both properties must be the ones added in m_7926_ for these
        // values to be set.
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(STATE, CrossingLightBlockEntity.LampState.OFF)
                .m_61124_(FACING, EightDirection.SOUTH));
    }

    private static int getLightValue(BlockState state) {
        // A state without STATE, such as one from another block, gives no light.
        if (!state.m_61138_(STATE)) return 0;
        var st = state.m_61143_(STATE);
        // Only FLASH1 and FLASH2 glow, at level 10; OFF and every other lamp state give 0.
        return (st == CrossingLightBlockEntity.LampState.FLASH1 || st == CrossingLightBlockEntity.LampState.FLASH2) ? 10 : 0;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(STATE, FACING);
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // With no player in the context, control falls through to the SOUTH default below.
        if (context.m_43723_() != null) {
            float yaw = context.m_43723_().m_146908_();
            // Convert yaw to 0-359 range
            double normalizedYaw = (yaw % 360 + 360) % 360;
            // Calculate index (0-7)
            int index = (int)((normalizedYaw + 22.5) / 45) & 7;
            EightDirection dir = EightDirection.fromIndex(index);
            return this.m_49966_()
                    .m_61124_(FACING, dir)
                    .m_61124_(STATE, CrossingLightBlockEntity.LampState.OFF);
        }
        // Fallback to SOUTH if no player context
        return this.m_49966_()
                .m_61124_(FACING, EightDirection.SOUTH)
                .m_61124_(STATE, CrossingLightBlockEntity.LampState.OFF);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Each placed block gets its own entity, built from the state it was placed with.
        return new CrossingLightBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // Only the CROSSING_LIGHT type gets a ticker, which is what makes the cast valid; any
        // other type gets null and does not tick.
        return type == ModBlockEntities.CROSSING_LIGHT.get()
            ? (lvl, pos, st, be) -> CrossingLightBlockEntity.tick(lvl, pos, st, (CrossingLightBlockEntity) be)
            : null;
    }
}
