package net.minecraft.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.item.ItemStack;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.ChatComponentText;

/**
 * Plain stand-in for the Minecraft 1.8.9 Forge client, not the game: a player that keeps the values
 * the host gives it and runs no physics. The world has no blocks, so behindWall stands for a wall
 * between this player and others.
 */
public class EntityPlayer {

    private final String name;
    private final UUID uuid;

    public double posX;
    public double posY;
    public double posZ;
    public float rotationYaw;
    public float rotationPitch;
    public float rotationYawHead;
    public float renderYawOffset;
    public boolean onGround;
    public int hurtTime;
    public boolean isSwingInProgress;
    public boolean isDead;
    public final PlayerCapabilities capabilities = new PlayerCapabilities();

    public boolean sprinting;
    public boolean sneaking;
    public boolean usingItem;
    public boolean spectator;
    public boolean behindWall;
    public ItemStack heldItem;
    /**
     * Chat lines shown to this player, oldest first.
     */
    public final List<String> chat = new ArrayList<String>();

    public EntityPlayer(String name){
        this.name = name;
        // The same name always gives the same id, so a player who leaves and comes back is known again.
        this.uuid = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
    }

    public String getName(){
        return name;
    }

    public UUID getUniqueID(){
        return uuid;
    }

    public boolean isSprinting(){
        return sprinting;
    }

    public boolean isSneaking(){
        return sneaking;
    }

    public boolean isUsingItem(){
        return usingItem;
    }

    public ItemStack getHeldItem(){
        return heldItem;
    }

    public boolean isEntityAlive(){
        return !isDead;
    }

    public boolean isSpectator(){
        return spectator;
    }

    public double getDistanceSqToEntity(EntityPlayer entity){
        double dx = posX - entity.posX;
        double dy = posY - entity.posY;
        double dz = posZ - entity.posZ;
        return dx * dx + dy * dy + dz * dz;
    }

    public float getDistanceToEntity(EntityPlayer entity){
        return (float) Math.sqrt(getDistanceSqToEntity(entity));
    }

    public AxisAlignedBB getEntityBoundingBox(){
        // This box ignores the position, unlike the game's, which surrounds the player.
        return new AxisAlignedBB();
    }

    public boolean canEntityBeSeen(EntityPlayer entity){
        // Unlike the game, no ray is traced; only the two flags decide.
        return !behindWall && !entity.behindWall;
    }

    public void addChatMessage(ChatComponentText component){
        chat.add(component.getUnformattedText());
    }
}
