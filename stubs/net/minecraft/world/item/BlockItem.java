// Stand-in for Minecraft 1.20.1's BlockItem: places its block facing as the block decides, then calls setPlacedBy.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
        registerBlockItem(block, this);
    }

    public Block getBlock() { return block; }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        BlockPlaceContext placeContext = new BlockPlaceContext(context);
        BlockPos pos = placeContext.m_8083_();
        Level level = placeContext.m_43725_();
        BlockState state = block.m_5573_(placeContext);
        // Only air is replaced and no item is spent; the game replaces any replaceable block and
        // shrinks the stack outside creative.
        if (state == null || !level.m_8055_(pos).m_60795_() || !level.m_7731_(pos, state, 11)) {
            return InteractionResult.FAIL;
        }
        block.m_6402_(level, pos, level.m_8055_(pos), context.m_43723_(), context.m_43722_());
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
