/*
 * Checks the alarm panel, the F12 records log, profile stepping with the arrow keys and Turkish
 * text by rendering frames and reading the strings drawn. pressKey goes through the harness's
 * scenario lines and uses two ticks per press. The log draws a profile line, a key hint, a profile
 * note and either its records or "No records".
 */
package wtf.tatp.meowtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class OverlayTest extends ModHarness {

    private static final String BALANCED_LINE = "Detection: AGGRESSIVE > STRICT > [BALANCED] > SAFE > LEGIT";

    private static void pressKey(String key){
        // The mod reads the arrows once a tick, so a release is only seen on the tick after it.
        run("down " + key, "tick", "up " + key, "tick");
    }

    @Test
    public void anAlertRaisesTheAlarmPanelOnTheNextFrame(){
        // After nine ticks there is no alert yet, so a frame draws nothing at all.
        speeding(1, 9);
        assertEquals(Collections.emptyList(), frame());
        speeding(10, 10);
        assertEquals(Arrays.asList("PISAN AC ALARM", "Speedy | Speed | VL: 4.7 | Ground movement is faster than expected"), frame());
    }

    @Test
    public void f12TogglesTheAlertLog(){
        pressKey("F12");
        assertEquals(Arrays.asList("PISAN AC RECORDS - F12", BALANCED_LINE, "Left arrow: aggressive | Right arrow: legit",
                "Balanced: recommended default profile.", "No records"), frame());
        pressKey("F12");
        assertEquals(Collections.emptyList(), frame());
    }

    @Test
    public void theLogListsTheTenNewestRecordsFirst(){
        // Eleven players, P0 to P10, stand at z from 1 to 11. All of them speed through the same
        // ten ticks, so each leaves one record.
        String[] speeders = new String[11];
        for(int i = 0; i < speeders.length; i++){
            speeders[i] = "player P" + i + " ground=1 sprint=1 z=" + (i + 1);
        }
        move(0.4, 1, 10, speeders);
        pressKey("F12");

        List<String> rows = new ArrayList<String>();
        for(String text : frame()){
            // Record rows begin with "[hh:mm:ss] ", which is 11 characters; substring(11) removes
            // that time stamp.
            if(text.matches("\\[\\d\\d:\\d\\d:\\d\\d\\] .*")) rows.add(text.substring(11));
        }
        // Eleven records give ten rows, so the oldest, P0, is dropped. P10 was added last within
        // the tick and comes first.
        assertEquals(10, rows.size());
        assertTrue(rows.get(0), rows.get(0).startsWith("P10 | Speed | VL: 4.7 | "));
        assertTrue(rows.get(9), rows.get(9).startsWith("P1 | Speed | VL: 4.7 | "));
    }

    @Test
    public void arrowsStepTheProfileOncePerPressOnlyWhileTheLogIsOpen(){
        // Held while the log is closed: nothing moves, but opening the log counts it as one press.
        run("down LEFT", "tick 3");
        pressKey("F12");
        run("tick 3");
        List<String> texts = frame();
        assertTrue(texts.toString(), texts.contains("Detection: AGGRESSIVE > [STRICT] > BALANCED > SAFE > LEGIT"));
        assertTrue(texts.toString(), texts.contains("Profile: STRICT"));

        run("up LEFT");
        // Two presses step from STRICT through BALANCED to SAFE, one step per press.
        pressKey("RIGHT");
        pressKey("RIGHT");
        texts = frame();
        assertTrue(texts.toString(), texts.contains("Detection: AGGRESSIVE > STRICT > BALANCED > [SAFE] > LEGIT"));
        assertTrue(texts.toString(), texts.contains("Profile: SAFE"));
    }

    @Test
    public void aNewProfileChangesWhenAnAlertComes(){
        pressKey("F12");
        // From the default BALANCED, two presses step through STRICT to AGGRESSIVE.
        pressKey("LEFT");
        pressKey("LEFT");
        // Under AGGRESSIVE, Speed alerts on the seventh tick instead of the tenth.
        speeding(1, 7);
        assertEquals(Collections.singletonList("Speedy/Speed"), alerts());
    }

    @Test
    public void aTurkishGameLanguageGivesTurkishText(){
        // The language is set before the alert, so both the chat line and the log use Turkish
        // text.
        run("lang tr_TR");
        speeding(1, 10);
        pressKey("F12");
        assertEquals(Collections.singletonList("[PISAN AC] Oyuncu: Speedy | Check: Speed | VL: 4.7 | Sebep: Yerde beklenenden hizli hareket"), chat());
        List<String> texts = frame();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("PISAN AC KAYITLARI - F12",
                "Algilama: AGGRESSIVE > STRICT > [BALANCED] > SAFE > LEGIT", "Sol ok: agresif | Sag ok: legit",
                "Dengeli: onerilen varsayilan profil.")));
    }
}
