// Stand-in for Play Billing's connection state listener (renamed billing.ConnectionListener):
// told the response code of a connection attempt.
package billing;

public interface ConnectionListener {
    void onConnectionResult(int responseCode);
}
