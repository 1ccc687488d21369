// Stand-in for Apollo's Operation (renamed operation.Operation): a GraphQL query or mutation.
package operation;

public interface Operation {
}
