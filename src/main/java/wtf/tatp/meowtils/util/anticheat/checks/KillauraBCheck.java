/*
 * Catches sharp yaw snaps close to the local player. It flags a large horizontal turn with little
 * pitch change while the target is moving, and rewards everything else.
 */
package wtf.tatp.meowtils.util.anticheat.checks;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.MathHelper;

import wtf.tatp.meowtils.cfg;
import wtf.tatp.meowtils.util.anticheat.AntiCheatCheck;
import wtf.tatp.meowtils.util.anticheat.PlayerData;

public class KillauraBCheck extends AntiCheatCheck {

    public KillauraBCheck() {
        super("KillauraB", 4.0D);
    }

    @Override
    protected void handle(Minecraft mc, EntityPlayer localPlayer, EntityPlayer target, PlayerData data) {
        // The yaw change is wrapped so crossing the ±180 seam is not read as a huge turn; the
        // pitch change is used raw.
        float yawDiff = Math.abs(MathHelper.wrapAngleTo180_float(data.yaw - data.lastYaw));
        float pitchDiff = Math.abs(data.pitch - data.lastPitch);

        // Only turns of at least 35 degrees by a moving target within 4.3 blocks are examined
        // further.
        if (localPlayer.getDistanceToEntity(target) > 4.3F || yawDiff < 35.0F || data.horizontalDelta < 0.05D) {
            reward(data, 0.05D);
            return;
        }

        // A flag needs a snap of more than 65 degrees of yaw with under 12 of pitch and no damage.
        // The cooldown is tested last, so it is only consulted once the angle tests have passed.
        // Turns of 35 to 65 degrees fall through to the reward.
        if (pitchDiff < 12.0F && yawDiff > 65.0F && data.hurtTicks == 0 && data.hasCooldownPassed("killaura_snap", 3L)) {
            flag(target, data, 1.0D, "killaura_snap", "yawDiff=" + format(yawDiff) + ", pitchDiff=" + format(pitchDiff));
            return;
        }

        reward(data, 0.04D);
    }

    @Override
    protected boolean isEnabled() {
        return cfg.v.detectKillaura;
    }
}
