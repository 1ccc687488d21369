// Stand-in for Apollo's Mutation (renamed mutation.MutationOperation).
package mutation;

import operation.Operation;

public interface MutationOperation extends Operation {
}
