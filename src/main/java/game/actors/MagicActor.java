/*
 * Draws a board element with magic overlays chosen by its upperLink's magic type. Three counters
 * advance on every draw call, so their speed follows the frame rate: scale swings between about 1
 * and 2, pulseScale between about 1 and 1.8, and rotation falls one degree per call. With no
 * upperLink only the base image from drawMagicBase is drawn; horizontal, vertical and the cross
 * family first add a spinning background and stretched layers beneath it; the four diagonal types
 * render a Spine effect instead. State 2 adds a pulsing ring on top in every case.
 */
package game.actors;

import app.board.GameElement;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Align;
import com.lorrolix.match3.core.enums.MagicType;

import game.effects.MagicEffect;
import app.util.UiHelper;

public final class MagicActor  extends ElementBackground {

    public float scale = 1;
    public float rotation=0;
    /**
     * Direction flags for the two oscillations; starting false, the first draw takes scale from 1
     * to 0.99, which flips it to growing.
     */
    public boolean scaleGrowing=false;
    public float pulseScale=1;
    public boolean pulseGrowing=false;
    /**
     * Created on the first draw with a diagonal type and kept from then on.
     */
    public MagicEffect magicEffect;

    public MagicActor(GameElement element) {
        super(element);
    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        if (scaleGrowing) {
            scale += 0.01;
            if (scale > 2) {
                scaleGrowing = false;
            }
        } else {
            scale -= 0.01;
            if (scale < 1) {
                scaleGrowing = true;
            }
        }

        if (pulseGrowing) {
            pulseScale += 0.01;
            if (pulseScale > 1.8f) {
                pulseGrowing = false;
            }
        } else {
            pulseScale -= 0.01;
            if (pulseScale < 1) {
                pulseGrowing = true;
            }
        }

        rotation -= 1;
        // Java's remainder keeps the sign, so rotation stays within (-360, 0]: after -359 the next
        // value is -360 % 360, which is -0.
        rotation = rotation % 360;

        if (element.upperLink == null) {
            drawMagicBase(batch);
        } else if (element.upperLink.getMagicType() == MagicType.horizontal) {
            // The background is drawn at twice the element size around its centre and spun by the
            // rotation counter.
            batch.draw(UiHelper.getRegion("game/imgMagicBg"), element.getX(), element.getY(), element.getWidth() / 2, element.getHeight() / 2, element.getWidth(), element.getHeight(), 2, 2, rotation);

            // Direction 1 stretches x by the pulse; the vertical branch below uses direction 2 to
            // stretch y.
            drawMagicLayer(batch, "game/imgMagicHorizontal", pulseScale, 1);

            drawMagicBase(batch);
        } else if (element.upperLink.getMagicType() == MagicType.vertical) {
            batch.draw(UiHelper.getRegion("game/imgMagicBg"), element.getX(), element.getY(), element.getWidth() / 2, element.getHeight() / 2, element.getWidth(), element.getHeight(), 2, 2, rotation);

            drawMagicLayer(batch, "game/imgMagicVertical", pulseScale, 2);

            drawMagicBase(batch);
        } else if (element.upperLink.getMagicType() == MagicType.cross || element.upperLink.getMagicType() == MagicType.bigCross
                || element.upperLink.getMagicType() == MagicType.clear) {
            batch.draw(UiHelper.getRegion("game/imgMagicBg"), element.getX(), element.getY(), element.getWidth() / 2, element.getHeight() / 2, element.getWidth(), element.getHeight(), 2, 2, rotation);

            drawMagicLayer(batch, "game/imgMagicHorizontal", pulseScale, 1);
            drawMagicLayer(batch, "game/imgMagicVertical", pulseScale, 2);

            drawMagicBase(batch);
        } else if (element.upperLink.getMagicType() == MagicType.directLT || element.upperLink.getMagicType() == MagicType.directRT
                || element.upperLink.getMagicType() == MagicType.directLB || element.upperLink.getMagicType() == MagicType.directRB) {
            // Skin and animation are picked only here, so a later change of magic type or state
            // keeps the animation chosen on the first diagonal draw.
            if (this.magicEffect == null) {
                magicEffect = new MagicEffect();

                String suffix = element.getElementType().code;
                if (suffix != null && !"".equals(suffix)) {
                    magicEffect.model.setSkin( suffix);
                    magicEffect.model.setSlotsToSetupPose();
                }

                if (element.upperLink.getMagicType() == MagicType.directLT) {
                    // State 1 picks the variant whose name ends in 2; the other three directions
                    // follow the same rule.
                    if (element.state == 1) {
                        magicEffect.setAnimation("directLT2");
                    } else {
                        magicEffect.setAnimation("directLT");
                    }

                } else if (element.upperLink.getMagicType() == MagicType.directRT) {
                    if (element.state == 1) {
                        magicEffect.setAnimation("directRT2");
                    } else {
                        magicEffect.setAnimation("directRT");
                    }
                } else if (element.upperLink.getMagicType() == MagicType.directLB) {
                    if (element.state == 1) {
                        magicEffect.setAnimation("directLB2");
                    } else {
                        magicEffect.setAnimation("directLB");
                    }
                } else if (element.upperLink.getMagicType() == MagicType.directRB) {
                    if (element.state == 1) {
                        magicEffect.setAnimation("directRB2");
                    } else {
                        magicEffect.setAnimation("directRB");
                    }
                }
            }

            // render the spine effect centred on the element
            MagicEffect effect = this.magicEffect;
            float x = element.getX(Align.center);
            float y = element.getY(Align.center);
            float scaleX = element.getScaleX();
            float scaleY = element.getScaleY();
            float elementRotation = element.getRotation();
            Color color = element.getColor();
            // Blend functions are saved before the Spine renderer runs and restored right after
            // it, as in BaseSpineActor.draw.
            effect.blendSrc = batch.getBlendSrcFunc();
            effect.blendDst = batch.getBlendDstFunc();
            effect.animationState.update(Gdx.graphics.getDeltaTime());
            effect.animationState.apply(effect.model);
            if (color != null) {
                // Copies the element's whole colour, alpha included; parentAlpha is not applied to
                // the effect.
                effect.model.getColor().set(color);
            }
            // The effect's own scale multiplies the element's, e.g. element 0.5 and effect 2 give
            // 1.
            effect.skeleton.setScaleX(scaleX * effect.scale);
            effect.skeleton.setScaleY(effect.scale * scaleY);
            effect.skeleton.setRotation(elementRotation);
            effect.model.setX(x);
            effect.model.setY(y);
            // The world transform is recomputed after the position and bone changes, so this
            // frame's values are the ones drawn.
            effect.model.updateWorldTransform();
            effect.renderer.draw((PolygonSpriteBatch) batch, effect.model);
            batch.setBlendFunction(effect.blendSrc, effect.blendDst);
        }

        //绘制预备魔法
        if (element.state == 2) {
            // Drawn after every branch, so the ring lies on top; both axes use the scale counter,
            // which swings between about 1 and 2.
            TextureAtlas.AtlasRegion ringImage = UiHelper.getRegion("game/imgMagicPre");
            batch.draw(ringImage, element.getX(), element.getY(), element.getWidth() / 2, element.getHeight() / 2, element.getWidth(), element.getHeight(), scale, scale, rotation);
        }
    }

    /**
     * Direction 3 passes scale as the rotation angle; any direction other than 1 to 3 draws
     * nothing. Each call looks the region up by name again.
     */
    public final void drawMagicLayer(Batch batch, String regionName, float scale, int direction) {
        TextureAtlas.AtlasRegion horizontalRegion = UiHelper.getRegion(regionName);
        if (direction == 1)
            batch.draw(horizontalRegion, element.getX(), element.getY(), 49, 49, 98, 98, scale, element.getScaleY(), element.getRotation());
        else if (direction == 2) {
            batch.draw(horizontalRegion, element.getX(), element.getY(), 49, 49, 98, 98, element.getScaleX(), scale, element.getRotation());
        } else if (direction == 3) {
            batch.draw(horizontalRegion, element.getX(), element.getY(), 49, 49, 98, 98, element.getScaleX(), element.getScaleY(), scale);
        }
    }

    public final void drawMagicBase(Batch batch) {
        // the element state selects the image variant
        if (element.state == 3) {
            // State 3 appends 3 to the image name and state 1 appends 2; every other state, 2
            // included, uses the plain name.
            drawElementImage(batch, element.elementType.imageName + 3);
        } else if (element.state == 1) {
            drawElementImage(batch, element.elementType.imageName + 2);
        } else {
            drawElementImage(batch, element.elementType.imageName);
        }
    }

}
