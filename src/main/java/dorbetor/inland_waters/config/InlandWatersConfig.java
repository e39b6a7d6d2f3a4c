/*
 * Immutable settings record with built-in defaults, a JSON codec and a mutable Builder for the
 * settings screen. The codec takes any missing JSON field from DEFAULT, so a file holding only
 * {"enabled": false} decodes to enabled false, minDepth 2, revertToVanilla false and the three
 * default exclusions. The Builder copies a record's values, lets its setters replace them one at a
 * time, and build() returns a new record with whatever values it holds at that moment.
 */
package dorbetor.inland_waters.config;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.ExtraCodecs;

/**
 * Immutable configuration model.
 */
public record InlandWatersConfig(
    boolean enabled,
    int minDepth,
    boolean revertToVanilla,
    List<String> excludedBiomes
) {
    /**
     * List.of gives an immutable list, so DEFAULT's exclusions cannot be changed through the
     * record's accessor; entries starting with # are written as tag references, the others as
     * plain biome ids.
     */
    public static final List<String> DEFAULT_EXCLUSIONS = List.of(
        "#c:is_swamp",
        "minecraft:swamp",
        "minecraft:mangrove_swamp"
    );

    /**
     * Default configuration, also used as fallback for missing fields.
     */
    public static final InlandWatersConfig DEFAULT = new InlandWatersConfig(
        true,
        2,
        false,
        DEFAULT_EXCLUSIONS
    );

    /**
     * Codec for JSON serialization and deserialization.
     */
    public static final Codec<InlandWatersConfig> CODEC = RecordCodecBuilder.create(builder -> builder
        .group(
            ExtraCodecs.optionalAlwaysPresentFieldOf(Codec.BOOL, "enabled", DEFAULT.enabled())
                .forGetter(InlandWatersConfig::enabled),
            ExtraCodecs.optionalAlwaysPresentFieldOf(Codec.INT, "minDepth", DEFAULT.minDepth())
                .forGetter(InlandWatersConfig::minDepth),
            ExtraCodecs.optionalAlwaysPresentFieldOf(Codec.BOOL, "revertToVanilla", DEFAULT.revertToVanilla())
                .forGetter(InlandWatersConfig::revertToVanilla),
            ExtraCodecs.optionalAlwaysPresentFieldOf(Codec.STRING.listOf(), "excludedBiomes", DEFAULT.excludedBiomes())
                .forGetter(InlandWatersConfig::excludedBiomes)
        )
        .apply(builder, InlandWatersConfig::new)
    );

    /**
     * Mutable builder for Cloth Config bindings.
     */
    public static final class Builder {
        private boolean enabled;
        private int minDepth;
        private boolean revertToVanilla;
        private List<String> excludedBiomes;

        public Builder(InlandWatersConfig source) {
            this.enabled = source.enabled();
            this.minDepth = source.minDepth();
            this.revertToVanilla = source.revertToVanilla();
            // Copied into a new list so the builder never shares a list with the source record.
            this.excludedBiomes = new ArrayList<>(source.excludedBiomes());
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        /**
         * Stored without a range check; any int is accepted here.
         */
        public Builder setMinDepth(int minDepth) {
            this.minDepth = minDepth;
            return this;
        }

        public Builder setRevertToVanilla(boolean revertToVanilla) {
            this.revertToVanilla = revertToVanilla;
            return this;
        }

        public Builder setExcludedBiomes(List<String> excludedBiomes) {
            // List.copyOf makes an immutable copy and throws NullPointerException if the list or
            // any element is null.
            this.excludedBiomes = List.copyOf(excludedBiomes);
            return this;
        }

        public InlandWatersConfig build() {
            return new InlandWatersConfig(
                this.enabled,
                this.minDepth,
                this.revertToVanilla,
                this.excludedBiomes
            );
        }
    }
}
