/*
 * Asks the server to link or unlink a component position to a relay case, as sent by PairingItem.
 * The handler requires a sender and a component within reach, plus a loaded chunk at the relay
 * position. It then finds the relay and either unlinks directly or checks the component's type
 * before linking. Each case that reaches the end sends a RelayCaseLinkResponsePacket back with the
 * outcome.
 */
package com.example.trafficcontrol.network;

import com.example.trafficcontrol.api.ActivatableBell;
import com.example.trafficcontrol.blockentity.CrossingGateBlockEntity;
import com.example.trafficcontrol.blockentity.CrossingLightBlockEntity;
import com.example.trafficcontrol.blockentity.DangerAnotherTrainComingSignBlockEntity;
import com.example.trafficcontrol.blockentity.PedestrianGateBlockEntitity;
import com.example.trafficcontrol.blockentity.RelayCaseBlockEntity;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.NetworkEvent;

public class RelayCaseLinkPacket {
    private final BlockPos relayPos;
    private final BlockPos componentPos;
    private final boolean remove; // true = unlink, false = link

    public RelayCaseLinkPacket(BlockPos relayPos, BlockPos componentPos, boolean remove) {
        this.relayPos = relayPos;
        this.componentPos = componentPos;
        this.remove = remove;
    }

    // Encode full positions
    public static void encode(RelayCaseLinkPacket packet, FriendlyByteBuf buf) {
        buf.m_130064_(packet.relayPos);
        buf.m_130064_(packet.componentPos);
        buf.writeBoolean(packet.remove);
    }

    public static RelayCaseLinkPacket decode(FriendlyByteBuf buf) {
        BlockPos relayPos = buf.m_130135_();
        BlockPos componentPos = buf.m_130135_();
        boolean remove = buf.readBoolean();
        return new RelayCaseLinkPacket(relayPos, componentPos, remove);
    }

    public static void handle(RelayCaseLinkPacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // Without a sender there is no player to check reach against or reply to.
            if (player == null) {
                System.out.println("[TrafficControl] RelayCaseLinkPacket: no sender (packet ignored).");
                return;
            }
            // Only a component within the player's reach, and a relay whose chunk is loaded
            if (!ModPacketHandler.isWithinReach(player, packet.componentPos) || !player.m_9236_().m_46749_(packet.relayPos)) return;

            // The relay itself need not be within reach, only loaded; failing the reach or load
            // check above returns silently with no reply packet.
            BlockEntity be = player.m_9236_().m_7702_(packet.relayPos);
            // This return also skips the response packet, so the client gets only the chat
            // warning.
            if (!(be instanceof RelayCaseBlockEntity relay)) {
                player.m_213846_(Component.m_237113_("⚠ No relay found at " + packet.relayPos.m_123344_()));
                System.out.println("[TrafficControl] RelayCaseLinkPacket: no relay at " + packet.relayPos);
                return;
            }

            // Stays false on the invalid-component path, so the response reports failure there.
            boolean success = false;
            if (packet.remove) {
                // A false result means the position was not in the relay's links.
                success = relay.unlinkComponent(packet.componentPos);
                player.m_213846_(Component.m_237113_(
                        success ? "❌ Unpaired " + packet.componentPos.m_123344_() : "⚠ Component not linked"
                ));
                System.out.println("[TrafficControl] RelayCaseLinkPacket: unlink request: relay=" + packet.relayPos + " comp=" + packet.componentPos + " -> " + success);
            } else {
                // Check if component is valid before linking
                BlockEntity compBe = player.m_9236_().m_7702_(packet.componentPos);
                if (compBe instanceof CrossingGateBlockEntity
                        || compBe instanceof CrossingLightBlockEntity
                        || compBe instanceof DangerAnotherTrainComingSignBlockEntity
                        || compBe instanceof ActivatableBell
                        || compBe instanceof PedestrianGateBlockEntitity) {

                    // A false result is reported as "Already paired".
                    success = relay.linkComponent(packet.componentPos);
                    player.m_213846_(Component.m_237113_(
                            success ? "✅ Paired " + packet.componentPos.m_123344_() : "⚠ Already paired"
                    ));
                    System.out.println("[TrafficControl] RelayCaseLinkPacket: link request: relay=" + packet.relayPos + " comp=" + packet.componentPos + " -> " + success);
                } else {
                    player.m_213846_(Component.m_237113_("⚠ Invalid component at " + packet.componentPos.m_123344_() + ", cannot pair"));
                    System.out.println("[TrafficControl] RelayCaseLinkPacket: invalid component at " + packet.componentPos);
                }
            }

            // Sent on every path that reaches here, including an invalid component with success
            // still false.
            ModPacketHandler.sendToPlayer(new RelayCaseLinkResponsePacket(packet.componentPos, packet.remove, success), player);
            // Called whether or not the link set changed.
            relay.m_6596_();
        });
        ctx.get().setPacketHandled(true);
    }
}
