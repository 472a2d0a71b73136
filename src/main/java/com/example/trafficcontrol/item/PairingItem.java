/*
 * Pairs relay cases with signal components in two steps. Using the item on a RelayCaseBlockEntity
 * stores that relay's position in the stack's tag under "RelayPos". Using it on a supported
 * component then sends a RelayCaseLinkPacket carrying the stored relay, the clicked position and
 * the sneak state, and the server acts on it. The stored relay stays in the tag across uses until
 * m_7203_ clears it on a sneaking use.
 */
package com.example.trafficcontrol.item;

import com.example.trafficcontrol.api.ActivatableBell;
import com.example.trafficcontrol.blockentity.CrossingGateBlockEntity;
import com.example.trafficcontrol.blockentity.CrossingLightBlockEntity;
import com.example.trafficcontrol.blockentity.DangerAnotherTrainComingSignBlockEntity;
import com.example.trafficcontrol.blockentity.PedestrianGateBlockEntitity;
import com.example.trafficcontrol.blockentity.RelayCaseBlockEntity;
import com.example.trafficcontrol.network.ModPacketHandler;
import com.example.trafficcontrol.network.RelayCaseLinkPacket;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class PairingItem extends Item {

    public PairingItem(Properties props) {
        super(props);
    }

    /**
     * The outcome depends on the clicked block entity and on level.f_46443_: relay clicks write
     * the tag where f_46443_ is false, and component clicks send a packet where it is true.
     */
    @Override
    public InteractionResult m_6225_(UseOnContext ctx) {
        Level level = ctx.m_43725_();
        BlockPos pos = ctx.m_8083_();
        Player player = ctx.m_43723_();
        ItemStack stack = ctx.m_43722_();

        // Without a player there is nobody to message or take the sneak state from, so the use is
        // passed on.
        if (player == null) return InteractionResult.PASS;

        BlockEntity be = level.m_7702_(pos);
        System.out.println("[TrafficControl] PairingItem.useOn called at " + pos + ", BE=" + (be != null ? be.getClass().getSimpleName() : "null"));

        // Select relay
        if (be instanceof RelayCaseBlockEntity) {
            if (level.f_46443_) return InteractionResult.SUCCESS; // the server keeps the selection in the item
            // The position is packed into a single long under "RelayPos" and unpacked with
            // BlockPos.m_122022_ in the pairing branch below.
            stack.m_41784_().m_128356_("RelayPos", pos.m_121878_());
            player.m_213846_(Component.m_237113_("🔗 Relay selected at " + pos.m_123344_()));
            System.out.println("[TrafficControl] Relay stored in item: " + pos);
            return InteractionResult.SUCCESS;
        }

        // Pair/unpair component: the client asks the server
        if (!level.f_46443_) return InteractionResult.PASS;
        // With no relay selected yet, a component click falls through to PASS without any message.
        if (stack.m_41782_() && stack.m_41783_().m_128441_("RelayPos")) {
            BlockPos relayPos = BlockPos.m_122022_(stack.m_41783_().m_128454_("RelayPos"));
            // The sneak state becomes the packet's remove flag, so a sneaking use unpairs and a
            // normal use pairs.
            boolean isShift = player.m_6144_();

            // These are the same five types RelayCaseLinkPacket.handle accepts for linking, and
            // that handler checks again on the server, so a new component type needs adding in
            // both places.
            if (be instanceof CrossingGateBlockEntity
                    || be instanceof CrossingLightBlockEntity
                    || be instanceof PedestrianGateBlockEntitity
                    || be instanceof DangerAnotherTrainComingSignBlockEntity
                    || be instanceof ActivatableBell) {

                // Send packet to server
                ModPacketHandler.sendToServer(new RelayCaseLinkPacket(relayPos, pos, isShift));
                player.m_213846_(Component.m_237113_((isShift ? "❌ Requesting unpair " : "✅ Requesting pair ") + pos.m_123344_()));

                System.out.println("[TrafficControl] Sent RelayCaseLinkPacket: relay=" + relayPos + " component=" + pos + " remove=" + isShift);
                return InteractionResult.SUCCESS;
            } else {
                // The warning is shown, but the method still ends with PASS below rather than
                // SUCCESS.
                player.m_213846_(Component.m_237113_("⚠ Invalid component, cannot pair"));
                System.out.println("[TrafficControl] Invalid component for pairing at " + pos);
            }
        }

        return InteractionResult.PASS;
    }

    /**
     * Only a sneaking use where level.f_46443_ is false removes "RelayPos"; every other case goes
     * to the default Item behaviour.
     */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        if (!level.f_46443_ && player.m_6144_()) {
            stack.m_41749_("RelayPos");
            player.m_213846_(Component.m_237113_("❌ Relay selection cleared"));
            System.out.println("[TrafficControl] Relay selection cleared from item");
            // The same stack is returned, now without the relay selection.
            return InteractionResultHolder.m_19090_(stack);
        }

        return super.m_7203_(level, player, hand);
    }
}
