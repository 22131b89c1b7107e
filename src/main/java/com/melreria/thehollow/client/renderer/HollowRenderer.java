package com.melreria.thehollow.client.renderer;

import com.melreria.thehollow.entity.HollowEntity;
import com.melreria.thehollow.entity.HollowState;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.Random;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

/**
 * Renderer de THE HOLLOW — con movimientos procedurales según el estado.
 *
 *   DORMANT          → alpha 0
 *   WATCHING         → alpha parpadeante, ojos visibles
 *   STALKING         → jitter ocasional + copia fantasma roja
 *   MIMICKING        → además giros bruscos ocasionales
 *   HUNTING          → jitter más frecuente e inversión vertical ocasional
 *
 * Solo se renderiza si el entity es visible.
 */
public class HollowRenderer
        extends MobRenderer<HollowEntity, HollowModel> {

    /**
     * bakeLayer in the constructor looks up this key, so a layer definition must be registered
     * under the same location.
     */
    public static final ModelLayerLocation HOLLOW_LAYER = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("thehollow", "the_hollow"), "main"
    );

    private static final ResourceLocation HOLLOW_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("thehollow",
                    "textures/entity/hollow_base.png");

    private static final ResourceLocation HOLLOW_EYES_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("thehollow",
                    "textures/entity/hollow_eyes.png");

    public HollowRenderer(EntityRendererProvider.Context context) {
        // A shadow radius of 0 means the renderer draws no shadow.
        super(context,
                new HollowModel(context.bakeLayer(HOLLOW_LAYER)),
                0.0f); // Sin sombra
    }

    @Override
    public ResourceLocation getTextureLocation(HollowEntity entity) {
        return HOLLOW_TEXTURE;
    }

    // ── RENDERIZADO PRINCIPAL ──────────────────────────────────────────────

    private static final Random HORROR_RAND = new Random();

    @Override
    public void render(HollowEntity entity, float entityYaw, float partialTick,
                       PoseStack poseStack, MultiBufferSource bufferSource,
                       int packedLight) {
        // When the entity is hidden, nothing is drawn (no eyes, no ghost) and the shader colour is
        // left untouched.
        if (!entity.isHollowVisible()) return;

        float morphProgress = entity.getMorphProgress();
        HollowState state = entity.getHollowState();

        // ── Alpha según estado ──
        float alpha = getAlphaForState(state, morphProgress,
                entity.tickCount + partialTick);
        // The shader colour is global render state. It is reset at the end of this method so that
        // later rendering does not inherit this alpha.
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, alpha);

        // Paired with the popPose at the end. Every random transform below applies only to this
        // entity for this frame.
        poseStack.pushPose();

        // ── Escala morfológica: más grande cuanto menor es el progreso de mimetismo ──
        float scale = 1.0f + (1.0f - morphProgress) * 0.1f;
        // For example, morphProgress 0 gives a scale of 1.1, and 1 gives 1.0.
        poseStack.scale(scale, scale, scale);

        // ── MOVIMIENTOS HORRORÍFICOS POR ESTADO ────────────────────────
        // En cada frame hay probabilidad de hacer un movimiento antinatural
        if (state.isAtLeast(HollowState.STALKING) && HORROR_RAND.nextFloat() < (state == HollowState.HUNTING ? 0.15f : 0.05f)) {
            // Jitter horizontal y vertical aleatorio
            float jitX = (HORROR_RAND.nextFloat() - 0.5f) * 0.3f;
            // HORROR_RAND is shared and is redrawn each frame, so every jerk lasts a single frame.
            // The chance is 5% per frame, or 15% when HUNTING. The offsets reach up to ±0.15 in x
            // and ±0.1 in y.
            float jitY = (HORROR_RAND.nextFloat() - 0.5f) * 0.2f;
            poseStack.translate(jitX, jitY, 0);
        }

        // MIMICKING: rotación antinatural ocasional (giros bruscos)
        if (state.isAtLeast(HollowState.MIMICKING) && HORROR_RAND.nextInt(40) == 0) {
            // A snap of up to ±45° about Y, on 1 in 40 frames.
            float snapRot = (HORROR_RAND.nextFloat() - 0.5f) * 90.0f;
            poseStack.mulPose(Axis.YP.rotationDegrees(snapRot));
        }

        // HUNTING: en ocasiones se "voltea" brevemente (inversión vertical)
        if (state == HollowState.HUNTING && HORROR_RAND.nextInt(120) == 0) {
            poseStack.scale(1.0f, -1.0f, 1.0f);
            // After the flip, local -1.8 in y is +1.8 in world space, which lifts the inverted
            // body back over its feet.
            poseStack.translate(0, -1.8, 0);
        }

        // The eyes and the ghost drawn afterwards inherit all the transforms applied above.
        super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);

        // ── OJOS: solo mientras el mimetismo no está avanzado ────────────
        if (state.isAtLeast(HollowState.WATCHING) && morphProgress < 0.7f) {
            renderEyes(entity, poseStack, bufferSource, partialTick);
        }

        // ── Copia fantasma desplazada ocasional (STALKING+) ────────────
        if (state.isAtLeast(HollowState.STALKING) && HORROR_RAND.nextInt(8) == 0) {
            // The ghost gets its own push/pop so its shift does not leak into the outer pose. It
            // appears on 1 in 8 frames.
            poseStack.pushPose();
            float ghostShift = (HORROR_RAND.nextFloat() - 0.5f) * 0.5f;
            // The same value is used on x and z, so the ghost shifts diagonally by up to ±0.25.
            poseStack.translate(ghostShift, 0, ghostShift);
            RenderSystem.setShaderColor(0.6f, 0.0f, 0.0f, 0.15f);
            // Re-render encima con color rojo oscuro y bajo alpha
            super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
            RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
            poseStack.popPose();
        }

        poseStack.popPose();
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
    }

    /**
     * Renderiza la capa emisiva de los ojos sobre la textura base.
     */
    private void renderEyes(HollowEntity entity, PoseStack poseStack,
                             MultiBufferSource bufferSource, float partialTick) {

        VertexConsumer eyesBuffer = bufferSource.getBuffer(
                RenderType.eyes(HOLLOW_EYES_TEXTURE));

        // 15728880 is full-bright packed light, so the eyes ignore the surrounding darkness. A
        // colour of -1 means opaque white, with no tint.
        this.model.renderToBuffer(poseStack, eyesBuffer,
                15728880, OverlayTexture.NO_OVERLAY, -1);
    }

    /**
     * Alpha según estado del entity:
     * DORMANT   → 0.0 (invisible)
     * WATCHING  → 0.1-0.5 (parpadeo)
     * STALKING  → 0.35-0.65 (parpadeo)
     * MIMICKING → 0.7-1.0 según el progreso de mimetismo
     * HUNTING   → 1.0
     * REPLACING → 1.0
     */
    private float getAlphaForState(HollowState state, float morphProgress, float tick) {
        // A switch expression with no default: adding a HollowState value will not compile until
        // it has a case here.
        return switch (state) {
            case DORMANT  -> 0.0f;
            // Oscillates between 0.1 and 0.5 with a period of about 63 ticks. STALKING ranges from
            // 0.35 to 0.65 with a period of about 126 ticks.
            case WATCHING -> (float) (0.3 + 0.2 * Math.sin(tick * 0.1));
            case STALKING -> (float) (0.5 + 0.15 * Math.sin(tick * 0.05));
            // Goes from 0.7 at morphProgress 0 to 1.0 at morphProgress 1.
            case MIMICKING-> 0.7f + morphProgress * 0.3f;
            case HUNTING  -> 1.0f;
            case REPLACING-> 1.0f;
        };
    }

    // ── HELPERS ────────────────────────────────────────────────────────────

    @Override
    protected boolean isBodyVisible(HollowEntity entity) {
        // Uses the same check as the early return in render.
        return entity.isHollowVisible();
    }
}
