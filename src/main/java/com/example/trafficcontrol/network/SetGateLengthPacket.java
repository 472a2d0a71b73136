/*
 * Carries a crossing gate's new arm length, lower delay and a light-toggle flag from a client to
 * the server, and applies them there. The buffer constructor reads the fields in the same order
 * that encode writes them: position, length, delay, then flag. handle queues the work through
 * enqueueWork, and the queued work checks the sender and reach before it changes the block entity.
 */
package com.example.trafficcontrol.network;

import com.example.trafficcontrol.block.CrossingGateBlock;
import com.example.trafficcontrol.blockentity.CrossingGateBlockEntity;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.NetworkEvent;

public class SetGateLengthPacket {
    private final BlockPos pos;
    private final int armLength;
    private final int lowerDelaySeconds;
    private final boolean toggleLights;

    public SetGateLengthPacket(BlockPos pos, int armLength, int lowerDelaySeconds, boolean toggleLights) {
        this.pos = pos;
        this.armLength = armLength;
        this.lowerDelaySeconds = lowerDelaySeconds;
        this.toggleLights = toggleLights;
    }

    /**
     * This must mirror encode's field order exactly, since reordering any read would misplace
     * every later field.
     */
    public SetGateLengthPacket(FriendlyByteBuf buf) {
        this.pos = buf.m_130135_();
        this.armLength = buf.readInt();
        this.lowerDelaySeconds = buf.readInt();
        this.toggleLights = buf.readBoolean();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130064_(pos);
        buf.writeInt(armLength);
        buf.writeInt(lowerDelaySeconds);
        buf.writeBoolean(toggleLights);
    }

    public static SetGateLengthPacket decode(FriendlyByteBuf buf) {
        return new SetGateLengthPacket(buf);
    }

    public void handle(Supplier<NetworkEvent.Context> context) {
        context.get().enqueueWork(() -> {
            ServerPlayer player = context.get().getSender();
            // Only a gate within the player's reach
            if (player != null && ModPacketHandler.isWithinReach(player, pos)) {
                Level world = player.m_9236_();
                if (world instanceof ServerLevel level) {
                    BlockEntity blockEntity = level.m_7702_(pos);
                    if (blockEntity instanceof CrossingGateBlockEntity gate) {
                        // The light count is toggled before the length and delay are set, so all
                        // changes are in place before the block update below.
                        if (toggleLights) {
                            gate.toggleGateLightCount();
                        }
                        gate.setArmLength(armLength);
                        gate.setLowerDelaySeconds(lowerDelaySeconds);
                        // This passes the getter's result rather than armLength, so the block
                        // follows whatever value the block entity actually stored.
                        CrossingGateBlock.updateBlockLength(level, pos, gate.getArmLength());
                        gate.m_6596_();
                        level.m_7260_(pos, gate.m_58900_(), gate.m_58900_(), 3);
                        level.m_7726_().m_8450_(pos);
                    }
                }
            }
        });
        // The packet is marked handled as soon as the work is queued, before that work has run.
        context.get().setPacketHandled(true);
    }
}
