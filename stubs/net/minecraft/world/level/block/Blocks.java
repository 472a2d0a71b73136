// Stand-in for Minecraft 1.20.1's Blocks: air, iron block and a redstone block as a power source.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class Blocks {
    public static final Block f_50016_ = new Block(BlockBehaviour.Properties.m_284310_()) {
        @Override public boolean isAir() { return true; }
        @Override public String toString() { return "air"; }
    };
    public static final Block f_50075_ = new Block(BlockBehaviour.Properties.m_284310_().m_60978_(5.0F).m_60918_(SoundType.f_56743_)) {
        @Override public String toString() { return "iron_block"; }
    };
    public static final Block REDSTONE_BLOCK = new Block(BlockBehaviour.Properties.m_284310_().m_60978_(5.0F)) {
        @Override public int getSignal(BlockState state, Level level, BlockPos pos, Direction direction) { return 15; }
        @Override public String toString() { return "redstone_block"; }
    };
}
