package net.minecraft.item;

/**
 * Plain stand-in for the Minecraft 1.8.9 Forge client, not the game: an item kind, told apart by
 * its class.
 */
public class Item {
}
