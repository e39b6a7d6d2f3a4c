// Stand-in for Minecraft's BlockTags: the ice and replaceable tags.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> ICE = TagKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("minecraft", "ice"));
    public static final TagKey<Block> REPLACEABLE = TagKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("minecraft", "replaceable"));

    private BlockTags() {
    }
}
