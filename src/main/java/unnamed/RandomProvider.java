/*
 * Platform hook with one shared instance, also exposed as platform. defaultRandom returns a new
 * RandomSource backed by its own java.util.Random on each call. addSuppressed attaches an
 * exception to a cause through Throwable.addSuppressed.
 */
package unnamed;

import java.util.Random;

/**
 * What the platform gives: a random source over java.util.Random and suppressed exceptions.
 */
public final class RandomProvider {
    public static final RandomProvider instance = new RandomProvider();
    public static final RandomProvider platform = instance;

    public RandomSource defaultRandom() {
        return new PlatformRandom();
    }

    public void addSuppressed(Throwable cause, Throwable exception) {
        cause.addSuppressed(exception);
    }

    static final class PlatformRandom extends RandomSource {
        final Random random = new Random();

        @Override
        public double nextDouble() {
            return random.nextDouble();
        }
    }
}
