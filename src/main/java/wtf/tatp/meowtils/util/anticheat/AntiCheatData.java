/*
 * Runs every check on nearby players once per tick and keeps per-player state between ticks. The
 * constructor registers the overlay and builds a fixed list of checks. Each tick, players that
 * pass shouldProcess get their PlayerData looked up or created by UUID and updated with the
 * current tick counter, then every check runs against them in list order. Afterwards, entries not
 * refreshed recently are removed, so a player's violation history lasts only while they stay in
 * range.
 */
package wtf.tatp.meowtils.util.anticheat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;

import wtf.tatp.meowtils.util.anticheat.checks.AdvancedCombatCheck;
import wtf.tatp.meowtils.util.anticheat.checks.AutoBlockCheck;
import wtf.tatp.meowtils.util.anticheat.checks.KillauraBCheck;
import wtf.tatp.meowtils.util.anticheat.checks.LegitScaffoldCheck;
import wtf.tatp.meowtils.util.anticheat.checks.NoSlowCheck;
import wtf.tatp.meowtils.util.anticheat.checks.ReachCheck;
import wtf.tatp.meowtils.util.anticheat.checks.SilentAimCheck;
import wtf.tatp.meowtils.util.anticheat.checks.SilentAuraCheck;
import wtf.tatp.meowtils.util.anticheat.checks.SpeedCheck;

public class AntiCheatData {

    /**
     * Players more than 15 blocks away are skipped; the value is stored squared so it can be
     * compared with getDistanceSqToEntity without a square root.
     */
    private static final double MAX_DISTANCE_SQ = 15.0D * 15.0D;
    /**
     * 120 ticks is about 6 s at the normal 20 ticks per second, counted only on ticks where
     * handleTick gets past its guards.
     */
    private static final long STALE_TICKS = 120L;

    private final Minecraft mc = Minecraft.getMinecraft();
    /**
     * Keyed by UUID rather than entity, so a player whose entity is recreated within the stale
     * window keeps their violations.
     */
    private final Map<UUID, PlayerData> playerDataMap = new HashMap<UUID, PlayerData>();
    private final List<AntiCheatCheck> checks = new ArrayList<AntiCheatCheck>();
    private long tickCounter;

    public AntiCheatData(){
        AntiCheatAlertOverlay.register();

        checks.add(new AutoBlockCheck());
        checks.add(new NoSlowCheck());
        checks.add(new LegitScaffoldCheck());
        checks.add(new KillauraBCheck());
        checks.add(new ReachCheck());
        checks.add(new SpeedCheck());
        checks.add(new SilentAimCheck());
        checks.add(new SilentAuraCheck());
        checks.add(new AdvancedCombatCheck());
    }

    public void handleTick(){
        if(mc == null || mc.theWorld == null || mc.thePlayer == null) return;

        EntityPlayer localPlayer = mc.thePlayer;
        if(!localPlayer.isEntityAlive()) return;

        // The counter only advances while the local player is alive in a world, so stale timing
        // pauses during death or menus.
        tickCounter++;

        for(EntityPlayer target : mc.theWorld.playerEntities){
            if(!shouldProcess(localPlayer, target)) continue;

            PlayerData data = getOrCreateData(target);
            // update runs before the checks so that each check sees this tick's data.
            data.update(target, tickCounter);

            for(AntiCheatCheck check : checks){
                check.run(mc, localPlayer, target, data);
            }
        }

        // Cleanup runs after processing, so a player seen this tick always has a difference of 0
        // and is kept.
        cleanupStaleEntries();
    }

    private boolean shouldProcess(EntityPlayer localPlayer, EntityPlayer target){
        if(target == null || target == localPlayer) return false;
        if(!target.isEntityAlive() || target.isDead) return false;
        // Creative and spectator players are exempt, and so is the local player.
        if(target.capabilities.isCreativeMode || target.isSpectator()) return false;
        if(localPlayer.getDistanceSqToEntity(target) > MAX_DISTANCE_SQ) return false;
        return localPlayer.getEntityBoundingBox() != null && target.getEntityBoundingBox() != null;
    }

    private PlayerData getOrCreateData(EntityPlayer target){
        UUID uuid = target.getUniqueID();
        PlayerData data = playerDataMap.get(uuid);
        if(data == null){
            data = new PlayerData(uuid);
            playerDataMap.put(uuid, data);
        }
        return data;
    }

    private void cleanupStaleEntries(){
        Iterator<Map.Entry<UUID, PlayerData>> iterator = playerDataMap.entrySet().iterator();
        while(iterator.hasNext()){
            Map.Entry<UUID, PlayerData> entry = iterator.next();
            // More than 120 counted ticks since the last update removes the entry and with it all
            // of that player's violations.
            if(tickCounter - entry.getValue().getLastSeenTick() > STALE_TICKS){
                iterator.remove();
            }
        }
    }
}
