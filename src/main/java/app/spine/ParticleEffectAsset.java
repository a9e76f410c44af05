package app.spine;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;

/**
 * Particle effect asset type.
 */
public final class ParticleEffectAsset extends ParticleEffect {
}
