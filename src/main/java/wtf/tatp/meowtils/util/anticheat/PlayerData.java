/*
 * Tracks one player's per-tick position, rotation, movement and item state for the anticheat
 * checks, and holds that player's violation levels and alert cooldowns. update should run once per
 * observed tick with a tick number that keeps rising. It shifts current values into the last*
 * fields, reads new ones, derives deltas and streak counters, and then decays every violation
 * level. Checks read the public fields and call the violation and cooldown methods, which all
 * measure time by the tick passed to the latest update.
 */
package wtf.tatp.meowtils.util.anticheat;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemSword;

public class PlayerData {
    private final UUID uuid;
    /**
     * Holds the level for each check name. A missing entry means zero, and entries are removed
     * once they reach zero, so the map only holds active levels.
     */
    private final Map<String, Double> violationMap = new HashMap<String, Double>();
    /**
     * Used only by canAlert, while cooldownTickMap serves hasCooldownPassed, so the same key can
     * have two independent timers.
     */
    private final Map<String, Long> lastAlertTickMap = new HashMap<String, Long>();
    private final Map<String, Long> cooldownTickMap = new HashMap<String, Long>();

    /**
     * The tick from the most recent update. It stays 0 before the first call, so cooldowns checked
     * earlier compare against tick 0.
     */
    private long lastSeenTick;
    private boolean initialized;

    public double lastPosX;
    public double lastPosY;
    public double lastPosZ;
    public double posX;
    public double posY;
    public double posZ;

    public float lastYaw;
    public float lastPitch;
    public float yaw;
    public float pitch;

    /**
     * The seeding call leaves horizontalDelta at 0, so the first real update compares its speed
     * against 0.
     */
    public double lastHorizontalDelta;
    public double horizontalDelta;
    public double verticalDelta;

    public boolean lastOnGround;
    public boolean onGround;
    public boolean lastSprinting;
    public boolean sprinting;
    public boolean lastSneaking;
    public boolean sneaking;
    public boolean usingItem;
    public boolean blocking;
    public boolean holdingSword;

    /**
     * These streak counters count consecutive updates and reset to 0 when their condition breaks.
     * The seeding call leaves them untouched.
     */
    public int groundTicks;
    public int airTicks;
    public int sprintTicks;
    public int useItemTicks;
    public int stableMoveTicks;
    public int hurtTicks;
    public int silentAuraBuffer;
    public long lastSilentAuraHitTick;
    public int advancedCombatBuffer;
    public long lastAdvancedCombatTick;

    public PlayerData(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUuid() {
        return uuid;
    }

    public long getLastSeenTick() {
        return lastSeenTick;
    }

    public void update(EntityPlayer player, long tick) {
        this.lastSeenTick = tick;

        // First sample: seed both current and previous state so no deltas are computed yet
        if (!initialized) {
            initialized = true;
            lastPosX = player.posX;
            lastPosY = player.posY;
            lastPosZ = player.posZ;
            posX = player.posX;
            posY = player.posY;
            posZ = player.posZ;
            lastYaw = player.rotationYaw;
            lastPitch = player.rotationPitch;
            yaw = player.rotationYaw;
            pitch = player.rotationPitch;
            onGround = player.onGround;
            lastOnGround = onGround;
            sprinting = player.isSprinting();
            lastSprinting = sprinting;
            sneaking = player.isSneaking();
            lastSneaking = sneaking;
            hurtTicks = player.hurtTime;
            ItemStack initialHeldItem = player.getHeldItem();
            usingItem = player.isUsingItem();
            holdingSword = initialHeldItem != null && initialHeldItem.getItem() instanceof ItemSword;
            blocking = usingItem && holdingSword;
            // Returning here skips the deltas, streak counters and violation decay for the seeding
            // sample.
            return;
        }

        // The old values must be shifted before the new ones are read, or the previous tick's
        // state would be lost.
        lastPosX = posX;
        lastPosY = posY;
        lastPosZ = posZ;
        lastYaw = yaw;
        lastPitch = pitch;
        lastOnGround = onGround;
        lastSprinting = sprinting;
        lastSneaking = sneaking;

        posX = player.posX;
        posY = player.posY;
        posZ = player.posZ;
        yaw = player.rotationYaw;
        pitch = player.rotationPitch;
        onGround = player.onGround;
        sprinting = player.isSprinting();
        sneaking = player.isSneaking();
        hurtTicks = player.hurtTime;
        // This is copied before horizontalDelta is recomputed below, so it holds the previous
        // update's distance.
        lastHorizontalDelta = horizontalDelta;

        ItemStack heldItem = player.getHeldItem();
        usingItem = player.isUsingItem();
        holdingSword = heldItem != null && heldItem.getItem() instanceof ItemSword;
        // Only item use with a sword counts as blocking. Using any other item sets usingItem
        // alone.
        blocking = usingItem && holdingSword;

        double deltaX = posX - lastPosX;
        double deltaZ = posZ - lastPosZ;
        // The distance ignores height. For example, dx 0.3 and dz 0.4 give 0.5.
        horizontalDelta = Math.sqrt(deltaX * deltaX + deltaZ * deltaZ);
        verticalDelta = posY - lastPosY;

        if (onGround) {
            groundTicks++;
            airTicks = 0;
        } else {
            airTicks++;
            groundTicks = 0;
        }

        if (sprinting) {
            sprintTicks++;
        } else {
            sprintTicks = 0;
        }

        if (usingItem) {
            useItemTicks++;
        } else {
            useItemTicks = 0;
        }

        // Counts consecutive ticks of moving at a nearly constant horizontal speed
        if (horizontalDelta > 0.12 && Math.abs(horizontalDelta - lastHorizontalDelta) < 0.015) {
            // For example, distances of 0.21 and then 0.20 differ by 0.01 and extend the streak. A
            // distance of 0.10, or a jump from 0.20 to 0.25, resets it.
            stableMoveTicks++;
        } else {
            stableMoveTicks = 0;
        }

        // Decay runs after the new state is read, once per update.
        tickViolations();
    }

    // Passive decay of all violation levels each update; entries reaching zero are dropped
    private void tickViolations() {
        Iterator<Map.Entry<String, Double>> iterator = violationMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Double> entry = iterator.next();
            // At 0.025 per update, a level of 1.0 drains in about 40 updates unless checks keep
            // adding to it.
            double nextValue = entry.getValue() - 0.025;
            if (nextValue <= 0.0) {
                iterator.remove();
            } else {
                entry.setValue(nextValue);
            }
        }
    }

    /**
     * There is no upper bound. The new level is returned so a caller can compare it to a threshold
     * at once.
     */
    public double addViolation(String checkName, double amount) {
        double next = getViolation(checkName) + amount;
        violationMap.put(checkName, next);
        return next;
    }

    /**
     * The result is clamped at zero, and the entry is removed instead of being stored as 0.0.
     */
    public void decayViolation(String checkName, double amount) {
        double next = Math.max(0.0, getViolation(checkName) - amount);
        if (next <= 0.0) {
            violationMap.remove(checkName);
        } else {
            violationMap.put(checkName, next);
        }
    }

    public double getViolation(String checkName) {
        Double value = violationMap.get(checkName);
        return value == null ? 0.0 : value.doubleValue();
    }

    /**
     * Returns true and stamps the current tick when this check has no recorded alert or at least
     * cooldownTicks have passed. For example, with the last alert at 100 and a cooldown of 20, it
     * refuses at 115 and allows at 120, which becomes the new start. A refused call leaves the
     * stored tick as it is. Because a successful call stamps the tick, call it only when an alert
     * will really be sent.
     */
    public boolean canAlert(String checkName, long cooldownTicks) {
        Long lastTick = lastAlertTickMap.get(checkName);
        if (lastTick != null && lastSeenTick - lastTick.longValue() < cooldownTicks) {
            return false;
        }

        lastAlertTickMap.put(checkName, lastSeenTick);
        return true;
    }

    /**
     * Uses the same rule as canAlert on a separate map. A cooldown of zero passes whenever ticks
     * do not go backwards, while a tick lower than the stored one is refused.
     */
    public boolean hasCooldownPassed(String key, long cooldownTicks) {
        Long lastTick = cooldownTickMap.get(key);
        if (lastTick != null && lastSeenTick - lastTick.longValue() < cooldownTicks) {
            return false;
        }

        cooldownTickMap.put(key, lastSeenTick);
        return true;
    }
}
