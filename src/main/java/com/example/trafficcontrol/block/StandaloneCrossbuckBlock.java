/*
 * Defines a standalone crossbuck sign block whose only state property, EIGHT_FACING, stores an
 * EightDirection chosen at placement. The constructor builds its properties from Blocks.f_50075_
 * with a few changes and defaults the facing to SOUTH. The static helpers let rendering code read
 * the facing's Y rotation and test whether a state carries the property.
 */
package com.example.trafficcontrol.block;

import com.example.trafficcontrol.block.properties.EightDirection;
import com.example.trafficcontrol.block.properties.ModBlockStateProperties;

import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

import org.jetbrains.annotations.Nullable;

/**
 * 独立道口交叉标志方块类，包含EIGHT_FACING属性
 */
public class StandaloneCrossbuckBlock extends Block {
    public StandaloneCrossbuckBlock() {
        super(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_)
                .m_60955_()
                .m_60978_(1.0F)
                .m_60918_(net.minecraft.world.level.block.SoundType.f_56743_));
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(ModBlockStateProperties.EIGHT_FACING, EightDirection.SOUTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(ModBlockStateProperties.EIGHT_FACING);
    }

    @Override
    @Nullable
    public BlockState m_5573_(BlockPlaceContext context) {
        // EightDirection.fromPlacement is used only when the context has a player; otherwise the
        // default SOUTH facing is kept.
        if (context.m_43723_() != null) {
            EightDirection direction = EightDirection.fromPlacement(context);
            return this.m_49966_().m_61124_(ModBlockStateProperties.EIGHT_FACING, direction);
        }
        return this.m_49966_();
    }

    /**
     * 获取方块的旋转角度（用于渲染）
     *
     * @param state 方块状态
     * @return 旋转角度（度）
     */
    public static int getModelRotation(BlockState state) {
        // States without EIGHT_FACING return 0 instead of having the property read, so callers may
        // pass a state from any block.
        if (state.m_61138_(ModBlockStateProperties.EIGHT_FACING)) {
            EightDirection direction = state.m_61143_(ModBlockStateProperties.EIGHT_FACING);
            return direction.getYRotation();
        }
        return 0;
    }

    /**
     * 检查方块状态是否带有八方向属性
     *
     * @param state 方块状态
     * @return 是否带有 EIGHT_FACING 属性
     */
    public static boolean hasEightFacing(BlockState state) {
        return state.m_61138_(ModBlockStateProperties.EIGHT_FACING);
    }
}
