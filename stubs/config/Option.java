// Stand-in for a library option type (renamed config.Option) of which a settings object holds two;
// the library it comes from is not in this build.
package config;

public class Option {
}
