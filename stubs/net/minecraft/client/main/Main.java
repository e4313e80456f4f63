/*
 * The game's own Main.main reads launcher options and runs the game loop. This one instead takes
 * one mod class name, loads it, and plays scenario lines from standard input, printing what each
 * line produces. Ticks and HUD frames happen only when a line asks for them.
 */
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBow;
import net.minecraft.item.ItemFishingRod;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemSword;
import net.minecraft.world.World;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import org.lwjgl.input.Keyboard;

/**
 * Plain stand-in for the start of the Minecraft 1.8.9 Forge client, not the game: it creates the
 * client with a world and the local player, loads the @Mod class named on its command line as Forge
 * would, then plays a scenario read from standard input, one command a line. It prints the chat
 * lines as they arrive and, for each frame, the strings drawn with their position and colour.
 */
public class Main {

    private static final Map<String, EntityPlayer> PLAYERS = new HashMap<String, EntityPlayer>();
    private static int chatShown;

    public static void main(String[] args) throws Exception {
        if(args.length != 1){
            System.err.println("usage: java net.minecraft.client.main.Main MOD_CLASS < SCENARIO");
            System.exit(2);
        }
        start();
        load(args[0]);

        BufferedReader reader = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        int number = 0;
        for(String line = reader.readLine(); line != null; line = reader.readLine()){
            number++;
            try {
                for(String printed : run(line)){
                    System.out.println(printed);
                }
            } catch(IllegalArgumentException e){
                System.out.println("line " + number + " skipped: " + e.getMessage());
            }
        }
    }

    /**
     * Creates the client afresh: an empty world holding the local player "Player" at the origin,
     * English, and no key held.
     */
    public static void start(){
        Minecraft mc = Minecraft.getMinecraft();
        mc.theWorld = new World();
        mc.thePlayer = new EntityPlayer("Player");
        mc.theWorld.playerEntities.add(mc.thePlayer);
        mc.gameSettings.language = "en_US";
        mc.fontRendererObj.drawn.clear();
        for(int key = 0; key < 256; key++){
            Keyboard.setKeyDown(key, false);
        }
        PLAYERS.clear();
        chatShown = 0;
    }

    /**
     * Loads a mod as Forge does: constructs its @Mod class, then hands the init event to each of its
     * @Mod.EventHandler methods that takes it.
     */
    public static Object load(String className) throws ReflectiveOperationException {
        Class<?> type = Class.forName(className);
        if(!type.isAnnotationPresent(Mod.class)) throw new IllegalArgumentException(className + " is not a @Mod class");
        Object mod = type.newInstance();
        FMLInitializationEvent event = new FMLInitializationEvent();
        for(Method method : type.getMethods()){
            if(method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterTypes().length == 1
                    && method.getParameterTypes()[0].isInstance(event)){
                method.invoke(mod, event);
            }
        }
        return mod;
    }

    /**
     * Plays one scenario line and returns what it prints; a line it can't read throws
     * IllegalArgumentException.
     */
    public static List<String> run(String line){
        Minecraft mc = Minecraft.getMinecraft();
        List<String> printed = new ArrayList<String>();
        String[] words = line.trim().split("\\s+");
        String command = words[0];
        if(command.isEmpty() || command.startsWith("#")) return printed;

        if("lang".equals(command) && words.length == 2){
            mc.gameSettings.language = words[1];
        } else if("local".equals(command)){
            set(mc.thePlayer, words, 1);
        } else if("player".equals(command) && words.length >= 2){
            EntityPlayer player = PLAYERS.get(words[1]);
            if(player == null){
                player = new EntityPlayer(words[1]);
                PLAYERS.put(words[1], player);
                mc.theWorld.playerEntities.add(player);
            }
            set(player, words, 2);
        } else if("remove".equals(command) && words.length == 2){
            EntityPlayer player = PLAYERS.remove(words[1]);
            if(player == null) throw new IllegalArgumentException("no player " + words[1]);
            mc.theWorld.playerEntities.remove(player);
        } else if(("down".equals(command) || "up".equals(command)) && words.length == 2){
            int key = keyCode(words[1]);
            boolean down = "down".equals(command);
            Keyboard.setKeyDown(key, down);
            if(down) ClientRegistry.keyPressed(key);
        } else if("tick".equals(command) && words.length <= 2){
            int count = words.length == 2 ? Integer.parseInt(words[1]) : 1;
            for(int i = 0; i < count; i++){
                // Each scripted tick posts a START and an END ClientTickEvent in turn. The real
                // game posts them from its own loop about twenty times a second.
                FMLCommonHandler.instance().bus().post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
                FMLCommonHandler.instance().bus().post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            }
        } else if("frame".equals(command) && words.length == 1){
            // The game posts one Post event per HUD element; these are the two the mod can tell apart.
            mc.fontRendererObj.drawn.clear();
            // Only the ALL and TEXT elements are posted, not the full set of HUD elements that the
            // game posts every frame.
            MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(RenderGameOverlayEvent.ElementType.ALL));
            MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(RenderGameOverlayEvent.ElementType.TEXT));
            for(String drawn : mc.fontRendererObj.drawn){
                printed.add("[HUD] " + drawn);
            }
            if(mc.fontRendererObj.drawn.isEmpty()) printed.add("[HUD] nothing drawn");
        } else {
            throw new IllegalArgumentException("cannot read \"" + line.trim() + "\"");
        }

        List<String> chat = mc.thePlayer.chat;
        while(chatShown < chat.size()){
            printed.add("[CHAT] " + chat.get(chatShown++));
        }
        return printed;
    }

    private static void set(EntityPlayer player, String[] words, int from){
        for(int i = from; i < words.length; i++){
            int equals = words[i].indexOf('=');
            if(equals < 1) throw new IllegalArgumentException("expected FIELD=VALUE, got " + words[i]);
            String field = words[i].substring(0, equals);
            String value = words[i].substring(equals + 1);
            switch(field){
                case "x": player.posX = Double.parseDouble(value); break;
                case "y": player.posY = Double.parseDouble(value); break;
                case "z": player.posZ = Double.parseDouble(value); break;
                case "yaw": player.rotationYaw = Float.parseFloat(value); break;
                case "pitch": player.rotationPitch = Float.parseFloat(value); break;
                case "head": player.rotationYawHead = Float.parseFloat(value); break;
                case "body": player.renderYawOffset = Float.parseFloat(value); break;
                case "ground": player.onGround = flag(value); break;
                case "sprint": player.sprinting = flag(value); break;
                case "sneak": player.sneaking = flag(value); break;
                case "use": player.usingItem = flag(value); break;
                case "item": player.heldItem = item(value); break;
                case "hurt": player.hurtTime = Integer.parseInt(value); break;
                case "swing": player.isSwingInProgress = flag(value); break;
                case "dead": player.isDead = flag(value); break;
                case "creative": player.capabilities.isCreativeMode = flag(value); break;
                case "spectator": player.spectator = flag(value); break;
                case "sees": player.behindWall = !flag(value); break;
                default: throw new IllegalArgumentException("unknown field " + field);
            }
        }
    }

    private static boolean flag(String value){
        if("1".equals(value)) return true;
        if("0".equals(value)) return false;
        throw new IllegalArgumentException("expected 1 or 0, got " + value);
    }

    private static ItemStack item(String value){
        switch(value){
            case "sword": return new ItemStack(new ItemSword());
            case "bow": return new ItemStack(new ItemBow());
            case "rod": return new ItemStack(new ItemFishingRod());
            case "stick": return new ItemStack(new Item());
            case "none": return null;
            default: throw new IllegalArgumentException("unknown item " + value);
        }
    }

    private static int keyCode(String name){
        try {
            return Keyboard.class.getField("KEY_" + name).getInt(null);
        } catch(ReflectiveOperationException e){
            throw new IllegalArgumentException("unknown key " + name);
        }
    }
}
