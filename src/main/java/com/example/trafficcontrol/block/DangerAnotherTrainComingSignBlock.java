/*
 * Defines a sign block with an eight-way facing and a lamp state borrowed from
 * CrossingLightBlockEntity, backed by a DangerAnotherTrainComingSignBlockEntity that is ticked
 * through its static tick. The block gives light level 10 while the lamp state is FLASH1 or FLASH2
 * and 0 otherwise, so writing the state property is what switches the glow. Placement snaps the
 * placer's yaw to the nearest of eight directions and always starts with the lamp OFF.
 */
package com.example.trafficcontrol.block;

import com.example.trafficcontrol.block.properties.EightDirection;
import com.example.trafficcontrol.block.properties.ModBlockStateProperties;
import com.example.trafficcontrol.blockentity.CrossingLightBlockEntity;
import com.example.trafficcontrol.blockentity.DangerAnotherTrainComingSignBlockEntity;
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
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;

import org.jetbrains.annotations.Nullable;

public class DangerAnotherTrainComingSignBlock extends Block implements EntityBlock {
    /**
     * Reuses the CrossingLightBlockEntity.LampState enum, so every value of that enum is a valid
     * state here and feeds getLightValue.
     */
    public static final EnumProperty<CrossingLightBlockEntity.LampState> STATE =
            EnumProperty.m_61587_("state", CrossingLightBlockEntity.LampState.class);

    // 使用八个方向的枚举
    public static final EnumProperty<EightDirection> FACING = ModBlockStateProperties.EIGHT_FACING;

    /**
     * The light function is attached to the properties before the block is built, so light is
     * computed from each state; the defaults are OFF and SOUTH, matching the fallback used at
     * placement.
     */
    public DangerAnotherTrainComingSignBlock(Properties properties) {
        super(properties
                .m_60953_(DangerAnotherTrainComingSignBlock::getLightValue)
                .m_60955_());
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(STATE, CrossingLightBlockEntity.LampState.OFF)
                .m_61124_(FACING, EightDirection.SOUTH));
    }

    private static int getLightValue(BlockState state) {
        // A state without STATE returns 0 instead of failing on the property lookup.
        if (!state.m_61138_(STATE)) {
            return 0;
        }
        CrossingLightBlockEntity.LampState lampState = state.m_61143_(STATE);
        // Only the two flash phases glow; OFF and any other lamp state give 0.
        return (lampState == CrossingLightBlockEntity.LampState.FLASH1 ||
                lampState == CrossingLightBlockEntity.LampState.FLASH2) ? 10 : 0;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(STATE, FACING);
    }

    // 根据玩家朝向设置旋转属性
    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // 获取玩家视线角度（0-360度）
        if (context.m_43723_() != null) {
            // 获取玩家的偏航角（yaw）
            float playerYaw = context.m_43723_().m_146908_();

            // 将角度标准化到 0-360 范围
            double normalizedAngle = (playerYaw % 360 + 360) % 360;

            // 计算最接近的八方向索引
            int directionIndex = (int) ((normalizedAngle + 22.5) / 45.0) & 7;

            // 使用 EightDirection.fromIndex() 获取对应的方向
            EightDirection direction = EightDirection.fromIndex(directionIndex);

            // Example: a yaw of -100 normalizes to 260, and (260 + 22.5) / 45 = 6.28 gives index
            // 6. A yaw of 350 gives 372.5 / 45 = 8.28, and 8 & 7 wraps to 0, the same index as a
            // yaw of 0.
            return this.m_49966_()
                    .m_61124_(FACING, direction)
                    .m_61124_(STATE, CrossingLightBlockEntity.LampState.OFF);
        }

        // 默认返回南方
        return this.m_49966_()
                .m_61124_(FACING, EightDirection.SOUTH)
                .m_61124_(STATE, CrossingLightBlockEntity.LampState.OFF);
    }

    // 启用模型渲染
    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    // BlockEntity 相关方法
    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new DangerAnotherTrainComingSignBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // A ticker is returned only for the sign's own entity type, which keeps the cast valid;
        // other types get null.
        return type == ModBlockEntities.DANGER_ANOTHER_TRAIN_COMING_SIGN.get() ?
                (lvl, pos, st, be) -> DangerAnotherTrainComingSignBlockEntity.tick(lvl, pos, st, (DangerAnotherTrainComingSignBlockEntity) be) : null;
    }
}
