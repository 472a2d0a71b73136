/*
 * Settings screen for a pedestrian gate, built directly from its block entity rather than from a
 * menu. The flip button and delay box change only local state. Nothing reaches the server until
 * Save sends a PedestrianGateUpdatePacket with the block's position, flip flag and delay, after
 * which m_7379_ is called. Edits are never sent unless Save is pressed.
 */
package com.example.trafficcontrol.screen;

import com.example.trafficcontrol.blockentity.PedestrianGateBlockEntitity;
import com.example.trafficcontrol.network.ModPacketHandler;
import com.example.trafficcontrol.network.PedestrianGateUpdatePacket;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class PedestrianGateScreen extends Screen {
    private final PedestrianGateBlockEntitity blockEntity;
    private EditBox delayInput;
    /**
     * Working copy of the flip flag, seeded from the block entity and sent only on save.
     */
    private boolean currentFlipped;

    public PedestrianGateScreen(PedestrianGateBlockEntitity be) {
        super(Component.m_237113_("Pedestrian Gate Settings"));
        this.blockEntity = be;
        this.currentFlipped = be.isFlipped();
    }

    @Override
    protected void m_7856_() {
        int x = this.f_96543_ / 2;
        int y = this.f_96544_ / 2;

        this.m_142416_(Button.m_253074_(Component.m_237113_("Flipped: " + currentFlipped), (btn) -> {
            this.currentFlipped = !this.currentFlipped;
            // The label is rewritten on each click so the button text follows the toggled value.
            btn.m_93666_(Component.m_237113_("Flipped: " + currentFlipped));
        }).m_252794_(x - 50, y - 45).m_253046_(100, 20).m_253136_());

        this.delayInput = new EditBox(this.f_96547_, x - 50, y - 5, 100, 20, Component.m_237113_("Delay"));
        this.delayInput.m_94144_(String.valueOf(blockEntity.getDelaySeconds()));
        // The predicate accepts only strings of zero or more ASCII digits, so signs and letters
        // cannot appear.
        this.delayInput.m_94153_(s -> s.matches("\\d*"));
        this.m_142416_(this.delayInput);

        this.m_142416_(Button.m_253074_(Component.m_237113_("Save Settings"), (btn) -> {
            int delay = 0;
            // Empty text, or digits past Integer.MAX_VALUE such as 9999999999, throw
            // NumberFormatException, and delay stays 0.
            try { delay = Integer.parseInt(delayInput.m_94155_()); } catch (NumberFormatException ignored) {}

            ModPacketHandler.sendToServer(new PedestrianGateUpdatePacket(this.blockEntity.m_58899_(), this.currentFlipped, delay));
            this.m_7379_();
        }).m_252794_(x - 50, y + 35).m_253046_(100, 20).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, this.f_96544_ / 2 - 70, 0xFFFFFF);
        // The delay label sits 18 above centre, just over the box placed at y - 5.
        graphics.m_280488_(this.f_96547_, "Delay (Seconds):", this.f_96543_ / 2 - 50, this.f_96544_ / 2 - 18, 0xCCCCCC);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7043_() { return false; }
}
