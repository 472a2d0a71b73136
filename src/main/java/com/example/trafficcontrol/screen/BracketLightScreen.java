/*
 * Client-side panel for setting a bracket light's angle. A slider starts at the menu's current
 * angle, and each new angle is sent to the server through the mod channel as a SetAnglePacket with
 * the menu's position. The panel is W by H pixels and is drawn as a translucent dark box with a
 * centred heading.
 */
package com.example.trafficcontrol.screen;

import com.example.trafficcontrol.client.widget.AngleSliderWidget;
import com.example.trafficcontrol.menu.BracketLightMenu;
import com.example.trafficcontrol.network.ModPacketHandler;
import com.example.trafficcontrol.network.SetAnglePacket;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class BracketLightScreen extends AbstractContainerScreen<BracketLightMenu> {

    private static final int W = 176;
    private static final int H = 80;

    public BracketLightScreen(BracketLightMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        this.f_97726_ = W;
        this.f_97727_ = H;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        int sliderW = 140;
        // This centres the 140-wide slider: it sits (176 - 140) / 2 = 18 pixels in from the
        // panel's left edge and 36 pixels below its top.
        int sliderX = f_97735_ + (W - sliderW) / 2;
        int sliderY = f_97736_ + 36;

        // The position is read from the menu inside the callback, so it is fetched again each time
        // an angle is sent.
        m_142416_(new AngleSliderWidget(
                sliderX, sliderY, sliderW, 20,
                f_97732_.getAngle(),
                angle -> ModPacketHandler.CHANNEL.sendToServer(
                        new SetAnglePacket(f_97732_.getPos(), angle)
                )
        ));
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // 0xCC000000 is black with alpha 0xCC, so the panel is mostly, but not fully, opaque.
        graphics.m_280509_(f_97735_, f_97736_, f_97735_ + W, f_97736_ + H, 0xCC000000);
        graphics.m_280653_(f_96547_, Component.m_237113_("Light Angle"),
                f_97735_ + W / 2, f_97736_ + 12, 0xFFFFFF);
    }

    // Don't render the title and inventory labels
    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {}
}
