/*
 * Crossing-light block entity that also keeps a float exact angle, saved under "ExactAngle"
 * alongside the parent's fields. The update tag is built from the same save routine. The update
 * packet carries that tag, and onDataPacket reloads every field from it, including the angle.
 */
package com.example.trafficcontrol.blockentity;

import com.example.trafficcontrol.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.state.BlockState;

public class BracketLightBlockEntity extends CrossingLightBlockEntity {
    private float exactAngle = 0.0f;

    public BracketLightBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.BRACKET_LIGHT.get(), pos, state);
    }

    public float getExactAngle() {
        return exactAngle;
    }

    /**
     * Any float is stored as given, with no wrapping into a range; m_6596_ follows the write, as
     * in the parent setters.
     */
    public void setExactAngle(float angle) {
        this.exactAngle = angle;
        this.m_6596_();
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        this.exactAngle = tag.m_128457_("ExactAngle");
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128350_("ExactAngle", this.exactAngle);
    }

    @Override
    public CompoundTag m_5995_() {
        CompoundTag tag = new CompoundTag();
        // Reusing the save routine means the sync tag holds exactly the persisted fields, so a
        // newly saved field reaches the client with no extra code.
        this.m_183515_(tag);
        return tag;
    }

    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket pkt) {
        // A packet with no tag is ignored, leaving the current values in place.
        if (pkt.m_131708_() != null) {
            this.m_142466_(pkt.m_131708_());
        }
    }

    @Override
    public Packet m_58483_() {
        return this.getUpdatePacket();
    }
}
