package net.minecraft.client;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

/**
 * Plain stand-in for the Minecraft 1.8.9 Forge client, not the game: the one client, holding the
 * world, the local player, the settings and the font that the host sets up.
 */
public class Minecraft {

    private static final Minecraft INSTANCE = new Minecraft();

    public EntityPlayer thePlayer;
    public World theWorld;
    public final GameSettings gameSettings = new GameSettings();
    public final FontRenderer fontRendererObj = new FontRenderer();

    public static Minecraft getMinecraft(){
        return INSTANCE;
    }
}
