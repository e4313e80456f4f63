package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;

/**
 * Plain stand-in for the Minecraft 1.8.9 Forge client, not the game: a world without blocks that
 * only lists its players.
 */
public class World {

    public final List<EntityPlayer> playerEntities = new ArrayList<EntityPlayer>();
}
