// Stand-in for Minecraft 1.20.1's Connection: the single-player link between server and client.
package net.minecraft.network;

public class Connection {
}
