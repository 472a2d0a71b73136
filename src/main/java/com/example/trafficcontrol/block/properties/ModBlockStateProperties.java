/*
 * Holds the shared block-state property named "facing", whose values are the EightDirection
 * constants.
 */
package com.example.trafficcontrol.block.properties;

import net.minecraft.world.level.block.state.properties.EnumProperty;

public class ModBlockStateProperties {
    public static final EnumProperty<EightDirection> EIGHT_FACING = EnumProperty.m_61587_("facing", EightDirection.class);
}
