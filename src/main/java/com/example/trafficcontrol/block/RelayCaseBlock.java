/*
 * A relay case block that owns a RelayCaseBlockEntity: it makes one for each position it is asked
 * for, and it hands out a ticker that forwards each tick to the entity's static tick method.
 */
package com.example.trafficcontrol.block;

import com.example.trafficcontrol.blockentity.RelayCaseBlockEntity;
import com.example.trafficcontrol.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class RelayCaseBlock extends Block implements EntityBlock {

    public RelayCaseBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new RelayCaseBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // The ticker is returned only for the registered RELAY_CASE type, so the cast to
        // RelayCaseBlockEntity holds, and any other type gets null. The level is not checked, so
        // both the client and the server tick.
        return type == ModBlockEntities.RELAY_CASE.get() ?
                (lvl, pos, st, be) -> RelayCaseBlockEntity.tick(lvl, pos, st, (RelayCaseBlockEntity) be) : null;
    }
}
