/*
 * Posted after a letter is deleted. letterType can be changed after construction, and the
 * no-argument constructor leaves it null.
 */
package me.tallaro.android.base.event;

/**
 * 推荐信已删除，letterType 为空时所有列表都刷新
 */
public class DeleteLetterEvent {
    private String letterType;

    public DeleteLetterEvent() {
    }

    public DeleteLetterEvent(String letterType) {
        this.letterType = letterType;
    }

    public String getLetterType() {
        return letterType;
    }

    public void setLetterType(String letterType) {
        this.letterType = letterType;
    }
}
