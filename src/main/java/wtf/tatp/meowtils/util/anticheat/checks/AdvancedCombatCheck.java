/*
 * Scores how suspicious a target's hit on the local player looks, combining several weak signs
 * into a single flag. It runs only in the first ticks after the local player takes damage, and
 * only when the target is within melee range and holds no bow or rod. It compares the target's
 * body, head and render yaw against the direction to the local player, and adds tests for reach,
 * rotation, missing swing and line of sight. Qualifying hits feed a per-player buffer, so that
 * repeats close together are flagged harder than a single hit.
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
import wtf.tatp.meowtils.util.anticheat.DetectionProfile;
import wtf.tatp.meowtils.util.anticheat.PlayerData;

public class AdvancedCombatCheck extends AntiCheatCheck {

    public AdvancedCombatCheck() {
        super("AdvancedCombat", 6.0D);
    }

    @Override
    protected void handle(Minecraft mc, EntityPlayer localPlayer, EntityPlayer target, PlayerData data) {
        // hurtTime counts down after damage, so the < 8 test keeps only the first ticks after the
        // local player was hit; the named cooldown keeps one damage event from being scored on
        // several ticks.
        if (localPlayer.hurtTime < 8 || !data.hasCooldownPassed("advanced_combat_damage", DetectionProfile.scaleCooldown(6L))) {
            rewardAndDecayBuffer(data);
            return;
        }

        double maxDistance = DetectionProfile.maxDistance(4.2D);
        float distance = localPlayer.getDistanceToEntity(target);

        // Closer than one block the yaw angles are unstable, and ranged items can hit from any
        // facing, so both cases are skipped.
        if (distance < 1.0F || distance > maxDistance || isRangedItem(target)) {
            rewardAndDecayBuffer(data);
            return;
        }

        boolean canSeeLocal = target.canEntityBeSeen(localPlayer);
        // Yaw the target would need to face the local player; each diff below is wrapped to [-180,
        // 180] before abs, so 350 against 10 counts as 20 degrees, not 340.
        float yawToLocal = getYawToTarget(target, localPlayer);
        float bodyYawDiff = Math.abs(MathHelper.wrapAngleTo180_float(target.rotationYaw - yawToLocal));
        float headYawDiff = Math.abs(MathHelper.wrapAngleTo180_float(target.rotationYawHead - yawToLocal));
        float renderYawDiff = Math.abs(MathHelper.wrapAngleTo180_float(target.renderYawOffset - yawToLocal));
        float yawDelta = Math.abs(MathHelper.wrapAngleTo180_float(data.yaw - data.lastYaw));
        float headBodyDiff = Math.abs(MathHelper.wrapAngleTo180_float(target.rotationYawHead - target.rotationYaw));
        // Counts only when the target holds a sword, is beyond close range and shows no swing
        // animation at the moment of the hit.
        boolean noSwing = !target.isSwingInProgress && data.holdingSword && distance > DetectionProfile.maxDistance(2.55D);

        // Each of the eight tests below adds one point, so the score runs from 0 to 8; thresholds
        // pass through DetectionProfile, which can rescale them.
        int score = 0;

        if (bodyYawDiff > DetectionProfile.angle(55.0F)) score++;
        if (headYawDiff > DetectionProfile.angle(45.0F)) score++;
        if (renderYawDiff > DetectionProfile.angle(60.0F)) score++;
        if (distance > DetectionProfile.maxDistance(3.25D)) score++;
        // A near-still camera combined with a head turned away from the local player suggests a
        // hit landed without visible aiming.
        if (yawDelta < DetectionProfile.angle(6.0F) && headYawDiff > DetectionProfile.angle(35.0F)) score++;
        if (headBodyDiff > DetectionProfile.angle(80.0F)) score++;
        if (noSwing) score++;
        if (!canSeeLocal && distance > 2.0F) score++;

        int requiredScore = DetectionProfile.bufferRequired(4);
        if (score < requiredScore) {
            rewardAndDecayBuffer(data);
            return;
        }

        // If the last high-score hit was within the scaled 18-tick window, the buffer grows;
        // otherwise it drops by one but never below 1. For example, 0 becomes 1 and 3 becomes 2.
        // The tick must be stored only after this comparison, or the gap would always read zero.
        long currentTick = data.getLastSeenTick();
        if (currentTick - data.lastAdvancedCombatTick <= DetectionProfile.scaleCooldown(18L)) {
            data.advancedCombatBuffer++;
        } else {
            data.advancedCombatBuffer = Math.max(1, data.advancedCombatBuffer - 1);
        }
        data.lastAdvancedCombatTick = currentTick;

        int requiredBuffer = DetectionProfile.bufferRequired(2);
        // Once the buffer reaches the scaled requirement, the heavier 1.25 weight and the repeat
        // reason are used instead of 0.55 and the first-hit reason.
        double amount = data.advancedCombatBuffer >= requiredBuffer ? 1.25D : 0.55D;
        String reasonKey = data.advancedCombatBuffer >= requiredBuffer ? "advanced_combat_repeat" : "advanced_combat_first";

        flag(
                target,
                data,
                amount,
                reasonKey,
                "score=" + score
                        + ", buffer=" + data.advancedCombatBuffer
                        + ", requiredScore=" + requiredScore
                        + ", distance=" + format(distance)
                        + ", bodyYawDiff=" + format(bodyYawDiff)
                        + ", headYawDiff=" + format(headYawDiff)
                        + ", yawDelta=" + format(yawDelta)
                        + ", noSwing=" + noSwing
                        + ", canSee=" + canSeeLocal
        );
    }

    /**
     * Every clean tick gives a small reward, but the buffer only loses one point per call after
     * the scaled 28 ticks have passed with no high-score hit, so short gaps keep the streak alive.
     */
    private void rewardAndDecayBuffer(PlayerData data) {
        reward(data, 0.06D);

        if (data.advancedCombatBuffer > 0
                && data.getLastSeenTick() - data.lastAdvancedCombatTick > DetectionProfile.scaleCooldown(28L)) {
            data.advancedCombatBuffer--;
        }
    }

    private boolean isRangedItem(EntityPlayer target) {
        ItemStack heldItem = target.getHeldItem();
        if (heldItem == null) {
            return false;
        }

        Item item = heldItem.getItem();
        return item instanceof ItemBow || item instanceof ItemFishingRod;
    }

    /**
     * Converts the horizontal offset into a Minecraft yaw by subtracting 90 from the atan2 angle.
     * For example, a target straight along +Z gives atan2(1, 0) = 90, minus 90 = 0. The result is
     * not wrapped, so callers wrap the difference.
     */
    private float getYawToTarget(EntityPlayer from, EntityPlayer to) {
        double diffX = to.posX - from.posX;
        double diffZ = to.posZ - from.posZ;
        return (float) (Math.atan2(diffZ, diffX) * 180.0D / Math.PI) - 90.0F;
    }

    @Override
    protected boolean isEnabled() {
        return cfg.v.detectAdvancedCombat;
    }
}
