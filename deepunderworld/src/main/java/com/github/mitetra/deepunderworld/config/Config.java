/*
 * Reads deepunderworld.json from the Fabric config directory with Gson and always returns a usable
 * Config. A missing file, a read or parse error, or a missing common section each log a warning
 * and fall back to empty settings.
 */
package com.github.mitetra.deepunderworld.config;

import com.github.mitetra.deepunderworld.DeepUnderWorld;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public class Config {
    private CommonConfig common;

    public CommonConfig getCommonConfig() {
        return common;
    }

    public static Config load() {
        Path path = FabricLoader.getInstance().getConfigDir().resolve("deepunderworld.json");
        // Stays null when the file is missing or unreadable. Gson also returns null for an empty
        // file or one holding only JSON null.
        Config config = null;
        if (!Files.exists(path)) {
            DeepUnderWorld.LOGGER.warn("⚠️ 找不到配置文件 {}，使用空配置", path);
        } else {
            try (Reader reader = Files.newBufferedReader(path)) {
                config = new Gson().fromJson(reader, Config.class);
            } catch (IOException | JsonParseException e) {
                DeepUnderWorld.LOGGER.warn("⚠️ 无法读取配置文件 {}：{}", path, e.getMessage());
            }
        }
        if (config == null) {
            config = new Config();
        }
        if (config.common == null) {
            DeepUnderWorld.LOGGER.warn("⚠️ 配置文件缺少 common 部分，使用空配置");
            config.common = new CommonConfig();
        }
        return config;
    }
}
