/*
 * Lazily created singleton that keeps one pool per effect name. obtain builds a pool the first
 * time a name is asked for, then hands out a pooled copy of the loaded effect on each call.
 */
package particles;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.lorrolix.common.LorroLix;

import java.util.HashMap;
import java.util.Map;

/**
 * One pool per particle effect name; effect N is the file particle/N.p of the resource loader.
 */
public final class ParticleEffectPools {
    public static ParticleEffectPools instance;

    public final Map<String, ParticleEffectPool> pools = new HashMap<String, ParticleEffectPool>();

    public static ParticleEffectPools getInstance() {
        if (instance == null) {
            instance = new ParticleEffectPools();
        }
        return instance;
    }

    public ParticleEffectPool.PooledEffect obtain(String name) {
        ParticleEffectPool pool = pools.get(name);
        if (pool == null) {
            ParticleEffect effect = LorroLix.resourceLoader.get(ParticleEffect.class, "particle/" + name + ".p");
            // Each pool starts with room for 4 effects and keeps at most 20 freed ones for reuse.
            pool = new ParticleEffectPool(effect, 4, 20);
            pools.put(name, pool);
        }
        return pool.obtain();
    }
}
