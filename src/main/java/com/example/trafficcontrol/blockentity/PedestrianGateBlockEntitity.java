/*
 * Pedestrian gate whose angle swings between 0 (open) and 90 or -90 (closed, with the sign chosen
 * by flipped) at 0.8 degrees per tick. Redstone, setActive or startClosing request a close, which
 * waits a configurable delay (default 40 ticks) before moving; opening moves at once. tick runs on
 * both sides and keeps the previous angle so getGateAngle can interpolate, but only the server
 * starts transitions and notifies the level. Every field is saved, and the same tag is used for
 * sync.
 */
package com.example.trafficcontrol.blockentity;

import com.example.trafficcontrol.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class PedestrianGateBlockEntitity extends BlockEntity {

    private static final float OPEN_ANGLE = 0.0f;
    /**
     * Degrees per tick, so a full 90-degree swing takes 113 ticks (90 / 0.8 = 112.5, clamped on
     * the last step).
     */
    private static final float SPEED = 0.8f;

    private float gateAngle = OPEN_ANGLE;
    private float prevGateAngle = OPEN_ANGLE;
    private boolean closing = false;
    private boolean opening = false;
    private boolean flipped = false;

    private int closeDelayTicks = 0;
    /**
     * Stored in ticks: setDelaySeconds multiplies by 20, so 2 seconds gives 40, and
     * getDelaySeconds divides back with truncation.
     */
    private int configuredCloseDelay = 40;

    public PedestrianGateBlockEntitity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.PEDESTRIAN_GATE.get(), pos, state);
    }

    public void setFlipped(boolean flipped) { this.flipped = flipped; this.m_6596_(); }

    public boolean isFlipped() { return flipped; }

    public void setDelaySeconds(int seconds) { this.configuredCloseDelay = seconds * 20; this.m_6596_(); }

    public int getDelaySeconds() { return configuredCloseDelay / 20; }

    public float getTargetClosedAngle() { return flipped ? 90.0f : -90.0f; }

    public static void tick(Level level, BlockPos pos, BlockState state, PedestrianGateBlockEntitity be) {
        // Recorded before any change, so prevGateAngle equals gateAngle when nothing moves; that
        // equality also decides whether an update is sent below.
        be.prevGateAngle = be.gateAngle;
        float targetClosed = be.getTargetClosedAngle();
        boolean redstonePowered = level.m_276867_(pos);
        // The closing flag keeps the gate closed after redstone stops, because only startOpening
        // or setActive(false) clears it.
        boolean shouldBeClosed = redstonePowered || be.closing;

        if (!level.f_46443_) {
            // Redstone starts a close only if the gate is not already closing and not yet closed.
            // Without power, a reopen starts only when no close is pending and the gate is neither
            // open nor already opening.
            if (redstonePowered && !be.isAtAngle(targetClosed) && !be.closing) {
                be.startClosing();
            } else if (!redstonePowered && !be.closing && !be.isAtAngle(OPEN_ANGLE) && !be.opening) {
                be.startOpening();
            }
        }

        if (shouldBeClosed) {
            // The delay counts down before any movement; with the default 40, the gate holds for
            // 40 ticks.
            if (be.closeDelayTicks > 0) {
                be.closeDelayTicks--;
            } else {
                // Swing towards the closed angle, direction depending on orientation
                if (be.flipped) {
                    // Clamped so the angle stops exactly at +90 or -90 instead of overshooting.
                    be.gateAngle = Math.min(targetClosed, be.gateAngle + SPEED);
                } else {
                    be.gateAngle = Math.max(targetClosed, be.gateAngle - SPEED);
                }
            }
        } else {
            // Moves toward 0 from either side and clamps at 0.
            if (be.gateAngle > OPEN_ANGLE) {
                be.gateAngle = Math.max(OPEN_ANGLE, be.gateAngle - SPEED);
            } else if (be.gateAngle < OPEN_ANGLE) {
                be.gateAngle = Math.min(OPEN_ANGLE, be.gateAngle + SPEED);
            }

            if (be.isAtAngle(OPEN_ANGLE)) {
                be.opening = false;
            }
            // Re-armed on every non-closing tick, so the next close waits the full configured
            // delay.
            be.closeDelayTicks = be.configuredCloseDelay;
        }

        // Only the server notifies the level, passing the same state as both old and new.
        if (be.gateAngle != be.prevGateAngle) {
            be.m_6596_();
            if (!level.f_46443_) level.m_7260_(pos, state, state, 3);
        }
    }

    private boolean isAtAngle(float target) {
        // Tolerance of 0.1 degrees; because of the clamping above, stepped angles land exactly on
        // 0 or the closed angle.
        return Math.abs(gateAngle - target) < 0.1f;
    }

    public void setActive(boolean active) {
        if (active)
            startClosing();
        else
            startOpening();
    }

    public void startClosing() {
        closing = true;
        opening = false;

        // The delay counter is reset here only from fully open; otherwise the existing
        // closeDelayTicks value is kept.
        if (isAtAngle(OPEN_ANGLE)) {
            closeDelayTicks = configuredCloseDelay;
        }

        this.m_6596_();
    }

    public void startOpening() {
        opening = true;
        closing = false;

        this.m_6596_();
    }

    public float getGateAngle(float partialTicks) {
        // Linear blend, e.g. prev 10, current 10.8 and partialTicks 0.5 give 10.4.
        return prevGateAngle + (gateAngle - prevGateAngle) * partialTicks;
    }

    public boolean isGateOpen() {
        return isAtAngle(OPEN_ANGLE);
    }

    public boolean isGateClosed() {
        return isAtAngle(getTargetClosedAngle());
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        this.gateAngle = tag.m_128457_("Angle");
        // Matching prev to the loaded angle makes getGateAngle return the loaded value until the
        // next tick moves it.
        this.prevGateAngle = this.gateAngle;
        this.closing = tag.m_128471_("Closing");
        this.opening = tag.m_128471_("Opening");
        this.flipped = tag.m_128471_("Flipped");
        this.closeDelayTicks = tag.m_128451_("DelayTicks");
        // A tag without ConfigDelay falls back to 40 ticks.
        this.configuredCloseDelay = tag.m_128441_("ConfigDelay") ? tag.m_128451_("ConfigDelay") : 40;
    }
    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128350_("Angle", this.gateAngle);
        tag.m_128379_("Closing", this.closing);
        tag.m_128379_("Opening", this.opening);
        tag.m_128379_("Flipped", this.flipped);
        tag.m_128405_("DelayTicks", this.closeDelayTicks);
        tag.m_128405_("ConfigDelay", this.configuredCloseDelay);
    }

    @Override
    public CompoundTag m_5995_() {
        CompoundTag tag = new CompoundTag();
        // The sync tag is the full saved set, so handleUpdateTag and onDataPacket reload every
        // field on the client.
        this.m_183515_(tag);
        return tag;
    }

    @Override
    public void handleUpdateTag(CompoundTag tag) {
        this.m_142466_(tag);
    }

    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket pkt) {
        handleUpdateTag(pkt.m_131708_());
    }

    @Override
    public Packet m_58483_() {
        return this.getUpdatePacket();
    }
}
