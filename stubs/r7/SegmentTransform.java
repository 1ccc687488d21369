package r7;

import kotlin.jvm.functions.Function1;

/**
 * Stand-in for smithy-kotlin's path segment lambda used when joining a URL path: gives each
 * segment's text.
 */
public final class SegmentTransform implements Function1<Object, CharSequence> {
    public static final SegmentTransform INSTANCE = new SegmentTransform();

    @Override
    public CharSequence invoke(Object segment) {
        return String.valueOf(segment);
    }
}
