/*
 * Defines a plain pole block with no block entity whose only state is an eight-way facing. It
 * builds its properties from those of a stock block, then sets strength 2.0 and a sound type.
 * Placement snaps the placer's yaw to the nearest of eight directions, the same way the sign block
 * does.
 */
package com.example.trafficcontrol.block;

import com.example.trafficcontrol.block.properties.EightDirection;
import com.example.trafficcontrol.block.properties.ModBlockStateProperties;

import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

import org.jetbrains.annotations.Nullable;

public class PoleBlock extends net.minecraft.world.level.block.Block {

    public PoleBlock() {
        super(net.minecraft.world.level.block.state.BlockBehaviour.Properties.m_60926_(
                        net.minecraft.world.level.block.Blocks.f_50075_
                )
                .m_60978_(2.0F)
                .m_60918_(net.minecraft.world.level.block.SoundType.f_56743_)
                .m_60955_()
        );
        // The default is NORTH, unlike the sign block's SOUTH.
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(ModBlockStateProperties.EIGHT_FACING, EightDirection.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(ModBlockStateProperties.EIGHT_FACING);
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // 根据玩家偏航角映射到八个方向
        if (context.m_43723_() != null) {
            // 获取玩家的偏航角（yaw）
            float playerYaw = context.m_43723_().m_146908_();

            // 将角度标准化到 0-360 范围
            double normalizedAngle = (playerYaw % 360 + 360) % 360;

            // 计算最接近的八方向索引
            int directionIndex = (int) ((normalizedAngle + 22.5) / 45.0) & 7;

            // 使用 EightDirection.fromIndex() 获取对应的方向
            EightDirection direction = EightDirection.fromIndex(directionIndex);

            // Example: a yaw of 100 gives (100 + 22.5) / 45 = 2.72, so index 2; the & 7 folds
            // index 8 from yaws near 360 back to 0.
            return this.m_49966_().m_61124_(ModBlockStateProperties.EIGHT_FACING, direction);
        }
        // With no player in the context, the default NORTH facing is used.
        return this.m_49966_();
    }
}
