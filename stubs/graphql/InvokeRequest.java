// Stand-in for the Adrop ad SDK's report answer (the data of ReportMutation): the server's
// message, whose status is "ok" when the report was taken.
package graphql;

import com.apollographql.apollo3.api.Mutation;

public final class InvokeRequest implements Mutation.Data {
    public final InvokeMessage message;

    public InvokeRequest(InvokeMessage message) {
        this.message = message;
    }

    /** The server's message about a report. */
    public static final class InvokeMessage {
        public final String status;

        public InvokeMessage(String status) {
            this.status = status;
        }
    }
}
