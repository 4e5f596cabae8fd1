// Stand-in for Fabric API's net.fabricmc.fabric.api.biome.v1.ModificationPhase: only the members this project calls.
package net.fabricmc.fabric.api.biome.v1;

public enum ModificationPhase {
    ADDITIONS,
    REPLACEMENTS,
    POST_PROCESSING
}
