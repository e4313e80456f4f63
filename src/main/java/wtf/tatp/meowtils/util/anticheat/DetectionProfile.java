/*
 * Five ordered detection profiles that scale check sensitivity, from AGGRESSIVE at index 0 to
 * LEGIT at index 4, selected through the shared cfg index. current clamps that index into range
 * and writes the clamped value back. The scale helpers apply the selected profile's multipliers or
 * offsets to base values that checks and AntiCheatCheck.flag pass in. moreAggressive and moreLegit
 * step the index for the arrow-key controls.
 */
package wtf.tatp.meowtils.util.anticheat;

import wtf.tatp.meowtils.cfg;

public final class DetectionProfile {

    /**
     * The columns are: name, alert threshold multiplier, violation multiplier, cooldown
     * multiplier, angle multiplier, distance bonus, and buffer adjustment.
     */
    private static final Profile[] PROFILES = new Profile[]{
            new Profile("AGGRESSIVE", 0.70, 1.35, 0.75, 0.78, 0.35, -1),
            new Profile("STRICT", 0.85, 1.15, 0.90, 0.90, 0.20, 0),
            new Profile("BALANCED", 1.00, 1.00, 1.00, 1.00, 0.00, 0),
            new Profile("SAFE", 1.15, 0.88, 1.20, 1.15, -0.10, 1),
            new Profile("LEGIT", 1.35, 0.75, 1.45, 1.30, -0.25, 2)
    };

    private DetectionProfile(){
    }

    /**
     * Clamps and stores the index, so a value like 7 becomes 4 (LEGIT) from then on.
     */
    public static Profile current(){
        int index = cfg.v.detectionProfile;
        if(index < 0) index = 0;
        if(index >= PROFILES.length) index = PROFILES.length - 1;
        cfg.v.detectionProfile = index;
        return PROFILES[index];
    }

    public static void moreAggressive(){
        cfg.v.detectionProfile = Math.max(0, cfg.v.detectionProfile - 1);
    }

    public static void moreLegit(){
        cfg.v.detectionProfile = Math.min(PROFILES.length - 1, cfg.v.detectionProfile + 1);
    }

    public static double scaleViolation(double amount){
        return amount * current().violationMultiplier;
    }

    public static double scaleAlertVl(double alertVl){
        return alertVl * current().alertMultiplier;
    }

    /**
     * Rounded, with a minimum of 1 tick; for example, STRICT turns 30 into 27.
     */
    public static long scaleCooldown(long ticks){
        return Math.max(1L, Math.round(ticks * current().cooldownMultiplier));
    }

    public static float angle(float balancedValue){
        return (float) (balancedValue * current().angleMultiplier);
    }

    /**
     * Adds the profile's bonus and keeps at least 1.0; for example, 3.0 becomes 3.35 under
     * AGGRESSIVE and 2.75 under LEGIT.
     */
    public static double maxDistance(double balancedValue){
        return Math.max(1.0, balancedValue + current().distanceBonus);
    }

    /**
     * Offsets the required count with a minimum of 1; for example, 3 becomes 5 under LEGIT, and 1
     * stays 1 under AGGRESSIVE.
     */
    public static int bufferRequired(int balancedValue){
        return Math.max(1, balancedValue + current().bufferAdjustment);
    }

    /**
     * True for AGGRESSIVE and STRICT, indices 0 and 1.
     */
    public static boolean isAggressiveWarningProfile(){
        return cfg.v.detectionProfile <= 1;
    }

    /**
     * Builds a line like "AGGRESSIVE > STRICT > [BALANCED] > SAFE > LEGIT"; an index outside 0–4
     * leaves no name bracketed.
     */
    public static String profileNamesLine(){
        StringBuilder builder = new StringBuilder();
        for(int i = 0; i < PROFILES.length; i++){
            if(i > 0) builder.append(" > ");
            if(i == cfg.v.detectionProfile){
                builder.append("[").append(PROFILES[i].name).append("]");
            } else {
                builder.append(PROFILES[i].name);
            }
        }
        return builder.toString();
    }

    public static final class Profile {

        private final String name;
        private final double alertMultiplier;
        private final double violationMultiplier;
        private final double cooldownMultiplier;
        private final double angleMultiplier;
        private final double distanceBonus;
        private final int bufferAdjustment;

        private Profile(String name, double alertMultiplier, double violationMultiplier, double cooldownMultiplier, double angleMultiplier, double distanceBonus, int bufferAdjustment){
            this.name = name;
            this.alertMultiplier = alertMultiplier;
            this.violationMultiplier = violationMultiplier;
            this.cooldownMultiplier = cooldownMultiplier;
            this.angleMultiplier = angleMultiplier;
            this.distanceBonus = distanceBonus;
            this.bufferAdjustment = bufferAdjustment;
        }

        public String getName(){
            return name;
        }

        public String getDescription(){
            return Lang.profileDescription(name);
        }
    }
}
