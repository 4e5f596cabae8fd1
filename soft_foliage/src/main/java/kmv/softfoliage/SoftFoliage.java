package kmv.softfoliage;

import kmv.softfoliage.config.SoftFoliageConfig;
import kmv.softfoliage.network.SoftFoliageNetworking;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Entrypoint.
 **/
public class SoftFoliage implements ModInitializer {
    public static final String MOD_ID = "soft_foliage";
	// This logger is used to write text to the console and the log file.
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		// Runs once at startup. The config is loaded before networking is initialized.
		SoftFoliageConfig.load();
		SoftFoliageNetworking.initialize();

		LOGGER.info("Foliage has been softened...");
	}
}
