// Stand-in for Minecraft 1.20.1's ServerChunkCache: blockChanged sends the position to the client.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;

public class ServerChunkCache {
    private final ServerLevel level;

    ServerChunkCache(ServerLevel level) { this.level = level; }

    public void m_8450_(BlockPos pos) { level.sendToClient(pos); }
}
