package androidx.databinding;

/**
 * The component interface the data binding runtime names in its signatures. The app declares no
 * instance binding adapters, so it has no getters.
 */
public interface DataBindingComponent {
}
