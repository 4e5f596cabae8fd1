// Stand-in for Fabric Loader's mixin start (Knot): a Java agent that weaves the mods' mixins into classes as they load.
package net.fabricmc.loader.impl;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

/**
 * Before main runs, boots Mixin for the client side and adds each mod's mixin config, logging any
 * that fails. It then moves Mixin to its DEFAULT phase by reflection and installs a class-load
 * transformer built from the factory ClassPathMixinService kept. Bootstrap classes, redefinitions
 * and the listed prefixes are left as they are, and null tells the JVM to keep the bytes it has.
 */
public final class MixinAgent {
    private static final Logger LOGGER = LoggerFactory.getLogger("mixin");
    private static final String[] SKIPPED = {"java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/",
            "org/objectweb/", "com/google/", "org/slf4j/", "org/junit/", "io/netty/", "net/fabricmc/loader/impl/"};

    private MixinAgent() {
    }

    public static void premain(String args, Instrumentation instrumentation) throws ReflectiveOperationException {
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (String config : FabricLoaderImpl.INSTANCE.mixinConfigs()) {
            try {
                Mixins.addConfiguration(config);
            } catch (Throwable e) {
                LOGGER.error("Mixin config {} not loaded: {}", config, e.getCause() != null ? e.getCause().getMessage() : e.getMessage());
            }
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = ((ClassPathMixinService) MixinService.getService()).transformerFactory.createTransformer();
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (loader == null || name == null || redefined != null) return null;
                for (String prefix : SKIPPED) {
                    if (name.startsWith(prefix)) return null;
                }
                String className = name.replace('/', '.');
                try {
                    byte[] woven = transformer.transformClassBytes(className, className, bytes);
                    return woven == bytes ? null : woven;
                } catch (Throwable t) {
                    LOGGER.error("Mixins not applied to {}", className, t);
                    return null;
                }
            }
        });
    }
}
