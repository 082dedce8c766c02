// Stands in for lifecycle 2.5's CreationExtras (the served lifecycle is 2.3.1): the values a
// factory gets along with the model class.
package creation;

import java.util.HashMap;

public final class ExtrasMap {
    public final HashMap map = new HashMap();
}
