// Stand-in for Retrofit's Call (renamed zj.Call): one HTTP request and its response; callers here
// only pass it on.
package zj;

public interface Call {
}
