// Stands in for lifecycle 2.5's ViewModelInitializer (the served lifecycle is 2.3.1): a model class
// and the function that builds it from the extras.
package creation;

import kotlin.jvm.functions.Function1;

public final class ModelInitializer {
    public final Class modelClass;
    public final Function1 factory;

    public ModelInitializer(Class modelClass, Function1 factory) {
        this.modelClass = modelClass;
        this.factory = factory;
    }
}
