// Stand-in for smithy-kotlin's random source (renamed randomness.RandomSource).
package randomness;

import java.util.Random;

public interface RandomSource {
    Random getRandom();
}
