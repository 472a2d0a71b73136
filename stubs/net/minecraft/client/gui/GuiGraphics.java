// Stand-in for Minecraft 1.20.1's GuiGraphics: records the fills and the text drawn.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;

/**
 * Nothing reaches the screen here, unlike the game: each fill and string is only recorded.
 */
public class GuiGraphics {
    public record Drawn(String text, int x, int y, int x2, int y2, int color) {
    }

    private final List<Drawn> drawn = new ArrayList<>();

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        drawn.add(new Drawn(null, x1, y1, x2, y2, color));
    }

    public void m_280653_(Font font, Component text, int x, int y, int color) {
        String s = text.getString();
        drawn.add(new Drawn(s, x - font.width(s) / 2, y, x + font.width(s) / 2, y + 9, color));
    }

    public int m_280488_(Font font, String text, int x, int y, int color) {
        drawn.add(new Drawn(text, x, y, x + font.width(text), y + 9, color));
        return x + font.width(text);
    }

    public List<Drawn> getDrawn() { return drawn; }
}
