// Stand-in for Minecraft 1.20.1's BlockPlaceContext: the position beside the clicked face.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

public class BlockPlaceContext extends UseOnContext {
    public BlockPlaceContext(UseOnContext context) {
        super(context.m_43723_(), context.getHand(), context.getHitResult());
    }

    /**
     * Minecraft keeps replaceable clicked positions.
     */
    @Override
    public BlockPos m_8083_() { return super.m_8083_().m_121945_(getClickedFace()); }
}
