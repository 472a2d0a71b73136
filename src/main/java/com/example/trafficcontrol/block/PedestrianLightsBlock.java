/*
 * Defines a pedestrian light block that stores a lamp state and a rotation of 0 to 3. It is served
 * by the same CrossingLightBlockEntity type and tick as the crossing lights, not by an entity type
 * of its own. Placement derives the rotation from the direction opposite the context's horizontal
 * direction and always starts with the lamp OFF.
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
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

import org.jetbrains.annotations.Nullable;

public class PedestrianLightsBlock extends Block implements EntityBlock {
    // 状态属性：复用 CrossingLightBlockEntity.LampState
    public static final EnumProperty<CrossingLightBlockEntity.LampState> STATE =
            EnumProperty.m_61587_("state", CrossingLightBlockEntity.LampState.class);
    /**
     * Counts quarter turns; only the values 0 to 3 are valid.
     */
    public static final IntegerProperty ROTATION =
            IntegerProperty.m_61631_("rotation", 0, 3);

    public PedestrianLightsBlock(Properties properties) {
        super(properties);
        // The defaults are lamp OFF and rotation 0.
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(STATE, CrossingLightBlockEntity.LampState.OFF)
                .m_61124_(ROTATION, 0));
    }


    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(STATE, ROTATION);
    }

// 根据玩家朝向设置旋转属性
    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // 获取玩家朝向的反方向（四个方向）
        Direction direction = context.m_8125_().m_122424_();
        // The direction's m_122435_ value is divided by 90, then taken % 4 so the result stays
        // within ROTATION's 0..3. For example, 270 gives 3, and 360 would wrap to 0.
        int rotation = (int)(direction.m_122435_() / 90) % 4;
        return this.m_49966_()
                .m_61124_(ROTATION, rotation)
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
        // Reuses the crossing light entity, so lamp timing comes from
        // CrossingLightBlockEntity.tick.
        return new CrossingLightBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // Matches CROSSING_LIGHT because that is the entity type created above; the cast holds
        // only for that type.
        return type == ModBlockEntities.CROSSING_LIGHT.get() ?
                (lvl, pos, st, be) -> CrossingLightBlockEntity.tick(lvl, pos, st, (CrossingLightBlockEntity) be) : null;
    }
}
