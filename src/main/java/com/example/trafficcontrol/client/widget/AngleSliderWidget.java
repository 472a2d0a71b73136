/*
 * A horizontal slider for an angle between -180 and 180 degrees. It stores its position as a 0 to
 * 1 fraction and shows the angle with one decimal place. The callback receives the angle only when
 * m_7691_ runs, not on every change of value.
 */
package com.example.trafficcontrol.client.widget;

import java.util.function.Consumer;

import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.network.chat.Component;

public class AngleSliderWidget extends AbstractSliderButton {

    private final Consumer<Float> onRelease;
    private static final float MIN = -180f;
    private static final float MAX = 180f;

    public AngleSliderWidget(int x, int y, int width, int height,
                             float initialAngle, Consumer<Float> onRelease) {
        // Maps the angle to a 0 to 1 fraction; for example, 90 becomes (90 + 180) / 360 = 0.75.
        super(x, y, width, height, Component.m_237119_(), (initialAngle - MIN) / (MAX - MIN));
        this.onRelease = onRelease;
        // Sets the label at once, so the starting angle shows before any drag.
        this.m_5695_();
    }

    public float getAngle() {
        // The inverse of the constructor's mapping: 0.75 gives -180 + 0.75 * 360 = 90.
        return MIN + (float)(this.f_93577_ * (MAX - MIN));
    }

    @Override
    protected void m_5695_() {
        this.m_93666_(Component.m_237113_(String.format("%.1f°", getAngle())));
    }

    @Override
    protected void m_5697_() {
        m_5695_();
    }

    @Override
    public void m_7691_(double mouseX, double mouseY) {
        super.m_7691_(mouseX, mouseY);
        // Runs after super, so the callback sees the value as super leaves it.
        onRelease.accept(getAngle());

    }
}
