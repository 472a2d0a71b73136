// Stand-in for Minecraft 1.20.1's ServerLevel: the single-player server level, which sends block changes to the client level.
package net.minecraft.server.level;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    private final ServerChunkCache chunkSource = new ServerChunkCache(this);
    private ClientLevel client;
    private Connection connection;

    public ServerLevel() {
        super(false);
    }

    public void setClient(ClientLevel client, Connection connection) {
        this.client = client;
        this.connection = connection;
    }

    public ServerChunkCache m_7726_() { return chunkSource; }

    @Override
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        // Here the change reaches the client level at once, while the game records it on the chunk
        // and sends it when changes are broadcast during the tick.
        sendToClient(pos);
    }

    /** Sends the block state and the block entity's update packet at pos to the client level. */
    public void sendToClient(BlockPos pos) {
        if (client == null) {
            return;
        }
        BlockEntity before = client.m_7702_(pos);
        client.m_7731_(pos, m_8055_(pos), 0);
        BlockEntity serverBe = m_7702_(pos);
        BlockEntity clientBe = client.m_7702_(pos);
        if (serverBe == null || clientBe == null) {
            return;
        }
        if (clientBe != before) {
            clientBe.handleUpdateTag(serverBe.m_5995_().copy());
        }
        Packet packet = serverBe.m_58483_();
        if (packet instanceof ClientboundBlockEntityDataPacket data) {
            clientBe.onDataPacket(connection, data);
        }
    }
}
