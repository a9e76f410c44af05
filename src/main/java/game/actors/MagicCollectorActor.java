/*
 * Creature actor for a magic collector element, always built from the game/eleMagicCollecter
 * spine.
 */
package game.actors;

import app.element.MagicCollectorElement;

/**
 * The magic collector's creature (game/eleMagicCollecter).
 */
public final class MagicCollectorActor extends CreatureActor {

    public MagicCollectorActor(MagicCollectorElement element) {
        super(element, "game/eleMagicCollecter");
    }
}
