/*
 * Writes one blockstate JSON file per entry in BLOCKS, each mapping eight facing values to a model
 * and a y rotation. main walks the pairs in order, and generateBlockstate builds each file's
 * variants through makeVariant. The four cardinal facings use the first model of a pair and the
 * four diagonal facings use the second. Files go under OUTPUT_DIR and are named after the first
 * model.
 */
package com.example.trafficcontrol.dev;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class BlockstateGenerator {

    /**
     * Pretty printing puts each variant key and its fields on separate lines in the written JSON.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    // Add your blocks here — [model, diagonalModel]
    private static final String[][] BLOCKS = {
            {"standalone_crossing_light_single",  "standalone_crossing_light_single_diag"},
            {"crossing_gate_crossbuck",           "crossing_gate_crossbuck_diag"},
            {"standalone_crossing_light_double",  "standalone_crossing_light_double_diag"},
            {"danger_another_train_coming_sign",  "danger_another_train_coming_sign_diag"}
    };

    private static final String MOD_ID = "trafficcontrol";
    /**
     * The path is relative, so it resolves against the working directory and only reaches the
     * resources folder when the program runs from the project root.
     */
    private static final String OUTPUT_DIR = "src/main/resources/assets/" + MOD_ID + "/blockstates/";

    /**
     * Pairs are handled in array order, and an IOException stops the run, leaving files already
     * written in place.
     */
    public static void main(String[] args) throws IOException {
        for (String[] pair : BLOCKS) {
            generateBlockstate(pair[0], pair[1]);
        }
        System.out.println("✅ All blockstate files generated successfully!");
    }

    private static void generateBlockstate(String normalModel, String diagModel) throws IOException {
        // A LinkedHashMap keeps insertion order, so each file lists the cardinal facings before
        // the diagonal ones.
        Map<String, Object> variants = new LinkedHashMap<>();

        // Cardinal rotations
        variants.put("facing=north", makeVariant(normalModel, 0));
        variants.put("facing=east", makeVariant(normalModel, 90));
        variants.put("facing=south", makeVariant(normalModel, 180));
        variants.put("facing=west", makeVariant(normalModel, 270));

        // Diagonal rotations
        variants.put("facing=north_east", makeVariant(diagModel, 0));
        // Each diagonal step adds 90 degrees to the same diagonal model, so north_east is 0,
        // south_east 90, south_west 180 and north_west 270.
        variants.put("facing=south_east", makeVariant(diagModel, 90));
        variants.put("facing=south_west", makeVariant(diagModel, 180));
        variants.put("facing=north_west", makeVariant(diagModel, 270));

        Map<String, Object> root = Map.of("variants", variants);

        File outDir = new File(OUTPUT_DIR);
        // The boolean from mkdirs is ignored; if the directory still cannot be made, the
        // FileWriter below throws.
        if (!outDir.exists()) outDir.mkdirs();

        // The pair {"crossing_gate_crossbuck", "crossing_gate_crossbuck_diag"} produces
        // crossing_gate_crossbuck.json, and an existing file of that name is overwritten.
        File outFile = new File(outDir, normalModel + ".json");
        try (FileWriter w = new FileWriter(outFile)) {
            GSON.toJson(root, w);
        }

        System.out.println("🧱 Generated: " + outFile.getPath());
    }

    /**
     * For ("crossing_gate_crossbuck_diag", 90) this yields {"model":
     * "trafficcontrol:block/crossing_gate_crossbuck_diag", "y": 90}.
     */
    private static Map<String, Object> makeVariant(String model, int yRot) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("model", MOD_ID + ":block/" + model);
        map.put("y", yRot);
        return map;
    }
}
