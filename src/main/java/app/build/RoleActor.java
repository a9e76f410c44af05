/*
 * A tappable, draggable character group built from a role definition. It loads its layout, finds
 * the Spine actor named role, and attaches a HeroGestureListener that reads and writes its busy,
 * moved, dragPoint and callback fields. randomIdle and playIdle choose what the character plays
 * when left alone.
 */
package app.build;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import app.spine.SpineActor;
import app.util.UiLoader;

import java.util.ArrayList;

public final class RoleActor extends Group {

    /**
     * Animation names that a tap picks from at random.
     */
    public final ArrayList<String> states = new ArrayList<String>();

    public boolean busy;

    public boolean moved;

    public SpineActor anim;

    public Runnable onTouchDown;
    public Runnable onTouchUp;

    public Vector2 dragPoint = new Vector2();


    public RoleActor(RoleDefine def) {
        setName(def.name);
        states.add("boring");
        states.add("fly");
        states.add("idle");
        states.add("touch");
        UiLoader.load(this, def.path);
        anim = (SpineActor) this.findActor("role");
        // A 0.2-second default mix blends each animation change.
        anim.stateData.setDefaultMix(0.2F);
        addListener(new HeroGestureListener(this));
    }

    public void randomIdle() {
        // The roll is 1 to 4: rolls 1, 2 and 3 all play boring once and then loop idle, and roll 4
        // loops idle directly.
        int roll = MathUtils.random(1, 4);
        switch (roll) {
            case 1:
                // 执行 boring 动画
                playIdle();
                break;
            case 2:
                playIdle();
                break;
            case 3:
                this.anim.setAnimation("boring", false);
                this.anim.addAnimation("idle", true, 0.0F, null);
                break;
            default:
                this.anim.setAnimation("idle", true);
                break;
        }
    }

    public void playIdle() {
        this.anim.setAnimation("boring", false);
        this.anim.addAnimation("idle", true, 0.0F, null);
    }
}
