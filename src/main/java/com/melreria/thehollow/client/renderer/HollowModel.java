/*
 * Describes a player-shaped model for HollowEntity on a 64x64 skin texture and poses it each
 * frame. createBodyLayer builds six parts, each an inner box plus a slightly larger outer-layer
 * box on its own texture area. The constructor gets the baked root and keeps the five parts that
 * setupAnim moves, looked up by the names createBodyLayer gives them. setupAnim stores head and
 * limb rotations, and renderToBuffer then draws the whole tree from the root, so those rotations
 * only show if setupAnim runs first.
 */
package com.melreria.thehollow.client.renderer;

import com.melreria.thehollow.entity.HollowEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.RenderType;

/**
 * Modelo de THE HOLLOW: la forma de un jugador (cabeza, cuerpo, dos brazos, dos piernas)
 * con las capas exteriores, sobre la textura 64x64 de una skin.
 */
public class HollowModel extends EntityModel<HollowEntity> {

    /**
     * Kept for rendering, because drawing it draws every part, including the body, which has no
     * field since setupAnim never moves it.
     */
    private final ModelPart root;
    private final ModelPart head;
    private final ModelPart rightArm;
    private final ModelPart leftArm;
    private final ModelPart rightLeg;
    private final ModelPart leftLeg;

    public HollowModel(ModelPart root) {
        // Each texture the renderer passes becomes a translucent entity render type through this
        // factory.
        super(RenderType::entityTranslucent);
        this.root = root;
        this.head = root.getChild("head");
        this.rightArm = root.getChild("right_arm");
        this.leftArm = root.getChild("left_arm");
        this.rightLeg = root.getChild("right_leg");
        this.leftLeg = root.getChild("left_leg");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition parts = mesh.getRoot();
        // The outer-layer boxes of body, arms and legs grow 0.25 on every side, while the head's
        // hat box uses 0.5.
        CubeDeformation outer = new CubeDeformation(0.25f);

        // Texture offsets follow the 64x64 skin layout, for example the head at (0,0) and its hat
        // at (32,0).
        parts.addOrReplaceChild("head", CubeListBuilder.create()
                        .texOffs(0, 0).addBox(-4.0f, -8.0f, -4.0f, 8.0f, 8.0f, 8.0f)
                        .texOffs(32, 0).addBox(-4.0f, -8.0f, -4.0f, 8.0f, 8.0f, 8.0f, new CubeDeformation(0.5f)),
                PartPose.offset(0.0f, 0.0f, 0.0f));
        parts.addOrReplaceChild("body", CubeListBuilder.create()
                        .texOffs(16, 16).addBox(-4.0f, 0.0f, -2.0f, 8.0f, 12.0f, 4.0f)
                        .texOffs(16, 32).addBox(-4.0f, 0.0f, -2.0f, 8.0f, 12.0f, 4.0f, outer),
                PartPose.offset(0.0f, 0.0f, 0.0f));
        // With the pivot at (-5, 2), the box spans x -8 to -4 in model space, right beside the
        // body's -4 to 4, and it rotates about the shoulder.
        parts.addOrReplaceChild("right_arm", CubeListBuilder.create()
                        .texOffs(40, 16).addBox(-3.0f, -2.0f, -2.0f, 4.0f, 12.0f, 4.0f)
                        .texOffs(40, 32).addBox(-3.0f, -2.0f, -2.0f, 4.0f, 12.0f, 4.0f, outer),
                PartPose.offset(-5.0f, 2.0f, 0.0f));
        parts.addOrReplaceChild("left_arm", CubeListBuilder.create()
                        .texOffs(32, 48).addBox(-1.0f, -2.0f, -2.0f, 4.0f, 12.0f, 4.0f)
                        .texOffs(48, 48).addBox(-1.0f, -2.0f, -2.0f, 4.0f, 12.0f, 4.0f, outer),
                PartPose.offset(5.0f, 2.0f, 0.0f));
        // Legs pivot at the hip, 12 units down, at x -1.9 and 1.9, so the boxes cover -3.9 to 0.1
        // and -0.1 to 3.9 and overlap by 0.2 in the middle.
        parts.addOrReplaceChild("right_leg", CubeListBuilder.create()
                        .texOffs(0, 16).addBox(-2.0f, 0.0f, -2.0f, 4.0f, 12.0f, 4.0f)
                        .texOffs(0, 32).addBox(-2.0f, 0.0f, -2.0f, 4.0f, 12.0f, 4.0f, outer),
                PartPose.offset(-1.9f, 12.0f, 0.0f));
        parts.addOrReplaceChild("left_leg", CubeListBuilder.create()
                        .texOffs(16, 48).addBox(-2.0f, 0.0f, -2.0f, 4.0f, 12.0f, 4.0f)
                        .texOffs(0, 48).addBox(-2.0f, 0.0f, -2.0f, 4.0f, 12.0f, 4.0f, outer),
                PartPose.offset(1.9f, 12.0f, 0.0f));

        // This size must match the skin so that texture offsets land on the right pixels.
        return LayerDefinition.create(mesh, 64, 64);
    }

    @Override
    public void setupAnim(HollowEntity entity, float limbSwing, float limbSwingAmount,
                          float ageInTicks, float netHeadYaw, float headPitch) {
        // Degrees to radians: a netHeadYaw of 90 gives about 1.571.
        float deg = (float) (Math.PI / 180.0);
        head.yRot = netHeadYaw * deg;
        head.xRot = headPitch * deg;

        // Brazos y piernas se balancean al caminar
        float walk = limbSwing * 0.6662f;
        // Adding PI negates the cosine, so the right arm and left leg swing opposite the left arm
        // and right leg, and legs swing 1.4 times as far. With limbSwing 0 and limbSwingAmount 1
        // this gives left arm 1, right arm -1, right leg 1.4 and left leg -1.4 radians. A
        // limbSwingAmount of 0 leaves all four limbs straight.
        rightArm.xRot = (float) Math.cos(walk + Math.PI) * limbSwingAmount;
        leftArm.xRot = (float) Math.cos(walk) * limbSwingAmount;
        rightLeg.xRot = (float) Math.cos(walk) * 1.4f * limbSwingAmount;
        leftLeg.xRot = (float) Math.cos(walk + Math.PI) * 1.4f * limbSwingAmount;
    }

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer,
                               int packedLight, int packedOverlay, int color) {
        // Rendering from the root draws every part with the rotations setupAnim last stored on it.
        root.render(poseStack, buffer, packedLight, packedOverlay, color);
    }
}
