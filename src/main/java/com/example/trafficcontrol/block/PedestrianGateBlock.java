/*
 * Defines a pedestrian gate block with a facing property set toward the placer, backed by a
 * PedestrianGateBlockEntitity. On the server, both placement and neighbour changes read the
 * redstone signal at the gate and pass it to the entity's setActive, so the entity's active flag
 * follows power. Right-clicking opens an adjustment screen on the client unless the player holds a
 * PairingItem, in which case the click is passed on to the item. Ticks go to the entity's static
 * tick method through the PEDESTRIAN_GATE type, and teardown runs only when the block is replaced
 * by a different block.
 */
package com.example.trafficcontrol.block;

import com.example.trafficcontrol.blockentity.PedestrianGateBlockEntitity;
import com.example.trafficcontrol.client.ClientHooks;
import com.example.trafficcontrol.item.PairingItem;
import com.example.trafficcontrol.registry.ModBlockEntities;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.BlockHitResult;

public class PedestrianGateBlock extends BaseEntityBlock {

    public PedestrianGateBlock(Properties properties) {
        super(properties);
        // 默认状态
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(BlockStateProperties.f_61374_, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(BlockStateProperties.f_61374_);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // 放置时朝玩家
        return this.m_49966_().m_61124_(BlockStateProperties.f_61374_, context.m_8125_().m_122424_());
    }

    @Override
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block block, BlockPos fromPos, boolean bl) {
        // Neighbour updates are ignored on the client, so setActive is only driven from the
        // server-side signal check.
        if (level.f_46443_) {
            return; // 客户端不处理
        }

        // 获取方块是否被红石信号激活
        boolean hasSignal = level.m_276867_(pos);

        // 获取方块实体并更新状态
        BlockEntity blockEntity = level.m_7702_(pos);
        // If no gate entity is present the signal is dropped; it is read again on the next
        // neighbour change.
        if (blockEntity instanceof PedestrianGateBlockEntitity gateEntity) {
            gateEntity.setActive(hasSignal);
        }
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new PedestrianGateBlockEntitity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // Ticks are forwarded to PedestrianGateBlockEntitity.tick with the entity cast to the gate
        // type, matched against the PEDESTRIAN_GATE type.
        return m_152132_(type, ModBlockEntities.PEDESTRIAN_GATE.get(), (lvl, pos, st, be) -> PedestrianGateBlockEntitity.tick(lvl, pos, st, (PedestrianGateBlockEntitity) be));
    }

    @Override
    public void m_6810_(BlockState oldState, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // Teardown runs only when the new state belongs to a different block; a state change that
        // keeps this block, such as a new facing, skips both calls.
        if (!oldState.m_60713_(newState.m_60734_())) {
            level.m_46747_(pos);
            super.m_6810_(oldState, level, pos, newState, isMoving);
        }
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult blockHitResult) {
        // 手持PairingItem时放行，交给物品处理配对
        if (player.m_21120_(hand).m_41720_() instanceof PairingItem) {
            // Checked before the side test, so while pairing neither side opens the screen.
            return InteractionResult.PASS;
        }

        if (level.f_46443_) {
            // 客户端打开调整界面
            BlockEntity be = level.m_7702_(pos);
            // The screen opens only on the client and only when a gate entity exists at the
            // position; the server does nothing beyond returning the result.
            if (be instanceof PedestrianGateBlockEntitity gate) {
                ClientHooks.openPedestrianGateScreen(gate);
            }
        }
        // The result is chosen by the side flag, so the client and server can return different
        // results for the same click.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    // 添加方块放置时的初始状态检查
    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.m_6402_(level, pos, state, placer, stack);

        // The current signal is read at once on placement, because a gate placed next to an
        // already-powered source would otherwise keep the entity's initial flag until the next
        // neighbour change.
        if (!level.f_46443_) { // 确保只在服务器端执行
            BlockEntity blockEntity = level.m_7702_(pos);
            if (blockEntity instanceof PedestrianGateBlockEntitity gateEntity) {
                // 检查当前红石信号状态并更新方块实体
                boolean isPowered = level.m_276867_(pos);
                gateEntity.setActive(isPowered);

                // 强制更新方块状态，确保状态同步
                level.m_7260_(pos, state, state, 3);
            }
        }
    }
}
