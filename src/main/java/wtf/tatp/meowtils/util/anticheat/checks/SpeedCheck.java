/*
 * Flags grounded movement faster than a plain walk or sprint allows. It skips any tick after
 * damage or in the air, and any move slower than 0.16, then needs more than 2 stable ticks before
 * flagging.
 */
package wtf.tatp.meowtils.util.anticheat.checks;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;

import wtf.tatp.meowtils.cfg;
import wtf.tatp.meowtils.util.anticheat.AntiCheatCheck;
import wtf.tatp.meowtils.util.anticheat.PlayerData;

public class SpeedCheck extends AntiCheatCheck {

    public SpeedCheck() {
        super("Speed", 4.5D);
    }

    @Override
    protected void handle(Minecraft mc, EntityPlayer localPlayer, EntityPlayer target, PlayerData data) {
        // Any air time or recent damage exempts the tick, since jumps and knockback raise
        // horizontal speed legitimately.
        if (!data.onGround || data.hurtTicks > 0 || data.airTicks > 0 || data.horizontalDelta < 0.16D) {
            reward(data, 0.05D);
            return;
        }

        // The limit is 0.31 per tick when sprinting and 0.24 otherwise. For example, 0.28 while
        // walking flags, but 0.28 while sprinting is rewarded.
        double maxAllowed = data.sprinting ? 0.31D : 0.24D;
        if (!(data.horizontalDelta > maxAllowed) || data.stableMoveTicks <= 2) {
            reward(data, 0.03D);
            return;
        }

        flag(target, data, 0.8D, "speed_ground",
                "speed=" + format(data.horizontalDelta) + ", max=" + format(maxAllowed));
    }

    @Override
    protected boolean isEnabled() {
        return cfg.v.detectSpeed;
    }
}
