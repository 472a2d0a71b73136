// Stand-in for Minecraft 1.20.1's Level: blocks and block entities in maps, redstone from source blocks, ticking, sounds kept.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Level {
    public final boolean f_46443_;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final List<PlayedSound> sounds = new ArrayList<>();
    private long gameTime;

    public record PlayedSound(SoundEvent sound, BlockPos pos, SoundSource source, long gameTime) {
    }

    protected Level(boolean isClientSide) {
        this.f_46443_ = isClientSide;
    }

    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }

    /** Flags: 1 updates the six neighbours, 2 sends the change to the client. */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        BlockState old = m_8055_(pos);
        if (old.equals(state)) {
            return false;
        }
        if (state.m_60795_()) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
        }
        Block block = state.m_60734_();
        if (!f_46443_) {
            old.m_60734_().m_6810_(old, this, pos, state, false);
        } else if (old.m_60734_() != block) {
            m_46747_(pos);
        }
        BlockEntity be = blockEntities.get(pos);
        if (be != null) {
            be.setBlockState(state);
        } else if (block instanceof EntityBlock entityBlock) {
            be = entityBlock.m_142194_(pos, state);
            if (be != null) {
                be.setLevel(this);
                blockEntities.put(pos, be);
            }
        }
        if (!f_46443_) {
            block.m_6807_(state, this, pos, old, false);
        }
        if ((flags & 1) != 0) {
            for (Direction direction : Direction.values()) {
                BlockPos neighbor = pos.m_121945_(direction);
                BlockState neighborState = m_8055_(neighbor);
                neighborState.m_60734_().m_6861_(neighborState, this, neighbor, block, pos, false);
            }
        }
        if ((flags & 2) != 0) {
            m_7260_(pos, old, state, flags);
        }
        return true;
    }

    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public void m_46747_(BlockPos pos) {
        BlockEntity be = blockEntities.remove(pos);
        if (be != null) {
            be.setRemoved();
        }
    }

    public Collection<BlockEntity> blockEntities() {
        return blockEntities.values();
    }

    /**
     * Does nothing here; Minecraft's server level sends the change to the watching clients and its
     * client level redraws the block.
     */
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    public boolean m_276867_(BlockPos pos) {
        for (Direction direction : Direction.values()) {
            if (m_276987_(pos.m_121945_(direction), direction)) {
                return true;
            }
        }
        return false;
    }

    public boolean m_276987_(BlockPos pos, Direction direction) {
        BlockState state = m_8055_(pos);
        // Only this block's own signal counts here; Minecraft also passes power through a
        // conducting block from whatever powers that block.
        return state.m_60734_().getSignal(state, this, pos, direction) > 0;
    }

    /**
     * Every position counts as loaded here, while Minecraft checks the chunk.
     */
    public boolean m_46749_(BlockPos pos) { return true; }

    public boolean m_46805_(BlockPos pos) { return true; }

    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Nothing is heard and the volume, pitch and player are dropped; the sound is only
        // recorded with the current game time.
        sounds.add(new PlayedSound(sound, pos, source, gameTime));
    }

    public List<PlayedSound> getPlayedSounds() { return sounds; }

    public long getGameTime() { return gameTime; }

    /** One game tick: runs each block entity's ticker from its block with the current state. */
    @SuppressWarnings("unchecked")
    public void tick() {
        gameTime++;
        for (BlockEntity be : new ArrayList<>(blockEntities.values())) {
            if (be.isRemoved()) {
                continue;
            }
            BlockState state = m_8055_(be.m_58899_());
            if (state.m_60734_() instanceof EntityBlock entityBlock) {
                BlockEntityTicker<BlockEntity> ticker = entityBlock.m_142354_(this, state, (BlockEntityType<BlockEntity>) be.getType());
                if (ticker != null) {
                    ticker.tick(this, be.m_58899_(), state, be);
                }
            }
        }
    }
}
