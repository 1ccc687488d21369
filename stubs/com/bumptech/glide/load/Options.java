// Stand-in for Glide's Options (the options of one load, handed to decoders and transcoders).
package com.bumptech.glide.load;

public final class Options {
}
