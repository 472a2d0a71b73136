/*
 * Defines a sign block with its own eight-way "facing" property and a lamp state, placed OFF with
 * a facing chosen by EightDirection.fromPlacement. Structure rotation and mirroring remap the
 * facing by ordinal arithmetic on eight indices, and front-back mirroring is built from a
 * left-right mirror followed by a half turn. Each block carries a CrossingLightBlockEntity that is
 * ticked through CrossingLightBlockEntity.tick only on the server side. Unlike the crossing light
 * block, it sets no light level.
 */
package com.example.trafficcontrol.block;

import com.example.trafficcontrol.block.properties.EightDirection;
import com.example.trafficcontrol.blockentity.CrossingLightBlockEntity;
import com.example.trafficcontrol.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;

import org.jetbrains.annotations.Nullable;

public class TrainComingSignBlock extends Block implements EntityBlock {
    /**
     * Created here rather than taken from ModBlockStateProperties.EIGHT_FACING, so it is a
     * separate property object from the one the other eight-way blocks use.
     */
    public static final EnumProperty<EightDirection> FACING =
        net.minecraft.world.level.block.state.properties.EnumProperty.m_61587_("facing", EightDirection.class);

    // Reuse CrossingLight state to show on/off
    public static final EnumProperty<CrossingLightBlockEntity.LampState> STATE =
        EnumProperty.m_61587_("state", CrossingLightBlockEntity.LampState.class);

    public TrainComingSignBlock(BlockBehaviour.Properties props) {
        super(props.m_60955_());
        this.m_49959_(this.f_49792_.m_61090_()
            .m_61124_(FACING, EightDirection.SOUTH)
            .m_61124_(STATE, CrossingLightBlockEntity.LampState.OFF));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING, STATE);
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext ctx) {
        return this.m_49966_()
            .m_61124_(FACING, EightDirection.fromPlacement(ctx))
            .m_61124_(STATE, CrossingLightBlockEntity.LampState.OFF);
    }

    @Nullable
    @Override
    public BlockState m_6843_(BlockState state, Rotation rot) {
        // Each 90-degree turn is two eighth-steps, so the arithmetic needs EightDirection ordinals
        // 0-7 to run in the same turning sense as clockwise rotation; NONE adds 0.
        int steps = switch (rot) {
            case CLOCKWISE_90 -> 2;        // 90° clockwise = +2 steps in 8-way system
            case CLOCKWISE_180 -> 4;       // 180° rotation = +4 steps in 8-way system
            case COUNTERCLOCKWISE_90 -> 6; // 270° clockwise = -90° = -2 steps in 8-way system (=+6)
            default -> 0;
        };
        EightDirection cur = state.m_61143_(FACING);
        // & 7 wraps the sum back into 0-7: facing ordinal 7 rotated CLOCKWISE_90 gives 9 & 7 = 1.
        EightDirection next = EightDirection.values()[(cur.ordinal() + steps) & 7];
        return state.m_61124_(FACING, next);
    }

    @Nullable
    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        return switch (mirror) {
            case LEFT_RIGHT -> {
                EightDirection dir = state.m_61143_(FACING);
                int index = dir.ordinal();
                // Indices 0 and 4 stay, the rest swap with their counterpart
                int newIndex = switch (index) {
                    case 0 -> 0;
                    case 1 -> 7;
                    case 2 -> 6;
                    case 3 -> 5;
                    case 4 -> 4;
                    case 5 -> 3;
                    case 6 -> 2;
                    case 7 -> 1;
                    default -> index;
                };
                yield state.m_61124_(FACING, EightDirection.fromIndex(newIndex));
            }
            // Trace for ordinal 1: LEFT_RIGHT gives 7, then the half turn gives 11 & 7 = 3.
            // Ordinals 2 and 6 map to themselves, so this mirror's fixed axis runs through them.
            case FRONT_BACK -> m_6843_(m_6943_(state, Mirror.LEFT_RIGHT), Rotation.CLOCKWISE_180);
            // NONE leaves the state unchanged.
            default -> state;
        };
    }

    /**
     * Spawns the block entity so CrossingLight logic can drive STATE during tick.
     */
    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new CrossingLightBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // f_46443_ is the level's client-side flag, so client copies of the block entity get no
        // ticker and only the server runs the tick logic.
        return (!level.f_46443_ && type == ModBlockEntities.CROSSING_LIGHT.get())
                ? (lvl, pos, st, be) -> CrossingLightBlockEntity.tick(lvl, pos, st, (CrossingLightBlockEntity) be)
                : null;
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }
}
