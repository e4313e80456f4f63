package net.minecraft.client.settings;

/**
 * Plain stand-in for the Minecraft 1.8.9 Forge client, not the game: only the language setting.
 */
public class GameSettings {

    public String language = "en_US";
}
