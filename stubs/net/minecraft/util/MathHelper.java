package net.minecraft.util;

/**
 * Plain stand-in for the Minecraft 1.8.9 Forge client, not the game: the angle helper the mod uses.
 */
public class MathHelper {

    /**
     * Wraps an angle in degrees into [-180, 180).
     */
    public static float wrapAngleTo180_float(float value){
        value %= 360.0F;
        if(value >= 180.0F) value -= 360.0F;
        if(value < -180.0F) value += 360.0F;
        return value;
    }
}
