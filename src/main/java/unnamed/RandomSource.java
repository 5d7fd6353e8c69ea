/*
 * Wraps a java.util.Random created with a default seed on construction.
 */
package unnamed;

import java.util.Random;

public final class RandomSource {

    private Random rng = new Random();

    public RandomSource() {
    }
}
