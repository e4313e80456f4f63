/*
 * Static HUD state drawn on Forge's post-TEXT overlay pass. pushAlert sets a short-lived red alarm
 * banner and prepends a record to a bounded history list. toggleLog and pushMenuNotice control a
 * log panel that shows the profile line, the controls, the profile description, a brief notice and
 * up to 10 recent records. Rendering only reads this state. The record list is copied under the
 * class lock before it is drawn.
 */
package wtf.tatp.meowtils.util.anticheat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public class AntiCheatAlertOverlay {

    /**
     * The alarm banner and pulsing tint stay visible for 3.5 s after the latest alert; a newer
     * alert restarts the timer.
     */
    private static final long DISPLAY_TIME_MS = 3500L;
    /**
     * History is capped at 30 records, newest first; the panel shows at most the first 10.
     */
    private static final int MAX_RECORDS = 30;
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm:ss", Locale.ROOT);
    private static final List<AlertRecord> RECORDS = new ArrayList<AlertRecord>();

    /**
     * Guards register so that repeated calls do not subscribe several instances and draw
     * everything more than once.
     */
    private static boolean registered;
    private static boolean logOpen;
    private static String title = "";
    private static String detail = "";
    private static String menuNotice = "";
    private static long expireAt;
    private static long menuNoticeExpireAt;

    public static void register(){
        if(registered) return;
        MinecraftForge.EVENT_BUS.register(new AntiCheatAlertOverlay());
        registered = true;
    }

    /**
     * Alerts with a null name, check or reason are ignored completely: no banner and no record.
     */
    public static void pushAlert(String playerName, String checkName, double vl, String reason){
        if(playerName == null || checkName == null || reason == null) return;

        title = Lang.alarmPanelTitle();
        // The VL is formatted with one decimal in Locale.ROOT, so it always uses a dot, for
        // example 12.345 becomes "12.3".
        detail = playerName + " | " + checkName + " | VL: " + String.format(Locale.ROOT, "%.1f", vl) + " | " + reason;
        expireAt = System.currentTimeMillis() + DISPLAY_TIME_MS;
        addRecord(playerName, checkName, vl, reason);
    }

    public static synchronized void toggleLog(){
        logOpen = !logOpen;
    }

    public static synchronized boolean isLogOpen(){
        return logOpen;
    }

    /**
     * The notice shows in the log panel's top-right corner for 1.5 s; a new notice replaces the
     * old one.
     */
    public static synchronized void pushMenuNotice(String notice){
        if(notice == null) return;
        menuNotice = notice;
        menuNoticeExpireAt = System.currentTimeMillis() + 1500L;
    }

    /**
     * Inserts at index 0 and drops from the tail, so after 31 alerts the oldest one is gone and
     * the list holds 30.
     */
    private static synchronized void addRecord(String playerName, String checkName, double vl, String reason){
        RECORDS.add(0, new AlertRecord(System.currentTimeMillis(), playerName, checkName, vl, reason));
        while(RECORDS.size() > MAX_RECORDS){
            RECORDS.remove(RECORDS.size() - 1);
        }
    }

    /**
     * Returns a copy so drawLog can iterate without holding the lock while addRecord changes the
     * list.
     */
    private static synchronized List<AlertRecord> getRecordsSnapshot(){
        return new ArrayList<AlertRecord>(RECORDS);
    }

    @SubscribeEvent
    public void onRenderOverlay(RenderGameOverlayEvent.Post event){
        if(event == null || event.type != RenderGameOverlayEvent.ElementType.TEXT) return;

        final long now = System.currentTimeMillis();
        // The alarm and the log are decided separately; if neither is active, nothing is drawn and
        // no resolution is computed.
        boolean shouldDrawAlarm = now < expireAt;
        boolean shouldDrawLog = isLogOpen();
        if(!shouldDrawAlarm && !shouldDrawLog) return;

        Minecraft mc = Minecraft.getMinecraft();
        if(mc == null || mc.theWorld == null || mc.thePlayer == null || mc.fontRendererObj == null) return;

        ScaledResolution resolution = new ScaledResolution(mc);
        FontRenderer font = mc.fontRendererObj;
        if(shouldDrawAlarm){
            drawAlarm(resolution, font, now);
        }
        if(shouldDrawLog){
            // With the alarm showing, the log starts at 64, below the banner, which ends at 54
            // plus a 2-pixel border; otherwise it takes the banner's top position of 18.
            drawLog(resolution, font, shouldDrawAlarm ? 64 : 18);
        }
    }

    private void drawAlarm(ScaledResolution resolution, FontRenderer font, long now){
        int width = resolution.getScaledWidth();
        int height = resolution.getScaledHeight();
        int centerX = width / 2;

        drawPulseLight(width, height, now);
        int alpha = getAlpha(now);
        // Colours are ARGB, with the computed alpha in the top byte. The border, title and detail
        // get extra alpha capped at 255, for example 210+45 gives 255 for the title.
        int panelColor = (alpha << 24) | 0xAA0000;
        int borderColor = (Math.min(255, alpha + 35) << 24) | 0xFF3030;
        int titleColor = (Math.min(255, alpha + 45) << 24) | 0xFFFFFF;
        int detailColor = (Math.min(255, alpha + 20) << 24) | 0xFFD6D6;

        int titleWidth = font.getStringWidth(title);
        // The detail is cut to max(120, width-70), so on narrow screens it still gets 120 pixels.
        String trimmedDetail = trimToWidth(font, detail, Math.max(120, width - 70));
        int detailWidth = font.getStringWidth(trimmedDetail);
        // The banner is 34 pixels wider than its longer line and centred; the odd halves come from
        // integer division.
        int boxWidth = Math.max(titleWidth, detailWidth) + 34;

        int left = centerX - boxWidth / 2;
        int top = 18;
        int right = centerX + boxWidth / 2;
        int bottom = 54;

        drawBox(left, top, right, bottom, panelColor, borderColor);
        font.drawStringWithShadow(title, centerX - titleWidth / 2.0f, top + 7, titleColor);
        font.drawStringWithShadow(trimmedDetail, centerX - detailWidth / 2.0f, top + 22, detailColor);
    }

    private void drawPulseLight(int width, int height, long now){
        // Elapsed time is rebuilt from expireAt minus the display time and floored at 0.
        long started = Math.max(0L, now - (expireAt - DISPLAY_TIME_MS));
        // The sine maps to 0..1 with a period of about 754 ms (2π·120), so the tint alpha pulses
        // between 18 and 52.
        double wave = (Math.sin(started / 120.0) + 1.0) / 2.0;
        int alpha = 18 + (int) (wave * 34.0);
        long remaining = expireAt - now;
        // During the last 500 ms the alpha scales down linearly: alpha 40 with 250 ms left gives
        // 20.
        if(remaining < 500L){
            alpha = (int) Math.max(0L, alpha * remaining / 500L);
        }
        if(alpha <= 0) return;
        Gui.drawRect(0, 0, width, height, (alpha << 24) | 0xFF0000);
    }

    private void drawLog(ScaledResolution resolution, FontRenderer font, int top){
        List<AlertRecord> records = getRecordsSnapshot();
        int width = resolution.getScaledWidth();
        // The panel is min(470, max(240, width-36)) wide: 364 on a 400-wide screen, and 240 on a
        // 200-wide screen, which puts left at -20.
        int maxPanelWidth = Math.max(240, width - 36);
        int panelWidth = Math.min(470, maxPanelWidth);
        int left = width / 2 - panelWidth / 2;
        int right = left + panelWidth;
        // At least one row is reserved, so an empty list still has room for the no-records line.
        int rows = Math.min(10, Math.max(1, records.size()));
        int recordTop = top + 74;
        // Records start 74 below the top, under four header lines, with 12 pixels per row plus 8
        // padding; a top of 18 and 3 records give a bottom of 136.
        int bottom = recordTop + rows * 12 + 8;

        drawBox(left, top, right, bottom, 0xCC120000, 0xE8FF3030);
        font.drawStringWithShadow(Lang.recordsTitle(), left + 10, top + 8, 0xFFFFEEEE);
        font.drawStringWithShadow(Lang.profileLabel() + ": " + DetectionProfile.profileNamesLine(), left + 10, top + 22, 0xFFFFFFFF);
        font.drawStringWithShadow(Lang.controlHint(), left + 10, top + 34, 0xFFFFD6D6);
        // The description turns bright red under AGGRESSIVE or STRICT, matching
        // isAggressiveWarningProfile.
        font.drawStringWithShadow(trimToWidth(font, DetectionProfile.current().getDescription(), panelWidth - 20), left + 10, top + 46, DetectionProfile.isAggressiveWarningProfile() ? 0xFFFF5555 : 0xFFFFC4C4);
        if(System.currentTimeMillis() < menuNoticeExpireAt){
            font.drawStringWithShadow(menuNotice, right - font.getStringWidth(menuNotice) - 10, top + 8, 0xFFFFFFFF);
        }

        if(records.isEmpty()){
            font.drawStringWithShadow(Lang.noRecords(), left + 10, recordTop, 0xFFFFC4C4);
            return;
        }

        for(int i = 0; i < rows; i++){
            AlertRecord record = records.get(i);
            String line = record.toDisplayLine(font, panelWidth - 20);
            font.drawStringWithShadow(line, left + 10, recordTop + i * 12f, 0xFFFFC4C4);
        }
    }

    private void drawBox(int left, int top, int right, int bottom, int panelColor, int borderColor){
        Gui.drawRect(left - 2, top - 2, right + 2, bottom + 2, borderColor);
        Gui.drawRect(left, top, right, bottom, panelColor);
    }

    /**
     * Banner alpha is 210 until the last 500 ms, then falls linearly with a floor of 45; for
     * example, 200 ms left gives 84.
     */
    private static int getAlpha(long now){
        long remaining = expireAt - now;
        if(remaining < 500L){
            return (int) Math.max(45L, 210L * remaining / 500L);
        }
        return 210;
    }

    /**
     * Text that fits is returned unchanged. Otherwise characters are removed from the end until
     * the rest plus "..." fits; if nothing fits, only "..." is returned.
     */
    private static String trimToWidth(FontRenderer font, String value, int maxWidth){
        if(font.getStringWidth(value) <= maxWidth) return value;

        String suffix = "...";
        int suffixWidth = font.getStringWidth(suffix);
        StringBuilder builder = new StringBuilder(value);
        while(builder.length() > 0 && font.getStringWidth(builder.toString()) + suffixWidth > maxWidth){
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString() + suffix;
    }

    /**
     * One immutable history entry. The capture time is taken when it is added and is formatted as
     * HH:mm:ss only when drawn.
     */
    private static class AlertRecord {

        private final long time;
        private final String playerName;
        private final String checkName;
        private final double vl;
        private final String reason;

        private AlertRecord(long time, String playerName, String checkName, double vl, String reason){
            this.time = time;
            this.playerName = playerName;
            this.checkName = checkName;
            this.vl = vl;
            this.reason = reason;
        }

        private String toDisplayLine(FontRenderer font, int maxWidth){
            String line = "[" + TIME_FORMAT.format(new Date(time)) + "] " + playerName + " | " + checkName + " | VL: " + String.format(Locale.ROOT, "%.1f", vl) + " | " + reason;
            return trimToWidth(font, line, maxWidth);
        }
    }
}
