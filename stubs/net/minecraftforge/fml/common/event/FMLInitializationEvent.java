package net.minecraftforge.fml.common.event;

/**
 * Plain stand-in for Forge 1.8.9, not Forge: the event the host hands each mod once at start.
 */
public class FMLInitializationEvent {
}
