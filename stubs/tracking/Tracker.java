// Stand-in for a library's tracker (renamed tracking.Tracker) that owns an identity set of the
// objects it tracks.
package tracking;

public class Tracker {
}
