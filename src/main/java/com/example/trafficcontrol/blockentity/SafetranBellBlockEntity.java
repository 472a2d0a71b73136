/*
 * Drives a bell block's sound: while the f_46443_ check passes, the static tick method counts
 * ticks whenever the m_276867_ reading or the isRinging flag is true, and plays BELL_SAFETRAN on
 * every eighth tick. setBellRinging is the ActivatableBell entry point for starting or stopping
 * the bell. It clears the count on stop, then calls m_6596_ and m_7260_. The flag and an optional
 * relay position persist under the IsRinging and RelayPos tag keys.
 */
package com.example.trafficcontrol.blockentity;

import com.example.trafficcontrol.api.ActivatableBell;
import com.example.trafficcontrol.registry.ModBlockEntities;
import com.example.trafficcontrol.registry.ModSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class SafetranBellBlockEntity extends BlockEntity implements ActivatableBell {
    private boolean isRinging = false;
    /**
     * Ticks counted since the last sound. It resets on each play and whenever power drops, so with
     * power held on the sound plays on ticks 8, 16, 24 and so on.
     */
    private int tickCounter = 0;
    private BlockPos relayPos = null;

    public SafetranBellBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.SAFETRAN_BELL.get(), pos, state);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, SafetranBellBlockEntity entity) {
        if (!level.f_46443_) {
            boolean redstonePowered = level.m_276867_(pos);
            boolean powered = redstonePowered || entity.isRinging;

            if (powered) {
                entity.tickCounter++;
                // Ring the bell sound every 8 ticks
                if (entity.tickCounter >= 8) {
                    level.m_5594_(null, pos, ModSounds.BELL_SAFETRAN.get(),
                                    SoundSource.BLOCKS, 1.0f, 1.0f);
                    entity.tickCounter = 0;
                }
            } else {
                // Dropping a partial count means every new activation waits the full eight ticks
                // before its first sound.
                entity.tickCounter = 0;
            }
        }
    }

    public void setRelay(BlockPos pos) {
        this.relayPos = pos;
        m_6596_();
    }

    @Override
    public void setBellRinging(boolean ringing) {
        this.isRinging = ringing;
        if (!ringing) {
            this.tickCounter = 0;
        }
        // Force immediate block update
        m_6596_();
        // f_58857_ is null until the entity is attached to a level, so the update call is skipped
        // then.
        if (f_58857_ != null && !f_58857_.f_46443_) {
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
        }
    }

    public boolean isRinging() {
        return isRinging;
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128379_("IsRinging", isRinging);
        // A null relay writes no key, and loading treats the missing key as null, so an unset
        // relay survives a save and reload.
        if (relayPos != null) {
            tag.m_128356_("RelayPos", relayPos.m_121878_());
        }
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        isRinging = tag.m_128471_("IsRinging");
        if (tag.m_128441_("RelayPos")) {
            relayPos = BlockPos.m_122022_(tag.m_128454_("RelayPos"));
        } else {
            relayPos = null;
        }
    }
}
