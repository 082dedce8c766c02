package common;

/**
 * MyApplication's shared object: it has no members and serves as the lock under which
 * MyApplication.instance is read.
 */
public final class SharedHelper {
}
