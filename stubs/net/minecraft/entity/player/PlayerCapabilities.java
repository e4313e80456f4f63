package net.minecraft.entity.player;

/**
 * Plain stand-in for the Minecraft 1.8.9 Forge client, not the game: only the creative flag.
 */
public class PlayerCapabilities {

    public boolean isCreativeMode;
}
