// Stand-in for SLF4J's MDC as the Smithy Kotlin log-record builder reaches it (renamed mdc.Mdc): the
// adapter of the logging backend's mapped diagnostic context, over org.slf4j.MDC.
package mdc;

import java.util.Map;

import org.slf4j.MDC;

public final class Mdc {
    /** The context-map operations, or null when SLF4J has no MDC adapter. */
    public static final Adapter adapter = MDC.getMDCAdapter() != null ? new Adapter() : null;

    private Mdc() {
    }

    public static final class Adapter {
        public Map<String, String> copyOfContextMap() {
            return MDC.getCopyOfContextMap();
        }

        public void put(String key, String value) {
            MDC.put(key, value);
        }

        public void clear() {
            MDC.clear();
        }

        public void setContextMap(Map<String, String> contextMap) {
            MDC.setContextMap(contextMap);
        }
    }
}
