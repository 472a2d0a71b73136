/*
 * Block with an eight-way facing property that snaps the placing player's yaw to the nearest of
 * eight 45-degree sectors. Without a player, placement keeps the SOUTH facing that the constructor
 * registers as the default.
 */
package com.example.trafficcontrol.block;

import com.example.trafficcontrol.block.properties.EightDirection;
import com.example.trafficcontrol.block.properties.ModBlockStateProperties;

import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

import org.jetbrains.annotations.Nullable;

public class BaseBlock extends Block {
    public BaseBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_60978_(2.0F) // strength
                .m_60955_());
        // This SOUTH-facing state is also what placement returns when the context has no player.
        m_49959_(this.f_49792_.m_61090_()
                .m_61124_(ModBlockStateProperties.EIGHT_FACING, EightDirection.SOUTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // EIGHT_FACING must be registered here, or setting it in the constructor and on placement
        // would fail.
        builder.m_61104_(ModBlockStateProperties.EIGHT_FACING);
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        if (context.m_43723_() != null) {
            float yaw = context.m_43723_().m_146908_();
            // Normalize yaw to [0, 360)
            double normalized = ((yaw % 360.0F) + 360.0F) % 360.0F;
            // Each direction spans 45 degrees; offset by half to center on cardinal/ordinal
            int index = (int) ((normalized + 22.5) / 45.0) & 7; // 0-7
            EightDirection dir = EightDirection.fromIndex(index);
            return this.m_49966_().m_61124_(ModBlockStateProperties.EIGHT_FACING, dir);
        }
        return this.m_49966_();
    }
}
