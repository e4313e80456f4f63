/*
 * Tests DetectionProfile scaling, clamping and stepping directly, plus alert thresholds and
 * cooldowns, PlayerData violation decay and the stacking of combat buffers. The last is read from
 * debug chat lines. Profiles are chosen by writing cfg.v.detectionProfile, and the harness resets
 * that value before each test.
 */
package wtf.tatp.meowtils.util.anticheat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.entity.player.EntityPlayer;

import org.junit.Test;

import wtf.tatp.meowtils.ModHarness;
import wtf.tatp.meowtils.cfg;

public class RulesTest extends ModHarness {

    @Test
    public void theProfileScalesEveryLimitWithinItsFloors(){
        // Index 4 is LEGIT. Violations scale by 0.75 (0.8 to 0.6), alert VL by 1.35 (4.5 to
        // 6.075), angles by 1.3 (45 to 58.5), and the cooldown goes from 30 to 44.
        cfg.v.detectionProfile = 4;
        assertEquals(0.6, DetectionProfile.scaleViolation(0.8), 1e-9);
        assertEquals(6.075, DetectionProfile.scaleAlertVl(4.5), 1e-9);
        assertEquals(44L, DetectionProfile.scaleCooldown(30L));
        assertEquals(58.5F, DetectionProfile.angle(45.0F), 1e-4F);
        assertEquals(3.95, DetectionProfile.maxDistance(4.2), 1e-9);
        // Scaling 1.1 stops at a floor of 1.0 instead of going lower.
        assertEquals(1.0, DetectionProfile.maxDistance(1.1), 1e-9);
        assertEquals(6, DetectionProfile.bufferRequired(4));

        // Under AGGRESSIVE, a buffer of 1 stays 1 and a cooldown of 0 is raised to 1, so neither
        // can reach zero.
        cfg.v.detectionProfile = 0;
        assertEquals(1, DetectionProfile.bufferRequired(1));
        assertEquals(1L, DetectionProfile.scaleCooldown(0L));
    }

    @Test
    public void theProfileIndexIsClampedAndStepsStopAtTheEnds(){
        // An index of 9 reads as LEGIT, and stepping writes back 4, so the out-of-range value is
        // replaced.
        cfg.v.detectionProfile = 9;
        assertEquals("LEGIT", DetectionProfile.current().getName());
        DetectionProfile.moreLegit();
        assertEquals(4, cfg.v.detectionProfile);

        cfg.v.detectionProfile = -3;
        assertEquals("AGGRESSIVE", DetectionProfile.current().getName());
        DetectionProfile.moreAggressive();
        assertEquals(0, cfg.v.detectionProfile);

        // From 0, one step reaches STRICT, which still counts as a warning profile; the next step,
        // to BALANCED, does not.
        DetectionProfile.moreLegit();
        assertTrue(DetectionProfile.isAggressiveWarningProfile());
        DetectionProfile.moreLegit();
        assertFalse(DetectionProfile.isAggressiveWarningProfile());
    }

    @Test
    public void aCheckAlertsAtItsThresholdThenWaitsOutTheCooldown(){
        // The alert comes on tick 10, ticks 11 to 39 add none, and tick 40 alerts again, 30 ticks
        // later under BALANCED.
        speeding(1, 9);
        assertEquals(0, alerts().size());
        speeding(10, 39);
        assertEquals(1, alerts().size());
        speeding(40, 40);
        assertEquals(2, alerts().size());
    }

    @Test
    public void violationsDecayEachUpdateAfterTheFirstAndRewardsStopAtZero(){
        EntityPlayer player = new EntityPlayer("Target");
        PlayerData data = new PlayerData(player.getUniqueID());
        // The first update leaves 1.0, and the second multiplies it by 0.975.
        data.addViolation("Speed", 1.0);
        data.update(player, 1);
        assertEquals(1.0, data.getViolation("Speed"), 1e-9);
        data.update(player, 2);
        assertEquals(0.975, data.getViolation("Speed"), 1e-9);

        // decayViolation subtracts: 0.975 minus 0.5 gives 0.475, and subtracting 2.0 stops at 0.0.
        // A later add of 0.1 then starts from zero.
        data.decayViolation("Speed", 0.5);
        assertEquals(0.475, data.getViolation("Speed"), 1e-9);
        data.decayViolation("Speed", 2.0);
        assertEquals(0.0, data.getViolation("Speed"), 0.0);
        data.addViolation("Speed", 0.1);
        assertEquals(0.1, data.getViolation("Speed"), 1e-9);
    }

    private static List<Integer> buffers(String check){
        // Collects, in chat order, the number after "buffer=" in each debug line for the check.
        Pattern buffer = Pattern.compile(".*\\| " + check + " \\|.*buffer=(\\d+),.*");
        List<Integer> buffers = new ArrayList<Integer>();
        for(String line : chat()){
            Matcher matcher = buffer.matcher(line);
            if(matcher.matches()) buffers.add(Integer.valueOf(matcher.group(1)));
        }
        return buffers;
    }

    @Test
    public void combatBuffersStackInTheirWindowStepDownAfterAGapAndEmptyWhenQuiet(){
        cfg.v.debugMessages = true;
        // Target stands 3 blocks away along z with a sword and the default angles.
        run("player Target z=3 item=sword");
        String hit = "local hurt=9";
        String healed = "local hurt=0";
        // Hits on ticks 1, 8 and 15 stack; 34 comes after a 19-tick gap; 67 after a quiet spell.
        run(hit, "tick", healed, "tick 6", hit, "tick", healed, "tick 6", hit, "tick", healed, "tick 18",
                hit, "tick", healed, "tick 32", hit, "tick");
        // Both checks read the same hits and give the same sequence 1, 2, 3, 2, 1.
        assertEquals(Arrays.asList(1, 2, 3, 2, 1), buffers("SilentAura"));
        assertEquals(Arrays.asList(1, 2, 3, 2, 1), buffers("Advanced Combat"));
    }
}
