package net.minecraftforge.fml.client.registry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.settings.KeyBinding;

/**
 * Plain stand-in for Forge 1.8.9, not Forge: the key bindings that receive key presses.
 */
public class ClientRegistry {

    private static final List<KeyBinding> KEY_BINDINGS = new ArrayList<KeyBinding>();

    public static void registerKeyBinding(KeyBinding binding){
        KEY_BINDINGS.add(binding);
    }

    /**
     * Called by the host when a key goes down: queues one press on each registered binding of it.
     */
    public static void keyPressed(int keyCode){
        for(KeyBinding binding : KEY_BINDINGS){
            if(binding.getKeyCode() == keyCode) binding.queuePress();
        }
    }
}
