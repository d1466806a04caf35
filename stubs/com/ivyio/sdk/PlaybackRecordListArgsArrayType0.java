// Stand-in for the camera maker's device SDK (com.ivyio.sdk, native, served by no registry):
// the pages of recordings, one per channel asked for.
package com.ivyio.sdk;

public class PlaybackRecordListArgsArrayType0 extends PlaybackRecordListArgs {
    public PlaybackRecordListArgsType0[] list = new PlaybackRecordListArgsType0[0];
}
