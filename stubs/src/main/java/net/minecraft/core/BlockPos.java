// Stand-in for Minecraft's BlockPos and its mutable cursor.
package net.minecraft.core;

/**
 * There is no coordinate constructor, unlike Minecraft's, so positions start at the origin.
 */
public class BlockPos {
    int x;
    int y;
    int z;

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public static final class MutableBlockPos extends BlockPos {
        public MutableBlockPos set(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }

        public MutableBlockPos move(Direction direction) {
            return set(x + direction.stepX, y + direction.stepY, z + direction.stepZ);
        }
    }
}
