// Stand-in for Minecraft 1.20.1's net.minecraft.network.chat.Component: literal and translated text.
package net.minecraft.network.chat;

import java.util.HashMap;
import java.util.Map;

public final class Component {
    /** The loaded language: the mod's assets/<modid>/lang/en_us.json. */
    public static final Map<String, String> LANGUAGE = new HashMap<>();

    /** Null for literal text. */
    private final String key;
    /** The literal text, or the fallback of a translation. */
    private final String text;
    private final Object[] args;

    private Component(String key, String text, Object[] args) {
        this.key = key;
        this.text = text;
        this.args = args;
    }

    public static Component m_237113_(String text) { return new Component(null, text, new Object[0]); }

    public static Component m_237115_(String key) { return new Component(key, null, new Object[0]); }

    public static Component m_237110_(String key, Object... args) { return new Component(key, null, args); }

    public static Component m_264568_(String key, String fallback) { return new Component(key, fallback, new Object[0]); }

    /** The text shown: a translation has each %s filled with the next argument. */
    public String getString() {
        if (key == null) return text;
        String[] parts = LANGUAGE.getOrDefault(key, text != null ? text : key).split("%s", -1);
        StringBuilder out = new StringBuilder(parts[0]);
        for (int i = 1; i < parts.length; i++) {
            Object arg = i <= args.length ? args[i - 1] : "";
            out.append(arg instanceof Component c ? c.getString() : String.valueOf(arg)).append(parts[i]);
        }
        return out.toString();
    }
}
