// Stand-in for AndroidX DataStore's actor message (renamed app.cont.Event): one request queued to
// the actor; callers only pass it on.
package app.cont;

public class Event {
}
