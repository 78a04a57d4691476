// Stand-in for the IM SDK's cache service (the IM SDK is served by no registry).
package com.alibaba.mobileim;

import com.alibaba.mobileim.channel.event.IWxCallback;

public interface IYWCacheService {
    /** Answers the size of the kept messages in megabytes, as a Double. */
    void getCacheSize(IWxCallback callback);
}
