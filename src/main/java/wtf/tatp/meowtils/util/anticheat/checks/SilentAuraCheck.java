/*
 * Detects repeated off-angle or swingless hits on the local player. It keeps a per-player buffer
 * and timestamp so that hits close together raise the flag weight. Ticks outside the first moments
 * after damage, outside 1.1 to 4.35 blocks, or with a ranged item only reward and slowly drain the
 * buffer. Every path calls either rewardAndDecayBuffer or flag, so the buffer is the only state
 * shared across calls besides PlayerData's own fields.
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

public class SilentAuraCheck extends AntiCheatCheck {

    public SilentAuraCheck() {
        super("SilentAura", 5.0D);
    }

    @Override
    protected void handle(Minecraft mc, EntityPlayer localPlayer, EntityPlayer target, PlayerData data) {
        // hurtTime counts down after damage, so this keeps only the first ticks after a hit, and
        // the cooldown stops one hit from being counted twice.
        if (localPlayer.hurtTime < 8 || !data.hasCooldownPassed("silent_aura_damage", 7L)) {
            rewardAndDecayBuffer(data);
            return;
        }

        float distance = localPlayer.getDistanceToEntity(target);
        if (distance < 1.1F || distance > 4.35F || isRangedItem(target)) {
            rewardAndDecayBuffer(data);
            return;
        }

        float yawToLocal = getYawToTarget(target, localPlayer);
        float bodyYawDiff = Math.abs(MathHelper.wrapAngleTo180_float(target.rotationYaw - yawToLocal));
        float headYawDiff = Math.abs(MathHelper.wrapAngleTo180_float(target.rotationYawHead - yawToLocal));
        float yawDelta = Math.abs(MathHelper.wrapAngleTo180_float(data.yaw - data.lastYaw));
        float pitchDelta = Math.abs(data.pitch - data.lastPitch);

        // Off-angle means body yaw more than 55 and head yaw more than 50 degrees away from the
        // local player.
        boolean offAngleHit = bodyYawDiff > 55.0F && headYawDiff > 50.0F;
        // An off-angle hit only counts when the camera also barely moved: under 8 degrees of yaw
        // and 6 of pitch this tick.
        boolean lowRotationHit = offAngleHit && yawDelta < 8.0F && pitchDelta < 6.0F;
        // The second route needs a sword, no swing, a distance beyond 2.6, and a head turned more
        // than 35 degrees away; either route qualifies the hit.
        boolean noSwingHit = !target.isSwingInProgress && data.holdingSword && distance > 2.6F && headYawDiff > 35.0F;

        if (!lowRotationHit && !noSwingHit) {
            rewardAndDecayBuffer(data);
            return;
        }

        // If the previous qualifying hit was within 18 ticks, the buffer grows; otherwise it drops
        // by one with a floor of 1. For example, hits 10 ticks apart starting from a stale buffer
        // of 0 give 1 and then 2. The timestamp is written after the comparison so the gap is
        // measured from the earlier hit.
        long currentTick = data.getLastSeenTick();
        if (currentTick - data.lastSilentAuraHitTick <= 18L) {
            data.silentAuraBuffer++;
        } else {
            data.silentAuraBuffer = Math.max(1, data.silentAuraBuffer - 1);
        }
        data.lastSilentAuraHitTick = currentTick;

        // Two or more buffered hits give the repeat flag at 1.0. A lone hit gets the first-hit
        // flag at 0.45.
        if (data.silentAuraBuffer >= 2) {
            flag(target, data, 1.0D, "silent_aura_repeat",
                    "buffer=" + data.silentAuraBuffer
                            + ", distance=" + format(distance)
                            + ", bodyYawDiff=" + format(bodyYawDiff)
                            + ", headYawDiff=" + format(headYawDiff)
                            + ", yawDelta=" + format(yawDelta));
            return;
        }

        flag(target, data, 0.45D, "silent_aura_first",
                "buffer=" + data.silentAuraBuffer
                        + ", distance=" + format(distance)
                        + ", bodyYawDiff=" + format(bodyYawDiff)
                        + ", headYawDiff=" + format(headYawDiff));
    }

    /**
     * Each idle or unqualified tick rewards 0.05, and removes one buffer point only once more than
     * 30 ticks have passed since the last qualifying hit.
     */
    private void rewardAndDecayBuffer(PlayerData data) {
        reward(data, 0.05D);

        if (data.silentAuraBuffer > 0 && data.getLastSeenTick() - data.lastSilentAuraHitTick > 30L) {
            data.silentAuraBuffer--;
        }
    }

    private boolean isRangedItem(EntityPlayer target) {
        ItemStack heldItem = target.getHeldItem();
        if (heldItem == null) return false;
        Item item = heldItem.getItem();
        return item instanceof ItemBow || item instanceof ItemFishingRod;
    }

    /**
     * Minecraft yaw from the first player toward the second: the atan2 angle minus 90, not
     * wrapped.
     */
    private float getYawToTarget(EntityPlayer from, EntityPlayer to) {
        double diffX = to.posX - from.posX;
        double diffZ = to.posZ - from.posZ;
        return (float) (Math.atan2(diffZ, diffX) * 180.0D / Math.PI) - 90.0F;
    }

    @Override
    protected boolean isEnabled() {
        return cfg.v.detectSilentAura;
    }
}
