/*
 * Draws a pedestrian gate as one baked model, turned to the block's facing and then swung about a
 * hinge by the entity's interpolated gate angle. The pose changes are wrapped in a try whose
 * finally closes the pose level opened at its start.
 */
package com.example.trafficcontrol.client.render;

import com.example.trafficcontrol.blockentity.PedestrianGateBlockEntitity;
import com.example.trafficcontrol.client.TrafficControlClientModels;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import org.jetbrains.annotations.NotNull;

public class PedestrianGateRenderer implements BlockEntityRenderer<PedestrianGateBlockEntitity> {
    private final Minecraft mc = Minecraft.m_91087_();

    public PedestrianGateRenderer(BlockEntityRendererProvider.Context context) { }

    @Override
    public void m_6922_(@NotNull PedestrianGateBlockEntitity be, float partialTick, @NotNull PoseStack stack,
                        @NotNull MultiBufferSource buffers, int packedLight, int packedOverlay) {
        if (be == null || mc.f_91073_ == null) return;

        BakedModel gateModel = mc.m_91304_().getModel(TrafficControlClientModels.PEDESTRIAN_GATE_ID);
        VertexConsumer vc = buffers.m_6299_(Sheets.m_110790_());

        // Reads the facing property with no fallback, unlike the crossing gate, which defaults to
        // SOUTH.
        Direction facing = be.m_58900_().m_61143_(BlockStateProperties.f_61374_);
        // The angle comes already interpolated from the entity for this partial tick.
        float angle = be.getGateAngle(partialTick);

        // Uses the same direction-to-yaw table as the crossing gate: NORTH 0, SOUTH 180, EAST -90,
        // WEST 90.
        float yaw = switch (facing) {
            case NORTH -> 0;
            case SOUTH -> 180;
            case EAST -> -90;
            case WEST -> 90;
            default -> 0;
        };

        stack.m_85836_();
        try {
            stack.m_85837_(0.5, 0.0, 0.5);
            stack.m_252781_(Axis.f_252436_.m_252977_(yaw));

            // Steps one block in -z within the facing frame, so the hinge offsets below are
            // measured from that point.
            stack.m_85837_(0, 0, -1);
            stack.m_252880_(-0.09375f, 0, 1.25f); // move pivot
            // Rotating by -angle between the two opposite hinge offsets, (-0.09375, 0, 1.25) and
            // back, swings the gate about that hinge point rather than the block origin.
            stack.m_252781_(Axis.f_252436_.m_252977_(-angle));
            stack.m_252880_(0.09375f, 0, -1.25f);

            // Undoes the earlier half-block centring, so the model is drawn from its own corner
            // origin.
            stack.m_85837_(-0.5, 0.0, -0.5);

            mc.m_91289_().m_110937_().m_111067_(
                    stack.m_85850_(), vc, null, gateModel,
                    1.0F, 1.0F, 1.0F, packedLight, packedOverlay
            );
        }
        finally {
            stack.m_85849_();
        }

    }

    /**
     * Returns a fixed 128; the renderer does not override m_5932_.
     */
    @Override public int m_142163_() { return 128; }
}
