/*
 * Read-only holder for a status-change reply: a result flag, a flag for whether to send an SMS,
 * and the SMS text.
 */
package me.tallaro.android.base.entity.oath;

import java.util.List;

public class OathStatusChangeEntity {
    private boolean result;
    private boolean sendSMS;
    private String SMSContent;

    public boolean isResult() {
        return result;
    }

    public boolean isSendSMS() {
        return sendSMS;
    }

    public String getSMSContent() {
        return SMSContent;
    }
}
