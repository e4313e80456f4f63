package net.minecraft.client.gui;

/**
 * Plain stand-in for the Minecraft 1.8.9 Forge client's renderer, not the game: there is no screen,
 * so filled rectangles are not drawn.
 */
public class Gui {

    public static void drawRect(int left, int top, int right, int bottom, int color){
    }
}
