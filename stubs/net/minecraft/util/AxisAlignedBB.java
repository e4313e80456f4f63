package net.minecraft.util;

/**
 * Plain stand-in for the Minecraft 1.8.9 Forge client, not the game: an entity's box in the world.
 * The mod only asks whether an entity has one, so it holds no bounds.
 */
public class AxisAlignedBB {
}
