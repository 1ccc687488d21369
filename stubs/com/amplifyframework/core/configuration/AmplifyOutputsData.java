// Stand-in for com.amplifyframework.core.configuration.AmplifyOutputsData (Amplify Android): the
// JSON settings that the Amplify outputs file is read with. Companion.a is that settings step,
// under the name the shrunk library gives it.
package com.amplifyframework.core.configuration;

import kotlin.Unit;
import kotlinx.serialization.json.JsonBuilder;
import kotlinx.serialization.json.JsonNamingStrategy;

public interface AmplifyOutputsData {
    final class Companion {
        private Companion() {
        }

        /** Unknown keys are skipped, names are snake case, and absent fields read as null. */
        public static Unit a(JsonBuilder builder) {
            builder.setIgnoreUnknownKeys(true);
            builder.setNamingStrategy(JsonNamingStrategy.Builtins.getSnakeCase());
            builder.setExplicitNulls(false);
            return Unit.INSTANCE;
        }
    }
}
