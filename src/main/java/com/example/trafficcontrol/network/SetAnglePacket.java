/*
 * Sets a bracket light's exact angle from a client message. The message carries a position and a
 * float angle and is encoded and handled through instance methods. The handler acts only for a
 * sender within reach of a position whose chunk is loaded. It then clamps the angle to -180 to
 * 180, applies it to the BracketLightBlockEntity found there, and sends a block update.
 */
package com.example.trafficcontrol.network;

import com.example.trafficcontrol.blockentity.BracketLightBlockEntity;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.NetworkEvent;

public class SetAnglePacket {
    private final BlockPos pos;
    private final float angle;

    public SetAnglePacket(BlockPos pos, float angle) {
        this.pos = pos;
        this.angle = angle;
    }

    /**
     * Registered as SetAnglePacket::encode, so the message is the receiver and buf is the only
     * argument.
     */
    public void encode(FriendlyByteBuf buf) {
        buf.m_130064_(pos);
        buf.writeFloat(angle);
    }

    public static SetAnglePacket decode(FriendlyByteBuf buf) {
        return new SetAnglePacket(buf.m_130135_(), buf.readFloat());
    }

    /**
     * Any failed check returns without a reply or a message to the player.
     */
    public void handle(Supplier<NetworkEvent.Context> ctx) {
    ctx.get().enqueueWork(() -> {
        ServerPlayer player = ctx.get().getSender();
        // Only a light within the player's reach
        if (player == null || !ModPacketHandler.isWithinReach(player, pos)) return;

        Level level = player.m_9236_();
        // ensure chunk is loaded before getBlockEntity call
        if (!level.m_46749_(pos)) return;

        BlockEntity blockEntity = level.m_7702_(pos);
        if (blockEntity instanceof BracketLightBlockEntity be) {
            // Values outside the range are clamped: 270 becomes 180, and -200 becomes -180.
            be.setExactAngle(Math.max(-180f, Math.min(180f, angle)));
            be.m_6596_();
            // The block state read here is passed as both the old and the new state, with flag 3.
            level.m_7260_(pos, level.m_8055_(pos), level.m_8055_(pos), 3);
        }
    });
    // Set before the queued work runs on the main thread.
    ctx.get().setPacketHandled(true);
}

}
