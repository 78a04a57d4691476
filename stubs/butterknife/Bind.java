/*
 * Stand-in for ButterKnife's runtime (no served version holds both the 7 and the 8 API that the
 * already written binders call). The 7 API's field annotation.
 */
package butterknife;

import java.lang.annotation.Retention;
import java.lang.annotation.Target;

import static java.lang.annotation.ElementType.FIELD;
import static java.lang.annotation.RetentionPolicy.CLASS;

@Retention(CLASS)
@Target(FIELD)
public @interface Bind {
    int[] value();
}
