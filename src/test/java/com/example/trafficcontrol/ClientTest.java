/*
 * Drives the client and the integrated server together to check the mod's settings screens,
 * packets and block renderers from the player's side. Each test starts from Host.world(), places
 * blocks at the fixed positions A, B and C, and opens a screen by using a block. It then finds
 * widgets by label or type and clicks, types or drags them as a player would. Results are read
 * back from the server's block entities, the client level, the packet channel's delivered list and
 * the models the block renderer records while one frame is drawn.
 */
package com.example.trafficcontrol;

import static org.junit.jupiter.api.Assertions.*;

import com.example.trafficcontrol.blockentity.*;
import com.example.trafficcontrol.blockentity.CrossingGateBlockEntity.GateLightCount;
import com.example.trafficcontrol.client.widget.AngleSliderWidget;
import com.example.trafficcontrol.menu.BracketLightMenu;
import com.example.trafficcontrol.network.*;
import com.example.trafficcontrol.registry.*;
import com.example.trafficcontrol.screen.*;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.block.ModelBlockRenderer.Drawn;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;

class ClientTest {
    /**
     * Every block use in these tests is with the main hand, and the bracket light tests put their
     * items into this hand.
     */
    private static final InteractionHand HAND = InteractionHand.MAIN_HAND;
    /**
     * Three positions 8 blocks apart along x, so blocks placed there never touch one another.
     */
    private static final BlockPos A = new BlockPos(0, 64, 0), B = new BlockPos(8, 64, 0), C = new BlockPos(16, 64, 0);

    private static Minecraft mc() { return Minecraft.m_91087_(); }

    /**
     * The block under a position; the render tests power this one to drive the block above it.
     */
    private static BlockPos below(BlockPos p) { return p.m_121945_(Direction.DOWN); }

    /** The client player right-clicks the block with an empty hand; returns the open screen. */
    private static Screen useOnClient(BlockPos pos) {
        mc().f_91074_.useItemOn(HAND, pos, Direction.UP);
        return mc().screen;
    }

    /**
     * Takes the first child whose message begins with the label, so "Cycle Lights" also matches
     * the "Cycle Lights: ThreeLights" form. When nothing matches, orElseThrow fails the test.
     */
    private static AbstractWidget widget(Screen s, String label) {
        return s.children().stream().filter(w -> w.getMessage().getString().startsWith(label)).findFirst().orElseThrow();
    }

    /**
     * Edit boxes in child order; the tests rely on index 0 being the first setting (length, or the
     * pedestrian delay) and index 1 the crossing gate's delay.
     */
    private static List<EditBox> boxes(Screen s) {
        return s.children().stream().filter(w -> w instanceof EditBox).map(w -> (EditBox) w).toList();
    }

    private static AngleSliderWidget slider(Screen s) {
        // The cast holds because the filter lets only AngleSliderWidget through.
        return (AngleSliderWidget) s.children().stream().filter(w -> w instanceof AngleSliderWidget).findFirst().orElseThrow();
    }

    /**
     * Clicks the widget's centre with button 0 and fails unless the screen reports the click as
     * handled.
     */
    private static void click(Screen s, String label) {
        AbstractWidget w = widget(s, label);
        assertTrue(s.mouseClicked(w.getX() + w.getWidth() / 2.0, w.getY() + w.getHeight() / 2.0, 0));
    }

    /**
     * The newest delivered packet; with nothing delivered, d.size() - 1 is -1 and get throws.
     */
    private static Object lastPacket() {
        List<Object> d = ModPacketHandler.CHANNEL.getDelivered();
        return d.get(d.size() - 1);
    }

    /**
     * Clears the renderer's recorded list first so that only this frame's models come back. It
     * returns a copy so the next call's clear cannot change a list a test still holds.
     */
    private static List<Drawn> frame(float partialTick) {
        List<Drawn> drawn = mc().m_91289_().m_110937_().getDrawn();
        drawn.clear();
        mc().renderFrame(partialTick);
        return List.copyOf(drawn);
    }

    /**
     * Strips the "block/" prefix, so "block/crossing_gate_arm" becomes "crossing_gate_arm".
     */
    private static List<String> names(List<Drawn> drawn) {
        return drawn.stream().map(d -> d.model().location().getPath().replace("block/", "")).toList();
    }

    /** The crossing gate's models: the base, len arms, then the lights. */
    private static List<String> gate(int len, String... lights) {
        // For example, gate(3, "on") gives the base, three arms and crossing_gate_light_on: five
        // names in draw order.
        List<String> out = new ArrayList<>(List.of("crossing_gate_arm_base"));
        out.addAll(Collections.nCopies(len, "crossing_gate_arm"));
        for (String l : lights) out.add("crossing_gate_light_" + l);
        return out;
    }

    private static float rad(float degrees) { return (float) Math.toRadians(degrees); }

    private static void assertPose(Matrix4f expected, Drawn drawn) {
        // Compares every matrix entry within 1e-4; the supplier builds the message with both
        // matrices only when the check fails.
        assertTrue(expected.equals(drawn.pose(), 1e-4f), () -> drawn.model().location() + ": expected\n" + expected + "but was\n" + drawn.pose());
    }

    // The crossing gate screen shows the server's length and delay; typing, cycling the lights and saving
    // reaches the server's gate (length and light count together) and closes the screen.
    @Test
    void crossingGateScreenSavesToServer() {
        IntegratedServer w = Host.world();
        Host.place(w, ModBlocks.CROSSING_GATE.get(), A, 0);
        CrossingGateBlockEntity gate = (CrossingGateBlockEntity) w.level.m_7702_(A);
        // These values are set on the server's gate rather than through the screen, so the boxes
        // showing 7 and 3 mean the screen opened with the gate's stored values.
        gate.setArmLength(7);
        gate.setLowerDelaySeconds(3);
        Screen s = assertInstanceOf(GateLengthScreen.class, useOnClient(A));
        List<EditBox> box = boxes(s);
        assertEquals(List.of("7", "3"), box.stream().map(EditBox::m_94155_).toList());
        box.get(0).m_94144_("9");
        box.get(1).m_94144_("2");
        // One click moves the default OneLight to ThreeLights, as the relabelled button then
        // shows.
        click(s, "Cycle Lights");
        assertEquals("Cycle Lights: ThreeLights", widget(s, "Cycle Lights").getMessage().getString());
        click(s, "Save & Exit");
        // The asserts after saving read the server's gate straight away, so the packet has been
        // handled by the time the click returns.
        assertInstanceOf(SetGateLengthPacket.class, lastPacket());
        assertEquals(9, gate.getArmLength());
        assertEquals(2, gate.getLowerDelaySeconds());
        assertEquals(GateLightCount.ThreeLights, gate.getGateLightCount());
        // The client level's block state carries the new length too, as LENGTH 9.
        assertEquals(9, mc().f_91073_.m_8055_(A).m_61143_(com.example.trafficcontrol.block.CrossingGateBlock.LENGTH));
        assertNull(mc().screen);
    }

    // The screen's fallbacks: non-digits are refused, an empty length saves length 1 and the typed delay,
    // a length above 16 saves 16, and saving without cycling keeps the light count.
    @Test
    void crossingGateScreenFallbacks() {
        IntegratedServer w = Host.world();
        Host.place(w, ModBlocks.CROSSING_GATE.get(), A, 0);
        CrossingGateBlockEntity gate = (CrossingGateBlockEntity) w.level.m_7702_(A);
        Screen s = useOnClient(A);
        EditBox length = boxes(s).get(0);
        // The box refuses "-3" and keeps its starting value, 4, which is the default arm length.
        length.m_94144_("-3");
        assertEquals("4", length.m_94155_());
        // An empty length and a delay of 5 save as length 1 and delay 5.
        length.m_94144_("");
        boxes(s).get(1).m_94144_("5");
        click(s, "Save & Exit");
        assertEquals(List.of(1, 5), List.of(gate.getArmLength(), gate.getLowerDelaySeconds()));
        // Saving without clicking Cycle Lights leaves the default OneLight.
        assertEquals(GateLightCount.OneLight, gate.getGateLightCount());
        // The screen is reopened for a second save, in which 40, above the cap, saves as 16.
        s = useOnClient(A);
        boxes(s).get(0).m_94144_("40");
        boxes(s).get(1).m_94144_("6");
        click(s, "Save & Exit");
        assertEquals(List.of(16, 6), List.of(gate.getArmLength(), gate.getLowerDelaySeconds()));
    }

    // The pedestrian gate screen toggles the flip, takes a delay and saves both to the server's gate.
    @Test
    void pedestrianGateScreenSavesToServer() {
        IntegratedServer w = Host.world();
        Host.place(w, ModBlocks.PEDESTRIAN_GATE.get(), A, 0);
        PedestrianGateBlockEntitity gate = (PedestrianGateBlockEntitity) w.level.m_7702_(A);
        Screen s = assertInstanceOf(PedestrianGateScreen.class, useOnClient(A));
        // The delay box starts at the gate's default, 2.
        assertEquals("2", boxes(s).get(0).m_94155_());
        // The toggle starts at false, and one click relabels it true.
        click(s, "Flipped");
        assertEquals("Flipped: true", widget(s, "Flipped").getMessage().getString());
        boxes(s).get(0).m_94144_("5");
        click(s, "Save Settings");
        assertInstanceOf(PedestrianGateUpdatePacket.class, lastPacket());
        assertTrue(gate.isFlipped());
        assertEquals(5, gate.getDelaySeconds());
        assertNull(mc().screen);
    }

    // The screen reopens with the server's flip and delay (synced back to the client); an empty delay saves 0.
    @Test
    void pedestrianGateScreenShowsServerStateAndEmptyDelaySavesZero() {
        IntegratedServer w = Host.world();
        Host.place(w, ModBlocks.PEDESTRIAN_GATE.get(), A, 0);
        PedestrianGateBlockEntitity gate = (PedestrianGateBlockEntitity) w.level.m_7702_(A);
        // Flip and delay are set by packet rather than by the screen, so the reopened screen
        // showing true and 5 means these values came back to the client.
        ModPacketHandler.sendToServer(new PedestrianGateUpdatePacket(A, true, 5));
        Screen s = useOnClient(A);
        assertEquals("Flipped: true", widget(s, "Flipped").getMessage().getString());
        assertEquals("5", boxes(s).get(0).m_94155_());
        // Clearing the box saves delay 0, and the flip stays true because it isn't toggled.
        boxes(s).get(0).m_94144_("");
        click(s, "Save Settings");
        assertTrue(gate.isFlipped());
        assertEquals(0, gate.getDelaySeconds());
    }

    // Using the bracket light opens its menu on both sides and its screen; releasing the slider at 90
    // sets the server's light and, through the update packet, the client's; reopening shows 90.
    @Test
    void bracketLightSliderSetsAngle() {
        IntegratedServer w = Host.world();
        Host.place(w, ModBlocks.BRACKET_MOUNTED_LIGHT.get(), A, 0);
        // Puts ItemStack.f_41583_ in the hand; the next test shows that a pairing item in the hand
        // opens nothing.
        w.player.setItemInHand(HAND, ItemStack.f_41583_);
        // Used through the server player here, so the test can check that a menu opens on both
        // sides.
        w.player.useItemOn(HAND, A, Direction.UP);
        BracketLightMenu server = assertInstanceOf(BracketLightMenu.class, w.player.containerMenu);
        BracketLightMenu client = assertInstanceOf(BracketLightMenu.class, mc().f_91074_.containerMenu);
        // There are two separate menu objects, one per side, and they must agree on the position
        // and the starting angle 0.
        assertNotSame(server, client);
        for (BracketLightMenu m : List.of(server, client)) {
            assertEquals(A, m.getPos());
            assertEquals(0f, m.getAngle());
        }
        BracketLightScreen s = assertInstanceOf(BracketLightScreen.class, mc().screen);
        assertSame(client, s.getMenu());
        AngleSliderWidget slider = slider(s);
        assertEquals(0f, slider.getAngle(), 1e-3);
        // x lies three quarters along the slider's inner track, which is inset 4 pixels at each
        // end; over the -180..180 range that is -180 + 0.75 * 360 = 90. y is 10 below the slider's
        // top.
        double y = slider.getY() + 10, x = slider.getX() + 4 + 0.75 * (slider.getWidth() - 8);
        // Counts delivered packets before the drag, so the press, drag and release together can be
        // shown to add exactly one packet, a SetAnglePacket.
        int sent = ModPacketHandler.CHANNEL.getDelivered().size();
        s.mouseClicked(slider.getX() + slider.getWidth() / 2.0, y, 0);
        s.mouseDragged(x, y, 0, x, 0);
        s.mouseReleased(x, y, 0);
        assertEquals(sent + 1, ModPacketHandler.CHANNEL.getDelivered().size());
        assertInstanceOf(SetAnglePacket.class, lastPacket());
        // The server's light and the client's light both read 90, so the update reached the
        // client.
        assertEquals(90f, ((BracketLightBlockEntity) w.level.m_7702_(A)).getExactAngle(), 1e-3);
        assertEquals(90f, ((BracketLightBlockEntity) mc().f_91073_.m_7702_(A)).getExactAngle(), 1e-3);
        // Using the light again reopens the menu, and both the menu and its slider now start at
        // 90.
        w.player.useItemOn(HAND, A, Direction.UP);
        assertEquals(90f, ((BracketLightMenu) mc().f_91074_.containerMenu).getAngle(), 1e-3);
        assertEquals(90f, slider(mc().screen).getAngle(), 1e-3);
    }

    // With the tuner in hand the bracket light opens nothing; the server clamps an angle to -180..180.
    @Test
    void bracketLightIgnoresTunerAndClampsAngle() {
        IntegratedServer w = Host.world();
        Host.place(w, ModBlocks.BRACKET_MOUNTED_LIGHT.get(), A, 0);
        w.player.setItemInHand(HAND, new ItemStack(ModItems.PAIRING_ITEM.get()));
        w.player.useItemOn(HAND, A, Direction.UP);
        assertNull(w.player.containerMenu);
        assertNull(mc().f_91074_.containerMenu);
        assertNull(mc().screen);
        // 500 clamps to 180 and -500 to -180, with signum supplying the sign; the client's block
        // entity shows the same value.
        for (float angle : new float[] {500f, -500f}) {
            ModPacketHandler.sendToServer(new SetAnglePacket(A, angle));
            assertEquals(Math.signum(angle) * 180f, ((BracketLightBlockEntity) w.level.m_7702_(A)).getExactAngle());
            assertEquals(Math.signum(angle) * 180f, ((BracketLightBlockEntity) mc().f_91073_.m_7702_(A)).getExactAngle());
        }
    }

    // Settings for a block out of the player's reach are refused; a gate's length stops at 16.
    @Test
    void settingsOutOfReachAreRefusedAndLengthStopsAt16() {
        IntegratedServer w = Host.world();
        Host.place(w, ModBlocks.CROSSING_GATE.get(), A, 0);
        Host.place(w, ModBlocks.PEDESTRIAN_GATE.get(), B, 0);
        Host.place(w, ModBlocks.BRACKET_MOUNTED_LIGHT.get(), C, 0);
        // From (8, 64, 12) the blocks at A, B and C are about 14.4, 12 and 14.4 blocks away, and
        // all three packets below are refused.
        Host.walkTo(w, new BlockPos(8, 64, 12));
        ModPacketHandler.sendToServer(new SetGateLengthPacket(A, 9, 2, true));
        ModPacketHandler.sendToServer(new PedestrianGateUpdatePacket(B, true, 5));
        ModPacketHandler.sendToServer(new SetAnglePacket(C, 30f));
        CrossingGateBlockEntity gate = (CrossingGateBlockEntity) w.level.m_7702_(A);
        // Nothing changes: length 4 and delay 1, no flip, angle 0.
        assertEquals(List.of(4, 1), List.of(gate.getArmLength(), gate.getLowerDelaySeconds()));
        assertFalse(((PedestrianGateBlockEntitity) w.level.m_7702_(B)).isFlipped());
        assertEquals(0f, ((BracketLightBlockEntity) w.level.m_7702_(C)).getExactAngle());

        // Next to the gate the packet goes through, but length 1000 is capped at 16 in both the
        // block entity and the block state.
        Host.walkTo(w, A);
        ModPacketHandler.sendToServer(new SetGateLengthPacket(A, 1000, 2, false));
        assertEquals(16, gate.getArmLength());
        assertEquals(16, w.level.m_8055_(A).m_61143_(com.example.trafficcontrol.block.CrossingGateBlock.LENGTH));
    }

    // A render frame draws the lowering crossing gate (base, one arm per unit, its lit light) turned by its
    // rotation at the partial tick, the closed pedestrian gate turned by its swing, the bracket light by its angle.
    @Test
    void renderersDrawModelsTurned() {
        IntegratedServer w = Host.world();
        Host.place(w, ModBlocks.CROSSING_GATE.get(), A, 90);
        Host.place(w, ModBlocks.PEDESTRIAN_GATE.get(), B, -90);
        Host.place(w, ModBlocks.BRACKET_MOUNTED_LIGHT.get(), C, 0);
        ((CrossingGateBlockEntity) w.level.m_7702_(A)).setArmLength(3);
        // Angle 30 is set before any power, and the bracket light's pose below turns by it.
        ModPacketHandler.sendToServer(new SetAnglePacket(C, 30f));
        // 170 powered ticks cover the pedestrian gate's 40-tick delay plus its 113-tick swing, so
        // it is shut when the frame is drawn.
        Host.power(w, below(B), true);
        Host.ticks(w, 170);
        Host.power(w, below(A), true);
        // 30 ticks of power also bring the bracket light to flash2 and the crossing gate's light
        // to on.
        Host.power(w, below(C), true);
        Host.ticks(w, 30);
        List<Drawn> d = frame(0.5f);
        List<String> expected = new ArrayList<>(gate(3, "on"));
        // The frame draws the crossing gate's five models, then the pedestrian gate, then the
        // bracket light, in that order.
        expected.addAll(List.of("pedestrian_gate", "bracket_lights_flash2"));
        assertEquals(expected, names(d));
        // facing east: yaw -90; 1 s delay, then 10 ticks down at 0.7: -6.3 .. -7.0, half way -6.65
        Matrix4f base = new Matrix4f().translate(.5f, 0, .5f).rotateY(rad(-90)).translate(.1875f, .6875f, 0)
                .rotateZ(rad(6.65f)).translate(-.6875f, -.6875f, -.5f);
        // The base pose is yawed about the block centre and then turned about the pivot (0.1875,
        // 0.6875) by +6.65 degrees, which is the gate rotation with its sign flipped.
        assertPose(base, d.get(0));
        // Each arm starts 2 up in the base's frame, turned -90 degrees about z, and arm i is moved
        // i units further along -x.
        Matrix4f arm = new Matrix4f(base).translate(0, 2, 0).rotateZ(rad(-90));
        for (int i = 0; i < 3; i++) {
            assertPose(new Matrix4f(arm).translate(-i, 0, 0), d.get(1 + i));
        }
        // The light sits past the third arm, at -3 + 0.6 along x, 0.18 up and 0.03 back.
        assertPose(new Matrix4f(arm).translate(-3 + .6f, .18f, -.03f), d.get(4));
        // facing west: yaw 90; shut at -90
        assertPose(new Matrix4f().translate(.5f, 0, .5f).rotateY(rad(90)).translate(-.09375f, 0, .25f)
                .rotateY(rad(90)).translate(-.40625f, 0, -1.75f), d.get(5));
        // The bracket light is yawed 30 degrees about its block centre (0.5, 0.5, 0.5), the angle
        // the packet set.
        assertPose(new Matrix4f().translate(.5f, .5f, .5f).rotateY(rad(30)).translate(-.5f, -.5f, -.5f), d.get(6));
    }

    // Three gate lights flash by the gate's flash state while it is active, an idle gate's light stays off,
    // and the bracket light draws flash1, then off once unpowered.
    @Test
    void rendererLightsFollowState() {
        IntegratedServer w = Host.world();
        Host.place(w, ModBlocks.CROSSING_GATE.get(), A, 0);
        Host.place(w, ModBlocks.CROSSING_GATE.get(), B, 0);
        Host.place(w, ModBlocks.BRACKET_MOUNTED_LIGHT.get(), C, 0);
        ((CrossingGateBlockEntity) w.level.m_7702_(A)).toggleGateLightCount();
        // Only A and C are powered; B is the idle gate used for comparison.
        Host.power(w, below(A), true);
        Host.power(w, below(C), true);
        Host.ticks(w, 15);
        // After 15 ticks A, toggled once, draws three lights as on, off, on; B draws its single
        // light off; the bracket light is at flash1.
        List<String> expected = new ArrayList<>(gate(4, "on", "off", "on"));
        expected.addAll(gate(4, "off"));
        expected.add("bracket_lights_flash1");
        assertEquals(expected, names(frame(0)));
        Host.ticks(w, 15);
        // Another 15 ticks change A's lights to off, on, on; the first 8 names are A's base, four
        // arms and three lights.
        assertEquals(gate(4, "off", "on", "on"), names(frame(0)).subList(0, 8));
        Host.power(w, below(C), false);
        Host.ticks(w, 1);
        // Index 14 is the bracket light, because A's 8 models and B's 6 (base, four arms, one
        // light) come before it.
        assertEquals("bracket_lights_off", names(frame(0)).get(14));
    }
}
