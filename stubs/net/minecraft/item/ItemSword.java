package net.minecraft.item;

/**
 * Plain stand-in for the Minecraft 1.8.9 Forge client, not the game.
 */
public class ItemSword extends Item {
}
