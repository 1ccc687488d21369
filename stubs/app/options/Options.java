// Stand-in for Glide's Options (the options of one load, handed to decoders and transcoders),
// under the renamed name app.options.Options.
package app.options;

public final class Options {
}
