/*
 * Drives a crossing from redstone-style input. Every fifth server tick it counts how many of the
 * six neighbouring sides report a signal, then stores that count and a powered flag. It pushes the
 * result to each linked position. Gates follow the powered flag directly. Lights and bells stay on
 * while the case is powered or while any linked gate is not yet fully up or open. The other-train
 * sign flashes only when two or more sides are active. The links, the flag and the count are
 * written to and read from the tag.
 */
package com.example.trafficcontrol.blockentity;

import com.example.trafficcontrol.api.ActivatableBell;
import com.example.trafficcontrol.registry.ModBlockEntities;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class RelayCaseBlockEntity extends BlockEntity {
    /**
     * A HashSet, so linking a position twice is rejected; its iteration order also decides the
     * Component indices written on save.
     */
    private final Set<BlockPos> linkedComponents = new HashSet<>();
    private boolean powered = false;
    /**
     * Not saved in the tag, so after a reload the five-tick phase starts again from zero.
     */
    private int tickCounter = 0;
    private int lastSignalCount = 0;

    public RelayCaseBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.RELAY_CASE.get(), pos, state);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, RelayCaseBlockEntity be) {
        if (level.f_46443_) {
            return;
        }

        be.tickCounter++;


        // Only every fifth call does the work: for example, counter values 5, 10 and 15 pass,
        // while 1 to 4 return.
        if (be.tickCounter % 5 != 0) {
            return;
        }

        int activeSignals = be.countActiveSignals(level, pos);
        boolean currentlyPowered = activeSignals > 0;


        // Both changes are computed before the fields are overwritten, because comparing
        // afterwards would always find no change.
        boolean powerChanged = currentlyPowered != be.powered;
        boolean signalCountChanged = activeSignals != be.lastSignalCount;
        be.lastSignalCount = activeSignals;
        be.powered = currentlyPowered;


        if (powerChanged || signalCountChanged) {
            be.updateComponents();
            be.m_6596_();
        } else if (!be.powered) {
            // Keep refreshing while unpowered so lights and bells follow the gates back up
            be.updateComponents();
        }
    }

    /**
     * Calls level.m_276987_ on the neighbour in each of the six directions, passing that
     * direction, so the result ranges from 0 to 6.
     */
    private int countActiveSignals(Level level, BlockPos pos) {
        int poweredSides = 0;
        for (Direction dir : Direction.values()) {
            if (level.m_276987_(pos.m_121945_(dir), dir)) {
                poweredSides++;
            }
        }
        return poweredSides;
    }

    /**
     * Returns false when the position was already linked.
     */
    public boolean linkComponent(BlockPos componentPos) {
        return linkedComponents.add(componentPos);
    }

    /**
     * Returns false when the position was not linked.
     */
    public boolean unlinkComponent(BlockPos componentPos) {
        return linkedComponents.remove(componentPos);
    }

    /**
     * Returns the live set, so changes made by a caller alter what is updated and saved.
     */
    public Set<BlockPos> getLinkedComponents() {
        return linkedComponents;
    }

    /**
     * Works in two passes. The first pass stops at the first linked gate that is not fully up or
     * open; the second sets every linked component from that result and the stored fields.
     * Positions for which m_46805_ returns false are skipped in both passes.
     */
    private void updateComponents() {
        if (this.f_58857_ == null || this.f_58857_.f_46443_) return;

            boolean anyGateDown = false;
            for (BlockPos target : linkedComponents) {
                if (!f_58857_.m_46805_(target)) continue;
                BlockEntity other = f_58857_.m_7702_(target);
                    // Check gate animation state for crossing gates
                if (other instanceof CrossingGateBlockEntity gate) {
                    if (!gate.isGateFullyUp()) { anyGateDown = true; break; }
                }
                    // Check gate animation state for pedestrian gate
                if (other instanceof PedestrianGateBlockEntitity pedGate) {
                    if (!pedGate.isGateOpen()) { anyGateDown = true; break; }
                }
            }

            // Decide signs/lights/bells activation behavior
            boolean otherComponentsShouldBePowered = this.powered || anyGateDown;
            // Two or more active sides turn the sign on; for example, signals on north and south
            // give 2, while one side alone leaves it off.
            boolean activateSign = lastSignalCount >= 2;

            for (BlockPos target : linkedComponents) {
                if (!f_58857_.m_46805_(target)) continue;
                BlockEntity be = f_58857_.m_7702_(target);
                if (be == null) continue;

                // Gates take only the powered flag, so lights and bells can keep running after
                // power drops until the gates have finished rising.
                if (be instanceof CrossingGateBlockEntity gate) {
                    gate.setGateState(this.powered);
                    gate.m_6596_();
                } else if (be instanceof PedestrianGateBlockEntitity pedgate) {
                    pedgate.setActive(this.powered);
                    pedgate.m_6596_();
                }else if (be instanceof DangerAnotherTrainComingSignBlockEntity sign) {
                    sign.setFlashing(activateSign);
                    sign.m_6596_();
                }else if(be instanceof CrossingLightBlockEntity light) {
                    light.setFlashing(otherComponentsShouldBePowered);
                    light.m_6596_();
                }else if(be instanceof ActivatableBell bell) {
                    bell.setBellRinging(otherComponentsShouldBePowered);
                    be.m_6596_();
                }
            }

        m_6596_();
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128379_("Powered", powered);
        tag.m_128405_("SignalCount", lastSignalCount);

        // Each position is written as Component0, Component1 and so on, in set order; Count
        // records how many to read back.
        int i = 0;
        for (BlockPos pos : linkedComponents) {
            tag.m_128356_("Component" + i, pos.m_121878_());
            i++;
        }
        tag.m_128405_("Count", linkedComponents.size());
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        powered = tag.m_128471_("Powered");
        lastSignalCount = tag.m_128451_("SignalCount");

        // Clearing first keeps links from an earlier state from merging in; only indices below
        // Count are read.
        linkedComponents.clear();
        int count = tag.m_128451_("Count");
        for (int i = 0; i < count; i++) {
            linkedComponents.add(BlockPos.m_122022_(tag.m_128454_("Component" + i)));
        }
    }
}
