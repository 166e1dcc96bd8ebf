/*
 * Stand-in for ButterKnife's @OnClick: the method (no arguments, or a View) is called when a view
 * with one of these ids is clicked, once ButterKnife.bind connected it.
 */
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnClick {
    int[] value();
}
