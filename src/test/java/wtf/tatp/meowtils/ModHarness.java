package wtf.tatp.meowtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraftforge.fml.common.FMLCommonHandler;

import org.junit.After;
import org.junit.Before;

import wtf.tatp.meowtils.util.anticheat.AntiCheatAlertOverlay;

/**
 * Runs the mod as the host does: a fresh client, the mod loaded and initialised, then scenario
 * lines; the mod's static state is put back to its defaults before each test.
 */
public abstract class ModHarness {

    /**
     * Takes the English or the Turkish player label. The lazy check group stops at the first " |
     * VL:", so "Advanced Combat" keeps its space. Player names must have no spaces.
     */
    private static final Pattern ALERT = Pattern.compile("\\[PISAN AC\\] (?:Player|Oyuncu): (\\S+) \\| Check: (.+?) \\| VL: .*");

    private Object mod;

    @Before
    public void startClient() throws Exception {
        // cfg.v is shared and tests change it, so each public field is copied back from a fresh
        // Values.
        cfg.Values defaults = new cfg.Values();
        for(Field field : cfg.Values.class.getFields()){
            field.set(cfg.v, field.get(defaults));
        }
        ((List<?>) overlayField("RECORDS").get(null)).clear();
        overlayField("logOpen").set(null, false);
        overlayField("expireAt").set(null, 0L);
        overlayField("menuNoticeExpireAt").set(null, 0L);

        // The client comes first so the loaded mod sees the new world and local player.
        Main.start();
        mod = Main.load(Meowtils.class.getName());
    }

    @After
    public void stopClient(){
        // Without this, an earlier test's mod would keep handling the ticks posted after the next
        // test loads its own.
        FMLCommonHandler.instance().bus().unregister(mod);
    }

    private static Field overlayField(String name) throws NoSuchFieldException {
        Field field = AntiCheatAlertOverlay.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    protected static void run(String... lines){
        for(String line : lines){
            Main.run(line);
        }
    }

    /**
     * For each tick from first to last, appends x = step * tick to each line, runs them, then ticks.
     */
    protected static void move(double step, int first, int last, String... lines){
        for(int tick = first; tick <= last; tick++){
            for(String line : lines){
                run(line + " x=" + step * tick);
            }
            run("tick");
        }
    }

    protected static List<String> chat(){
        return Minecraft.getMinecraft().thePlayer.chat;
    }

    /**
     * The chat alerts so far, each as "PLAYER/CHECK".
     */
    protected static List<String> alerts(){
        List<String> alerts = new ArrayList<String>();
        for(String line : chat()){
            Matcher matcher = ALERT.matcher(line);
            if(matcher.matches()) alerts.add(matcher.group(1) + "/" + matcher.group(2));
        }
        return alerts;
    }

    /**
     * Renders one HUD frame and returns the strings drawn, without position and colour.
     */
    protected static List<String> frame(){
        run("frame");
        List<String> texts = new ArrayList<String>();
        for(String drawn : Minecraft.getMinecraft().fontRendererObj.drawn){
            // Cuts after the first ") ", which closes the position, since the colour prefix has
            // none.
            texts.add(drawn.substring(drawn.indexOf(") ") + 2));
        }
        return texts;
    }

    /**
     * Ten ticks of sprinting 0.4 a tick on the ground: Speed alerts on the tenth under BALANCED.
     */
    protected static void speeding(int first, int last){
        // The bare local line still gets x, so the local player keeps pace and Speedy stays 2
        // blocks off.
        move(0.4, first, last, "local", "player Speedy ground=1 sprint=1 z=2");
    }
}
