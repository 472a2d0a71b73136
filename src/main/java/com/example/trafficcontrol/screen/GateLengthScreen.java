/*
 * A settings screen for one crossing gate. It loads the gate's arm length, lower delay and
 * light-count name into two digit-only edit boxes and a cycle button. On save it clamps the two
 * numbers, writes them back onto the gate object and sends a SetGateLengthPacket carrying the
 * gate's m_58899_ value, the numbers and a toggle flag. The light choice reaches the packet only
 * as that flag, not as a name. lightCountName is reloaded from the gate each time m_7856_ runs,
 * while toggleLights keeps its value between those runs.
 */
package com.example.trafficcontrol.screen;

import com.example.trafficcontrol.blockentity.CrossingGateBlockEntity;
import com.example.trafficcontrol.network.ModPacketHandler;
import com.example.trafficcontrol.network.SetGateLengthPacket;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class GateLengthScreen extends Screen {

    private final CrossingGateBlockEntity gate;
    private EditBox lengthInput, delayInput;
    /**
     * Flipped on every press of the cycle button, so two presses bring it back to false; it
     * records whether the number of presses is odd, not which layout was picked.
     */
    private boolean toggleLights = false;
    private String lightCountName;

    public GateLengthScreen(CrossingGateBlockEntity gate) {
        super(Component.m_237113_("Crossing Gate Settings"));
        this.gate = gate;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        int x = this.f_96543_ / 2;
        int y = this.f_96544_ / 2;
        lightCountName = gate.getGateLightCountName();
        // Length Panel
        lengthInput = new EditBox(this.f_96547_, x - 50, y - 40, 100, 20, Component.m_237113_("Length"));
        lengthInput.m_94144_(String.valueOf(gate.getArmLength()));
        // The filter accepts only digit strings, including the empty string, so no minus sign can
        // be typed; an empty box falls back to the defaults on save.
        lengthInput.m_94153_(s -> s.matches("\\d*"));
        this.m_142416_(lengthInput);

        // Lights Panel

        this.m_142416_(Button.m_253074_(Component.m_237113_("Cycle Lights: " + lightCountName), (btn) -> {
            // Any name other than "ThreeLights", including an unexpected one read from the gate,
            // cycles to "ThreeLights".
            if(lightCountName.equals("ThreeLights")) {
                lightCountName = "OneLight";
            } else {
                lightCountName = "ThreeLights";
            }
            if(toggleLights) {
                toggleLights = false;
            } else {
                toggleLights = true;
            }
            btn.m_93666_(Component.m_237113_("Cycle Lights: " + lightCountName));
        }).m_252794_(x - 50, y - 10).m_253046_(100, 20).m_253136_());

        // Delay Panel
        delayInput = new EditBox(this.f_96547_, x - 50, y + 25, 100, 20, Component.m_237113_("Delay"));
        delayInput.m_94144_(String.valueOf(gate.getLowerDelaySeconds()));
        delayInput.m_94153_(s -> s.matches("\\d*"));
        this.m_142416_(delayInput);

        // Save / Confirm
        this.m_142416_(Button.m_253074_(Component.m_237113_("Save & Exit"), (btn) -> {
            // These defaults stay when a box is empty or its digits overflow int, since parseInt
            // then throws NumberFormatException.
            int length = 1;
            int delay = 0;
            try {
                // Clamped to 1..16 to match the drawn label, so "40" becomes 16 and "0" becomes 1.
                length = Math.max(1, Math.min(16, Integer.parseInt(lengthInput.m_94155_())));
            } catch (NumberFormatException ignored) {}
            try {
                // No upper bound is applied to the delay.
                delay = Math.max(0, Integer.parseInt(delayInput.m_94155_()));
            } catch (NumberFormatException ignored) {}

            // The gate object is updated here and the same values are also sent in the packet
            // below.
            gate.setArmLength(length);
            gate.setLowerDelaySeconds(delay);

            ModPacketHandler.sendToServer(new SetGateLengthPacket(gate.m_58899_(), length, delay, toggleLights));
            this.m_7379_();
        }).m_252794_(x - 50, y + 55).m_253046_(100, 20).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        this.m_280273_(graphics);
        graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, this.f_96544_ / 2 - 80, 0xFFFFFF);
        // Each label sits 12 pixels above its box: y - 52 over the length box at y - 40, and y +
        // 13 over the delay box at y + 25.
        graphics.m_280488_(this.f_96547_, "Arm Length (1-16):", this.f_96543_ / 2 - 50, this.f_96544_ / 2 - 52, 0xAAAAAA);
        graphics.m_280488_(this.f_96547_, "Lower Delay (Seconds):", this.f_96543_ / 2 - 50, this.f_96544_ / 2 + 13, 0xAAAAAA);
        super.m_88315_(graphics, mouseX, mouseY, partialTicks);
    }

    @Override
    public boolean m_7043_() { return false; }
}
