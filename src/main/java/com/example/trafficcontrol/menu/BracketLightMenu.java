/*
 * Container menu that carries a block position and an angle to a screen but holds no item slots.
 * The server-side constructor takes both values directly. The buffer constructor rebuilds them on
 * the client in a fixed order, position then float, so whatever fills the buffer must write them
 * in that same order.
 */
package com.example.trafficcontrol.menu;

import com.example.trafficcontrol.registry.ModMenuTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public class BracketLightMenu extends AbstractContainerMenu {

    private final BlockPos pos;
    private float angle;

    public BracketLightMenu(int id, Inventory inv, BlockPos pos, float angle) {
        super(ModMenuTypes.BRACKET_LIGHT_MENU.get(), id);
        this.pos = pos;
        this.angle = angle;
    }

    // Client-side constructor reading position and angle from the buffer
    public BracketLightMenu(int id, Inventory inv, FriendlyByteBuf buf) {
        // Java evaluates arguments left to right, so the position is read before the float;
        // swapping them would misread the bytes.
        this(id, inv, buf.m_130135_(), buf.readFloat());
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        return ItemStack.f_41583_;
    }

    public BlockPos getPos() {
        return pos;
    }

    public float getAngle() {
        return angle;
    }

    @Override
    public boolean m_6875_(Player player) {
        // Returns true for every player, with no distance or block check.
        return true;
    }
}
