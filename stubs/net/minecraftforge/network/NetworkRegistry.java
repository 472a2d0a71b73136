// Stand-in for Forge 47's NetworkRegistry: builds the mod's channels and keeps them.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
    private static final List<SimpleChannel> CHANNELS = new ArrayList<>();

    public static List<SimpleChannel> getChannels() { return CHANNELS; }

    public static class ChannelBuilder {
        private final ResourceLocation name;
        private Supplier<String> version = () -> "";
        private Predicate<String> clientAccepted = v -> true;
        private Predicate<String> serverAccepted = v -> true;

        private ChannelBuilder(ResourceLocation name) { this.name = name; }

        public static ChannelBuilder named(ResourceLocation name) { return new ChannelBuilder(name); }

        public ChannelBuilder networkProtocolVersion(Supplier<String> version) { this.version = version; return this; }
        public ChannelBuilder clientAcceptedVersions(Predicate<String> accepted) { this.clientAccepted = accepted; return this; }
        public ChannelBuilder serverAcceptedVersions(Predicate<String> accepted) { this.serverAccepted = accepted; return this; }

        /** Single player: both sides run this version, so each side must accept it. */
        public SimpleChannel simpleChannel() {
            String v = version.get();
            // Forge tests these predicates only when a connection is made, against the other
            // side's version.
            if (!clientAccepted.test(v) || !serverAccepted.test(v)) {
                throw new IllegalStateException("Channel " + name + " refuses its own version " + v);
            }
            SimpleChannel channel = new SimpleChannel(name);
            // A second channel with the same name is kept as well, while Forge refuses a duplicate
            // channel name.
            CHANNELS.add(channel);
            return channel;
        }
    }
}
