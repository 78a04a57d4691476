// Stand-in for the IM SDK's IMSmilyCache (the IM SDK is served by no registry): only named in a notification hook's signature.
package com.alibaba.mobileim.utility;

public class IMSmilyCache {
}
