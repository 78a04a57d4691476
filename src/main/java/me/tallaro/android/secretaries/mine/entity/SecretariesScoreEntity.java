/*
 * A plain bean for three float scores and one text. Each setter stores its value as given, with no
 * range check, and each getter returns it unchanged. A score never set reads 0.0 and the text
 * reads null.
 */
package me.tallaro.android.secretaries.mine.entity;

/**
 * The user's scores: personal, corporate and from others, with an explaining text.
 */
public class SecretariesScoreEntity {
    private float personal;
    private float corporate;
    private float others;
    private String explainText;

    public float getPersonal() {
        return personal;
    }

    public void setPersonal(float personal) {
        this.personal = personal;
    }

    public float getCorporate() {
        return corporate;
    }

    public void setCorporate(float corporate) {
        this.corporate = corporate;
    }

    public float getOthers() {
        return others;
    }

    public void setOthers(float others) {
        this.others = others;
    }

    public String getExplainText() {
        return explainText;
    }

    public void setExplainText(String explainText) {
        this.explainText = explainText;
    }
}
