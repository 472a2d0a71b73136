/*
 * Creates the mod's SimpleChannel and registers its six message types, then offers helpers to send
 * on it and a reach test used by the incoming handlers. init must run before any send, because
 * CHANNEL is null until then. Each message's id comes from a counter in registration order, so
 * both sides need the same order of registrations.
 */
package com.example.trafficcontrol.network;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class ModPacketHandler {

    public static final String MODID = "trafficcontrol";

    private static final String PROTOCOL_VERSION = "1";
    /**
     * Null until init has run; sendToPlayer and sendToServer both dereference it.
     */
    public static SimpleChannel CHANNEL;
    /**
     * Ids follow registration order: SetGateLengthPacket 0, RelayCaseLinkPacket 1,
     * PedestrianGateUpdatePacket 2, SetAnglePacket 3, RelayCaseLinkResponsePacket 4,
     * RelayCaseSyncPacket 5.
     */
    private static int id = 0;

    private static int nextId() {
        return id++;
    }

    public static void init() {
        // Both accept lambdas compare against the exact string "1", so a peer reporting any other
        // version is rejected.
        CHANNEL = NetworkRegistry.ChannelBuilder.named(
                        new ResourceLocation(MODID, "main"))
                .networkProtocolVersion(() -> PROTOCOL_VERSION)
                .clientAcceptedVersions(version -> PROTOCOL_VERSION.equals(version))
                .serverAcceptedVersions(version -> PROTOCOL_VERSION.equals(version))
                .simpleChannel();

        // Client -> Server packets
        CHANNEL.messageBuilder(SetGateLengthPacket.class, nextId(), NetworkDirection.PLAY_TO_SERVER)
                .encoder(SetGateLengthPacket::encode)
                .decoder(SetGateLengthPacket::decode)
                .consumerMainThread(SetGateLengthPacket::handle)
                .add();

        CHANNEL.messageBuilder(RelayCaseLinkPacket.class, nextId(), NetworkDirection.PLAY_TO_SERVER)
                .encoder(RelayCaseLinkPacket::encode)
                .decoder(RelayCaseLinkPacket::decode)
                .consumerMainThread(RelayCaseLinkPacket::handle)
                .add();

        CHANNEL.messageBuilder(PedestrianGateUpdatePacket.class, nextId(), NetworkDirection.PLAY_TO_SERVER)
                .decoder(PedestrianGateUpdatePacket::decode)
                .encoder(PedestrianGateUpdatePacket::encode)
                .consumerMainThread(PedestrianGateUpdatePacket::handle)
                .add();

        // Bracket light angle handler
        CHANNEL.messageBuilder(SetAnglePacket.class, nextId(), NetworkDirection.PLAY_TO_SERVER)
                .decoder(SetAnglePacket::decode)
                .encoder(SetAnglePacket::encode)
                .consumerMainThread(SetAnglePacket::handle)
                .add();

        // Server -> Client packets
        CHANNEL.messageBuilder(RelayCaseLinkResponsePacket.class, nextId(), NetworkDirection.PLAY_TO_CLIENT)
                .encoder(RelayCaseLinkResponsePacket::encode)
                .decoder(RelayCaseLinkResponsePacket::decode)
                .consumerMainThread(RelayCaseLinkResponsePacket::handle)
                .add();

        CHANNEL.messageBuilder(RelayCaseSyncPacket.class, nextId(), NetworkDirection.PLAY_TO_CLIENT)
                .encoder(RelayCaseSyncPacket::encode)
                .decoder(RelayCaseSyncPacket::decode)
                .consumerMainThread(RelayCaseSyncPacket::handle)
                .add();
    }

    // A block that a player's message may change: within 8 blocks of the player
    public static boolean isWithinReach(ServerPlayer player, BlockPos pos) {
        // The limit 64.0 is 8 blocks squared, measured to the block's centre (each coordinate plus
        // 0.5): a centre 7 blocks away gives 49 and passes, one 9 away gives 81 and fails.
        return player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) <= 64.0;
    }

    // Helper to send server->client
    public static void sendToPlayer(Object msg, ServerPlayer player) {
        // The message goes to this one player's connection only.
        CHANNEL.sendTo(msg, player.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
    }

    // Helper to send client->server
    public static void sendToServer(Object msg) {
        CHANNEL.sendToServer(msg);
    }
}
