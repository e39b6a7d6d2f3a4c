/*
 * Owns the single shared config: keeps the current snapshot in an AtomicReference for lock-free
 * reads, loads it from inland_waters.json in the Fabric config directory, and writes it back as
 * pretty-printed JSON. Loading falls back to DEFAULT when the file is missing, unreadable or
 * cannot be decoded, and only the missing case writes a new file. Saving encodes through the
 * record codec, writes a sibling .tmp file and moves it over the target, atomically when the file
 * system allows. load and save synchronize on this instance, so a load and a save never run at the
 * same time.
 */
package dorbetor.inland_waters.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Persists configuration to disk and keeps it encapsulated from gameplay systems.
 */
public final class InlandWatersConfigFile {
    public static final InlandWatersConfigFile INSTANCE = new InlandWatersConfigFile();

    private static final Logger LOGGER = LoggerFactory.getLogger(InlandWatersConfigFile.class);
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String FILE_NAME = "inland_waters.json";

    /**
     * Starts at DEFAULT so current() returns a usable config even before load has run.
     */
    private final AtomicReference<InlandWatersConfig> current = new AtomicReference<>(InlandWatersConfig.DEFAULT);

    /**
     * Resolves the config file path in the game config directory.
     */
    public Path configPath() {
        return FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);
    }

    /**
     * Returns the current in-memory config snapshot.
     */
    public InlandWatersConfig current() {
        return this.current.get();
    }

    /**
     * Replaces the current config and persists it immediately.
     */
    public void update(InlandWatersConfig newConfig) {
        // Rejecting null before the swap keeps current() from ever returning null.
        Objects.requireNonNull(newConfig, "Config cannot be null");
        // The snapshot is replaced before saving, so the in-memory config changes even if the disk
        // write fails, since save only logs its errors.
        this.current.set(newConfig);
        save(newConfig);
    }

    /**
     * Loads the config file if present; otherwise writes defaults and uses them.
     */
    public synchronized void load() {
        final Path path = configPath();
        // A missing file is created from the defaults, giving the user a file to edit.
        if (!Files.exists(path)) {
            LOGGER.info("[inland_waters] Config not found, writing default to {}", path);
            update(InlandWatersConfig.DEFAULT);
            return;
        }

        try (BufferedReader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            final JsonElement json = JsonParser.parseReader(reader);
            final DataResult<InlandWatersConfig> result = InlandWatersConfig.CODEC.parse(JsonOps.INSTANCE, json);
            // resultOrPartial logs the codec error and still uses a partial result when one
            // exists; only when there is none does DEFAULT apply.
            final InlandWatersConfig config = result.resultOrPartial(err ->
                LOGGER.error("[inland_waters] Config parse error: {}", err)
            ).orElse(InlandWatersConfig.DEFAULT);
            this.current.set(config);
        } catch (Exception e) {
            LOGGER.error("[inland_waters] Failed to load config from {}, falling back to defaults", path, e);
            this.current.set(InlandWatersConfig.DEFAULT);
        }
    }

    /**
     * Saves the provided config to disk using a temp file and atomic move when possible.
     */
    public synchronized void save(InlandWatersConfig config) {
        final Path path = configPath();
        final DataResult<JsonElement> result = InlandWatersConfig.CODEC.encodeStart(JsonOps.INSTANCE, config);
        final Optional<JsonElement> jsonOpt = result.resultOrPartial(err ->
            LOGGER.error("[inland_waters] Config encode error: {}", err)
        );
        // With no encoded result nothing is written, so the existing file on disk stays as it was.
        if (jsonOpt.isEmpty()) {
            LOGGER.error("[inland_waters] Could not serialize config, skipping save");
            return;
        }

        writeJsonAtomically(path, jsonOpt.get());
    }

    private void writeJsonAtomically(Path path, JsonElement json) {
        try {
            final Path parent = path.getParent();
            if (parent != null && !Files.exists(parent)) {
                Files.createDirectories(parent);
            }

            // The temp file sits in the same directory as the target so the move stays on one file
            // system, which an atomic move needs.
            final Path tempPath = path.resolveSibling(FILE_NAME + ".tmp");
            // The writer is closed, flushing all content, before the move, so the file that lands
            // at the target path is complete.
            try (BufferedWriter writer = Files.newBufferedWriter(tempPath, StandardCharsets.UTF_8)) {
                GSON.toJson(json, writer);
            }

            try {
                Files.move(tempPath, path, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            } catch (AtomicMoveNotSupportedException e) {
                // Falls back to a plain replacing move when the file system cannot move
                // atomically.
                Files.move(tempPath, path, StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            // Errors are only logged; callers are not told the save failed, and a partly written
            // temp file may be left behind.
            LOGGER.error("[inland_waters] Failed to save config to {}", path, e);
        }
    }
}
