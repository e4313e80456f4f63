package net.minecraftforge.client.event;

/**
 * Plain stand-in for Forge 1.8.9, not Forge: the HUD events the host posts on the Forge bus, one
 * for each element drawn.
 */
public class RenderGameOverlayEvent {

    public enum ElementType {
        ALL, TEXT
    }

    public final ElementType type;

    public RenderGameOverlayEvent(ElementType type){
        this.type = type;
    }

    public static class Post extends RenderGameOverlayEvent {

        public Post(ElementType type){
            super(type);
        }
    }
}
