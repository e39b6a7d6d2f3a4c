/*
 * Runs the mod end to end on the host: start deletes the config file and runs the main entrypoints
 * once, and defaults() puts the default config back before each test. Worlds come from short
 * biome-and-column strings that the host turns into chunks of stone and water. load fires
 * chunk-load events on those chunks with a newly-generated flag, and the tests then read quart
 * biomes and the data-version attachment. Config tests go through update, load, the codec and the
 * Mod Menu screen, and the last tests check how bad files and bad exclusion entries fall back.
 */
package dorbetor.inland_waters;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import dorbetor.inland_waters.config.InlandWatersConfig;
import dorbetor.inland_waters.config.InlandWatersConfigFile;
import dorbetor.inland_waters.domain.BiomeExclusionFilter;

import host.InlandWatersHost;
import host.InlandWatersHost.World;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.Holder;
import net.minecraft.core.QuartPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.dimension.DimensionType;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * One test a job, through the entrypoints that fabric.mod.json names and chunks loaded on the host's world, then the rules
 * that the jobs rest on.
 */
final class InlandWatersTest {
    private static final InlandWatersConfigFile CONFIG = InlandWatersConfigFile.INSTANCE;
    /**
     * Read once in start, before any test's update rewrites the file, and checked by the first
     * test.
     */
    private static String configWrittenAtStart;

    @BeforeAll
    static void start() throws IOException {
        // Deleted first so the text read below can only be what the entrypoints wrote during
        // startup, not a file left by an earlier run.
        Files.deleteIfExists(CONFIG.configPath());
        // Runs the main entrypoints once, as the loader would; the chunk conversions that load
        // triggers in every later test depend on this.
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        configWrittenAtStart = Files.readString(CONFIG.configPath());
    }

    @BeforeEach
    void defaults() {
        // update also writes the file, so each test starts from the defaults both in memory and on
        // disk, whatever the previous test saved.
        CONFIG.update(InlandWatersConfig.DEFAULT);
    }

    /**
     * Builds one chunk for each "biome column" pair, every block column of it given by that world-file character.
     */
    private static World world(String... chunks) {
        List<String> lines = new ArrayList<>();
        // Chunks are laid along x from 0 at z 0, and each one gives the host's 17-line block:
        // world("plains 4") yields the header "chunk 0 0 minecraft:plains" followed by sixteen
        // rows of sixteen 4s.
        for (int i = 0; i < chunks.length; i++) {
            String[] chunk = chunks[i].split(" ");
            lines.add("chunk " + i + " 0 minecraft:" + chunk[0]);
            lines.addAll(Collections.nCopies(16, chunk[1].repeat(16)));
        }
        return InlandWatersHost.read(lines);
    }

    private static World loaded(String... chunks) {
        World world = world(chunks);
        InlandWatersHost.load(world, true);
        return world;
    }

    private static String biome(LevelChunk chunk, int blockY) {
        // Samples the chunk's first quart column, at its west edge and quart z 0, which lies
        // inside the chunk because every chunk here is at z 0. QuartPos.fromBlock divides by 4, so
        // y 55 and 56 fall in quarts 13 and 14, and only the id's path is returned.
        return chunk.getNoiseBiome(chunk.getPos().x() << 2, QuartPos.fromBlock(blockY), 0).unwrapKey().orElseThrow().identifier().path();
    }

    private static Set<String> biomes(LevelChunk chunk) {
        Set<String> biomes = new HashSet<>();
        // Steps one quart at a time from the lowest y through the height of all sections, so a
        // one-element set means the column keeps a single biome from top to bottom.
        for (int y = chunk.getMinY(); y < chunk.getMinY() + (chunk.getSections().length << 4); y += 4) {
            biomes.add(biome(chunk, y));
        }
        return biomes;
    }

    private static InlandWatersConfig parse(String json) {
        // Any decoding error, even one that a field default would absorb, fails the test through
        // Assertions::fail.
        return InlandWatersConfig.CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString(json)).resultOrPartial(Assertions::fail).orElseThrow();
    }

    @Test
    void startWritesTheDefaultConfigAndConvertsLakes() {
        assertEquals(InlandWatersConfig.DEFAULT, parse(configWrittenAtStart));
        // In the host world a '4' column is stone up to y 58 and water from 59 to 62, four blocks
        // deep, so y 62 is the lake surface.
        assertEquals("river", biome(loaded("plains 4").chunks().get(0), 62));
    }

    @Test
    void lakesBecomeRiversFromTheLakeBottomUp() {
        World world = world("plains 4", "snowy_plains 4", "plains *", "plains 4");
        // Water up to y 63 under grass up to y 66, so the top block sits at local Y 2 of a section without fluid.
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                world.chunks().get(3).setBlockState(x, 63, z, Blocks.WATER.defaultBlockState());
                for (int y = 64; y <= 66; y++) {
                    world.chunks().get(3).setBlockState(x, y, z, Blocks.SHORT_GRASS.defaultBlockState());
                }
            }
        }
        InlandWatersHost.load(world, true);
        List<LevelChunk> chunks = world.chunks();
        // The lake bottom, y 59, lies in quart 14 (y 56 to 59), so that is the lowest quart
        // converted while quart 13 (y 52 to 55) keeps plains; y 200 shows the river reaching far
        // above the surface.
        assertEquals("plains", biome(chunks.get(0), 55));
        assertEquals("river", biome(chunks.get(0), 56));
        assertEquals("river", biome(chunks.get(0), 200));
        // Snowy plains, and plains under the ice surface that '*' gives at y 62, both become
        // frozen_river rather than river.
        assertEquals("frozen_river", biome(chunks.get(1), 62));
        assertEquals("frozen_river", biome(chunks.get(2), 62));
        assertEquals("river", biome(chunks.get(3), 63));
        // Each of the four chunks is stamped with data version 2.
        chunks.forEach(chunk -> assertEquals(2, chunk.getAttachedOrElse(InlandWatersAttachments.DATA_VERSION, 0)));
    }

    @Test
    void revertRestoresTheSeedBiomesAndRemovesTheStamp() {
        World world = loaded("plains 4");
        // With the third flag set, loading the converted chunk again as not newly generated puts
        // back the seed biome from the host generator, plains at every height, and drops the
        // stamp.
        CONFIG.update(new InlandWatersConfig(true, 2, true, InlandWatersConfig.DEFAULT_EXCLUSIONS));
        InlandWatersHost.load(world, false);
        LevelChunk chunk = world.chunks().get(0);
        assertEquals(Set.of("plains"), biomes(chunk));
        assertFalse(chunk.hasAttached(InlandWatersAttachments.DATA_VERSION));
    }

    @Test
    void updateWritesTheFileThatLoadReadsBack() throws IOException {
        InlandWatersConfig custom = new InlandWatersConfig(false, 5, true, List.of("minecraft:ocean"));
        CONFIG.update(custom);
        assertFalse(Files.exists(CONFIG.configPath().resolveSibling("inland_waters.json.tmp")));
        String written = Files.readString(CONFIG.configPath());
        // Resetting to the defaults rewrites both the file and the in-memory config, so once the
        // custom text is put back, matching custom can only come from load reading it.
        CONFIG.update(InlandWatersConfig.DEFAULT);
        Files.writeString(CONFIG.configPath(), written);
        CONFIG.load();
        assertEquals(custom, CONFIG.current());
    }

    @Test
    void screenSettingsReachTheFileAndTheNextChunkLoad() throws IOException {
        // Each configure call edits one entry on the Mod Menu screen and saves it; the file then
        // holds min depth 5 and only minecraft:ocean excluded, with the other two fields still at
        // their defaults.
        InlandWatersHost.configure("min_depth", "5");
        InlandWatersHost.configure("excluded_biomes", "minecraft:ocean");
        assertEquals(new InlandWatersConfig(true, 5, false, List.of("minecraft:ocean")), parse(Files.readString(CONFIG.configPath())));
        List<LevelChunk> chunks = loaded("plains 4", "swamp 5").chunks();
        // 'plains 4' is one block short of the minimum of 5 and stays plains, while 'swamp 5' has
        // five blocks of water and converts under an exclusion list holding only minecraft:ocean.
        assertEquals("plains", biome(chunks.get(0), 62));
        assertEquals("river", biome(chunks.get(1), 62));
    }

    @Test
    void datagenWritesTheShippedLanguageFilesWithTheSameKeys(@TempDir Path output) throws IOException {
        InlandWatersHost.datagen(output);
        List<JsonObject> languages = new ArrayList<>();
        for (String code : List.of("en_us", "ru_ru")) {
            String path = "assets/inland_waters/lang/" + code + ".json";
            String generated = Files.readString(output.resolve(path));
            try (InputStream shipped = getClass().getResourceAsStream("/" + path)) {
                // Compared as whole UTF-8 text, so key order and formatting must match the shipped
                // files as well.
                assertEquals(new String(shipped.readAllBytes(), StandardCharsets.UTF_8), generated);
            }
            languages.add(JsonParser.parseString(generated).getAsJsonObject());
        }
        assertEquals(languages.get(0).keySet(), languages.get(1).keySet());
    }

    @Test
    void excludedOceanAndCaveBiomesKeepTheirCells() {
        CONFIG.update(new InlandWatersConfig(true, 2, false, List.of("minecraft:snowy_plains", "#c:is_swamp")));
        List<LevelChunk> chunks = loaded("plains 4", "snowy_plains 4", "mangrove_swamp 4", "ocean 4", "lush_caves 4").chunks();
        assertEquals("river", biome(chunks.get(0), 62));
        // Each of the four chunks after plains keeps one biome: snowy_plains by its id,
        // mangrove_swamp through the #c:is_swamp tag the host gives it, and ocean and lush_caves
        // through LakeBiomePolicy's ocean and cave tags, though neither is in the list.
        chunks.subList(1, chunks.size()).forEach(chunk -> assertEquals(1, biomes(chunk).size(), chunk.getPos().toString()));
    }

    @Test
    void shallowWaterAndLandAreStampedUnchangedAndNotScannedAgain() {
        // Min depth 5 leaves the four-deep lake unconverted, and a '.' column is stone up to y 63
        // with no water at all.
        CONFIG.update(new InlandWatersConfig(true, 5, false, InlandWatersConfig.DEFAULT_EXCLUSIONS));
        World world = loaded("plains 4", "plains .");
        // Back at min depth 2 the four-deep chunk would qualify, so its staying plains on this
        // second, not newly generated load shows that the stamp keeps it from being scanned again.
        CONFIG.update(InlandWatersConfig.DEFAULT);
        InlandWatersHost.load(world, false);
        for (LevelChunk chunk : world.chunks()) {
            assertEquals(Set.of("plains"), biomes(chunk));
            assertEquals(2, chunk.getAttachedOrElse(InlandWatersAttachments.DATA_VERSION, 0));
        }
    }

    @Test
    void ceilingDimensionsAndTheDisabledModLeaveChunksAlone() {
        World world = world("plains 4");
        // Differs from the host's overworld dimension type only in its second flag, with sea level
        // 32 and min y 0.
        ServerLevel ceiling = new ServerLevel(new ResourceKey<>(Identifier.tryParse("dimension"), Identifier.tryParse("the_nether")),
            new DimensionType(true, true, false), world.level().registryAccess(), world.level().getChunkSource(), 32, 0);
        LevelChunk chunk = world.chunks().get(0);
        // Fired while the config still enables the mod, so only the dimension can have stopped the
        // conversion.
        ServerChunkEvents.CHUNK_LOAD.invoker().onChunkLoad(ceiling, chunk, true);
        CONFIG.update(new InlandWatersConfig(false, 2, false, InlandWatersConfig.DEFAULT_EXCLUSIONS));
        InlandWatersHost.load(world, true);
        assertEquals(Set.of("plains"), biomes(chunk));
        assertFalse(chunk.hasAttached(InlandWatersAttachments.DATA_VERSION));
    }

    @Test
    void badConfigFilesFallBackFieldByFieldOrWhole() throws IOException {
        // enabled keeps its false, minDepth fails as a string and falls back to 2, and the missing
        // fields take their defaults.
        Files.writeString(CONFIG.configPath(), "{\"enabled\": false, \"minDepth\": \"deep\"}");
        CONFIG.load();
        assertEquals(new InlandWatersConfig(false, 2, false, InlandWatersConfig.DEFAULT_EXCLUSIONS), CONFIG.current());
        // Truncated JSON cannot be read at all, so the whole config becomes the defaults rather
        // than keeping the false from the previous load.
        Files.writeString(CONFIG.configPath(), "{\"enabled\": false,");
        CONFIG.load();
        assertEquals(InlandWatersConfig.DEFAULT, CONFIG.current());
    }

    @Test
    void blankAndInvalidExclusionsAreDropped() {
        Registry<Biome> biomes = world().level().registryAccess().lookupOrThrow(Registries.BIOME);
        // Blank and malformed ids and tags are dropped without an exception, and the padded plains
        // id is trimmed, so plains is excluded and river is not.
        BiomeExclusionFilter filter = BiomeExclusionFilter.from(List.of("", "  ", "Not Valid!", "#Not Valid!", " minecraft:plains "));
        assertTrue(filter.isExcluded(biome(biomes, "plains")));
        assertFalse(filter.isExcluded(biome(biomes, "river")));
    }

    private static Holder<Biome> biome(Registry<Biome> biomes, String name) {
        return biomes.getOrThrow(ResourceKey.create(Registries.BIOME, Identifier.fromNamespaceAndPath("minecraft", name)));
    }
}
