package net.minecraftforge.common;

import net.minecraftforge.fml.common.eventhandler.EventBus;

/**
 * Plain stand-in for Forge 1.8.9, not Forge: holds the Forge bus that HUD render events are posted
 * on.
 */
public class MinecraftForge {

    public static final EventBus EVENT_BUS = new EventBus();
}
