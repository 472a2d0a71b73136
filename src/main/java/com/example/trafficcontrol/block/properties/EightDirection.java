/*
 * Eight-way horizontal facing value for block states, serialized as the lowercase constant name.
 * Each constant has a base Y rotation in 45-degree steps. fromIndex uses the same order, so index
 * i has base rotation i*45, starting with SOUTH at 0. Placement rounds the yaw to the nearest
 * index.
 */
package com.example.trafficcontrol.block.properties;

import net.minecraft.util.StringRepresentable;
import net.minecraft.world.item.context.BlockPlaceContext;

public enum EightDirection implements StringRepresentable {
    NORTH, NORTH_EAST, EAST, SOUTH_EAST, SOUTH, SOUTH_WEST, WEST, NORTH_WEST;
    private static final int CUSTOM_ROTATION_OFFSET = -45;

    @Override
    public String m_7912_() {
        return name().toLowerCase();
    }

    public int getBaseYRotation() {
        return switch (this) {
            case NORTH -> 180;
            case NORTH_EAST -> 225;
            case EAST -> 270;
            case SOUTH_EAST -> 315;
            case SOUTH -> 0;
            case SOUTH_WEST -> 45;
            case WEST -> 90;
            case NORTH_WEST -> 135;
        };
    }

    /**
     * Shifts the base by -45 and wraps into 0..359, e.g. SOUTH gives 0-45 = -45, which becomes
     * 315, and NORTH gives 135.
     */
    public int getYRotation() {
        int rotation = getBaseYRotation() + CUSTOM_ROTATION_OFFSET;
        rotation %= 360;
        if (rotation < 0) {
            rotation += 360;
        }
        return rotation;
    }

    public static EightDirection fromIndex(int idx) {
        // Masking keeps any int in 0..7, so the default branch is never reached and -1 wraps to 7,
        // SOUTH_EAST.
        return switch (idx & 7) {
            case 0 -> SOUTH; case 1 -> SOUTH_WEST; case 2 -> WEST; case 3 -> NORTH_WEST;
            case 4 -> NORTH; case 5 -> NORTH_EAST; case 6 -> EAST; case 7 -> SOUTH_EAST;
            default -> SOUTH;
        };
    }

    public static EightDirection fromPlacement(BlockPlaceContext context) {
        float yaw = context.m_43723_() != null ? context.m_43723_().m_6080_() : 0.0F;
        // Example: yaw 100 gives 2.22, which rounds to 2, WEST; yaw -90 gives -2, and -2 & 7 is 6,
        // EAST.
        int index = Math.round(yaw / 45.0F) & 7;
        return fromIndex(index);
    }
}
