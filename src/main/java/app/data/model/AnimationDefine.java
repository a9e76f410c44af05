/*
 * Plain mutable description of one animation: where its frames come from, frame size and range,
 * timing, play mode, loop count, the built frame regions and events tied to frames.
 */
package app.data.model;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * 动画数据模型。
 */
public final class AnimationDefine {
    public String name;
    public String atlasPath;
    public Integer width;
    public Integer height;
    public Integer startFrame;
    public Integer endFrame;
    public Float frameDuration;
    public Animation.PlayMode playMode;
    public Integer loopCount;
    public TextureRegion[] regions;
    public FrameDefine[] events;

    /**
     * One event attached to a frame, holding the frame index together with a string key and value.
     */
    public static final class FrameDefine {
        public int index;
        public String key;
        public String value;

    }
}
