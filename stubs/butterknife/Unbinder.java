/*
 * Stand-in for ButterKnife's runtime (see ButterKnife): what a bind call hands back.
 */
package butterknife;

public interface Unbinder {
    void unbind();
}
