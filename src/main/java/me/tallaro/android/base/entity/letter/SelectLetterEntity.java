/*
 * Groups letters into two lists, PERSON and COMPANY. Getters return the stored list as it is,
 * which is null until it is set. Setters keep the caller's list reference and do not copy it.
 */
package me.tallaro.android.base.entity.letter;

import java.util.List;

public class SelectLetterEntity {
    private List<LetterEntity> PERSON;
    private List<LetterEntity> COMPANY;

    public List<LetterEntity> getPERSON() {
        return PERSON;
    }

    public void setPERSON(List<LetterEntity> PERSON) {
        this.PERSON = PERSON;
    }

    public List<LetterEntity> getCOMPANY() {
        return COMPANY;
    }

    public void setCOMPANY(List<LetterEntity> COMPANY) {
        this.COMPANY = COMPANY;
    }
}
