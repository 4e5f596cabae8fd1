// Stand-in for Minecraft 26.1 net.minecraft.util.StringUtil: only the members this project calls.
package net.minecraft.util;

public final class StringUtil {
    private StringUtil() {
    }

    // Drops the characters chat does not allow: control characters, DEL and the section sign.
    public static String filterText(String text) {
        StringBuilder allowed = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c >= ' ' && c != 127 && c != '\u00a7') allowed.append(c);
        }
        return allowed.toString();
    }
}
