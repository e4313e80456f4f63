package net.minecraft.item;

/**
 * Plain stand-in for the Minecraft 1.8.9 Forge client, not the game: a held stack of one item.
 */
public class ItemStack {

    private final Item item;

    public ItemStack(Item item){
        this.item = item;
    }

    public Item getItem(){
        return item;
    }
}
