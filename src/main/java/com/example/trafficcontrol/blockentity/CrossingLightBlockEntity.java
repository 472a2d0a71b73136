/*
 * Flashing crossing light state: four per-bulb rotation ints, a relay flag, and a lamp state
 * mirrored into the block state's STATE property. The static tick alternates the lamp between
 * FLASH1 and FLASH2 every 15 ticks while the redstone check or the relay flag is set. Once both
 * clear, tick returns the lamp to OFF. Every field, including the tick counter and flash phase,
 * goes into the saved tag, so a reload resumes mid-cycle.
 */
package com.example.trafficcontrol.blockentity;

import com.example.trafficcontrol.block.StandaloneCrossingLightDoubleBlock;
import com.example.trafficcontrol.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class CrossingLightBlockEntity extends BlockEntity {
    /**
     * -1 is the starting value of each bulb rotation until a setter or a loaded tag replaces it;
     * this class only stores these values.
     */
    private int neBulbRotation = -1;
    private int nwBulbRotation = -1;
    private int seBulbRotation = -1;
    private int swBulbRotation = -1;

    /**
     * Serialized names are lowercase, and loading upper-cases them to match the constant names.
     */
    public enum LampState implements StringRepresentable {
        OFF("off"), FLASH1("flash1"), FLASH2("flash2");
        private final String name;
        LampState(String name) { this.name = name; }
        @Override public String m_7912_() { return name; }
        public String getName() { return name; }
    }

    private LampState state = LampState.OFF;
    /**
     * flashing is the relay input set from outside, flashState is the phase flipped on each
     * toggle, and tickCounter counts the powered ticks up to that toggle.
     */
    private boolean flashing = false;
    private int tickCounter = 0;
    private boolean flashState = false;

    public CrossingLightBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public CrossingLightBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.CROSSING_LIGHT.get(), pos, state);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, CrossingLightBlockEntity be) {
        // All logic runs only when f_46443_ is false; otherwise the call does nothing.
        if (!level.f_46443_) {
            boolean poweredByRedstone = level.m_276867_(pos);
            boolean poweredByRelay = be.flashing;
            boolean shouldFlash = poweredByRedstone || poweredByRelay;

            if (shouldFlash) {
                be.tickCounter++;
                // Example: on the 15th powered tick the counter resets to 0 and flashState flips.
                // From false that gives FLASH1, and 15 ticks later FLASH2, so each phase lasts 15
                // ticks.
                if (be.tickCounter >= 15) {
                    be.tickCounter = 0;
                    be.flashState = !be.flashState;
                    LampState newLampState = be.flashState ? LampState.FLASH1 : LampState.FLASH2;
                    be.state = newLampState;
                    // The block state is set along with the field so STATE in the world matches
                    // state; flag 3 is passed to the set call.
                    level.m_7731_(pos, state.m_61124_(StandaloneCrossingLightDoubleBlock.STATE, newLampState), 3);
                }
            } else {
                // Guarded so a light already OFF causes no block update on each unpowered tick.
                // Resetting the counter and phase makes the next powered cycle show FLASH1 after a
                // full 15 ticks.
                if (be.state != LampState.OFF) {
                    be.state = LampState.OFF;
                    be.tickCounter = 0;
                    be.flashState = false;
                    level.m_7731_(pos, state.m_61124_(StandaloneCrossingLightDoubleBlock.STATE, LampState.OFF), 3);
                }
            }
        }
    }

    public boolean isFlashing() {
        return flashing;
    }

    public void setFlashing(boolean flashing) {
        this.flashing = flashing;
        this.m_6596_();
    }

    public int getNeBulbRotation() {
        return neBulbRotation;
    }
    public void setNeBulbRotation(int rotation) {
        neBulbRotation = rotation;
        this.m_6596_();
    }
    public int getNwBulbRotation() {
        return nwBulbRotation;
    }
    public void setNwBulbRotation(int rotation) {
        nwBulbRotation = rotation;
        this.m_6596_();
    }

    public int getSeBulbRotation() {
        return seBulbRotation;
    }
    public void setSeBulbRotation(int rotation) {
        seBulbRotation = rotation;
        this.m_6596_();
    }

    public int getSwBulbRotation() {
        return swBulbRotation;
    }
    public void setSwBulbRotation(int rotation) {
        swBulbRotation = rotation;
        this.m_6596_();
    }

    public LampState getLampState() {
        return state;
    }

    /**
     * Changes only the stored field, not the block state. While powered, the next toggle
     * overwrites it; while unpowered, any non-OFF value is reset to OFF on the next tick.
     */
    public void setLampState(LampState newState) {
        this.state = newState;
        this.m_6596_();
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        this.flashing = tag.m_128471_("Flashing");
        this.flashState = tag.m_128471_("FlashState");
        this.tickCounter = tag.m_128451_("TickCounter");
        this.neBulbRotation = tag.m_128451_("NeBulbRotation");
        this.nwBulbRotation = tag.m_128451_("NwBulbRotation");
        this.seBulbRotation = tag.m_128451_("SeBulbRotation");
        this.swBulbRotation = tag.m_128451_("SwBulbRotation");
        // An unrecognised saved name falls back to OFF instead of throwing; upper-casing turns a
        // saved "flash1" back into FLASH1.
        try {
            this.state = LampState.valueOf(tag.m_128461_("LampState").toUpperCase());
        } catch (IllegalArgumentException e) {
            this.state = LampState.OFF;
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128379_("Flashing", flashing);
        tag.m_128379_("FlashState", flashState);
        tag.m_128405_("TickCounter", tickCounter);
        tag.m_128405_("NeBulbRotation", neBulbRotation);
        tag.m_128405_("NwBulbRotation", nwBulbRotation);
        tag.m_128405_("SeBulbRotation", seBulbRotation);
        tag.m_128405_("SwBulbRotation", swBulbRotation);
        tag.m_128359_("LampState", state.getName());
    }
}
