// Stand-in for Minecraft 1.20.1's Entity: level, position, yaw, head yaw and sneaking.
package net.minecraft.world.entity;

import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

public abstract class Entity {
    private final Level level;
    private double x, y, z;
    private float yRot;
    private float yHeadRot;
    private boolean shiftKeyDown;

    protected Entity(Level level) { this.level = level; }

    public Level m_9236_() { return level; }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double m_20275_(double x, double y, double z) {
        return (this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z);
    }

    public float m_146908_() { return yRot; }

    public float m_6080_() { return yHeadRot; }

    /** Turns the body and the head to the same yaw, as a player looking around does. */
    public void setYRot(float yRot) {
        // Minecraft sets only the body yaw here, not head yaw.
        this.yRot = yRot;
        this.yHeadRot = yRot;
    }

    public boolean m_6144_() { return shiftKeyDown; }

    public void setShiftKeyDown(boolean shiftKeyDown) { this.shiftKeyDown = shiftKeyDown; }

    public Direction getDirection() { return Direction.fromYRot(yRot); }

    public void m_213846_(Component message) {
    }
}
