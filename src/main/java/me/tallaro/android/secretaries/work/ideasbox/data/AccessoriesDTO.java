/*
 * Adds a string field named isPic to the fields inherited from AccessoriesEntity.
 */
package me.tallaro.android.secretaries.work.ideasbox.data;

public class AccessoriesDTO extends AccessoriesEntity {
    private String isPic;

    public String getIsPic() {
        return isPic;
    }

    public void setIsPic(String isPic) {
        this.isPic = isPic;
    }
}
