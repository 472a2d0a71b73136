/*
 * Places the mod's blocks on an integrated server and checks their placement facing, their
 * rotation and mirroring in structures, redstone-driven flashing, gate motion and bell timing,
 * tick by tick. Blocks go at at(i), 4 blocks apart along x, each with its power source one block
 * east. Host.ticks advances the world a set number of ticks before each check. Many checks compare
 * the server level with the client level to show that changes reach the client, and assertFlashes
 * and assertRings hold the timing checks shared by the light and bell tests.
 */
package com.example.trafficcontrol;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.trafficcontrol.block.BracketMountedLightBlock;
import com.example.trafficcontrol.block.CantileverCrossbuckBlock;
import com.example.trafficcontrol.block.CrossingGateBlock;
import com.example.trafficcontrol.block.StandaloneCrossingLightDoubleBlock;
import com.example.trafficcontrol.block.TrainComingSignBlock;
import com.example.trafficcontrol.block.properties.EightDirection;
import com.example.trafficcontrol.block.properties.ModBlockStateProperties;
import com.example.trafficcontrol.blockentity.CrossingGateBlockEntity;
import com.example.trafficcontrol.blockentity.CrossingLightBlockEntity.LampState;
import com.example.trafficcontrol.blockentity.PedestrianGateBlockEntitity;
import com.example.trafficcontrol.network.ModPacketHandler;
import com.example.trafficcontrol.network.PedestrianGateUpdatePacket;
import com.example.trafficcontrol.network.SetGateLengthPacket;
import com.example.trafficcontrol.registry.ModBlocks;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;
import org.junit.jupiter.api.Test;

class CrossingHardwareTest {
    /**
     * Placer yaws tried for every block: straight, a diagonal, the reverse, a quarter turn and a
     * value just under 360 that must wrap.
     */
    private static final float[] YAWS = {0, 40, 180, -90, 350};

    private static BlockPos at(int i) {
        // 4 blocks apart along x at height 64, so each placement gets its own spot.
        return new BlockPos(i * 4, 64, 0);
    }

    private static BlockState state(Level level, BlockPos pos) {
        return level.m_8055_(pos);
    }

    // Each kind of block takes its facing from the placer's yaw.
    @Test
    void placingTakesFacingFromYaw() {
        IntegratedServer w = Host.world();
        // i runs through all three loops, so no two placements share a position.
        int i = 0;
        List<Supplier<Block>> eight = List.of(ModBlocks.BASE::get, ModBlocks.POLE::get, ModBlocks.CANTILEVER_POLE::get,
                ModBlocks.CROSSBUCK::get, ModBlocks.STANDALONE_CROSSING_LIGHT_SINGLE::get,
                ModBlocks.DANGER_ANOTHER_TRAIN_COMING_SIGN::get, ModBlocks.TRAIN_COMING_SIGN_DOUBLE::get,
                ModBlocks.TRAIN_COMING_SIGN_SINGLE::get, ModBlocks.BRACKET_MOUNTED_LIGHT::get);
        // Expected eight-way facing in YAWS order: 0 and 350 both give SOUTH, 40 gives SOUTH_WEST,
        // 180 gives NORTH and -90 gives EAST.
        EightDirection[] eightWant = {EightDirection.SOUTH, EightDirection.SOUTH_WEST, EightDirection.NORTH,
                EightDirection.EAST, EightDirection.SOUTH};
        for (Supplier<Block> block : eight) {
            // The bracket light has its own FACING property; the other blocks use the shared
            // EIGHT_FACING.
            Property<EightDirection> facing = block.get() instanceof BracketMountedLightBlock
                    ? BracketMountedLightBlock.FACING : ModBlockStateProperties.EIGHT_FACING;
            for (int y = 0; y < YAWS.length; y++) {
                BlockState s = state(w.level, Host.place(w, block.get(), at(i++), YAWS[y]));
                assertEquals(eightWant[y], s.m_61143_(facing), block.get() + " at yaw " + YAWS[y]);
            }
        }
        List<Supplier<Block>> four = List.of(ModBlocks.CANTILEVER_CROSSING_LIGHT_DOUBLE::get,
                ModBlocks.CANTILEVER_POLE_CROSSING_LIGHTS_SINGLE::get, ModBlocks.PEDESTRIAN_LIGHTS::get,
                ModBlocks.CANTILEVER_CROSSBUCK::get, ModBlocks.CANTILEVER::get, ModBlocks.CANTILEVER_POLE_CROSSBUCK::get);
        // Expected ROTATION in YAWS order: yaws 0, 40 and 350 give 2, 180 gives 0 and -90 gives 1.
        int[] fourWant = {2, 2, 0, 1, 2};
        for (Supplier<Block> block : four) {
            for (int y = 0; y < YAWS.length; y++) {
                BlockState s = state(w.level, Host.place(w, block.get(), at(i++), YAWS[y]));
                assertEquals(fourWant[y], s.m_61143_(CantileverCrossbuckBlock.ROTATION), block.get() + " at yaw " + YAWS[y]);
            }
        }
        List<Supplier<Block>> horizontal = List.of(ModBlocks.CROSSING_GATE::get, ModBlocks.PEDESTRIAN_GATE::get,
                ModBlocks.CANTILEVER_DANGER_ANOTHER_TRAIN_COMING_SIGN::get);
        // These horizontal blocks face the opposite way to the eight-way result: yaw 0 gives NORTH
        // against SOUTH, -90 gives WEST against EAST, and yaw 40 settles on NORTH.
        Direction[] horizontalWant = {Direction.NORTH, Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.NORTH};
        for (Supplier<Block> block : horizontal) {
            for (int y = 0; y < YAWS.length; y++) {
                BlockState s = state(w.level, Host.place(w, block.get(), at(i++), YAWS[y]));
                assertEquals(horizontalWant[y], s.m_61143_(BlockStateProperties.f_61374_), block.get() + " at yaw " + YAWS[y]);
            }
        }
    }

    // Structures turn and mirror the train-coming sign, the crossing gate and the cantilever danger sign.
    @Test
    void rotatingAndMirroringInStructures() {
        Host.world();
        Block sign = ModBlocks.TRAIN_COMING_SIGN_DOUBLE.get();
        BlockState north = sign.m_49966_().m_61124_(TrainComingSignBlock.FACING, EightDirection.NORTH);
        BlockState northEast = north.m_61124_(TrainComingSignBlock.FACING, EightDirection.NORTH_EAST);
        // A quarter turn clockwise moves each facing one step round, NORTH to EAST and NORTH_EAST
        // to SOUTH_EAST, and a LEFT_RIGHT mirror turns NORTH into SOUTH.
        assertEquals(EightDirection.NORTH, north.m_60717_(Rotation.NONE).m_61143_(TrainComingSignBlock.FACING));
        assertEquals(EightDirection.EAST, north.m_60717_(Rotation.CLOCKWISE_90).m_61143_(TrainComingSignBlock.FACING));
        assertEquals(EightDirection.SOUTH_EAST, northEast.m_60717_(Rotation.CLOCKWISE_90).m_61143_(TrainComingSignBlock.FACING));
        assertEquals(EightDirection.SOUTH, north.m_60717_(Rotation.CLOCKWISE_180).m_61143_(TrainComingSignBlock.FACING));
        assertEquals(EightDirection.WEST, north.m_60717_(Rotation.COUNTERCLOCKWISE_90).m_61143_(TrainComingSignBlock.FACING));
        assertEquals(EightDirection.SOUTH, sign.m_6943_(north, Mirror.LEFT_RIGHT).m_61143_(TrainComingSignBlock.FACING));

        for (Block block : List.of(ModBlocks.CROSSING_GATE.get(), ModBlocks.CANTILEVER_DANGER_ANOTHER_TRAIN_COMING_SIGN.get())) {
            BlockState n = block.m_49966_().m_61124_(CrossingGateBlock.FACING, Direction.NORTH);
            BlockState e = n.m_61124_(CrossingGateBlock.FACING, Direction.EAST);
            // For these two blocks, FRONT_BACK leaves NORTH as it is but swaps EAST for WEST,
            // while LEFT_RIGHT swaps NORTH for SOUTH.
            assertEquals(n, n.m_60717_(Rotation.NONE));
            assertEquals(e, n.m_60717_(Rotation.CLOCKWISE_90));
            assertEquals(Direction.SOUTH, n.m_60717_(Rotation.CLOCKWISE_180).m_61143_(CrossingGateBlock.FACING));
            assertEquals(Direction.WEST, n.m_60717_(Rotation.COUNTERCLOCKWISE_90).m_61143_(CrossingGateBlock.FACING));
            assertEquals(Direction.SOUTH, block.m_6943_(n, Mirror.LEFT_RIGHT).m_61143_(CrossingGateBlock.FACING));
            assertEquals(n, block.m_6943_(n, Mirror.FRONT_BACK));
            assertEquals(Direction.WEST, block.m_6943_(e, Mirror.FRONT_BACK).m_61143_(CrossingGateBlock.FACING));
        }
        // Turning the block must keep its other properties: LENGTH 9 is still 9 after a quarter
        // turn.
        BlockState gate = ModBlocks.CROSSING_GATE.get().m_49966_().m_61124_(CrossingGateBlock.LENGTH, 9);
        assertEquals(9, gate.m_60717_(Rotation.CLOCKWISE_90).m_61143_(CrossingGateBlock.LENGTH));
    }

    /** Places each block beside its own redstone block and checks it flashes every 15 ticks, then goes off. */
    private static void assertFlashes(List<Block> blocks, boolean lit) {
        IntegratedServer w = Host.world();
        Level client = Minecraft.m_91087_().f_91073_;
        for (int i = 0; i < blocks.size(); i++) {
            Host.place(w, blocks.get(i), at(i), 0);
            Host.power(w, at(i).m_121945_(Direction.EAST), true);
        }
        // Running totals of 14, 15, 29 and 30 ticks straddle the 15-tick changes: OFF just before
        // the first, FLASH1 at 15 and still at 29, FLASH2 at 30.
        int[] ticks = {14, 1, 14, 1};
        LampState[] want = {LampState.OFF, LampState.FLASH1, LampState.FLASH1, LampState.FLASH2};
        for (int t = 0; t < ticks.length; t++) {
            Host.ticks(w, ticks[t]);
            for (int i = 0; i < blocks.size(); i++) {
                BlockState s = state(w.level, at(i));
                assertEquals(want[t], s.m_61143_(StandaloneCrossingLightDoubleBlock.STATE), blocks.get(i) + " step " + t);
                // The whole client block state must equal the server's, so the flash state has
                // been synced.
                assertEquals(s, state(client, at(i)), blocks.get(i) + " on the client");
                if (lit) {
                    // Checked only when lit is true: emission 10 while flashing and 0 when OFF.
                    assertEquals(want[t] == LampState.OFF ? 0 : 10, s.getLightEmission(), blocks.get(i) + " light");
                }
            }
        }
        for (int i = 0; i < blocks.size(); i++) {
            Host.power(w, at(i).m_121945_(Direction.EAST), false);
        }
        // One tick after the power is removed, every block reads OFF on both sides with emission
        // 0, whatever lit is.
        Host.ticks(w, 1);
        for (int i = 0; i < blocks.size(); i++) {
            BlockState s = state(w.level, at(i));
            assertEquals(LampState.OFF, s.m_61143_(StandaloneCrossingLightDoubleBlock.STATE), blocks.get(i) + " off");
            assertEquals(LampState.OFF, state(client, at(i)).m_61143_(StandaloneCrossingLightDoubleBlock.STATE));
            assertEquals(0, s.getLightEmission(), blocks.get(i) + " light off");
        }
    }

    // Every light block flashes on redstone; the standalone lights give light 10 while flashing.
    @Test
    void crossingLightsFlashOnRedstone() {
        // Only the two standalone lights pass lit as true; the others are checked for flash timing
        // alone.
        assertFlashes(List.of(ModBlocks.STANDALONE_CROSSING_LIGHT_DOUBLE.get(), ModBlocks.STANDALONE_CROSSING_LIGHT_SINGLE.get()), true);
        assertFlashes(List.of(ModBlocks.CANTILEVER_CROSSING_LIGHT_SINGLE.get(), ModBlocks.CANTILEVER_CROSSING_LIGHT_DOUBLE.get(),
                ModBlocks.CANTILEVER_POLE_CROSSING_LIGHTS_SINGLE.get(), ModBlocks.CANTILEVER_POLE_CROSSING_LIGHTS_DOUBLE.get(),
                ModBlocks.PEDESTRIAN_LIGHTS.get(), ModBlocks.TRAIN_COMING_SIGN_DOUBLE.get(),
                ModBlocks.TRAIN_COMING_SIGN_SINGLE.get(), ModBlocks.BRACKET_MOUNTED_LIGHT.get()), false);
    }

    // Both danger, another train coming signs flash like the lights and light up.
    @Test
    void dangerSignsFlashOnRedstone() {
        assertFlashes(List.of(ModBlocks.DANGER_ANOTHER_TRAIN_COMING_SIGN.get(),
                ModBlocks.CANTILEVER_DANGER_ANOTHER_TRAIN_COMING_SIGN.get()), true);
    }

    // The gate arm waits its delay, lowers 0.7 a tick to -90 (client too), rises back; delay 0 lowers at once.
    @Test
    void crossingGateLowersAndRises() {
        IntegratedServer w = Host.world();
        BlockPos pos = Host.place(w, ModBlocks.CROSSING_GATE.get(), at(0), 0);
        BlockPos source = pos.m_121945_(Direction.EAST);
        CrossingGateBlockEntity gate = (CrossingGateBlockEntity) w.level.m_7702_(pos);
        Host.power(w, source, true);
        // 20 ticks is the default delay, so the arm hasn't moved yet; the 21st tick brings the
        // first step of 0.7.
        Host.ticks(w, 20);
        assertEquals(0f, gate.getGateRotation());
        Host.ticks(w, 1);
        assertEquals(-0.7f, gate.getGateRotation(), 1e-4);
        // After 127 more ticks, 128 steps give -89.6; one more step would reach -90.3, and the arm
        // holds at -90.
        Host.ticks(w, 127);
        assertTrue(gate.getGateRotation() > -90f);
        Host.ticks(w, 1);
        assertEquals(-90f, gate.getGateRotation());
        CrossingGateBlockEntity clientGate = (CrossingGateBlockEntity) Minecraft.m_91087_().f_91073_.m_7702_(pos);
        assertEquals(-90f, clientGate.getGateRotation());

        // Rising starts with no wait: one tick gives -89.3, and 128 more would pass 0, so the arm
        // stops at 0.
        Host.power(w, source, false);
        Host.ticks(w, 1);
        assertEquals(-89.3f, gate.getGateRotation(), 1e-3);
        Host.ticks(w, 128);
        assertEquals(0f, gate.getGateRotation());

        // With delay 0 set by packet, the first powered tick already lowers the arm by 0.7.
        ModPacketHandler.sendToServer(new SetGateLengthPacket(pos, 4, 0, false));
        Host.power(w, source, true);
        Host.ticks(w, 1);
        assertEquals(-0.7f, gate.getGateRotation(), 1e-4);
    }

    // Taking the power away mid-delay or mid-lowering restarts the delay.
    @Test
    void crossingGateDelayRestartsAfterPowerLoss() {
        IntegratedServer w = Host.world();
        BlockPos pos = Host.place(w, ModBlocks.CROSSING_GATE.get(), at(0), 0);
        BlockPos source = pos.m_121945_(Direction.EAST);
        CrossingGateBlockEntity gate = (CrossingGateBlockEntity) w.level.m_7702_(pos);
        Host.power(w, source, true);
        Host.ticks(w, 30);
        // 20 delay ticks plus 10 steps of 0.7 give -7.
        assertEquals(-7f, gate.getGateRotation(), 1e-3);
        Host.power(w, source, false);
        Host.ticks(w, 5);
        // Five unpowered ticks raise the arm by 3.5, to -3.5.
        assertEquals(-3.5f, gate.getGateRotation(), 1e-3);
        Host.power(w, source, true);
        Host.ticks(w, 20);
        // With power back, the arm holds at -3.5 through a whole new 20-tick delay, then steps to
        // -4.2.
        assertEquals(-3.5f, gate.getGateRotation(), 1e-3);
        Host.ticks(w, 1);
        assertEquals(-4.2f, gate.getGateRotation(), 1e-3);
    }

    // The pedestrian gate waits 2 s, swings to -90 (+90 flipped) and reopens through the neighbour update.
    @Test
    void pedestrianGateClosesAndReopens() {
        IntegratedServer w = Host.world();
        BlockPos pos = Host.place(w, ModBlocks.PEDESTRIAN_GATE.get(), at(0), 0);
        BlockPos source = pos.m_121945_(Direction.EAST);
        PedestrianGateBlockEntitity gate = (PedestrianGateBlockEntitity) w.level.m_7702_(pos);
        Host.power(w, source, true);
        // 40 ticks is the 2-second delay, and the next tick moves the gate 0.8 degrees.
        Host.ticks(w, 40);
        assertEquals(0f, gate.getGateAngle(1f));
        Host.ticks(w, 1);
        assertEquals(-0.8f, gate.getGateAngle(1f), 1e-4);
        // 113 steps of 0.8 would reach -90.4; the gate holds at -90 and reports itself closed.
        Host.ticks(w, 112);
        assertEquals(-90f, gate.getGateAngle(1f), 1e-4);
        assertTrue(gate.isGateClosed());

        Host.power(w, source, false);
        // 113 unpowered ticks bring it back to 0 at the same 0.8 a tick.
        Host.ticks(w, 113);
        assertEquals(0f, gate.getGateAngle(1f), 1e-4);

        // Flipped with delay 2, the gate swings to +90 after 40 + 113 = 153 ticks.
        ModPacketHandler.sendToServer(new PedestrianGateUpdatePacket(pos, true, 2));
        Host.power(w, source, true);
        Host.ticks(w, 153);
        assertEquals(90f, gate.getGateAngle(1f), 1e-4);

        // Placed beside a source: setPlacedBy starts it closing before any tick.
        BlockPos placed = at(1);
        Host.power(w, placed.m_121945_(Direction.EAST), true);
        Host.place(w, ModBlocks.PEDESTRIAN_GATE.get(), placed, 0);
        PedestrianGateBlockEntitity other = (PedestrianGateBlockEntitity) w.level.m_7702_(placed);
        // The saved tag's Closing flag is already true right after placing, before any tick.
        assertTrue(other.saveWithoutMetadata().m_128471_("Closing"));
        Host.ticks(w, 153);
        assertTrue(other.isGateClosed());
    }

    // Powered bells ring every 8 (Safetran) and 7 (WCH) ticks; unpowered, or after the power drops, they wait anew.
    @Test
    void bellsRingWhilePowered() {
        IntegratedServer w = Host.world();
        BlockPos safetran = Host.place(w, ModBlocks.SAFETRAN_BELL.get(), at(0), 0);
        BlockPos wch = Host.place(w, ModBlocks.WCH_EBELL.get(), at(1), 0);
        // Neither bell plays a sound during 20 unpowered ticks.
        Host.ticks(w, 20);
        assertTrue(w.level.getPlayedSounds().isEmpty());

        for (BlockPos bell : List.of(safetran, wch)) Host.power(w, bell.m_121945_(Direction.EAST), true);
        // 5 powered ticks stay under both periods, so there is no ring yet; the ring times checked
        // below count from the repower, so the one unpowered tick resets each bell's count.
        Host.ticks(w, 5);
        for (BlockPos bell : List.of(safetran, wch)) Host.power(w, bell.m_121945_(Direction.EAST), false);
        Host.ticks(w, 1);
        for (BlockPos bell : List.of(safetran, wch)) Host.power(w, bell.m_121945_(Direction.EAST), true);
        long start = w.level.getGameTime();
        // 56 ticks fit 7 Safetran rings (56 / 8) and 8 WCH rings (56 / 7).
        Host.ticks(w, 56);
        assertRings(w, safetran, "trafficcontrol:bell_safetran", start, 8, 7);
        assertRings(w, wch, "trafficcontrol:bell_wch", start, 7, 8);

        for (BlockPos bell : List.of(safetran, wch)) Host.power(w, bell.m_121945_(Direction.EAST), false);
        // Once the power drops, 20 more ticks add no sound.
        int played = w.level.getPlayedSounds().size();
        Host.ticks(w, 20);
        assertEquals(played, w.level.getPlayedSounds().size());
    }

    /**
     * Keeps only the sounds played at pos, then checks their number, their id and that ring i
     * falls at start + every * (i + 1); for example, the Safetran bell's third ring falls at start
     * + 24.
     */
    private static void assertRings(IntegratedServer w, BlockPos pos, String sound, long start, int every, int count) {
        List<Level.PlayedSound> rings = w.level.getPlayedSounds().stream().filter(s -> s.pos().equals(pos)).toList();
        assertEquals(count, rings.size(), sound);
        for (int i = 0; i < count; i++) {
            assertEquals(sound, rings.get(i).sound().getLocation().toString());
            assertEquals(start + (long) every * (i + 1), rings.get(i).gameTime(), sound + " ring " + i);
        }
    }
}
