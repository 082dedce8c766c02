// Stands in for androidx.lifecycle's ViewModel as lifecycle 2.5's initializer factory
// (TaggedCallback kind 12) creates it; the served lifecycle is 2.3.1.
package androidx.lifecycle;

public abstract class q0_2 extends ViewModel {
}
