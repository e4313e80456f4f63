package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

/**
 * Plain stand-in for the Minecraft 1.8.9 Forge client, not the game: a 854x480 window at GUI
 * scale 2.
 */
public class ScaledResolution {

    private static final int WINDOW_WIDTH = 854;
    private static final int WINDOW_HEIGHT = 480;
    private static final int SCALE = 2;

    public ScaledResolution(Minecraft mc){
    }

    public int getScaledWidth(){
        return WINDOW_WIDTH / SCALE;
    }

    public int getScaledHeight(){
        return WINDOW_HEIGHT / SCALE;
    }
}
