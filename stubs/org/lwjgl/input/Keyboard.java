package org.lwjgl.input;

/**
 * Plain stand-in for LWJGL 2's keyboard, not the device: keys are held and released by the host.
 * The key codes are LWJGL's.
 */
public class Keyboard {

    public static final int KEY_F12 = 88;
    public static final int KEY_LEFT = 203;
    public static final int KEY_RIGHT = 205;

    private static final boolean[] DOWN = new boolean[256];

    public static boolean isKeyDown(int key){
        return DOWN[key];
    }

    public static void setKeyDown(int key, boolean down){
        DOWN[key] = down;
    }
}
