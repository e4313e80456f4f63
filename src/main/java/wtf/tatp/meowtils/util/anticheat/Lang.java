/*
 * Supplies the anticheat's on-screen text in Turkish or English. The language is picked again on
 * every call from the game's language setting, so changing it in the options affects the next
 * string requested. Fixed labels use a single ternary. Profile descriptions, check names and
 * reasons match known keys through chains of equals calls. When no key matches, they return the
 * key itself, so an unknown key shows up raw instead of failing, and a null key gives an empty
 * string.
 */
package wtf.tatp.meowtils.util.anticheat;

import java.util.Locale;

import net.minecraft.client.Minecraft;

public final class Lang {
    /**
     * The private constructor blocks instantiation, because the class only holds static helpers.
     */
    private Lang() {}

    /**
     * Any language code starting with "tr" after lowercasing counts, for example tr_tr or TR_TR.
     * If the client, its settings or the language value is not yet available, English is used.
     */
    public static boolean isTurkish() {
        Minecraft mc = Minecraft.getMinecraft();
        if (mc != null && mc.gameSettings != null && mc.gameSettings.language != null) {
            String language = mc.gameSettings.language.toLowerCase(Locale.ROOT);
            return language.startsWith("tr");
        }
        return false;
    }

    public static String prefix() {
        // The same prefix is returned in both languages, unlike the debug prefix.
        return "[PISAN AC]";
    }

    public static String debugPrefix() {
        return isTurkish() ? "[PISAN AC Hata Ayiklama]" : "[PISAN AC Debug]";
    }

    public static String alarmTitle() {
        return isTurkish() ? "PISAN AC UYARI" : "PISAN AC ALERT";
    }

    public static String alarmPanelTitle() {
        return isTurkish() ? "PISAN AC ALARM" : "PISAN AC ALARM";
    }

    public static String recordsTitle() {
        return isTurkish() ? "PISAN AC KAYITLARI - F12" : "PISAN AC RECORDS - F12";
    }

    public static String noRecords() {
        return isTurkish() ? "Kayit yok" : "No records";
    }

    public static String profileLabel() {
        return isTurkish() ? "Algilama" : "Detection";
    }

    public static String profileNotice(String profileName) {
        // Java string concatenation turns a null name into "Profile: null" rather than throwing.
        return (isTurkish() ? "Profil: " : "Profile: ") + profileName;
    }

    public static String controlHint() {
        return isTurkish() ? "Sol ok: agresif | Sag ok: legit" : "Left arrow: aggressive | Right arrow: legit";
    }

    public static String falsePositiveWarning() {
        return isTurkish()
                ? "Agresif ve strict modlar false positive riskini artirir."
                : "Aggressive and strict profiles increase false-positive risk.";
    }

    public static String currentProfileDescription() {
        // The current profile's name is passed through unchanged, so it only gets a description if
        // it exactly matches one of the upper-case names below.
        return profileDescription(DetectionProfile.current().getName());
    }

    /**
     * The comparisons are case-sensitive, so "balanced" misses every branch and comes back as
     * "balanced".
     */
    public static String profileDescription(String profileName) {
        if (profileName == null) {
            return "";
        }

        if (isTurkish()) {
            if ("AGGRESSIVE".equals(profileName)) return "Cok sert: false positive riski yuksek.";
            if ("STRICT".equals(profileName)) return "Sert: supheli oyuncular daha erken uyarilir.";
            if ("BALANCED".equals(profileName)) return "Dengeli: onerilen varsayilan profil.";
            if ("SAFE".equals(profileName)) return "Temkinli: false positive azaltmaya odakli.";
            if ("LEGIT".equals(profileName)) return "Legit: yalnizca daha guclu patternlerde uyarir.";
        } else {
            if ("AGGRESSIVE".equals(profileName)) return "Very strict: higher false-positive risk.";
            if ("STRICT".equals(profileName)) return "Strict: suspicious players warn earlier.";
            if ("BALANCED".equals(profileName)) return "Balanced: recommended default profile.";
            if ("SAFE".equals(profileName)) return "Safe: focused on reducing false positives.";
            if ("LEGIT".equals(profileName)) return "Legit: warns only on stronger patterns.";
        }

        return profileName;
    }

    /**
     * In Turkish, most keys map to themselves or to a spaced form, such as "KillauraB" to
     * "Killaura B". In English only "AdvancedCombat" is rewritten, so "KillauraB" comes back
     * unchanged through the final return.
     */
    public static String checkName(String key) {
        if (key == null) {
            return "";
        }

        if (isTurkish()) {
            if ("AutoBlock".equals(key)) return "AutoBlock";
            if ("NoSlow".equals(key)) return "NoSlow";
            if ("LegitScaffold".equals(key)) return "Legit Scaffold";
            if ("KillauraB".equals(key)) return "Killaura B";
            if ("Reach".equals(key)) return "Reach";
            if ("Speed".equals(key)) return "Speed";
            if ("SilentAim".equals(key)) return "Silent Aim";
            if ("SilentAura".equals(key)) return "Silent Aura";
            if ("AdvancedCombat".equals(key)) return "Gelistirilmis Combat";
        } else {
            if ("AdvancedCombat".equals(key)) return "Advanced Combat";
        }

        return key;
    }

    /**
     * Keys are snake_case reason codes. An unrecognised code is returned verbatim, so a reason
     * added elsewhere still shows readable text, only untranslated.
     */
    public static String reason(String key) {
        if (key == null) {
            return "";
        }

        if (isTurkish()) {
            if ("autoblock_no_sword".equals(key)) return "Kilic disi item ile block goruldu";
            if ("autoblock_sprint".equals(key)) return "Block halinde hiz kaybi olmadan sprint";
            if ("noslow_item_speed".equals(key)) return "Item kullanirken beklenenden hizli hareket";
            if ("scaffold_bridge_like".equals(key)) return "Asagi bakarken stabil kopru hizi";
            if ("killaura_snap".equals(key)) return "Ani ve tekrarlayan aim snap";
            if ("reach_long_hit".equals(key)) return "Yakin hasar aninda uzun mesafe vurusu";
            if ("speed_ground".equals(key)) return "Yerde beklenenden hizli hareket";
            if ("silent_aim_hit".equals(key)) return "Hasar aninda hedefe bakmadan vurus";
            if ("silent_aim_far".equals(key)) return "Uzak mesafede supheli silent aim acisi";
            if ("silent_aura_first".equals(key)) return "Silent aura icin supheli ilk vurus";
            if ("silent_aura_repeat".equals(key)) return "Tekrarlayan silent aura vurus paterni";
            if ("advanced_combat_first".equals(key)) return "Gelistirilmis combat sinyali supheli";
            if ("advanced_combat_repeat".equals(key)) return "Coklu combat sinyali ile supheli hile paterni";
        } else {
            if ("autoblock_no_sword".equals(key)) return "Blocking detected with a non-sword item";
            if ("autoblock_sprint".equals(key)) return "Sprinting without the usual block slowdown";
            if ("noslow_item_speed".equals(key)) return "Movement is faster than expected while using an item";
            if ("scaffold_bridge_like".equals(key)) return "Stable bridge-like speed while looking down";
            if ("killaura_snap".equals(key)) return "Sudden and repeated aim snap";
            if ("reach_long_hit".equals(key)) return "Long-range hit during close combat";
            if ("speed_ground".equals(key)) return "Ground movement is faster than expected";
            if ("silent_aim_hit".equals(key)) return "Hit landed without looking at the target";
            if ("silent_aim_far".equals(key)) return "Suspicious silent aim angle at range";
            if ("silent_aura_first".equals(key)) return "Suspicious first silent aura hit";
            if ("silent_aura_repeat".equals(key)) return "Repeated silent aura hit pattern";
            if ("advanced_combat_first".equals(key)) return "Suspicious advanced combat signal";
            if ("advanced_combat_repeat".equals(key)) return "Suspicious multi-signal combat pattern";
        }

        return key;
    }
}
