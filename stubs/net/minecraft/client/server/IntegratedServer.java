// Stand-in for Minecraft 1.20.1's IntegratedServer: the single-player world, one server level and one player,
// paired with the client's level and player.
package net.minecraft.client.server;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.Connection;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class IntegratedServer {
    public final ServerLevel level;
    public final ServerPlayer player;

    private IntegratedServer() {
        Connection connection = new Connection();
        ClientLevel clientLevel = new ClientLevel();
        this.level = new ServerLevel();
        this.level.setClient(clientLevel, connection);
        this.player = new ServerPlayer(level, connection);
        Minecraft.m_91087_().joinWorld(this, clientLevel, new LocalPlayer(clientLevel));
    }

    /** Starts a new single-player world and joins it on the client. */
    public static IntegratedServer startSinglePlayer() { return new IntegratedServer(); }

    /** One game tick on the server level, then on the client level. */
    public void tick() {
        level.tick();
        Minecraft.m_91087_().f_91073_.tick();
    }
}
