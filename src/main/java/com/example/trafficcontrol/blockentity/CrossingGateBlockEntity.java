/*
 * Drives a railroad-style crossing gate whose arm angle runs from 0 (up) to -90 (down), plus a
 * two-phase flash cycle and saved settings. The static tick runs each game tick: it alternates the
 * flash phase, then lowers the arm after a configurable delay while either the m_276867_ result
 * for the position or the flashing relay flag is set, and raises it when neither is. Setters clamp
 * their input and call markUpdated. State goes out through m_183515_ and m_5995_ and comes back
 * through m_142466_ and handleUpdateTag.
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

public class CrossingGateBlockEntity extends BlockEntity {
    public enum EnumState { Off, Flash1, Flash2 }

    public enum GateLightCount {OneLight, ThreeLights}

    private float gateRotation = 0.0f;
    /**
     * Copied from gateRotation at the start of every tick, so it holds the previous tick's angle
     * alongside the current one.
     */
    public float prevGateRotation = 0.0f;
    /**
     * Starts Off; tick only ever swaps it between Flash1 and Flash2, so Off returns only through
     * the handleUpdateTag fallback.
     */
    private EnumState flashState = EnumState.Off;
    /**
     * Relay input set by setGateState; it lowers the arm the same way as the m_276867_ result.
     */
    private boolean flashing = false;
    private int flashTickCounter = 0;
    private int lowerDelayCounter = 0;
    private int armLength = 4;
    private int lowerDelaySeconds = 1;
    private GateLightCount gateLightCount = GateLightCount.OneLight;

    public CrossingGateBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.CROSSING_GATE.get(), pos, state);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, CrossingGateBlockEntity be) {
        be.prevGateRotation = be.gateRotation;

        boolean poweredByRedstone = level.m_276867_(pos);
        boolean poweredByRelay = be.flashing;

        // Each phase lasts 15 ticks; the first swap turns Off into Flash1, because anything other
        // than Flash1 becomes Flash1.
        be.flashTickCounter++;
        if (be.flashTickCounter >= 15) {
            be.flashTickCounter = 0;
            be.flashState = (be.flashState == EnumState.Flash1) ? EnumState.Flash2 : EnumState.Flash1;
        }

        // Seconds are converted at 20 ticks each, so the default of 1 second waits 20 ticks before
        // the arm moves.
        int lowerDelayTicks = be.lowerDelaySeconds * 20;

        // Keeps the arm animating after both inputs drop, so a partly lowered arm still rises back
        // to 0.
        boolean gateNotFullyUp = be.gateRotation < 0f;
        boolean shouldAnimate = gateNotFullyUp || poweredByRedstone || poweredByRelay;

        if (shouldAnimate) {
            if (!poweredByRedstone && !poweredByRelay) {
                // Raises 0.7 degrees per tick, about 129 ticks from -90 back up to 0, clamped so
                // it never passes 0.
                be.gateRotation += 0.7f;
                if (be.gateRotation > 0.0f) be.gateRotation = 0.0f;
                // Resetting here makes the next activation wait out the full delay again, even if
                // power dropped partway through the wait.
                be.lowerDelayCounter = 0;
            } else {
                // Wait out the configured delay before the arm starts lowering
                if (be.lowerDelayCounter < lowerDelayTicks) {
                    be.lowerDelayCounter++;
                } else {
                    // Lowers 0.7 degrees per tick and is clamped at -90; from 0 that takes 129
                    // ticks, since 90 / 0.7 is about 128.6.
                    be.gateRotation -= 0.7f;
                    if (be.gateRotation < -90.0f) be.gateRotation = -90.0f;
                }
            }
        } else {
            if (be.gateRotation < 0f) {
                be.gateRotation += 1.0f;
                if (be.gateRotation > 0f) be.gateRotation = 0f;
            }
            be.lowerDelayCounter = 0;
        }
    }

    public int getArmLength() {
        return armLength;
    }
    public void setArmLength(int length) {
        // Clamps to 1..16, so 20 becomes 16 and 0 becomes 1.
        this.armLength = Math.max(1, Math.min(16, length));
        markUpdated();
    }

    public GateLightCount getGateLightCount() { return gateLightCount; }

    /**
     * Returns the same text as gateLightCount.name().
     */
    public String getGateLightCountName() {
        String light = "";
        if(gateLightCount == GateLightCount.OneLight){
            light = "OneLight";
        }
        else {
            light = "ThreeLights";
        }
        return light;
    }

    public void toggleGateLightCount() {
        this.gateLightCount =
                this.gateLightCount == GateLightCount.OneLight
                        ? GateLightCount.ThreeLights
                        : GateLightCount.OneLight;
        markUpdated();
    }

    public int getLowerDelaySeconds() {
        return lowerDelaySeconds;
    }

    public void setLowerDelaySeconds(int seconds) {
        // Negative values become 0; with 0 the lowering branch starts on the first powered tick,
        // because a counter of 0 is not below 0.
        this.lowerDelaySeconds = Math.max(0, seconds);
        markUpdated();
    }

    public EnumState getFlashState() {
        return flashState;
    }

    public float getGateRotation() {
        return gateRotation;
    }

    /**
     * Setting true lowers the arm on later ticks even with no m_276867_ result; setting false lets
     * it rise.
     */
    public void setGateState(boolean activate) {
        this.flashing = activate;
        markUpdated();
    }

    public boolean isGateActive() {
        boolean poweredByRedstone = this.f_58857_ != null && this.f_58857_.m_276867_(f_58858_);
        boolean poweredByRelay = this.flashing;
        // Counts as active while any input is on, or while the arm is still more than 5 degrees
        // below up.
        return poweredByRedstone || poweredByRelay || this.gateRotation < -5.0f;
    }

    public boolean isGateFullyUp() {
        // Allows 5 degrees of slack, so -4.9 already counts as up.
        return gateRotation >= -5.0f;
    }

    public boolean isGateFullyDown() {
        return gateRotation <= -90.0f;
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Keys missing from the tag leave the current values unchanged; values below 1 become 1.
        if (tag.m_128441_("ArmLength")) {
            this.armLength = Math.max(1, tag.m_128451_("ArmLength"));
        }
        if (tag.m_128441_("LowerDelaySeconds")) {
            this.lowerDelaySeconds = Math.max(0, tag.m_128451_("LowerDelaySeconds"));
        }
        if (tag.m_128441_("GateLightCount")) {
            try {
                // An unrecognised name falls back to OneLight instead of throwing.
                this.gateLightCount = GateLightCount.valueOf(tag.m_128461_("GateLightCount"));
            } catch (IllegalArgumentException e) {
                this.gateLightCount = GateLightCount.OneLight;
            }
        }
        if (tag.m_128441_("GateRotation")) {
            this.gateRotation = tag.m_128457_("GateRotation");
        }
        if (tag.m_128441_("Flashing")) {
            this.flashing = tag.m_128471_("Flashing");
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("ArmLength", armLength);
        tag.m_128405_("LowerDelaySeconds", lowerDelaySeconds);
        tag.m_128359_("GateLightCount", gateLightCount.name());
        tag.m_128350_("GateRotation", gateRotation);
        tag.m_128379_("Flashing", flashing);
    }

    @Override
    public CompoundTag m_5995_() {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("ArmLength", armLength);
        tag.m_128405_("LowerDelaySeconds", lowerDelaySeconds);
        tag.m_128359_("GateLightCount", gateLightCount.name());
        tag.m_128379_("Flashing", flashing);
        tag.m_128350_("GateRotation", gateRotation);
        tag.m_128359_("FlashState", flashState.name());
        return tag;
    }

    public void handleUpdateTag(CompoundTag tag) {
        if (tag.m_128441_("ArmLength")) armLength = Math.max(1, tag.m_128451_("ArmLength"));
        if (tag.m_128441_("LowerDelaySeconds")) lowerDelaySeconds = Math.max(0, tag.m_128451_("LowerDelaySeconds"));
        if (tag.m_128441_("GateLightCount")) {
            try { gateLightCount = GateLightCount.valueOf(tag.m_128461_("GateLightCount")); }
            catch (IllegalArgumentException e) { gateLightCount = GateLightCount.OneLight; }
        }
        if (tag.m_128441_("Flashing")) flashing = tag.m_128471_("Flashing");
        if (tag.m_128441_("GateRotation")) gateRotation = tag.m_128457_("GateRotation");
        if (tag.m_128441_("FlashState")) {
            // An unrecognised FlashState name falls back to Off.
            try { flashState = EnumState.valueOf(tag.m_128461_("FlashState")); }
            catch (IllegalArgumentException e) { flashState = EnumState.Off; }
        }
    }

    public ClientboundBlockEntityDataPacket getUpdatePacket() { return ClientboundBlockEntityDataPacket.m_195640_(this); }
    /**
     * Passes the packet's tag to handleUpdateTag, so the same rules apply to missing or bad
     * values.
     */
    @Override public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket pkt) { handleUpdateTag(pkt.m_131708_()); }
    /**
     * Always calls m_6596_; the m_7260_ call with the unchanged state and flag 3 runs only when
     * f_58857_ is non-null and its f_46443_ is false.
     */
    private void markUpdated() { this.m_6596_(); if (this.f_58857_ != null && !this.f_58857_.f_46443_) { BlockState state = this.m_58900_(); this.f_58857_.m_7260_(f_58858_, state, state, 3); } }
    @Override public Packet m_58483_() { return this.getUpdatePacket(); }
}
