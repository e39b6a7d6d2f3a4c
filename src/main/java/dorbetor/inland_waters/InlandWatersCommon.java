/*
 * Mod entry point: loads the config from disk, forces the attachment types to register, then
 * subscribes to server chunk-load events so each loaded chunk is handed to the chunk processor
 * while the config has it enabled. The listener reads the config snapshot again on every event, so
 * a config saved later through the config file takes effect on the next chunk load without
 * registering again.
 */
package dorbetor.inland_waters;

import dorbetor.inland_waters.config.InlandWatersConfig;
import dorbetor.inland_waters.config.InlandWatersConfigFile;
import dorbetor.inland_waters.domain.ChunkLakeProcessor;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Entry point for <em>Inland Waters</em>.
 *
 * <p>Loads the config and processes chunks as they are loaded on the server.</p>
 */
public final class InlandWatersCommon implements ModInitializer {
    public static final String MOD_ID = "inland_waters";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    private final ChunkLakeProcessor chunkProcessor = new ChunkLakeProcessor();

    private final InlandWatersConfigFile configFile = InlandWatersConfigFile.INSTANCE;

    @Override
    public void onInitialize() {
        LOGGER.info("[inland_waters] Initializing Inland Waters mod...");

        // Runs first so the revert check below and the first chunk events read the file's values
        // rather than the built-in defaults.
        this.configFile.load();
        // The call only forces the class to load, which creates its static attachment types during
        // initialization.
        InlandWatersAttachments.init();

        ServerChunkEvents.CHUNK_LOAD.register((level, chunk, newlyGenerated) -> {
            final InlandWatersConfig config = this.configFile.current();
            if (!config.enabled()) {
                return;
            }

            // A failure is caught per chunk and logged with the chunk position, so one bad chunk
            // does not escape into the chunk-load event.
            try {
                this.chunkProcessor.processChunk(level, chunk);
            } catch (Exception e) {
                LOGGER.error("[inland_waters] Error processing chunk at {}: {}",
                    chunk.getPos(), e.getMessage(), e);
            }
        });

        // Read once at startup, so changing revertToVanilla later does not repeat this warning
        // until the next start.
        if (this.configFile.current().revertToVanilla()) {
            LOGGER.warn("[inland_waters] REVERT MODE ACTIVE: Mod will restore vanilla seed biomes upon chunk load. Please load/visit all affected chunks before disabling or removing the mod!");
        } else {
            LOGGER.info("[inland_waters] Initialization complete. Surface lakes mapped to inland waters.");
        }
    }
}
