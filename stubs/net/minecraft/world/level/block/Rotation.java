// Stand-in for Minecraft 1.20.1's Rotation: quarter turns clockwise seen from above.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Rotation {
    NONE(0), CLOCKWISE_90(1), CLOCKWISE_180(2), COUNTERCLOCKWISE_90(3);

    private final int quarters;

    Rotation(int quarters) { this.quarters = quarters; }

    public Direction m_55954_(Direction direction) {
        if (!direction.isHorizontal()) return direction;
        return Direction.from2DDataValue(direction.get2DDataValue() + quarters);
    }
}
