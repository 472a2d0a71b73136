/*
 * Client-bound reply reporting whether linking or unlinking a component at a position worked.
 * encode writes the position, the remove flag and the success flag. decode reads them back in that
 * same order into the constructor. handle queues its work for the client's main thread, where it
 * shows a one-line message to the local player. The packet is marked handled right away, before
 * the queued work runs.
 */
package com.example.trafficcontrol.network;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraftforge.network.NetworkEvent;

public class RelayCaseLinkResponsePacket {
    private final BlockPos componentPos;
    private final boolean remove;
    private final boolean success;

    public RelayCaseLinkResponsePacket(BlockPos componentPos, boolean remove, boolean success) {
        this.componentPos = componentPos;
        this.remove = remove;
        this.success = success;
    }

    public static void encode(RelayCaseLinkResponsePacket msg, FriendlyByteBuf buf) {
        buf.m_130064_(msg.componentPos);
        buf.writeBoolean(msg.remove);
        buf.writeBoolean(msg.success);
    }

    public static RelayCaseLinkResponsePacket decode(FriendlyByteBuf buf) {
        // The two booleans are read left to right, so the first becomes remove and the second
        // success, matching encode.
        return new RelayCaseLinkResponsePacket(buf.m_130135_(), buf.readBoolean(), buf.readBoolean());
    }

    public static void handle(RelayCaseLinkResponsePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            LocalPlayer player = Minecraft.m_91087_().f_91074_;
            if (player != null) {
                String action = msg.remove ? "Unlink" : "Link";
                String result = msg.success ? "successful" : "failed";
                // For example, remove=true and success=false produce "Unlink at <pos> failed".
                player.m_5661_(Component.m_237113_(action + " at " + msg.componentPos.m_123344_() + " " + result), true);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
