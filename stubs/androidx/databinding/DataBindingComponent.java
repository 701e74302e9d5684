// Stand-in for androidx.databinding's runtime (databinding-runtime is served by no registry here), written for this project.
package androidx.databinding;

public interface DataBindingComponent {
}
