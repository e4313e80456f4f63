/*
 * Flags melee hits on the local player that arrive while the target faces well away from them. It
 * looks only at the first ticks after damage, at 1.2 to 4.25 blocks, and only when the target
 * looks like a melee attacker. A strong case needs both body and head turned far away. A weaker
 * case for longer hits needs smaller angles and has its own cooldown.
 */
package wtf.tatp.meowtils.util.anticheat.checks;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBow;
import net.minecraft.item.ItemFishingRod;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MathHelper;

import wtf.tatp.meowtils.cfg;
import wtf.tatp.meowtils.util.anticheat.AntiCheatCheck;
import wtf.tatp.meowtils.util.anticheat.PlayerData;

public class SilentAimCheck extends AntiCheatCheck {

    public SilentAimCheck() {
        super("SilentAim", 4.0D);
    }

    @Override
    protected void handle(Minecraft mc, EntityPlayer localPlayer, EntityPlayer target, PlayerData data) {
        // hurtTime counts down after a hit, so >= 8 limits the check to the start of the damage
        // animation.
        if (localPlayer.hurtTime < 8 || !data.hasCooldownPassed("silent_aim_damage", 7L)) {
            reward(data, 0.04D);
            return;
        }

        float distance = localPlayer.getDistanceToEntity(target);
        if (distance < 1.2F || distance > 4.25F || !isLikelyMelee(target, data)) {
            reward(data, 0.04D);
            return;
        }

        float yawToLocal = getYawToTarget(target, localPlayer);
        float bodyYawDiff = Math.abs(MathHelper.wrapAngleTo180_float(target.rotationYaw - yawToLocal));
        float headYawDiff = Math.abs(MathHelper.wrapAngleTo180_float(target.rotationYawHead - yawToLocal));

        // The strongest test runs first, so a hit that meets both sets of limits is always
        // reported as silent_aim_hit with the 1.1 weight.
        if (bodyYawDiff > 85.0F && headYawDiff > 70.0F) {
            flag(target, data, 1.1D, "silent_aim_hit",
                    "distance=" + format(distance)
                            + ", bodyYawDiff=" + format(bodyYawDiff)
                            + ", headYawDiff=" + format(headYawDiff));
            return;
        }

        // The far case covers hits beyond 3.2 blocks with body over 65 and head over 55 degrees.
        // Its separate cooldown is tested last and weighs 0.7.
        if (distance > 3.2F && bodyYawDiff > 65.0F && headYawDiff > 55.0F
                && data.hasCooldownPassed("silent_aim_far_angle", 12L)) {
            flag(target, data, 0.7D, "silent_aim_far",
                    "distance=" + format(distance)
                            + ", bodyYawDiff=" + format(bodyYawDiff)
                            + ", headYawDiff=" + format(headYawDiff));
            return;
        }

        reward(data, 0.05D);
    }

    /**
     * Bows and rods rule out melee. Otherwise any one sign is enough: a sword, a swing in
     * progress, or movement above 0.03 per tick. An empty hand is judged only by swing and
     * movement.
     */
    private boolean isLikelyMelee(EntityPlayer target, PlayerData data) {
        ItemStack heldItem = target.getHeldItem();
        if (heldItem != null) {
            Item item = heldItem.getItem();
            if (item instanceof ItemBow || item instanceof ItemFishingRod) {
                return false;
            }
        }

        return data.holdingSword || target.isSwingInProgress || data.horizontalDelta > 0.03D;
    }

    /**
     * Minecraft yaw from the first player to the second: the atan2 angle minus 90, left unwrapped
     * for callers to wrap.
     */
    private float getYawToTarget(EntityPlayer from, EntityPlayer to) {
        double diffX = to.posX - from.posX;
        double diffZ = to.posZ - from.posZ;
        return (float) (Math.atan2(diffZ, diffX) * 180.0D / Math.PI) - 90.0F;
    }

    @Override
    protected boolean isEnabled() {
        return cfg.v.detectSilentAim;
    }
}
