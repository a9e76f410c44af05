/*
 * Records index as the group's selected option, then shows def.images[index] for the step in
 * imageLayer, with a highlight when the step asks for one.
 */
package app.build;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import app.util.UiHelper;

/**
 * 显示某个步骤在所选索引处的图像。如果该 Image 还没有被创建，则会实例化一个新图像，
 * 按 [CellLink] 的位置、尺寸和层级放入 imageLayer；否则只更新其图像和几何形状。
 */
public final class ShowBuildImageRunnable implements Runnable {
    public final BuildRoomGroup group;
    public final CellLink link;
    public final int index;

    public ShowBuildImageRunnable(BuildRoomGroup group, CellLink link, int index) {
        this.group = group;
        this.link = link;
        this.index = index;
    }

    @Override
    public void run() {
        BuildRoomGroup owner = group;
        owner.selectedIndex = index;
        CellLink def = link;
        // For example, id 7 with upgradeId 3 looks up image "3", while upgradeId 0 keeps "7".
        int key = def.id;
        int alt = def.upgradeId;
        // A positive upgradeId replaces id as the image name, so steps that share it reuse one
        // image.
        if (alt > 0) {
            key = alt;
        }
        // 尝试查找现有图像
        Image img = owner.findActor("" + key);
        if (img == null) {
            // 如果尚不存在，则创建用于构建预览的新图像
            img = UiHelper.loadImage(def.images[index]);
            img.setSize(def.width, def.height);
            img.setPosition(def.x, def.y);
            // The bottom-centre origin makes any scaling or rotation pivot on the image's base.
            img.setOrigin(img.getWidth() / 2.0F, 0f);
            img.setName("" + key);
            owner.imageLayer.addActor(img);
            // The z index is set after adding, because it orders the image among imageLayer's
            // children.
            img.setZIndex(def.z);
        } else {
            // 如果已存在，只更新其图像和几何形状
            img.setDrawable(UiHelper.getDrawable(def.images[index]));
            img.setSize(def.width, def.height);
            img.setPosition(def.x, def.y);
            img.setOrigin(img.getWidth() / 2.0F, 0f);
        }
        // 如有需要，添加高亮效果
        if (def.highlight) {
            BuildRoomGroup.highlight(img);
        }
    }
}
