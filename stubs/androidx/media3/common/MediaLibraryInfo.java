// Stand-in for media3 MediaLibraryInfo: the names of the media3 modules loaded.
package androidx.media3.common;

import java.util.HashSet;

public final class MediaLibraryInfo {
    public static final HashSet<String> registeredModules = new HashSet<>();
    public static String registeredModulesString = "media3.common";

    static {
        registeredModules.add("media3.common");
    }

    private MediaLibraryInfo() {
    }

    public static synchronized void registerModule(String name) {
        if (registeredModules.add(name)) {
            registeredModulesString = registeredModulesString + ", " + name;
        }
    }
}
