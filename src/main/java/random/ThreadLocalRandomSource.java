package random;

import collect.NullChecks;
import rng.AbstractRandomSource;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class ThreadLocalRandomSource extends AbstractRandomSource {
    @Override // rng.AbstractRandomSource
    public final Random getRandom() {
        // Each call returns the calling thread's own generator, so the returned Random should not
        // be handed to other threads.
        ThreadLocalRandom current = ThreadLocalRandom.current();
        NullChecks.checkNotNullValue(current, "current(...)");
        return current;
    }
}
