// Stand-in for Minecraft's net.minecraft.client.model.geom.ModelPart.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class ModelPart {
    /**
     * There are no zRot or scale fields, unlike Minecraft's ModelPart. Because z rotation is
     * always zero here, the Y-then-X rotation in render matches Minecraft's rotation order.
     */
    public float x, y, z, xRot, yRot;
    public boolean visible = true;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children, PartPose pose) {
        this.cubes = cubes;
        this.children = children;
        x = pose.x();
        y = pose.y();
        z = pose.z();
    }

    public ModelPart getChild(String name) {
        ModelPart part = children.get(name);
        if (part == null) throw new NoSuchElementException("Can't find part " + name);
        return part;
    }

    public void render(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        if (!visible) return;
        poseStack.pushPose();
        poseStack.translate(x / 16.0F, y / 16.0F, z / 16.0F);
        poseStack.mulPose(new Quaternionf().rotationYXZ(yRot, xRot, 0));
        for (Cube cube : cubes) cube.compile(poseStack.last().pose(), buffer, packedLight, packedOverlay, color);
        for (ModelPart child : children.values()) child.render(poseStack, buffer, packedLight, packedOverlay, color);
        poseStack.popPose();
    }

    public static final class Cube {
        private static final int[][] FACES = {{5, 4, 0, 1}, {2, 3, 7, 6}, {0, 4, 6, 2}, {1, 0, 2, 3}, {3, 7, 5, 1}, {4, 5, 7, 6}};
        private static final float[][] NORMALS = {{0, -1, 0}, {0, 1, 0}, {-1, 0, 0}, {0, 0, -1}, {1, 0, 0}, {0, 0, 1}};
        private final Vector3f[] corners = new Vector3f[8];
        private final float[][] uvs;

        public Cube(float u, float v, float x, float y, float z, float w, float h, float d, float grow, float texW, float texH) {
            for (int i = 0; i < 8; i++) {
                corners[i] = new Vector3f((i & 1) == 0 ? x - grow : x + w + grow, (i & 2) == 0 ? y - grow : y + h + grow,
                        (i & 4) == 0 ? z - grow : z + d + grow).div(16.0F);
            }
            uvs = new float[][]{{u + d, v, u + d + w, v + d}, {u + d + w, v + d, u + d + w + w, v}, {u, v + d, u + d, v + d + h},
                    {u + d, v + d, u + d + w, v + d + h}, {u + d + w, v + d, u + d + w + d, v + d + h},
                    {u + d + w + d, v + d, u + d + w + d + w, v + d + h}};
            for (float[] r : uvs) {
                r[0] /= texW;
                r[2] /= texW;
                r[1] /= texH;
                r[3] /= texH;
            }
        }

        void compile(Matrix4f pose, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
            for (int f = 0; f < 6; f++) {
                Vector3f n = pose.transformDirection(new Vector3f(NORMALS[f])).normalize();
                float[] r = uvs[f];
                for (int k = 0; k < 4; k++) {
                    Vector3f p = pose.transformPosition(new Vector3f(corners[FACES[f][k]]));
                    buffer.addVertex(p.x, p.y, p.z, color, k == 0 || k == 3 ? r[2] : r[0], k < 2 ? r[1] : r[3],
                            packedOverlay, packedLight, n.x, n.y, n.z);
                }
            }
        }
    }
}
