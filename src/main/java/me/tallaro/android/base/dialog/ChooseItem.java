package me.tallaro.android.base.dialog;

/**
 * A plain item of a choose list: just its name.
 */
public class ChooseItem implements NameItem {

    private final String name;

    public ChooseItem(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }
}
