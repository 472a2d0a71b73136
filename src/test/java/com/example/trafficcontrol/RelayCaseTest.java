/*
 * Drives a relay case and its paired crossing parts through a live single-player world, placing
 * the parts, pairing them with the tuner, powering the relay with redstone blocks beside it, and
 * running ticks. Each test starts its own world through Host and acts on both the client player
 * and the server player, because pairing runs partly on each side and its answers travel over the
 * mod's packet channel. Helpers read the results from block states, block entities, chat, the
 * action bar, played sounds and the channel's delivered messages. Order matters: a relay must be
 * placed and selected before any part can be paired, and power changes only take effect once ticks
 * run.
 */
package com.example.trafficcontrol;

import static org.junit.jupiter.api.Assertions.*;

import com.example.trafficcontrol.block.StandaloneCrossingLightDoubleBlock;
import com.example.trafficcontrol.blockentity.*;
import com.example.trafficcontrol.blockentity.CrossingLightBlockEntity.LampState;
import com.example.trafficcontrol.network.*;
import com.example.trafficcontrol.registry.ModBlocks;
import com.example.trafficcontrol.registry.ModItems;
import java.util.List;
import java.util.Set;
import net.minecraft.client.Minecraft;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import org.junit.jupiter.api.Test;

class RelayCaseTest {
    private static final InteractionHand HAND = InteractionHand.MAIN_HAND;
    /**
     * The relay sits at the origin column; its six neighbours are where the tests put redstone
     * blocks.
     */
    private static final BlockPos RELAY = new BlockPos(0, 1, 0);

    /** Places the block at (x, 1, 6), apart from the relay and the other parts. */
    private static BlockPos put(IntegratedServer w, Block block, int x) {
        // All parts sit on row z 6 with yaw 0, and callers space them four apart in x, so no part
        // touches the relay or another part.
        return Host.place(w, block, new BlockPos(x, 1, 6), 0);
    }

    /** The tuner in the player's hand; both sides hold the one stack, as the host keeps them in sync. */
    private static ItemStack tuner(IntegratedServer w) {
        // Returns the same stack it puts into both hands, so a test can read the tag the tuner
        // writes, such as RelayPos.
        ItemStack t = new ItemStack(ModItems.PAIRING_ITEM.get());
        w.player.setItemInHand(HAND, t);
        Minecraft.m_91087_().f_91074_.setItemInHand(HAND, t);
        return t;
    }

    /** The player walks up to pos and right-clicks it, on the client and then on the server as the game does;
     *  returns the chat lines this added on both sides. */
    private static String click(IntegratedServer w, BlockPos pos, boolean sneak) {
        Host.walkTo(w, pos);
        // Client first, then server, the order in which a real click reaches each side; in the
        // result, client lines come before server lines.
        List<Player> players = List.of(Minecraft.m_91087_().f_91074_, w.player);
        // Chat sizes are recorded before any use, so only lines added by this click are returned.
        List<Integer> before = players.stream().map(p -> p.getChat().size()).toList();
        StringBuilder out = new StringBuilder();
        for (Player p : players) {
            // Sneak is held only for the one use and released at once, so later clicks do not
            // sneak.
            p.setShiftKeyDown(sneak);
            p.useItemOn(HAND, pos, Direction.UP);
            p.setShiftKeyDown(false);
        }
        // Index i matches players and before, so each side's new lines start from its own earlier
        // size.
        for (int i = 0; i < 2; i++) {
            List<Component> chat = players.get(i).getChat();
            chat.subList(before.get(i), chat.size()).forEach(c -> out.append(c.getString()).append('\n'));
        }
        return out.toString();
    }

    /** Selects the relay with the tuner, then pairs each part. */
    private static void pair(IntegratedServer w, BlockPos relay, BlockPos... parts) {
        tuner(w);
        // The relay is clicked first so the tuner holds its position; each part click after that
        // links to it.
        click(w, relay, false);
        for (BlockPos p : parts) {
            click(w, p, false);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T be(IntegratedServer w, BlockPos pos) {
        // Unchecked cast to whatever type the caller assigns; a wrong type fails with
        // ClassCastException at the caller's assignment.
        return (T) w.level.m_7702_(pos);
    }

    private static LampState lamp(IntegratedServer w, BlockPos pos) {
        // Reads the lamp property straight from the block state; the tests also use it on the
        // danger sign, whose state must carry the same STATE property or the read fails.
        return w.level.m_8055_(pos).m_61143_(StandaloneCrossingLightDoubleBlock.STATE);
    }

    /** Whether the bell at pos played a sound in the last ten ticks. */
    private static boolean rings(IntegratedServer w, BlockPos pos) {
        long now = w.level.getGameTime();
        // A sound counts only at exactly pos and with a game time strictly after now minus 10; at
        // now 200, times 191 to 200 count.
        return w.level.getPlayedSounds().stream().anyMatch(s -> s.pos().equals(pos) && s.gameTime() > now - 10);
    }

    private static long linkPackets() {
        // Counts link requests among everything the channel has delivered so far, so tests compare
        // before and after rather than totals.
        return ModPacketHandler.CHANNEL.getDelivered().stream().filter(m -> m instanceof RelayCaseLinkPacket).count();
    }

    @Test // Pairing with the tuner; the gates' and the bracket light's own use let it through
    void tunerSelectsTheRelayAndPairsEachComponent() {
        IntegratedServer w = Host.world();
        Host.place(w, ModBlocks.RELAY_CASE.get(), RELAY, 0);
        List<BlockPos> parts = List.of(put(w, ModBlocks.CROSSING_GATE.get(), 4), put(w, ModBlocks.PEDESTRIAN_GATE.get(), 8),
                put(w, ModBlocks.STANDALONE_CROSSING_LIGHT_DOUBLE.get(), 12), put(w, ModBlocks.DANGER_ANOTHER_TRAIN_COMING_SIGN.get(), 16),
                put(w, ModBlocks.SAFETRAN_BELL.get(), 20), put(w, ModBlocks.BRACKET_MOUNTED_LIGHT.get(), 24));
        // The pole is placed but left out of parts, to serve as a block the relay refuses.
        BlockPos pole = put(w, ModBlocks.POLE.get(), 28);
        ItemStack t = tuner(w);

        assertTrue(click(w, RELAY, false).contains("Relay selected at 0, 1, 0"));
        // Selecting the relay stores its position in the tuner's tag under RelayPos, as the value
        // m_121878_ gives.
        assertEquals(RELAY.m_121878_(), t.m_41783_().m_128454_("RelayPos"));
        // This baseline makes the later difference count only the pairing clicks: one link packet
        // per part.
        long sent = linkPackets();
        for (BlockPos p : parts) {
            assertTrue(click(w, p, false).contains("Paired " + p.m_123344_()), p.toString());
            // The action bar is read from the client player, where the link response is shown.
            assertEquals("Link at " + p.m_123344_() + " successful", Minecraft.m_91087_().f_91074_.getActionBar().getString());
        }
        assertEquals(parts.size(), linkPackets() - sent);
        RelayCaseBlockEntity relay = be(w, RELAY);
        assertEquals(Set.copyOf(parts), relay.getLinkedComponents());

        // Clicking a part that is already linked reports it and adds no second entry.
        assertTrue(click(w, parts.get(0), false).contains("Already paired"));
        assertTrue(click(w, pole, false).contains("Invalid component, cannot pair"));
        assertFalse(relay.getLinkedComponents().contains(pole));
        // Sneak-clicking a linked part unlinks it, leaving the other five.
        assertTrue(click(w, parts.get(0), true).contains("Unpaired " + parts.get(0).m_123344_()));
        assertEquals(Set.copyOf(parts.subList(1, parts.size())), relay.getLinkedComponents());

        // Sneak-use in the air on the server clears the selected relay from the tuner.
        w.player.setShiftKeyDown(true);
        w.player.useItem(HAND);
        w.player.setShiftKeyDown(false);
        // This passes whether the whole tag is gone or only the RelayPos key was removed.
        assertFalse(t.m_41782_() && t.m_41783_().m_128441_("RelayPos"));
        // With no relay selected, clicking a part writes no chat on either side and links nothing.
        assertEquals("", click(w, parts.get(0), false));
        assertFalse(relay.getLinkedComponents().contains(parts.get(0)));
    }

    @Test // One redstone side drives the crossing, two light the sign, the rest follow the gate back up
    void relayDrivesItsCrossing() {
        IntegratedServer w = Host.world();
        Host.place(w, ModBlocks.RELAY_CASE.get(), RELAY, 0);
        BlockPos gate = put(w, ModBlocks.CROSSING_GATE.get(), 4), ped = put(w, ModBlocks.PEDESTRIAN_GATE.get(), 8),
                light = put(w, ModBlocks.STANDALONE_CROSSING_LIGHT_DOUBLE.get(), 12), bell = put(w, ModBlocks.SAFETRAN_BELL.get(), 16),
                sign = put(w, ModBlocks.DANGER_ANOTHER_TRAIN_COMING_SIGN.get(), 20);
        pair(w, RELAY, gate, ped, light, bell, sign);
        CrossingGateBlockEntity g = be(w, gate);
        PedestrianGateBlockEntitity p = be(w, ped);
        // A redstone block on the west alone starts the crossing; adding the north side makes two
        // powered sides, which lights the sign.
        BlockPos west = RELAY.m_121945_(Direction.WEST), north = RELAY.m_121945_(Direction.NORTH);

        Host.power(w, west, true);
        // 200 ticks lets the gate finish lowering and the pedestrian gate finish closing.
        Host.ticks(w, 200);
        assertTrue(g.isGateFullyDown());
        assertTrue(p.isGateClosed());
        assertNotEquals(LampState.OFF, lamp(w, light));
        assertTrue(rings(w, bell));
        assertEquals(LampState.OFF, lamp(w, sign));

        Host.power(w, north, true);
        Host.ticks(w, 30);
        assertNotEquals(LampState.OFF, lamp(w, sign));

        Host.power(w, west, false);
        Host.power(w, north, false);
        // Both sides go off together; 60 ticks later the gate is still rising, its rotation above
        // -90, while the light and the bell keep going.
        Host.ticks(w, 60);
        assertFalse(g.isGateFullyUp());
        assertTrue(g.getGateRotation() > -90f, "the gate rises");
        assertFalse(p.isGateClosed());
        assertEquals(LampState.OFF, lamp(w, sign));
        assertNotEquals(LampState.OFF, lamp(w, light));
        assertTrue(rings(w, bell));

        // At 210 ticks after power off, the gate is back at rotation 0, the pedestrian gate is
        // open, and the light and bell have stopped.
        Host.ticks(w, 150);
        assertEquals(0f, g.getGateRotation());
        assertTrue(p.isGateOpen());
        assertEquals(LampState.OFF, lamp(w, light));
        assertFalse(rings(w, bell));
    }

    @Test // Links and settings survive a save and a load of their block entity
    void linksAndSettingsSurviveSaveAndLoad() {
        IntegratedServer w = Host.world();
        Host.place(w, ModBlocks.RELAY_CASE.get(), RELAY, 0);
        BlockPos gate = put(w, ModBlocks.CROSSING_GATE.get(), 4), ped = put(w, ModBlocks.PEDESTRIAN_GATE.get(), 8),
                bracket = put(w, ModBlocks.BRACKET_MOUNTED_LIGHT.get(), 12), bell = put(w, ModBlocks.WCH_EBELL.get(), 16);
        pair(w, RELAY, gate, bell);
        // The player walks to each block before sending its packet, because a packet sent from out
        // of reach changes nothing, as the refusal test shows.
        Host.walkTo(w, gate);
        // Arm length 7 and a 3 second lower delay; with the flag true, the later check expects
        // ThreeLights.
        ModPacketHandler.sendToServer(new SetGateLengthPacket(gate, 7, 3, true));
        Host.walkTo(w, ped);
        ModPacketHandler.sendToServer(new PedestrianGateUpdatePacket(ped, true, 5));
        Host.walkTo(w, bracket);
        ModPacketHandler.sendToServer(new SetAnglePacket(bracket, 33.5f));
        // Powering the west side for five ticks means the saved tags include an active gate and a
        // ringing bell.
        Host.power(w, RELAY.m_121945_(Direction.WEST), true);
        Host.ticks(w, 5);

        // The explicit type argument is needed because the result is used at once, with no
        // assignment from which T could be inferred.
        assertEquals(Set.of(gate, bell), this.<RelayCaseBlockEntity>reload(w, RELAY).getLinkedComponents());
        CrossingGateBlockEntity g = reload(w, gate);
        assertEquals(7, g.getArmLength());
        assertEquals(3, g.getLowerDelaySeconds());
        assertEquals(CrossingGateBlockEntity.GateLightCount.ThreeLights, g.getGateLightCount());
        assertTrue(g.isGateActive(), "still driven by the relay");
        PedestrianGateBlockEntitity p = reload(w, ped);
        assertTrue(p.isFlipped());
        assertEquals(5, p.getDelaySeconds());
        assertEquals(33.5f, this.<BracketLightBlockEntity>reload(w, bracket).getExactAngle());
        assertTrue(this.<WCHBellBlockEntity>reload(w, bell).isRinging());
    }

    /** Saves the block entity as the host saves a world, loads the tag into a new one of its type. */
    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> T reload(IntegratedServer w, BlockPos pos) {
        // The live entity stays in the world; the copy is never added to it, so the assertions see
        // only what the tag carried.
        BlockEntity saved = w.level.m_7702_(pos);
        // A fresh entity of the same type with the saved block state starts from its defaults
        // before the tag is loaded.
        BlockEntity loaded = saved.getType().m_155264_(pos, saved.m_58900_());
        loaded.m_142466_(saved.saveWithoutMetadata());
        return (T) loaded;
    }

    @Test // Link responses on the action bar, relay links synced into the client's relay case
    void serverMessagesReachTheClient() {
        IntegratedServer w = Host.world();
        Host.place(w, ModBlocks.RELAY_CASE.get(), RELAY, 0);
        BlockPos gate = put(w, ModBlocks.CROSSING_GATE.get(), 4);
        pair(w, RELAY, gate);
        Minecraft mc = Minecraft.m_91087_();

        // The first response must read as a successful link and the second as a failed unlink, as
        // the two action bar texts show.
        ModPacketHandler.sendToPlayer(new RelayCaseLinkResponsePacket(gate, false, true), w.player);
        assertEquals("Link at 4, 1, 6 successful", mc.f_91074_.getActionBar().getString());
        ModPacketHandler.sendToPlayer(new RelayCaseLinkResponsePacket(gate, true, false), w.player);
        assertEquals("Unlink at 4, 1, 6 failed", mc.f_91074_.getActionBar().getString());

        // The client level holds its own relay entity, still empty after pairing, until a sync
        // packet arrives.
        RelayCaseBlockEntity client = (RelayCaseBlockEntity) mc.f_91073_.m_7702_(RELAY);
        assertTrue(client.getLinkedComponents().isEmpty());
        // The sync carries the server entity's full tag and loads it into the client entity at
        // RELAY.
        ModPacketHandler.sendToPlayer(new RelayCaseSyncPacket(RELAY, w.level.m_7702_(RELAY).saveWithoutMetadata()), w.player);
        assertEquals(Set.of(gate), client.getLinkedComponents());

        BlockPos nothing = new BlockPos(40, 1, 0);
        // A sync for a position with no block entity is dropped: the client keeps air there and
        // creates no entity.
        ModPacketHandler.sendToPlayer(new RelayCaseSyncPacket(nothing, new CompoundTag()), w.player);
        assertTrue(mc.f_91073_.m_8055_(nothing).m_60795_());
        assertNull(mc.f_91073_.m_7702_(nothing));
    }

    @Test // Pairing's error paths: no relay selected, relay gone, part not linked, part out of reach, use in the air;
          // only the client's use selects nothing and sends the request
    void tunerRefusesWhatItCannotDo() {
        IntegratedServer w = Host.world();
        Host.place(w, ModBlocks.RELAY_CASE.get(), RELAY, 0);
        BlockPos gate = put(w, ModBlocks.CROSSING_GATE.get(), 4);
        ItemStack t = tuner(w);
        long sent = linkPackets();
        // No relay has been selected yet, so clicking the gate is silent and sends no packet.
        assertEquals("", click(w, gate, false));
        assertEquals(sent, linkPackets());

        click(w, RELAY, false);
        // Use in the air without sneaking leaves RelayPos in place.
        w.player.useItem(HAND);
        assertTrue(t.m_41783_().m_128441_("RelayPos"), "no sneak, no clearing");
        // Sneak-clicking a part that is not linked reports it rather than unlinking anything.
        assertTrue(click(w, gate, true).contains("Component not linked"));

        var client = Minecraft.m_91087_().f_91074_;
        t.m_41749_("RelayPos");
        // On the client, using the tuner on the relay returns SUCCESS without writing RelayPos, so
        // the stack stays without a tag; selection happens on the server.
        assertEquals(InteractionResult.SUCCESS, client.useItemOn(HAND, RELAY, Direction.UP));
        assertFalse(t.m_41782_());
        click(w, RELAY, false);
        sent = linkPackets();
        // On the server, using the tuner on a part returns PASS and sends nothing; the one link
        // request comes from the client's use, and it links the gate.
        assertEquals(InteractionResult.PASS, w.player.useItemOn(HAND, gate, Direction.UP));
        assertEquals(sent, linkPackets());
        assertEquals(InteractionResult.SUCCESS, client.useItemOn(HAND, gate, Direction.UP));
        assertEquals(sent + 1, linkPackets());
        RelayCaseBlockEntity relay = be(w, RELAY);
        assertEquals(Set.of(gate), relay.getLinkedComponents());

        // The player now stands at z 20.5, fourteen blocks past the gate, so the link packet sent
        // from there leaves the links unchanged.
        Host.walkTo(w, new BlockPos(4, 1, 20));
        ModPacketHandler.sendToServer(new RelayCaseLinkPacket(RELAY, gate, true));
        assertEquals(Set.of(gate), relay.getLinkedComponents(), "out of reach");

        // With the relay replaced by air, the tuner still holds RelayPos, so the next click
        // reports that no relay is found there.
        w.level.m_7731_(RELAY, Blocks.f_50016_.m_49966_(), 3);
        assertTrue(click(w, gate, false).contains("No relay found at 0, 1, 0"));
    }

    @Test // The relay's rules: sides up and down count, the sign follows the count, the pedestrian gate holds the light
    void relayFollowsTheSignalCountAndThePedestrianGate() {
        IntegratedServer w = Host.world();
        Host.place(w, ModBlocks.RELAY_CASE.get(), RELAY, 0);
        BlockPos ped = put(w, ModBlocks.PEDESTRIAN_GATE.get(), 4), light = put(w, ModBlocks.STANDALONE_CROSSING_LIGHT_DOUBLE.get(), 8),
                sign = put(w, ModBlocks.DANGER_ANOTHER_TRAIN_COMING_SIGN.get(), 12);
        pair(w, RELAY, ped, light, sign);
        PedestrianGateBlockEntitity p = be(w, ped);
        // Above and below count as sides, so powering both gives two sides, which lights the sign.
        BlockPos above = RELAY.m_121945_(Direction.UP), below = RELAY.m_121945_(Direction.DOWN);

        Host.power(w, above, true);
        Host.power(w, below, true);
        Host.ticks(w, 200);
        assertTrue(p.isGateClosed());
        assertNotEquals(LampState.OFF, lamp(w, sign));

        // Dropping to one side darkens the sign within ten ticks, while the crossing stays active.
        Host.power(w, below, false);
        Host.ticks(w, 10);
        assertEquals(LampState.OFF, lamp(w, sign));
        assertTrue(p.isGateClosed());
        assertNotEquals(LampState.OFF, lamp(w, light));

        Host.power(w, above, false);
        // Sixty ticks after the last side goes off, the pedestrian gate is still not open and
        // holds the light on; by 160 ticks it is open and the light is off.
        Host.ticks(w, 60);
        assertFalse(p.isGateOpen());
        assertNotEquals(LampState.OFF, lamp(w, light));
        Host.ticks(w, 100);
        assertTrue(p.isGateOpen());
        assertEquals(LampState.OFF, lamp(w, light));
    }

    @Test // Missing or bad values load as the defaults
    void loadingFallsBackOnMissingOrBadValues() {
        IntegratedServer w = Host.world();
        BlockPos gate = put(w, ModBlocks.CROSSING_GATE.get(), 4), ped = put(w, ModBlocks.PEDESTRIAN_GATE.get(), 8);
        CompoundTag bad = new CompoundTag();
        // Zero arm length, a negative delay and an unknown light count name are each outside the
        // accepted values.
        bad.m_128405_("ArmLength", 0);
        bad.m_128405_("LowerDelaySeconds", -2);
        bad.m_128359_("GateLightCount", "FiveLights");
        CrossingGateBlockEntity g = be(w, gate);
        // Toggling first moves the light count away from its current value, so finding OneLight
        // afterwards shows the load replaced it.
        g.toggleGateLightCount();
        g.m_142466_(bad);
        // Arm length 0 comes back as 1, and a delay of -2 comes back as 0.
        assertEquals(1, g.getArmLength());
        assertEquals(0, g.getLowerDelaySeconds());
        assertEquals(CrossingGateBlockEntity.GateLightCount.OneLight, g.getGateLightCount());
        PedestrianGateBlockEntitity p = be(w, ped);
        // The delay is set to 9 first, so getting 2 from an empty tag shows a missing key does not
        // keep the old value.
        p.setDelaySeconds(9);
        p.m_142466_(new CompoundTag());
        assertEquals(2, p.getDelaySeconds());
    }
}
