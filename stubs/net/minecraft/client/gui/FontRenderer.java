package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Plain stand-in for the Minecraft 1.8.9 Forge client's renderer, not the game: a fixed-width font
 * that records each string drawn, with its position and colour, instead of drawing it.
 */
public class FontRenderer {

    private static final int CHAR_WIDTH = 5;

    /**
     * The strings drawn since the host last cleared it, in the order drawn.
     */
    public final List<String> drawn = new ArrayList<String>();

    public int getStringWidth(String text){
        return text == null ? 0 : text.length() * CHAR_WIDTH;
    }

    public void drawStringWithShadow(String text, float x, float y, int color){
        drawn.add(String.format(Locale.ROOT, "#%08X (%.0f,%.0f) %s", color, x, y, text));
    }
}
