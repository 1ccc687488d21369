// Stand-in for Apollo's Query (renamed operation.Query).
package operation;

public interface Query extends Operation {
}
