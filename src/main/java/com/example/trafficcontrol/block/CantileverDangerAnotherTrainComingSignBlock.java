/*
 * Defines a cantilever warning sign whose block state holds a horizontal facing and a lamp state,
 * with a light level that follows the lamp state. Each placed block gets a
 * DangerAnotherTrainComingSignBlockEntity, and on the server that entity is ticked through its own
 * static tick method. Placement turns the sign back toward the player with the lamp OFF. The
 * rotate and mirror overrides keep the facing correct when the block is rotated or mirrored.
 */
package com.example.trafficcontrol.block;

import com.example.trafficcontrol.blockentity.CrossingLightBlockEntity;
import com.example.trafficcontrol.blockentity.DangerAnotherTrainComingSignBlockEntity;
import com.example.trafficcontrol.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;

import org.jetbrains.annotations.Nullable;

public class CantileverDangerAnotherTrainComingSignBlock extends BaseEntityBlock {
    /**
     * Horizontal-only facing, so placement, rotation and mirroring never produce up or down.
     */
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;
    public static final EnumProperty<CrossingLightBlockEntity.LampState> STATE
            = EnumProperty.m_61587_("state", CrossingLightBlockEntity.LampState.class);

    public CantileverDangerAnotherTrainComingSignBlock() {
        // Light emission is worked out per state by getLightValue, so the sign glows whenever its
        // lamp state is a flash state.
        super(BlockBehaviour.Properties.m_284310_().m_60978_(1.0F).m_60955_()
                .m_60918_(SoundType.f_56743_)
                .m_60953_(CantileverDangerAnotherTrainComingSignBlock::getLightValue));
        // Default state faces NORTH with the lamp OFF.
        m_49959_(this.f_49792_.m_61090_()
                .m_61124_(FACING, Direction.NORTH)
                .m_61124_(STATE, CrossingLightBlockEntity.LampState.OFF));
    }

    /**
     * Returns 10 while the lamp is FLASH1 or FLASH2 and 0 otherwise; a state that lacks the STATE
     * property also gives 0.
     */
    private static int getLightValue(BlockState state) {
        if (!state.m_61138_(STATE)) {
            return 0;
        }
        CrossingLightBlockEntity.LampState lampState = state.m_61143_(STATE);
        return (lampState == CrossingLightBlockEntity.LampState.FLASH1 ||
                lampState == CrossingLightBlockEntity.LampState.FLASH2) ? 10 : 0;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING, STATE);
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Faces opposite the player's horizontal direction, so the front looks back at whoever
        // placed it, and the lamp starts OFF.
        return this.m_49966_()
                .m_61124_(FACING, context.m_8125_().m_122424_())
                .m_61124_(STATE, CrossingLightBlockEntity.LampState.OFF);
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rot) {
        // Turns the stored facing by the given rotation, e.g. a clockwise quarter turn takes NORTH
        // to EAST.
        return state.m_61124_(FACING, rot.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        // The mirror is turned into the rotation that maps this facing, and that rotation is then
        // applied through the state's own rotate, which reuses the override above.
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new DangerAnotherTrainComingSignBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // Ticking happens only on the server and only for the registered sign entity type; in
        // every other case there is no ticker.
        return !level.f_46443_ && type == ModBlockEntities.DANGER_ANOTHER_TRAIN_COMING_SIGN.get() ?
                (lvl, pos, st, te) -> DangerAnotherTrainComingSignBlockEntity.tick(lvl, pos, st, (DangerAnotherTrainComingSignBlockEntity) te) : null;
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // Needed because BaseEntityBlock otherwise draws no model for the block itself.
        return RenderShape.MODEL;
    }
}
