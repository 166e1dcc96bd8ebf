package android.databinding;

/**
 * The app's binding component type. No layout uses binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
