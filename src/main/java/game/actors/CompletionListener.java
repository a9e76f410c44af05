package game.actors;

public final class CompletionListener extends com.esotericsoftware.spine.a_2.c_2 {

    public final Runnable onComplete;

    public CompletionListener() {
        super();
        // onComplete is always null, so complete never runs anything.
        this.onComplete = null;
    }

    @Override
    public final void complete(com.esotericsoftware.spine.a_2.g_2 entry) {
        if (onComplete != null)
            onComplete.run();
    }
}
