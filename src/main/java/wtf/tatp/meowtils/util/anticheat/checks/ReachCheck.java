/*
 * Flags long-range hits on the local player. A hit counts when it lands between 3.2 and 6 blocks
 * away while the target's body faces within 28 degrees of the local player. The cooldown limits
 * how often a flag can fire.
 */
package wtf.tatp.meowtils.util.anticheat.checks;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.MathHelper;

import wtf.tatp.meowtils.cfg;
import wtf.tatp.meowtils.util.anticheat.AntiCheatCheck;
import wtf.tatp.meowtils.util.anticheat.PlayerData;

public class ReachCheck extends AntiCheatCheck {

    public ReachCheck() {
        super("Reach", 3.5D);
    }

    @Override
    protected void handle(Minecraft mc, EntityPlayer localPlayer, EntityPlayer target, PlayerData data) {
        // hurtTime above zero means the local player was hit recently; distances under 3.2 are
        // normal reach and over 6 are ignored.
        if (localPlayer.hurtTime <= 0 || localPlayer.getDistanceToEntity(target) < 3.2F || localPlayer.getDistanceToEntity(target) > 6.0F) {
            reward(data, 0.05D);
            return;
        }

        float yawToLocal = getYawToTarget(target, localPlayer);
        float yawDiff = Math.abs(MathHelper.wrapAngleTo180_float(target.rotationYaw - yawToLocal));
        // The target must be facing the local player, which ties the damage to this target. The
        // cooldown is tested only after the angle passes.
        if (!(yawDiff < 28.0F) || !data.hasCooldownPassed("reach_hit", 8L)) {
            reward(data, 0.03D);
            return;
        }

        flag(target, data, 1.2D, "reach_long_hit",
                "distance=" + format(localPlayer.getDistanceToEntity(target)) + ", yawDiff=" + format(yawDiff));
    }

    /**
     * Yaw from the first player toward the second, in Minecraft's convention: the atan2 angle
     * minus 90, so +Z is 0 and -X is 90. The result is not wrapped.
     */
    private float getYawToTarget(EntityPlayer from, EntityPlayer to) {
        double diffX = to.posX - from.posX;
        double diffZ = to.posZ - from.posZ;
        return (float) (Math.atan2(diffZ, diffX) * 180.0D / Math.PI) - 90.0F;
    }

    @Override
    protected boolean isEnabled() {
        return cfg.v.detectReach;
    }
}
