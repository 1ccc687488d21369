// Stand-in for a renamed library's client callback type (renamed ClientCallback; the library is not
// identified), which a client builder (app.ui.ClientHolder) holds.
package app.callbacks;

public interface ClientCallback {
}
