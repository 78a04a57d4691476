// Stand-in for the IM SDK's YWCustomMessageBody (the IM SDK is served by no registry): a message whose content the app defines.
package com.alibaba.mobileim.conversation;

public class YWCustomMessageBody extends YWMessageBody {
}
