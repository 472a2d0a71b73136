// Stand-in for Minecraft 1.20.1's Inventory: the player it belongs to.
package net.minecraft.world.entity.player;

public class Inventory {
    public final Player player;

    public Inventory(Player player) { this.player = player; }
}
