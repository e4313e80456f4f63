/*
 * Flags a grounded player who moves faster than the item-use slowdown allows. Use must have lasted
 * at least 4 ticks, the player must not be hurt, and movement must stay steady.
 */
package wtf.tatp.meowtils.util.anticheat.checks;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;

import wtf.tatp.meowtils.cfg;
import wtf.tatp.meowtils.util.anticheat.AntiCheatCheck;
import wtf.tatp.meowtils.util.anticheat.PlayerData;

public class NoSlowCheck extends AntiCheatCheck {

    public NoSlowCheck() {
        super("NoSlow", 4.5D);
    }

    @Override
    protected void handle(Minecraft mc, EntityPlayer localPlayer, EntityPlayer target, PlayerData data) {
        // Short uses, airborne ticks and damage knockback are excluded, since each can raise speed
        // legitimately.
        if (!data.usingItem || data.useItemTicks < 4 || !data.onGround || data.hurtTicks > 0) {
            reward(data, 0.06D);
            return;
        }

        // Sprinting allows 0.155 blocks per tick and walking 0.135; more than 2 stable ticks are
        // also required before a flag.
        double maxAllowed = data.sprinting ? 0.155D : 0.135D;
        if (!(data.horizontalDelta > maxAllowed) || data.stableMoveTicks <= 2) {
            reward(data, 0.04D);
            return;
        }

        flag(target, data, 0.9D, "noslow_item_speed",
                "speed=" + format(data.horizontalDelta) + ", max=" + format(maxAllowed));
    }

    @Override
    protected boolean isEnabled() {
        return cfg.v.detectNoSlow;
    }
}
