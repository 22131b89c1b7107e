// Stand-in for Minecraft's net.minecraft.client.gui.GuiGraphics.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.RescaleOp;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import javax.imageio.ImageIO;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    private static final Map<ResourceLocation, BufferedImage> TEXTURES = new HashMap<>();
    private final Graphics2D g;

    public GuiGraphics(BufferedImage target, int guiScale) {
        g = target.createGraphics();
        g.scale(guiScale, guiScale);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        g.setColor(new Color(color, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void drawString(Font font, String text, int x, int y, int color) {
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        g.setFont(font.awt);
        // AWT draws text from its baseline, so the given top y is moved down 7 GUI pixels;
        // Minecraft places text by its top edge.
        int baseline = y + 7;
        g.setColor(new Color(color & 0xFF000000 | (color & 0xFCFCFC) >> 2, true));
        g.drawString(text, x + 1, baseline + 1);
        g.setColor(new Color(color, true));
        g.drawString(text, x, baseline);
    }

    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color);
    }

    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int texWidth, int texHeight) {
        BufferedImage image = TEXTURES.computeIfAbsent(texture, GuiGraphics::load);
        float sx = image.getWidth() / (float) texWidth, sy = image.getHeight() / (float) texHeight;
        float[] c = RenderSystem.getShaderColor();
        BufferedImage tinted = new RescaleOp(c, new float[4], null).filter(image, null);
        g.drawImage(tinted, x, y, x + width, y + height, Math.round(u * sx), Math.round(v * sy),
                Math.round((u + width) * sx), Math.round((v + height) * sy), null);
    }

    public void close() {
        g.dispose();
    }

    private static BufferedImage load(ResourceLocation texture) {
        BufferedImage argb = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        String path = "assets/" + texture.getNamespace() + "/" + texture.getPath();
        try (InputStream in = GuiGraphics.class.getClassLoader().getResourceAsStream(path)) {
            BufferedImage read = in == null ? null : ImageIO.read(in);
            if (read != null) {
                argb = new BufferedImage(read.getWidth(), read.getHeight(), BufferedImage.TYPE_INT_ARGB);
                argb.createGraphics().drawImage(read, 0, 0, null);
                return argb;
            }
        } catch (IOException e) {
            System.out.println("Failed to load texture " + texture + ": " + e);
        }
        System.out.println("Missing texture " + texture);
        for (int i = 0; i < 256; i++) argb.setRGB(i % 16, i / 16, ((i % 16 < 8) == (i / 16 < 8)) ? 0xFFF800F8 : 0xFF000000);
        return argb;
    }
}
