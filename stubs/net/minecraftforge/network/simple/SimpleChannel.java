// Stand-in for Forge 47's SimpleChannel: messages are encoded, decoded by their id and handled on the other side.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

public class SimpleChannel {
    private final ResourceLocation name;
    private final Map<Integer, MessageBuilder<?>> byId = new LinkedHashMap<>();
    private final Map<Class<?>, MessageBuilder<?>> byType = new LinkedHashMap<>();
    private final List<Object> delivered = new ArrayList<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public ResourceLocation getName() { return name; }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(this, type, id, direction);
    }

    /** The registered message types by id. */
    public Map<Integer, Class<?>> getMessageTypes() {
        Map<Integer, Class<?>> types = new LinkedHashMap<>();
        byId.forEach((id, builder) -> types.put(id, builder.type));
        return types;
    }

    /** Every message decoded and handled so far, in order. */
    public List<Object> getDelivered() { return delivered; }

    public <M> void sendToServer(M message) {
        IntegratedServer server = Minecraft.m_91087_().getSingleplayerServer();
        if (server == null) {
            throw new IllegalStateException("Not connected to a server");
        }
        deliver(message, NetworkDirection.PLAY_TO_SERVER, server.player);
    }

    public <M> void sendTo(M message, Connection connection, NetworkDirection direction) {
        // The connection is ignored, and the message is handled with no sender, as a message sent
        // to a client would be.
        deliver(message, direction, null);
    }

    private <M> void deliver(M message, NetworkDirection direction, ServerPlayer sender) {
        MessageBuilder<?> registered = byType.get(message.getClass());
        if (registered == null) {
            throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on " + name);
        }
        if (registered.direction != direction) {
            throw new IllegalStateException(message.getClass().getSimpleName() + " is registered " + registered.direction + ", not " + direction);
        }
        // The message is written to one buffer and read back from it in the same process rather
        // than sent over a connection, so the encoder and decoder must agree.
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeByte(registered.id);
        encode(registered, message, buf);
        MessageBuilder<?> receiver = byId.get((int) buf.readByte());
        handle(receiver, buf, new NetworkEvent.Context(sender));
    }

    @SuppressWarnings("unchecked")
    private static <M> void encode(MessageBuilder<M> builder, Object message, FriendlyByteBuf buf) {
        builder.encoder.accept((M) message, buf);
    }

    private <M> void handle(MessageBuilder<M> builder, FriendlyByteBuf buf, NetworkEvent.Context context) {
        M decoded = builder.decoder.apply(buf);
        delivered.add(decoded);
        // The consumer runs at once on the calling thread; Forge's consumerMainThread queues it
        // onto the main thread of the receiving side.
        builder.consumer.accept(decoded, () -> context);
    }

    public static class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private final int id;
        private final NetworkDirection direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        private MessageBuilder(SimpleChannel channel, Class<M> type, int id, NetworkDirection direction) {
            this.channel = channel;
            this.type = type;
            this.id = id;
            this.direction = direction;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) { this.encoder = encoder; return this; }
        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) { this.decoder = decoder; return this; }
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) { this.consumer = consumer; return this; }

        public void add() {
            if (channel.byId.putIfAbsent(id, this) != null) {
                throw new IllegalStateException("Message id " + id + " is taken on " + channel.name);
            }
            channel.byType.put(type, this);
        }
    }
}
