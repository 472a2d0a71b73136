/*
 * Defines a crossbuck block with no block entity, whose only state property is a rotation from 0
 * to 3 that is fixed at placement from the player's facing. Its neighbour-change and placement
 * callbacks only hand over to the base class.
 */
package com.example.trafficcontrol.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class CantileverCrossbuckBlock extends Block {
    /**
     * Quarter-turn index; the % 4 at placement keeps values inside the 0 to 3 range that this
     * property accepts.
     */
    public static final IntegerProperty ROTATION = IntegerProperty.m_61631_("rotation", 0, 3);

    public CantileverCrossbuckBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_60978_(1.0F) // strength
                .m_60955_());
        // Default rotation is 0 until placement picks one.
        m_49959_(this.f_49792_.m_61090_().m_61124_(ROTATION, 0));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(ROTATION);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        Direction facing = context.m_8125_().m_122424_(); // Reverse the look direction for proper alignment
        // The reversed direction's yaw in degrees divided by 90 gives the step, e.g. 270 / 90 = 3;
        // the % 4 bounds any result to 0 to 3.
        int rotation = (int) (facing.m_122435_() / 90.0F) % 4;
        return this.m_49966_().m_61124_(ROTATION, rotation);
    }

    @Override
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean isMoving) {
        // Adds nothing beyond the base reaction to neighbour changes.
        super.m_6861_(state, level, pos, neighborBlock, neighborPos, isMoving);
    }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
        // Adds nothing beyond the base placement handling.
        super.m_6807_(state, level, pos, oldState, isMoving);
    }

}
