package effects;

import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;

import particles.ParticleEffectPools;

/**
 * A named particle effect (starA, bigTail, starLight, tileExplode ...) taken from its pool and
 * restarted; free() gives it back.
 */
public class TextStyle {
    public final ParticleEffectPool.PooledEffect effect;

    public TextStyle(String name) {
        this.effect = ParticleEffectPools.getInstance().obtain(name);
    }

    public void free() {
        effect.free();
    }
}
