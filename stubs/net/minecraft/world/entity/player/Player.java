// Stand-in for Minecraft 1.20.1's Player: chat and action bar messages kept, using items on blocks and in the air.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final List<Component> chat = new ArrayList<>();
    private Component actionBar;
    public AbstractContainerMenu containerMenu;

    protected Player(Level level) { super(level); }

    public Inventory getInventory() { return inventory; }

    @Override
    public void m_213846_(Component message) { chat.add(message); }

    public void m_5661_(Component message, boolean onActionBar) {
        if (onActionBar) actionBar = message; else chat.add(message);
    }

    public List<Component> getChat() { return chat; }

    public Component getActionBar() { return actionBar; }

    /** A right click on a block face: the block's use first (skipped when sneaking with an item), then the item's useOn. */
    public InteractionResult useItemOn(InteractionHand hand, BlockPos pos, Direction face) {
        Level level = m_9236_();
        ItemStack stack = m_21120_(hand);
        BlockHitResult hit = new BlockHitResult(pos, face);
        // Only the stack in the hand used is checked here, while the game skips the block's use
        // when the player sneaks holding an item in either hand.
        if (!(m_6144_() && !stack.isEmpty())) {
            BlockState state = level.m_8055_(pos);
            InteractionResult result = state.m_60734_().m_6227_(state, level, pos, this, hand, hit);
            if (result.consumesAction()) {
                return result;
            }
        }
        return stack.isEmpty() ? InteractionResult.PASS : stack.m_41720_().m_6225_(new UseOnContext(this, hand, hit));
    }

    /** A right click in the air. */
    public InteractionResultHolder<ItemStack> useItem(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        return stack.isEmpty() ? InteractionResultHolder.pass(stack) : stack.m_41720_().m_7203_(m_9236_(), this, hand);
    }
}
