// Stand-in for the DataBindingComponent that the data binding compiler generates for the app (it has no binding adapters).
package android.databinding;

public interface DataBindingComponent {
}
