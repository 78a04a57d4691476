// Stand-in for the IM SDK's AccountInfoTools (the IM SDK is served by no registry).
package com.alibaba.mobileim.utility;

public class AccountInfoTools {
    /** The prefix the stand-in puts before the contact's user id in a one-to-one conversation id. */
    public static final String P2P_PREFIX = "p2p";

    /** The contact's user id of a one-to-one conversation id, e.g. "p2p1001" gives "1001". */
    public static String getShortUserID(String longUserId) {
        if (longUserId != null && longUserId.startsWith(P2P_PREFIX)) {
            return longUserId.substring(P2P_PREFIX.length());
        }
        return longUserId;
    }
}
