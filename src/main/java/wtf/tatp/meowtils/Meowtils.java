/*
 * Client-only Forge entry point that connects the key handling and per-tick detection. On init it
 * registers the alert-log key and subscribes this instance to the FML event bus. At the END phase
 * of each client tick it does three things in order: it drains presses of the log key to toggle
 * the overlay log, it reads the arrow keys to step the detection profile while the log is open,
 * and it runs every check through the single AntiCheatData instance. addMessage is the static chat
 * output that the checks use.
 */
package wtf.tatp.meowtils;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.util.ChatComponentText;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import org.lwjgl.input.Keyboard;

import wtf.tatp.meowtils.util.anticheat.AntiCheatAlertOverlay;
import wtf.tatp.meowtils.util.anticheat.AntiCheatData;
import wtf.tatp.meowtils.util.anticheat.DetectionProfile;
import wtf.tatp.meowtils.util.anticheat.Lang;

@Mod(modid = Meowtils.MODID, name = Meowtils.NAME, version = Meowtils.VERSION, clientSideOnly = true)
public class Meowtils {

    public static final String MODID = "pisanac";
    public static final String NAME = "PISAN AntiCheat Alerts";
    public static final String VERSION = "1.0.0";

    /**
     * Built when the mod instance is constructed, before init, so its constructor has already
     * registered the overlay and created the checks.
     */
    private final AntiCheatData antiCheatData = new AntiCheatData();
    private final KeyBinding alertLogKey = new KeyBinding("key.pisanac.alert_log", Keyboard.KEY_F12, "key.categories.pisanac");
    /**
     * Arrow-key states from the previous tick, used to act once on each press rather than on every
     * tick a key is held.
     */
    private boolean leftWasDown;
    private boolean rightWasDown;

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        ClientRegistry.registerKeyBinding(alertLogKey);
        FMLCommonHandler.instance().bus().register(this);
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase is handled, so the work runs once per tick instead of twice.
        if(event == null || event.phase != TickEvent.Phase.END) return;

        // isPressed is drained in a loop, so two presses queued in one tick toggle the log twice
        // and leave it as it was.
        while(alertLogKey.isPressed()){
            AntiCheatAlertOverlay.toggleLog();
        }

        handleAlertLogInput();
        antiCheatData.handleTick();
    }

    private void handleAlertLogInput(){
        // Held states are cleared while the log is closed, so an arrow already held when the log
        // opens counts as a new press on the first tick.
        if(!AntiCheatAlertOverlay.isLogOpen()){
            leftWasDown = false;
            rightWasDown = false;
            return;
        }

        boolean leftDown = Keyboard.isKeyDown(Keyboard.KEY_LEFT);
        boolean rightDown = Keyboard.isKeyDown(Keyboard.KEY_RIGHT);

        // Rising edge of Left moves one step toward AGGRESSIVE (index 0), and Right moves one step
        // toward LEGIT; both clamp at the ends of the table.
        if(leftDown && !leftWasDown){
            DetectionProfile.moreAggressive();
            AntiCheatAlertOverlay.pushMenuNotice(Lang.profileNotice(DetectionProfile.current().getName()));
        }

        if(rightDown && !rightWasDown){
            DetectionProfile.moreLegit();
            AntiCheatAlertOverlay.pushMenuNotice(Lang.profileNotice(DetectionProfile.current().getName()));
        }

        leftWasDown = leftDown;
        rightWasDown = rightDown;
    }

    /**
     * Drops the message when there is no player, for example outside a world, or when the message
     * is null.
     */
    public static void addMessage(String message) {
        Minecraft mc = Minecraft.getMinecraft();
        if(mc == null || mc.thePlayer == null || message == null) return;
        mc.thePlayer.addChatMessage(new ChatComponentText(message));
    }

}
