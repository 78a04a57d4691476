package me.tallaro.android.secretaries.entity;

/**
 * Event asking the screens to refresh; the type says which refresh.
 */
public class UpdateEvenBusEntity {
    private int type;

    public UpdateEvenBusEntity(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
