package net.minecraftforge.fml.common;

import net.minecraftforge.fml.common.eventhandler.EventBus;

/**
 * Plain stand-in for Forge 1.8.9, not Forge: holds the FML bus that client ticks are posted on.
 */
public class FMLCommonHandler {

    private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();
    private final EventBus bus = new EventBus();

    public static FMLCommonHandler instance(){
        return INSTANCE;
    }

    public EventBus bus(){
        return bus;
    }
}
