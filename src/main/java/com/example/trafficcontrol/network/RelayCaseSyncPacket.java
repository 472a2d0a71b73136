/*
 * Client-bound packet that pushes a relay case's tag from the server to the client copy of the
 * block entity at a position. encode writes the position and then the tag, and decode reads them
 * in that order. handle runs on the client main thread. If a relay block entity is at the
 * position, it loads the tag and signals a block update so the block is redrawn. Otherwise it may
 * rewrite the block state at that position.
 */
package com.example.trafficcontrol.network;

import com.example.trafficcontrol.blockentity.RelayCaseBlockEntity;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.network.NetworkEvent;

public class RelayCaseSyncPacket {
    private final BlockPos pos;
    private final CompoundTag tag;

    public RelayCaseSyncPacket(BlockPos pos, CompoundTag tag) {
        this.pos = pos;
        this.tag = tag;
    }

    // Serialize packet into buffer
    public static void encode(RelayCaseSyncPacket msg, FriendlyByteBuf buf) {
        buf.m_130064_(msg.pos);
        buf.m_130079_(msg.tag);
    }

    // Deserialize packet from buffer
    public static RelayCaseSyncPacket decode(FriendlyByteBuf buf) {
        BlockPos pos = buf.m_130135_();
        CompoundTag tag = buf.m_130260_();
        return new RelayCaseSyncPacket(pos, tag);
    }

    // Handle packet on client
    public static void handle(RelayCaseSyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            Minecraft mc = Minecraft.m_91087_();
            // The packet is skipped when no client level is loaded, for example before a world has
            // been joined.
            if (mc.f_91073_ == null) return;

            BlockEntity be = mc.f_91073_.m_7702_(msg.pos);
            // A block entity that is missing or of another type falls to the else branch, so the
            // tag is never applied to the wrong entity.
            if (be instanceof RelayCaseBlockEntity relay) {
                // Apply NBT from server
                relay.m_142466_(msg.tag);
                relay.m_6596_();

                // Force a block update on the client so the renderer reloads
                BlockState state = mc.f_91073_.m_8055_(msg.pos);
                // The same state is passed as both old and new, so the block does not change; only
                // the update is signalled.
                mc.f_91073_.m_7260_(msg.pos, state, state, 3);
            } else {
                // No relay block entity: an air block is set to air again
                BlockState state = mc.f_91073_.m_8055_(msg.pos);
                if (state.m_60795_()) {
                    mc.f_91073_.m_7731_(msg.pos, Blocks.f_50016_.m_49966_(), 3);
                }
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
