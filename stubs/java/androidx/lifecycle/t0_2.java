// Stands in for lifecycle 2.5's ViewModelProvider.Factory, with its CreationExtras overload; the
// served lifecycle is 2.3.1.
package androidx.lifecycle;

import creation.ExtrasMap;

public interface t0_2 {
    q0_2 f(Class modelClass);

    q0_2 q(Class modelClass, ExtrasMap extras);
}
