/*
 * Plays scripted scenarios through the harness and checks the anticheat alerts that reach the
 * local player's chat. Each private helper drives one check's pattern for a named player. Most
 * tests run a helper and then look for that check's alert line. Other tests cover who gets
 * checked, forgetting a player who stays away, switching checks off and debug output. The harness
 * resets the config and the overlay and starts a new client before each test, so tests that call
 * stopClient and startClient themselves get that clean state again part way through.
 */
package wtf.tatp.meowtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.regex.Pattern;

import org.junit.Test;

public class ChecksTest extends ModHarness {

    /**
     * Passes if any chat line matches the whole pattern, for example "[PISAN AC] Player: Speedy |
     * Check: Speed | VL: 4.7 | Reason: Ground movement is faster than expected". Otherwise it
     * fails and prints all the chat seen.
     */
    private static void assertAlert(String player, String check, String reason){
        // Pattern.quote keeps the brackets and pipes literal. The VL value is the only open part,
        // and it must be digits, a dot and exactly one more digit.
        Pattern line = Pattern.compile(Pattern.quote("[PISAN AC] Player: " + player + " | Check: " + check + " | VL: ")
                + "\\d+\\.\\d" + Pattern.quote(" | Reason: " + reason));
        for(String message : chat()){
            if(line.matcher(message).matches()) return;
        }
        throw new AssertionError("no " + check + " alert for " + player + " in " + chat());
    }

    private void autoBlock(){
        // Over ticks 1 to 10, move sets x to 0.2 times the tick, so Blocker goes from 0.2 to 2.0
        // while sprinting and using a sword.
        move(0.2, 1, 10, "player Blocker sprint=1 use=1 item=sword z=2");
    }

    private void noSlow(){
        move(0.2, 1, 10, "player Eater ground=1 use=1 item=stick z=2");
    }

    private void legitScaffold(){
        move(0.25, 1, 14, "player Bridger ground=1 sprint=1 pitch=80 z=2");
    }

    private void killauraB(){
        for(int tick = 1; tick <= 14; tick++){
            // x moves 0.1 each tick while yaw swaps between 0 and 90, so every tick brings a
            // 90-degree snap, fourteen times in all.
            run("player Snapper ground=1 z=2 x=" + 0.1 * tick + " yaw=" + (tick % 2 == 0 ? 90 : 0), "tick");
        }
    }

    private void reach(){
        // The local player stays hurt for all 25 ticks while Reacher, 5 blocks away along z, faces
        // it with a sword.
        run("local hurt=5", "player Reacher z=5 yaw=180 item=sword", "tick 25");
    }

    private void silentAim(){
        // Aimer keeps the default yaw of 0, which faces away when yaw 180 faces the local player,
        // as in silentAura.
        run("local hurt=9", "player Aimer z=3 item=sword", "tick 36");
    }

    private void silentAura(){
        // Faces the local player but hits with the head turned 40 degrees away and no swing.
        run("local hurt=9", "player Aura z=3 yaw=180 head=220 body=180 item=sword", "tick 64");
    }

    private void advancedCombat(){
        // Closer than SilentAim and SilentAura look, facing away.
        run("local hurt=9", "player Combat z=1.05 item=sword", "tick 49");
    }

    @Test
    public void onlyNearbyLivingSurvivalPlayersOtherThanTheLocalOneAreChecked(){
        // The local player and all five others move 0.4 a tick, as in speeding. Far is 15.1 blocks
        // away along z; Dead, Creative and Ghost are within range but excluded by their state.
        move(0.4, 1, 10, "local ground=1 sprint=1",
                "player Near ground=1 sprint=1 z=2",
                "player Far ground=1 sprint=1 z=15.1",
                "player Dead ground=1 sprint=1 z=3 dead=1",
                "player Creative ground=1 sprint=1 z=4 creative=1",
                "player Ghost ground=1 sprint=1 z=5 spectator=1");
        // A single-element list also shows that the local player, sprinting just as fast, raises
        // no alert.
        assertEquals(Collections.singletonList("Near/Speed"), alerts());
    }

    @Test
    public void aPlayerUnseenForMoreThan120TicksStartsAfresh() throws Exception {
        // Nine ticks leave Speedy at 3.9 VL, one flag short of the alert.
        speeding(1, 9);
        // Speedy is gone for exactly 120 ticks, and one more flag on tick 10 still completes the
        // alert, so its violations were kept.
        run("remove Speedy", "tick 120");
        speeding(10, 10);
        assertEquals(Collections.singletonList("Speedy/Speed"), alerts());

        // A restart is needed here because @Before runs only once per test; it gives a clean chat
        // and clean state for the second half.
        stopClient();
        startClient();
        speeding(1, 9);
        // After 121 ticks away the state is dropped, so flags on ticks 10 to 14 count from zero,
        // and five flags stay short of the ten needed.
        run("remove Speedy", "tick 121");
        speeding(10, 14);
        assertEquals(Collections.emptyList(), alerts());
    }

    @Test
    public void autoBlockAlertsOnSprintingWhileBlocking(){
        autoBlock();
        assertAlert("Blocker", "AutoBlock", "Sprinting without the usual block slowdown");
    }

    @Test
    public void noSlowAlertsOnFullSpeedWhileUsingAnItem(){
        noSlow();
        assertAlert("Eater", "NoSlow", "Movement is faster than expected while using an item");
    }

    @Test
    public void legitScaffoldAlertsOnSteadyBridgingLookingDown(){
        legitScaffold();
        assertAlert("Bridger", "LegitScaffold", "Stable bridge-like speed while looking down");
    }

    @Test
    public void killauraBAlertsOnRepeatedYawSnaps(){
        killauraB();
        assertAlert("Snapper", "KillauraB", "Sudden and repeated aim snap");
    }

    @Test
    public void reachAlertsOnHitsFromBeyondReach(){
        reach();
        assertAlert("Reacher", "Reach", "Long-range hit during close combat");
    }

    @Test
    public void speedAlertsOnFastGroundMovement(){
        speeding(1, 10);
        assertAlert("Speedy", "Speed", "Ground movement is faster than expected");
    }

    @Test
    public void silentAimAlertsOnHitsWhileFacingAway(){
        silentAim();
        assertAlert("Aimer", "SilentAim", "Hit landed without looking at the target");
    }

    @Test
    public void silentAuraAlertsOnRepeatedNoSwingHits(){
        silentAura();
        assertAlert("Aura", "SilentAura", "Repeated silent aura hit pattern");
    }

    @Test
    public void advancedCombatAlertsOnRepeatedMultiSignalHits(){
        advancedCombat();
        assertAlert("Combat", "Advanced Combat", "Suspicious multi-signal combat pattern");
    }

    /**
     * Starts from defaults again, then sets the named public boolean of cfg.Values to false by
     * reflection. A misspelt option throws NoSuchFieldException and fails the test. Only alerts
     * ending in "/" plus that check count, so other checks may still alert.
     */
    private void assertSilencedBy(String option, String check, Runnable pattern) throws Exception {
        stopClient();
        startClient();
        cfg.Values.class.getField(option).setBoolean(cfg.v, false);
        pattern.run();
        assertTrue(option + " off", alerts().stream().noneMatch(alert -> alert.endsWith("/" + check)));
    }

    @Test
    public void aCheckSwitchedOffNeverAlerts() throws Exception {
        // Each call restarts the client, so each option is tested alone with all the others at
        // their defaults.
        assertSilencedBy("detectAutoBlock", "AutoBlock", this::autoBlock);
        assertSilencedBy("detectNoSlow", "NoSlow", this::noSlow);
        assertSilencedBy("detectLegitScaffold", "LegitScaffold", this::legitScaffold);
        assertSilencedBy("detectKillaura", "KillauraB", this::killauraB);
        assertSilencedBy("detectReach", "Reach", this::reach);
        assertSilencedBy("detectSpeed", "Speed", () -> speeding(1, 10));
        assertSilencedBy("detectSilentAim", "SilentAim", this::silentAim);
        assertSilencedBy("detectSilentAura", "SilentAura", this::silentAura);
        assertSilencedBy("detectAdvancedCombat", "Advanced Combat", this::advancedCombat);
    }

    @Test
    public void debugMessagesAddTheDetailOfEachFlag(){
        // The assert compares the whole chat, so it fixes the debug line's format and also shows
        // that no alert has come after five ticks.
        cfg.v.debugMessages = true;
        speeding(1, 5);
        assertEquals(Arrays.asList("[PISAN AC Debug] Speedy | Speed | speed=0.4, max=0.3 | VL: 0.8 | Profile: BALANCED"), chat());
    }
}
