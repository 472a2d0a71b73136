// Stand-in for Minecraft 1.20.1's BlockBehaviour and its Properties.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    /**
     * The game's Properties holds many more settings than these five fields, so no other setting
     * can be set or copied here.
     */
    public static class Properties {
        float strength;
        boolean occlusion = true;
        SoundType soundType = SoundType.STONE;
        ToIntFunction<BlockState> lightEmission = state -> 0;
        MapColor mapColor = MapColor.NONE;

        public static Properties m_284310_() { return new Properties(); }

        public static Properties m_60926_(BlockBehaviour block) {
            Properties copy = new Properties();
            Properties from = block.properties;
            copy.strength = from.strength;
            copy.occlusion = from.occlusion;
            copy.soundType = from.soundType;
            copy.lightEmission = from.lightEmission;
            copy.mapColor = from.mapColor;
            return copy;
        }

        public Properties m_60978_(float strength) { this.strength = strength; return this; }
        public Properties m_60955_() { this.occlusion = false; return this; }
        public Properties m_60918_(SoundType soundType) { this.soundType = soundType; return this; }
        public Properties m_60953_(ToIntFunction<BlockState> lightEmission) { this.lightEmission = lightEmission; return this; }
        public Properties m_284180_(MapColor mapColor) { this.mapColor = mapColor; return this; }

        public ToIntFunction<BlockState> lightEmission() { return lightEmission; }
    }
}
