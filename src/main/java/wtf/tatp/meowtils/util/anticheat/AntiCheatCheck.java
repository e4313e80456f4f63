/*
 * Base class for one named detection. run filters out missing world or player state and disabled
 * checks before calling the subclass's handle. Subclasses call flag to add profile-scaled
 * violation points to the target's PlayerData under this check's name, or reward to decay them.
 * flag sends an optional debug line and, once the scaled threshold is reached and the per-check
 * cooldown allows, a chat alert plus an overlay alert.
 */
package wtf.tatp.meowtils.util.anticheat;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;

import wtf.tatp.meowtils.Meowtils;
import wtf.tatp.meowtils.cfg;

public abstract class AntiCheatCheck {

    private final String name;
    /**
     * Base alert threshold before the profile's multiplier is applied.
     */
    private final double alertVl;

    protected AntiCheatCheck(String name, double alertVl){
        this.name = name;
        this.alertVl = alertVl;
    }

    public final String getName(){
        return name;
    }

    /**
     * Final, so the null guards and the isEnabled gate apply to every check; subclasses only
     * implement handle.
     */
    public final void run(Minecraft mc, EntityPlayer localPlayer, EntityPlayer target, PlayerData data){
        if(mc == null || mc.theWorld == null || localPlayer == null || target == null || data == null) return;
        if(!isEnabled()) return;
        handle(mc, localPlayer, target, data);
    }

    protected abstract void handle(Minecraft mc, EntityPlayer localPlayer, EntityPlayer target, PlayerData data);

    protected abstract boolean isEnabled();

    /**
     * Decays violations stored under the same name that flag adds to.
     */
    protected final void reward(PlayerData data, double amount){
        data.decayViolation(name, amount);
    }

    protected final void flag(EntityPlayer target, PlayerData data, double amount, String reasonKey, String debugDetail){
        // The points are scaled before they are stored: 2.0 under AGGRESSIVE adds 2.7, and under
        // LEGIT it adds 1.5.
        double vl = data.addViolation(name, DetectionProfile.scaleViolation(amount));
        String checkName = Lang.checkName(name);
        String reason = Lang.reason(reasonKey);

        // Debug lines are sent on every flag while debugMessages is on, even below the alert
        // threshold.
        if(cfg.v.debugMessages && debugDetail != null && !debugDetail.isEmpty()){
            Meowtils.addMessage(Lang.debugPrefix() + " " + target.getName() + " | " + checkName + " | " + debugDetail + " | VL: " + format(vl) + " | " + Lang.profileNotice(DetectionProfile.current().getName()));
        }

        // The alert cooldown base is 30 ticks scaled by the profile, for example 44 ticks under
        // LEGIT.
        if(vl >= DetectionProfile.scaleAlertVl(alertVl) && data.canAlert(name, DetectionProfile.scaleCooldown(30L))){
            // The threshold is scaled by the profile, so a base of 10 alerts at 7 VL under
            // AGGRESSIVE and at 13.5 under LEGIT.
            Meowtils.addMessage(Lang.prefix() + " " + (Lang.isTurkish() ? "Oyuncu: " : "Player: ") + target.getName() + " | " + (Lang.isTurkish() ? "Check: " : "Check: ") + checkName + " | VL: " + format(vl) + " | " + (Lang.isTurkish() ? "Sebep: " : "Reason: ") + reason);
            AntiCheatAlertOverlay.pushAlert(target.getName(), checkName, vl, reason);
        }
    }

    /**
     * Locale.ROOT keeps a dot as the decimal separator whatever the system locale.
     */
    protected final String format(double value){
        return String.format(Locale.ROOT, "%.1f", value);
    }
}
