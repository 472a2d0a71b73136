/*
 * Draws a railroad crossing gate from separate baked models: a base that swings with the gate, a
 * row of arm segments sized by the entity's arm length, and either one or three lamps. The pose is
 * nested in layers: facing yaw, then gate swing about a pivot, then a frame for the arm that the
 * segments and lamps share. Each layer is closed in a finally block, so the pose stack stays
 * balanced even if a draw throws.
 */
package com.example.trafficcontrol.client.render;

import com.example.trafficcontrol.blockentity.CrossingGateBlockEntity;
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

public class CrossingGateRenderer implements BlockEntityRenderer<CrossingGateBlockEntity> {
    private final Minecraft mc = Minecraft.m_91087_();

    public CrossingGateRenderer(BlockEntityRendererProvider.Context context) { }

    @Override
    public void m_6922_(@NotNull CrossingGateBlockEntity be, float partialTick, @NotNull PoseStack stack,
                        @NotNull MultiBufferSource buffers, int packedLight, int packedOverlay) {
        // Gives up when there is no entity or the client has no current level.
        if (be == null || mc.f_91073_ == null) return;
        // Blends the previous and current gate rotation by the partial tick; for example, previous
        // 0, current 90 and partialTick 0.5 give 45.
        float rot = be.prevGateRotation + (be.getGateRotation() - be.prevGateRotation) * partialTick;
        BakedModel baseModel = mc.m_91304_().getModel(TrafficControlClientModels.BASE_MODEL_ID);
        BakedModel armModel = mc.m_91304_().getModel(TrafficControlClientModels.ARM_MODEL_ID);
        BakedModel lightOffModel = mc.m_91304_().getModel(TrafficControlClientModels.LIGHT_OFF_ID);
        BakedModel lightOnModel = mc.m_91304_().getModel(TrafficControlClientModels.LIGHT_ON_ID);
        // If any one of the four models is missing, nothing is drawn at all.
        if (baseModel == null || armModel == null || lightOffModel == null || lightOnModel == null) return;
        VertexConsumer vc = buffers.m_6299_(Sheets.m_110790_());
        // Falls back to SOUTH when the block state has no facing property.
        Direction facing = be.m_58900_().m_61138_(BlockStateProperties.f_61374_)
                ? be.m_58900_().m_61143_(BlockStateProperties.f_61374_)
                : Direction.SOUTH;
        // NORTH maps to 0, SOUTH to 180, EAST to -90 and WEST to 90; any other direction maps to
        // 0.
        float yaw = switch (facing) { case NORTH -> 0; case SOUTH -> 180; case EAST -> -90; case WEST -> 90; default -> 0; };
        stack.m_85836_();
        try {
            stack.m_85837_(0.5, 0.0, 0.5);
            stack.m_252781_(Axis.f_252436_.m_252977_(yaw));

            // The gate swings about the point 0.1875 across and 0.6875 up within the facing frame.
            // Offsetting there, rotating by -rot and offsetting back makes the base and arm pivot
            // at that point.
            stack.m_252880_(0.1875f, 0.6875f, 0);
            stack.m_252781_(Axis.f_252403_.m_252977_(-rot));
            stack.m_252880_(-0.1875f, -0.6875f, -0);

            stack.m_85837_(-0.5, 0.0, -0.5);
            // A null block state is passed, so the draw relies only on the baked model.
            mc.m_91289_().m_110937_().m_111067_(stack.m_85850_(), vc, null, baseModel, 1.0F, 1.0F, 1.0F, packedLight, packedOverlay);
            stack.m_85836_();
            try {
                // Opens a nested frame two blocks up and turned -90 degrees, so the arm runs along
                // this frame's x axis.
                stack.m_85837_(0, 2, 0);
                stack.m_252781_(Axis.f_252403_.m_252977_(-90));
                // A negative arm length is clamped to zero segments. Each segment is drawn and
                // then followed by a one-block step in -x, so the arm grows away from the base.
                int len = Math.max(0, be.getArmLength());
                for (int i=0; i < len; i++) {
                    mc.m_91289_().m_110937_().m_111067_(stack.m_85850_(), vc, null, armModel, 1.0F, 1.0F, 1.0F, packedLight, packedOverlay);
                    stack.m_85837_(-1,0, 0);
                }
                float[] lightOffset = {0.18f, 0, -0.25f};
                // Uses the unclamped arm length. For a length of 4 this is -3, and for 0 it is 1.
                double armTipX = (be.getArmLength()-1) * -1;

                // A single lamp sits 0.6 along the arm and is lit whenever the gate is active and
                // the flash state is anything but Off.
                if (be.getGateLightCount() == CrossingGateBlockEntity.GateLightCount.OneLight) {
                    stack.m_85836_();
                    stack.m_252880_(0.6f, lightOffset[0], -0.03f);
                    BakedModel model = be.isGateActive() && be.getFlashState() != CrossingGateBlockEntity.EnumState.Off ? lightOnModel : lightOffModel;
                    mc.m_91289_().m_110937_().m_111067_(stack.m_85850_(), vc, null, model, 1.0F, 1.0F, 1.0F, packedLight, packedOverlay);
                    stack.m_85849_();
                } else {
                    for (int i=0; i<3; i++){
                        stack.m_85836_();
                        // Moves back from the arm's end in steps of half the tip distance. For an
                        // arm length of 4, xOffset is 3, 1.5 and 0 for the three lamps, each then
                        // shifted a further 0.6.
                        double xOffset = (-armTipX) + (i * (armTipX / 2));
                        stack.m_85837_((xOffset + 0.6), lightOffset[0], -0.03f);  // Move to the correct position
                        BakedModel model;
                        if (i == 0) {
                            model = be.isGateActive() && be.getFlashState() == CrossingGateBlockEntity.EnumState.Flash1 ? lightOnModel : lightOffModel;
                        } else if (i == 1) {
                            model = be.isGateActive() && be.getFlashState() == CrossingGateBlockEntity.EnumState.Flash2 ? lightOnModel : lightOffModel;
                        } else {
                            // The first lamp is lit only on Flash1 and the second only on Flash2,
                            // so they alternate. This third lamp stays lit for as long as the gate
                            // is active.
                            model = be.isGateActive() ? lightOnModel : lightOffModel;
                        }
                        mc.m_91289_().m_110937_().m_111067_(stack.m_85850_(), vc, null, model, 1.0F, 1.0F, 1.0F, packedLight, packedOverlay);
                        stack.m_85849_();
                    }
                }
            }
            finally {
                // Closes the arm frame before the outer facing frame is closed below.
                stack.m_85849_();
            }
        }
        finally {
            stack.m_85849_();
        }
    }
    /**
     * Returns true for every gate, whatever its state; the next override returns a fixed 128.
     */
    @Override public boolean m_5932_(@NotNull CrossingGateBlockEntity be) { return true; }
    @Override public int m_142163_() { return 128; }
}
