// Stand-in for FCM's auto-init event handler (obfuscated ng.i_2): kind 0 turns token auto-init on when data collection is switched on.
package ng;

public class i_2 {
    public final int kind;
    public boolean fired;

    public i_2(int kind) {
        this.kind = kind;
    }

    public void handle(Object event) {
        fired = true;
    }
}
