// Stand-in for Minecraft's net.minecraft.client.renderer.entity.LivingEntityRenderer.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> {
    protected M model;

    protected LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        this.model = model;
    }

    @Override
    public void render(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.pushPose();
        poseStack.mulPose(Axis.YP.rotationDegrees(180.0F - entityYaw));
        poseStack.scale(-1.0F, -1.0F, 1.0F);
        poseStack.translate(0.0F, -1.501F, 0.0F);
        float age = entity.tickCount + partialTick;
        float swing = (float) Math.min(1.0, Math.hypot(entity.getX() - entity.xo, entity.getZ() - entity.zo) * 4.0);
        // Head yaw is always 0 here, and swing comes from the last horizontal move. Minecraft
        // passes the entity's head turn and walk-animation values instead.
        model.setupAnim(entity, age * swing, swing, age, 0.0F, entity.getXRot());
        if (isBodyVisible(entity)) {
            model.renderToBuffer(poseStack, bufferSource.getBuffer(model.renderType(getTextureLocation(entity))),
                    packedLight, OverlayTexture.NO_OVERLAY, -1);
        }
        poseStack.popPose();
    }

    protected boolean isBodyVisible(T entity) {
        return true;
    }
}
