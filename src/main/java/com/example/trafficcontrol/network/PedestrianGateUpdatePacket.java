/*
 * Carries a pedestrian gate's position, flip flag and delay in seconds from client to server. The
 * handler applies both values to the PedestrianGateBlockEntitity at that position. This happens
 * only when the sender is present and within reach and a gate is found there. Otherwise the
 * message is dropped without any reply.
 */
package com.example.trafficcontrol.network;

import com.example.trafficcontrol.blockentity.PedestrianGateBlockEntitity;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.NetworkEvent;

public class PedestrianGateUpdatePacket {
    private final BlockPos pos;
    private final boolean flipped;
    private final int delaySeconds;

    public PedestrianGateUpdatePacket(BlockPos pos, boolean flipped, int delaySeconds) {
        this.pos = pos;
        this.flipped = flipped;
        this.delaySeconds = delaySeconds;
    }

    /**
     * Field order here must match the read order in decode.
     */
    public static void encode(PedestrianGateUpdatePacket msg, FriendlyByteBuf buffer) {
        buffer.m_130064_(msg.pos);
        buffer.writeBoolean(msg.flipped);
        buffer.writeInt(msg.delaySeconds);
    }

    public static PedestrianGateUpdatePacket decode(FriendlyByteBuf buffer) {
        // Java evaluates arguments left to right, so the reads happen in the order encode wrote
        // them.
        return new PedestrianGateUpdatePacket(buffer.m_130135_(), buffer.readBoolean(), buffer.readInt());
    }

    public static void handle(PedestrianGateUpdatePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // Only a gate within the player's reach
            if (player != null && ModPacketHandler.isWithinReach(player, msg.pos)) {
                // Any other block entity, or none, at the position makes the handler do nothing.
                BlockEntity be = player.m_9236_().m_7702_(msg.pos);
                if (be instanceof PedestrianGateBlockEntitity gate) {
                    gate.setFlipped(msg.flipped);
                    gate.setDelaySeconds(msg.delaySeconds);
                    gate.m_6596_();

                    // The gate's current state is passed as both the old and the new state, with
                    // flag 3.
                    player.m_9236_().m_7260_(msg.pos, gate.m_58900_(), gate.m_58900_(), 3);
                }
            }
        });
        // Marked handled at once, while the queued work runs later on the main thread.
        ctx.get().setPacketHandled(true);
    }
}
