/*
 * Defines a gate block whose state holds an arm length from 1 to 16 (default 4) and a horizontal
 * facing, and which owns a CrossingGateBlockEntity ticked through that entity's static tick
 * method. Placement turns the gate opposite the context's horizontal direction and copies the arm
 * length from any gate entity already at that spot. Interacting with the block opens the gate
 * screen on the client, unless the player holds a PairingItem, in which case the interaction is
 * passed on. updateBlockLength lets other code write a new length back into the state.
 */
package com.example.trafficcontrol.block;

import com.example.trafficcontrol.blockentity.CrossingGateBlockEntity;
import com.example.trafficcontrol.client.ClientHooks;
import com.example.trafficcontrol.item.PairingItem;
import com.example.trafficcontrol.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

public class CrossingGateBlock extends Block implements EntityBlock {

    // 方块状态属性
    public static final IntegerProperty LENGTH = IntegerProperty.m_61631_("length", 1, 16);
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_; // 复用原版水平朝向属性

    /**
     * The default state uses length 4 and facing NORTH; placement falls back to the same length.
     */
    public CrossingGateBlock(Properties properties) {
        super(properties);
        // 默认状态
        this.m_49959_(this.m_49966_()
                .m_61124_(LENGTH, 4)
                .m_61124_(FACING, net.minecraft.core.Direction.NORTH)); // 默认朝向北方
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Both properties must be registered here, or setting LENGTH or FACING on a state of this
        // block would throw.
        builder.m_61104_(LENGTH, FACING);
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // 使用反向朝向
        Direction placerFacing = context.m_8125_().m_122424_();
        // 从该位置已有的方块实体读取长度
        BlockPos pos = context.m_8083_();
        Level level = context.m_43725_();
        // 4 matches the default state and is kept when the position holds no
        // CrossingGateBlockEntity.
        int length = 4;
        BlockEntity be = level.m_7702_(pos);
        if (be instanceof CrossingGateBlockEntity gateBe) {
            // The stored arm length must lie in 1..16, because setting LENGTH to any other value
            // on the state below throws.
            length = gateBe.getArmLength();
        }

        return this.m_49966_()
                .m_61124_(FACING, placerFacing)
                .m_61124_(LENGTH, length);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new CrossingGateBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // A ticker is returned only for the registered gate entity type, so the cast inside the
        // lambda always holds; any other type gets null and is not ticked.
        return type == ModBlockEntities.CROSSING_GATE.get() ?
                (lvl, pos, st, be) -> CrossingGateBlockEntity.tick(lvl, pos, st, (CrossingGateBlockEntity) be) : null;
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        // Only FACING is turned; LENGTH is carried over unchanged.
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        // The mirror is first turned into a rotation for the current facing, and that rotation is
        // applied to the whole state.
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // 获取方块实体
        BlockEntity be = level.m_7702_(pos);
        if (be instanceof CrossingGateBlockEntity gate) {
            // 手持PairingItem时放行，交给物品处理配对
            if (player.m_21120_(hand).m_41720_() instanceof PairingItem) {
                return InteractionResult.PASS;
            }
            // The screen is a client hook, so it is opened only when the level is client side.
            if (level.f_46443_) {
                // 客户端
                ClientHooks.openGateScreen(gate);
            }
            // The result is built from the same client flag, so each side reports its own outcome
            // of the click.
            return InteractionResult.m_19078_(level.f_46443_);
        }
        return InteractionResult.PASS;
    }

    // 更新方块状态中的长度属性
    public static void updateBlockLength(Level level, BlockPos pos, int newLength) {
        // The state is read fresh so that a position that no longer holds a gate is skipped.
        BlockState state = level.m_8055_(pos);
        if (state.m_60734_() instanceof CrossingGateBlock) {
            // Flag 3 updates neighbours and sends the change to clients. newLength must be 1..16;
            // for example, 20 would throw when set.
            level.m_7731_(pos, state.m_61124_(LENGTH, newLength), 3);
        }
    }
}
