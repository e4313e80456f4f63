package net.minecraft.util;

/**
 * Plain stand-in for the Minecraft 1.8.9 Forge client, not the game: one plain chat line.
 */
public class ChatComponentText {

    private final String text;

    public ChatComponentText(String text){
        this.text = text;
    }

    public String getUnformattedText(){
        return text;
    }
}
