/*
 * Looks for a player who blocks in an impossible way: blocking without a sword is flagged at once,
 * and blocking with a sword is flagged only while sprinting fast and steadily. All other ticks
 * give a small reward.
 */
package wtf.tatp.meowtils.util.anticheat.checks;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;

import wtf.tatp.meowtils.cfg;
import wtf.tatp.meowtils.util.anticheat.AntiCheatCheck;
import wtf.tatp.meowtils.util.anticheat.PlayerData;

public class AutoBlockCheck extends AntiCheatCheck {

    public AutoBlockCheck() {
        super("AutoBlock", 4.0D);
    }

    @Override
    protected void handle(Minecraft mc, EntityPlayer localPlayer, EntityPlayer target, PlayerData data) {
        if (!data.blocking) {
            reward(data, 0.05D);
            return;
        }

        // Blocking without a sword is the strongest case here, so it gets the 2.0 weight and skips
        // the movement tests.
        if (!data.holdingSword) {
            flag(target, data, 2.0D, "autoblock_no_sword", "usingItem=" + data.usingItem + ", holdingSword=" + data.holdingSword);
            return;
        }

        // A flag needs all of these: sprinting, more than 0.16 blocks of horizontal movement per
        // tick, more than 3 ticks of item use, and no recent damage. Knockback could otherwise
        // explain the speed.
        if (!data.sprinting || !(data.horizontalDelta > 0.16D) || data.useItemTicks <= 3 || data.hurtTicks != 0) {
            reward(data, 0.04D);
            return;
        }

        flag(target, data, 0.8D, "autoblock_sprint",
                "speed=" + format(data.horizontalDelta) + ", sprintTicks=" + data.sprintTicks);
    }

    @Override
    protected boolean isEnabled() {
        return cfg.v.detectAutoBlock;
    }
}
