// Stand-in for ExoPlayer's HttpDataSource (2.6-era API): a data source that reads over HTTP.
package com.google.android.exoplayer2.upstream;

public interface HttpDataSource extends DataSource {
    interface Factory extends DataSource.Factory {
    }
}
