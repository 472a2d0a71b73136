// Stand-in for Minecraft 1.20.1's Font: a fixed six pixels a character.
package net.minecraft.client.gui;

public class Font {
    /**
     * Minecraft's Font sums each glyph's own advance instead.
     */
    public int width(String text) { return text.length() * 6; }
}
