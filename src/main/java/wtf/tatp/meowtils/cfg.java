/*
 * Mutable global settings held in one shared static instance: per-check enable flags, the
 * debug-message switch read by AntiCheatCheck.flag, and the profile index that DetectionProfile
 * reads, clamps and steps.
 */
package wtf.tatp.meowtils;

public class cfg {

    public static final Values v = new Values();

    public static class Values {
        public boolean detectAutoBlock = true;
        public boolean detectNoSlow = true;
        public boolean detectLegitScaffold = true;
        public boolean detectKillaura = true;
        public boolean detectReach = true;
        public boolean detectSpeed = true;
        public boolean detectSilentAim = true;
        public boolean detectSilentAura = true;
        public boolean detectAdvancedCombat = true;
        public boolean debugMessages = false;
        /**
         * Index into DetectionProfile's table; 2 selects BALANCED, where every multiplier is 1 and
         * no bonus applies.
         */
        public int detectionProfile = 2;
    }
}
