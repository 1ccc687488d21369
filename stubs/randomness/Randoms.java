// Stand-in for smithy-kotlin's secure random source (renamed randomness.Randoms.SECURE).
package randomness;

import java.security.SecureRandom;
import java.util.Random;

public final class Randoms {

    public static final RandomSource SECURE = new RandomSource() {
        private final Random random = new SecureRandom();

        @Override
        public Random getRandom() {
            return random;
        }
    };

    private Randoms() {
    }
}
