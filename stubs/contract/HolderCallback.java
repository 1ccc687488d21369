// Stand-in for a renamed library callback interface (contract.HolderCallback) that
// app.callback.FlexibleHolder implements without any member of it being called; the library is not
// identified.
package contract;

public interface HolderCallback {
}
