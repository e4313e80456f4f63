package net.minecraftforge.fml.common.gameevent;

/**
 * Plain stand-in for Forge 1.8.9, not Forge: the tick events the host posts on the FML bus.
 */
public class TickEvent {

    public enum Phase {
        START, END
    }

    public final Phase phase;

    public TickEvent(Phase phase){
        this.phase = phase;
    }

    public static class ClientTickEvent extends TickEvent {

        public ClientTickEvent(Phase phase){
            super(phase);
        }
    }
}
