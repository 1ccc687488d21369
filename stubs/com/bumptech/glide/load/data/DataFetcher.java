// Stand-in for Glide's DataFetcher: fetches the data for one load.
package com.bumptech.glide.load.data;

public interface DataFetcher {
}
