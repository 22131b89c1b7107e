// Stand-in for Minecraft's net.minecraft.client.Minecraft.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.imageio.ImageIO;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.joml.Quaternionf;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public Player player;
    public Level level;
    public Screen screen;
    public final Font font = new Font();
    /**
     * The window is fixed at 854x480 with GUI scale 2, so screens get 427x240. Minecraft's window
     * can resize and picks its own scale.
     */
    private final Window window = new Window(854, 480, 2);
    private Map<EntityType<?>, EntityRenderer<?>> renderers;
    private BufferedImage frame;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public Window getWindow() {
        return window;
    }

    public boolean isPaused() {
        return screen != null && screen.isPauseScreen();
    }

    /**
     * Null just clears the screen here. Minecraft instead opens the title screen when no level is
     * loaded.
     */
    public void setScreen(Screen screen) {
        if (screen != null) {
            ScreenEvent.Opening event = NeoForge.EVENT_BUS.post(new ScreenEvent.Opening(screen));
            if (event.isCanceled()) return;
            screen = event.getNewScreen();
        }
        this.screen = screen;
        if (screen != null) screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
    }

    public Map<EntityType<?>, EntityRenderer<?>> getEntityRenderers() {
        if (renderers == null) renderers = EntityRenderers.createEntityRenderers();
        return renderers;
    }

    public void tick() {
        if (screen != null) screen.tick();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    /**
     * Draws a flat sky and ground, only counts entity vertices per render type, and returns those
     * counts. Minecraft renders real world geometry and returns nothing.
     */
    @SuppressWarnings("unchecked")
    public Map<String, Integer> render(float partialTick) {
        int w = window.getGuiScaledWidth(), h = window.getGuiScaledHeight();
        if (frame == null) frame = new BufferedImage(w * window.getGuiScale(), h * window.getGuiScale(), BufferedImage.TYPE_INT_RGB);
        GuiGraphics graphics = new GuiGraphics(frame, window.getGuiScale());
        Map<String, Integer> vertices = new LinkedHashMap<>();
        if (player != null && level != null) {
            ViewportEvent.ComputeCameraAngles angles = NeoForge.EVENT_BUS.post(
                    new ViewportEvent.ComputeCameraAngles(player.getYRot(), player.getXRot(), 0.0F));
            float pitch = angles.getPitch() - player.getXRot(), yaw = angles.getYaw() - player.getYRot(), roll = angles.getRoll();
            if (pitch != 0 || yaw != 0 || roll != 0) {
                System.out.printf("[camera] pitch %+.2f yaw %+.2f roll %+.2f%n", pitch, yaw, roll);
            }
            graphics.fill(0, 0, w, h / 2, 0xFF78A7FF);
            graphics.fill(0, h / 2, w, h, 0xFF5D8C3A);
            PoseStack poseStack = new PoseStack();
            poseStack.mulPose(new Quaternionf().rotationZ((float) Math.toRadians(roll))
                    .rotateX((float) Math.toRadians(angles.getPitch())).rotateY((float) Math.toRadians(angles.getYaw() + 180.0F)));
            MultiBufferSource buffers = type -> (x, y, z, color, u, v, overlay, light, nx, ny, nz) -> vertices.merge(type.toString(), 1, Integer::sum);
            for (Entity entity : level.getEntitiesOfClass(Entity.class, new AABB(player.blockPosition()).inflate(128))) {
                EntityRenderer<Entity> renderer = (EntityRenderer<Entity>) getEntityRenderers().get(entity.getType());
                if (renderer == null) continue;
                poseStack.pushPose();
                poseStack.translate(entity.getX() - player.getX(), entity.getY() - player.getY() - player.getEyeHeight(), entity.getZ() - player.getZ());
                renderer.render(entity, entity.getYRot(), partialTick, poseStack, buffers, 0xF000F0);
                poseStack.popPose();
            }
            NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics));
        } else {
            graphics.fill(0, 0, w, h, 0xFF000000);
        }
        if (screen != null) screen.render(graphics, -1, -1, partialTick);
        graphics.close();
        return vertices;
    }

    public void screenshot(Path file) throws IOException {
        render(1.0F);
        if (file.getParent() != null) Files.createDirectories(file.getParent());
        ImageIO.write(frame, "png", file.toFile());
    }
}
