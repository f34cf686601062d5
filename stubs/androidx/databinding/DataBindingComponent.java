// Stand-in for the androidx data binding runtime (androidx.databinding:databinding-runtime), which
// no registry here serves: the component interface that generated bindings pass along.
package androidx.databinding;

public interface DataBindingComponent {
}
