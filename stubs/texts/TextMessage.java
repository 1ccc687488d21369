// Stand-in for a log-message lambda of Smithy Kotlin's SigV4 signer (renamed texts.TextMessage): the
// trace or debug text for one signing step. Kind 6: the string to sign; 7: the calculated signature.
package texts;

import kotlin.jvm.functions.Function0;

public final class TextMessage implements Function0<String> {
    private final String text;
    private final int kind;

    public TextMessage(String text, int kind) {
        this.text = text;
        this.kind = kind;
    }

    @Override
    public String invoke() {
        switch (kind) {
            case 6:
                return "String to sign:\n" + text;
            case 7:
                return "Calculated signature: " + text;
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
