/*
 * Spots bridging that looks automated. It checks a grounded, non-sneaking player looking steeply
 * down, moving at bridging speed and holding the yaw almost still for several stable ticks.
 */
package wtf.tatp.meowtils.util.anticheat.checks;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.MathHelper;

import wtf.tatp.meowtils.cfg;
import wtf.tatp.meowtils.util.anticheat.AntiCheatCheck;
import wtf.tatp.meowtils.util.anticheat.PlayerData;

public class LegitScaffoldCheck extends AntiCheatCheck {

    public LegitScaffoldCheck() {
        super("LegitScaffold", 5.0D);
    }

    @Override
    protected void handle(Minecraft mc, EntityPlayer localPlayer, EntityPlayer target, PlayerData data) {
        // Positive pitch looks down; below 72 degrees, or when sneaking, airborne or moving under
        // 0.12 per tick, the tick counts as normal play.
        if (!data.onGround || data.sneaking || data.horizontalDelta < 0.12D || data.pitch < 72.0F) {
            reward(data, 0.05D);
            return;
        }

        float yawDiff = Math.abs(MathHelper.wrapAngleTo180_float(data.yaw - data.lastYaw));
        boolean lookingDown = data.pitch > 78.0F;
        boolean bridgeLikeSpeed = data.horizontalDelta > 0.19D && data.horizontalDelta < 0.33D;

        // A flag needs all four: pitch above 78, speed strictly between 0.19 and 0.33, a yaw
        // change under 3 degrees, and more than 4 stable movement ticks.
        if (!lookingDown || !bridgeLikeSpeed || !(yawDiff < 3.0F) || data.stableMoveTicks <= 4) {
            reward(data, 0.03D);
            return;
        }

        flag(target, data, 0.7D, "scaffold_bridge_like",
                "speed=" + format(data.horizontalDelta) + ", yawDiff=" + format(yawDiff));
    }

    @Override
    protected boolean isEnabled() {
        return cfg.v.detectLegitScaffold;
    }
}
