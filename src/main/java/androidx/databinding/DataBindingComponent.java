package androidx.databinding;

/** The component that binding adapters would be reached through (the data binding compiler would make this interface); the app's layouts use none. */
public interface DataBindingComponent {
}
