// Stand-in for Minecraft 1.20.1's EditBox: the value is kept only when the filter accepts it.
package net.minecraft.client.gui.components;

import java.util.Objects;
import java.util.function.Predicate;
import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

/**
 * Unlike the game's box, typed keys are not handled, so only m_94144_ changes the value.
 */
public class EditBox extends AbstractWidget {
    private static final int MAX_LENGTH = 32;
    private String value = "";
    private Predicate<String> filter = Objects::nonNull;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public void m_94144_(String text) {
        if (filter.test(text)) {
            value = text.length() > MAX_LENGTH ? text.substring(0, MAX_LENGTH) : text;
        }
    }

    public void m_94153_(Predicate<String> filter) { this.filter = filter; }

    public String m_94155_() { return value; }
}
