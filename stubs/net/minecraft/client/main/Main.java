// Stand-in for Minecraft 1.20.1's client entry point: loads the mod as Forge does and plays a session of typed commands.
package net.minecraft.client.main;

import com.google.gson.Gson;
import com.mojang.blaze3d.platform.InputConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.GuiOverlayManager;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.event.GameShuttingDownEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.common.Mod;

public class Main {
    /** What the frame shows where the HUD draws nothing. */
    public static final int WORLD_COLOUR = 0xFF5A7D9A;

    public final EventBus forgeBus = new EventBus();
    public final EventBus modBus = new EventBus();
    public final Minecraft minecraft;
    private double mouseX;
    private double mouseY;

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        File gameDir = new File(".");
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--gameDir")) gameDir = new File(args[++i]);
        }
        new Main(gameDir).play(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
    }

    /** Loads the mod named in META-INF/mods.toml, then lets it register its key mappings. */
    public Main(File gameDir) throws Exception {
        this.minecraft = new Minecraft(gameDir);
        ClassLoader loader = Main.class.getClassLoader();
        URL modsToml = loader.getResource("META-INF/mods.toml");
        Matcher modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(read(modsToml));
        if (!modId.find()) throw new IllegalStateException("no modId in " + modsToml);
        @SuppressWarnings("unchecked")
        Map<String, String> lang = new Gson().fromJson(read(loader.getResource("assets/" + modId.group(1) + "/lang/en_us.json")), Map.class);
        // Only the mod's own en_us.json is loaded here, while the game merges the language files
        // of every loaded resource pack.
        Component.LANGUAGE.putAll(lang);

        // The mod's classes are those beside its mods.toml.
        Path root = Path.of(modsToml.toURI()).getParent().getParent();
        List<Path> classFiles;
        try (Stream<Path> files = Files.walk(root)) {
            classFiles = files.filter(f -> f.toString().endsWith(".class")).toList();
        }
        Class<?> modClass = null;
        for (Path file : classFiles) {
            String name = root.relativize(file).toString().replace(File.separatorChar, '.');
            Class<?> c = Class.forName(name.substring(0, name.length() - ".class".length()), false, loader);
            Mod mod = c.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId.group(1))) modClass = c;
            Mod.EventBusSubscriber subscriber = c.getAnnotation(Mod.EventBusSubscriber.class);
            // The annotation's modid is not checked here, while Forge registers a subscriber only
            // for the mod being loaded.
            if (subscriber != null && List.of(subscriber.value()).contains(Dist.CLIENT)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : forgeBus).register(c);
            }
        }
        if (modClass == null) throw new IllegalStateException("no @Mod(\"" + modId.group(1) + "\") class");
        modClass.getConstructor().newInstance();
        modBus.post(new RegisterKeyMappingsEvent(minecraft.keyMappings));
    }

    private static String read(URL url) throws IOException {
        try (var in = url.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Runs the commands until quit or the end of input, then shuts the game down. */
    public void play(BufferedReader in) throws IOException {
        for (String line; (line = in.readLine()) != null; ) {
            if (!command(line)) break;
        }
        forgeBus.post(new GameShuttingDownEvent());
    }

    /** Runs one command line; false for quit. */
    public boolean command(String line) throws IOException {
        String[] a = line.trim().split("\\s+");
        if (a[0].isEmpty() || a[0].startsWith("#")) return true;
        Screen screen = minecraft.f_91080_;
        switch (a[0]) {
            case "overlay" -> overlay(new ResourceLocation(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]),
                    Integer.parseInt(a[4]), Integer.parseInt(a[5]));
            case "join" -> {
                minecraft.f_91074_ = "player";
                minecraft.f_91073_ = "level";
            }
            case "tick" -> {
                for (int n = a.length > 1 ? Integer.parseInt(a[1]) : 1; n > 0; n--) tick();
            }
            case "key" -> key(Integer.parseInt(a[1]));
            case "type" -> {
                if (screen != null) for (char c : line.trim().substring(4).trim().toCharArray()) screen.charTyped(c);
            }
            case "press", "drag", "release" -> mouse(a[0], Double.parseDouble(a[1]), Double.parseDouble(a[2]));
            case "shot" -> {
                frame();
                File file = new File(minecraft.f_91069_, a[1]);
                Files.createDirectories(file.getAbsoluteFile().getParentFile().toPath());
                ImageIO.write(minecraft.m_91385_().image(), "png", file);
            }
            case "quit" -> {
                return false;
            }
            default -> System.err.println("unknown command: " + line);
        }
        return true;
    }

    /** An overlay, as the game or another mod registers it, filling a block in an opaque colour of its own. */
    private static void overlay(ResourceLocation id, int x, int y, int w, int h) {
        int colour = 0xFF000000 | (id.toString().hashCode() * 0x9E3779B1 >>> 8);
        GuiOverlayManager.register(new NamedGuiOverlay(id, g -> g.m_280509_(x, y, x + w, y + h, colour)));
    }

    private void tick() {
        forgeBus.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (minecraft.f_91080_ != null) minecraft.f_91080_.m_86600_();
        forgeBus.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        frame();
    }

    /** A GLFW key press: to the open screen, else a click of each mapping bound to the key. */
    private void key(int code) {
        if (minecraft.f_91080_ != null) {
            minecraft.f_91080_.m_7933_(code, 0, 0);
            return;
        }
        for (KeyMapping mapping : minecraft.keyMappings) {
            if (mapping.isActiveAndMatches(InputConstants.m_84827_(code, 0))) mapping.click();
        }
    }

    /** The left button at GUI (x, y); a drag passes the move since the last mouse position. */
    private void mouse(String action, double x, double y) {
        double dx = x - mouseX;
        double dy = y - mouseY;
        mouseX = x;
        mouseY = y;
        Screen screen = minecraft.f_91080_;
        if (screen == null) return;
        switch (action) {
            case "press" -> screen.m_6375_(x, y, 0);
            case "drag" -> screen.m_7979_(x, y, 0, dx, dy);
            default -> screen.m_6348_(x, y, 0);
        }
    }

    /** One frame: the world, in a world the HUD overlays with their events, then the open screen. */
    public void frame() {
        minecraft.m_91385_().clear(WORLD_COLOUR);
        GuiGraphics g = new GuiGraphics(minecraft);
        if (minecraft.f_91073_ != null) {
            // No RenderGuiEvent.Pre is posted here, while Forge posts one before the overlays and
            // skips the HUD when it is cancelled.
            List<NamedGuiOverlay> overlays = GuiOverlayManager.getOverlays();
            for (NamedGuiOverlay overlay : overlays == null ? List.<NamedGuiOverlay>of() : overlays) {
                if (forgeBus.post(new RenderGuiOverlayEvent.Pre(minecraft.m_91268_(), g, overlay))) continue;
                overlay.overlay().accept(g);
                forgeBus.post(new RenderGuiOverlayEvent.Post(minecraft.m_91268_(), g, overlay));
            }
            forgeBus.post(new RenderGuiEvent.Post(g));
        }
        // The partial tick is always 0 here, while the game passes the fraction of a tick that has
        // passed since the last tick.
        if (minecraft.f_91080_ != null) minecraft.f_91080_.m_88315_(g, (int) mouseX, (int) mouseY, 0f);
    }
}
