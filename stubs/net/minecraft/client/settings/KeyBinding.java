package net.minecraft.client.settings;

/**
 * Plain stand-in for the Minecraft 1.8.9 Forge client, not the game: a key that counts the presses
 * the host queues on it; the description and category only name it in the game's controls menu.
 */
public class KeyBinding {

    private final int keyCode;
    private int pressTime;

    public KeyBinding(String description, int keyCode, String category){
        this.keyCode = keyCode;
    }

    public int getKeyCode(){
        return keyCode;
    }

    /**
     * Called by the host for each press of this binding's key.
     */
    public void queuePress(){
        pressTime++;
    }

    /**
     * Consumes one queued press per call.
     */
    public boolean isPressed(){
        if(pressTime == 0) return false;
        pressTime--;
        return true;
    }
}
