/*
 * Crossing-light block entity with its own registered type that reuses the parent's flashing logic
 * unchanged. Its tick returns early when f_46443_ is set and otherwise delegates to the parent
 * tick.
 */
package com.example.trafficcontrol.blockentity;

import com.example.trafficcontrol.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class DangerAnotherTrainComingSignBlockEntity extends CrossingLightBlockEntity {

    public DangerAnotherTrainComingSignBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.DANGER_ANOTHER_TRAIN_COMING_SIGN.get(), pos, state);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, DangerAnotherTrainComingSignBlockEntity be) {
        if (level.f_46443_) return;
        CrossingLightBlockEntity.tick(level, pos, state, be);
    }
}
