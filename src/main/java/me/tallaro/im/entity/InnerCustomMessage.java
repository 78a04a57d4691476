package me.tallaro.im.entity;

/**
 * The content of the app's own chat messages: which kind it is and the JSON of the annex, card or
 * résumé it carries.
 */
public class InnerCustomMessage {

    public enum CustomMessageType {
        ANNEX(1), CARD(2), RESUME(3), UNKNOWN(0);

        private final int type;

        CustomMessageType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    private int customizeMessageType;
    private String customMessage;

    public int getCustomizeMessageType() {
        return customizeMessageType;
    }

    public void setCustomizeMessageType(int customizeMessageType) {
        this.customizeMessageType = customizeMessageType;
    }

    public String getCustomMessage() {
        return customMessage;
    }

    public void setCustomMessage(String customMessage) {
        this.customMessage = customMessage;
    }

    /**
     * The kind of message; UNKNOWN for a kind this version does not know.
     */
    public CustomMessageType customizeMessageType() {
        for (CustomMessageType messageType : CustomMessageType.values()) {
            if (messageType.getType() == customizeMessageType) {
                return messageType;
            }
        }
        return CustomMessageType.UNKNOWN;
    }
}
