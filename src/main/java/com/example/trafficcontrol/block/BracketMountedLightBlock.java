/*
 * Defines a crossing-light block whose state holds an eight-way facing and a lamp state, backed by
 * a bracket light block entity. Placement takes the facing from the placement context and starts
 * the lamp OFF. Right-clicking on the server opens an angle menu seeded with the entity's exact
 * angle, unless the player holds the pairing item. On the server the block entity is ticked
 * through CrossingLightBlockEntity.tick, the same tick the other crossing lights use.
 */
package com.example.trafficcontrol.block;

import com.example.trafficcontrol.block.properties.EightDirection;
import com.example.trafficcontrol.blockentity.BracketLightBlockEntity;
import com.example.trafficcontrol.blockentity.CrossingLightBlockEntity;
import com.example.trafficcontrol.menu.BracketLightMenu;
import com.example.trafficcontrol.registry.ModBlockEntities;
import com.example.trafficcontrol.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

/**
 * Bracket-mounted crossing light block; inherits blinking behavior from CrossingLightBlockEntity tick.
 */
public class BracketMountedLightBlock extends Block implements EntityBlock {
    public static final EnumProperty<EightDirection> FACING = EnumProperty.m_61587_("eight_facing", EightDirection.class);
    /**
     * Uses the crossing-light lamp-state enum, so this block's states take the same values as the
     * other crossing-light blocks.
     */
    public static final EnumProperty<CrossingLightBlockEntity.LampState> STATE =
            EnumProperty.m_61587_("state", CrossingLightBlockEntity.LampState.class);

    public BracketMountedLightBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Default state is facing SOUTH with the lamp OFF, and it is used until placement picks a
        // facing.
        m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, EightDirection.SOUTH).m_61124_(STATE, CrossingLightBlockEntity.LampState.OFF));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Both properties must be registered here, or setting them in the constructor or at
        // placement would throw.
        builder.m_61104_(FACING, STATE);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext ctx) {
        // New lights always start OFF, whatever their facing; EightDirection.fromPlacement sees
        // the whole placement context to choose the facing.
        return this.m_49966_().m_61124_(FACING, EightDirection.fromPlacement(ctx)).m_61124_(STATE, CrossingLightBlockEntity.LampState.OFF);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Creates the entity through the registered BRACKET_LIGHT type, so its type matches the
        // check in the ticker below.
        return ModBlockEntities.BRACKET_LIGHT.get().m_155264_(pos, state);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Holding the pairing item returns PASS, so that item's own use handling runs instead of
        // the menu opening.
        if (player.m_21120_(hand).m_150930_(ModItems.PAIRING_ITEM.get())) {
            return InteractionResult.PASS;
        }

        // The menu is opened only on the server and only for a server player; the client just
        // reports the result.
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
            // If no bracket entity is at the position, nothing opens, but the click still counts
            // as handled.
            if (level.m_7702_(pos) instanceof BracketLightBlockEntity bracketBE) {
                // The server-side menu gets the angle as read now, while the client receives the
                // position and then the angle, and whatever reads that buffer must take them in
                // the same order.
                NetworkHooks.openScreen(serverPlayer,
                        new SimpleMenuProvider(
                                (id, inv, menuPlayer) -> new BracketLightMenu(id, inv, pos, bracketBE.getExactAngle()),
                                Component.m_237113_("Light Angle")
                        ),
                        buf -> {
                            buf.m_130064_(pos);
                            buf.writeFloat(bracketBE.getExactAngle());
                        }
                );
            }
        }
        // Gives SUCCESS on the client and CONSUME on the server, so the hand swings once whether
        // or not a menu opened.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // No ticker on the client, so lamp timing runs only on the server.
        if (level.f_46443_) return null;
        // Bracket entities reuse the crossing-light tick, and other entity types get no ticker.
        return type == ModBlockEntities.BRACKET_LIGHT.get()
                ? (lvl, pos, st, be) -> CrossingLightBlockEntity.tick(lvl, pos, st, (CrossingLightBlockEntity) be)
                : null;
    }
}
