package com.example.trafficcontrol;

import net.minecraft.client.Minecraft;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

/** Test helper: the mod loaded as the host loads it, a fresh single-player world, and a player's actions in it. */
final class Host {
    private Host() {
    }

    /**
     * Loads the mod before starting the world, and starts a new single-player world on every call.
     */
    static IntegratedServer world() {
        ModLoader.load(Dist.CLIENT);
        return IntegratedServer.startSinglePlayer();
    }

    static void ticks(IntegratedServer world, int count) {
        for (int i = 0; i < count; i++) {
            world.tick();
        }
    }

    /** The server player, come up to pos and turned to the yaw, places the block's item on top of the block below pos. */
    static BlockPos place(IntegratedServer world, Block block, BlockPos pos, float yaw) {
        // Moves both players first so that the item is used within reach of pos.
        walkTo(world, pos);
        Player player = world.player;
        player.setYRot(yaw);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(block.m_5456_()));
        // Clicks the top face of the block below, so the new block lands at pos itself.
        player.useItemOn(InteractionHand.MAIN_HAND, pos.m_121945_(Direction.DOWN), Direction.UP);
        return pos;
    }

    /** The player, on both sides, stands on top of pos: within reach of it. */
    static void walkTo(IntegratedServer world, BlockPos pos) {
        for (Player player : new Player[] {world.player, Minecraft.m_91087_().f_91074_}) {
            // The +0.5 centres the player on the block and the +1 stands it on top: pos (4, 1, 6)
            // gives (4.5, 2, 6.5).
            player.setPos(pos.m_123341_() + 0.5, pos.m_123342_() + 1, pos.m_123343_() + 0.5);
        }
    }

    /** Puts a redstone block at pos, or takes it away, with neighbour updates as the host does. */
    static void power(IntegratedServer world, BlockPos pos, boolean on) {
        // Flag 3 is 1 | 2: neighbours are updated and the change is sent to clients.
        world.level.m_7731_(pos, (on ? Blocks.REDSTONE_BLOCK : Blocks.f_50016_).m_49966_(), 3);
    }
}
