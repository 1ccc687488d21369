// Stand-in for Apollo Kotlin's Operation (a GraphQL query or mutation), under the renamed name
// app.graphql.GraphQlClient: it writes its variables and gives the adapter that reads its data.
package app.graphql;

import json.JsonReader;
import json.JsonWriter;

public interface GraphQlClient {

    void serializeVariables(JsonWriter writer, ResponseContext context);

    DataAdapter adapter();

    /**
     * Apollo Kotlin's Adapter for the operation's data.
     */
    interface DataAdapter {

        Object fromJson(JsonReader reader, ResponseContext context);
    }
}
