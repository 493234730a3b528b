/*
 * A small stand-in for the androidx data binding runtime (androidx.databinding), written for this
 * project; only the members the app and its checked-in bindings (com.galbetor.databinding) call.
 */
package androidx.databinding;

/**
 * Would hand binding adapters to the bindings. None of the app's layouts uses binding adapters,
 * so it has nothing to hand out; the bindings only pass it along (and it is null).
 */
public interface DataBindingComponent {
}
